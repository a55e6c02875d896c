/*
 * Builds the form request that asks the agent service for the dpsfk contract list. prepare reads
 * session values from ObjectStores, infoData puts them into a single-quoted JSON string as one row
 * under a column header, and the form map adds device details and the user id and token. The
 * offset is static, so whatever the caller set last is sent, and limit asks for one row more than
 * a page.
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

public class Bankroll_list_dpsfkBusi extends BaseBusi {
	/**
	 * Shared by all instances, so the caller sets it before building a request; "0" is the first
	 * page.
	 */
	public static String offset = "0";
	public Bankroll_list_dpsfkBusi( UiCallBack bCallBack, Context context) {
		super(bCallBack,NoticeParse.class);
		this.context=context;
	}
	private Context context;
	private String tail = "iPlatMBS/AgentService";//短连接请求
	public String companyCode = "";
	public String segNo = "";
	public String segNo_zz = "";
	public String user_num = "";
	public String customer_name = "";
	public String businessType = "dpsfk";
	public String beginDate = "201211";//yyyyMM
	public String endDate = "201211";
	/**
	 * Eleven rows for a ten-row page: an eleventh row tells the list screen that another page
	 * exists.
	 */
	public String limit = "11";
	public String ip = "";
	public String user_login_no = "";
	public String projectName = "";
	@Override
	protected  void prepare() {
		// Session values are read at send time, so the latest values in ObjectStores are used, not
		// those present when the object was built.
		this.reqParam = tail;
		this.companyCode = (String)ObjectStores.getInst().getObject("memberId");
		this.segNo =(String)ObjectStores.getInst().getObject("segNo");
		this.segNo_zz = (String)ObjectStores.getInst().getObject("segNo");
		this.user_num = (String)ObjectStores.getInst().getObject("BSP_companyCode");
		this.customer_name = (String)ObjectStores.getInst().getObject("customerName");
		this.ip=(String)ObjectStores.getInst().getObject("deviceid");
		// Must run after the fields above are set, because infoData copies them into the JSON row.
		String parameter_postdata = this.infoData();
		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos=new SysOsInfo();
		sysOsInfoModel soim=sysOsInfos.sysOsInfo(this.context);
		String parameter_userid=(String)ObjectStores.getInst().getObject("parameter_userid");
		// A missing user id or token is sent as an empty string.
		if(parameter_userid==null){
			parameter_userid="";
		}
		String parameter_usertokenid=(String)ObjectStores.getInst().getObject("parameter_usertokenid");
		if(parameter_usertokenid==null){
			parameter_usertokenid="";
		}
		// Encryption and compression are both sent as "false", so the post data goes as the plain
		// JSON built by infoData.
		mapnormal.put("appcode", soim.getAppcode());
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
		String index_sign=(String)ObjectStores.getInst().getObject("index_sign");
		SysConfig sys=new SysConfig();
		// index_sign selects which SysConfig call supplies the project name and which stored value
		// is the login number. Any other value leaves both at "".
		if("1".equals(index_sign)){
    	    sysConfigModel syss=sys.setSysconfigbs();
    	    this.projectName=syss.getProjectName();
    	    this.user_login_no=(String)ObjectStores.getInst().getObject("BSP_companyCode");
		}else if("2".equals(index_sign)){
    	    sysConfigModel  syss=sys.setSysconfigs();
    	    this.projectName=syss.getProjectName();
    	    this.user_login_no=(String)ObjectStores.getInst().getObject("userName");
		}
		// Together these choose the server operation; the contract list is narrowed by
		// businessType "dpsfk" and the date range.
		String methodName = "getContractList";
		String serviceName = "MBPP01";
		// The values in the row must follow the same order as the columns in meta. They are
		// inserted into single-quoted strings, so backslashes and single quotes in a value are
		// escaped first.
		String jsonStr = "{'msgKey':'','attr':{'projectName':'"+escapeJsonValue(this.projectName)+"','operateNo ':'B18','methodName':'" + methodName + "','serviceName':'" + serviceName + "'},'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'companyCode','pos':0},{'descName':' ','name':'segNo','pos':0},{'descName':' ','name':'segNo_zz','pos':0},{'descName':' ','name':'businessType','pos':0},{'descName':' ','name':'beginDate','pos':0},{'descName':' ','name':'endDate','pos':0},{'descName':' ','name':'offset','pos':0},{'descName':' ','name':'limit','pos':0},{'descName':' ','name':'ip','pos':0},{'descName':' ','name':'user_num','pos':0},{'descName':' ','name':'customer_name','pos':0},{'descName':' ','name':'user_login_no','pos':0}]},'rows':[['"+escapeJsonValue(companyCode)+"','"+escapeJsonValue(segNo)+"','"+escapeJsonValue(segNo_zz)+"','"+escapeJsonValue(businessType)+"','"+escapeJsonValue(beginDate)+"','"+escapeJsonValue(endDate)+"','"+escapeJsonValue(offset)+"','"+escapeJsonValue(limit)+"','"+escapeJsonValue(ip)+"','"+escapeJsonValue(user_num)+"','"+escapeJsonValue(customer_name)+"','"+escapeJsonValue(user_login_no)+"']]}}}";
		System.out.println("jsonStr-------:"+jsonStr); 
		return jsonStr;
	}

}
