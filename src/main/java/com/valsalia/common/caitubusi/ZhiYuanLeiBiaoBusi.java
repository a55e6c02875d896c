/*
 * Posts a resourceList request to the configured domain. Callers fill the public filter fields and
 * the callback, then call iExecute. iExecute takes the encrypted payload from infoData, wraps it
 * in an HRParameter with method report and sends it. infoData also reads the offset from the
 * shared ObjectStores.
 */
package com.valsalia.common.caitubusi;

import android.content.Context;
import android.text.TextUtils;

import com.andframework.common.ObjectStores;
import com.valsalia.model.sysConfigModel;
import com.velnevik.common.JQFrameworkConfig;
import com.velnevik.helper.JQNetworkHelper;
import com.velnevik.ui.JQUICallBack;

import org.json.JSONException;

/**
 * 加载资源列表，包括带搜索条件
 * */
public class ZhiYuanLeiBiaoBusi {
	// 请求后面添加
	private String tail = "iPlatMBS/AgentService";
	private String method = "resourceList";
	private boolean isNetwork;
	// --------------------------------------访问数据--------------------------------
	public String projectName = ""; // 项目名称
	public String cz = ""; // 钢种
	public String ggxs1Min = ""; // 规格1下限
	public String ggxs1Max = ""; // 规格1上限
	public String ggxs2Min = ""; // 规格2下限
	public String ggxs2Max = ""; // 规格2上限
	public String gg = ""; // 规格（厚度*宽度*边部），拆为规格1、规格2的上下限
	public String coatWeight = ""; // 勾选的镀层重量
	public String coatStructure = ""; // 勾选的镀层结构
	public String color = ""; // 勾选的颜色
	public String paintTypeTC = ""; // 选择的板型
	public String offset = "0";
	public String limit = "10"; // 每页记录数
	public String page = "1"; // 页码默认传1
	public String sortValue = ""; // 排序字段值   
	public String sortName = ""; // 排序字段
	public String isImportSpot="0,2";// 是否进口
	// ---------------------------------------------------------------------------------------
	private JQUICallBack httpCallBack = null;// 异步回调函数


	public void setHttpCallBack(JQUICallBack httpCallBack) {
		this.httpCallBack = httpCallBack;
	}


	private Context context;

	public ZhiYuanLeiBiaoBusi(Context context) {

		this.context = context;
	}


	public void iExecute() {
		String parameter_postdata = infoData();
		JQNetworkHelper networkHelper = new JQNetworkHelper(context);
		networkHelper.progress = false;
		HRParameter parameter = null;
		try {
			parameter = new HRParameter();
			parameter.setMethod("report");
			parameter.setBizObj(parameter_postdata);
		} catch (JSONException e1) {
		}
		networkHelper.open("post", // 请求方法
				JQFrameworkConfig.getInst().getDomain() + method // 请求URL
		);
		networkHelper.setCallBack(this.httpCallBack);
		System.out.println("parameter==>" + parameter.toString());
		networkHelper.send(parameter.toString());
	}

	/**
	 * infoData 生成加密后的请求报文
	 */
	private String infoData() {
		com.valsalia.common.SysConfig sf = new com.valsalia.common.SysConfig();
		sysConfigModel scf = sf.setSysconfigbsol();
		projectName = scf.getProjectName();
		// Null filters become empty strings, so no filter is sent as the text null.
		if (TextUtils.isEmpty(cz)) {
			cz = "";
		}
		if (TextUtils.isEmpty(coatWeight)) {
			coatWeight = "";
		}
		if (TextUtils.isEmpty(coatStructure)) {
			coatStructure = "";
		}
		if (TextUtils.isEmpty(color)) {
			color = "";
		}
		if (TextUtils.isEmpty(paintTypeTC)) {
			paintTypeTC = "";
		}
		// gg is split on the asterisk, which is escaped because split takes a regex. Each part
		// sets both bounds: 0.5*1000 gives ggxs1Min and ggxs1Max 0.5, and ggxs2Min and ggxs2Max
		// 1000. Parts after the second are ignored, and with gg empty the bounds keep the values
		// set on the fields.
		if (!TextUtils.isEmpty(gg)) {
			String[] ggxs = gg.split("\\*");
			ggxs1Min = ggxs1Max = ggxs[0];
			if (ggxs.length > 1) {
				ggxs2Min = ggxs2Max = ggxs[1];
			}
		}
		// The offset field is replaced on every call, so the value comes from the store key
		// offset; a missing or empty entry becomes 0.
		offset=(String) ObjectStores.getInst().getObject("offset");// 数据类型为String


		if (TextUtils.isEmpty(offset)) {
			offset = "0";
		}
		
		// pz is fixed, isImportSpot defaults to 0,2, and limit is sent as the literal 11, while
		// page comes from its field.
		String parameter_postdata = "{'cz':'" + cz+ "','pz':'彩涂" + 
				"','page':'" + page + "','sortValue':'" + sortValue + "','sortName':'" + sortName + "','isImportSpot':'" + isImportSpot
				+ "','ggxs1Min':'" + ggxs1Min
				+ "','ggxs1Max':'" + ggxs1Max + "','ggxs2Min':'" + ggxs2Min + "','ggxs2Max':'" + ggxs2Max
				+ "','coatWeight':'" + coatWeight + "','coatStructure':'" + coatStructure
				+ "','color':'" + color
				+"','paintTypeTC':'"+ paintTypeTC+"','offset':'"+offset+"','limit':'11'}";
		System.out.println(parameter_postdata);
		String encryptString = parameter_postdata;
		try {
			encryptString = JQEncryptUtil.encrypt(parameter_postdata);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptString;

	}
}
