package com.valsalia.common;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Properties;

import android.os.Environment;

public class Utils {

	private static Properties netConfig;

	/** The network settings, read once from netconfig.properties on the class path. */
	public static synchronized Properties getNetConfigProperties() {
		if (netConfig == null) {
			Properties properties = new Properties();
			try {
				InputStream in = Utils.class.getResourceAsStream("/netconfig.properties");
				properties.load(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			netConfig = properties;
		}
		return netConfig;
	}

	/**
	 * Escapes backslashes and single quotes, so a value stays inside the single-quoted field of a
	 * request body. Null stays null, and concatenation writes it as the text null.
	 */
	public static String escapeJsonValue(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * Escapes a value for a double-quoted JSON string: quotes and backslashes get a backslash, and
	 * control characters become unicode escapes.
	 */
	public static String escapeJsonString(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Writes the text to a file of this name in the valsalia folder of external storage. */
	public static void saveToSDCard(String fileName, String content) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "valsalia");
			dir.mkdirs();
			FileWriter writer = new FileWriter(new File(dir, fileName));
			try {
				writer.write(content);
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
