/*
 * Turns a JSON service reply into nested public holder objects: CommonData with a status and a
 * data block that carries contact and company fields plus two nested models for system and user
 * processing details. parse first defers to the superclass parse, which supplies jsonObject and
 * parseType. Only when that succeeds and parseType is 0 is commonData rebuilt. Each key is copied
 * only if present, so absent keys leave fields at their defaults.
 */
package com.valsalia.kskh;

import android.util.Log;

import com.andframework.parse.BaseParse;

import org.json.JSONException;
import org.json.JSONObject;

public class KskhParse extends BaseParse{
	
	/**
	 * Holds the result of the latest successful type-0 parse; when the superclass parse fails it
	 * keeps whatever an earlier call left.
	 */
	public CommonData commonData;
	@Override
	public boolean parse(byte[] ss) {
		System.out.println("iiiiiiiiiiiiiiiii:  "+ss);
		System.out.println("NoticeParse--1");
		// The superclass parse decides whether anything is read; jsonObject used below is the
		// object it prepared.
		boolean ret = super.parse(ss);
		
		System.out.println("ret---"+ret);
		if (ret) {
			System.out.println("gogo--");
			// Other parseType values produce no commonData update.
			if (parseType == 0) {
						
						Log.i("NoticeParse",new String(ss));
						System.out.println("KskhParse----"+new String(ss));
						
						try {
							// commonData is assigned before any key is read, so a JSONException
							// partway through leaves a partly filled object in place.
							commonData = new CommonData();
							
							if (jsonObject.has("status")) {
								commonData.status = jsonObject.getString("status");
							}
							
							if(jsonObject.has("data")){
								commonData.data=new NoticeAttribute();
								// getJSONObject throws JSONException when "data" is not a JSON
								// object, which skips every remaining field.
								JSONObject jo=jsonObject.getJSONObject("data");
								
								if(jo.has("serviceName")){
									commonData.data.serviceName=jo.getString("serviceName");
								}
								
								if(jo.has("checkCode")){
									commonData.data.checkCode=jo.getString("checkCode");
								}
								
								if(jo.has("bspCompanyCode")){
									commonData.data.bspCompanyCode=jo.getString("bspCompanyCode");
								}
								
								if(jo.has("companyName")){
									commonData.data.companyName=jo.getString("companyName");
								}
								
								if(jo.has("explain")){
									commonData.data.explain=jo.getString("explain");
									
								}
								
								
								if(jo.has("fullName")){
									commonData.data.fullName=jo.getString("fullName");
								}
								
								if(jo.has("linkmantelPhone")){
									commonData.data.linkmantelPhone=jo.getString("linkmantelPhone");
								}
								
								if(jo.has("srPageModel")){
									commonData.data.srPageModel=jo.getString("srPageModel");
								}
								
								
								if(jo.has("umcLoginName")){
									commonData.data.umcLoginName=jo.getString("umcLoginName");
								}
								
								if(jo.has("zoneFlag")){
									commonData.data.zoneFlag=jo.getString("zoneFlag");
								}
								
								
								if(jo.has("srSysProcessModel")){
									// The nested system model is created only when its key exists;
									// otherwise srSysProcessModel stays null.
									commonData.data.srSysProcessModel =new sysBlocks();
									JSONObject jo1=jo.getJSONObject("srSysProcessModel");


									if(jo1.has("clientBeginTimeMillis")){
										commonData.data.srSysProcessModel.clientBeginTimeMillis=jo1.getString("clientBeginTimeMillis");
									}
									
									
									if(jo1.has("clientEndTimeMillis")){
										commonData.data.srSysProcessModel.clientEndTimeMillis=jo1.getString("clientEndTimeMillis");
									}
									
									if(jo1.has("methodName")){
										commonData.data.srSysProcessModel.methodName=jo1.getString("methodName");
									}
									
									
									if(jo1.has("serverBeginTimeMillis")){
										commonData.data.srSysProcessModel.serverBeginTimeMillis=jo1.getString("serverBeginTimeMillis");
									}
									
									
									if(jo1.has("serverEndTimeMillis")){
										commonData.data.srSysProcessModel.serverEndTimeMillis=jo1.getString("serverEndTimeMillis");
									}
									
									if(jo1.has("serviceClassName")){
										commonData.data.srSysProcessModel.serviceClassName=jo1.getString("serviceClassName");
									}
									
									if(jo1.has("serviceName")){
										commonData.data.srSysProcessModel.serviceName=jo1.getString("serviceName");
									}
									
									if(jo1.has("serviceProcessId")){
										commonData.data.srSysProcessModel.serviceProcessId=jo1.getString("serviceProcessId");
									}
								}
								
								
								if(jo.has("srUserProcessModel")){
									
									// Likewise, srUserProcessModel stays null unless the reply
									// carries this key.
									commonData.data.srUserProcessModel = new userBlocks();
									JSONObject jo2=jo.getJSONObject("srUserProcessModel");

									if(jo2.has("errorCode")){
										commonData.data.srUserProcessModel.errorCode=jo2.getString("errorCode");
									}
									
									if(jo2.has("exceptionClass")){
										commonData.data.srUserProcessModel.exceptionClass=jo2.getString("exceptionClass");
									}
									
									if(jo2.has("exceptionMessage")){
										commonData.data.srUserProcessModel.exceptionMessage=jo2.getString("exceptionMessage");
									}
									
									if(jo2.has("resultChineseDesc")){
										commonData.data.srUserProcessModel.resultChineseDesc=jo2.getString("resultChineseDesc");
									}
									
									if(jo2.has("resultCode")){
										commonData.data.srUserProcessModel.resultCode=jo2.getString("resultCode");
										
									}
									
									
									if(jo2.has("resultDesc")){
										commonData.data.srUserProcessModel.resultDesc=jo2.getString("resultDesc");
									}
									
									
									if(jo2.has("resultDescBundle")){
										commonData.data.srUserProcessModel.resultDescBundle=jo2.getString("resultDescBundle");
									}
									
									if(jo2.has("userBeginTimeMillis")){
										commonData.data.srUserProcessModel.userBeginTimeMillis=jo2.getString("userBeginTimeMillis");
									}
									
									if(jo2.has("userEndTimeMillis")){
										commonData.data.srUserProcessModel.userEndTimeMillis=jo2.getString("userEndTimeMillis");
									}								
									
									if(jo2.has("userTimeSepType")){
										commonData.data.srUserProcessModel.userTimeSepType=jo2.getString("userTimeSepType");
									}
								}
								
							}
							
						} catch (JSONException e) {
							// The exception is printed and not rethrown, so callers see only the
							// partial commonData.
							e.printStackTrace();
						}
			}
		}
		return false;
	}
	
	
	/**
	 * Inner (non-static) classes, so their instances are created through this parser as parse
	 * does.
	 */
	public class CommonData {
		public String status;
		public NoticeAttribute data;
	}
	
	public class NoticeAttribute{
		
		public String explain;             //说明  data
		/**
		 * serviceName and checkCode start as empty strings, so a reply lacking them yields ""
		 * rather than null; every other field stays null when absent.
		 */
		public String serviceName="";     //服务名称
		public sysBlocks srSysProcessModel; //数据模块  object
		public userBlocks srUserProcessModel;    //消息模块 object
		public String checkCode="";
		public String bspCompanyCode;
		public String companyName;
		public String fullName;
		public String linkmantelPhone;
		public String srPageModel;
		public String umcLoginName;
		public String zoneFlag;
	}
    
	
	/**
	 * All values, including the millisecond timestamps, are kept as the strings returned by
	 * getString, with no numeric conversion.
	 */
	public class sysBlocks{
		public String clientBeginTimeMillis;
		public String clientEndTimeMillis;
		public String methodName;
		public String serverBeginTimeMillis;
		public String serverEndTimeMillis;
		public String serviceClassName;
		public String serviceName;
		public String serviceProcessId;
	}
	
	/**
	 * Filled from srUserProcessModel; result codes and timestamps are also stored as strings.
	 */
	public class userBlocks{
		public String errorCode;
		public String exceptionClass;
		public String exceptionMessage;
		public String resultChineseDesc;             //说明
		public String resultCode;     //说明码
		public String resultDesc;     //说明
		public String resultDescBundle;
		public String userBeginTimeMillis;
		public String userEndTimeMillis;
		public String userTimeSepType;
	}

}
