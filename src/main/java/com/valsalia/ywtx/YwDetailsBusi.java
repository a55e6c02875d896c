/*
 * Builds the form request that asks the agent service to run readBusiness for one reminder, and
 * names YwNoticeParse as the response type passed back through the UI callback. The caller sets
 * sendIndex and, if needed, segno before iExecute. prepare, the base-class hook, then sets the
 * request path, gets the post-data JSON from infoData, and adds device details from SysOsInfo and
 * the user id and token from ObjectStores.
 */
package com.valsalia.ywtx;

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

public class YwDetailsBusi extends BaseBusi {

	/**
	 * Assigned to reqParam in prepare as the service path.
	 */
	private String tail = "iPlatMBS/AgentService";
	public String parameter_userid = "";
	public static String appcode="com.baosight.ets";
	public String deviceid = "";
	public String network = "";
	public String os = "";
	public String osVersion = "";
	public String resolution1 = "";
	public String resolution2 = "";
	public String operateNo = "";
	public String parameter_usertokenid = "";
	public String sendIndex = "";
	/**
	 * Sent in the segno column unless the caller overwrites it.
	 */
	public String segno = "00107";
	/**
	 * Distinct from segno by case. infoData refills it from ObjectStores on every call, so a value
	 * set by a caller is not kept.
	 */
	public String segNo = "";
	public String companyCode = "";
	private Context context;

	public YwDetailsBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, YwNoticeParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		
		// Set before the form data so the request carries both the path and the fields.
		reqParam = tail;

		String parameter_postdata = infoData();

		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		// These locals shadow the public fields of the same names. Null becomes "" so the form map
		// never carries a null value.
		String parameter_userid=(String) ObjectStores.getInst().getObject("parameter_userid");
		String parameter_usertokenid=(String) ObjectStores.getInst().getObject("parameter_usertokenid");
		if(parameter_userid==null){
			parameter_userid="";
		}
		if(parameter_usertokenid==null){
			parameter_usertokenid="";
		}
		// appcode comes from the SysOsInfo model, not from the static field.
		mapnormal.put("appcode", soim.getAppcode());
		// With encryption and compression sent as "false", parameter_postdata travels as the plain
		// JSON text.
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

		// Hands the finished map to the base class as the request's form fields.
		setFormData(mapnormal);

	}

	/**
	 * Builds a one-row table in single-quoted JSON, where each row value matches the meta column
	 * at the same position. For example, with memberId "C1", segNo "S1", segno "00107" and
	 * sendIndex "5", the row is ['C1','S1','S1','00107','5','','','',''].
	 */
	private String infoData() {
		SysConfig sys=new SysConfig();
		sysConfigModel syss = sys.setSysconfigs();
		
		String projectName=syss.getProjectName();
		// Kept in its already percent-encoded form and inserted unchanged.
		String operateNo = "%E6%9C%AA%E6%9C%89%E7%BC%96%E5%8F%B7";
		String methodName ="readBusiness";
		String serviceName = "MBPP01";
		
		// Both values come from ObjectStores. A null is concatenated as the text "null".
		companyCode=(String) ObjectStores.getInst().getObject("memberId");
		segNo=(String) ObjectStores.getInst().getObject("segNo");
		// segNo_zz always repeats segNo in this request.
		String segNo_zz=segNo;
		
		String jsonStr="";
		String ip="";
		String user_num="";
		String customer_name="";
		String user_login_no="";
		jsonStr="{'msgKey':'','attr':{'projectName':'"+projectName+"','operateNo ':'"+operateNo+"','methodName':'"+methodName+"','serviceName':'"+serviceName+"'},'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'companyCode','pos':0},{'descName':' ','name':'segNo','pos':0},"
			+ "{'descName':' ','name':'segNo_zz','pos':0},{'descName':' ','name':'segno','pos':0},{'descName':' ','name':'sendIndex','pos':0},{'descName':' ','name':'ip','pos':0},"
			+"{'descName':' ','name':'user_num','pos':0},{'descName':' ','name':'customer_name','pos':0},{'descName':' ','name':'user_login_no','pos':0}]},"
			+ "'rows':[['"+companyCode+"','" +segNo+"','"+segNo_zz+"','" + segno+ "','" + sendIndex+ "','" + ip+ "','" + user_num+ "','" + customer_name+ "','" + user_login_no+ "']]}}}";
		// Writes the whole post data to standard output on every request.
		System.out.println("jsonStr----->" + jsonStr);
		return jsonStr;
	}

}
