/*
 * Builds the request for one page of visit plans. prepare sets the service path as reqParam, reads
 * login values from ObjectStores, and calls infoData to build a single-quoted JSON-style payload.
 * That payload lists nine columns and one row of values in the same order. It is then wrapped in
 * form data together with device details and the user id and token. The response type handed to
 * the base class is NoticeParse, which the caller casts back in its callback.
 */
package com.valsalia.zfjh;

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

public class Zfjh_listBusi extends BaseBusi {

	/**
	 * Service path used as the request parameter.
	 */
	private String tail = "iPlatMBS/AgentService";
	private Context context;
	public String companyCode = "";
	public String segNo = "";
	public String segNo_zz = "";
	public String ip = "";
	public String user_num = "";
	public String customer_name = "";
	public String user_login_no = "";
	public String projectName = "";

	// 默认分页开始位置为0
	public String offset = "0";
	// 每页显示10条，多取1条用于判断是否还有下一页
	public String limit = "11";

	/**
	 * bCallBack receives the finished request; context is used to read device information.
	 */
	public Zfjh_listBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, NoticeParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {

		this.reqParam = tail;

		// companyCode is read from the "login_nickname" key, segNo and segNo_zz both come from
		// "segNo", and ip is always empty.
		companyCode = (String) ObjectStores.getInst().getObject("login_nickname");
		segNo = (String) ObjectStores.getInst().getObject("segNo");
		segNo_zz = (String) ObjectStores.getInst().getObject("segNo");
		ip = "";
		user_num = (String) ObjectStores.getInst().getObject("BSP_companyCode");
		customer_name = (String) ObjectStores.getInst().getObject("customerName");
		// infoData reads the fields set above, so it must run after them. offset must already be
		// set by the caller.
		String parameter_postdata = infoData();

		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);

		mapnormal.put("appcode", soim.getAppcode());
		// Both flags are "false", so the payload is sent as plain text.
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		mapnormal.put("parameter_postdata", parameter_postdata);
		mapnormal.put("network", soim.getNetwork());
		mapnormal.put("os", soim.getOs());
		mapnormal.put("osVersion", soim.getOsVersion());
		mapnormal.put("resolution1", soim.getResolution1());
		mapnormal.put("resolution2", soim.getResolution2());
		mapnormal.put("deviceid", soim.getDeviceid());
		// The user id and token are taken from the shared store as they are.
		mapnormal.put("parameter_userid", (String) ObjectStores.getInst().getObject("parameter_userid"));
		mapnormal.put("parameter_usertokenid", (String) ObjectStores.getInst().getObject("parameter_usertokenid"));
		this.setFormData(mapnormal);
	}

	/**
	 * -----------------------拼装请求参数-------------
	 */
	private String infoData() {

		// projectName comes from the system configuration each time the payload is built.
		SysConfig sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfigs();
		projectName = syss.getProjectName();

		user_login_no = (String) ObjectStores.getInst().getObject("userName");
		String operateNo = "未有编号";
		String methodName = "getVisitPlan";
		String serviceName = "MBPP01";
		// The column list and the row values must stay in the same order. For example, with offset
		// "10", offset and limit fill the fourth and fifth values as '10' and '11'.
		String jsonStr = "{'msgKey':''," + "'attr':{'projectName':'" + projectName + "'," + "'operateNo ':'"
				+ operateNo + "'," + "'methodName':'" + methodName + "'," + "'serviceName':'" + serviceName + "'},"
				+ "'blocks':{'i0':{" + "'meta':{'columns':[" + "{'descName':' ','name':'companyCode','pos':0},"
				+ "{'descName':' ','name':'segNo','pos':0}," + "{'descName':' ','name':'segNo_zz','pos':0},"
				+ "{'descName':' ','name':'offset','pos':0}," + "{'descName':' ','name':'limit','pos':0},"
				+ "{'descName':' ','name':'ip','pos':0}," + "{'descName':' ','name':'user_num','pos':0},"
				+ "{'descName':' ','name':'customer_name','pos':0}," + "{'descName':' ','name':'user_login_no','pos':0}"
				+ "]},'rows':[['" + companyCode + "','" + segNo + "','" + segNo_zz + "','" + offset + "','" + limit
				+ "','" + ip + "','" + user_num + "','" + customer_name + "','" + user_login_no + "']]" + "}}}";
		// Prints the full payload to standard output.
		System.out.println("jsonStr----:" + jsonStr);
		return jsonStr;

	}

}
