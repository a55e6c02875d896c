/*
 * Reads a shopping-cart list response. After a decrypt attempt it parses the nested dataString
 * JSON from the argument, stores msg, and turns every row of blocks.r0.rows into a map of nine
 * named string cells. Output goes to the static commonData, which each call replaces.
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
 * 购物车列表解析
 */
public class ShoppingCartListParse {

	public static String decryptData;
	public static CommonData commonData;

	public static ShoppingCartListParse contractParse;
	public static String dataString = "";

	public static ShoppingCartListParse parse(String xml) {
		decryptData = xml;
		try {
			decryptData = JQEncryptUtil.decrypt(xml);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("decryptData======>", decryptData);
		try {
			contractParse = new ShoppingCartListParse();
			commonData = new CommonData();
			JSONObject jsonObjectall = new JSONObject(xml);
			if (jsonObjectall.has("dataString")) {
				dataString = (String) jsonObjectall.get("dataString");
				Log.d("dataString======>", dataString);
				JSONObject jsonObject = new JSONObject(dataString);
				if (jsonObject.has("msg")) {
					commonData.msg = jsonObject.getString("msg");
					Log.d("commonData.msg======>", commonData.msg);
				}
				if (jsonObject.has("blocks")) {
					JSONObject jsonObject1 = (JSONObject) jsonObject
							.get("blocks");
					if (jsonObject1.has("r0")) {
						JSONObject jsonObject2 = (JSONObject) jsonObject1
								.get("r0");
						if (jsonObject2.has("rows")) {
							JSONArray jsonArray = jsonObject2
									.getJSONArray("rows");
							// The list is created as soon as rows exists, so an empty rows array
							// yields an empty list while a missing rows key leaves it null.
							commonData.arrayList = new ArrayList<HashMap<String, String>>();
							System.out.println("jsonArray大小==>"
									+ jsonArray.length());
							if (jsonArray.length() != 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONArray jsonArray2 = jsonArray
											.getJSONArray(i);
									HashMap<String, String> hashMap = new HashMap<String, String>();
									// Cells 0 to 8 are read by position and mapped in order to mj,
									// zsl, zzl, zje, gpls, htfphm, flag, yjzt and yjdh. A row with
									// fewer than nine cells throws, which ends the loop with the
									// rows already added.
									hashMap.put("mj",
											(String) jsonArray2.get(0));
									hashMap.put("zsl",
											(String) jsonArray2.get(1));
									hashMap.put("zzl",
											(String) jsonArray2.get(2));
									hashMap.put("zje",
											(String) jsonArray2.get(3));
									hashMap.put("gpls",
											(String) jsonArray2.get(4));
									hashMap.put("htfphm",
											(String) jsonArray2.get(5));
									hashMap.put("flag",
											(String) jsonArray2.get(6));
									hashMap.put("yjzt",
											(String) jsonArray2.get(7));
									hashMap.put("yjdh",
											(String) jsonArray2.get(8));

									commonData.arrayList.add(hashMap);
								}

							}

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
	 * msg stays the empty string when the response has no msg key.
	 */
	public static class CommonData {
		public String msg = "";
		public ArrayList<HashMap<String, String>> arrayList;
	}
}
