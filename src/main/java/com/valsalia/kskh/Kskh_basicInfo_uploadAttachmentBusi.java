/*
 * Builds the request that uploads one attachment for a company registration. The caller sets four
 * string fields: company code, file name, attachment type and the file data. prepare then sets the
 * service path, builds the JSON body in infoData and puts it, with device details from SysOsInfo,
 * into the form data. The file data travels as text inside the JSON body, so it has to be in
 * string form before it is set.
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
 * @Description: 快速开户-基本信息-上传附件
 */
public class Kskh_basicInfo_uploadAttachmentBusi extends BaseBusi {
	private String tail = "iPlatMBS/AgentService"   ;
	public String bspCompanyCode = "";	// 用户编号
	public String attachFileName = "";	// 附件名称
	public String attachmentType = "";	// 附件类型
	/**
	 * The name suggests a stream, but the field holds the attachment data as a String and is sent
	 * inside the body.
	 */
	public String fileInputStream = "";	// 附件数据
	private Context context ;

	public Kskh_basicInfo_uploadAttachmentBusi(UiCallBack bCallBack , Context context) {
		super(bCallBack, KskhParse.class);
		this.context = context ;
	}

	@Override
	protected void prepare() {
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
		String method = "uploadCompanyAttachment" ;
		//外层
		jsonStr = "{\"attr\":{\"projectName\":\""+projectName+"\",\"serviceName\":\""+serviceName+"\",\"operateNo\":\""+operateNo+"\",\"methodName\":\""+methodName+"\"},";

		// Builds one escaped JSON string with four keys in this order, for example
		// {\"bspCompanyCode\":\"C001\",\"attachFileName\":\"a.jpg\",...}. Quotes and backslashes in
		// values are escaped for both the inner and the outer string.
		StringBuffer sb= new StringBuffer();
		// Each value passes through jsonEscape twice: once for the inner JSON and once for the
		// outer string that encloses it. Only the last key closes the object, so it has no
		// trailing comma.
		sb.append("{\\\"bspCompanyCode\\\":\\\""+jsonEscape(jsonEscape(this.bspCompanyCode))+"\\\",");
		sb.append("\\\"attachFileName\\\":\\\""+jsonEscape(jsonEscape(this.attachFileName))+"\\\",");
		sb.append("\\\"attachmentType\\\":\\\""+jsonEscape(jsonEscape(this.attachmentType))+"\\\",");
		sb.append("\\\"fileInputStream\\\":\\\""+jsonEscape(jsonEscape(this.fileInputStream))+"\\\"}");
		// valueStr already holds escaped quotes, so it can sit inside the quoted data.value of the
		// outer JSON.
		String valueStr = sb.toString();
		//内层
		jsonStr = jsonStr+"\"data\":{\"method\":\""+method+"\",\"value\":\""+valueStr+"\"}}";

		System.out.println("jsonStr---kskh-----:"+jsonStr);
		return jsonStr;
	}

	/**
	 * Backslashes are doubled before quotes are escaped; in the other order, the backslash added
	 * before each quote would be doubled too. For example, a"b becomes a\"b after one call and
	 * a\\\"b after two. A null argument comes back as the text null, through String.valueOf.
	 */
	private static String jsonEscape(String s) {
		return String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"");
	}

	public String getBspCompanyCode() {
		return bspCompanyCode;
	}

	public void setBspCompanyCode(String bspCompanyCode) {
		this.bspCompanyCode = bspCompanyCode;
	}

	public String getAttachFileName() {
		return attachFileName;
	}

	public void setAttachFileName(String attachFileName) {
		this.attachFileName = attachFileName;
	}

	public String getAttachmentType() {
		return attachmentType;
	}

	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	public String getFileInputStream() {
		return fileInputStream;
	}

	public void setFileInputStream(String fileInputStream) {
		this.fileInputStream = fileInputStream;
	}
}
