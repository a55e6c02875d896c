/*
 * Builds an AgentService request asking service M1TE01 for getCus with a single row holding
 * username, and parses the reply with NoticeParse. Like LoginBusi it sends static, instance-shared
 * device fields plus the stored credentials. Here, though, appcode keeps its preset value unless
 * other code changes it, and the post data is generated fresh in prepare.
 */
package com.valsalia.dl;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysConfig;
import com.valsalia.model.sysConfigModel;
import com.valsalia.xhjy.NoticeParse;

import java.util.HashMap;
import java.util.Map;

import static com.valsalia.common.Utils.escapeJsonValue;

public class LoginBusi_getCus extends BaseBusi {
	
	//系统参数
	public static String appcode = "com.example.ets";
	public static String parameter_deviceid = "";
	public static String parameter_clienttypeid = ""; 
	public static String parameter_clienidtversion = "";
	public static String network = "";
	public static String os = ""; 
	public static String osVersion = "";
	public static String resolution1 = "";
	public static String resolution2 = "";
	public static String operateNo = "";
	
	public static String parameter_usertokenid = "";
	//以上系统参数
	public static String username = "";
	private String tail = "iPlatMBS/AgentService";
	/**
	 * Refreshed from SysConfig each time infoData runs, so it holds the project name of the last
	 * prepared request.
	 */
	public String projectName= "";
	
	public LoginBusi_getCus(UiCallBack bCallBack){
		super(bCallBack,NoticeParse.class);
	}

	@Override
	protected void prepare() {
		reqParam = tail;
		//赋值给post数据
		String parameter_postdata= infoData();
		
		Map<String, String > mapnormal = new HashMap<String, String>();
		
		mapnormal.put("appcode", appcode);
		mapnormal.put("parameter_encryptdata", "false");//是否加密
		mapnormal.put("parameter_compressdata", "false");//是否需要压缩
		mapnormal.put("parameter_postdata", parameter_postdata);//post的数据
		mapnormal.put("parameter_userid", (String) ObjectStores.getInst().getObject("inputUserName"));//userid
		mapnormal.put("parameter_password", (String) ObjectStores.getInst().getObject("inputPassword"));//密码
		mapnormal.put("network", network);
		mapnormal.put("os", os);
		mapnormal.put("osVersion", osVersion);
		mapnormal.put("resolution1", resolution1);
		mapnormal.put("resolution2", resolution2);
		mapnormal.put("parameter_deviceid", parameter_deviceid);
		mapnormal.put("parameter_clienttypeid", parameter_clienttypeid);
		mapnormal.put("parameter_usertokenid", parameter_usertokenid);
		mapnormal.put("operateNo", operateNo);
		mapnormal.put("parameter_clienidtversion", parameter_clienidtversion);
		setFormData(mapnormal);
		
	}
	/**
	 *获取post的数据 
	 */
	private String infoData() {
		//获取项目名称
		SysConfig sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfig();
		projectName = syss.getProjectName();
		
		String methodName = "getCus";
		String serviceName = "M1TE01";
		
		// operateNo and username pass through escapeJsonValue before being wrapped in single
		// quotes; projectName, methodName and serviceName are inserted as they are. The single
		// column, loginName, lines up with the single row value.
		String jsonStr="{'msgKey':'','attr':{'projectName':'"+projectName+"'," +
				"'operateNo ':'"+escapeJsonValue(operateNo)+"','methodName':'"+methodName+"','serviceName':'"+serviceName+"'}," +
				"'blocks':{'i0':{'meta':{'columns':[{'descName':'','name':'loginName','pos':0}]}," +
				"'rows':[['"+escapeJsonValue(username)+"']]}}}";
		
		return jsonStr;
	}
	

	

}
