/*
 * Turns a reply into commonData: the status, and under data, a deliveryRatioMap of five weight
 * totals and a deliveryRatioList of per-entry maps. Filling runs only after BaseParse.parse
 * returns true with parseType 0, which supplies jsonObject. Unlike the other parsers here, a list
 * map holds only the keys present in its entry, with no empty-string defaults. parse returns false
 * on every path.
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

public class DetailInfoParse extends BaseParse {

	public DetailInfoParse contractParse;

	public CommonData commonData;
	public JSONArray jjo;
	public String dataString;
	public String decryptData;
	public String pageNumTal = "";
	public String msgString = "";
	public String systemTime;

	@Override
	public boolean parse(byte[] data) {
		boolean ret = super.parse(data);
		if (ret && parseType == 0) {

			Log.i("DetailInfoParse", "response length " + data.length);

			try {
				// Saving the body length has its own catch, so a failure there does not stop parsing.
				Utils.saveToSDCard("LOGIO", "DetailInfoParse response length " + data.length);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				// Replaced each time parsing reaches this step. Its data stays null when the reply
				// has no data object.
				commonData = new CommonData();

				if (jsonObject.has("status")) {
					commonData.status = jsonObject.getString("status");
				} 

				if (jsonObject.has("data")) {
					commonData.data = new NoticeAttribute();
					JSONObject jo = jsonObject.getJSONObject("data");
					// A weight key missing from deliveryRatioMap keeps its empty-string default.
					if (jo.has("deliveryRatioMap")) {
						commonData.data.deliveryRatioMap = new deliveryRatioMap();
						JSONObject ratioMapJson = jo
								.getJSONObject("deliveryRatioMap");
						if (ratioMapJson.has("allStockingWt"))
						{
							commonData.data.deliveryRatioMap.allStockingWt = ratioMapJson
									.getString("allStockingWt");
						}
						if (ratioMapJson.has("allOrderWt"))
						{
							commonData.data.deliveryRatioMap.allOrderWt = ratioMapJson
									.getString("allOrderWt");
						}
						if (ratioMapJson.has("allDeliverWt"))
						{
							commonData.data.deliveryRatioMap.allDeliverWt = ratioMapJson
									.getString("allDeliverWt");
						}
						if (ratioMapJson.has("allOnTheWayWt"))
						{
							commonData.data.deliveryRatioMap.allOnTheWayWt = ratioMapJson
									.getString("allOnTheWayWt");
						}
						if (ratioMapJson.has("allTransportWt"))
						{
							commonData.data.deliveryRatioMap.allTransportWt = ratioMapJson
									.getString("allTransportWt");
						}
					}
					// The value is read as text and parsed again, so it may be a JSON array or a
					// string that holds array text.
					if (jo.has("deliveryRatioList"))
					{
						commonData.data.deliveryRatioList = new deliveryRatioList();
						String json = jo.getString("deliveryRatioList");
						JSONArray ratioArray = new JSONArray(json);
						commonData.data.deliveryRatioList.arrayList = new ArrayList<HashMap<String, String>>();
						// Each element is taken as text and its first and last characters are
						// dropped before parsing, so an element "[{"month":"3"}]" yields the
						// object {"month":"3"}. A bare object loses its braces, fails to parse,
						// and ends filling with a JSONException.
						for (int i = 0; i < ratioArray.length(); i++) {
							String jsonstr = ratioArray.getString(i);
							jsonstr = jsonstr
									.substring(1, jsonstr.length() - 1);
							JSONObject temp = new JSONObject(jsonstr);
							HashMap<String, String> hashMap = new HashMap<String, String>();
							// Only keys present in the entry are put in the map, so readers must
							// allow for a missing key; get returns null for it.
							if (temp.has("allOnTheWayWt"))
							{
								hashMap.put("allOnTheWayWt",
										temp.getString("allOnTheWayWt"));
							}
							if (temp.has("month"))
							{
								hashMap.put("month", temp.getString("month"));
							}
							if (temp.has("allTransportWt"))
							{
								hashMap.put("allTransportWt",
										temp.getString("allTransportWt"));
							}
							if (temp.has("allDeliverWt"))
							{
								hashMap.put("allDeliverWt",
										temp.getString("allDeliverWt"));
							}
							if (temp.has("allStockingWt"))
							{
								hashMap.put("allStockingWt",
										temp.getString("allStockingWt"));
							}
							if (temp.has("allOrderWt"))
							{
								hashMap.put("allOrderWt",
										temp.getString("allOrderWt"));
							}
							commonData.data.deliveryRatioList.arrayList
									.add(hashMap);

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

	public class NoticeAttribute {

		/**
		 * Each of the two parts stays null when its key is absent from data.
		 */
		public deliveryRatioMap deliveryRatioMap;
		public deliveryRatioList deliveryRatioList;
	}


	public class deliveryRatioList {
		public ArrayList<HashMap<String, String>> arrayList;
	}

	public class deliveryRatioMap {
		public String allStockingWt = "";
		public String allOrderWt = "";
		public String allTransportWt = "";
		public String allOnTheWayWt = "";
		public String allDeliverWt = "";
	}

}
