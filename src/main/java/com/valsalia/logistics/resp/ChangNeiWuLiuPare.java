/*
 * Turns a reply into commonData: status at the top level and, under data, ETCP, orderNum and the
 * READYLIST array. Each READYLIST element is flattened into a map of four string keys. Fields are
 * filled only after BaseParse.parse has returned true with parseType 0, since that call supplies
 * jsonObject. parse returns false on every path.
 */
package com.valsalia.logistics.resp;

import android.util.Log;

import com.andframework.parse.BaseParse;
import com.valsalia.logistics.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangNeiWuLiuPare extends BaseParse {

	public ChangNeiWuLiuPare contractParse;
	
	/**
	 * Replaced on each parse that reaches the filling step. Its data stays null when the reply has
	 * no data object.
	 */
	public CommonData commonData;

	@Override
	public boolean parse(byte[] data) {
		boolean ret = super.parse(data);
		if (ret && parseType == 0) {
			Log.i("DetailInfoParse", "response length " + data.length);
			
			// Saving the body length has its own catch, so a failure there does not stop parsing.
			try {  
                Utils.saveToSDCard("LOGIO", "ChangNeiWuLiuPare response length " + data.length);
			} catch (Exception e) {
		        e.printStackTrace();
		    }
			
			// A JSONException, e.g. a data value that is not an object, stops filling at that
			// point; values already set remain.
			try {
				
				commonData = new CommonData();

				if (jsonObject.has("status")) {
					commonData.status = jsonObject.getString("status");
				}

				if (jsonObject.has("data")) {
					commonData.data = new NoticeAttribute();
					JSONObject jo = jsonObject.getJSONObject("data");
					
					
					// Keys missing from data keep their empty-string defaults.
					if (jo.has("ETCP")) {
						commonData.data.ETCP = jo.getString("ETCP");
					}
					if (jo.has("orderNum")) {
						commonData.data.orderNum = jo.getString("orderNum");
					}
					if (jo.has("READYLIST")) {
						JSONArray array = jo.getJSONArray("READYLIST");
						commonData.data.arrayList = new ArrayList<HashMap<String, String>>();
						for (int i = 0; i < array.length(); i++) {
							// A key missing from a READYLIST entry is stored as an empty string.
							JSONObject jso = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("readyNo", jso.optString("readyNo", ""));
							map.put("readyWeight", jso.optString("readyWeight", ""));
							map.put("warehouseName", jso.optString("warehouseName", ""));
							map.put("readyTime", jso.optString("readyTime", ""));
							commonData.data.arrayList.add(map);
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();

			}

		}

		return false;
	}

	public class CommonData {
		public String status = "";
		public NoticeAttribute data;

	}

	/**
	 * arrayList stays null when READYLIST is absent, and is empty when READYLIST is an empty
	 * array.
	 */
	public class NoticeAttribute {

		public String ETCP = "";
		public String orderNum = "";
		public ArrayList<HashMap<String, String>> arrayList;
	}

	
}
