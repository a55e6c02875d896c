/*
 * Reads a survey response on top of BaseParse. After the base parse succeeds with parseType 0, it
 * copies msg and status into a new CommonData, and under attr it reads the user count, a list of
 * survey records and a three-level question tree. Each question holds its type name and a
 * partGradeList of items, and each item holds a qsSelectionList of option names. Results sit in
 * instance fields of this parser, and parse reports true only when the attr object was present and
 * fully read.
 */
package com.valsalia.common.parse;

import com.andframework.parse.BaseParse;
import com.valsalia.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiaoChaWenJuanPuse extends BaseParse{
	
	/**
	 * Replaced on each successful base parse with parseType 0, so earlier results are lost.
	 */
	public CommonData commonData;
	public DiaoChaWenJuanPuse contractParse;
	
	/**
	 * Relies on the base class having set jsonObject and parseType from data. Any missing key or
	 * wrong type inside attr throws, is printed, and yields false with commonData partly filled.
	 */
	@Override
	public boolean parse(byte[] data) {
		boolean ret = super.parse(data);
		if (ret) {
			if(parseType ==0){
				try {
					commonData = new CommonData();
					// Passes only the response size in bytes to Utils.saveToSDCard under the LOGIO
					// tag.
					Utils.saveToSDCard("LOGIO", "DiaoChaWenJuanPuse response length " + data.length);
					if (jsonObject.has("msg")) {
						commonData.msg = jsonObject.getString("msg");
					}
					if (jsonObject.has("status")) {
						commonData.status = jsonObject.getString("status");
					}
					if (jsonObject.has("attr")) {
						commonData.attr = new NoticeAttribute();
						JSONObject jo =	jsonObject.getJSONObject("attr");
						if (jo.has("userNum")) {
							commonData.attr.userNum = jo.getString("userNum");
						}
						if (jo.has("userSurvey")) {
							
							JSONArray array = jo.getJSONArray("userSurvey");
							// Each survey record becomes a map of string values; every listed key
							// must exist, since getString throws on a missing one.
							commonData.attr.arrayList = new ArrayList<HashMap<String, Object>>(); 
	                        for(int i=0;i<array.length();i++){
	                               
	                            JSONObject jso = array.getJSONObject(i);
	                   
	                            HashMap<String, Object> map = new HashMap<String, Object>();
	                            map.put("answerId", jso.getString("answerId"));
	                            map.put("validityStart", jso.getString("validityStart"));
	                            map.put("validityEnd", jso.getString("validityEnd"));
	                            map.put("submitDate", jso.getString("submitDate"));
	                            map.put("qsTitle", jso.getString("qsTitle"));
	                            map.put("surveySaveSite", jso.getString("surveySaveSite"));
	                            map.put("status", jso.getString("status"));
	                            map.put("steelClass", jso.getString("steelClass"));
	                            map.put("produceUnit", jso.getString("produceUnit"));
	                            map.put("qsSignCode", jso.getString("qsSignCode"));
	                            map.put("customName", jso.getString("customName"));
	                            map.put("linkMan", jso.getString("linkMan"));
	                            map.put("phone", jso.getString("phone"));
	                            map.put("dept", jso.getString("dept"));
	                            
	                            map.put("steelClass", jso.getString("steelClass"));
	                            map.put("produceUnit", jso.getString("produceUnit"));
	                            map.put("stockDitch", jso.getString("stockDitch"));
	                            map.put("processDitch", jso.getString("processDitch"));
	                            map.put("trafficMode", jso.getString("trafficMode"));
	                            map.put("customerAppeal", jso.getString("customerAppeal"));
	                            map.put("inputUserName", jso.getString("inputUserName"));
	                            map.put("companyCode", jso.getString("companyCode"));
	                            
	                            commonData.attr.arrayList.add(map);
	                        }
	                       
	                    }
						if (jo.has("surveyQustion")) {
							
							JSONArray jsonarray = jo.getJSONArray("surveyQustion");
							commonData.attr.QustionArrayList = new ArrayList<HashMap<String, Object>>(); 
	                        for(int i=0;i<jsonarray.length();i++){
	                               
	                            JSONObject jso = jsonarray.getJSONObject(i);
	                   
	                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
	                            // Values here are taken with get, so they keep their JSON types
	                            // instead of being turned into strings: a number stays a number
	                            // and a JSON null stays JSONObject.NULL.
	                            hashMap.put("questionTypeName", jso.get("questionTypeName"));
	                            
	                            // partGradeList must be present on every question, and
	                            // qsSelectionList on every item, or the whole parse ends in false.
	                            JSONArray twojsonarray = jso.getJSONArray("partGradeList");
	                            ArrayList<HashMap<String, Object>> twoarralist = new ArrayList<HashMap<String, Object>>();
	                            for(int j=0;j<twojsonarray.length();j++){
	                                JSONObject twojso = twojsonarray.getJSONObject(j);
	                                HashMap<String, Object> twohashMap = new HashMap<String, Object>();
	                            
	                                twohashMap.put("id", twojso.get("id"));
	                                twohashMap.put("inputContents", twojso.get("inputContents"));
	                                twohashMap.put("inputRemin", twojso.get("inputRemin"));
	                                twohashMap.put("inputStatus", twojso.get("inputStatus"));
	                                twohashMap.put("isNecessary", twojso.get("isNecessary"));
	                                twohashMap.put("questionId", twojso.get("questionId"));
	                                twohashMap.put("parentId", twojso.get("parentId"));
	                                twohashMap.put("questionName", twojso.get("questionName"));
	                                twohashMap.put("questionType", twojso.get("questionType"));
	                                twohashMap.put("selType", twojso.get("selType"));
	                                
	                                // At the innermost level each option keeps only its selName,
	                                // stored as a list of single-key maps.
	                                JSONArray threejsonarray = twojso.getJSONArray("qsSelectionList");
		                            ArrayList<HashMap<String, String>> threearrayList = new ArrayList<HashMap<String, String>>();
		                            
		                            for(int k=0;k<threejsonarray.length();k++){
		                                JSONObject threejson = threejsonarray.getJSONObject(k);
		                                
		                                HashMap<String, String> map = new HashMap<String, String>();
		                                map.put("selName", threejson.getString("selName"));
		                                
		                                threearrayList.add(map);
		                            }
	                            	
	                            	// The nested list is stored as an Object value, so readers
	                            	// must cast it back to ArrayList<HashMap<String, String>>.
	                            	twohashMap.put("qsSelectionList", threearrayList);
	                                
	                                twoarralist.add(twohashMap);
	                            }
	                            
	                            // Each question map ends with two entries: questionTypeName and
	                            // the list of item maps.
	                            hashMap.put("partGradeList", twoarralist);
	                            commonData.attr.QustionArrayList.add(hashMap);
	                        }
	                    }
						
						// True is returned only on this path, so a response with msg and status
						// but no attr still ends in false.
						return true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}
		// Reached when the base parse fails, parseType is not 0, attr is absent, or an exception
		// was caught.
		return false;
	}
	/**
	 * The inner classes are non-static, so their instances can only be created through a parser
	 * object.
	 */
	public class CommonData {
		public String status = "";
		public String msg = "";
		public NoticeAttribute attr;
	}
	
	public class NoticeAttribute {
		public String userNum = "";
		/**
		 * Survey records from userSurvey; null unless that key was present.
		 */
		public ArrayList<HashMap<String, Object>> arrayList;
	    /**
	     * Question tree from surveyQustion; null unless that key was present.
	     */
	    public ArrayList<HashMap<String, Object>> QustionArrayList;
	}

}
