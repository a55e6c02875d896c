/*
 * Builds the form for one contract-list query sent to the iPlatMBS/AgentService path, with the
 * reply parsed as NoticeParse. prepare first fills the customer fields from ObjectStores, then
 * calls infoData to turn them into the request body. The body goes into the form under
 * parameter_postdata, marked neither encrypted nor compressed. It sits next to device details from
 * SysOsInfo and the stored user account and login token.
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
 * 根据选择的合同条件查询合同列表
 */

public class Bankroll_list_ythqkBusi extends BaseBusi{
	private Context context;
	/**
	 * Static, so every instance shares it: a value set through one instance is what the next
	 * request from any instance sends in the offset column.
	 */
	public static String offset="0";//页码
	private String tail = "iPlatMBS/AgentService";
	public String companyCode = "";//BSP分配给集团内不同客户的唯一标识符
	public String segNo = "";//客户ID
	public String segNo_zz = "";//客户ID
	public String user_num="";//客户数字ID
	public String customer_name = "";//客户简称
	public String businessType = "qk";//业务类型
	public String beginDate = "201211";//开票日期YYYYMM
	public String endDate = "201211";
	public String limit = "11";//返回记录条数
	public String ip="";//终端地址
	public String user_login_no="";//会员登录名
	public String projectName="";//项目名称
	/**
	 * The callback and NoticeParse class go to BaseBusi; the context is kept for reading device
	 * details in prepare.
	 */
	public Bankroll_list_ythqkBusi(UiCallBack bCallBack,Context context) {
		super(bCallBack, NoticeParse.class);
		this.context = context;
		
	}
	@Override
	protected void prepare() {
		// reqParam carries the relative service path, not a full address.
		this.reqParam = this.tail;//设置URL
		
//		设置报文体参数
		companyCode = (String) ObjectStores.getInst().getObject("memberId");
		segNo = (String) ObjectStores.getInst().getObject("segNo");
		// Read from the same segNo key as the line above, so both columns carry the same value.
		segNo_zz = (String) ObjectStores.getInst().getObject("segNo");
		user_num=(String) ObjectStores.getInst().getObject("BSP_companyCode");
		customer_name = (String) ObjectStores.getInst().getObject("customerName");
		ip=(String) ObjectStores.getInst().getObject("deviceid");//终端地址
		// Must come after the reads above, because infoData copies these fields into the body;
		// calling it first would send the previous or default values.
		String parameter_postdata = this.infoData();
		//组装HEAD
		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos=new SysOsInfo();
		sysOsInfoModel soim=sysOsInfos.sysOsInfo(this.context);
		String parameter_userid = (String) ObjectStores.getInst().getObject("parameter_userid");  //用户账号
		// A missing account or token is sent as an empty string, so neither form entry is null.
		if(parameter_userid==null){
			parameter_userid="";
		}
		String parameter_usertokenid = (String) ObjectStores.getInst().getObject("parameter_usertokenid");//用户登陆凭证
		if(parameter_usertokenid==null){
			parameter_usertokenid="";
		}
		mapnormal.put("appcode", soim.getAppcode());//网关认证
		mapnormal.put("parameter_encryptdata", "false");//是否加密
		mapnormal.put("parameter_compressdata", "false");//是否压缩
		mapnormal.put("parameter_postdata", parameter_postdata);//请求数据
		mapnormal.put("network", soim.getNetwork());//当前网络类型 注：成功(NET_2G、NET_3G、NET_WIFI)
		mapnormal.put("os", soim.getOs());//客户端系统类型
		mapnormal.put("osVersion", soim.getOsVersion());//客户端系统版本
		mapnormal.put("resolution1", soim.getResolution1());//客户端系统屏幕Display
		mapnormal.put("resolution2", soim.getResolution2());
		mapnormal.put("deviceid", soim.getDeviceid());//客户端设备唯一标识
		mapnormal.put("parameter_userid",parameter_userid);//用户账号
		mapnormal.put("parameter_usertokenid",parameter_usertokenid);//用户登陆凭证
		this.setFormData(mapnormal);
				
	}
	
	//组装报文体；
	private String infoData(){
		String index_sign = (String) ObjectStores.getInst().getObject("index_sign");
		// projectName and user_login_no are set only by the two index_sign branches below; when
		// neither runs they keep their current values, which are empty on a new instance.
		SysConfig sys=new SysConfig();
		if(index_sign=="1"){
			sysConfigModel syss=sys.setSysconfigbs(); 
			projectName=syss.getProjectName();//项目名称
			user_login_no=(String) ObjectStores.getInst().getObject("BSP_companyCode");}else if(index_sign=="2"){
				sysConfigModel syss=sys.setSysconfigs(); 
				projectName=syss.getProjectName();//项目名称
				user_login_no=(String) ObjectStores.getInst().getObject("userName");
				}
		//参数：
		String operateNo="B18";//业务编码
		String methodName = "getContractList";//服务名
		String serviceName = "MBPP01";
		
		
		
		// Single-quoted JSON in the service's block format: meta.columns names twelve fields and
		// rows holds one row whose values follow the same order, so a column added or moved must
		// change in both lists. Field values pass through escapeJsonValue; the three constants are
		// inserted as they are.
		String jsonStr = "{" +
				"'msgKey':'','attr':{'projectName':'"+escapeJsonValue(projectName)+"','operateNo ':'"+operateNo+"','methodName':'"+methodName+"','serviceName':'"+serviceName+"'}," +
				"'blocks':{'i0':{'meta':{'columns':" +
				"[{'descName':' ','name':'companyCode','pos':0},{'descName':' ','name':'segNo','pos':0},{'descName':' ','name':'segNo_zz','pos':0}," +
				"{'descName':' ','name':'businessType','pos':0},{'descName':' ','name':'beginDate','pos':0}," +
				"{'descName':' ','name':'endDate','pos':0},{'descName':' ','name':'offset','pos':0},{'descName':' ','name':'limit','pos':0}," +
				"{'descName':' ','name':'ip','pos':0},{'descName':' ','name':'user_num','pos':0}," +
				"{'descName':' ','name':'customer_name','pos':0},{'descName':' ','name':'user_login_no','pos':0}]}," +
				"'rows':[['"+escapeJsonValue(companyCode)+"','"+escapeJsonValue(segNo)+"','"+escapeJsonValue(segNo_zz)+"','"+escapeJsonValue(businessType)+"'," +
						"'"+escapeJsonValue(beginDate)+"','"+escapeJsonValue(endDate)+"','"+escapeJsonValue(offset)+"','"+escapeJsonValue(limit)+"','"+escapeJsonValue(ip)+"','"+escapeJsonValue(user_num)+"','"+escapeJsonValue(customer_name)+"','"+escapeJsonValue(user_login_no)+"']]}}}";
		return jsonStr;
		
	}


}
