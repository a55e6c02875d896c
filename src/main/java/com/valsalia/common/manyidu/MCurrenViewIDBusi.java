/*
 * Builds the same survey answer update request as LiYouBaoCunBusi, sent to iPlatMBS/AgentService
 * with DiaoChaWenJuanPuse handed to BaseBusi, but its body also carries phone, inputUserName,
 * companyCode and dept. prepare calls infoData for the single-quoted, JSON-like text, then adds
 * device details from SysOsInfo and the user id and token from ObjectStores. Every body field is
 * read when prepare runs, so callers set them beforehand.
 */
package com.valsalia.common.manyidu;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysConfig;
import com.valsalia.common.SysOsInfo;
import com.valsalia.common.parse.DiaoChaWenJuanPuse;
import com.valsalia.model.sysConfigModel;
import com.valsalia.model.sysOsInfoModel;

import java.util.HashMap;
import java.util.Map;

import static com.valsalia.common.Utils.escapeJsonValue;

public class MCurrenViewIDBusi extends BaseBusi {
	
	private String tail = "iPlatMBS/AgentService";
	
	public String orderid="";
	public String appcode ="com.baosight.ets";
	public String parameter_userid="";
	public String deviceid="";
	public String network="";
	public String os=""; 
	public String osVersion="";
	public String resolution1="";
	public String resolution2="";
	public String operateNo="";
	public String parameter_usertokenid="";
	public String projectName="";
	public String answerId="";
	public String userNum="";
	public String customerAppeal="";
	public String status="";
	public String surveySaveSite="";
	
	public String phone="";
	public String inputUserName="";
	public String companyCode="";
	public String dept="";
	
	public Context contex;
	
	public MCurrenViewIDBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, DiaoChaWenJuanPuse.class);
		this.contex = context;
	}
	
	@Override
	protected void prepare() {		
		
		// request param
		this.reqParam = this.tail;
		
		//业务数据
		String parameter_postdata = infoData();
		
		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(contex);
		
		// A user id or token absent from ObjectStores is sent as an empty string rather than null.
		String parameter_userid = (String) ObjectStores.getInst().getObject(
				"parameter_userid");
		if (parameter_userid == null) {
			parameter_userid = "";
		}
		String parameter_usertokenid = (String) ObjectStores.getInst()
				.getObject("parameter_usertokenid");
		if (parameter_usertokenid == null) {
			parameter_usertokenid = "";
		}
		
		// 参数赋值
		mapnormal.put("appcode", soim.getAppcode());
		// Both flags are sent as the text false, so the body is posted as plain, uncompressed
		// text.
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
	
	private String infoData(){
				
		// The literal text null counts as no id, so it ends up as an empty quoted value in the
		// body.
		if("null".equals(answerId)){
			answerId="";
		}
		
		String str= "";
		
		SysConfig sys = new SysConfig();
		sysConfigModel syss;
		syss = sys.setSysconfigbs();

		String projectName = syss.getProjectName();
		String methodName="updateSurveyAnswer";
		String serviceName="D1MB0104";
		String logSource = "BSOL";
		String inputStyle = "BSOL";
		String cmd="updateSurveyAnswer";
		// Most free-text fields go through escapeJsonValue, but customerAppeal only has single
		// quotes backslash-escaped, and String.valueOf turns a null appeal into the text null.
		// answerId is written without quotes when present, for example 'answerId':17, and as ''
		// when empty.
		str="{"+
		 	"'msgKey':'',"+
		 	"'attr':{"+
		 		"'projectName':'"+projectName+"',"+
		 		"'serviceName':'"+serviceName+"',"+
		 		"'status':'"+escapeJsonValue(status)+"',"+
		 		"'surveySaveSite':'"+escapeJsonValue(surveySaveSite)+"',"+
		 		"'phone':'"+escapeJsonValue(phone)+"',"+
		 		"'inputUserName':'"+escapeJsonValue(inputUserName)+"',"+
		 		"'companyCode':'"+escapeJsonValue(companyCode)+"',"+
		 		"'dept':'"+escapeJsonValue(dept)+"',"+
		 		"'customerAppeal':'"+String.valueOf(customerAppeal).replace("'", "\\'")+"',"+ // its line breaks come as \n
		 		"'methodName':'"+methodName+"',"+
		 		"'cmd':'"+cmd+"',"+
		 		"'answerId':"+("".equals(answerId)?"''":answerId)+","+
		 		"'logSource':'"+logSource+"',"+
		 		"'inputStyle':'"+inputStyle+"'"+
		 	"},"+
		 	"'blocks':"+
		 	"{" +
		 		"'i0':{" +
		 				"'meta':{" +
		 					"'columns':[]" +
		 		            "}," +
		 		        "'rows':[[]]" +
		 		        "}" +
		 	"}" +
		"}";
		// Prints the whole body, contact fields included, to standard output on every call.
		System.out.println("保存理由======="+str);
		return str;
	}
	

}
