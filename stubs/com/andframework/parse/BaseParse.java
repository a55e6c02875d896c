/*
 * Stand-in for the outside framework "andframework" (not served by any registry):
 * the base of every reply parser. It reads the reply as UTF-8 JSON.
 */
package com.andframework.parse;

import org.json.JSONObject;

public class BaseParse {
	/** The reply as JSON, set by parse(). */
	protected JSONObject jsonObject;
	/** 0 once the reply has been read as JSON, -1 before or when it could not be. */
	protected int parseType = -1;

	public boolean parse(byte[] data) {
		try {
			jsonObject = new JSONObject(new String(data, "UTF-8"));
			parseType = 0;
			return true;
		} catch (Exception e) {
			parseType = -1;
			return false;
		}
	}
}
