/*
 * Builds the request that submits a company registration, holding the form values in public fields
 * that the activity fills through setters. prepare aims the request at the AgentService path and
 * fixes openFlag to 1 and zoneFlag to 0. It then turns every field into a JSON envelope through
 * infoData and wraps that, with device details from SysOsInfo, as form data. The reply is parsed
 * as KskhParse and delivered to the UiCallBack given to the constructor.
 */
package com.valsalia.kskh;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysOsInfo;
import com.valsalia.model.sysOsInfoModel;

import java.util.HashMap;
import java.util.Map;

/*
 * 
 * 提交公司信息
 */
public class Kskh_basicInfo_RegisterApplyBusi extends BaseBusi {

	private String tail = "iPlatMBS/AgentService";
	private Context context;
	// 请求
	public String openFlag = "";
	public String zoneFlag = "";
	public String fullname = "";// 公司名称
	public String companyName = "";// 简称
	public String umcLoginName = "";// 用户名
	public String password = ""; // 登录密码
	public String linkmantelPhone = "";// 手机号
	public String segNo = "";
	public String channelCode = "";
	public String bspCompanyCode = "";

	public Kskh_basicInfo_RegisterApplyBusi(UiCallBack bCallBack,
			Context context) {
		super(bCallBack, KskhParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = tail;
		// prepare overwrites both flags every time it runs, so values passed to setOpenFlag or
		// setZoneFlag never reach the request.
		openFlag = "1";
		zoneFlag = "0";
		// infoData reads the fields when it is called, so it must run after the flags above are
		// set.
		String parameter_postdata = infoData();

		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		mapnormal.put("appcode", soim.getKsappcode());
		// The encryption and compression flags are both the string false, so parameter_postdata
		// goes out as the plain JSON text.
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
		// A null field comes back as null, which the concatenation in infoData writes as the text
		// null.
		if (value == null) {
			return null;
		}
		// Each pass replaces backslashes before quotes; otherwise the backslash just added before
		// a quote would be doubled as well. Trace for a"b: pass one gives a\"b and pass two gives
		// a\\\"b. The outer JSON parse turns that back into a\"b, and the inner parse into a"b.
		String once = value.replace("\\", "\\\\").replace("\"", "\\\"");
		return once.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private String infoData() {
		// 信息头
		String projectName = "spesmobile";
		String serviceName = "uatbsp";
		String operateNo = "未有编号";
		String methodName = "invokeJsonService";
		String method = "submitCompanyRegisterApply";
		// The outer object has an attr header with fixed names, and a data object with the method
		// and a value. That value is a whole JSON object written inside a string, which is why
		// each field passes through escape twice. Fields never set, such as segNo, are sent as
		// empty strings.
		String jsonStr = "{\"attr\":{\"projectName\":\"" + projectName
				+ "\",\"serviceName\":\"" + serviceName + "\",\"operateNo\":\""
				+ operateNo + "\",\"methodName\":\"" + methodName + "\"},"
				+ "\"data\":{\"method\":\"" + method + "\","
				+ "\"value\":\"{\\\"openFlag\\\":\\\"" + escape(openFlag)
				+ "\\\",\\\"zoneFlag\\\":\\\"" + escape(zoneFlag)
				+ "\\\",\\\"fullname\\\":\\\"" + escape(fullname)
				+ "\\\",\\\"companyName\\\":\\\"" + escape(companyName)
				+ "\\\",\\\"umcLoginName\\\":\\\"" + escape(umcLoginName)
				+ "\\\",\\\"password\\\":\\\"" + escape(password)
				+ "\\\",\\\"linkmantelPhone\\\":\\\"" + escape(linkmantelPhone)
				+ "\\\",\\\"segNo\\\":\\\"" + escape(segNo)
				+ "\\\",\\\"channelCode\\\":\\\"" + escape(channelCode)
				+ "\\\",\\\"bspCompanyCode\\\":\\\"" + escape(bspCompanyCode) + "\\\"}"
				+ "\"}}";
		return jsonStr;
	}

	public String getOpenFlag() {
		return openFlag;
	}

	public void setOpenFlag(String openFlag) {
		this.openFlag = openFlag;
	}

	public String getZoneFlag() {
		return zoneFlag;
	}

	public void setZoneFlag(String zoneFlag) {
		this.zoneFlag = zoneFlag;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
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

	public String getLinkmantelPhone() {
		return linkmantelPhone;
	}

	public void setLinkmantelPhone(String linkmantelPhone) {
		this.linkmantelPhone = linkmantelPhone;
	}

	public String getSegNo() {
		return segNo;
	}

	public void setSegNo(String segNo) {
		this.segNo = segNo;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getBspCompanyCode() {
		return bspCompanyCode;
	}

	public void setBspCompanyCode(String bspCompanyCode) {
		this.bspCompanyCode = bspCompanyCode;
	}

}
