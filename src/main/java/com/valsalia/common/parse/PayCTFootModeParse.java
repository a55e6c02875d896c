/*
 * Reads a payment-mode response from the nested dataString JSON, which holds msg and a blocks
 * array. Each of the first two blocks, keyed r0 and r1, gives at most one address-like row, and
 * the third block, keyed r2, gives the payment-mode code. parse fills the static commonData with
 * those rows in block order and with zffs, then returns a new instance that holds nothing itself.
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
 * 获取订单支付方式
 */
public class PayCTFootModeParse {
	public static String decryptData;
	public static CommonData commonData;

	public static PayCTFootModeParse contractParse;
	public static String dataString = "";

	public static PayCTFootModeParse parse(String xml) {
		decryptData = xml;
		try {
			decryptData = JQEncryptUtil.decrypt(xml);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("decryptData======>", decryptData);
		try {
			contractParse = new PayCTFootModeParse();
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
					commonData.arrayList = new ArrayList<HashMap<String, String>>();
					JSONArray jsonarray = (JSONArray) jsonObject.get("blocks");
					System.out.println("jsonarray大小==>" + jsonarray.length());
					for (int i = 0; i < jsonarray.length(); i++) {
						// Block i must carry the key r followed by its index, so block 1 is read
						// under r1; a block with another key is skipped.
						if (i < 2) {
							JSONObject jsonObject1 = jsonarray.getJSONObject(i);
							if (jsonObject1.has("r" + i)) {
								JSONObject jsonObject2 = (JSONObject) jsonObject1
										.get("r" + i);
								if (jsonObject2.has("rows")) {
									JSONArray jsonArray = jsonObject2
											.getJSONArray("rows");
									System.out.println("jsonArray大小==>"
											+ jsonArray.length());
									// Empty rows are skipped, so arrayList may hold zero, one or
									// two maps. Only row 0 is read, taking cells 0 to 8 as
									// strings, and a non-string cell throws ClassCastException,
									// which is not caught.
									if (jsonArray.length() != 0) {
										JSONArray jsonArray2 = jsonArray
												.getJSONArray(0);
										HashMap<String, String> hashMap = new HashMap<String, String>();
										hashMap.put("id",
												(String) jsonArray2.get(0));
										hashMap.put("name",
												(String) jsonArray2.get(1));
										hashMap.put("addrdetail",
												(String) jsonArray2.get(2));
										hashMap.put("contact",
												(String) jsonArray2.get(3));
										hashMap.put("tel",
												(String) jsonArray2.get(4));
										hashMap.put("Type",
												(String) jsonArray2.get(5));
										hashMap.put("zt",
												(String) jsonArray2.get(6));
										hashMap.put("Default",
												(String) jsonArray2.get(7));
										hashMap.put("IsSelf",
												(String) jsonArray2.get(8));
										commonData.arrayList.add(hashMap);
									}

								}
							}
						}

						// Blocks past index 2 are looped over but ignored.
						if (i == 2) {
							JSONObject jsonObject1 = jsonarray.getJSONObject(i);
							if (jsonObject1.has("r2")) {
								JSONObject jsonObject2 = (JSONObject) jsonObject1
										.get("r2");
								if (jsonObject2.has("rows")) {
									JSONArray jsonArray = jsonObject2
											.getJSONArray("rows");
									System.out.println("jsonArray大小==>"
											+ jsonArray.length());
									if (jsonArray.length() != 0) {
										JSONArray jsonArray2 = jsonArray
												.getJSONArray(0);
										// zffs stays the empty string when r2 or its rows are
										// absent or empty.
										commonData.zffs = jsonArray2
												.getString(0);
									}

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

	public static class CommonData {
		public String msg = "";
		public String zffs = "";
		public ArrayList<HashMap<String, String>> arrayList;
	}
}
