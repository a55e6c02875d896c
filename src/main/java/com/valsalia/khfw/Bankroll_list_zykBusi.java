/*
 * Builds one request for the remaining-balance detail query. Callers may set contractId, orderBy,
 * offset and limit. prepare then overwrites the company, segment, customer and device fields from
 * ObjectStores. It asks infoData for a JSON body, which also fills projectName and user_login_no.
 * That body goes into the form passed to setFormData, together with device details from SysOsInfo
 * and the stored user id and token.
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
 * 余款详单查询
 *
 */
public class Bankroll_list_zykBusi extends BaseBusi {
	private String tail = "iPlatMBS/AgentService";
	
	/**
	 * 0：合同Id
	 */
	public String contractId="";
	/**
	 * 1：公司代码
	 */
	public String companyCode="";
	/**
	 * 2：合同编号
	 */
	public String segNo="";
	
	public String segNo_zz="";
	
	/**
	 * Read in prepare from the "BSP_companyCode" store key, which is the same key infoData uses
	 * for user_login_no when index_sign is "1".
	 */
	public String user_num="";
	
	public String customer_name="";
	/**
	 * 4：排序方式
	 */
	public String orderBy="fact_date desc";
	/**
	 * 5：起始下标
	 */
	public String offset="0";
	/**
	 * 6：请求数量
	 */
	public String limit="11";
	/**
	 * 7：IP地址
	 */
	public String ip="";
	
	/**
	 * Set in infoData only when index_sign is "1" or "2"; for any other sign it keeps its previous
	 * value, which is "" on a new instance.
	 */
	public String user_login_no="";
	
	/**
	 * 用于获取系统信息
	 */
	private Context context;
	
	/**
	 * 业务构造函数
	 * 
	 * @param bCallBack
	 * @param context
	 */
	public Bankroll_list_zykBusi(UiCallBack bCallBack,Context context) {
		// Hands the callback and NoticeParse.class to BaseBusi; the context is kept only for the
		// SysOsInfo lookup in prepare.
		super(bCallBack, NoticeParse.class);
		this.context=context;
		
	}
	
	
	public String projectName="";//业务编码
		
	/**
	 * 数据填充，以及一些前期的准备好的数据
	 */
	@Override
	protected void prepare() {
		
		reqParam = tail;
		// The assignments below replace whatever the caller put in these fields; if the store
		// returns null for a key, that null is what later reaches escapeJsonValue.
		companyCode=(String)ObjectStores.getInst().getObject("memberId");
		segNo=(String)ObjectStores.getInst().getObject("segNo");
		segNo_zz=(String)ObjectStores.getInst().getObject("segNo");//与segNo取同样的值
		user_num = (String) ObjectStores.getInst().getObject("BSP_companyCode");
		customer_name = (String) ObjectStores.getInst().getObject("customerName");
		ip=(String)ObjectStores.getInst().getObject("deviceid");
		
		
		//postdata里面存放参数对应MBS里的每个参数
		String parameter_postdata=infoData();
		
		//以下全是关于系统中的
		Map<String, String> mapnormal = new HashMap<String, String>();
		
		SysOsInfo sysOsInfos=new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		
		// A null id or token becomes an empty string, so the form map never holds null for these
		// two keys.
		String parameter_userid=(String)ObjectStores.getInst().getObject("parameter_userid");
		if (parameter_userid==null) {
			parameter_userid="";
		}
		
		String parameter_usertokenid=(String)ObjectStores.getInst().getObject("parameter_usertokenid");
		if (parameter_usertokenid==null) {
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
		setFormData(mapnormal);
	}
	
	
	private String infoData()
	{
		
		String index_sign=(String)ObjectStores.getInst().getObject("index_sign");
		SysConfig sys=new SysConfig();
		// Sign "1" takes the setSysconfigbs model and uses the BSP company code as the login
		// number; sign "2" takes setSysconfigs and uses the stored userName.
		if(index_sign=="1"){
			sysConfigModel syss = sys.setSysconfigbs();
			projectName=syss.getProjectName();
			user_login_no=(String)ObjectStores.getInst().getObject("BSP_companyCode");
		}else if(index_sign=="2"){
			sysConfigModel syss = sys.setSysconfigs();
			projectName=syss.getProjectName();
			user_login_no=(String)ObjectStores.getInst().getObject("userName");
		}
		
		String methodName="getZykDetail";
		String serviceName="MBPP01";
		
		String operateNo="B18";
		
		
		// The column list under block i0 and the single row hold the same eleven fields in the
		// same order, so a field added to one must go at the same place in the other. With default
		// paging the row carries orderBy "fact_date desc", offset "0" and limit "11".
		String jsonStr="{'msgKey':'','attr':{'projectName':'"+escapeJsonValue(projectName)+"','operateNo ':'"+operateNo+"','methodName':'"+methodName+"','serviceName':'"+serviceName+"'},'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'contractId','pos':0},{'descName':' ','name':'companyCode','pos':0},{'descName':' ','name':'segNo','pos':0},{'descName':' ','name':'segNo_zz','pos':0},{'descName':' ','name':'orderBy','pos':0},{'descName':' ','name':'offset','pos':0},{'descName':' ','name':'limit','pos':0},{'descName':' ','name':'ip','pos':0},{'descName':' ','name':'user_num','pos':0},{'descName':' ','name':'customer_name','pos':0},{'descName':' ','name':'user_login_no','pos':0}]},'rows':[['"+escapeJsonValue(contractId)+"','"+escapeJsonValue(companyCode)+"','"+escapeJsonValue(segNo)+"','"+escapeJsonValue(segNo_zz)+"','"+escapeJsonValue(orderBy)+"','"+escapeJsonValue(offset)+"','"+escapeJsonValue(limit)+"','"+escapeJsonValue(ip)+"','"+ escapeJsonValue(user_num)+"','"+escapeJsonValue(customer_name)+"','"+escapeJsonValue(user_login_no)+"']]}}}";
		
		System.out.println("jsonStr----------------:"+jsonStr);
		
		return jsonStr;
	}
	

}
