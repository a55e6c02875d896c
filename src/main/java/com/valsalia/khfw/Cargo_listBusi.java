/*
 * Builds the form request for the getStockProductNum method of service MBPP01, sent to the
 * iPlatMBS/AgentService path. A caller sets the public query fields: thickness and width ranges,
 * provider, shopsign, dates, product and paging. prepare then overwrites the session fields from
 * ObjectStores and serialises every field into a one-row JSON block. It puts that block into a
 * form map with device details and the stored user id and token. The reply is parsed as the
 * NoticeParse type given to the base class.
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

public class Cargo_listBusi extends BaseBusi {
	/**
	 * Service path copied into reqParam by prepare; the JSON attr block's methodName and
	 * serviceName pick the operation on that path.
	 */
	private String tail = "iPlatMBS/AgentService";
	//查询参数
	public String contractId = "";
	/**
	 * companyCode, segNo and segNo_zz are overwritten in prepare from the memberId and segNo store
	 * entries, so values set by a caller before then are replaced; segNo_zz is read from the same
	 * segNo entry as segNo.
	 */
	public String companyCode = "";
	public String segNo = "";
	public String segNo_zz = "";
	//查询参数
	public String minthick="";
	public String maxthick="";
	public String provider="";
	public String shopsign="";
	public String minwide="";
	public String maxwide="";
	//查询参数
	public String beginDate = "2012-01-01";// 合同有效开始日期

	/**
	 * beginDate and endDate are sent exactly as these strings unless a caller replaces them; no
	 * date parsing or validation happens here.
	 */
	public String endDate = "2012-12-31";// 合同结束日期

	public String product = "";
	/**
	 * Paging values travel as strings in the row; with the defaults the request asks for 11 rows
	 * starting at offset 0.
	 */
	public String offset = "0";// 分页参数
	public String limit = "11";// 每页总数
	// 公用参数
		public String userCode="";//用户编号 
		public String segName="";//公司名称 
		/**
		 * Filled in prepare from the deviceid store entry.
		 */
		public String ip="";//ip
		public String user_num="";//前缀edi+服务中心erp代码 
		public String customer_name="";//公司名 
		public String user_login_no="";//用户名 
	
		// 其它参数
		public String projectName="";
		/**
		 * Held only so prepare can collect device details through SysOsInfo.
		 */
		private Context context;
	public Cargo_listBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, NoticeParse.class);
		this.context=context;
	}

	@Override
	protected void prepare() {
		reqParam = tail;
		// The session fields are read before infoData runs because the JSON string copies each
		// field's value when it is built, so later changes would not reach the request.
		companyCode=(String) ObjectStores.getInst().getObject("memberId");
		segNo=(String) ObjectStores.getInst().getObject("segNo");
		segNo_zz=(String) ObjectStores.getInst().getObject("segNo");
		ip=(String) ObjectStores.getInst().getObject("deviceid");
		user_num=(String) ObjectStores.getInst().getObject("BSP_companyCode");
		customer_name=(String) ObjectStores.getInst().getObject("customerName");
		
		String parameter_postdata = infoData();
		
		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos=new SysOsInfo();
		sysOsInfoModel soim= sysOsInfos.sysOsInfo(context);
		
		String parameter_userid = (String) ObjectStores.getInst().getObject("parameter_userid");
		// A missing user id or token is sent as an empty string rather than left out of the form.
		if (parameter_userid == null) {
			parameter_userid = "";
		}
		String parameter_usertokenid = (String) ObjectStores.getInst().getObject("parameter_usertokenid");
		if (parameter_usertokenid == null) {
			parameter_usertokenid = "";
		}
		mapnormal.put("appcode", soim.getAppcode());

		// Both flags are the string false, and parameter_postdata carries the JSON text just as
		// infoData built it.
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

		// The finished map is handed to the base class as the form body of this request.
		setFormData(mapnormal);
	}
	
	private String infoData() {
		// index_sign chooses the config: 1 uses the bs config and takes user_login_no from
		// BSP_companyCode, 2 uses the other config and takes it from userName; any other value
		// leaves projectName and user_login_no as they were, empty strings on a fresh instance.
		String index_sign = (String) ObjectStores.getInst().getObject("index_sign");
		SysConfig sys = new SysConfig();
		if ("1".equals(index_sign)){//bs
			sysConfigModel syss = sys.setSysconfigbs();
			projectName=syss.getProjectName();
			
			user_login_no = (String) ObjectStores.getInst().getObject("BSP_companyCode");
		}else if ("2".equals(index_sign)) {//name
			sysConfigModel syss = sys.setSysconfigs();	
			projectName=syss.getProjectName();
			
			user_login_no = (String) ObjectStores.getInst().getObject("userName");
		}

		
		String methodName="getStockProductNum";
		String serviceName="MBPP01";
		// The JSON uses single quotes, and the rows array holds one row whose values follow the
		// columns list in the same order, 19 of each; the 14th column, offset, pairs with the 14th
		// value, 0 by default. A new field must go into both lists at the same position. Each
		// value passes through escapeJsonValue before it is placed between quotes.
		String jsonStr = "{" 
			    +"'msgKey':'',"
			    +"'attr':{'projectName':'"+projectName+"','operateNo ':'B15','methodName':'"+methodName+"','serviceName':'"+serviceName+"'},"
			    +"'blocks':{" 
			    + "'i0':{'meta':{'columns':["
			    +"{'descName':' ','name':'contractId','pos':0}," // 合同号
			    +"{'descName':' ','name':'companyCode','pos':0}," // 客户编号
			    
			    +"{'descName':' ','name':'minthick','pos':0}," //最小厚度
			    +"{'descName':' ','name':'maxthick','pos':0}," //最大厚度
			    +"{'descName':' ','name':'provider','pos':0}," //仓库
			    +"{'descName':' ','name':'shopsign','pos':0}," //牌号
			    +"{'descName':' ','name':'minwide','pos':0}," //最小宽度
			    +"{'descName':' ','name':'maxwide','pos':0}," //最大宽度
			    
			    +"{'descName':' ','name':'segNo','pos':0}," // 组织代码
			    +"{'descName':' ','name':'segNo_zz','pos':0}," // 组织机构代码
			    +"{'descName':' ','name':'beginDate','pos':0}," // 开始日期
			    +"{'descName':' ','name':'endDate','pos':0}," //结束日期
			    +"{'descName':' ','name':'product','pos':0}," //钢材品种
			    
			    
			    +"{'descName':' ','name':'offset','pos':0}," //分页参数
			    +"{'descName':' ','name':'limit','pos':0}," //每页显示的行数
			    +"{'descName':' ','name':'ip','pos':0}," //日志参数ip
			    +"{'descName':' ','name':'user_num','pos':0}," //日志参数登录用户前缀edi+服务中心erp代码 
			    +"{'descName':' ','name':'customer_name','pos':0}," //日志参数登录用户公司名称
			    +"{'descName':' ','name':'user_login_no','pos':0}" //日志参数登录用户用户名
			    +"]},'rows':[['"
			    +escapeJsonValue(contractId)+"','"
			    +escapeJsonValue(companyCode)+"','"
			    
			    
			    +escapeJsonValue(minthick)+"','"
			    +escapeJsonValue(maxthick)+"','"
			    +escapeJsonValue(provider)+"','"
			    +escapeJsonValue(shopsign)+"','"
			    +escapeJsonValue(minwide)+"','"
			    +escapeJsonValue(maxwide)+"','"
			    
			    
			    +escapeJsonValue(segNo)+"','"
			    +escapeJsonValue(segNo_zz)+"','"
			    +escapeJsonValue(beginDate)+"','"
			    +escapeJsonValue(endDate)+"','"
			    +escapeJsonValue(product)+"','"
			    
			    
			    +escapeJsonValue(offset)+"','"
			    +escapeJsonValue(limit)+"','"
			    +escapeJsonValue(ip)+"','"
			    +escapeJsonValue(user_num)+"','"
			    +escapeJsonValue(customer_name)+"','"
			    +escapeJsonValue(user_login_no)+"']]}}}";
		
		return jsonStr;
	}


}
