/*
 * Uploads one visit feedback entry to the iPlatMBS/AgentService endpoint. The caller fills the
 * public visit, time, location and text fields, then starts the request. prepare() calls
 * infoData(), which reads session values from ObjectStores and builds a single-quoted JSON-like
 * postdata string. That string holds one meta block of fifteen columns and one row of fifteen
 * matching values. prepare() then adds device details and user credentials to the form. The reply
 * is parsed as NoticeParse.
 */
package com.valsalia.zfjh;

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

public class Zfjh_fb_infoBusi extends BaseBusi{
	
	private String tail = "iPlatMBS/AgentService";
	public String visitId;
	public String uploadInfos;
	public String visitBeginTime;
	public String visitEndTime;
	public String segno;
	/**
	 * Both coordinates default to 0.0, so an unset location is sent as the text 0.0 in the row.
	 */
	public double latitude = 0.0;
	public double longitude = 0.0;
	/**
	 * Overwritten by infoData() with the project name from SysConfig.
	 */
	public String projectName = "";
	public String visitName;
	private Context context;
	
	public Zfjh_fb_infoBusi(UiCallBack bCallBack,Context context) {
		super(bCallBack, NoticeParse.class);
		this.context = context;
	}
	@Override
	protected void prepare() {
		reqParam=tail;
        String parameter_postdata=infoData();        
        Map<String,String> mapnormal = new HashMap<String, String>();
        SysOsInfo sysOsInfos = new SysOsInfo();
        sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
        mapnormal.put("appcode", soim.getAppcode());
        mapnormal.put("parameter_encryptdata", "false");
        mapnormal.put("parameter_compressdata", "false");
        mapnormal.put("parameter_postdata", parameter_postdata);
        mapnormal.put("network",soim.getNetwork());
        mapnormal.put("os",soim.getOs());
        mapnormal.put("osVersion",soim.getOsVersion());
        mapnormal.put("resolution1",soim.getResolution1());
        mapnormal.put("resolution2",soim.getResolution2());
        mapnormal.put("deviceid", soim.getDeviceid());
        
        // These values are stored as read, so if a key is absent from ObjectStores the map holds
        // null for it, unlike CodeBuSi, which substitutes empty strings.
        mapnormal.put("parameter_userid", (String)ObjectStores.getInst().getObject("parameter_userid"));
        mapnormal.put("parameter_usertokenid", (String)ObjectStores.getInst().getObject("parameter_usertokenid"));
        
        setFormData(mapnormal);
	}
	private String infoData() {
		
		SysConfig sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfigs();
    	projectName = syss.getProjectName();
    	
		String operateNo = "未有编号";
		String methodName = "insertVisitActual";
		String serviceName = "MBPP01";
		String companyCode = (String)ObjectStores.getInst().getObject("login_nickname");
		// segNo and segNo_zz both read the segNo key, so those two columns always carry the same
		// value. The segno column comes from the caller-set field instead.
		String segNo = (String)ObjectStores.getInst().getObject("segNo");
		String segNo_zz = (String)ObjectStores.getInst().getObject("segNo");
		String ip = "";
		String user_num = (String)ObjectStores.getInst().getObject("BSP_companyCode");
		String customer_name = (String)ObjectStores.getInst().getObject("customerName");
		String user_login_no = (String)ObjectStores.getInst().getObject("userName");
		// Reads the same login_nickname key as companyCode, so those two columns match; visitName
		// is sent as sj_feedback_pers_no.
		visitName = (String)ObjectStores.getInst().getObject("login_nickname");
		// Row values are positional: the nth value fills the nth column. So visitId lands in
		// cust_arranged_id, uploadInfos in remark, and visitBeginTime and visitEndTime in
		// visit_actime_b and visit_actime_e. Adding a column needs a value at the same position.
		// Strings go through quote(); the doubles and ip are inserted directly, and any null
		// quoted value becomes the text null.
		String jsonStr = "{'msgKey':'','attr':{'projectName':'"+projectName+"','operateNo ':'"+operateNo+"'," +
				"'methodName':'"+methodName+"','serviceName':'"+serviceName+"'},'blocks':{'i0':{'meta':{'columns':[" +
				"{'descName':' ','name':'companyCode','pos':0},{'descName':' ','name':'segno','pos':0}," +
				"{'descName':' ','name':'segNo','pos':0},{'descName':' ','name':'segNo_zz','pos':0}," +
				"{'descName':' ','name':'cust_arranged_id','pos':0},{'descName':' ','name':'sj_feedback_pers_no','pos':0}," +
				"{'descName':' ','name':'longitude','pos':0},{'descName':' ','name':'remark','pos':0},{'descName':' ','name':'latitude','pos':0}," +
				"{'descName':' ','name':'visit_actime_b','pos':0},{'descName':' ','name':'visit_actime_e','pos':0}," +
				"{'descName':' ','name':'ip','pos':0},{'descName':' ','name':'user_num','pos':0},{'descName':' ','name':'customer_name','pos':0},{'descName':' ','name':'user_login_no','pos':0}" +
				"]},'rows':[['"+quote(companyCode)+"','"+quote(segno)+"','"+quote(segNo)+"','"+quote(segNo_zz)+"','"+quote(visitId)+"','"+quote(visitName)+"','"+longitude+"','"+quote(uploadInfos)+
				"','"+latitude+"','"+quote(visitBeginTime)+"','"+quote(visitEndTime)+"','"+ip+"','"+quote(user_num)+"','"+quote(customer_name)+"'," +
						"'"+quote(user_login_no)+"'" +
				"]]}}}";
		System.out.println("json---->"+jsonStr);
		return jsonStr;
	}

	/**
	 * Same escaping as in CodeBuSi: a backslash is put before backslash and both quote chars, and
	 * newline, carriage return and tab become \n, \r and \t. Null input returns null.
	 */
	private static String quote(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
