/*
 * Builds the form request for the getPacks method of service MBPP01 at the iPlatMBS/AgentService
 * path, asking for the packs of one contract sub-item. A caller sets provider, contractSubId and
 * factoryProductId. prepare fills the session fields from ObjectStores and builds an 18-column
 * one-row JSON block. It puts that block into the form map with device details and the stored user
 * id and token, and passes the map to setFormData. The reply is parsed as NoticeParse.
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

public class Cargo_list_infoBusi extends BaseBusi {
	private String tail = "iPlatMBS/AgentService";
	//查询参数
	public String contractId = "";
	public String companyCode = "";
	public String segNo = "";

	
	// 公用参数
	public String offset = "0";// 分页参数
	/**
	 * A single request asks for up to 100 rows starting at offset 0.
	 */
	public String limit = "100";// 每页总数
	public String ip="";//ip
	public String user_num="";//前缀edi+服务中心erp代码 
	public String customer_name="";//公司名 
	public String user_login_no="";//用户名 

	// 其它参数
	public String projectName="";
	
	//供货单位
	public String provider="";//仓库代码
	
	//合同子项号
	public String contractSubId="";
	
	//钢厂资源号
	public String factoryProductId="";
	/**
	 * Kept only to collect device details through SysOsInfo in prepare.
	 */
	private Context context;
	
	public Cargo_list_infoBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, NoticeParse.class);
		this.context=context;
	}
	@Override
	protected void prepare() {
		
		reqParam = tail;
		// The session fields are read before infoData because the JSON copies their values at
		// build time.
		companyCode=(String) ObjectStores.getInst().getObject("memberId");
		segNo=(String) ObjectStores.getInst().getObject("segNo");
		ip=(String) ObjectStores.getInst().getObject("deviceid");
		user_num=(String) ObjectStores.getInst().getObject("BSP_companyCode");
		customer_name=(String) ObjectStores.getInst().getObject("customerName");
		// The login name here always comes from the userName store entry, whatever index_sign
		// holds.
		user_login_no = (String) ObjectStores.getInst().getObject("userName");
		
		String parameter_postdata = infoData();
		
		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos=new SysOsInfo();
		sysOsInfoModel soim= sysOsInfos.sysOsInfo(context);
		
		// A missing user id or token becomes an empty string, so both keys are always present in
		// the form.
		String parameter_userid = (String) ObjectStores.getInst().getObject("parameter_userid");
		if (parameter_userid == null) {
			parameter_userid = "";
		}
		String parameter_usertokenid = (String) ObjectStores.getInst().getObject("parameter_usertokenid");
		if (parameter_usertokenid == null) {
			parameter_usertokenid = "";
		}
		mapnormal.put("appcode", soim.getAppcode());

		// Both flags are the string false, and parameter_postdata holds the JSON text as built.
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

	private String infoData() {
		
		SysConfig sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfigs();
		projectName=syss.getProjectName();
		
		// The rows array holds one row of 18 values matching the 18 columns in order. contractId,
		// beginDate, endDate, shopsign, product, thick and width are sent as empty strings,
		// whatever the contractId field holds. Values are concatenated directly between single
		// quotes, so a null store value appears as the text null. The pos numbers are not unique,
		// so the order of the entries decides how values line up.
		String jsonStr = "{" 
			    +"'msg':'',"
			    +"'msgKey':'','detailMsg':'','status':0,"
			    +"'attr':{'cmd':'getPacks','serviceName':'MBPP01','projectName':'"+projectName+"','methodName':'getPacks'},"
			    +"'blocks':{" 
			    + "'i0':{'meta':{'columns':["
			    +"{'pos':0,'name':'companyCode','descName':'当前登录用户erp客户代码 '},"
				+"{'pos':1,'name':'segNo','descName':'当前登录组织代码'},"
				
				+"{'pos':2,'name':'contractId','descName':'合同号'},"
				+"{'pos':3,'name':'wprovider_id','descName':'仓库代码'},"
				+"{'pos':3,'name':'htzxh','descName':'合同子项号'},"
				+"{'pos':3,'name':'factoryProductId','descName':'钢厂资源号'},"
				+"{'pos':4,'name':'beginDate','descName':'开始日期'},"
				+"{'pos':5,'name':'endDate','descName':'结束日起'},"
				+"{'pos':6,'name':'shopsign','descName':'牌号'},"
				+"{'pos':7,'name':'product','descName':'品种'},"
				+"{'pos':8,'name':'thick','descName':'厚度'},"
				+"{'pos':9,'name':'width','descName':'宽度'},"
				+"{'pos':10,'name':'offset','descName':'分页参数1'},"
				+"{'pos':11,'name':'limit','descName':'分页参数2'},"
				+"{'pos':12,'name':'ip','descName':'日志参数ip地址 '},"
				+"{'pos':13,'name':'user_num','descName':'日志参数登录用户 前缀_erp代码 '},"
				+"{'pos':14,'name':'customer_name','descName':'日志参数公司名称 '},"
				+"{'pos':15,'name':'user_login_no','descName':'日志参数 登录用户umcloginno '}"
			    +"]},'rows':[['"
			    +companyCode+"','"
			    +segNo+"','"
			    
			    +"','"
			    +provider+"','"
			    +contractSubId+"','"
			    +factoryProductId+"','"
			    
			    +"','"
			    +"','"
			    +"','"
			    +"','"
			    +"','"
			    +"','"
			    +offset+"','"
			    +limit+"','"
			    +ip+"','"
			    +user_num+"','"
			    +customer_name+"','"
			    +user_login_no+"']]}}}";
		// Prints the full request JSON to standard output each time prepare runs.
		System.out.println("jsonStr=" + jsonStr);
		 return jsonStr;
	}
	
}
