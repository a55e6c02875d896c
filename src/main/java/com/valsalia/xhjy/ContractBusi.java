/*
 * Builds the request for one contract's resources. When prepare runs, it sets the AgentService
 * path and takes the project name from SysConfig and the contact id from the shared ObjectStores.
 * It escapes both, with orderid, into a single-quoted JSON-style post string for operation A18
 * (method queryContractResource, service M1TE01). That string, device details from SysOsInfo and
 * the stored user id and token go into one form map given to setFormData.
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

public class ContractBusi extends BaseBusi {

	private String tail = "iPlatMBS/AgentService";//tail拼接
	
	/**
	 * Read only when prepare builds the post string, so a caller sets it before the request is
	 * prepared; left untouched it is sent as empty text.
	 */
	public String orderid = "";//合同号
	public String contactid = "";
	
	public String appcode = "com.baosight.ets";
	public String parameter_userid = "";
	public String deviceid = "";
	public String network = "";
	public String os = "";
	public String osVersion = "";
	public String resolution1 ="";
	public String resolution2 = "";
	public String operateNo = "";
	public String parameter_usertokenid = "";
	public String projectName = "";
	
	private Context context;
	
	public ContractBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, ContractParse.class);
		this.context = context;
	}
	
	@Override
	protected void prepare() {		
		reqParam=tail;
		SysConfig sys=new SysConfig();
		sysConfigModel syss=sys.setSysconfig();
		projectName=syss.getProjectName();
		// Overwrites the field on every prepare; a missing key yields null, which escapeValue
		// turns into empty text.
		contactid=(String) ObjectStores.getInst().getObject("contactid");
		// Each value sits between single quotes, so a raw quote would end it early. The row holds
		// contactid then orderid, in the order the meta columns list them.
		String parameter_postdata="{'msgKey':'','attr':{'projectName':'"+escapeValue(projectName)+"','operateNo ':'A18','methodName':'queryContractResource','serviceName':'M1TE01'},'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'contactid','pos':0},{'descName':' ','name':'orderid','pos':0}]},'rows':[['"+escapeValue(contactid)+"','"+escapeValue(orderid)+"']]}}}";
				
		//网络请求必备参数↓
				
		Map<String,String>  mapnormal=new HashMap<String,String>();
							
		SysOsInfo sysOsInfos=new SysOsInfo();
		sysOsInfoModel soim=sysOsInfos.sysOsInfo(context);
		String parameter_userid=(String) ObjectStores.getInst().getObject("parameter_userid");
		// Null guards keep every form value a string; these locals, not the public fields of the
		// same names, go into the map.
		if(parameter_userid==null){parameter_userid="";}
		String parameter_usertokenid=(String) ObjectStores.getInst().getObject("parameter_usertokenid");
		if(parameter_usertokenid==null){parameter_usertokenid="";}		
		//公共参数↓
		mapnormal.put("appcode", soim.getAppcode());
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
		
		// Hands the map to the base class; nothing is sent from prepare itself.
		setFormData(mapnormal);	
		
	}	
	
	/**
	 * Doubles backslashes first, then escapes quotes, so the backslash added before a quote is not
	 * doubled again. For example, a\b'c becomes a\\b\'c. A null value becomes empty text inside
	 * the quotes.
	 */
	private static String escapeValue(String value) {
		if (value == null) {
			return "";
		}
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
	


}
