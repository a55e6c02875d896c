/*
 * Attempts to decrypt a member-info response and logs the result, then reads the first row of
 * blocks.r0.rows from the nested dataString JSON into one map of five operator and member fields.
 * Results are kept in static fields, so each call replaces the previous commonData, and the
 * returned instance carries no data itself.
 */
package com.valsalia.common.parse;

import android.util.Log;

import com.valsalia.common.caitubusi.JQEncryptUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员信息解析
 */
public class LoginBusigetHyParse {
	public static String decryptData;
	public static CommonData commonData;

	public static LoginBusigetHyParse contractParse;
	public static String dataString = "";

	public static LoginBusigetHyParse parse(String xml) {
		decryptData = xml;
		try {
			decryptData = JQEncryptUtil.decrypt(xml);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("decryptData======>", decryptData);
		try {
			contractParse = new LoginBusigetHyParse();
			commonData = new CommonData();
			// The outer JSON is parsed from the argument as given, not from decryptData.
			JSONObject jsonObjectall = new JSONObject(xml);
			if (jsonObjectall.has("dataString")) {
				dataString = (String) jsonObjectall.get("dataString");
				Log.d("dataString======>", dataString);
				JSONObject jsonObject = new JSONObject(dataString);
				if (jsonObject.has("blocks")) {
					JSONObject jsonObject1 = (JSONObject) jsonObject
							.get("blocks");
					if (jsonObject1.has("r0")) {
						JSONObject jsonObject2 = (JSONObject) jsonObject1
								.get("r0");
						if (jsonObject2.has("rows")) {
							JSONArray jsonArray = jsonObject2
									.getJSONArray("rows");
							System.out.println("jsonArray大小==>"
									+ jsonArray.length());
							// Only the first row is read, and its cells 0 to 4 are mapped in order
							// to the parameter_ keys. An empty rows array throws JSONException,
							// which leaves arrayList empty.
							JSONArray jsonArray2 = jsonArray.getJSONArray(0);
							HashMap<String, String> hashMap = new HashMap<String, String>();
							hashMap.put("parameter_czy",
									(String) jsonArray2.get(0));
							hashMap.put("parameter_czyname",
									(String) jsonArray2.get(1));
							hashMap.put("parameter_czyrealname",
									(String) jsonArray2.get(2));
							hashMap.put("parameter_hy",
									(String) jsonArray2.get(3));
							hashMap.put("parameter_hyname",
									(String) jsonArray2.get(4));
							commonData.arrayList.add(hashMap);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contractParse;
	}

	/**
	 * The list starts empty rather than null, so readers can check its size without a null test.
	 */
	public static class CommonData {
		public ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	}
}
