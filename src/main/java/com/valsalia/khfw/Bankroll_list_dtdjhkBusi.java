/*
 * Builds and sends the request for one page of contracts with pending pickup payments
 * (businessType "dthk"). prepare reads session values from ObjectStores into the fields, builds
 * the JSON body with infoData, and wraps it with device details and user tokens as form data. The
 * static offset is shared by every instance, so the activity sets it before each call. The parsed
 * reply comes back as NoticeParse to the UiCallBack given at construction.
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

import static com.valsalia.common.Utils.escapeJsonValue;

/**
 * 这个类用来向服务发送请求
 */
public class Bankroll_list_dtdjhkBusi extends BaseBusi {
	//静态
	public static String offset = "0";
	/**
	 * Service path, copied into reqParam by prepare.
	 */
	private String tail = "iPlatMBS/AgentService";
	//请求参数
	public  String companyCode = "";
	public  String segNo = "";
	public  String segNo_zz = "";
	public  String user_num = "";
	public  String customer_name = "";
	public  String businessType = "dthk";
	/**
	 * The activity overwrites both dates before executing the request.
	 */
	public  String beginDate = "201211";
	public  String endDate = "201211";
	/**
	 * One more than the 10 rows shown, so an 11th row tells the activity that another page exists.
	 */
	public  String limit = "11";
	public String ip="";
	public String  user_login_no="";
	public String  projectName="";
	private Context context;
		

	/**
	 * 构造函数
	 * @param bCallBack
	 */
	public Bankroll_list_dtdjhkBusi(UiCallBack bCallBack,Context context) {
		super(bCallBack, NoticeParse.class);
		this.context=context;
	}
	
	/**
     * 预处理
     */
	protected void prepare() {
		reqParam = tail;
		// companyCode comes from the "memberId" entry, while user_num comes from
		// "BSP_companyCode".
		companyCode = (String)ObjectStores.getInst().getObject("memberId");
		segNo = (String)ObjectStores.getInst().getObject("segNo");
		segNo_zz = (String)ObjectStores.getInst().getObject("segNo");
		user_num = (String)ObjectStores.getInst().getObject("BSP_companyCode");
		customer_name = (String)ObjectStores.getInst().getObject("customerName");
		ip = (String)ObjectStores.getInst().getObject("deviceid");

		// infoData reads the fields assigned above, so it must run after them.
		String parameter_postdata = this.infoData();
		Map<String, String> mapnormal = new HashMap<String, String>();
		
		SysOsInfo sysOsInfos=new SysOsInfo();
		sysOsInfoModel soim=sysOsInfos.sysOsInfo(context);			
		String parameter_userid=(String)ObjectStores.getInst().getObject("parameter_userid");
		
		// Missing user id or token values become "", so the form map never holds null for them.
		if(parameter_userid==null){
			parameter_userid="";
		}
		String parameter_usertokenid=(String)ObjectStores.getInst().getObject("parameter_usertokenid");
		if(parameter_usertokenid==null){
			parameter_usertokenid="";
		}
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
		
		// The JSON body goes only inside parameter_postdata, marked as neither encrypted nor
		// compressed.
		setFormData(mapnormal);
	
	}
	
	
	/**
	 * 提交的报文(资金冻结货款集合)
	 */
	private String infoData(){
		// index_sign chooses the project config and login field. For any other value, projectName
		// and user_login_no keep their previous values, "" on a new instance.
		String  index_sign= (String)ObjectStores.getInst().getObject("index_sign");
    	SysConfig sys=new SysConfig();
		if("1".equals(index_sign)){
			sysConfigModel syss=sys.setSysconfigbs();
			projectName=syss.getProjectName();
			user_login_no=(String)ObjectStores.getInst().getObject("BSP_companyCode");
	    }else if("2".equals(index_sign)){
	    	sysConfigModel syss=sys.setSysconfigs();	
	    	projectName=syss.getProjectName();
			user_login_no=(String)ObjectStores.getInst().getObject("userName");
			
		}
		String methodName="getContractList";
		String serviceName="MBPP01";
		// Values in rows are matched to the meta columns by order, so both lists must keep the
		// same 12 entries in the same sequence. Row values pass through escapeJsonValue, while
		// projectName, methodName and serviceName are inserted as they are.
		String jsonStr="{'msgKey':'','attr':{'projectName':'"+projectName+"','operateNo ':'B18','methodName':'"+methodName+"','serviceName':'"+serviceName+"'},"
		+"'blocks':{"
		+"'i0':{"
		+"'meta':{'columns':[{'descName':' ','name':'companyCode','pos':0},"
		+"{'descName':' ','name':'segNo','pos':0},"
		+"{'descName':' ','name':'segNo_zz','pos':0},"
		+"{'descName':' ','name':'businessType','pos':0},"
		+"{'descName':' ','name':'beginDate','pos':0},"
		+"{'descName':' ','name':'endDate','pos':0},"
		+"{'descName':' ','name':'offset','pos':0},"
		+"{'descName':' ','name':'limit','pos':0},"
		+"{'descName':' ','name':'ip','pos':0},"
		+"{'descName':' ','name':'user_num','pos':0},"
		+"{'descName':' ','name':'customer_name','pos':0},"
		+"{'descName':' ','name':'user_login_no','pos':0}]},"
		+"'rows':[['"+escapeJsonValue(companyCode)+"',"
		+"'"+escapeJsonValue(segNo)+"',"
		+"'"+escapeJsonValue(segNo_zz)+"',"
		+"'"+escapeJsonValue(businessType)+"',"
		+"'"+escapeJsonValue(beginDate)+"',"
		+"'"+escapeJsonValue(endDate)+"',"
		+"'"+escapeJsonValue(offset)+"',"
		+"'"+escapeJsonValue(limit)+"',"
		+"'"+escapeJsonValue(ip)+"',"
		+"'"+escapeJsonValue(user_num)+"',"
		+"'"+escapeJsonValue(customer_name)+"',"
		+"'"+escapeJsonValue(user_login_no)+"']"
		+"]}}"
		+"}";
		System.out.println("jsonStr-------:"+jsonStr);
		return jsonStr;
	}

	
}
