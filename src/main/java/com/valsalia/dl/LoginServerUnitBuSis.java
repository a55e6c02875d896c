/*
 * Sends an AgentService request asking service MBPP01 for getUserInformation about the login name
 * stored under companyCode, with islogInsert fixed to false; the reply goes to LoginSUParse. The
 * form is built like LoginServerUnitBuSi's, but the project name comes from setSysconfigs and the
 * post data is built only inside prepare.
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

import java.util.HashMap;
import java.util.Map;

import static com.valsalia.common.Utils.escapeJsonValue;

public class LoginServerUnitBuSis extends BaseBusi {
	private Context context;
	private String tail = "iPlatMBS/AgentService";
	
	public LoginServerUnitBuSis(UiCallBack bCallBack,Context context){
		super(bCallBack,LoginSUParse.class);
		this.context = context;
	}
	
	@Override
	protected void prepare() {
		reqParam = tail;//URL
		
		// Built on each prepare, so it picks up the current companyCode in the store.
		String parameter_postdata= infoData();//赋值给post数据
		
		Map<String, String > mapnormal = new HashMap<String, String>();
		//系统参数
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		
		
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
		// A missing user id or token goes into the map as null.
		mapnormal.put("parameter_userid", (String) ObjectStores.getInst().getObject("parameter_userid"));
		mapnormal.put("parameter_usertokenid", (String) ObjectStores.getInst().getObject("parameter_usertokenid"));
		setFormData(mapnormal);
	}
	/**
	 *获取post的数据 
	 */
	private static String infoData() {
		//获取项目名称
		SysConfig sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfigs();
		String projectName = syss.getProjectName();
		
		String operateNo = "%E6%9C%AA%E6%9C%89%E7%BC%96%E5%8F%B7";
		String methodName = "getUserInformation";
		String serviceName = "MBPP01";
		// UMC_LOGIN_NAME reads the companyCode key, not a user name key.
		String UMC_LOGIN_NAME = (String) ObjectStores.getInst().getObject("companyCode");
		String islogInsert = "false";
		
		// The two columns, UMC_LOGIN_NAME then islogInsert, match the two row values in order;
		// islogInsert goes in as the quoted text false, not a JSON boolean.
		String jsonStr="{'msgKey':'','attr':{'projectName':'"+projectName+"'," +
				"'operateNo ':'"+operateNo+"','methodName':'"+methodName+"','serviceName':'"+serviceName+"'}," +
				"'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'UMC_LOGIN_NAME','pos':0},{'descName':' ','name':'islogInsert','pos':0}]}," +
				"'rows':[['"+escapeJsonValue(UMC_LOGIN_NAME)+"','"+islogInsert+"']]}}}";
        // Prints the payload to standard output on every prepare.
        System.out.println("jsonStr==>"+jsonStr);
		
		return jsonStr;
	}
	

	
}
