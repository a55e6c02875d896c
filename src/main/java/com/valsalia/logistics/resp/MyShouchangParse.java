/*
 * Parses an order list response. Past the base parse gate, parse logs the response length and
 * writes it to the LOGIO file. It then rebuilds commonData with the top-level status and one
 * string map per cOrdersList entry, each holding up to five keys. Callers read the results from
 * commonData, since parse reports false.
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

public class MyShouchangParse extends BaseParse {
	
	public MyShouchangParse contractParse;
	public String pageNumTal = "";
	public JSONArray jjo;
	public String dataString, systemTime, decryptData;
	public CommonData commonData;
	public String msgString = "";

	@Override
	public boolean parse(byte[] result) {
		if (super.parse(result) && parseType == 0) {
			Log.i("MyShouchangParse", "response length " + result.length);
			try {
				Utils.saveToSDCard("LOGIO", "MyShouchangParse response length " + result.length);
			} catch (Exception e) {
				e.printStackTrace();
			}    
			try {
				commonData = new CommonData();
				if (jsonObject.has("status")) {
					commonData.status = jsonObject.getString("status");
				}
				if (jsonObject.has("data")) {
					commonData.data = new NoticeAttribute();

					JSONObject jo = jsonObject.getJSONObject("data");
					// ordersList stays null when cOrdersList is absent, while an empty array gives
					// an empty list.
					if (jo.has("cOrdersList")) {// ordersList

						commonData.data.ordersList = new COrdersList();
						JSONArray jo1 = jo.getJSONArray("cOrdersList");
						commonData.data.ordersList.arrayList = new ArrayList<HashMap<String, String>>();
						for (int i1 = 0; i1 < jo1.length(); i1++) {
							JSONObject temp = (JSONObject) jo1.get(i1);
							// Missing keys are omitted, so an entry holding only orderNum yields a
							// one-key map and get("finUserName") returns null.
							HashMap<String, String> hashMap = new HashMap<String, String>();
							if (temp.has("finUserName"))
								hashMap.put("finUserName",
										temp.getString("finUserName"));
							if (temp.has("finUserNum"))
								hashMap.put("finUserNum",
										temp.getString("finUserNum"));
							if (temp.has("companyCode"))
								hashMap.put("companyCode",
										temp.getString("companyCode"));
							if (temp.has("orderNum"))
								hashMap.put("orderNum",
										temp.getString("orderNum"));
							if (temp.has("collectUserId"))
								hashMap.put("collectUserId",
										temp.getString("collectUserId"));

							commonData.data.ordersList.arrayList.add(hashMap);
						}

					}
				}
			} catch (JSONException e) {
				// A JSONException keeps the maps added so far, and later entries are lost.
				e.printStackTrace();
			}
		}
		// Returns false even after a full parse.
		return false;
	}

	public class CommonData {
		public NoticeAttribute data;
		public String status = "";
	}

	public class NoticeAttribute {
		public COrdersList ordersList;
	}

	public class COrdersList {
		public ArrayList<HashMap<String, String>> arrayList;// 用于存放各个属性信息
	}

}
