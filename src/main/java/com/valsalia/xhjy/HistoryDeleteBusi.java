/*
 * Builds a request to delete one saved search-history entry by its logid. The caller sets logid,
 * and prepare places it as the only column and value of the post body alongside the project name.
 * It then adds device info and the stored user id and token, and passes the map to setFormData.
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

public class HistoryDeleteBusi extends BaseBusi{
	
	private String tail = "iPlatMBS/AgentService";
	/**
	 * Set by the caller before the request is prepared. It is copied into the row unchanged, so an
	 * empty value is still sent as an empty logid.
	 */
	public String logid = "";
	public String appcode = "com.baosight.ets";
	public String parameter_userid = "";
	public String deviceid = "";
	public String network = "";
	public String os = "";
	public String osVersion = "";
	public String resolution1 = "";
	public String resolution2 = "";
	public String operateNo="";
	public String parameter_usertokenid="";
	public String projectName="";
	private Context context;
	
	public HistoryDeleteBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, SearchParse.class);
		this.context=context;
	}

	@Override
	protected void prepare() {
		reqParam =tail;
		SysConfig  sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfig();
		projectName=syss.getProjectName();
		// methodName is fixed to deleteMySql in the body, and operateNo is a single space; the
		// public operateNo field is not used.
		String parameter_postdata ="{'msgKey':'','attr':{'projectName':'"+projectName+"','operateNo ':' ','methodName':'deleteMySql','serviceName':'M1TE01'},"
				+"'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'logid','pos':0}]}," 
				+"'rows':[['"+logid+"']]}}}";
		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		// Like the token below, a missing stored user id is sent as an empty string. This local
		// shadows the public field of the same name.
		String parameter_userid = (String)ObjectStores.getInst().getObject("parameter_userid");
		if(parameter_userid == null){
			parameter_userid = "";
		}
		String parameter_usertokenid = (String)ObjectStores.getInst().getObject("parameter_usertokenid");
		if(parameter_usertokenid == null){
			parameter_usertokenid = "";
		}
		mapnormal.put("appcode", soim.getAppcode());
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		mapnormal.put("parameter_postdata", parameter_postdata);
		mapnormal.put("network",soim.getNetwork());
		mapnormal.put("os",soim.getOs());
		mapnormal.put("osVersion", soim.getOsVersion());
		mapnormal.put("resolution1", soim.getResolution1());
		mapnormal.put("resolution2", soim.getResolution2());
		mapnormal.put("deviceid", soim.getDeviceid());
		mapnormal.put("parameter_userid", parameter_userid);
		mapnormal.put("parameter_usertokenid", parameter_usertokenid);
		setFormData(mapnormal);	
	}

}
