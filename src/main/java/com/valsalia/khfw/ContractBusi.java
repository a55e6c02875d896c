/*
 * Builds the form request that asks the iPlatMBS/AgentService endpoint for contract counts,
 * calling getContractCounts_new of service MBPP01, and the reply is parsed by Khfw_ContractParse.
 * prepare copies session values from ObjectStores into the public fields. infoData then turns
 * those fields into one row of a single-quoted JSON-like payload. prepare wraps that payload with
 * device information from SysOsInfo and the stored user id and token, and hands the map to
 * setFormData.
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

import java.util.HashMap;
import java.util.Map;

import static com.valsalia.common.Utils.escapeJsonValue;

public class ContractBusi extends BaseBusi {
	/**
	 * Relative request path, copied into reqParam each time prepare runs.
	 */
	private String tail="iPlatMBS/AgentService";

	public String companyCode="";// 公司编号
	public String segNo="";// 事业部编号（包含子事业部）
	public String segNo_zz="";// 事业部编号（不包含子事业部）
	public String ip="";// ip值
	public String user_num="";// 客户编号
	public String customer_name="";// 客户名称
	public String user_login_no="";// 当前登录人
	public String projectName="";// 模块名称
	private Context context;
	/**
	 * The Context is kept only so prepare can read device information through SysOsInfo.
	 */
	public ContractBusi(UiCallBack bCallBack,Context context) {
		super(bCallBack, Khfw_ContractParse.class);
		this.context=context;
	}

	@Override
	protected void prepare() {
		reqParam = tail;
		companyCode=(String) ObjectStores.getInst().getObject("memberId");
		 segNo=(String) ObjectStores.getInst().getObject("segNo");
		// segNo_zz is read from the same "segNo" key as segNo, so both columns carry the same
		// value.
		segNo_zz=(String) ObjectStores.getInst().getObject("segNo");
		ip=(String) ObjectStores.getInst().getObject("deviceid");
		user_num=(String) ObjectStores.getInst().getObject("BSP_companyCode");
		customer_name=(String) ObjectStores.getInst().getObject("customerName");
		// infoData must run after the reads above because it serializes the fields they just
		// filled; it may also overwrite projectName and user_login_no.
		String parameter_postdata = infoData();
		Map<String, String> mapnormal = new HashMap<String, String>();

		SysOsInfo sysOsInfos=new SysOsInfo();
		sysOsInfoModel soim= sysOsInfos.sysOsInfo(context);

		String parameter_userid= (String) ObjectStores.getInst().getObject("parameter_userid");
		// A missing id or token becomes an empty string, so these two form entries are never null.
		if(parameter_userid==null){parameter_userid="";}
		String parameter_usertokenid= (String) ObjectStores.getInst().getObject("parameter_usertokenid");
		if(parameter_usertokenid==null){parameter_usertokenid="";}

		mapnormal.put("appcode",soim.getAppcode());
		// Both flags are fixed to "false", so the payload goes out as plain, uncompressed text.
		mapnormal.put("parameter_encryptdata","false");
		mapnormal.put("parameter_compressdata","false");

		mapnormal.put("parameter_postdata",parameter_postdata);
		mapnormal.put("network",soim.getNetwork());
		mapnormal.put("os",soim.getOs());
		mapnormal.put("osVersion",soim.getOsVersion());
		mapnormal.put("resolution1",soim.getResolution1());
		mapnormal.put("resolution2",soim.getResolution2());
		mapnormal.put("deviceid",soim.getDeviceid());

		mapnormal.put("parameter_userid",parameter_userid);
		mapnormal.put("parameter_usertokenid",parameter_usertokenid);
		setFormData(mapnormal);
	}
	private String infoData() {
		String index_sign=(String) ObjectStores.getInst().getObject("index_sign");
		SysConfig sys=new SysConfig();
		// index_sign picks the configuration: "1" uses setSysconfigbs and takes the login user
		// from BSP_companyCode, and "2" uses setSysconfigs and takes it from userName. Any other
		// value, including null, leaves projectName and user_login_no as they were, which is empty
		// on a fresh instance.
		if("1".equals(index_sign)){
			sysConfigModel syss=sys.setSysconfigbs();
			projectName=syss.getProjectName();
			user_login_no=(String) ObjectStores.getInst().getObject("BSP_companyCode");
		}else if("2".equals(index_sign)){
			sysConfigModel syss=sys.setSysconfigs();
			projectName=syss.getProjectName();
			user_login_no=(String) ObjectStores.getInst().getObject("userName");
		}
		String operateNo = "B7";
		String methodName = "getContractCounts_new";// 合同数量
		String serviceName = "MBPP01";
		// Each value goes through escapeJsonValue because it sits inside single quotes in the
		// payload. The seven row values follow the order of the seven meta column entries, so a
		// new column needs an entry at the same position in both lists.
		String jsonStr = "{'msgKey':'','attr':{'projectName':'" + escapeJsonValue(projectName)
				+ "','operateNo ':'" + operateNo + "','methodName':'"
				+ methodName + "','serviceName':'" + serviceName + "'},"
				+ "'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'companyCode','pos':0},{'descName':' ','name':'segNo','pos':0},{'descName':' ','name':'segNo_zz','pos':0},{'descName':' ','name':'ip','pos':0},{'descName':' ','name':'user_num','pos':0},{'descName':' ','name':'customer_name','pos':0},{'descName':' ','name':'user_login_no','pos':0}]},"
				+ "'rows':[['"
				+ escapeJsonValue(companyCode)
				+ "','"
				+ escapeJsonValue(segNo)
				+ "','"
				+ escapeJsonValue(segNo_zz)
				+ "','"
				+ escapeJsonValue(ip)
				+ "','"
				+ escapeJsonValue(user_num) 
				+ "','"
				+ escapeJsonValue(customer_name)
				+ "','"
				+ escapeJsonValue(user_login_no) 
				+"']]}}}";
 
		return jsonStr;
	}

}
