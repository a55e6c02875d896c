/*
 * Builds the form request for the agent service endpoint, and BaseBusi hands the reply to
 * WuLiuZhuoQiPare. Callers set the public query fields (search_start, search_end, orderNum,
 * factoryProductId, sContractId, current_page) before the request runs. prepare then calls
 * infoData, which writes those values into a single-quoted JSON-like envelope made of a fixed attr
 * block and a param block. prepare puts that envelope under parameter_postdata in a map of form
 * fields, together with the screen resolution read through SysOsInfo, and passes the map to
 * setFormData. Each prepare call rebuilds the envelope, so a changed field shows up in the next
 * request.
 */
package com.valsalia.logistics.req;

import android.content.Context;
import android.util.Log;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysConfig;
import com.valsalia.common.SysOsInfo;
import com.valsalia.model.sysConfigModel;
import com.valsalia.model.sysOsInfoModel;
import com.valsalia.logistics.resp.WuLiuZhuoQiPare;
import com.valsalia.logistics.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import static com.valsalia.common.Utils.escapeJsonValue;

public class WuLiuZhuoQiBusi extends BaseBusi {
	public Context context;

	public int tab_num;

	public String parameter_postdata = " ";
	public String appcode = "com.baosight.ets";

	public String parameter_userid = "";

	public String deviceid = "";
	public String network = "";
	public String os = "";
	public String osVersion = "";
	public String resolution1 = "";
	public String resolution2 = "";

	public String operateNo = "";
	public String parameter_usertokenid = "";
	public String projectName = "";

	/**
	 * Endpoint path. prepare copies it into reqParam before anything else.
	 */
	private String method = "iPlatMBS/AgentService";

	
	public String orderNum = "";
	public String companyCode = "";
	public String recordNum = "";
	
	/**
	 * Sent as current_page. Being an int it needs no escaping, e.g. 1 is written as
	 * 'current_page':'1'.
	 */
	public int current_page = 1;
	
	/**
	 * Default user id sent as parameter_userId. Callers may replace it before prepare runs, and it
	 * passes through escapeJsonValue.
	 */
	public String parameter_userId = "L00003";
	
	/**
	 * Sent as period_num_start and period_num_end. Left empty, the envelope carries empty strings
	 * for both.
	 */
	public String search_start = "";
	public String search_end = "";
	
	public String serviceName = "";

	public String factoryProductId = "";
	public String sContractId = "";
	
	/**
	 * Registers WuLiuZhuoQiPare as the response parser. The context is kept for SysOsInfo and for
	 * the customer number read through Utils.finUserNum.
	 */
	public WuLiuZhuoQiBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, WuLiuZhuoQiPare.class);
		this.context = context;
	}


	/**
	 * Sets projectName from SysConfig and serviceName to "logistics" as side effects, then
	 * concatenates the envelope. The query strings pass through escapeJsonValue so that a quote
	 * inside, for example, orderNum does not end its value early.
	 */
	private String infoData() {
		SysConfig sf = new SysConfig();
		sysConfigModel scf = sf.setSysconfig();
		projectName = scf.getProjectName();

		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfos.sysOsInfo(context);
		serviceName = "logistics";

		// This local shadows the field of the same name, so the field keeps its initial value of a
		// single space.
		String parameter_postdata = "{" 
				+ "'msgKey':'',"
				+ "'msg':'',"
				+ "'detailMsg':'',"
				+ "'status':'0',"
				+ "'attr':{"
				+ "'projectName':'spesmobile',"
				+ "'datatype':'json/xml',"
				+ "'appcode':'com.baosteel.androidcommerceonline',"
				+ "'methodName':'getMobileData',"
				+ "'serviceName':'" + serviceName + "'" + "}," 
				+ "'data':{" 
				+ "'param':{"
				+ "'parameter_userId':'" + escapeJsonValue(parameter_userId) + "',"  
				+ "'pCustomerId':'" + Utils.finUserNum(context) + "',"  
				+ "'period_num_start':'" + escapeJsonValue(search_start) + "'," 
				+ "'period_num_end':'" + escapeJsonValue(search_end) + "'," 
				+ "'targetMethodName':'query',"
				+ "'targetServiceName':'LTVW0001',"
				+ "'current_page':'" + current_page + "'," 
				+ "'inqu_status-0-orderNum':'" + escapeJsonValue(orderNum) + "'," 
				+ "'factoryProductId':'" + escapeJsonValue(factoryProductId) + "'," 
				+ "'sContractId':'" + escapeJsonValue(sContractId) + "'," 				      
				+ "'parameter_osType':'XZ_mobile_directUserNum',"
				+ "'parameter_osVersion':'6.1',"
				+ "'appcode':'IOS',"
				+ "'appversion':'1.0',"
				+ "'parameter_resolution':'320.000000*480.000000'}}}";  

		Log.d("parameter_postdata", parameter_postdata);
		return parameter_postdata;
	}

	/**
	 * Puts the endpoint into reqParam, then fills the form map from the infoData envelope and the
	 * device resolutions. network, os and datatype are fixed values, not taken from the device.
	 */
	@Override
	protected void prepare() {
		reqParam = method;
		SysConfig sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfig();
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		projectName = syss.getProjectName();

		String parameter_postdata = infoData();
		System.out.println("parameter_postdata==>" + parameter_postdata);
		Map<String, String> mapnormal = new HashMap<String, String>();
		// Both flags are "false", so parameter_postdata carries the envelope as plain text.
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		mapnormal.put("parameter_postdata", parameter_postdata);
		mapnormal.put("network", "WIFI");
		mapnormal.put("os", "iphone");
		mapnormal.put("resolution1", soim.getResolution1());
		mapnormal.put("resolution2", soim.getResolution2());
		// The form field parameter_userid is always empty here; the user id travels only inside
		// the envelope's param block.
		mapnormal.put("parameter_userid", "");
		mapnormal.put("datatype", "json/xml");

		setFormData(mapnormal);
	}
}
