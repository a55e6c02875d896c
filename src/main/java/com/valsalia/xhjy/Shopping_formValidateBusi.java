/*
 * Builds the form post for the order-confirmation query: prepare sets reqParam to the service path
 * and fills a form map whose parameter_postdata is a single-quoted JSON-style request for
 * queryShoppingRes on service M1TE01. The buyer and contact ids and the user id and token come
 * from the ObjectStores cache, and device details come from SysOsInfo. The reply is parsed as
 * SearchParse, which the activity reads in uiCallBack.
 */
package com.valsalia.xhjy;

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

//订单确认查询
public class Shopping_formValidateBusi extends BaseBusi {
	/**
	 * Static, so a value set through any instance is shared and stays for later requests until
	 * reassigned; prepare reads it to decide which columns to send.
	 */
	public static String shoppingId="";
	public static String orderId="";
	//请求接口url尾
	private String tail = "iPlatMBS/AgentService";
	//外部调用赋值
	public String orderid = "";
	public String appcode = "com.baosight.ets";
	public String parameter_userid = "";	
	public String deviceid = "";
	public String network ="";
	public String os = "";
	public String osVersion = "";
	public String resolution1 = "";
	public String resolution2 = "";
	public String operateNo = "";
	public String parameter_usertokenid = "";
	public String projectName = "";
	private Context context;
	
	/**
	 * SearchParse.class tells BaseBusi how to parse the reply; context is kept for SysOsInfo in
	 * prepare.
	 */
	public Shopping_formValidateBusi(UiCallBack bCallBack,Context context){
		super(bCallBack,SearchParse.class);
		this.context=context;
	}
	//参数组合前处理
	@Override
	protected void prepare() {
		reqParam = tail;
		SysConfig sys=new SysConfig();
		sysConfigModel syss=sys.setSysconfig();
		this.projectName=syss.getProjectName();
		//获取缓存
		String buyerid=(String)ObjectStores.getInst().getObject("buyerid");
		String contactid=(String)ObjectStores.getInst().getObject("contactid");
		String parameter_postdata = "{'msgKey':'','attr':{'projectName':'"+projectName+"','operateNo ':'A1','methodName':'queryShoppingRes'," +
		"'serviceName':'M1TE01'},'blocks':{'i0':{'meta':{'columns':[";
		// The column list and the row values must name fields in the same order, since the server
		// matches them by position.
		parameter_postdata += "{'descName':' ','name':'buyerid','pos':0},";
		parameter_postdata += "{'descName':' ','name':'contactid','pos':0},";
		//这 里添加判断，如果传入参数改变，动态改变请求体参数项
		if(!"".equals(shoppingId)){
			parameter_postdata += "{'descName':' ','name':'shoppingId','pos':0},";
		}
		if(!"".equals(orderId)){
			parameter_postdata += "{'descName':' ','name':'orderId','pos':0},";
		}
		parameter_postdata += "]},'rows':[['"+buyerid+"','"+contactid+"'";
		if(!"".equals(shoppingId)){
			parameter_postdata += ",'"+shoppingId+"'";
		}
		if(!"".equals(orderId)){
			parameter_postdata += ",'"+orderId+"'";
		}
		parameter_postdata += "]]}}}";
		//post参数
		Map<String, String> mapnormal = new HashMap<String, String>();
		//SysOsInfo根据context获取
		SysOsInfo sysOsInfos=new SysOsInfo();
		sysOsInfoModel soim=sysOsInfos.sysOsInfo(context);
		
		// A missing cache entry becomes an empty string, so these two form values are never null.
		String parameter_userid = (String) ObjectStores.getInst().getObject("parameter_userid");
		if (parameter_userid == null)parameter_userid = "";
		String parameter_usertokenid = (String) ObjectStores.getInst().getObject("parameter_usertokenid");
		if (parameter_usertokenid == null)parameter_usertokenid = "";
		mapnormal.put("appcode", soim.getAppcode());
		// Sends the post data as plain, uncompressed form values.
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
}
