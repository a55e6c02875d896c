/*
 * Builds the form request for getBusinessRemind, which lists business reminders, using the same
 * agent-service path and YwNoticeParse response type as the detail request. Callers may set limit,
 * offset, moduleType and orderBy before execution. prepare then restores an empty orderBy to the
 * default, gets the JSON from infoData, and adds device info plus the user id and token from
 * ObjectStores.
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

public class YwNoticeBusi extends BaseBusi {

	private String tail = "iPlatMBS/AgentService";

	public String appcode = "com.baosight.ets";
	public String parameter_userid = "";
	public String deviceid = "";
	public String network = "";
	public String os = "";
	public String osVersion = "";
	public String resolution1 = "";
	public String resolution2 = "";
	public String operateNo = "";

	public String parameter_usertokenid = "";
	/**
	 * Default sort. prepare restores it when a caller sets the empty string.
	 */
	public String orderBy = "operate_date desc";
	public String moduleType = "";
	/**
	 * limit and offset are text and are placed straight into the row, so the defaults request 11
	 * rows from offset 0.
	 */
	public String limit = "11";
	public String offset = "0";
	private Context context;

	public YwNoticeBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, YwNoticeParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = tail;
		// Only the empty string is replaced. Any other caller value, such as a different order,
		// passes through unchanged.
		if ("".equals(orderBy)) {
			orderBy = "operate_date desc";
		}

		String parameter_postdata = infoData();

		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		String parameter_userid=(String) ObjectStores.getInst().getObject("parameter_userid");
		String parameter_usertokenid=(String) ObjectStores.getInst().getObject("parameter_usertokenid");
		// Null becomes "" so the form map never carries a null value.
		if(parameter_userid==null){
			parameter_userid="";
		}
		if(parameter_usertokenid==null){
			parameter_usertokenid="";
		}
		// Same fixed flags and device fields as the detail request, so the server sees both
		// requests in one format.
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

		// Hands the map to the base class as the request's form fields.
		setFormData(mapnormal);

	}
	/**
	 * Builds a one-row table in single-quoted JSON whose values line up by position with the meta
	 * columns. For example, for an IEC project with memberId "M" and segNo "S", the row is
	 * ['11','0','','M','S','S','operate_date desc'].
	 */
	private String infoData() {
		SysConfig sys=new SysConfig();
		sysConfigModel syss = sys.setSysconfigs();
		
		String projectName=syss.getProjectName();
		String operateNo = "%E6%9C%AA%E6%9C%89%E7%BC%96%E5%8F%B7";
		String methodName ="getBusinessRemind";
		String serviceName = "MBPP01";
		// Left empty when no branch below assigns them.
		String segNo_zz="";
		String segNo="";
		String companyCode="";
		// IEC projects query by member id and use segNo for both segment fields
		if(projectName.equals("IEC")||projectName.equals("IECtest")){
			companyCode=(String) ObjectStores.getInst().getObject("memberId");
			segNo=(String) ObjectStores.getInst().getObject("segNo");
			segNo_zz=segNo;
			
		}else{
			// Non-IEC projects read segNo_zz separately from ObjectStores and send companyCode as
			// the empty string.
			segNo=(String) ObjectStores.getInst().getObject("segNo");
			segNo_zz=(String) ObjectStores.getInst().getObject("segNo_zz");
			
		}
		
		String jsonStr="";
		jsonStr="{'msgKey':'','attr':{'projectName':'"+projectName+"','operateNo ':'"+operateNo+"','methodName':'"+methodName+"','serviceName':'"+serviceName+"'},'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'limit','pos':0},"
			+ "{'descName':' ','name':'offset','pos':0},{'descName':' ','name':'moduleType','pos':0},{'descName':' ','name':'companyCode','pos':0},"
			+"{'descName':' ','name':'segNo','pos':0},{'descName':' ','name':'segNo_zz','pos':0},{'descName':' ','name':'orderBy','pos':0}]},"
			+ "'rows':[['"+limit+"','" +offset+"','"+moduleType+"','"+companyCode+"','" + segNo+ "','" + segNo_zz+ "','" + orderBy+ "']]}}}";
		// Writes the whole post data to standard output on every request.
		System.out.println("jsonStr----->" + jsonStr);
		return jsonStr;
	}
}
