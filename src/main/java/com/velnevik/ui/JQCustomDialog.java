/*
 * Lazily created shared helper for dialogs. The field progressDialog tracks at most one spinner;
 * showProgressDialog replaces it, and cancelProgressDialog dismisses and clears it.
 * setOnCancelListener acts only on the spinner currently tracked, so it must be called after
 * showProgressDialog. Alert and update-confirm dialogs are built and shown on each call and are
 * not kept.
 */
package com.velnevik.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 公共对话框：进度圆圈、提示框、更新确认框
 */
public class JQCustomDialog {

	private static JQCustomDialog inst;

	/** 当前显示的进度对话框 */
	protected ProgressDialog progressDialog;

	protected JQCustomDialog() {
	}

	public static JQCustomDialog getInst() {
		if (inst == null) {
			inst = new JQCustomDialog();
		}
		return inst;
	}

	/**
	 * 显示进度圆圈，同一时间只显示一个
	 */
	public void showProgressDialog(Context context, String message) {
		// Any earlier spinner is dismissed first, so a second call does not leave an untracked one
		// on screen.
		cancelProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message == null ? "请稍候..." : message);
		// Cancelable, so the back key can close it, and any listener given to setOnCancelListener
		// then runs.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * 关闭进度圆圈，未显示时不做任何事
	 */
	public void cancelProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The field is cleared even when the dialog was already dismissed, so a later cancel
			// does nothing.
			progressDialog = null;
		}
	}

	/**
	 * 为当前进度圆圈设置取消回调
	 */
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		if (progressDialog != null) {
			progressDialog.setOnCancelListener(listener);
		}
	}

	/**
	 * 提示框；title为null时不显示标题，button为null时显示“确定”，icon为0时不显示图标
	 */
	public void showAlertDialog(Context context, String title, String message, String button, int icon,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null) {
			builder.setTitle(title);
		}
		if (icon != 0) {
			builder.setIcon(icon);
		}
		builder.setMessage(message);
		builder.setPositiveButton(button == null ? "确定" : button, listener);
		builder.show();
	}

	/**
	 * 版本更新确认框
	 */
	public void showUpdateConfirmDialog(Context context, DialogInterface.OnClickListener ok,
			DialogInterface.OnClickListener cancel) {
		new AlertDialog.Builder(context)
			.setTitle("版本更新")
			.setMessage("发现新版本，是否更新？")
			.setPositiveButton("更新", ok)
			.setNegativeButton("取消", cancel)
			.show();
	}
}
