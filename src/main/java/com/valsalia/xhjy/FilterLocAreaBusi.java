/*
 * Builds a form request that asks the service for location areas for the current buyer. prepare
 * reads the buyer id from the shared ObjectStores and takes the project name from SysConfig. It
 * puts both into a one-row JSON-like post body. It then adds device details from SysOsInfo and the
 * stored user id and token, and passes the map to setFormData. The reply is parsed by SearchParse.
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

public class FilterLocAreaBusi extends BaseBusi{
	
	private String tail = "iPlatMBS/AgentService";
	public String methodName = "queryLocArea";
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
	public String buyerid = "";
	public String contactid = "";
	private Context context;
	
	public FilterLocAreaBusi(UiCallBack bCallBack, Context context) {
		// SearchParse.class is handed to the base class as the parser for the reply. The context
		// is kept because prepare needs it to read device info.
		super(bCallBack, SearchParse.class);
		this.context=context;
	}

	@Override
	protected void prepare() {
		buyerid = (String)ObjectStores.getInst().getObject("buyerid");
		contactid = (String)ObjectStores.getInst().getObject("contactid");
		SysConfig  sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfig();
		projectName=syss.getProjectName();
		reqParam =tail;
		// The row must list values in the same order as the columns: buyerid first, then an empty
		// string for type3.
		String parameter_postdata = "{'msgKey':'','attr':{'projectName':'"+projectName+"','operateNo ':'A18','methodName':'"+methodName+"','serviceName':'M1TE01'},"
				+"'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'buyerid','pos':0},{'descName':' ','name':'type3','pos':0}]},'rows':[['"+buyerid+"','']]}}}";
		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		// This local shadows the public field of the same name, so the value sent comes from the
		// store and not from the field. A missing entry is sent as an empty string.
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
