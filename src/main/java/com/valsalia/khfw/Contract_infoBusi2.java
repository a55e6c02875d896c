/*
 * Builds the form request for a product telephone query to the same agent service path. prepare
 * always takes its payload from infoData, which places factoryProductId in a one-column block. It
 * then adds device and user fields as form data, the same way as Contract_infoBusi.
 */
package com.valsalia.khfw;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysConfig;
import com.valsalia.common.SysOsInfo;
import com.valsalia.model.sysConfigModel;
import com.valsalia.model.sysOsInfoModel;
import com.valsalia.xhjy.NoticeParse;

import java.util.HashMap;
import java.util.Map;

public class Contract_infoBusi2 extends BaseBusi {
	private String tail = "iPlatMBS/AgentService";
	/**
	 * Must be set before prepare runs; it is sent under the column name contractId.
	 */
	public String factoryProductId="";
	public String projectName="";
	private Context context;

	public Contract_infoBusi2(UiCallBack bCallBack, Context context) {
		super(bCallBack, NoticeParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		this.reqParam = tail;
		// No index_sign check here: the payload is built on every call.
		String parameter_postdata = infoData();

		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos=new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		String parameter_userid=(String) ObjectStores.getInst().getObject("parameter_userid");
		// Missing ids and tokens become "" so no null goes into the form map.
		if(parameter_userid==null){
			parameter_userid="";
		}
		String parameter_usertokenid=(String) ObjectStores.getInst().getObject("parameter_usertokenid");
		if(parameter_usertokenid==null){
			parameter_usertokenid="";
		}
		mapnormal.put("appcode", soim.getAppcode());
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		mapnormal.put("parameter_postdata", parameter_postdata);
		mapnormal.put("network",  soim.getNetwork());
		mapnormal.put("os",soim.getOs());
		mapnormal.put("osVersion",  soim.getOsVersion());
		mapnormal.put("resolution1",  soim.getResolution1());
		mapnormal.put("resolution2", soim.getResolution2());
		mapnormal.put("deviceid",  soim.getDeviceid());
		mapnormal.put("parameter_userid", parameter_userid);
		mapnormal.put("parameter_usertokenid", parameter_usertokenid);

		this.setFormData(mapnormal);
	}

	/***
	 * 产品电话信息查询
	 * @return
	 */
	private String infoData() {
		String index_sign=(String) ObjectStores.getInst().getObject("index_sign");
		SysConfig sys=new SysConfig();
		// IBS
		sysConfigModel syss= sys.setSysconfigbs();
		// projectName always comes from the IBS config, whatever index_sign holds.
		projectName=syss.getProjectName();
		String serviceName = "D1MB0101";
		String methodName = "getProductTelephoneInfo";
		// Block i0 has one column, contractId, and a single row holding factoryProductId; an unset
		// id sends ''.
		String jsonStr="{'msgKey':'','attr':{'projectName':'"+this.projectName+"','methodName':'"+methodName+"',"
				+ "'serviceName':'"+serviceName+"'},'blocks':{'i0':{'meta':{'columns':["
				+ "{'descName':' ','name':'contractId','pos':0}]},"
				+ "'rows':[['" + this.factoryProductId + "']]}}}";
		System.out.println("jsonStr==>"+jsonStr);
		return jsonStr;
	}
}
