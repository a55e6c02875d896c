/*
 * Builds the request that asks the server to check a company name. The caller sets companyname,
 * and prepare then sets the service path, builds the JSON body in infoData and puts it, with
 * device details from SysOsInfo, into the form data. The attr part of the body holds fixed
 * project, service and invoke-method names. The data part holds the operation name and the company
 * name.
 */
package com.valsalia.kskh;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysOsInfo;
import com.valsalia.model.sysOsInfoModel;

import java.util.HashMap;
import java.util.Map;

import static com.valsalia.common.Utils.escapeJsonString;

/**
 * @Description: 快速开户-基本信息-检查公司名称
 */
public class Kskh_basicInfo_checkCompanyNameBusi extends BaseBusi {
	private String tail = "iPlatMBS/AgentService"   ;
	/**
	 * This field is public and also has a setter. A null value reaches the body as the text null,
	 * through String.valueOf in infoData.
	 */
	public String companyname = "";	//公司名称
	private Context context ;

	public Kskh_basicInfo_checkCompanyNameBusi(UiCallBack bCallBack , Context context) {
		super(bCallBack, KskhParse.class);
		this.context = context ;
	}

	@Override
	protected void prepare() {
		// The path is the same as in the other request classes, so the operation is chosen by
		// data.method in the body.
		reqParam = tail;
		String parameter_postdata = infoData();	//参数
		Map<String, String> mapnormal = new HashMap<String, String>();
		//获取平台信息
		SysOsInfo sysOsInfos = new SysOsInfo();
		// soim supplies the appcode and the device fields that are sent next to the body.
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
		// Names the server operation; it goes into data.method of the inner layer.
		String method = "checkCompanyName" ;
		//外层
		jsonStr = "{\"attr\":{\"projectName\":\""+projectName+"\",\"serviceName\":\""+serviceName+"\",\"operateNo\":\""+operateNo+"\",\"methodName\":\""+methodName+"\"},";
		// For "ABC" this gives "value":"{\"value\":\"ABC\"}", an escaped string rather than a
		// nested object. The name is escaped twice, once for each level of quoting.
		String valueStr = "{\\\"value\\\":\\\""+escapeJsonString(escapeJsonString(String.valueOf(this.companyname)))+"\\\"}";	//字符串为公司名称
		//内层
		jsonStr = jsonStr+"\"data\":{\"method\":\""+method+"\",\"value\":\""+valueStr+"\"}}";

		// Prints the finished body to standard output before it is returned to prepare.
		System.out.println("jsonStr---kskh-----:"+jsonStr);
		return jsonStr;
	}


	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
}
