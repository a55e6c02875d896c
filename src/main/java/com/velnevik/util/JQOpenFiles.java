/*
 * Builds ACTION_VIEW intents for a local file, with a fixed MIME type for each kind of document.
 * Every public method delegates to viewIntent and differs only in the type string it passes.
 */
package com.velnevik.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 按文件类型生成打开文件的Intent
 */
public class JQOpenFiles {

	private static Intent viewIntent(File file, String mimeType) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the intent be started from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), mimeType);
		return intent;
	}

	public static Intent getImageFileIntent(File file) {
		// A wildcard subtype lets any image viewer match.
		return viewIntent(file, "image/*");
	}

	public static Intent getHtmlFileIntent(File file) {
		return viewIntent(file, "text/html");
	}

	public static Intent getApkFileIntent(File file) {
		return viewIntent(file, "application/vnd.android.package-archive");
	}

	public static Intent getAudioFileIntent(File file) {
		return viewIntent(file, "audio/*");
	}

	public static Intent getVideoFileIntent(File file) {
		return viewIntent(file, "video/*");
	}

	public static Intent getTextFileIntent(File file) {
		return viewIntent(file, "text/plain");
	}

	public static Intent getPdfFileIntent(File file) {
		return viewIntent(file, "application/pdf");
	}

	public static Intent getWordFileIntent(File file) {
		return viewIntent(file, "application/msword");
	}

	public static Intent getExcelFileIntent(File file) {
		return viewIntent(file, "application/vnd.ms-excel");
	}

	public static Intent getPPTFileIntent(File file) {
		return viewIntent(file, "application/vnd.ms-powerpoint");
	}
}
