/*
 * Builds the form of one price-structure request. prepare sets the request path and sends the JSON
 * text from infoData as parameter_postdata, next to the app code and the device fields read from
 * SysOsInfo. The reply goes to PriceQuerysParse. cmd, methodName and val are read only when
 * prepare runs, so they must be set before the request is executed.
 */
package com.valsalia.fwyz;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysConfig;
import com.valsalia.common.SysOsInfo;
import com.valsalia.model.sysConfigModel;
import com.valsalia.model.sysOsInfoModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the price structure of one variety (val = its code; '' for every variety). The caller
 * sets cmd and methodName.
 */
public class PriceQuerysBusi extends BaseBusi {

	private String tail = "iPlatMBS/AgentService";
	public String val = "";
	public String cmd = "";
	public String methodName = "";
	public String projectName = "";
	private Context context;

	public PriceQuerysBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, PriceQuerysParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		// The fixed service path is put in reqParam each time, so every call of this class goes to
		// the same endpoint.
		reqParam = tail;
		String parameter_postdata = infoData();
		// 对普通参数进行post传值
		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();
		// 请求系统api接口 信息本地化
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		mapnormal.put("appcode", soim.getAppcode());
		// Both flags are sent as the text "false", so parameter_postdata goes as the plain JSON
		// text that infoData builds.
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		mapnormal.put("parameter_postdata", parameter_postdata);

		mapnormal.put("network", soim.getNetwork()); // 网络连接类型
		mapnormal.put("os", soim.getOs());// 操作系统
		mapnormal.put("osVersion", soim.getOsVersion());// 操作系统版本
		mapnormal.put("resolution1", soim.getResolution1());// 主分辨率
		mapnormal.put("resolution2", soim.getResolution2());// 副分辨率
		mapnormal.put("deviceid", soim.getDeviceid());// 设备唯一标识

		setFormData(mapnormal);
	}

	// 封装json字符串
	private String infoData() {
		SysConfig sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfigbs();
		// projectName is overwritten from SysConfig on every call, so a value the caller put in it
		// is never sent.
		projectName = syss.getProjectName();
		// 服务名
		String serviceName = "D1MB0102";
		// Single-quoted JSON with empty msg fields, status '0' and an empty blocks object. The
		// five request fields are placed under attr as they are. For example, val '' with any cmd
		// gives 'val':''.
		String jsonStr = "{'msg':'','msgKey':'','detailMsg':'','status':'0','attr':"
				+ "{'projectName':'" + projectName + "',"
				+ "'methodName':'" + methodName + "',"
				+ "'cmd':'" + cmd + "',"
				+ "'serviceName':'" + serviceName + "',"
				+ "'val':'" + val + "'},'blocks':{}}";
		return jsonStr;
	}

}
