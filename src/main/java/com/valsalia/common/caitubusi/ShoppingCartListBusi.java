/*
 * Posts a request to the configured domain plus viewCTShoppingCart with the czy and hy fields.
 * iExecute builds an encrypted payload in infoData, wraps it in an HRParameter with method report
 * and sends it. The reply goes to the callback given through setHttpCallBack, which must be set
 * before iExecute.
 */
package com.valsalia.common.caitubusi;

import android.content.Context;
import android.text.TextUtils;

import com.valsalia.model.sysConfigModel;
import com.velnevik.common.JQFrameworkConfig;
import com.velnevik.helper.JQNetworkHelper;
import com.velnevik.ui.JQUICallBack;

import org.json.JSONException;

/**
 * 查询购物车商品
 * */
public class ShoppingCartListBusi {
	// 请求后面添加
	private String tail = "iPlatMBS/AgentService";
	private String method = "viewCTShoppingCart";
	private boolean isNetwork;
	// --------------------------------------访问数据--------------------------------
	public String projectName = ""; // 项目名称
	public String czy = ""; // 操作员
	public String hy = ""; // 会员
	// ---------------------------------------------------------------------------------------
	private JQUICallBack httpCallBack = null;// 异步回调函数


	public void setHttpCallBack(JQUICallBack httpCallBack) {
		this.httpCallBack = httpCallBack;
	}


	private Context context;

	public ShoppingCartListBusi(Context context) {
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
		// The callback field is read now, so a later setHttpCallBack has no effect on this
		// request.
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
		// Null fields become empty strings, so a null hy is sent as 'hy':'' rather than the text
		// null.
		if (TextUtils.isEmpty(czy)) {
			czy = "";
		}
		if (TextUtils.isEmpty(hy)) {
			hy = "";
		}
		String parameter_postdata = "{'czy':'" + czy+ 
				"','hy':'" + hy + "'}";
		System.out.println(parameter_postdata);
		// The plain payload is kept as the fallback, so if encryption throws, the request carries
		// unencrypted text.
		String encryptString = parameter_postdata;
		try {
			encryptString = JQEncryptUtil.encrypt(parameter_postdata);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptString;
	}
}
