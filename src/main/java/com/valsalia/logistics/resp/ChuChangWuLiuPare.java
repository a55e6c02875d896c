/*
 * Turns a reply into commonData: the status, and under data, ETCP, orderNum, seven stock and
 * weight figures, and the OFLISTS array. Each OFLISTS element becomes a map of eleven string keys.
 * Filling happens only after BaseParse.parse returns true with parseType 0, since that call
 * supplies jsonObject. parse returns false on every path.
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

public class ChuChangWuLiuPare extends BaseParse {

	public ChuChangWuLiuPare contractParse;
	
	/**
	 * A new instance is created each time parsing reaches the filling step. data stays null if the
	 * reply lacks a data object.
	 */
	public CommonData commonData;

	@Override
	public boolean parse(byte[] data) {
		boolean ret = super.parse(data);
		if (ret && parseType == 0) {
			Log.i("DetailInfoParse", "response length " + data.length);
			
			// Saving the body length has its own catch, so a failure there does not stop parsing.
			try {  
                Utils.saveToSDCard("LOGIO", "ChuChangWuLiuPare response length " + data.length);
			} catch (Exception e) {
		        e.printStackTrace();
		    }
			
			// A JSONException, such as a data value that is not an object or an OFLISTS element
			// that is not an object, ends filling there; entries added before it remain.
			try {
				
				commonData = new CommonData();

				if (jsonObject.has("status")) {
					commonData.status = jsonObject.getString("status");
				}

				if (jsonObject.has("data")) {
					commonData.data = new NoticeAttribute();
					JSONObject jo = jsonObject.getJSONObject("data");
					
					// Each figure is read only when its key is present, so absent keys keep the
					// empty-string defaults in NoticeAttribute.
					if (jo.has("ETCP")) {
						commonData.data.ETCP = jo.getString("ETCP");
					}
					if (jo.has("orderNum")) {
						commonData.data.orderNum = jo.getString("orderNum");
					}
					
					// The stock and weight values are kept as text exactly as sent, with no number
					// parsing.
					if (jo.has("depositPutinStack")) {
						commonData.data.depositPutinStack = jo
								.getString("depositPutinStack");
					}
					if (jo.has("depositPutoutStack")) {
						commonData.data.depositPutoutStack = jo
								.getString("depositPutoutStack");
					}
					if (jo.has("dCurwhWt")) {
						commonData.data.dCurwhWt = jo.getString("dCurwhWt");
					}
					if (jo.has("tradePutinStack")) {
						commonData.data.tradePutinStack = jo
								.getString("tradePutinStack");
					}
					if (jo.has("tradePutoutStack")) {
						commonData.data.tradePutoutStack = jo
								.getString("tradePutoutStack");
					}
					if (jo.has("qCurwhWt")) {
						commonData.data.qCurwhWt = jo.getString("qCurwhWt");
					}
					if (jo.has("tradeMachiningStack")) {
						commonData.data.tradeMachiningStack = jo
								.getString("tradeMachiningStack");
					}
					// Every map gets all eleven keys, so a row read from this list always has each
					// key, even if its value is empty.
					if (jo.has("OFLISTS")) {
						JSONArray array = jo.getJSONArray("OFLISTS");
						commonData.data.arrayList = new ArrayList<HashMap<String, String>>();
						for (int i = 0; i < array.length(); i++) {
							// A key missing from an OFLISTS entry is stored as an empty string.
							JSONObject jso = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("voucherNum", jso.optString("voucherNum", ""));
							map.put("tproviderName",
									jso.optString("tproviderName", ""));
							map.put("recordExeRectime",
									jso.optString("recordExeRectime", ""));
							map.put("destSpotName",
									jso.optString("destSpotName", ""));
							map.put("planWeight", jso.optString("planWeight", ""));
							map.put("putoutWeight",
									jso.optString("putoutWeight", ""));
							map.put("shipLotNoM", jso.optString("shipLotNoM", ""));
							map.put("releaseDate", jso.optString("releaseDate", ""));
							map.put("putoutDate", jso.optString("putoutDate", ""));
							map.put("timeMoveRqrCmpl", jso.optString("timeMoveRqrCmpl", ""));
							map.put("truckStartTime", jso.optString("truckStartTime", ""));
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
	 * arrayList stays null when OFLISTS is absent.
	 */
	public class NoticeAttribute {

		public String ETCP = "";
		public String orderNum = "";
		public String depositPutinStack = "";
		public String depositPutoutStack = "";
		public String dCurwhWt = "";
		public String tradePutinStack = "";
		public String tradePutoutStack = "";
		public String qCurwhWt = "";
		public String tradeMachiningStack = "";
		public ArrayList<HashMap<String, String>> arrayList;
	}

}
