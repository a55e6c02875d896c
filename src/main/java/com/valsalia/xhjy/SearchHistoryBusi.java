/*
 * Builds the request form for a purchase-history query sent to the agent-service path in tail. The
 * framework parses the reply into SearchHistoryParse and hands it to the UiCallBack given at
 * construction. prepare reads the stored buyer id, user id and token id from the ObjectStores
 * singleton, using empty strings when any is absent. It adds the project name from SysConfig and
 * the device details from SysOsInfo, then passes everything to setFormData as one string map.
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

public class SearchHistoryBusi extends BaseBusi {

/**
 * prepare copies this relative service path into reqParam. The pack query uses the same path, so
 * the operation is chosen by methodName inside the posted JSON rather than by the path.
 */
private String tail = "iPlatMBS/AgentService";
    	
	//查询条件变量
	public String orderid = "";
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
	
	/**
	 * Passed to SysOsInfo in prepare to read the device information sent with each request.
	 */
	private Context context;

	public SearchHistoryBusi(UiCallBack bCallBack, Context context) {
		// Registers SearchHistoryParse as the reply type, which the callback reads back through
		// getBaseStruct.
		super(bCallBack, SearchHistoryParse.class);
		this.context = context;
	}


	@Override
	protected void prepare() {
		super.reqParam = this.tail; // 业务地址
		
		String buyerid = "";
		// With no stored buyer id the single row is sent with an empty value, as rows [['']].
		if(ObjectStores.getInst().getObject("buyerid")!= null){
			buyerid = (String) ObjectStores.getInst().getObject("buyerid");
 		}
		
		SysConfig sys = new SysConfig();
		sysConfigModel syss=sys.setSysconfig();
		// The project name is both kept on the field and spliced into the attr block of the
		// payload below.
		projectName = syss.getProjectName();
		
		// Single-quoted JSON-like payload: attr names service M1TE01 and method queryHistory, and
		// block i0 declares one column, buyerid, whose only row carries the value read above.
		String parameter_postdata =  "{'msgKey':'','attr':{'projectName':'"+projectName+"','operateNo ':'A2','methodName':'queryHistory','serviceName':'M1TE01'},'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'buyerid','pos':0}]},'rows':[['"+buyerid+"']]}}}";

		Map<String, String> mapnormal = new HashMap<String, String>();
		
		SysOsInfo sysOsInfos = new SysOsInfo();
    	sysOsInfoModel soim=sysOsInfos.sysOsInfo(context);
    	// This local, not the public field of the same name, is what goes into the form.
    	String parameter_userid = (String) ObjectStores.getInst().getObject("parameter_userid");
 		if(parameter_userid==null){
 			parameter_userid="";
 		}
 		String parameter_usertokenid = (String) ObjectStores.getInst().getObject("parameter_usertokenid");
 		if(parameter_usertokenid==null){
 			parameter_usertokenid="";
 		}
    	mapnormal.put("appcode",soim.getAppcode());
		// Both flags go as the literal text false, so parameter_postdata is sent as the plain
		// string built above.
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		mapnormal.put("parameter_postdata", parameter_postdata);
		
		//系统参数信息---从SysOsInfoModel中获得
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
