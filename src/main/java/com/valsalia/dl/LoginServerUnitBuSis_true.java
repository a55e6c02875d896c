/*
 * Builds the request that sends the chosen service unit's user details to the AgentService
 * endpoint and has the reply parsed by LoginSUParse. The constructor fills the public fields from
 * the ObjectStores session store. A caller may overwrite those fields before running the request,
 * because infoData reads them only when prepare builds the form. prepare then merges device
 * information from SysOsInfo, the user and token ids from the store, and the JSON-like body from
 * infoData into one form map passed to setFormData.
 */
package com.valsalia.dl;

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

public class LoginServerUnitBuSis_true extends BaseBusi{
	
		/**
		 * Relative service path, assigned to reqParam when prepare runs.
		 */
		private String  tail 					=  "iPlatMBS/AgentService";
		public String UMC_LOGIN_NAME;
		public String segNo;// 服务单元
		public String customerId;// 客户Id
		public String customerName;// 客户名称
		public String userId;// 用户Id
		public String userName;// 用户名称
		public String ipaddr;// 设备号
		public String memberId;
		public String positionName;// 职位名称
		public String islogInsert;
		private Context context;
	
		public LoginServerUnitBuSis_true(UiCallBack bCallBack,Context context) {
			// LoginSuccess casts getBaseStruct() back to LoginSUParse, so this parser class and
			// that cast must stay in step.
			super(bCallBack, LoginSUParse.class);
			// The login-name column is filled from the store's companyCode key, and ipaddr below
			// from the deviceid key; each cast assumes the stored object is a String or absent.
			UMC_LOGIN_NAME = (String) ObjectStores.getInst().getObject("companyCode");
			segNo = (String) ObjectStores.getInst().getObject("segNo");
			customerId = (String) ObjectStores.getInst().getObject("customerId");
			customerName = (String) ObjectStores.getInst().getObject("customerName");
			userId = (String) ObjectStores.getInst().getObject("userId");
			userName = (String) ObjectStores.getInst().getObject("userName");
			ipaddr = (String) ObjectStores.getInst().getObject("deviceid");
			memberId = (String) ObjectStores.getInst().getObject("memberId");
			positionName = (String) ObjectStores.getInst().getObject("positionName");
			// Sent as "true" unless a caller changes the public field before the request runs.
			islogInsert = "true";
			
			this.context=context;

		}

		@Override
		protected void prepare() {

			reqParam=tail;
			String parameter_postdata= infoData();
			Map<String, String> mapnormal = new HashMap<String, String>();

			SysOsInfo sysOsInfos = new SysOsInfo();
			sysOsInfoModel soim=sysOsInfos.sysOsInfo(context);//获取手机参数信息

			mapnormal.put("appcode", soim.getAppcode());
			// Both flags mark the postdata as plain text, which matches infoData: it neither
			// encrypts nor compresses the body.
			mapnormal.put("parameter_encryptdata", "false");
			mapnormal.put("parameter_compressdata", "false");
			mapnormal.put("parameter_postdata",parameter_postdata);
			mapnormal.put("network",soim.getNetwork());
			mapnormal.put("os", soim.getOs());
			mapnormal.put("osVersion", soim.getOsVersion());
			mapnormal.put("resolution1", soim.getResolution1());
			mapnormal.put("resolution2", soim.getResolution2());
			mapnormal.put("deviceid", soim.getDeviceid());
			// User id and token are read from the session store at send time, not from the public
			// fields above.
			mapnormal.put("parameter_userid", (String)ObjectStores.getInst().getObject("parameter_userid"));       //唯一标识
			mapnormal.put("parameter_usertokenid",(String)ObjectStores.getInst().getObject("parameter_usertokenid"));

			setFormData(mapnormal);

	
		
		}
		private String infoData(){
			SysConfig sys = new SysConfig();
			sysConfigModel syss =sys.setSysconfigs();//配置信息
			String projectName = syss.getProjectName();
			String operateNo = "%E6%9C%AA%E6%9C%89%E7%BC%96%E5%8F%B7";//     操作类型
			String methodName = "getUserInformation";//Message 方法名称
			String  serviceName = "MBPP01";//Message 服务编号
			
		    // The columns array and the single row list the same ten names in the same order, so
		    // values are paired with names by position. Adding a field means adding it to both
		    // lists at the same index. Each value goes through escapeJsonValue so that a quote
		    // inside a name cannot break the single-quoted string.
		    String jsonStr = "{'msgKey':'','attr':{'projectName':'"+projectName+"','operateNo ':'"+operateNo+"','methodName':'"+methodName+"','serviceName':'"+serviceName+"'},'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'UMC_LOGIN_NAME','pos':0},{'descName':' ','name':'segNo','pos':0},{'descName':' ','name':'customerId','pos':0},{'descName':' ','name':'customerName','pos':0},{'descName':' ','name':'userId','pos':0},{'descName':' ','name':'userName','pos':0},{'descName':' ','name':'ipaddr','pos':0},{'descName':' ','name':'memberId','pos':0},{'descName':' ','name':'positionName','pos':0},{'descName':' ','name':'islogInsert','pos':0}]},'rows':[['"+escapeJsonValue(UMC_LOGIN_NAME)+"','"+escapeJsonValue(segNo)+"','"+escapeJsonValue(customerId)+"','"+escapeJsonValue(customerName)+"','"+escapeJsonValue(userId)+"','"+escapeJsonValue(userName)+"','"+escapeJsonValue(ipaddr)+"','"+escapeJsonValue(memberId)+"','"+escapeJsonValue(positionName)+"','"+escapeJsonValue(islogInsert)+"']]}}}";      
		    
		    System.out.println( "jsonStr==>"+jsonStr );
			return jsonStr ;
			
		}
	}
