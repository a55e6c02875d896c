/*
 * Builds the form request for a product price-structure query. Callers set the public filter
 * fields, then prepare turns them into a JSON-like string through infoData. It puts that string
 * into a map along with device and OS details from SysOsInfo, hands the map to setFormData, and
 * sets reqParam to the service path. infoData reads the fields only when prepare runs, so they
 * must be set before then. projectName is always replaced from SysConfig.
 */
package com.valsalia.jgxx;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysConfig;
import com.valsalia.common.SysOsInfo;
import com.valsalia.model.sysConfigModel;
import com.valsalia.model.sysOsInfoModel;

import java.util.HashMap;
import java.util.Map;

public class PriceQuerysResultBusi extends BaseBusi {
	/**
	 * Service path assigned to reqParam in prepare.
	 */
	private String tail = "iPlatMBS/AgentService";
	public String shopSignNum = "";
	public String widthVal = "";
	public String priceDate = "";
	public String varietiesName = "";
	public String thicknessVal = "";
	public String productTypeCode = "";
	public String projectName = "";
	private Context context;

	public PriceQuerysResultBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, PriceQueryParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		// The request target and the form map are both set here, so one prepare call fully
		// configures the request.
		reqParam = tail;
		String parameter_postdata = infoData();
		Map<String, String> mapnormal = new HashMap<String, String>();

		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		// Every value but parameter_postdata comes from the one device snapshot taken above.
		mapnormal.put("appcode", soim.getAppcode());
		// 是否加密
		mapnormal.put("parameter_encryptdata", "false");
		// 是否压缩
		mapnormal.put("parameter_compressdata", "false");
		// 待传json 数据
		mapnormal.put("parameter_postdata", parameter_postdata);
		// 网络类型
		mapnormal.put("network", soim.getNetwork());
		// 系统
		mapnormal.put("os", soim.getOs());
		// 系统版本
		mapnormal.put("osVersion", soim.getOsVersion());

		// 分辨率
		mapnormal.put("resolution1", soim.getResolution1());
		mapnormal.put("resolution2", soim.getResolution2());
		// 设备标识
		mapnormal.put("deviceid", soim.getDeviceid());

		setFormData(mapnormal);
	}

	private String infoData() {
		SysConfig sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfigbs();
		// Overwrites any projectName a caller set, because the configured name always wins.
		projectName = syss.getProjectName();
		
		// The same name is sent as both methodName and cmd in the attr object.
		String methodName = "getProductPriceStructData";
		String serviceName = "D1MB0102";
		// Fields left at their default go out as empty strings; for example, shopSignNum "Q235"
		// with the rest unset gives ...'shopSignNum':'Q235','widthVal':'','priceDate':''... in
		// attr.
		String jsonStr = "{'msg':'','msgKey':'','detailMsg':'','status':'0','attr':{'projectName':'"
				+ projectName
				+ "','methodName':'"
				+ methodName
				+ "','cmd':'"
				+ methodName
				+ "','serviceName':'"
				+ serviceName
				+ "','shopSignNum':'"
				+ shopSignNum
				+ "','widthVal':'"
				+ widthVal
				+ "','priceDate':'"
				+ priceDate
				+ "','varietiesName':'"
				+ varietiesName
				+ "','thicknessVal':'"
				+ thicknessVal
				+ "','productTypeCode':'"
				+ productTypeCode
				+ "'},'blocks':{}}";
		return jsonStr;
	}

}
