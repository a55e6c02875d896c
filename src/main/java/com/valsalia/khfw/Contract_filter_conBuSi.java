/*
 * Builds the AgentService form request that loads filter options for the contract, cargo and
 * bankroll query pages, and the reply is parsed by NoticeParse. prepare picks one of three payload
 * builders by the value of mark. It then adds device information, the plain-text flags and the
 * stored user id and token before calling setFormData. Each builder refreshes projectName and the
 * company and segment fields from ObjectStores and emits a one-row payload that calls
 * getContractId on MBPP01. The cargo and bankroll builders add a flage column after companyCode.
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

//1.不强制输入事业部信息时，segName（子事业部名称）为空
//2.companyCode紧紧代表客户编号,不代表事业部
//3.segNo和segNo_zz是事业部编号 两个值相同

public class Contract_filter_conBuSi extends BaseBusi{
	private String tail="iPlatMBS/AgentService";
	/**
	 * Must be "contract", "cargo" or "bankroll" before prepare runs. It must not be null, since
	 * prepare calls equals on it.
	 */
	public String mark="";// 为了录入合同编号做的判断字段
	public String projectName="";// 模块不完全名称
	public String companyCode="";// 公司编号
	public String segNo="";// 事业部编号（包括子事业部）
	public String segNo_zz="";// 事业部编号（不包括子事业部）
	public String segName="";// 事业部名称
	private Context context;
	/**
	 * The Context is used only to read device information in prepare.
	 */
	public Contract_filter_conBuSi(UiCallBack bCallBack,Context context) {
		super(bCallBack, NoticeParse.class);
		this.context=context;
	}
	@Override
	protected void prepare() {
		reqParam = tail;
		// Any other mark value leaves the payload empty. The three checks are separate ifs, but
		// their values differ, so at most one builder runs.
		String parameter_postdata="";
		if(mark.equals("contract")){
			parameter_postdata = contract_infoData();
		}
		if(mark.equals("cargo")){
			parameter_postdata= cargo_infoData();
		}
		if(mark.equals("bankroll")){
			parameter_postdata= bankroll_infoData();
		}

		Map<String, String> mapnormal = new HashMap<String, String>();

		SysOsInfo sysOsInfos=new SysOsInfo();
		sysOsInfoModel soim= sysOsInfos.sysOsInfo(context);

		String parameter_userid= (String) ObjectStores.getInst().getObject("parameter_userid");
		// A missing id or token is replaced by an empty string so the form map holds no null for
		// these keys.
		if(parameter_userid==null){parameter_userid="";}
		String parameter_usertokenid= (String) ObjectStores.getInst().getObject("parameter_usertokenid");
		if(parameter_usertokenid==null){parameter_usertokenid="";}

		mapnormal.put("appcode",soim.getAppcode());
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

	private String contract_infoData(){
		String index_sign=(String) ObjectStores.getInst().getObject("index_sign");
		SysConfig sys=new SysConfig();
		// index_sign selects which SysConfig model supplies projectName. When it is neither "1"
		// nor "2", projectName keeps its previous value.
		if(index_sign=="1"){
			sysConfigModel syss=sys.setSysconfigbs();
			projectName=syss.getProjectName();
			segName=(String) ObjectStores.getInst().getObject("segName");
		}else if(index_sign=="2"){
			sysConfigModel syss=sys.setSysconfigs();
			projectName=syss.getProjectName();
		}
		String operateNo = "%E6%9C%AA%E6%9C%89%E7%BC%96%E5%8F%B7";// 未有编号：未有编号
		String methodName = "getContractId";
		String serviceName = "MBPP01";
		// Company and segment values are re-read on every build, so they reflect the session at
		// request time rather than at construction.
		companyCode=(String) ObjectStores.getInst().getObject("memberId");
		 segNo=(String) ObjectStores.getInst().getObject("segNo");
		segNo_zz=(String) ObjectStores.getInst().getObject("segNo");
		// segName is cleared right before serialization, so the segName column always goes out
		// empty.
		segName="";
		// The row lists companyCode, segName, segNo_zz and segNo in the same order as the meta
		// columns; change both lists together.
		String jsonStr = "{'msgKey':'','attr':{'projectName':'" + projectName
				+ "','operateNo ':'" + operateNo + "','methodName':'"
				+ methodName + "','serviceName':'" + serviceName + "'},"
				+ "'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'companyCode','pos':0},{'descName':' ','name':'segName','pos':0},{'descName':' ','name':'segNo_zz','pos':0},{'descName':' ','name':'segNo','pos':0}]},"
				+ "'rows':[['"
				+ companyCode
				+ "','"
				+ segName
				+ "','"
				+ segNo_zz
				+ "','"
				+ segNo 
				+"']]}}}";

		return jsonStr;
	}
	/**
	 * Same steps as contract_infoData, but the payload gains a flage column that tells the shared
	 * getContractId call to return the cargo filter set.
	 */
	private String cargo_infoData(){
		String index_sign=(String) ObjectStores.getInst().getObject("index_sign");
		SysConfig sys=new SysConfig();
		if(index_sign=="1"){
			sysConfigModel syss=sys.setSysconfigbs();
			projectName=syss.getProjectName();
			segName=(String) ObjectStores.getInst().getObject("segName");
		}else if(index_sign=="2"){
			sysConfigModel syss=sys.setSysconfigs();
			projectName=syss.getProjectName();
		}
		String operateNo = "%E6%9C%AA%E6%9C%89%E7%BC%96%E5%8F%B7";// 未有编号：未有编号
		String methodName = "getContractId";
		String serviceName = "MBPP01";
		companyCode=(String) ObjectStores.getInst().getObject("memberId");
		 segNo=(String) ObjectStores.getInst().getObject("segNo");
		segNo_zz=(String) ObjectStores.getInst().getObject("segNo");
		segName="";
		// flage sits second in both the column list and the row, between companyCode and segName.
		String flage="kucun";// kucun:库存查询条件的
		String jsonStr = "{'msgKey':'','attr':{'projectName':'" + projectName
				+ "','operateNo ':'" + operateNo + "','methodName':'"
				+ methodName + "','serviceName':'" + serviceName + "'},"
				+ "'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'companyCode','pos':0},{'descName':' ','name':'flage','pos':0},{'descName':' ','name':'segName','pos':0},{'descName':' ','name':'segNo_zz','pos':0},{'descName':' ','name':'segNo','pos':0}]},"
				+ "'rows':[['"
				+ companyCode
				+ "','"
				+ flage
				+ "','"
				+ segName
				+ "','"
				+ segNo_zz
				+ "','"
				+ segNo
				+ "']]}}}";
		return jsonStr;
	}
	/**
	 * Builds the bankroll variant, whose flage value asks getContractId for the bankroll filter
	 * set.
	 */
	private String bankroll_infoData(){
		String index_sign=(String) ObjectStores.getInst().getObject("index_sign");
		SysConfig sys=new SysConfig();
		if(index_sign=="1"){
			sysConfigModel syss=sys.setSysconfigbs();
			projectName=syss.getProjectName();
			segName=(String) ObjectStores.getInst().getObject("segName");
		}else if(index_sign=="2"){
			sysConfigModel syss=sys.setSysconfigs();
			projectName=syss.getProjectName();
		}
		String operateNo = "未有编号";
		String methodName = "getContractId";// 查询条件(资金占用费)
		String serviceName = "MBPP01";
		companyCode=(String) ObjectStores.getInst().getObject("memberId");
		 segNo=(String) ObjectStores.getInst().getObject("segNo");
		segNo_zz=(String) ObjectStores.getInst().getObject("segNo");
		segName="";
		String flage="zjz";// zjz：是资金占用费查询条件
		// Same five-column layout and order as cargo_infoData: companyCode, flage, segName,
		// segNo_zz, segNo.
		String jsonStr = "{'msgKey':'','attr':{'projectName':'" + projectName
				+ "','operateNo ':'" + operateNo + "','methodName':'"
				+ methodName + "','serviceName':'" + serviceName + "'},"
				+ "'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'companyCode','pos':0},{'descName':' ','name':'flage','pos':0},{'descName':' ','name':'segName','pos':0},{'descName':' ','name':'segNo_zz','pos':0},{'descName':' ','name':'segNo','pos':0}]},"
				+ "'rows':[['"
				+ companyCode
				+ "','"
				+ flage
				+ "','"
				+ segName
				+ "','"
				+ segNo_zz
				+ "','"
				+ segNo 
				+"']]}}}";
		return jsonStr;
	}

}
