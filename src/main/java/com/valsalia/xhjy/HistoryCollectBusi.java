/*
 * Builds a save request that records a search's filters for the current buyer. The caller sets the
 * public filter fields first. prepare then reads the buyer id and a contact value from
 * ObjectStores. It writes a column entry for each filter that is not empty, followed by one row of
 * values in the same order. That body goes out through setFormData, together with device info, the
 * project name and the stored user id and token.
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

public class HistoryCollectBusi extends BaseBusi{
	
	/**
	 * tail becomes reqParam, the service path this request is sent to.
	 */
	private String tail = "iPlatMBS/AgentService";
	/**
	 * The filter fields are set by the caller before the request is prepared. An empty string
	 * keeps a field out of both the column list and the row.
	 */
	public String buyerid = "";
	public String type4="";
	public String orderby="";
	public String shopsign="";
	public String thickmin="";
	public String thickmax="";
	public String pricemin = "";
	public String pricemax = "";
	public String sellername = "";
	public String flag = "";
	public String logid="";
	public String companyCode="";
	public String contactName="";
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
	
	public HistoryCollectBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, SearchParse.class);
		this.context=context;
	}

	@Override
	protected void prepare() {
		if(ObjectStores.getInst().getObject("buyerid") == null){
			buyerid = "";
		}else{
			buyerid = (String)ObjectStores.getInst().getObject("buyerid");
		}
		
		// contactName is filled from the store's companyCode entry. A missing entry becomes empty,
		// which drops the contactName column and its value.
		if(ObjectStores.getInst().getObject("companyCode") == null){
			contactName = "";
		}else{
			contactName = (String)ObjectStores.getInst().getObject("companyCode");
		}
	
		
		reqParam = tail;
		SysConfig  sys = new SysConfig();
		sysConfigModel  syss = sys.setSysconfig();
		projectName=syss.getProjectName();
		// Only non-empty fields become columns; the rows below follow the same order
		String parameter_postdata ="{'msgKey':'','attr':{'projectName':'"+projectName+"','operateNo ':'A1','methodName':'newsavemySql','serviceName':'M1TE01'},"
				+"'blocks':{'i0':{'meta':{'columns':[";
		if(!"".equals(buyerid)){
			parameter_postdata +="{'descName':' ','name':'customerId','pos':0},";
		}
		if(!"".equals(contactName)){
			parameter_postdata +="{'descName':' ','name':'contactName','pos':0},";
		}
		if(!"".equals(sellername)){
			parameter_postdata +="{'descName':' ','name':'sellercustomerid','pos':0},";
		}
		if(!"".equals(type4)){
			parameter_postdata +="{'descName':' ','name':'producttypeid','pos':0},";
		}
		if(!"".equals(shopsign)){
			parameter_postdata +="{'descName':' ','name':'shopsign','pos':0},";
		}
		if(!"".equals(orderby)){
			parameter_postdata +="{'descName':' ','name':'orderby','pos':0},";
		}
		if(!"".equals(thickmin)){
			parameter_postdata +="{'descName':' ','name':'thickmin','pos':0},";
		}
		if(!"".equals(thickmax)){
			parameter_postdata +="{'descName':' ','name':'thickmax','pos':0},";
		}
		if(!"".equals(pricemin)){
			parameter_postdata +="{'descName':' ','name':'pricemin','pos':0},";
		}
		if(!"".equals(pricemax)){
			parameter_postdata +="{'descName':' ','name':'pricemax','pos':0},";
		}
		if(!"".equals(flag)){
			parameter_postdata +="{'descName':' ','name':'flag','pos':0},";
		}
		if(!"".equals(logid)){
			parameter_postdata +="{'descName':' ','name':'logid','pos':0}";
		}
		// Values are appended in the same sequence as the columns above. Each is followed by "','"
		// so that the next value opens its own quoted string.
		parameter_postdata +="]},'rows':[['";
		
		if(!"".equals(buyerid)){
			parameter_postdata +=buyerid+"','";
		}
		if(!"".equals(contactName)){
			parameter_postdata +=contactName+"','";
		}
		if(!"".equals(sellername)){
			parameter_postdata +=sellername+"','";
		}
		if(!"".equals(type4)){
			parameter_postdata +=type4+"','";
		}
		if(!"".equals(shopsign)){
			parameter_postdata +=shopsign+"','";
		}
		if(!"".equals(orderby)){
			parameter_postdata +=orderby+"','";
		}
		if(!"".equals(thickmin)){
			parameter_postdata +=thickmin+"','";
		}
		if(!"".equals(thickmax)){
			parameter_postdata +=thickmax+"','";
		}
		if(!"".equals(pricemin)){
			parameter_postdata +=pricemin+"','";
		}
		if(!"".equals(pricemax)){
			parameter_postdata +=pricemax+"','";
		}
		if(!"".equals(flag)){
			parameter_postdata += flag+"','";
		}
		// Example: with buyerid "B1", logid "7" and every other filter empty, the columns are
		// customerId and logid and the rows are [['B1','7' ]]. This works because logid closes its
		// quote with "' " instead of opening another.
		if(!"".equals(logid)){
			parameter_postdata += logid+"' ";
		}
		parameter_postdata +="]]}}}";
		
		// Device fields come from SysOsInfo for this context. prepare never reads the public
		// appcode, deviceid, network, os or resolution fields.
		Map<String, String> mapnormal = new HashMap<String, String>();
		//获取应用的信息；
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		// This local shadows the public parameter_userid field, so the stored value is what gets
		// sent. A null becomes an empty string, and the token below is handled the same way.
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
