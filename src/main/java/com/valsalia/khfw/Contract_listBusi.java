/*
 * Builds and submits a contract-list request to the "iPlatMBS/AgentService" endpoint. prepare()
 * first reads session values from the ObjectStores singleton into this object's fields, then calls
 * one of two JSON builders, chosen by the stored "index_sign". Both builders serialize the same 23
 * filter fields into a single row. prepare() wraps the resulting JSON in a form map alongside
 * device details from SysOsInfo and the stored user id and token. Callers set the public filter
 * fields before the request is prepared, but prepare() itself overwrites the session-derived ones.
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

/**
 * Subclass of the framework's BaseBusi; it only fills reqParam and the form data, leaving sending
 * and response handling to the base class.
 */
public class Contract_listBusi extends BaseBusi {



	/**
	 * Request path assigned to reqParam in prepare().
	 */
	private String tail = "iPlatMBS/AgentService";
	/**
	 * Public filter fields, each written into the row in the same position as its name in the
	 * columns list. Those listed in prepare() are overwritten there from ObjectStores on every
	 * prepare, so values set on them beforehand are lost.
	 */
	public String contractId = "";
	public String companyCode = "";
	public String segNo = "";
	public String segNo_zz = "";
	public String minthick = "";
	public String maxthick = "";
	public String contractstatus = "";
	public String shopsign = "";
	public String minwide = "";
	public String maxwide = "";
	/**
	 * Default date window and paging values: offset "0", limit "11", newest first ("desc"), unless
	 * the caller changes them.
	 */
	public String beginDate = "2012-01-01";
	public String endDate = "2012-12-31";
	public String product = "";
	public String orderBy = "desc";
	public String offset = "0";
	public String limit = "11";
	public String userCode = "";
	public String dsxht = "";
	public String segName = "";
	public String ip = "";
	public String user_num = "";
	public String customer_name = "";
	public String user_login_no = "";
	public String projectName = "";

	/**
	 * Kept only so prepare() can pass it to SysOsInfo for device details.
	 */
	private Context context;

	/**
	 * The callback and NoticeParse.class go straight to BaseBusi; this class never uses them
	 * itself.
	 */
	public Contract_listBusi(UiCallBack bCallBack,Context context) {
		super(bCallBack, NoticeParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {

		// Every request from this class goes to the same fixed path.
		reqParam = tail;

		// These lookups must run before the builders are called, because both builders read
		// companyCode, segNo, ip, user_num and customer_name from the fields.
		String index_sign = (String) ObjectStores.getInst().getObject("index_sign");
		companyCode = (String) ObjectStores.getInst().getObject("memberId");         //公司代码
		segNo = (String) ObjectStores.getInst().getObject("segNo");
		// segNo_zz is filled from the same "segNo" key, so both columns carry identical values.
		segNo_zz = (String) ObjectStores.getInst().getObject("segNo");
		ip = (String) ObjectStores.getInst().getObject("deviceid");
		user_num = (String) ObjectStores.getInst().getObject("BSP_companyCode");
		customer_name = (String) ObjectStores.getInst().getObject("customerName");
		// customer_name and companyCode fall back to "" when absent; segNo, ip and user_num get no
		// such fallback.
		if(customer_name == null){
			customer_name = "";
		}
		if(companyCode == null){
			companyCode = "";
		}
		String parameter_postdata = "";

		// When index_sign matches neither branch, parameter_postdata stays "" and the request is
		// still sent, with an empty payload.
		if (index_sign=="1"){
			parameter_postdata = infoDatas();

		}else if (index_sign=="2"){
			parameter_postdata =  infoData();
		}

		Map<String, String> mapnormal = new HashMap<String, String>();

		// Device details such as network, OS, version, resolutions, device id and app code come
		// from a fresh SysOsInfo reading on each prepare.
		SysOsInfo sysOsInfos = new SysOsInfo();							//手机基本信息获得实例
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(this.context);

		// A missing user id or token becomes "" instead of null, so the map never holds null for
		// these two keys.
		String parameter_userid = (String) ObjectStores.getInst().getObject("parameter_userid");
		if(parameter_userid == null){
			parameter_userid = "";
		}
		String parameter_usertokenid = (String) ObjectStores.getInst().getObject("parameter_usertokenid");
		if(parameter_usertokenid == null){
			parameter_usertokenid = "";
		}


		mapnormal.put("appcode",soim.getAppcode());                          //代码
		// Both flags are "false", so parameter_postdata is sent as plain JSON text.
		mapnormal.put("parameter_encryptdata","false");                                        //是否解密
		mapnormal.put("parameter_compressdata","false");                                       //是否压缩
		mapnormal.put("parameter_postdata",parameter_postdata);    //参数
		mapnormal.put("network",soim.getNetwork());                            //手机网络
		mapnormal.put("os",soim.getOs());                                        //手机操作系统
		mapnormal.put("osVersion",soim.getOsVersion());                            //系统版本
		mapnormal.put("resolution1",soim.getResolution1());                          //分辨率1
		mapnormal.put("resolution2",soim.getResolution2());                          //分辨率2
		mapnormal.put("deviceid",soim.getDeviceid());                            //手机UUID
		mapnormal.put("parameter_userid",parameter_userid);                  //用户ID
		mapnormal.put("parameter_usertokenid",parameter_usertokenid);      //用户唯一码



		// This single map is everything BaseBusi receives as the form body.
		setFormData(mapnormal);
	}


	/**
	 * Builds the payload for service "D1MB0102" with operateNo "B3". Unlike infoData, it also adds
	 * a 'companyCode' attribute taken from user_num.
	 */
	private String infoDatas(){

		String index_sign = (String) ObjectStores.getInst().getObject("index_sign");
		SysConfig sys = new SysConfig();
		// projectName and user_login_no depend on index_sign. For "1", the project comes from
		// setSysconfigbs() and the login comes from "BSP_companyCode". For "2", the project comes
		// from setSysconfigs() and the login comes from "userName". If neither matches, both keep
		// their earlier values.
		if (index_sign=="1"){
			sysConfigModel syss = sys.setSysconfigbs();
			projectName = syss.getProjectName();
			user_login_no = (String) ObjectStores.getInst().getObject("BSP_companyCode");
			// Only this branch refreshes segName. Otherwise segName keeps whatever the field
			// already held, which is "" by default.
			segName = (String)ObjectStores.getInst().getObject("segName");
		}else if (index_sign=="2"){
			/*********************************************
			 * 开始取得配置文件中的内容
			 **********************************************/
			sysConfigModel syss = sys.setSysconfigs();
			projectName = syss.getProjectName();
			user_login_no = (String) ObjectStores.getInst().getObject("userName");
		}

		String operateNo = "B3";
		String methodName = "getContract";
		String serviceName = "D1MB0102";

		// The row values must match the columns list in count (23) and order. Quotes and
		// backslashes in values are escaped.
		String jsonStr = "{'msgKey':'','attr':{'projectName':'"+projectName+"','operateNo ':'"+operateNo+"','methodName':'"+methodName+"','companyCode':'"+user_num+"','serviceName':'"+serviceName+"'},'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'contractId','pos':0},{'descName':' ','name':'companyCode','pos':0},{'descName':' ','name':'minthick','pos':0},{'descName':' ','name':'maxthick','pos':0},{'descName':' ','name':'contractstatus','pos':0},{'descName':' ','name':'shopsign','pos':0},{'descName':' ','name':'minwide','pos':0},{'descName':' ','name':'maxwide','pos':0},{'descName':' ','name':'segNo','pos':0},{'descName':' ','name':'segNo_zz','pos':0},{'descName':' ','name':'beginDate','pos':0},{'descName':' ','name':'endDate','pos':0},{'descName':' ','name':'product','pos':0},{'descName':' ','name':'orderBy','pos':0},{'descName':' ','name':'offset','pos':0},{'descName':' ','name':'limit','pos':0},{'descName':' ','name':'userCode','pos':0},{'descName':' ','name':'dsxht','pos':0},{'descName':' ','name':'segName','pos':0},{'descName':' ','name':'ip','pos':0},{'descName':' ','name':'user_num','pos':0},{'descName':' ','name':'customer_name','pos':0},{'descName':' ','name':'user_login_no','pos':0}]},'rows':[['" + escapeJsonValue(contractId) + "','" + escapeJsonValue(companyCode) + "','" + escapeJsonValue(minthick) + "','" + escapeJsonValue(maxthick) + "','" + escapeJsonValue(contractstatus) + "','" + escapeJsonValue(shopsign) + "','" + escapeJsonValue(minwide)+ "','"+ escapeJsonValue(maxwide) + "','" + escapeJsonValue(segNo) + "','" + escapeJsonValue(segNo_zz) + "','" + escapeJsonValue(beginDate) + "','" + escapeJsonValue(endDate) + "','" + escapeJsonValue(product) + "','" + escapeJsonValue(orderBy) + "','" + escapeJsonValue(offset) + "','" + escapeJsonValue(limit) + "','" + escapeJsonValue(userCode) + "','"+escapeJsonValue(dsxht)+"','"+escapeJsonValue(segName)+"','" + escapeJsonValue(ip) +"','"+escapeJsonValue(user_num)+"','"+escapeJsonValue(customer_name)+  "','" + escapeJsonValue(user_login_no)+"']]}}}";

		return jsonStr;
	}

	/**
	 * Same 23-column row as infoDatas, but for service "MBPP01" with a fixed percent-encoded
	 * operateNo. The attribute block has no companyCode, and segName is never refreshed.
	 */
	private String infoData(){

		String index_sign = (String) ObjectStores.getInst().getObject("index_sign");
		SysConfig sys = new SysConfig();
		// Same project and login selection as in infoDatas.
		if (index_sign=="1"){
			sysConfigModel syss = sys.setSysconfigbs();
			projectName = syss.getProjectName();
			user_login_no = (String) ObjectStores.getInst().getObject("BSP_companyCode");
		}else if (index_sign=="2"){
			/*********************************************
			 * 开始取得配置文件中的内容
			 **********************************************/
			sysConfigModel syss = sys.setSysconfigs();
			projectName = syss.getProjectName();
			user_login_no = (String) ObjectStores.getInst().getObject("userName");
		}



		// Passed into the attribute block exactly as written, with no further encoding.
		String operateNo = "%E6%9C%AA%E6%9C%89%E7%BC%96%E5%8F%B7";
		String methodName = "getContract";
		String serviceName = "MBPP01";

		// The row must keep the same 23 values, in the same order, as the columns list. When a
		// column is added or removed, both the columns list and the row must change in this method
		// and in infoDatas.
		String jsonStr = "{'msgKey':'','attr':{'projectName':'"+projectName+"','operateNo ':'"+operateNo+"','methodName':'"+methodName+"','serviceName':'"+serviceName+"'},'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'contractId','pos':0},{'descName':' ','name':'companyCode','pos':0},{'descName':' ','name':'minthick','pos':0},{'descName':' ','name':'maxthick','pos':0},{'descName':' ','name':'contractstatus','pos':0},{'descName':' ','name':'shopsign','pos':0},{'descName':' ','name':'minwide','pos':0},{'descName':' ','name':'maxwide','pos':0},{'descName':' ','name':'segNo','pos':0},{'descName':' ','name':'segNo_zz','pos':0},{'descName':' ','name':'beginDate','pos':0},{'descName':' ','name':'endDate','pos':0},{'descName':' ','name':'product','pos':0},{'descName':' ','name':'orderBy','pos':0},{'descName':' ','name':'offset','pos':0},{'descName':' ','name':'limit','pos':0},{'descName':' ','name':'userCode','pos':0},{'descName':' ','name':'dsxht','pos':0},{'descName':' ','name':'segName','pos':0},{'descName':' ','name':'ip','pos':0},{'descName':' ','name':'user_num','pos':0},{'descName':' ','name':'customer_name','pos':0},{'descName':' ','name':'user_login_no','pos':0}]},'rows':[['" + escapeJsonValue(contractId) + "','" + escapeJsonValue(companyCode) + "','" + escapeJsonValue(minthick) + "','" + escapeJsonValue(maxthick) + "','" + escapeJsonValue(contractstatus) + "','" + escapeJsonValue(shopsign) + "','" + escapeJsonValue(minwide)+ "','"+ escapeJsonValue(maxwide) + "','" + escapeJsonValue(segNo) + "','" + escapeJsonValue(segNo_zz) + "','" + escapeJsonValue(beginDate) + "','" + escapeJsonValue(endDate) + "','" + escapeJsonValue(product) + "','" + escapeJsonValue(orderBy) + "','" + escapeJsonValue(offset) + "','" + escapeJsonValue(limit) + "','" + escapeJsonValue(userCode) + "','"+escapeJsonValue(dsxht)+"','"+escapeJsonValue(segName)+"','" + escapeJsonValue(ip) +"','"+escapeJsonValue(user_num)+"','"+escapeJsonValue(customer_name)+  "','" + escapeJsonValue(user_login_no)+"']]}}}";

		// Prints the full payload to standard output, including user_login_no and customer_name,
		// each time infoData runs.
		System.out.println("jsonStr==>"+jsonStr);
		return jsonStr;
	}



}
