/*
 * Queries a survey list through the andframework BaseBusi flow. The constructor registers
 * DiaoChaWenJuanPuse as the result parser, and prepare sets the request path and the form fields.
 * The form carries device data from SysOsInfo and the user id and token from ObjectStores, each
 * empty when absent. It also carries an unencrypted parameter_postdata envelope from infoData,
 * which names service D1MB0104, cmd and method querySurveyList, the BSP company code, and the
 * project name from SysConfig.setSysconfigbs.
 */
package com.valsalia.common.caitubusi;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysOsInfo;
import com.valsalia.common.parse.DiaoChaWenJuanPuse;
import com.valsalia.model.sysConfigModel;
import com.valsalia.model.sysOsInfoModel;

import java.util.HashMap;
import java.util.Map;

/*
 * 查询调查问卷列表
 * */
public class DiaoChaWenJuanBusi extends BaseBusi {
	/**
	 * Assigned to reqParam at the start of prepare as the request path.
	 */
	private String tail = "iPlatMBS/AgentService";
	public String orderid = "";
	public String appcode = "com.baosight.ets";
	public String parameter_userid = "";// 用户Id
	public String deviceid = "";
	public String network = "";// 网络
	public String os = "";// 手机操作系统
	public String osVersion = "";// 操作系统版本
	public String resolution1 = "";// 分辨率1
	public String resolution2 = "";// 分辨率
	public String operateNo = "";// 用户操作日志对于的唯一号
	public String parameter_usertokenid = "";
	public String projectName = "";
	private String bspCompanyCode = "";
	
	public Context context;


	public DiaoChaWenJuanBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, DiaoChaWenJuanPuse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = tail;
		String parameter_postdata = infoData();

		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);

		// These locals are read from ObjectStores on every prepare call. A missing key yields null
		// and is replaced by "", so the form never holds null for them.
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

		mapnormal.put("appcode", soim.getAppcode());
		// These flags declare the postdata as neither encrypted nor compressed, which matches
		// infoData returning the JSON text as it is.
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
		// The form map is handed to BaseBusi in one call after all fields are filled.
		setFormData(mapnormal);
	}

	private String infoData() {

		
		// String.valueOf turns a missing key into the text "null", which is then mapped back to
		// "". A stored value that is itself the string "null" is cleared the same way.
		bspCompanyCode = String.valueOf(ObjectStores.getInst().getObject("BSP_companyCode"));
		if("null".equals(bspCompanyCode)){
			bspCompanyCode = "";
		}
		
		com.valsalia.common.SysConfig sys = new com.valsalia.common.SysConfig();
		sysConfigModel syss =sys.setSysconfigbs();
		// Held in a local, so the projectName field is left untouched.
		String projectName=syss.getProjectName();
		
		
		
		String methodName = "querySurveyList";
		String serviceName = "D1MB0104";
		String cmd = "querySurveyList";
		

		// Example: company code "C01" and project "P" produce an attr block with cmd and
		// methodName querySurveyList, bspCompanyCode 'C01', serviceName D1MB0104 and projectName
		// 'P'. Alongside it are status 0, empty msg, msgKey and detailMsg values, and empty
		// blocks.
		String jsonStr = "{'msg': '','msgKey': '','detailMsg': '','status': 0," + "  'attr': {'cmd': '" + cmd + "'," + 

		"'bspCompanyCode': '" + bspCompanyCode

		+ "','serviceName': '" + serviceName + "','projectName': '"

		+ projectName + "','methodName': '" + methodName + "'},"

		+ "'blocks': {}}";
		
		return jsonStr;
	}
}
