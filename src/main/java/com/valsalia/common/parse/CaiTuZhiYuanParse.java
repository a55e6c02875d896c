/*
 * Turns one server response string into a shared CommonData holding either a list of resource rows
 * or the field values of a single resource. parse first tries to decrypt the input into
 * decryptData, then reads the outer JSON from the argument itself and unwraps the nested JSON text
 * under dataString. It fills commonData.arrayList from resourceList and commonData.arrayList2 from
 * resource. All results live in static fields, so each call replaces what the previous call left,
 * and callers read commonData after parse returns.
 */
package com.valsalia.common.parse;

import android.text.TextUtils;
import android.util.Log;

import com.valsalia.common.caitubusi.JQEncryptUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaiTuZhiYuanParse{
	
	/**
	 * Holds the decrypted input when decryption succeeds, otherwise the input unchanged; the JSON
	 * below is built from the argument, not from this value.
	 */
	public static String decryptData;
	public static CommonData commonData;
	
	/**
	 * The instance returned by parse carries no data of its own; results are read from the static
	 * commonData.
	 */
	public static CaiTuZhiYuanParse contractParse;
	
	/**
	 * Inner JSON text taken from the dataString key; it keeps the value from an earlier call if
	 * the current response lacks that key.
	 */
	public static  String dataString = "";
	
	/**
	 * parse does not write these statics: the resource block reads into locals of the same names,
	 * which shadow them.
	 */
	public static String apnChinese = "";
	public static String priceBaseDate = "";
	public static String wzstr2 = "";
	public static String zyh = "";//资源号
	public static String ck = "";//仓库名称

	/**
	 * Returns the instance even when parsing fails. A JSONException from a missing key or
	 * malformed text is printed and stops filling at that point, so commonData may be partly
	 * filled, for example arrayList holding only the rows read before a bad one.
	 */
	public static CaiTuZhiYuanParse parse(String xml) {
		decryptData = xml;
		try {
			decryptData = JQEncryptUtil.decrypt(xml);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			contractParse = new CaiTuZhiYuanParse();
			commonData = new CommonData();
			// The outer object comes from the argument as given, and its dataString value is
			// itself JSON text that is parsed a second time.
			JSONObject jsonObjectall = new JSONObject(xml);
			if (jsonObjectall.has("dataString")) {
				// The cast needs the value to be a JSON string; a nested object here would throw
				// ClassCastException, which the JSONException handler does not catch.
				dataString = (String) jsonObjectall.get("dataString");
				Log.d("dataString======>", dataString);
				JSONObject jsonObject = new JSONObject(dataString);
				
				if (jsonObject.has("resourceList")) {
					JSONArray jsonArray = jsonObject.getJSONArray("resourceList");
					// A fresh list is made on each call. getString throws if any listed key is
					// missing from a row, which ends the loop with only the rows added so far.
					commonData.arrayList = new ArrayList<HashMap<String, String>>();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jo = jsonArray.getJSONObject(i);
						
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("pm", jo.getString("pm")); //品名
						map.put("basicType", jo.getString("basicType")); //基体
						map.put("cz", jo.getString("cz")); //材质
						map.put("color", jo.getString("color")); //颜色
						map.put("paintTypeTC", jo.getString("paintTypeTC")); //工艺
						map.put("coatStructure", jo.getString("coatStructure")); //涂层结构
						map.put("coatWeight", jo.getString("coatWeight")); //涂层重量
						map.put("hzjc", jo.getString("hzjc")); //简称
						map.put("dj3", jo.getString("dj3")); //单价
						map.put("weightBysl", jo.getString("weightBysl")); //重量
						map.put("gg", jo.getString("gg")); //规格
						map.put("htfphm", jo.getString("htfphm"));
						commonData.arrayList.add(map);
					}
				}
				
				if (jsonObject.has("resource")) {
					// The list is created before the fields are read, so a missing key below
					// leaves it empty rather than null.
					commonData.arrayList2 = new ArrayList<String>();

					JSONObject jo2 = jsonObject.getJSONObject("resource");
					Log.d("jo2", jo2.toString());
					String pm = jo2.getString("pm"); // 品名
					String basicType = jo2.getString("basicType"); // 基体
					String cz = jo2.getString("cz"); // 材质
					String color = jo2.getString("color"); // 颜色
					String paintTypeTC = jo2.getString("paintTypeTC"); // 工艺
					String coatStructure = jo2.getString("coatStructure"); // 涂层结构
					String hzjc = jo2.getString("hzjc"); // 简称
					String coatWeight = jo2.getString("coatWeight"); // 涂层重量
					String dj3 = jo2.getString("dj3"); // 单价
					String weightBysl = jo2.getString("weightBysl"); // 重量
					String gg = jo2.getString("gg"); // 规格
					String apnChinese = jo2.getString("apnChinese"); // 企业名称
					String rkrq = jo2.getString("rkrq");// 时间
					String wzstr2 = jo2.getString("wzstr2"); // 执行标准
					String zyh = jo2.getString("zyh");// 资源号
					String ck = jo2.getString("ck");// 仓库名称
					String wzstr5 = jo2.getString("wzstr5");// 收货地（单号）
					String htfphm = jo2.getString("htfphm");// 合同号
					String gpls = jo2.getString("gpls");// 钢卷流水
					String id = jo2.getString("id");// ID号
					String kbh = jo2.getString("kbh");// 捆包号

					// Each empty value is reset to the empty string, so every slot added below
					// holds a string.
					if (TextUtils.isEmpty(pm)) {
						pm = "";
					}
					if (TextUtils.isEmpty(basicType)) {
						basicType = "";
					}
					if (TextUtils.isEmpty(coatStructure)) {
						coatStructure = "";
					}
					if (TextUtils.isEmpty(hzjc)) {
						hzjc = "";
					}
					if (TextUtils.isEmpty(coatWeight)) {
						coatWeight = "";
					}
					if (TextUtils.isEmpty(dj3)) {
						dj3 = "";
					}
					if (TextUtils.isEmpty(cz)) {
						cz = "";
					}
					if (TextUtils.isEmpty(color)) {
						color = "";
					}
					if (TextUtils.isEmpty(paintTypeTC)) {
						paintTypeTC = "";
					}
					if (TextUtils.isEmpty(weightBysl)) {
						weightBysl = "";
					}
					if (TextUtils.isEmpty(gg)) {
						gg = "";
					}
					if (TextUtils.isEmpty(apnChinese)) {
						apnChinese = "";
					}
					if (TextUtils.isEmpty(rkrq)) {
						rkrq = "";
					}
					if (TextUtils.isEmpty(wzstr2)) {
						wzstr2 = "";
					}
					if (TextUtils.isEmpty(zyh)) {
						zyh = "";
					}
					if (TextUtils.isEmpty(ck)) {
						ck = "";
					}
					if (TextUtils.isEmpty(wzstr5)) {
						wzstr5 = "";
					}
					if (TextUtils.isEmpty(htfphm)) {
						htfphm = "";
					}
					if (TextUtils.isEmpty(gpls)) {
						gpls = "";
					}
					if (TextUtils.isEmpty(id)) {
						id = "";
					}
					if (TextUtils.isEmpty("kbh")) {
						kbh = "";
					}

					// Positions are fixed, from pm at index 0 to kbh at index 20, which is 21
					// entries. Readers index arrayList2 by position, for example get(8) for dj3
					// and get(14) for zyh.
					commonData.arrayList2.add(0, pm);
					commonData.arrayList2.add(1, basicType);
					commonData.arrayList2.add(2, cz);
					commonData.arrayList2.add(3, color);
					commonData.arrayList2.add(4, paintTypeTC);
					commonData.arrayList2.add(5, coatStructure);
					commonData.arrayList2.add(6, coatWeight);
					commonData.arrayList2.add(7, hzjc);
					commonData.arrayList2.add(8, dj3);
					commonData.arrayList2.add(9, weightBysl);
					commonData.arrayList2.add(10, gg);
					commonData.arrayList2.add(11, apnChinese);
					commonData.arrayList2.add(12, rkrq);
					commonData.arrayList2.add(13, wzstr2);
					commonData.arrayList2.add(14, zyh);
					commonData.arrayList2.add(15, ck);
					commonData.arrayList2.add(16, wzstr5);
					commonData.arrayList2.add(17, htfphm);
					commonData.arrayList2.add(18, gpls);
					commonData.arrayList2.add(19, id);
					commonData.arrayList2.add(20, kbh);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contractParse;
	}

	/**
	 * Container filled by parse; either list stays null when its key is absent from the response.
	 */
	public static class CommonData {
	    public ArrayList<HashMap<String, String>> arrayList;//返回资源区列表的数据
	    public ArrayList<String> arrayList2;//返回单个资源的数据
	}

}
