package com.valsalia.logistics.resp;

import com.andframework.parse.BaseParse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the in-transit header fields and the OTWLISTS rows into commonData. It fills only when
 * the base parse succeeded and parseType is 0.
 */
public class ZaiTuWuLiuPare  extends BaseParse {

	public CommonData commonData;
	public ZaiTuWuLiuPare contractParse;

	public class NoticeAttribute {
		public String ETCP = "";
		public String orderNum = "";
		/**
		 * Stays null when OTWLISTS is absent; an empty array gives an empty list.
		 */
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
						commonData.data.ETCP = jo.getString("ETCP");
					}
					if (jo.has("orderNum")) {
						commonData.data.orderNum = jo.getString("orderNum");
					}
					if (jo.has("OTWLISTS")) {
						JSONArray array = jo.getJSONArray("OTWLISTS");

						commonData.data.arrayList = new ArrayList<HashMap<String, String>>();

						for (int i = 0; i < array.length(); i++) {
							// A non-object element throws JSONException here rather than a cast
							// error.
							JSONObject jso = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							// Every field is read with getString, so a row missing any one of them
							// throws JSONException. Rows already added stay in arrayList and the
							// rest are dropped, while ETCP and orderNum keep the values already
							// read.
							map.put("truckShipName",jso.getString("truckShipName"));
							map.put("truckShipNo",jso.getString("truckShipNo"));
							map.put("truckShipPhone",jso.getString("truckShipPhone"));
							map.put("truckStartTime",jso.getString("truckStartTime"));
							map.put("timeLadeAct",jso.getString("timeLadeAct"));
							map.put("planArriveDate",jso.getString("planArriveDate"));
							map.put("eventLocation",jso.getString("eventLocation"));
							map.put("eventContent",jso.getString("eventContent"));
							map.put("transType",jso.getString("transType"));

							map.put("tproviderName",jso.getString("tproviderName"));
							map.put("timeMoveRqrCmpl",jso.getString("timeMoveRqrCmpl"));
							map.put("putoutWeight",jso.getString("putoutWeight"));
							map.put("leaveWeight",jso.getString("leaveWeight"));
							map.put("stackingWeight",jso.getString("stackingWeight"));
							map.put("eventDatetime",jso.getString("eventDatetime"));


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
