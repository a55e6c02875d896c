/*
 * Reads a JSON object reply into msg and fileName, either from bytes via parse or from a string
 * via parse2. Both always return false, so callers read the public fields instead of the return
 * value.
 */
package com.valsalia.dl;

import com.andframework.parse.BaseParse;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 	获取JSON
 *  解析过程模板
 */
public class FileParse extends BaseParse {
	public String commonData;
	public String msg;
	public String fileName;
	
	@Override
	public boolean parse(byte[] data) {
		commonData = new String(data);
		JSONTokener jsonParser = new JSONTokener(commonData);
		try {
			JSONObject json = (JSONObject) jsonParser.nextValue();
			msg = json.getString("msg");
			fileName = json.getString("fileName");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public boolean parse2(String data){
		commonData = data;
		// msg is cleared first so a failed parse leaves it empty rather than stale; fileName is
		// not cleared and keeps any earlier value.
		msg = "";
		JSONTokener jsonParser = new JSONTokener(commonData);
		try {
			JSONObject json = (JSONObject) jsonParser.nextValue();
			msg = json.getString("msg");
			fileName = json.getString("fileName");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return false;
		
	}

}
