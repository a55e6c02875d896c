/*
 * Adds a mandatory-update alert to the JQCustomDialog base, reached through one lazily created
 * instance.
 */
package com.valsalia.common.jqhttp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velnevik.ui.JQCustomDialog;

/**
 * JQCustomDialog 加上强制更新确认框
 */
public class CustomDialog extends JQCustomDialog {

	private static CustomDialog inst;

	private CustomDialog() {
	}

	public static CustomDialog getInst() {
		if (inst == null) {
			inst = new CustomDialog();
		}
		return inst;
	}

	/**
	 * 强制更新确认框：只有“更新”按钮，不能取消
	 */
	public void showUpdateConfirmDialogMandatory(Context context, DialogInterface.OnClickListener ok) {
		// Because the dialog is not cancelable, back presses and outside taps do not close it; it
		// goes away only through the update button, whose listener decides what happens next.
		new AlertDialog.Builder(context)
			.setTitle("版本更新")
			.setMessage("发现新版本，须更新后才能使用。")
			.setCancelable(false)
			.setPositiveButton("更新", ok)
			.show();
	}
}
