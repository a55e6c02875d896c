/*
 * Stand-in for the outside framework "andframework" (not served by any registry):
 * toasts and the one shared progress spinner.
 */
package com.andframework.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class CustomMessageShow {
	private static final CustomMessageShow inst = new CustomMessageShow();
	private ProgressDialog progressDialog;

	public static CustomMessageShow getInst() {
		return inst;
	}

	public void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public void showProgressDialog(Context context) {
		cancleProgressDialog();
		progressDialog = ProgressDialog.show(context, null, "加载中...", true, true);
	}

	public void cancleProgressDialog() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (RuntimeException e) {
				// the screen that showed it is already gone
			}
			progressDialog = null;
		}
	}
}
