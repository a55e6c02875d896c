/*
 * Builds a form request for the getCounts method of service MBPP01 at the iPlatMBS/AgentService
 * path. prepare copies member, segment, customer and device values from the shared ObjectStores
 * into public fields. It then has infoData pack those fields into a single-quoted JSON payload.
 * Finally it adds device details and the user id and token as form fields through setFormData.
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

import java.util.HashMap;
import java.util.Map;

import static com.valsalia.common.Utils.escapeJsonValue;

public class BankrollBusi extends BaseBusi {
	/**
	 * Request path that prepare assigns to reqParam.
	 */
	private String tail = "iPlatMBS/AgentService";

	public String companyCode = "";public String segNo = "";public String segNo_zz = "";
	public String user_num = "";public String customer_name = "";public String ip = "";
	public String user_login_no = "";public String projectName = "";private Context context;
public BankrollBusi(UiCallBack bCallBack, Context context) {
		// Hands the callback and Khfw_ContractParse class to the base class, along with the
		// request; context is kept for reading device details in prepare.
		super(bCallBack, Khfw_ContractParse.class);
		this.context = context;
	}
	
	@Override
	protected void prepare() {		
		reqParam = tail;
		companyCode=(String) ObjectStores.getInst().getObject("memberId");
		segNo=(String) ObjectStores.getInst().getObject("segNo");
		segNo_zz=(String) ObjectStores.getInst().getObject("segNo");
		user_num=(String) ObjectStores.getInst().getObject("BSP_companyCode");
		customer_name=(String) ObjectStores.getInst().getObject("customerName");	
		ip=(String) ObjectStores.getInst().getObject("deviceid");
		// Must run after the field assignments above, since infoData reads companyCode, segNo,
		// segNo_zz, ip, user_num and customer_name.
		String parameter_postdata = infoData();
		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		String parameter_userid  = (String) ObjectStores.getInst().getObject("parameter_userid");
		// A missing user id or token is sent as an empty string, so the form never carries a null
		// value.
		parameter_userid= parameter_userid==null?"":parameter_userid;
		String parameter_usertokenid  = (String) ObjectStores.getInst().getObject("parameter_usertokenid");
		parameter_usertokenid = parameter_usertokenid==null?"":parameter_usertokenid;
		mapnormal.put("appcode", soim.getAppcode());
		// Both flags are false, so parameter_postdata goes out as the plain JSON text built by
		// infoData.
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
		setFormData(mapnormal);
		
	}
	private String infoData() {		
		String index_sign = (String)ObjectStores.getInst().getObject("index_sign");
		sysConfigModel syss;
		SysConfig sys =new SysConfig();
		// Each branch loads a different SysConfig model and takes the login number from a
		// different store key. If neither branch matches, projectName and user_login_no keep their
		// earlier values, which start as empty strings.
		if(index_sign=="1"){
			syss = sys.setSysconfigbs();
			projectName=syss.getProjectName();
			user_login_no =(String) ObjectStores.getInst().getObject("BSP_companyCode");					                   
		}else if(index_sign=="2"){
			 syss = sys.setSysconfigs();	
			 projectName=syss.getProjectName();
			 user_login_no=(String) ObjectStores.getInst().getObject("userName");
		}		
		String methodName="getCounts";
		String serviceName="MBPP01";
		String operateNo="";
		// Values from the store pass through escapeJsonValue, but the fixed names do not. Each
		// rows entry lines up by position with the column list in meta, so both must change
		// together.
		String jsonStr ="{'msgKey':'','attr':{'projectName':'"+escapeJsonValue(projectName)+"','operateNo '" + ":'"
							+operateNo+"','methodName':'"+methodName+"','serviceName':'"+serviceName+"'},"
							+"'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'companyCode'" + ",'pos':0},"
							+"{'descName':' ','name':'segNo','pos':0},"
							+"{'descName':' ','name':'segNo_zz','pos':0},"
							+"{'descName':' ','name':'ip','pos':0},{'descName':' '," 
							+"'name':'user_num','pos':0},{'descName':' ','name':'customer_name','pos':0}," 
							+"{'descName':" +"' ','name':'user_login_no','pos':0}]},"
							+"'rows':[['"+escapeJsonValue(companyCode)+"','"+escapeJsonValue(segNo)+"','"+escapeJsonValue(segNo_zz)+"','"+escapeJsonValue(ip)+"','"+escapeJsonValue(user_num)+"','"+escapeJsonValue(customer_name)+"','"+escapeJsonValue(user_login_no)+"']]}}}";		
		System.out.println("jsonStr==>"+jsonStr);
		return jsonStr;
	}

}
