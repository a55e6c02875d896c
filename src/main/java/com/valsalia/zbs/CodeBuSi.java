/*
 * Sends scanned QR text to the iPlatMBS/AgentService endpoint for online validation. prepare()
 * sets the request tail and calls infoData() to build a single-quoted JSON-like postdata string.
 * It then adds device details from SysOsInfo and the user id and token from ObjectStores to a form
 * map. content is read only inside prepare(), so callers must assign it before the request runs.
 * The reply is cast to CodeParse by the caller.
 */
package com.valsalia.zbs;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysConfig;
import com.valsalia.common.SysOsInfo;
import com.valsalia.model.sysConfigModel;
import com.valsalia.model.sysOsInfoModel;

import java.util.HashMap;
import java.util.Map;

public class CodeBuSi extends BaseBusi{
	private String tail = "iPlatMBS/AgentService";
	public String content = "";
	private Context context;
	public CodeBuSi(UiCallBack bCallBack,Context context) {
		// CodeParse.class is handed to the base class as the response type; Code_indexActivity
		// later casts getBaseStruct() to CodeParse.
		super(bCallBack, CodeParse.class);
		this.context = context;
	}	
	
	@Override
	protected void prepare() {
		reqParam=tail;
        String parameter_postdata=infoData();
        Map<String,String> mapnormal = new HashMap<String, String>();
        SysOsInfo sysOsInfos = new SysOsInfo();
        sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
        String parameter_userid = (String)ObjectStores.getInst().getObject("parameter_userid");
        String parameter_usertokenid = (String)ObjectStores.getInst().getObject("parameter_usertokenid");
        // A missing user id or token is replaced with an empty string, so the form never carries
        // null for these two keys.
        if(parameter_userid == null){
            parameter_userid = "";
        }
        if (parameter_usertokenid == null) {
            parameter_usertokenid = "";
        }
        mapnormal.put("appcode", soim.getAppcode());
        // Both flags are fixed to "false", and parameter_postdata is the unmodified string from
        // infoData().
        mapnormal.put("parameter_encryptdata", "false");
        mapnormal.put("parameter_compressdata", "false");
        mapnormal.put("parameter_postdata", parameter_postdata);
        mapnormal.put("network",soim.getNetwork());
        mapnormal.put("os",soim.getOs());
        mapnormal.put("osVersion",soim.getOsVersion());
        mapnormal.put("resolution1",soim.getResolution1());
        mapnormal.put("resolution2",soim.getResolution2());
        mapnormal.put("deviceid", soim.getDeviceid());
        mapnormal.put("parameter_userid", parameter_userid);
        mapnormal.put("parameter_usertokenid", parameter_usertokenid);
        setFormData(mapnormal);
	}

	private String infoData() {
		SysConfig sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfigbs();
    	String projectName = syss.getProjectName();
		String operateNo = "E2";
		String methodName = "validateQrInfo";
		String serviceName = "D1MB0102";
		String cmd = "validateQrInfo";
		// quote() escapes content so it cannot close the single-quoted qrInfo value; for example
		// O'Neil is sent as O\'Neil. A null content makes quote() return null, and string
		// concatenation then inserts the text null.
		String jsonStr = "{'msgKey':'','attr':{'projectName':'"+projectName+"','operateNo ':'"+operateNo+"','methodName':'"+methodName+"','qrInfo':'"+
				quote(content)+"','cmd':'"+cmd+"','serviceName':'"+serviceName+"'},'blocks':{}}";
		System.out.println("jsonStr----->"+jsonStr);
		return jsonStr;
	}

	/**
	 * Prefixes each backslash, single quote and double quote with a backslash, and turns newline,
	 * carriage return and tab into \n, \r and \t. Every other char is copied unchanged, and null
	 * input returns null.
	 */
	private static String quote(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
