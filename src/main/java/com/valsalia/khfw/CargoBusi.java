/*
 * Builds the form request for a stock query ("getStock" on service "MBPP01") sent to the
 * "iPlatMBS/AgentService" endpoint through the BaseBusi framework. When the framework calls
 * prepare(), it reads the logged-in user's values from the ObjectStores singleton into public
 * fields. infoData() then embeds those fields in a JSON-style payload. The payload goes into a
 * form map along with device details and the stored user id and token.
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

public class CargoBusi  extends BaseBusi {
	
	private String tail = "iPlatMBS/AgentService"; //请求的后缀url
	public String companyCode = "";
	public String segNo = "";
	public String segNo_zz = "";
	public String ip = "";
	public String user_num = "";
	public String customer_name = "";
	public String user_login_no = "";
	public String projectName = "";
	
	private Context context;

	/**
	 * The context is kept so prepare() can read device information; Khfw_ContractParse.class goes
	 * to the base class together with the callback.
	 */
	public CargoBusi(UiCallBack bCallBack,Context context) {
		super(bCallBack, Khfw_ContractParse.class);
		this.context = context;
	}
	
	@Override
	protected void prepare() {
		//后缀url
		reqParam=tail;
		
		// These fields must be filled before infoData() runs below, because that method copies
		// them into the payload rows.
		companyCode = (String) ObjectStores.getInst().getObject("memberId");
		segNo = (String) ObjectStores.getInst().getObject("segNo");
		// Reads the same "segNo" key as segNo, so both columns carry the same value.
		segNo_zz = (String) ObjectStores.getInst().getObject("segNo");
		// Always sent as an empty string.
		ip = "";
		user_num = (String) ObjectStores.getInst().getObject("BSP_companyCode");
		customer_name = (String) ObjectStores.getInst().getObject("customerName");
		
		//parameter_postdata  JSON 请求数据
		 String parameter_postdata = infoData();
		
		//固定参数
		 Map<String, String> mapnormal = new HashMap<String, String>();
		 // Supplies the app code and device details (network, OS, screen sizes, device id) that
		 // fill the fixed form fields below.
		 SysOsInfo  sysOsInfos = new SysOsInfo();
		 sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		 
		mapnormal.put("appcode", soim.getAppcode());
		// Both flags are the literal string "false", so the payload in parameter_postdata travels
		// unencrypted and uncompressed.
		mapnormal.put("parameter_encryptdata", "false");  //是否加密
		mapnormal.put("parameter_compressdata", "false"); //是否压缩  
		mapnormal.put("parameter_postdata", parameter_postdata);  //传输参数
		mapnormal.put("network", soim.getNetwork());  //网络类型
		mapnormal.put("os",soim.getOs());  //操作系统
		mapnormal.put("osVersion", soim.getOsVersion()); //操作系统版本
		mapnormal.put("resolution1", soim.getResolution1()); //屏幕高宽
		mapnormal.put("resolution2", soim.getResolution2());
		mapnormal.put("deviceid", soim.getDeviceid());
		mapnormal.put("parameter_userid", (String) ObjectStores.getInst().getObject("parameter_userid"));
		mapnormal.put("parameter_usertokenid", (String) ObjectStores.getInst().getObject("parameter_usertokenid"));
		// Hands the finished map to the base class as the request's form data.
		setFormData(mapnormal);
		
	}
	
	private String infoData(){	
		
		String index_sign = (String) ObjectStores.getInst().getObject("index_sign");//登录类型标识
		SysConfig  sys = new SysConfig();
		
		// The login type picks the config source and the login number: "1" uses setSysconfigbs()
		// and BSP_companyCode, "2" uses setSysconfigs() and userName. Any other value leaves
		// projectName and user_login_no as they were, which is "" on first use.
		if("1".equals(index_sign)){
			
			 sysConfigModel syss = sys.setSysconfigbs();
			 projectName = syss.getProjectName();
			 user_login_no = (String)ObjectStores.getInst().getObject("BSP_companyCode");
			
		}else if("2".equals(index_sign)){
			
			 sysConfigModel syss = sys.setSysconfigs();
			 projectName = syss.getProjectName();
			 user_login_no = (String) ObjectStores.getInst().getObject("userName");
		}
		
		String operateNo= "B11";
		String methodName="getStock";
		String serviceName="MBPP01";
	    // Each dynamic value goes through escapeJsonValue. The seven meta columns match the seven
	    // values in the single row in the same order, so adding or reordering a column means
	    // changing both lists together.
	    String jsonStr = "{'msgKey':'','attr':{'projectName':'"+escapeJsonValue(projectName)+"','operateNo ':'"+operateNo+"','methodName':'"+methodName+"','serviceName':'"+serviceName+"'},'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'companyCode','pos':0},{'descName':' ','name':'segNo','pos':0},{'descName':' ','name':'segNo_zz','pos':0},{'descName':' ','name':'ip','pos':0},{'descName':' ','name':'user_num','pos':0},{'descName':' ','name':'customer_name','pos':0},{'descName':' ','name':'user_login_no','pos':0}]},'rows':[['"+escapeJsonValue(companyCode)+"','"+escapeJsonValue(segNo)+"','"+escapeJsonValue(segNo_zz)+"','"+escapeJsonValue(ip)+"','"+escapeJsonValue(user_num)+"','"+escapeJsonValue(customer_name)+"','"+escapeJsonValue(user_login_no)+"']]}}}";
		
		return jsonStr;
		
	}


	
}
