/*
 * Sends an AgentService request asking service D1MB0102 to run getServiceWindowJudge for the
 * stored companyCode, which travels in attr while the blocks carry no columns and one empty row.
 * LoginSUParse reads the reply. Device details come from SysOsInfo, and the user id and token come
 * from ObjectStores.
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

public class LoginServerUnitBuSi extends BaseBusi {
	private Context context;
	private String tail = "iPlatMBS/AgentService";
	
	/**
	 * Initialized while the object is built, before the constructor body sets context, which works
	 * because infoData is static and needs no context. prepare rebuilds it, so the sent payload
	 * reflects the store at prepare time.
	 */
	public String parameter_postdata= infoData();
	
	public LoginServerUnitBuSi(UiCallBack bCallBack,Context context){
		super(bCallBack,LoginSUParse.class);
		this.context = context;
	}
	
	@Override
	protected void prepare() {
		reqParam = tail;//URL
		parameter_postdata= infoData();//赋值给post数据
		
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
		// Unlike in Judge_salesmanBuSi, a missing user id or token is put into the map as null
		// rather than as an empty string.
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
		sysConfigModel syss = sys.setSysconfigbs();
		String projectName = syss.getProjectName();
		
		// The operation number is a fixed, already percent-encoded value inserted without
		// escaping.
		String operateNo = "%E6%9C%AA%E6%9C%89%E7%BC%96%E5%8F%B7";
		String methodName = "getServiceWindowJudge";
		String cmd = "getServiceWindowJudge";
		String serviceName = "D1MB0102";
		String companyCode = (String) ObjectStores.getInst().getObject("companyCode");
		
		// cmd and methodName carry the same value; only companyCode is escaped.
		String jsonStr="{'msgKey':'','attr':{'projectName':'"+projectName+"'," +
				"'operateNo ':'"+operateNo+"','cmd':'"+cmd+"','methodName':'"+methodName+"','companyCode':'"+escapeJsonValue(companyCode)+"','serviceName':'"+serviceName+"'}," +
				"'blocks':{'i0':{'meta':{'columns':[]},'rows':[[]]}}}";
		
		return jsonStr;
	}
	

	
}
