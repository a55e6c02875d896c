/*
 * Builds the form request for the variety lookups. It passes NoticeParse.class to BaseBusi, and
 * the caller reads the reply back as a NoticeParse through the UiCallBack given to the
 * constructor. Callers set mark before iExecute. prepare picks one of three JSON bodies by mark
 * ("cargo", "contract" or "cargocangku") and sends it as form fields together with device details
 * from SysOsInfo and the stored user id and token. The body builders read memberId, segNo, segName
 * and index_sign from the shared ObjectStores.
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

public class Contract_filter_pzBuSi extends BaseBusi {

	/**
	 * The request path, set as reqParam in prepare.
	 */
	private String tail = "iPlatMBS/AgentService";
	public String mark = "";
	/**
	 * Sent only in the body built by infoDatas.
	 */
	public String flage = "kucun";
	public String projectName = "";
	public String companyCode = "";
	public String segNo = "";
	public String segNo_zz = "";
	public String segName = "";
	private Context context;
	public Contract_filter_pzBuSi(UiCallBack bCallBack, Context context) {
		super(bCallBack, NoticeParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = tail;
		String parameter_postdata = "";
		// The three checks are independent, and a mark that matches none of them leaves
		// parameter_postdata empty.
		if(mark.equals("cargo")){
			parameter_postdata = infoDatas();
		}
		if(mark.equals("contract")){
			parameter_postdata = infoData();
		}
		if(mark.equals("cargocangku")){
			parameter_postdata = infoDatacs();
		}
		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		String parameter_userid = (String) ObjectStores.getInst().getObject(
				"parameter_userid");
		// A missing user id or token is sent as an empty string rather than left out.
		if (parameter_userid == null) {
			parameter_userid = "";
		}
		String parameter_usertokenid = (String) ObjectStores.getInst()
				.getObject("parameter_usertokenid");
		if (parameter_usertokenid == null) {
			parameter_usertokenid = "";
		}
		mapnormal.put("appcode", soim.getAppcode());
		// With both flags false, parameter_postdata carries the JSON text exactly as built below.
		mapnormal.put("parameter_encryptdata", "false");// 是否加密
		mapnormal.put("parameter_compressdata", "false");// 是否压缩
		mapnormal.put("parameter_postdata", parameter_postdata);// JSON格式字符串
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

	/*
	 * 合同->品种
	 */
	private String infoData() {
		// index_sign selects which SysConfig settings supply projectName. For "1" segName is also
		// read, but it is reset to empty below before the body is built, so this body always
		// carries an empty segName.
		String index_sign = (String) ObjectStores.getInst().getObject("index_sign");
		SysConfig sys = new SysConfig();
		if(index_sign == "1"){
			sysConfigModel syss = sys.setSysconfigbs();
			projectName = syss.getProjectName();
			segName = (String)ObjectStores.getInst().getObject("segName");
		}else if(index_sign == "2"){
			sysConfigModel syss = sys.setSysconfigs();
			projectName = syss.getProjectName();
		}
		String operateNo = "%E6%9C%AA%E6%9C%89%E7%BC%96%E5%8F%B7";
		String methodName = "getProductName";
		String serviceName = "MBPP01";
		// These assignments overwrite the public fields, so any values a caller set before
		// iExecute are replaced by the stored ones.
		companyCode = (String)ObjectStores.getInst().getObject("memberId");
		segNo = (String)ObjectStores.getInst().getObject("segNo");
		segNo_zz = (String)ObjectStores.getInst().getObject("segNo");
		segName = "";
		// The body is single-quoted JSON-like text built by concatenation. The column names list
		// the single row's values in order: companyCode, segName, segNo_zz, segNo. segNo_zz and
		// segNo both come from the stored segNo.
		String jsonStr = "{'msgKey':'','attr':{'projectName':'" + projectName
				+ "','operateNo ':'" + operateNo + "','methodName':'"
				+ methodName + "','serviceName':'" + serviceName + "'},"
				+ "'blocks':{'i0':{'meta':{'columns':["
				+ "{'descName':' ','name':'companyCode','pos':0},"
				+ "{'descName':' ','name':'segName','pos':0},"
				+ "{'descName':' ','name':'segNo_zz','pos':0},"
				+ "{'descName':' ','name':'segNo','pos':0}"
				+ "]},'rows':[['" + companyCode + "','" + segName + "','"
				+ segNo_zz + "','" + segNo + "']]}}}";

		return jsonStr;
	}
	/**
	 * Sends the same method and service as infoData. Its local variables shadow the fields, so
	 * only projectName and, for index_sign "1", segName are written to the fields. The row adds
	 * flage as its second value.
	 */
	private String infoDatas() {
		String index_sign = (String) ObjectStores.getInst().getObject("index_sign");
		SysConfig sys = new SysConfig();
		if(index_sign == "1"){
			sysConfigModel syss = sys.setSysconfigbs();
			projectName = syss.getProjectName();
			segName = (String)ObjectStores.getInst().getObject("segName");
		}else if(index_sign == "2"){
			sysConfigModel syss = sys.setSysconfigs();
			projectName = syss.getProjectName();
		}
		String operateNo = "%E6%9C%AA%E6%9C%89%E7%BC%96%E5%8F%B7";
		String methodName = "getProductName";
		String serviceName = "MBPP01";
		String companyCode = (String)ObjectStores.getInst().getObject("memberId");
		String segNo = (String)ObjectStores.getInst().getObject("segNo");
		String segNo_zz = (String)ObjectStores.getInst().getObject("segNo");
		// This local empty segName hides the field, so the body always sends segName as empty.
		String segName = "";
		String jsonStr = "{'msgKey':'','attr':{'projectName':'" + projectName
				+ "','operateNo ':'" + operateNo + "','methodName':'"
				+ methodName + "','serviceName':'" + serviceName + "'},"
				+ "'blocks':{'i0':{'meta':{'columns':["
				+ "{'descName':' ','name':'companyCode','pos':0},"
				+ "{'descName':' ','name':'flage','pos':0},"
				+ "{'descName':' ','name':'segName','pos':0},"
				+ "{'descName':' ','name':'segNo_zz','pos':0},"
				+ "{'descName':' ','name':'segNo','pos':0}"
				+ "]},'rows':[['" + companyCode + "','" + flage + "','"
				+ segName + "','" + segNo_zz + "','" + segNo + "']]}}}";

		return jsonStr;
	}
	/**
	 * Uses the same setup as the other builders, but calls getProviderName and sends only three
	 * columns (companyCode, segNo_zz and segNo), so no segName or flage goes out.
	 */
	private String infoDatacs() {
		String index_sign = (String) ObjectStores.getInst().getObject("index_sign");
		SysConfig sys = new SysConfig();
		if(index_sign == "1"){
			sysConfigModel syss = sys.setSysconfigbs();
			projectName = syss.getProjectName();
			segName = (String)ObjectStores.getInst().getObject("segName");
		}else if(index_sign == "2"){
			sysConfigModel syss = sys.setSysconfigs();
			projectName = syss.getProjectName();
		}
		String operateNo = "%E6%9C%AA%E6%9C%89%E7%BC%96%E5%8F%B7";
		String methodName = "getProviderName";
		String serviceName = "MBPP01";
		String companyCode = (String)ObjectStores.getInst().getObject("memberId");
		String segNo = (String)ObjectStores.getInst().getObject("segNo");
		String segNo_zz = (String)ObjectStores.getInst().getObject("segNo");
		String jsonStr = "{'msgKey':'','attr':{'projectName':'" + projectName
				+ "','operateNo ':'" + operateNo + "','methodName':'"
				+ methodName + "','serviceName':'" + serviceName + "'},"
				+ "'blocks':{'i0':{'meta':{'columns':["
				+ "{'descName':' ','name':'companyCode','pos':0},"
				+ "{'descName':' ','name':'segNo_zz','pos':0},"
				+ "{'descName':' ','name':'segNo','pos':0}"
				+ "]},'rows':[['" + companyCode + "','"
				+ segNo_zz + "','" + segNo + "']]}}}";

		return jsonStr;
	}
}
