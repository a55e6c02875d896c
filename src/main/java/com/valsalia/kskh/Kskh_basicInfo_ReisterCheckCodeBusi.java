/*
 * Builds the request that asks the server to send a registration check code to a mobile number. A
 * caller sets phoneNum, and prepare then sets the service path, builds the JSON body in infoData
 * and puts it, with device details from SysOsInfo, into the form data. The number is read only
 * when prepare runs, so it has to be set before then.
 */
package com.valsalia.kskh;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysOsInfo;
import com.valsalia.model.sysOsInfoModel;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 快速开户-基本信息-提交校验码
 */
public class Kskh_basicInfo_ReisterCheckCodeBusi extends BaseBusi {
	private String tail = "iPlatMBS/AgentService"   ;
	public String phoneNum = "";	//手机号码
	private Context context ;

	/**
	 * Keeps the context because prepare needs it later to read device and network details through
	 * SysOsInfo.
	 */
	public Kskh_basicInfo_ReisterCheckCodeBusi(UiCallBack bCallBack , Context context) {
		super(bCallBack, KskhParse.class);
		this.context = context ;
	}

	@Override
	protected void prepare() {
		// Every request class here uses this same path; they differ only in the JSON body.
		reqParam = tail;
		String parameter_postdata = infoData();	//参数
		Map<String, String> mapnormal = new HashMap<String, String>();
		//获取平台信息
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);

		mapnormal.put("appcode", soim.getKsappcode());
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		mapnormal.put("datatype", "json/xml");
		mapnormal.put("parameter_postdata", parameter_postdata);
		mapnormal.put("network", soim.getNetwork());
		mapnormal.put("os", soim.getOs());
		mapnormal.put("osVersion", soim.getOsVersion());
		mapnormal.put("resolution1", soim.getResolution1());
		mapnormal.put("resolution2", soim.getResolution2());
		mapnormal.put("deviceid", soim.getDeviceid());
		setFormData(mapnormal);
	}

	/**
	 * 参数json
	 * @return
	 */
	private String infoData(){
		String jsonStr = "" ;
		String projectName = "spesmobile" ;
		String serviceName = "uatbsp" ;
		String operateNo = "未有编号" ;
		String methodName = "invokeJsonService" ;
		String method = "noticeCompanyReisterCheckCode" ;
		//外层
		jsonStr = "{\"attr\":{\"projectName\":\""+projectName+"\",\"serviceName\":\""+serviceName+"\",\"operateNo\":\""+operateNo+"\",\"methodName\":\""+methodName+"\"},";
		// For 123 this gives {\"mobileNum\":\"123\"}. The next line wraps it in quotes under
		// data.mobileNum, so the server receives an escaped string rather than a nested object.
		String valueStr = "{\\\"mobileNum\\\":\\\""+this.phoneNum+"\\\"}";	//数字为手机号码
		//内层
		jsonStr = jsonStr+"\"data\":{\"method\":\""+method+"\",\"mobileNum\":\""+valueStr+"\"}}";

		System.out.println("jsonStr---kskh-----:"+jsonStr);
		return jsonStr;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
