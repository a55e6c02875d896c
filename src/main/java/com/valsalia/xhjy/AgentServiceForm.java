package com.valsalia.xhjy;

import android.content.Context;

import com.andframework.common.ObjectStores;
import com.valsalia.common.SysConfig;
import com.valsalia.common.SysOsInfo;
import com.valsalia.model.sysOsInfoModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The form of an M1TE01 request to iPlatMBS/AgentService, as the other busis of this package
 * build it by hand: parameter_postdata with one block i0 (the column names and one row of
 * values), plus the device fields and the user id and token from ObjectStores.
 */
final class AgentServiceForm {
	static final String TAIL = "iPlatMBS/AgentService";

	private AgentServiceForm() {
	}

	static Map<String, String> form(Context context, String operateNo, String methodName,
			String[] columns, String[] values) {
		String projectName = new SysConfig().setSysconfig().getProjectName();
		StringBuilder postdata = new StringBuilder("{'msgKey':'','attr':{'projectName':'")
				.append(escapeValue(projectName)).append("','operateNo ':'").append(operateNo)
				.append("','methodName':'").append(methodName)
				.append("','serviceName':'M1TE01'},'blocks':{'i0':{'meta':{'columns':[");
		for (int i = 0; i < columns.length; i++) {
			postdata.append(i == 0 ? "" : ",").append("{'descName':' ','name':'")
					.append(columns[i]).append("','pos':0}");
		}
		postdata.append("]},'rows':[[");
		for (int i = 0; i < values.length; i++) {
			postdata.append(i == 0 ? "'" : ",'").append(escapeValue(values[i])).append("'");
		}
		postdata.append("]]}}}");

		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		Map<String, String> mapnormal = new HashMap<String, String>();
		mapnormal.put("appcode", soim.getAppcode());
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		mapnormal.put("parameter_postdata", postdata.toString());
		mapnormal.put("network", soim.getNetwork());
		mapnormal.put("os", soim.getOs());
		mapnormal.put("osVersion", soim.getOsVersion());
		mapnormal.put("resolution1", soim.getResolution1());
		mapnormal.put("resolution2", soim.getResolution2());
		mapnormal.put("deviceid", soim.getDeviceid());
		mapnormal.put("parameter_userid", stored("parameter_userid"));
		mapnormal.put("parameter_usertokenid", stored("parameter_usertokenid"));
		return mapnormal;
	}

	/** The ObjectStores value as text; "" when it is missing. */
	static String stored(String key) {
		Object value = ObjectStores.getInst().getObject(key);
		return value == null ? "" : value.toString();
	}

	/** Keeps a quote in a value from ending its single-quoted string; null is sent as "". */
	static String escapeValue(String value) {
		if (value == null) {
			return "";
		}
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
}
