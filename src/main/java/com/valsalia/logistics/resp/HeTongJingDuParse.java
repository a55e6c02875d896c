/*
 * Parses a paged contract progress query. Past the base parse gate, parse records the response
 * length in the log and in HeTongJingDu.txt. It then fills a new commonData with the top-level
 * status, the paging and tab fields under data, and one map per LISTS entry. Every value,
 * including page numbers and weights, is kept as a string, and callers read commonData because
 * parse reports false.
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

/**
 * 合同进度查询
 */

public class HeTongJingDuParse extends BaseParse{
	public CommonData commonData;

	@Override
	public boolean parse(byte[] result) {
		if (super.parse(result) && parseType == 0) { 
			Log.i("MyShouchangParse", "response length " + result.length);
			try {
				// Only the response length is written, not the body. A failed write is printed and
				// parsing continues.
				Utils.saveToSDCard("HeTongJingDu.txt", "HeTongJingDuParse response length " + result.length);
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
					// CURRENTPAGE and TOTALPAGE stay strings, so callers that compare or step
					// through pages must convert them.
					if (jo.has("CURRENTPAGE")) {
						commonData.data.CURRENTPAGE = jo.getString("CURRENTPAGE");
					}
					if (jo.has("TOTALPAGE")) {
						commonData.data.TOTALPAGE = jo.getString("TOTALPAGE");
					}
					if (jo.has("collectUserId")) {
						commonData.data.collectUserId = jo.getString("collectUserId");
					}
					if (jo.has("tab_num")) {
						commonData.data.tab_num = jo.getString("tab_num");
					}

					// lists stays null when LISTS is absent, while an empty array gives an empty
					// arrayList.
					if (jo.has("LISTS")) {
						commonData.data.lists = new LISTS();
						JSONArray jo1 = jo.getJSONArray("LISTS");
						commonData.data.lists.arrayList = new ArrayList<HashMap<String, String>>();
						for (int i1 = 0; i1 < jo1.length(); i1++) {
							// Each element is cast to JSONObject, so the array is expected to hold
							// only objects.
							JSONObject temp = (JSONObject) jo1.get(i1);
							// Keys missing from an entry are left out of its map rather than
							// stored as empty strings. For example, LISTS
							// [{"orderNum":"A1","traceType":"2"},{}] yields two maps: the first
							// holds orderNum and traceType, and the second is empty, so get
							// returns null for any key.
							HashMap<String, String> hashMap = new HashMap<String, String>();
							
							if (temp.has("companyCode"))
								hashMap.put("companyCode", temp.getString("companyCode"));
							if (temp.has("orderPlanWeight"))
								hashMap.put("orderPlanWeight", temp.getString("orderPlanWeight"));
							if (temp.has("stockingWt"))
								hashMap.put("stockingWt", temp.getString("stockingWt"));
							if (temp.has("firstReadyTime"))
								hashMap.put("firstReadyTime", temp.getString("firstReadyTime"));
							if (temp.has("transportWt"))
								hashMap.put("transportWt", temp.getString("transportWt"));
							if (temp.has("firstPosTime"))
								hashMap.put("firstPosTime", temp.getString("firstPosTime"));
							if (temp.has("traInNetweight"))
								hashMap.put("traInNetweight", temp.getString("traInNetweight"));
							if (temp.has("firstTrainTime"))
								hashMap.put("firstTrainTime", temp.getString("firstTrainTime"));
							if (temp.has("traOutNetweight"))
								hashMap.put("traOutNetweight", temp.getString("traOutNetweight"));
							if (temp.has("firstTraoutTime"))
								hashMap.put("firstTraoutTime", temp.getString("firstTraoutTime"));
							if (temp.has("bgDeliverWeight"))
								hashMap.put("bgDeliverWeight", temp.getString("bgDeliverWeight"));
							if (temp.has("bgFirstDeliverTime"))
								hashMap.put("bgFirstDeliverTime", temp.getString("bgFirstDeliverTime"));
							
							if (temp.has("traceType"))
								hashMap.put("traceType", temp.getString("traceType"));
							if (temp.has("collectFlag"))
								hashMap.put("collectFlag", temp.getString("collectFlag"));
							if (temp.has("orderNum")) 
								hashMap.put("orderNum", temp.getString("orderNum"));
							if (temp.has("orderTypeCode"))
								hashMap.put("orderTypeCode", temp.getString("orderTypeCode"));
							// Maps are appended in array order, so a position in arrayList matches
							// the entry's position in the response.
							commonData.data.lists.arrayList.add(hashMap);
						}
					}
				}
			} catch (JSONException e) {
				// A JSONException partway through keeps the maps already added and drops the
				// remaining entries.
				e.printStackTrace();
			}
		} 
		// Returns false even after a full parse.
		return false;
	}
	public class CommonData {
		public String status = "";
		public NoticeAttribute data;
	}
	public class NoticeAttribute {
		public String CURRENTPAGE = "";
		public String TOTALPAGE = "";
		public String collectUserId = "";
		public String tab_num = "";
		public LISTS lists;
	}
	public class LISTS {
		public ArrayList<HashMap<String, String>> arrayList;// 用于存放各个属性信息
	}

}
