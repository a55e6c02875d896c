/*
 * Builds the fund-list request that Bankroll_listActivity sends. The caller sets the filter fields
 * and the offset. prepare fills the remaining session values from ObjectStores and builds the body
 * with infoData. It then puts the body, device details and the user id and token into the form
 * data. The reply is parsed as NoticeParse, the type given to the BaseBusi constructor.
 */
package com.valsalia.khfw;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysConfig;
import com.valsalia.common.SysOsInfo;
import com.valsalia.model.sysConfigModel;
import com.valsalia.model.sysOsInfoModel;
import com.valsalia.xhjy.NoticeParse;

import java.util.HashMap;
import java.util.Map;

import static com.valsalia.common.Utils.escapeJsonValue;

public class Bankroll_listBuSi extends BaseBusi {
	/**
	 * Service path used as reqParam.
	 */
	private String tail = "iPlatMBS/AgentService";
	public String contractId = ""; /* 合同编号 */
	public String companyCode = ""; /* 企业编号 */
	public String segNo = ""; /* 需求编号 */
	public String segNo_zz = ""; /* 需求编号 */
	public String user_num = ""; /* 操作编号 */
	public String customer_name = ""; /* 操作客户名称 */
	/**
	 * Default dates; the activity always overwrites them, with "" when the intent has no date.
	 */
	public String beginDate = "2012-01-01";
	public String endDate = "2012-12-31";
	public String offset = "0"; /* 查询起始位置 */
	/**
	 * One more than the 10 rows shown per page; the activity reads an 11th row as a sign that
	 * another page exists.
	 */
	public String limit = "11"; /* 每次请求条数 */
	public String segName = ""; /* 需求描述信息 */
	public String ip = ""; /* 设备号 */
	public String user_login_no = ""; /* 登录账号 */
	public String projectName = ""; /* 项目名 */
	public String payStyle = ""; /* 付款方式 */
	public String businessType = ""; /* 业务类型 */
	public String contractType = ""; /* 合同类型 */
	public String contractstatus = "";/*合同状态*/

	private Context context;

	public Bankroll_listBuSi(UiCallBack bCallBack, Context context) {
		super(bCallBack, NoticeParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = tail;
		// companyCode is filled from the memberId entry and user_num from BSP_companyCode, while
		// segNo and segNo_zz both come from the same segNo entry.
		companyCode = (String) ObjectStores.getInst().getObject("memberId");
		segNo = (String) ObjectStores.getInst().getObject("segNo");
		segNo_zz = (String) ObjectStores.getInst().getObject("segNo");
		user_num = (String) ObjectStores.getInst().getObject("BSP_companyCode");
		customer_name = (String) ObjectStores.getInst().getObject("customerName");
		ip = (String) ObjectStores.getInst().getObject("deviceid");
		
		// infoData reads the session fields set just above, so they must be filled first.
		String parameter_postdata = infoData();
		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);

		String parameter_userid = (String) ObjectStores.getInst().getObject("parameter_userid");
		// A missing id or token becomes "" so the form never carries null for them.
		if (parameter_userid == null) {
			parameter_userid = "";
		}
		String parameter_usertokenid = (String) ObjectStores.getInst().getObject("parameter_usertokenid");
		if (parameter_usertokenid == null) {
			parameter_usertokenid = "";
		}

		mapnormal.put("appcode", soim.getAppcode());
		// The body is sent as plain text, neither encrypted nor compressed.
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		mapnormal.put("parameter_postdata", parameter_postdata);
		mapnormal.put("network", soim.getNetwork());
		mapnormal.put("os", soim.getOs());
		mapnormal.put("osVersion", soim.getOsVersion());
		mapnormal.put("resolution1", soim.getResolution1());
		mapnormal.put("resolution2", soim.getResolution2());
		mapnormal.put("deviceid", soim.getDeviceid());
		mapnormal.put("parameter_userid", parameter_userid);
		mapnormal.put("parameter_usertokenid", parameter_usertokenid);

		setFormData(mapnormal);
	}
	/**
	 * 返回组装好的postdata报文体
	 */
	private String infoData() {

		
		// Project name and login number depend on index_sign: the BS config with BSP_companyCode
		// for "1", the other config with userName for "2"; any other value leaves both as they
		// were, "" on a new instance.
		String index_sign = (String) ObjectStores.getInst().getObject("index_sign");
		SysConfig sys = new SysConfig();
		if (index_sign == "1") {
			sysConfigModel syss = sys.setSysconfigbs();
			projectName = syss.getProjectName();
			user_login_no = (String) ObjectStores.getInst().getObject("BSP_companyCode");
		} else if (index_sign == "2") {
			sysConfigModel syss = sys.setSysconfigs();
			projectName  = syss.getProjectName();
			user_login_no = (String) ObjectStores.getInst().getObject("userName");
		}
		
		String methodName = "getZJZ";
		String serviceName = "MBPP01";
		// Single-quoted JSON envelope: attr names service MBPP01, method getZJZ and operation B17,
		// and block i0 lists 16 column names in meta plus one row of 16 escaped values in the same
		// order. Adding a parameter therefore means adding it at the same position in both.
		String jsonStr = "{'msgKey':'','attr':{'projectName':'" + escapeJsonValue(projectName) + "',"
				+ "'operateNo ':'B17','methodName':'" + methodName + "'," + "'serviceName':'"
				+ serviceName
				+ "'},'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'companyCode','pos':0},{'descName':' ','name':'segNo','pos':0},"
				+ "{'descName':' ','name':'segNo_zz','pos':0},{'descName':' ','name':'contractId','pos':0},"
				+ "{'descName':' ','name':'beginDate','pos':0},{'descName':' ','name':'endDate','pos':0},"
				+ "{'descName':' ','name':'payStyle','pos':0},{'descName':' ','name':'businessType','pos':0},"
				+ "{'descName':' ','name':'contractType','pos':0},{'descName':' ','name':'contractstatus','pos':0},"
				+ "{'descName':' ','name':'offset','pos':0},{'descName':' ','name':'limit','pos':0},"
				+ "{'descName':' ','name':'ip','pos':0},{'descName':' ','name':'user_num','pos':0},{'descName':' ','name':'customer_name','pos':0},"
				+ "{'descName':' ','name':'user_login_no','pos':0}]},"
				+ "'rows':[['"
				+ escapeJsonValue(companyCode)+ "','" + escapeJsonValue(segNo) + "','" + escapeJsonValue(segNo_zz) + "','"
				+ escapeJsonValue(contractId) + "','" + escapeJsonValue(beginDate) + "','" + escapeJsonValue(endDate) + "','"
				+ escapeJsonValue(payStyle) + "','" + escapeJsonValue(businessType) + "','" + escapeJsonValue(contractType) + "','" + escapeJsonValue(contractstatus) + "','" + escapeJsonValue(offset) + "','" 
				+ escapeJsonValue(limit) + "','" + escapeJsonValue(ip) 
				+ "','" + escapeJsonValue(user_num) + "','" + escapeJsonValue(customer_name) + "','" +escapeJsonValue(user_login_no)
				+ "']]}}}";
		return jsonStr;
	}


}
