/*
 * Builds the form request for a contract-detail call to the agent service path. prepare sets the
 * request path, copies session values from the ObjectStores singleton into the public fields, and
 * picks one of two payload builders by the stored index_sign. It then wraps that payload with
 * device and user fields into form data for the base class. Both builders emit the same single-row
 * block and differ only in service name, operateNo and whether companyCode appears in attr.
 * contractId, factoryProductId, contractSubId and businessType are never assigned here, so they
 * carry whatever the caller set, or "" by default.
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

/**
 * 合同详细信息
 */
public class Contract_infoBusi extends BaseBusi {
	/**
	 * Relative request path, assigned to reqParam at the start of prepare.
	 */
	private String tail = "iPlatMBS/AgentService";
	/**
	 * Every field here is sent as one value in the payload row, so a value left unset goes out as
	 * "".
	 */
	public String contractId="",factoryProductId="",contractSubId="",businessType="",user_login_no="",
	projectName="",companyCode="",segNo="",segno="",segName="",ip="",user_num="",customer_name="";
	private Context context;

	/**
	 * The context is kept only so prepare can read device information.
	 */
	public Contract_infoBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, NoticeParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		this.reqParam = tail;
		// index_sign decides which builder runs; each builder reads it again to pick its config
		// and login source.
		String index_sign=(String) ObjectStores.getInst().getObject("index_sign");
		companyCode=(String) ObjectStores.getInst().getObject("memberId");
		segNo= (String) ObjectStores.getInst().getObject("segNo");
		segno=(String) ObjectStores.getInst().getObject("segNo");
		ip=(String) ObjectStores.getInst().getObject("deviceid");
		user_num=(String) ObjectStores.getInst().getObject("BSP_companyCode");
		customer_name=(String) ObjectStores.getInst().getObject("customerName");
		// Only companyCode is defaulted, so it never enters the payload as the text "null".
		if(companyCode==null){
			companyCode="";
		}
		String parameter_postdata = "";
        // Any other value, including a missing one, leaves the post data as ""; calling equals on
        // the literal keeps a null index_sign from throwing.
        if ("1".equals(index_sign)) {
        	parameter_postdata = infoDatas();
		} else if ("2".equals(index_sign)) {
			 parameter_postdata = infoData();
		}

		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos=new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		String parameter_userid=(String) ObjectStores.getInst().getObject("parameter_userid");
		// Missing ids and tokens become "" so the form map holds no null values.
		if(parameter_userid==null){
			parameter_userid="";
		}
		String parameter_usertokenid=(String) ObjectStores.getInst().getObject("parameter_usertokenid");
		if(parameter_usertokenid==null){
			parameter_usertokenid="";
		}
		mapnormal.put("appcode", soim.getAppcode());
		// Both flags are sent as the string "false", so the payload goes out as plain JSON text.
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		mapnormal.put("parameter_postdata", parameter_postdata);
		mapnormal.put("network",  soim.getNetwork());
		mapnormal.put("os",soim.getOs());
		mapnormal.put("osVersion",  soim.getOsVersion());
		mapnormal.put("resolution1",  soim.getResolution1());
		mapnormal.put("resolution2", soim.getResolution2());
		mapnormal.put("deviceid",  soim.getDeviceid());
		mapnormal.put("parameter_userid", parameter_userid);
		mapnormal.put("parameter_usertokenid", parameter_usertokenid);

		this.setFormData(mapnormal);
	}

	/***
	 * 钢招接口
	 * @return
	 */
	private String infoDatas() {
		// For index_sign "1" the login number is BSP_companyCode and segName is refreshed; for "2"
		// it is userName and segName keeps its earlier value.
		String index_sign=(String) ObjectStores.getInst().getObject("index_sign");
		SysConfig sys=new SysConfig();
		String operateNo="B5";
		String serviceName="D1MB0102";
		String methodName="getContractDetail";
		if ("1".equals(index_sign)) {
			// IBS  
			sysConfigModel syss= sys.setSysconfigbs();
			projectName=syss.getProjectName();
			user_login_no=(String)ObjectStores.getInst().getObject("BSP_companyCode");
			segName= (String) ObjectStores.getInst().getObject("segName");
		} else if ("2".equals(index_sign)) {
			// spark
			sysConfigModel syss= sys.setSysconfigs();
			projectName=syss.getProjectName();
			user_login_no=(String) ObjectStores.getInst().getObject("userName");
		}
		// The attr header carries projectName, operateNo B5, companyCode and the service and
		// method names. Block i0 lists twelve column names, and its single row must give the
		// twelve values in that same order, so any new field must be added at the same position in
		// both lists.
		String jsonStr="{'msgKey':'','attr':{'projectName':'"+this.projectName+"','operateNo ':'"+operateNo+"',"
				+ "'companyCode':'"+this.companyCode+"','methodName':'"+methodName+"','serviceName':'"+serviceName+"'},"
				+ "'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'companyCode','pos':0},{'descName':' ','name':'segNo','pos':0},"
				+ "{'descName':' ','name':'segno','pos':0},{'descName':' ','name':'contractId','pos':0},{'descName':' ','name':'factoryProductId','pos':0},"
				+ "{'descName':' ','name':'contractSubId','pos':0},{'descName':' ','name':'businessType','pos':0},{'descName':' ','name':'segName','pos':0},{'descName':' ','name':'ip','pos':0},"
				+ "{'descName':' ','name':'user_num','pos':0},{'descName':' ','name':'customer_name','pos':0},"
				+ "{'descName':' ','name':'user_login_no','pos':0}]},"
				+ "'rows':[['" + this.companyCode + "','"+this.segNo+"','"+this.segno+"','"+this.contractId+"','"+this.factoryProductId+"',"
				+ "'"+this.contractSubId+"','"+this.businessType+"','"+this.segName+"','"+this.ip+"','"+this.user_num+"','"+this.customer_name+"','"+this.user_login_no+"']]}}}";
		return jsonStr;
	}

	/***
	 * SPARK接口
	 * @return
	 */
	private String infoData() {
		// Differs from infoDatas in three ways: serviceName is MBPP01, operateNo is empty, and
		// companyCode is left out of attr but is still sent in the row. segName is never set here,
		// so it stays "" unless it was set earlier.
		String index_sign=(String) ObjectStores.getInst().getObject("index_sign");
		SysConfig sys=new SysConfig();
		String operateNo="";
		String serviceName="MBPP01";
		String methodName="getContractDetail";
		if ("1".equals(index_sign)) {
            // IBS
			sysConfigModel syss= sys.setSysconfigbs();
			projectName=syss.getProjectName();
			user_login_no=(String)ObjectStores.getInst().getObject("BSP_companyCode");
		} else if ("2".equals(index_sign)) {
			// spark 
			sysConfigModel syss= sys.setSysconfigs();
			projectName=syss.getProjectName();
			user_login_no=(String) ObjectStores.getInst().getObject("userName");
		}
		String jsonStr="{'msgKey':'','attr':{'projectName':'"+this.projectName+"','operateNo ':'"+operateNo+"',"
				+ "'methodName':'"+methodName+"','serviceName':'"+serviceName+"'},"
				+ "'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'companyCode','pos':0},{'descName':' ','name':'segNo','pos':0},"
				+ "{'descName':' ','name':'segno','pos':0},{'descName':' ','name':'contractId','pos':0},{'descName':' ','name':'factoryProductId','pos':0},"
				+ "{'descName':' ','name':'contractSubId','pos':0},{'descName':' ','name':'businessType','pos':0},{'descName':' ','name':'segName','pos':0},{'descName':' ','name':'ip','pos':0},"
				+ "{'descName':' ','name':'user_num','pos':0},{'descName':' ','name':'customer_name','pos':0},"
				+ "{'descName':' ','name':'user_login_no','pos':0}]},"
				+ "'rows':[['" + this.companyCode + "','"+this.segNo+"','"+this.segno+"','"+this.contractId+"','"+this.factoryProductId+"',"
				+ "'"+this.contractSubId+"','"+this.businessType+"','"+this.segName+"','"+this.ip+"','"+this.user_num+"','"+this.customer_name+"','"+this.user_login_no+"']]}}}";
		System.out.println("jsonStr=infoData=>"+jsonStr);
		return jsonStr;
	}

}
