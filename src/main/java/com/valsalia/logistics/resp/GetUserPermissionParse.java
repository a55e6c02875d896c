/*
 * Parses a user-permission JSON reply into shared static state. Each call replaces the static
 * instance and commonData, then copies data.userNum and data.status when present. Callers read the
 * values from the static commonData, because the returned object has no fields of its own.
 */
package com.valsalia.logistics.resp;

import org.json.JSONObject;

public class GetUserPermissionParse {
	public static  String decryptData;
	public static  GetUserPermissionParse getUserPermissionParse;
	public static  CommonData commonData;
	
	
	public static class CommonData{
		public Data data;
	}
	public static class Data{
		public String userNum = "";
		public String status = "";
	}
	/**
	 * Any exception is printed and swallowed, including a ClassCastException from a non-string
	 * value. The new instance is still returned, and unset fields stay empty strings.
	 */
	public static GetUserPermissionParse parse(String result) {
		try {
			getUserPermissionParse = new GetUserPermissionParse();
			commonData = new CommonData();
			commonData.data = new Data();
			JSONObject jsonObject = new JSONObject(result);
			/*
			 * {"status":"1","data":{"userNum":"...","status":"1"},
			 * "msg":"真实用户新登录初始化成功"}
			 */
			if (jsonObject.has("data")) {
				JSONObject jo = (JSONObject) jsonObject.get("data");
				if (jo.has("userNum")) {
					commonData.data.userNum = (String) jo.get("userNum");
				}
				if (jo.has("status")) {// status
					commonData.data.status = (String) jo.get("status");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getUserPermissionParse;
	}
	

}
