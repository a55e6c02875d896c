/*
 * Logs error messages through android.util.Log, tagged with a class's simple name, unless switched
 * off when the logger is created.
 */
package com.velnevik.log;

import android.util.Log;

/**
 * 日志，以类名为TAG，可关闭
 */
public class JQLogger {

	private String tag;

	private boolean enabled;

	private JQLogger(String tag, boolean enabled) {
		this.tag = tag;
		this.enabled = enabled;
	}

	public static JQLogger getLogger(Class<?> clazz, boolean enabled) {
		return new JQLogger(clazz.getSimpleName(), enabled);
	}

	public void e(String msg) {
		if (enabled) {
			// A null msg is logged as the text "null".
			Log.e(tag, "" + msg);
		}
	}
}
