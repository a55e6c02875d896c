/*
 * Opens a file, given relative to the external storage root, through JQOpenFileHelper.
 */
package com.valsalia.download;

import android.content.Context;
import android.os.Environment;

import com.velnevik.helper.JQOpenFileHelper;

import java.io.File;

/**
 * 打开外部存储上的文件；path 相对于外部存储根目录
 */
public class OpenFileHelper {

	private JQOpenFileHelper helper;

	public OpenFileHelper(Context context) {
		helper = new JQOpenFileHelper(context);
	}

	public void openFile(String path) {
		// File(parent, child) joins the two parts, so a path with a leading slash still resolves
		// under the storage root.
		helper.openFile(new File(Environment.getExternalStorageDirectory(), path));
	}
}
