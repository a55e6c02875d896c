/*
 * Builds the request form for the pack query that SearchItemInfoActivity runs. The caller sets
 * productid, wproviderId and sellerid before iExecute. prepare places them in one row of a JSON
 * post body naming method queryPack, alongside the project name, device details from SysOsInfo,
 * and the user and token ids from ObjectStores. The framework parses the reply into SearchParse
 * and returns it through the UiCallBack given at construction.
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

/*
 * 查询捆包信息
 */
public class SearchItemInfoBusi extends BaseBusi {

/**
 * Same relative service path as the history query; methodName in the payload selects the
 * operation.
 */
private String tail = "iPlatMBS/AgentService";
    	

	/**
	 * Set by the caller before iExecute, since prepare reads these values when it builds the
	 * payload.
	 */
	public String productid = "";
	public String wproviderId = "";
	public String sellerid = "";
	//下面这系列变量不需要传输值给它-----由SysOsInfoModel处理
	public String appcode = "com.baosight.ets";
	public String parameter_userid = "";
	public String deviceid = "" ;
	public String network = "" ;
	public String os = "" ;
	public String osVersion = "";
	public String resolution1 = "" ;
	public String resolution2 = "";
	public String operateNo="";
	public String parameter_usertokenid="";
	public String projectName = "";
	
	private Context context;

	public SearchItemInfoBusi(UiCallBack bCallBack, Context context) {
		// Registers SearchParse as the reply type that the activity reads back through
		// getBaseStruct.
		super(bCallBack, SearchParse.class);
		this.context = context;
	}


	@Override
	protected void prepare() {
		super.reqParam = this.tail; // 业务地址
		
		SysConfig sys = new SysConfig();
		sysConfigModel syss=sys.setSysconfig();
		projectName = syss.getProjectName();
		
		// Block i0 declares three columns in the order productid, wproviderId and sellerid, and
		// the single row carries the values in that same order.
		String parameter_postdata = "{'msgKey':'','attr':{'projectName':'"+projectName+"','operateNo ':'A1','methodName':'queryPack','serviceName':'M1TE01'},'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'productid','pos':0},{'descName':' ','name':'wproviderId','pos':0},{'descName':' ','name':'sellerid','pos':0}]},'rows':[['"+productid+"','"+wproviderId+"','"+sellerid+"']]}}}";
	
 		Map<String, String> mapnormal = new HashMap<String, String>();
		
		SysOsInfo sysOsInfos = new SysOsInfo();
    	sysOsInfoModel soim=sysOsInfos.sysOsInfo(context);
 			// Missing stored ids fall back to empty strings, so the form always carries both keys.
 			String parameter_userid = (String) ObjectStores.getInst().getObject("parameter_userid");
 			if(parameter_userid==null){
 				parameter_userid="";
 			}
 			
			String parameter_usertokenid = (String) ObjectStores.getInst().getObject("parameter_usertokenid");
			if(parameter_usertokenid==null){
				parameter_usertokenid="";
			}
    	
    	mapnormal.put("appcode",soim.getAppcode());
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
		// Hands the finished map to the base class, which sends it as the request form.
		super.setFormData(mapnormal);
	}
}
