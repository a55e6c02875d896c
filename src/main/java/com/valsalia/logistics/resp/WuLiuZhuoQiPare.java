/*
 * Parses a paged list response into commonData: the status, the current page as text, and one map
 * per row of the LISTS array. It runs only after the BaseParse parse reports success with
 * parseType 0, and reads the inherited jsonObject. Each row map holds just those of the six period
 * and order keys that the row actually carried.
 */
package com.valsalia.logistics.resp;

import com.andframework.parse.BaseParse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WuLiuZhuoQiPare  extends BaseParse {
	
	public CommonData commonData;
	public String systemTime ;
	public String decryptData;
	public String dataString  ;
	public  JSONArray  jjo;
	public String pageNumTal = "";
	public String msgString = "";
	public WuLiuZhuoQiPare contractParse;

	public class NoticeAttribute {
		public COrdersList ordersList;
		/**
		 * Unlike status, no default: stays null when CURRENTPAGE is absent, and a numeric page is
		 * coerced to text by getString.
		 */
		public String CURRENTPAGE;
	}
	
	public class COrdersList {
		public ArrayList<HashMap<String, String>> arrayList;
	}

	public class CommonData {
		public NoticeAttribute data;
		public String status = "";
	}
	@Override
	public boolean parse(byte[] jsonByte) {
		boolean parseSuccess = super.parse(jsonByte);
		if (parseSuccess && parseType == 0) {
			try {
				// Replaced on each successful parse, so an earlier page's rows are not carried
				// over.
				commonData = new CommonData();
				
				if (jsonObject.has("status")) {
					commonData.status = jsonObject.getString("status");
				}
				
				if (jsonObject.has("data")) {
					commonData.data = new NoticeAttribute();
					JSONObject jo = jsonObject.getJSONObject("data");
					if (jo.has("CURRENTPAGE")) {
						commonData.data.CURRENTPAGE = jo.getString("CURRENTPAGE");
					}					
					if (jo.has("LISTS")) {
						commonData.data.ordersList = new COrdersList();
						// getJSONArray throws JSONException for a non-array value; the outer catch
						// then leaves ordersList allocated but its arrayList null.
						JSONArray jo1 = jo.getJSONArray("LISTS");
						commonData.data.ordersList.arrayList = new ArrayList<HashMap<String,String>>();
						for (int i = 0; i < jo1.length(); i++) {
							// Each element must be a JSON object for this cast to succeed.
							JSONObject temp = (JSONObject) jo1.get(i);
							// Rows missing every key are still added as empty maps, so index i in
							// the list matches index i in LISTS.
							HashMap<String, String> hashMap = new HashMap<String, String>();
								if (temp.has("outFactoryPeriods")) {
									hashMap.put("outFactoryPeriods", temp.getString("outFactoryPeriods"));
								}
								if (temp.has("planOutFactPeriods")) {
									hashMap.put("planOutFactPeriods", temp.getString("planOutFactPeriods"));
								}
								if (temp.has("onTheWayPeriods")) {
									hashMap.put("onTheWayPeriods", temp.getString("onTheWayPeriods"));
								}
								if (temp.has("planWayPeriods")) {
									hashMap.put("planWayPeriods", temp.getString("planWayPeriods"));
								}
								if (temp.has("orderNum")) {
									hashMap.put("orderNum", temp.getString("orderNum"));
								}
								if (temp.has("prodCodeName")) {
									hashMap.put("prodCodeName", temp.getString("prodCodeName"));
								}
							commonData.data.ordersList.arrayList.add(hashMap);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
}
