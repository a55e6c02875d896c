/*
 * Reads four code lists from the data object of a JSON response into commonData, each as a list of
 * string maps. After the BaseParse parse succeeds with parseType 0, status is copied and each
 * array that is present is walked in turn, every element becoming one map keyed CODEVALUE and
 * CODEDESC. Two arrays carry uppercase source keys and two carry lowercase-camel ones; both kinds
 * are stored under the uppercase names, so readers can treat every list the same way.
 */
package com.valsalia.logistics.resp;

import com.andframework.parse.BaseParse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShaiXuanParse  extends BaseParse {

	public CommonData commonData;


	/**
	 * Each list holder stays null when its key is absent from data.
	 */
	public class NoticeAttribute {
		public INNRER_UNIT_IDCode innrer;
		public TAB_NUMCode tab;
		public LF_SALE_PROD_TYPECode sale;
		public TRNP_MODE_CODE21Code trnp;

	}
	public class INNRER_UNIT_IDCode {
		public ArrayList<HashMap<String, String>> innrerarrayList;
	}

	public class TAB_NUMCode {
		public ArrayList<HashMap<String, String>> tabarrayList;
	}
	public class LF_SALE_PROD_TYPECode {
		public ArrayList<HashMap<String, String>> salearrayList;
	}
	public class TRNP_MODE_CODE21Code {
		public ArrayList<HashMap<String, String>> trnparrayList;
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
				// Replaced on each successful parse, so lists from an earlier response never
				// linger.
				commonData = new CommonData();
				
				if (jsonObject.has("status")) {
					commonData.status = jsonObject.getString("status");
				}
				
				if (jsonObject.has("data")) {
					commonData.data = new NoticeAttribute();
					JSONObject jo = jsonObject.getJSONObject("data");
					if (jo.has("INNRER_UNIT_IDCode")) {
						commonData.data.innrer = new INNRER_UNIT_IDCode();
						// getJSONArray throws JSONException if the value is not an array, which
						// abandons this and every later list; lists already read are kept.
						JSONArray jo1 = jo.getJSONArray("INNRER_UNIT_IDCode");
						commonData.data.innrer.innrerarrayList = new ArrayList<HashMap<String,String>>();
						for (int i = 0; i < jo1.length(); i++) {
							// Elements must be JSON objects for the cast to hold.
							JSONObject json1 = (JSONObject) jo1.get(i);
							// An element lacking both keys still adds an empty map, so the list
							// size matches the array length.
							HashMap<String, String> hashMap = new HashMap<String, String>();
							if (json1.has("CODEVALUE")) {
								hashMap.put("CODEVALUE", json1.getString("CODEVALUE"));
							}
							if (json1.has("CODEDESC")) {
								hashMap.put("CODEDESC", json1.getString("CODEDESC"));
							}
							commonData.data.innrer.innrerarrayList.add(hashMap);
						}
					}
					if (jo.has("TAB_NUMCode")) {
						commonData.data.tab = new TAB_NUMCode();
						JSONArray jo1 = jo.getJSONArray("TAB_NUMCode");
						commonData.data.tab.tabarrayList = new ArrayList<HashMap<String,String>>();
						for (int i = 0; i < jo1.length(); i++) {
							JSONObject json1 = (JSONObject) jo1.get(i);
							HashMap<String, String> hashMap = new HashMap<String, String>();
							// 小写键统一存成大写键
							if (json1.has("codeValue")) {
								hashMap.put("CODEVALUE", json1.getString("codeValue"));
							}
							if (json1.has("codeDesc")) {
								hashMap.put("CODEDESC", json1.getString("codeDesc"));
							}
							commonData.data.tab.tabarrayList.add(hashMap);
						}
					}
					if (jo.has("LF_SALE_PROD_TYPECode")) {
						commonData.data.sale = new LF_SALE_PROD_TYPECode();
						JSONArray jo1 = jo.getJSONArray("LF_SALE_PROD_TYPECode");
						commonData.data.sale.salearrayList = new ArrayList<HashMap<String,String>>();
						for (int i = 0; i < jo1.length(); i++) {
							JSONObject json1 = (JSONObject) jo1.get(i);
							HashMap<String, String> hashMap = new HashMap<String, String>();
							if (json1.has("CODEVALUE")) {
								hashMap.put("CODEVALUE", json1.getString("CODEVALUE"));
							}
							if (json1.has("CODEDESC")) {
								hashMap.put("CODEDESC", json1.getString("CODEDESC"));
							}
							commonData.data.sale.salearrayList.add(hashMap);
						}
					}
					// Read with the same lowercase source keys as TAB_NUMCode; a row here that
					// sends CODEVALUE in uppercase would be stored as an empty map.
					if (jo.has("TRNP_MODE_CODE21Code")) {
						commonData.data.trnp = new TRNP_MODE_CODE21Code();
						JSONArray jo1 = jo.getJSONArray("TRNP_MODE_CODE21Code");
						commonData.data.trnp.trnparrayList = new ArrayList<HashMap<String,String>>();
						for (int i = 0; i < jo1.length(); i++) {
							JSONObject json1 = (JSONObject) jo1.get(i);
							HashMap<String, String> hashMap = new HashMap<String, String>();
							if (json1.has("codeValue")) {
								hashMap.put("CODEVALUE", json1.getString("codeValue"));
							}
							if (json1.has("codeDesc")) {
								hashMap.put("CODEDESC", json1.getString("codeDesc"));
							}
							commonData.data.trnp.trnparrayList.add(hashMap);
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
