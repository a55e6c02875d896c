/*
 * Downloads an update package through the JQHttpDownloader base. For a mandatory update it makes
 * the progress dialog uncancellable, and it publishes whether that dialog is showing under the
 * downloadDialog key of JQObjectStores. The four-argument downloadFile stores the flag, which the
 * overridden startDownload then reads.
 */
package com.valsalia.common.jqhttp;

import android.content.Context;
import android.content.DialogInterface;

import com.velnevik.common.JQObjectStores;
import com.velnevik.net.JQHttpDownloader;

/**
 * 更新包下载：updateflag 为 "1"（强制更新）时下载框不能取消；
 * 下载框的状态写入 ObjectStores 的 "downloadDialog"（"isShowing" / "Dismiss"），首页据此决定是否再次检查更新
 */
public class HttpDownloader extends JQHttpDownloader {

	private String updateflag;

	public HttpDownloader(Context context) {
		super(context);
	}

	public void downloadFile(String url, String filePath, boolean isOpen, String updateflag) {
		this.updateflag = updateflag;
		// The key is reset to Dismiss first, so an isShowing left over from an earlier download
		// does not linger if no dialog appears.
		JQObjectStores.getInst().putObject("downloadDialog", "Dismiss");
		downloadFile(url, filePath, isOpen);
	}

	@Override
	protected void startDownload(String urlStr) {
		// super creates the dialog and queues its show, so the listeners below are set before it
		// appears.
		super.startDownload(urlStr);
		// Only the flag "1" blocks cancelling; null or any other value leaves the dialog
		// cancellable.
		downloadDialog.setCancelable(!"1".equals(updateflag));
		downloadDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				JQObjectStores.getInst().putObject("downloadDialog", "isShowing");
			}
		});
		downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Every way the dialog can close, including a cancel, ends up here and marks it as
				// Dismiss.
				JQObjectStores.getInst().putObject("downloadDialog", "Dismiss");
			}
		});
	}
}
