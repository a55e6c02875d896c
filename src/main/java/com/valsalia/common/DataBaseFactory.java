/*
 * Keeps one DBHelper per application context, and getInstance is synchronized so that concurrent
 * callers share it.
 */
package com.valsalia.common;

import android.content.Context;

import com.valsalia.common.sql.DBHelper;

/** Hands out the one shared log database helper. */
public class DataBaseFactory {

	private static DBHelper dbHelper;
	private static Context appContext;

	public static synchronized DBHelper getInstance(Context context) {
		// Application contexts are compared by identity, so any Activity of the same app reuses
		// the helper, and only a different application context builds a new one.
		if (dbHelper == null || appContext != context.getApplicationContext()) {
			appContext = context.getApplicationContext();
			dbHelper = new DBHelper(appContext);
		}
		return dbHelper;
	}
}
