/*
 * Reads a reply whose body is a JSON object holding msg and fileName strings, and keeps the raw
 * text in commonData. parse decodes bytes with the platform default charset, while parse2 takes
 * text already decoded. Both return false whatever the outcome. A missing key or a body that is
 * not an object leaves the later fields unset.
 */
package com.valsalia.logistics.resp;

import com.andframework.parse.BaseParse;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FileParse extends BaseParse  {
	public String commonData;
	public String msg;
	public String fileName;
	
	@Override
	public boolean parse(byte[] data) {
		commonData = new String(data);
		JSONTokener jsonParser = new JSONTokener(commonData);
		try {
			// The cast fails unless the body starts with an object. parse catches that
			// failure as well as JSONException.
			JSONObject json = (JSONObject) jsonParser.nextValue();
			this.msg = json.getString("msg");
			this.fileName = json.getString("fileName");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Same steps as parse, but any exception is caught, not only JSON and cast errors.
	 */
	public boolean parse2(String data) {
		commonData = data;
		JSONTokener jsonParser = new JSONTokener(commonData);
		try {
			JSONObject json = (JSONObject) jsonParser.nextValue();
			this.msg = json.getString("msg");
			this.fileName = json.getString("fileName");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
