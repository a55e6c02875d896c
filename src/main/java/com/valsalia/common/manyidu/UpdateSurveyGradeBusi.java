/*
 * Builds the form request that posts a survey grade update to the "iPlatMBS/AgentService" path.
 * prepare() sets the request path and builds the text payload through infoData(). It then adds
 * device details from SysOsInfo and the user id and token kept in ObjectStores, and passes the
 * whole map to setFormData. The caller fills info before execution, since infoData reads it into
 * the payload.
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

public class UpdateSurveyGradeBusi extends BaseBusi
{
	/**
	 * Relative service path; prepare assigns it to reqParam as the first step.
	 */
	private String tail = "iPlatMBS/AgentService";
	public String orderid = "";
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
	// 项目名称
	public String projectName = "";
	//问卷ID
	public String answerId = "";

	public String userNum = "";
	public String info = "";
	public Context contex;

	public UpdateSurveyGradeBusi(UiCallBack uiCallBack, Context contex)
	{
		// Hands the callback and the DiaoChaWenJuanPuse class to the base constructor; the context
		// is kept for reading device info in prepare.
		super(uiCallBack, DiaoChaWenJuanPuse.class);
		this.contex = contex;
	}

	@Override
	protected void prepare()
	{
		reqParam = tail;
		String parameter_postdata = infoData();
		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(contex);
		// Either stored value may be absent, and a null is replaced by an empty string so every
		// form entry carries text.
		String parameter_userid = (String) ObjectStores
				.getInst()
				.getObject(
						"parameter_userid");
		if (parameter_userid == null)
		{
			parameter_userid = "";
		}
		String parameter_usertokenid = (String) ObjectStores
				.getInst()
				.getObject(
						"parameter_usertokenid");
		if (parameter_usertokenid == null)
		{
			parameter_usertokenid = "";
		}
		// appcode is taken from the device info model, not from this class's appcode field.
		mapnormal.put("appcode", soim.getAppcode());
		// These two flags send the payload as plain, uncompressed text.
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

		// A literal "null" string is treated the same as an empty value.
		if ("null".equals(answerId))
		{
			answerId = "";
		}
		if ("null".equals(userNum))
		{
			userNum = "";
		}
		SysConfig sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfigbs();
		String projectName = syss.getProjectName();
		String methodName = "updateSurveyAnyGrade";
		String serviceName = "D1MB0104";
		String cmd = "updateSurveyAnyGrade";
		// info is placed between square brackets as is, so it must already hold the element text,
		// e.g. "{'a':'1'},{'b':'2'}". The blocks section carries one empty row with no columns.
		// Values are joined into single-quoted text without escaping.
		String jsonStr="{'msgKey':'','attr':{'projectName':'"+projectName+"','serviceName':'"+serviceName+"','methodName':'"+methodName+"'," +
				"'cmd':'"+cmd+"','info':["+info+"],'logSource':'BSOL','status':'0'},'blocks':{'i0':{'meta':{'columns':[]},'rows':[[]]}}}";
		// Prints the full payload to standard output.
		System.out.println("保存分数jsonStr=======>"+jsonStr);
		return jsonStr;
	}
}
