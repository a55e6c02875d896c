/*
 * Prepares the request for method negoInfo of service M1TE01, passing the UI callback and
 * SearchParse.class to BaseBusi and pointing reqParam at the iPlatMBS/AgentService path. The
 * caller must assign outOrderId before prepare is called. prepare combines the SysConfig project
 * name, the SysOsInfo device details, and the user id and token held in ObjectStores into one
 * string map given to setFormData.
 */
package com.valsalia.xhjy;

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

public class NegotiateInfoBusi extends BaseBusi {
	private String tail = "iPlatMBS/AgentService";
	public String appcode = "com.baosight.ets";
	public String parameter_userid = "";
	public String deviceid = "";
	public String network = "";
	public String os = "";
	public String osVersion = "";
	public String resolution1 = "";
	public String resolution2 = "";
	public String operateNo = "";
	public String parameter_usertokenid = "";
	public String projectName = "";
	/**
	 * Written as-is between single quotes as the only value of the orderid row, so a single quote
	 * inside it would break the envelope; an empty id is sent unchanged.
	 */
	public String outOrderId = "";// 购买订单编号
	private Context context;

	public NegotiateInfoBusi(UiCallBack uiCallBack, Context context) {
		super(uiCallBack, SearchParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = tail;
		SysConfig sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfig();
		projectName = syss.getProjectName();

		// attr carries project, method and service, and block i0 lists one column (orderid, pos 0)
		// matched by a single row, so the meta columns and each row must stay equal in length and
		// order.
		String parameter_postdata = "{'msgKey':'','attr':{'projectName':'"
				+ projectName + "','operateNo ':'a7','methodName':'"
				+ "negoInfo" + "','serviceName':'" + "M1TE01"
				+ "'},'blocks':{'i0':{'meta':{'columns':[" + "{'descName':' ','name':'orderid','pos':0}"
				+ "]},'rows':[['" + outOrderId + "']]}}}";

		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);

		// The local declaration hides the public field, which therefore stays ""; a null lookup
		// result becomes "" so no null reaches the map.
		String parameter_userid = (String) ObjectStores.getInst().getObject(
				"parameter_userid");
		if (parameter_userid == null) {
			parameter_userid = "";
		}
		String parameter_usertokenid = (String) ObjectStores.getInst()
				.getObject("parameter_usertokenid");
		if (parameter_usertokenid == null) {
			parameter_usertokenid = "";
		}
		mapnormal.put("appcode", soim.getAppcode());
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		// Only the post data and the two "false" flags are set here directly, and every other
		// value is read from the device model.
		mapnormal.put("parameter_postdata", parameter_postdata);
		mapnormal.put("network", soim.getNetwork());
		mapnormal.put("os", soim.getOs());
		mapnormal.put("osVersion", soim.getOsVersion());
		mapnormal.put("resolution1", soim.getResolution1());
		mapnormal.put("resolution2", soim.getResolution2());
		mapnormal.put("deviceid", soim.getDeviceid());
		mapnormal.put("parameter_userid", parameter_userid);
		mapnormal.put("parameter_usertokenid", parameter_usertokenid);
		super.setFormData(mapnormal);
	}

	private String infoData() {
		SysConfig sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfigs();
		String projectName = syss.getProjectName();
		String methodName = "negoInfo";
		String serviceName = "M1TE01";

		String jsonStr = "{'msgKey':'','attr':{'projectName':'" + projectName
				+ "','operateNo ':'B18','methodName':'" + methodName
				+ "','serviceName':'" + serviceName
				+ "'},'blocks':{'i0':{'meta':{'columns':[" + "{'descName':' ','name':'orderid','pos':0}"
				+ "]},'rows':[['" + outOrderId + "' ]]}}}";

		return jsonStr;
	}
}
