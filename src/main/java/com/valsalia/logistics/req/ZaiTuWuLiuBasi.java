/*
 * Builds the form request that queries service LTVW0002 with period bounds, and BaseBusi hands the
 * reply to ZaiTuWuLiuPare. Callers set orderNum, companyCode, tab_num, search_start and search_end
 * before the request runs. prepare calls infoData for the single-quoted envelope, places it under
 * parameter_postdata beside the device resolutions, and hands the map to setFormData. The envelope
 * is rebuilt on every prepare call.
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
import com.valsalia.logistics.resp.ZaiTuWuLiuPare;
import com.valsalia.logistics.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import static com.valsalia.common.Utils.escapeJsonValue;

public class ZaiTuWuLiuBasi extends BaseBusi {
	public Context context;

	/**
	 * Written without escaping, e.g. 3 gives 'tab_num':'3'.
	 */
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

	private String method = "iPlatMBS/AgentService";

	
	/**
	 * orderNum and companyCode are escaped and sent with the inqu_status-0- prefix.
	 */
	public String orderNum = "";
	public String companyCode = "";
	public String recordNum = "";
	
	
	
	/**
	 * infoData writes the same id as a literal and does not read this field, so changing it leaves
	 * the request unchanged.
	 */
	public String parameter_userId = "L00003";
	
	/**
	 * Sent as period_num_start and period_num_end after escaping.
	 */
	public String search_start = "";
	public String search_end = "";
	
	public String serviceName = "";
	
	/**
	 * Registers ZaiTuWuLiuPare as the reply parser and keeps the context for device info and the
	 * customer number.
	 */
	public ZaiTuWuLiuBasi(UiCallBack bCallBack, Context context) {
		super(bCallBack, ZaiTuWuLiuPare.class);
		this.context = context;
	}

	/**
	 * Sets projectName and serviceName as side effects, then concatenates the envelope. The
	 * customer number goes out as pCustomerId, and recordNum is always empty.
	 */
	private String infoData() {
		SysConfig sf = new SysConfig();
		sysConfigModel scf = sf.setSysconfig();
		projectName = scf.getProjectName();

		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfos.sysOsInfo(context);
		serviceName = "logistics";

		// This local shadows the field of the same name, so the field is never updated.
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
				+ "'parameter_userId':'L00003'," 
				+ "'inqu_status-0-orderNum':'" + escapeJsonValue(orderNum) + "'," 
				+ "'inqu_status-0-companyCode':'" + escapeJsonValue(companyCode) + "'," 
				+ "'tab_num':'" + tab_num + "'," 
				+ "'recordNum':'',"
				+ "'pCustomerId':'" + Utils.finUserNum(context) + "'," 
				+ "'period_num_start':'" + escapeJsonValue(search_start) + "',"
				+ "'period_num_end':'" + escapeJsonValue(search_end) + "'," 
				+ "'targetMethodName':'query',"
				+ "'targetServiceName':'LTVW0002',"
				+ "'parameter_osType':'XZ_mobile_directUserNum',"
				+ "'parameter_osVersion':'6.1',"
				+ "'appcode':'IOS',"
				+ "'appversion':'1.0',"
				+ "'parameter_resolution':'320.000000*480.000000'}}}";  

		Log.d("parameter_postdata", parameter_postdata);
		return parameter_postdata;
	}


	/**
	 * Puts the endpoint into reqParam, then builds the form map around the envelope, using the
	 * device resolutions and fixed network, os and datatype values.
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
		// Both flags are "false", so the envelope is sent uncompressed and unencrypted.
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		mapnormal.put("parameter_postdata", parameter_postdata);
		mapnormal.put("network", "WIFI");
		mapnormal.put("os", "iphone");
		mapnormal.put("resolution1", soim.getResolution1());
		mapnormal.put("resolution2", soim.getResolution2());
		// Empty here; the user id travels only in the envelope.
		mapnormal.put("parameter_userid", "");
		mapnormal.put("datatype", "json/xml");

		setFormData(mapnormal);
	}
}
