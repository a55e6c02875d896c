/*
 * Prepares a form POST to iPlatMBS/AgentService whose parameter_postdata is a single-quoted JSON
 * envelope asking service MBPP01 for getUserInfo, with one row of user values; the reply is handed
 * to NoticeParse. prepare sets reqParam and the form map, taking device details from SysOsInfo and
 * user values from ObjectStores.
 */
package com.valsalia.dl;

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

public class Judge_salesmanBuSi extends BaseBusi {
	
	private String tail = "iPlatMBS/AgentService";
	
	private Context context;
	
	public Judge_salesmanBuSi(UiCallBack bCallBack,Context context){
		super(bCallBack,NoticeParse.class);
		this.context = context;
	}
	
	@Override
	protected void prepare() {
		reqParam = tail;//URL
		
		
		//赋值给post数据
		String parameter_postdata= infoData();
		
		Map<String, String > mapnormal = new HashMap<String, String>();
		//系统参数
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		
		String parameter_userid = (String) ObjectStores.getInst().getObject("parameter_userid");
		// A missing user id or token is sent as an empty string, so these two form entries are
		// never null.
		if(parameter_userid==null){
			parameter_userid = "";
		}
		
		String parameter_usertokenid = (String) ObjectStores.getInst().getObject("parameter_usertokenid");
		if(parameter_usertokenid==null){
			parameter_usertokenid = "";
		}
		
		mapnormal.put("appcode", soim.getAppcode());
		mapnormal.put("parameter_encryptdata", "false");//是否加密
		mapnormal.put("parameter_compressdata", "false");//是否需要压缩
		mapnormal.put("parameter_postdata", parameter_postdata);//post的数据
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
	/**
	 *获取post的数据 
	 */
	private String infoData() {
		//获取项目名称
		SysConfig sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfigs();
		String projectName = syss.getProjectName();
		
		
		
		// umc_code and user_num both read BSP_companyCode, so the row carries the same value
		// twice.
		String umc_code = (String) ObjectStores.getInst().getObject("BSP_companyCode");
		String user_login_no = (String) ObjectStores.getInst().getObject("userName");
		// ip is always empty and is inserted without escaping.
		String ip = "";
		String user_num = (String) ObjectStores.getInst().getObject("BSP_companyCode");
		String customer_name = (String) ObjectStores.getInst().getObject("customerName");
		
		
		// Column order must match row order: umc_code, ip, user_num, customer_name, user_login_no.
		// Values from the store go through escapeJsonValue before being wrapped in single quotes;
		// projectName from SysConfig is inserted as it is.
		String jsonStr="{'msgKey':'','attr':{'projectName':'"+projectName+"'," +
				"'operateNo ':'未有编号','methodName':'getUserInfo','serviceName':'MBPP01'},'blocks':{'i0':{'meta':" +
				"{'columns':[{'descName':' ','name':'umc_code','pos':0},{'descName':' ','name':'ip','pos':0},{'descName':' ','name':'user_num','pos':0}" +
				",{'descName':' ','name':'customer_name','pos':0},{'descName':' ','name':'user_login_no','pos':0}" +
				"]},'rows':[['"+escapeJsonValue(umc_code)+"','"+ip+"','"+escapeJsonValue(user_num)+"','"+escapeJsonValue(customer_name)+"','"+escapeJsonValue(user_login_no)+"']]}}}";
        // Prints the full payload, including user and customer names, to standard output on each
        // prepare.
        System.out.println("JsonStr===>" +jsonStr);        
		return jsonStr;
	}
	
	

}
