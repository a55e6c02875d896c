/*
 * Reports whether external storage is in the mounted state, which is a different state from a
 * read-only mount.
 */
package com.velnevik.util;

import android.os.Environment;

/**
 * 设备相关工具
 */
public class DeviceUtils {

	/**
	 * SD卡（外部存储）是否已挂载
	 */
	public static boolean checkSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
