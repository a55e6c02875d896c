/*
 * Parses a tracking response into commonData: the status, two scalar strings from data, and one
 * map per row of the OTWLISTS array. It runs only after the BaseParse parse reports success with
 * parseType 0, and reads the inherited jsonObject. Unlike the sibling parsers, row fields are
 * never skipped: each row map is filled with the same fixed key set, using empty strings for
 * anything the row lacks.
 */
package com.valsalia.logistics.resp;

import com.andframework.parse.BaseParse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZaiTuWuLiuPare  extends BaseParse {

	public CommonData commonData;
	public ZaiTuWuLiuPare contractParse;

	/**
	 * ETCP and orderNum default to empty strings; arrayList stays null when OTWLISTS is absent.
	 */
	public class NoticeAttribute {
		public String ETCP = "";
		public String orderNum = "";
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
				commonData = new CommonData();
				
				if (jsonObject.has("status")) {
					commonData.status = jsonObject.getString("status");
				}
				
				if (jsonObject.has("data")) {
					commonData.data = new NoticeAttribute();
					JSONObject jo = jsonObject.getJSONObject("data");
					if (jo.has("ETCP")) {
						// getString coerces non-string values, so a numeric ETCP is stored as its
						// text form.
						commonData.data.ETCP = jo.getString("ETCP");
					}
					if (jo.has("orderNum")) {
						commonData.data.orderNum = jo.getString("orderNum");
					}
					if (jo.has("OTWLISTS")) {
						// A non-array OTWLISTS throws JSONException before arrayList is created,
						// leaving it null.
						JSONArray array = jo.getJSONArray("OTWLISTS");

						commonData.data.arrayList = new ArrayList<HashMap<String, String>>();

						for (int i = 0; i < array.length(); i++) {
							// getJSONObject throws JSONException for a non-object element, which
							// ends the loop; rows already added stay in arrayList.
							JSONObject jso = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							// Every field is read with optString, so a field missing from a row is
							// stored as an empty string and the row is still added.
							map.put("truckShipName",jso.optString("truckShipName", ""));
							map.put("truckShipNo",jso.optString("truckShipNo", ""));
							map.put("truckShipPhone",jso.optString("truckShipPhone", ""));
							map.put("truckStartTime",jso.optString("truckStartTime", ""));
							map.put("timeLadeAct",jso.optString("timeLadeAct", ""));
							map.put("planArriveDate",jso.optString("planArriveDate", ""));
							map.put("eventLocation",jso.optString("eventLocation", ""));
							map.put("eventContent",jso.optString("eventContent", ""));
							map.put("transType",jso.optString("transType", ""));

							// With the nine keys above, each map always holds the same 15 keys, so
							// readers can look up any of them without checking for absence.
							map.put("tproviderName",jso.optString("tproviderName", ""));
							map.put("timeMoveRqrCmpl",jso.optString("timeMoveRqrCmpl", ""));
							map.put("putoutWeight",jso.optString("putoutWeight", ""));
							map.put("leaveWeight",jso.optString("leaveWeight", ""));
							map.put("stackingWeight",jso.optString("stackingWeight", ""));
							map.put("eventDatetime",jso.optString("eventDatetime", ""));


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
	
}
