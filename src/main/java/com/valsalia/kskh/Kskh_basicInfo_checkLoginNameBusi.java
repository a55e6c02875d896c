/*
 * Builds the request that asks the server to check a login name. The caller sets loginName, and
 * prepare then sets the service path, builds the JSON body in infoData and puts it, with device
 * details from SysOsInfo, into the form data. Apart from the operation name checkLoginName and the
 * field it reads, the body has the same shape as the company-name check.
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
 * @Description: 快速开户-基本信息-检查登录名
 */
public class Kskh_basicInfo_checkLoginNameBusi extends BaseBusi {
	private String tail = "iPlatMBS/AgentService"   ;
	/**
	 * infoData reads this when prepare runs, so it must be set before the request is prepared. A
	 * null value is sent as the text null.
	 */
	public String loginName = "";	//登录名
	private Context context ;

	public Kskh_basicInfo_checkLoginNameBusi(UiCallBack bCallBack , Context context) {
		super(bCallBack, KskhParse.class);
		// The context is used only in prepare, where SysOsInfo reads platform details from it.
		this.context = context ;
	}

	@Override
	protected void prepare() {
		// The request path is shared with the other request classes; the body selects the
		// operation.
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
		// Names the server operation, placed in data.method next to the escaped login-name string.
		String method = "checkLoginName" ;
		//外层
		jsonStr = "{\"attr\":{\"projectName\":\""+projectName+"\",\"serviceName\":\""+serviceName+"\",\"operateNo\":\""+operateNo+"\",\"methodName\":\""+methodName+"\"},";
		// For "user01" this gives "value":"{\"value\":\"user01\"}", an escaped string rather than
		// a nested object. The name is escaped once for the inner JSON and once more for the
		// outer string.
		String valueStr = "{\\\"value\\\":\\\""+escapeJsonString(escapeJsonString(String.valueOf(this.loginName)))+"\\\"}";	//字符串为登录名
		//内层
		jsonStr = jsonStr+"\"data\":{\"method\":\""+method+"\",\"value\":\""+valueStr+"\"}}";

		// Prints the whole body to standard output, then hands it to prepare for
		// parameter_postdata.
		System.out.println("jsonStr---kskh-----:"+jsonStr);
		return jsonStr;
	}


	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}
