/*
 * Builds a request for a company's registration info, sending the login name and password under
 * the method getCompanyRegisterInfo. It uses the same endpoint path, device form fields and
 * two-level JSON envelope as the registration-apply request.
 */
package com.valsalia.kskh;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysOsInfo;
import com.valsalia.model.sysOsInfoModel;

import java.util.HashMap;
import java.util.Map;

public class Kskh_basicInfo_RegisterInfoBusi extends BaseBusi {

	private String tail = "iPlatMBS/AgentService";
	private Context context;
	public String umcLoginName = "";
	public String password = "";

	public Kskh_basicInfo_RegisterInfoBusi(UiCallBack bCallBack,
			Context context) {
		super(bCallBack, KskhParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		// reqParam holds the endpoint path; the form data that follows matches the
		// registration-apply request field for field.
		reqParam = tail;
		String parameter_postdata = infoData();

		Map<String, String> mapnormal = new HashMap<String, String>();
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

	// 值嵌在两层 JSON 字符串中，需转义两次
	private static String escape(String value) {
		// A null value comes back as null, which the concatenation in infoData writes as the text
		// null.
		if (value == null) {
			return null;
		}
		// Each of the two passes handles backslashes before quotes. For example, a"b becomes a\"b
		// and then a\\\"b, which matches the two JSON parses the value goes through.
		String once = value.replace("\\", "\\\\").replace("\"", "\\\"");
		return once.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private String infoData() {
		// 信息头
		String projectName = "spesmobile";
		String serviceName = "uatbsp";
		String operateNo = "未有编号";
		String methodName = "invokeJsonService";
		String method = "getCompanyRegisterInfo";
		// value carries only umcLoginName and password. Both must be set through the setters
		// before prepare runs, or they are sent as empty strings.
		String jsonStr = "{\"attr\":{\"projectName\":\"" + projectName
				+ "\",\"serviceName\":\"" + serviceName + "\",\"operateNo\":\""
				+ operateNo + "\",\"methodName\":\"" + methodName + "\"},"
				+ "\"data\":{\"method\":\"" + method + "\","
				+ "\"value\":\"{\\\"umcLoginName\\\":\\\"" + escape(umcLoginName)
				+ "\\\",\\\"password\\\":\\\"" + escape(password) + "\\\"}" + "\"}}";
		return jsonStr;
	}

	public String getUmcLoginName() {
		return umcLoginName;
	}

	public void setUmcLoginName(String umcLoginName) {
		this.umcLoginName = umcLoginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
