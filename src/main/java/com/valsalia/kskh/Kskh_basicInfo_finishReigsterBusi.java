/*
 * Builds the request that submits a finished company registration, identified by bspCompanyCode.
 * The caller sets the code, and prepare then sets the service path, builds the JSON body in
 * infoData and puts it, with device details from SysOsInfo, into the form data. The form carries
 * flags that mark the body as neither encrypted nor compressed.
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
 * @Description: 快速开户-基本信息-填写用户基本信息后提交
 */
public class Kskh_basicInfo_finishReigsterBusi extends BaseBusi {
	private String tail = "iPlatMBS/AgentService"   ;
	/**
	 * infoData reads this only when prepare runs, so set it first.
	 */
	public String bspCompanyCode = "";	//用户编号
	private Context context ;

	public Kskh_basicInfo_finishReigsterBusi(UiCallBack bCallBack , Context context) {
		super(bCallBack, KskhParse.class);
		this.context = context ;
	}

	@Override
	protected void prepare() {
		// The path is shared with the other request classes; finishCompanyReigster in the body is
		// what differs.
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
		String method = "finishCompanyReigster" ;
		//外层
		jsonStr = "{\"attr\":{\"projectName\":\""+projectName+"\",\"serviceName\":\""+serviceName+"\",\"operateNo\":\""+operateNo+"\",\"methodName\":\""+methodName+"\"},";
		// For C001 this gives {\"bspCompanyCode\":\"C001\"}. The next line quotes it under
		// data.value, so the server gets an escaped string. The code is inserted as it stands, and
		// a null field becomes the text null through string concatenation.
		String valueStr = "{\\\"bspCompanyCode\\\":\\\""+this.bspCompanyCode+"\\\"}";
		//内层
		jsonStr = jsonStr+"\"data\":{\"method\":\""+method+"\",\"value\":\""+valueStr+"\"}}";

		System.out.println("jsonStr---kskh-----:"+jsonStr);
		return jsonStr;
	}

	public String getBspCompanyCode() {
		return bspCompanyCode;
	}

	public void setBspCompanyCode(String bspCompanyCode) {
		this.bspCompanyCode = bspCompanyCode;
	}
}
