/*
 * Builds the paged contract-list query, operation A17 (method queryContract, service M1TE01).
 * prepare reads the contact id, buyer id, limit, offset and five filter values from the shared
 * ObjectStores, where ContractListActivity stores them. It escapes each into a single-quoted
 * JSON-style post string and puts that, device details from SysOsInfo and the stored user id and
 * token into the form map given to setFormData. Field defaults such as limit "10" last only until
 * prepare overwrites them with the stored values.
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

public class ContractListBusi extends BaseBusi {

	private String tail = "iPlatMBS/AgentService";//tail拼接
	
	public String contactid = "";
	public String buyerid = "";
	/**
	 * Overwritten in prepare; ContractListActivity.setGlobal stores "11" under this key, one more
	 * than a displayed page.
	 */
	public String limit = "10";
	public String offset = "0";
	public String orderIdORcontractids = "";
	public String custname = "";
	public String contsstatusname = "";
	public String saledatestart = "";
	public String saledateend = "";
	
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
	
	public ContractListBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, ContractParse.class);
		this.context = context;
	}
	
	@Override
	protected void prepare() {		
		reqParam=tail;
		//自定义输入参数↓		
		SysConfig sys=new SysConfig();
		sysConfigModel syss=sys.setSysconfig();
		projectName=syss.getProjectName();
		contactid=(String) ObjectStores.getInst().getObject("contactid");
		buyerid=(String) ObjectStores.getInst().getObject("buyerid");
		// A missing key leaves the field null, which escapeValue sends as empty text.
		limit=(String) ObjectStores.getInst().getObject("limit");
		offset=(String) ObjectStores.getInst().getObject("offset");
		// Store keys and request names differ: contract_num fills orderIdORcontractids, sellername
		// fills custname, contract_stats fills contsstatusname, and begin_time and end_time fill
		// the sale date range.
		orderIdORcontractids=(String) ObjectStores.getInst().getObject("contract_num");
		custname=(String) ObjectStores.getInst().getObject("sellername");
		contsstatusname=(String) ObjectStores.getInst().getObject("contract_stats");
		saledatestart=(String) ObjectStores.getInst().getObject("begin_time");
		saledateend=(String) ObjectStores.getInst().getObject("end_time");
		// The nine meta columns and the nine row values are in the same order, so adding or moving
		// a value means changing both lists together; each value is escaped because it sits inside
		// single quotes.
		String parameter_postdata="{'msgKey':'','attr':{'projectName':'"+escapeValue(projectName)+"','operateNo ':'A17','methodName':'queryContract','serviceName':'M1TE01'},'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'contactid','pos':0},{'descName':' ','name':'buyerid','pos':0},{'descName':' ','name':'limit','pos':0},{'descName':' ','name':'offset','pos':0},{'descName':' ','name':'orderIdORcontractids','pos':0},{'descName':' ','name':'custname','pos':0},{'descName':' ','name':'contsstatusname','pos':0},{'descName':' ','name':'saledatestart','pos':0},{'descName':' ','name':'saledateend','pos':0}]},'rows':[['"+escapeValue(contactid)+"','"+escapeValue(buyerid)+"','"+escapeValue(limit)+"','"+escapeValue(offset)+"','"+escapeValue(orderIdORcontractids)+"','"+escapeValue(custname)+"','"+escapeValue(contsstatusname)+"','"+escapeValue(saledatestart)+"','"+escapeValue(saledateend)+"']]}}}";
		
		//自定义输入参数↑
		
		reqParam=tail;
		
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
		
		// Hands the map to BaseBusi; nothing is sent from prepare itself.
		setFormData(mapnormal);	
		
	}	

	/**
	 * Doubles backslashes before escaping quotes, so a'b becomes a\'b. A null value becomes
	 * empty text.
	 */
	private static String escapeValue(String value) {
		if (value == null) {
			return "";
		}
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

}
