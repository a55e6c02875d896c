/*
 * Builds the form for a querySurveyByUser call made through the BaseBusi framework, with replies
 * parsed by DiaoChaWenJuanPuse. prepare sets the request path and fills a form map with three
 * kinds of values: device details from SysOsInfo, the user id and token held in the shared
 * ObjectStores, and a post-data string made by infoData. infoData reads answerId and userNum,
 * which callers set on the public fields first, and takes the project name from
 * com.valsalia.common.SysConfig.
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

/**
 * Titile:调查问题 serviceName：D1MB0104 methodName：querySurveyByUser
 */
public class DiaoChaWenTiBusi extends BaseBusi {
	// 请求后面添加
	private String tail = "iPlatMBS/AgentService";

	// --------------------------------------访问数据--------------------------------
	public String orderid = "";// 订单板块编号
	public String appcode = "com.baosight.ets";
	public String parameter_userid = "";// 移动传递用户id
	public String deviceid = "";// 设备id
	public String network = "";// 网络
	public String os = "";// 操作系统
	public String osVersion = "";// 操作系统版本
	public String resolution1 = "";// 分辨率
	public String resolution2 = "";// 设备型号
	public String operateNo = "";
	public String parameter_usertokenid = "";// 移动传递用户token
	public String projectName = "";// 项目名称
	public String answerId = "";// 标识调查问卷id
	public String userNum = "";// 用户标识

	// ---------------------------------------------------------------------------------------

	public Context context;

	/**
	 * The parser class goes to BaseBusi, and context is kept so prepare can read device details
	 * with it.
	 */
	public DiaoChaWenTiBusi(UiCallBack uiCallBack, Context context) {
		super(uiCallBack, DiaoChaWenJuanPuse.class);// 解析返回的数据
		this.context = context;
	}

	@Override
	protected void prepare() {

		// Sets the inherited reqParam to the path in tail before the form is built.
		reqParam = tail;
		String parameter_postdata = infoData();

		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();// 操作系统信息初始化
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);// 操作系统信息
		// parameter_userid
		String parameter_userid = (String) ObjectStores.getInst().getObject(
				"parameter_userid");
		// A missing store entry becomes an empty string, so the form never holds a null user id;
		// the token below is handled the same way.
		if (parameter_userid == null) {
			parameter_userid = "";
		}
		// parameter_usertokenid
		String parameter_usertokenid = (String) ObjectStores.getInst()
				.getObject("parameter_usertokenid");
		if (parameter_usertokenid == null) {
			parameter_usertokenid = "";
		}

		mapnormal.put("appcode", soim.getAppcode());// 报文传递
		// The post data here is the plain text from infoData, with no JQEncryptUtil step, and both
		// flags are sent as the text false.
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		mapnormal.put("parameter_postdata", parameter_postdata);

		mapnormal.put("network", soim.getNetwork());
		mapnormal.put("os", soim.getOs());
		mapnormal.put("osVersion", soim.getOsVersion());
		mapnormal.put("resolution1", soim.getResolution1());
		mapnormal.put("resolution2", soim.getResolution2());
		mapnormal.put("deviceid", soim.getDeviceid());

		// 添加字段
		mapnormal.put("parameter_userid", parameter_userid);
		mapnormal.put("parameter_usertokenid", parameter_usertokenid);

		// The finished map is handed to the inherited setFormData, so every entry must be put
		// before this call.
		setFormData(mapnormal);

	}

	/**
	 * infoData 获取调查问题接口信息
	 */
	private String infoData() {
		// The text null is replaced by an empty string in the field itself, so it stays cleared
		// for later calls.
		if ("null".equals(answerId)) {
			answerId = "";
		}
		if ("null".equals(userNum)) {
			userNum = "";
		}
		
		com.valsalia.common.SysConfig sys = new com.valsalia.common.SysConfig();
		
		sysConfigModel uop = sys.setSysconfigbs();
		
		// This local projectName shadows the public field, which is left unchanged.
		String projectName = uop.getProjectName();
		String methodName = "querySurveyByUser";
		String serviceName = "D1MB0104";
		String cmd = "querySurveyByUser";

		// Returns a JSON-like string quoted with single quotes: status 0, empty message fields and
		// blocks, and attr with the command, answerId, userNum, service D1MB0104, project name and
		// method querySurveyByUser. For example, answerId 7 and userNum u1 give 'answerId':
		// '7','userNum': 'u1' inside attr.
		return "{'msg': '','msgKey': '','detailMsg': '','status': 0, "
				+ " 'attr': {'cmd': '" + cmd + "','answerId': '" + answerId
				+ "','userNum': '" + userNum + "','serviceName': '"
				+ serviceName + "','projectName': '" + projectName
				+ "','methodName': '" + methodName + "'}," + "'blocks': {}"
				+ "}";
	}
}
