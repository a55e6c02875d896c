/*
 * Reads this app's versionName from the package manager.
 */
package com.valsalia.common.jqhttp;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

	/**
	 * 取本程序的版本名（manifest 的 versionName）
	 */
	public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
		// Throws NameNotFoundException rather than returning a default, so each caller picks its
		// own fallback, for example an empty string.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
}
