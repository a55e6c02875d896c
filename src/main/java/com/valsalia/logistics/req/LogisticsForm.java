package com.valsalia.logistics.req;

import android.content.Context;

import com.valsalia.common.SysOsInfo;
import com.valsalia.logistics.utils.Utils;
import com.valsalia.model.sysOsInfoModel;

import java.util.HashMap;
import java.util.Map;

import static com.valsalia.common.Utils.escapeJsonValue;

/**
 * The form that the logistics requests written here post to the agent service, built as the first
 * three requests (WuLiuZhuoQiBusi, WuliuBusi, ZaiTuWuLiuBasi) build theirs: the body names the
 * target service of the logistics service and carries the customer number and the given parameters.
 */
final class LogisticsForm {

	static final String METHOD = "iPlatMBS/AgentService";

	private LogisticsForm() {
	}

	/** One parameter of the body: 'key':'value', */
	static String param(String key, Object value) {
		return "'" + key + "':'" + escapeJsonValue(String.valueOf(value)) + "',";
	}

	static Map<String, String> form(Context context, String targetServiceName, String params) {
		String parameter_postdata = "{"
				+ "'msgKey':'',"
				+ "'msg':'',"
				+ "'detailMsg':'',"
				+ "'status':'0',"
				+ "'attr':{"
				+ "'projectName':'spesmobile',"
				+ "'datatype':'json/xml',"
				+ "'methodName':'getMobileData',"
				+ "'serviceName':'logistics'},"
				+ "'data':{"
				+ "'param':{"
				+ "'parameter_userId':'L00003',"
				+ "'finUserNum':'" + Utils.finUserNum(context) + "',"
				+ params
				+ "'targetMethodName':'query',"
				+ "'targetServiceName':'" + targetServiceName + "',"
				+ "'parameter_osType':'XZ_mobile_directUserNum',"
				+ "'parameter_osVersion':'6.1',"
				+ "'appcode':'IOS',"
				+ "'appversion':'1.0',"
				+ "'parameter_resolution':'320.000000*480.000000'}}}";
		sysOsInfoModel soim = new SysOsInfo().sysOsInfo(context);
		Map<String, String> mapnormal = new HashMap<String, String>();
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		mapnormal.put("parameter_postdata", parameter_postdata);
		mapnormal.put("network", "WIFI");
		mapnormal.put("os", "iphone");
		mapnormal.put("resolution1", soim.getResolution1());
		mapnormal.put("resolution2", soim.getResolution2());
		mapnormal.put("parameter_userid", "");
		mapnormal.put("datatype", "json/xml");
		return mapnormal;
	}
}
