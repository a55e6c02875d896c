/*
 * Removes one item from the shopping cart. The caller sets czy, hy, gpls, htfphm and yjdh plus a
 * callback, then calls iExecute. infoData builds a single-quoted payload from those fields and
 * encrypts it with JQEncryptUtil. iExecute wraps it in an HRParameter with method "report" and
 * posts it to the framework domain followed by "delCTShoppingCart". The reply is passed to the
 * callback.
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
 * 删除单个购物
  *	
 */
public class DelShoppingCartBusi {
	// 是否网络登录
	private boolean isNetwork;

	private String tail = "iPlatMBS/AgentService";
	private String method = "delCTShoppingCart";

	public String projectName = "";
	public String czy = "";
	public String hy = "";
	public String gpls = "";
	public String htfphm = "";
	public String yjdh="";

	
	// 回调
	private JQUICallBack httpCallBack = null;

	// 上下文对象
	private Context context;

	public DelShoppingCartBusi(Context context) {
		this.context = context;
	}

	// 回调控制器
	public void setHttpCallBack(JQUICallBack httpCallBack) {
		this.httpCallBack = httpCallBack;
	}

	public void iExecute() {
		String parameter_postdata = infoData();
		// 网络请求
		JQNetworkHelper networkHelper = new JQNetworkHelper(context);
		networkHelper.progress = false;
		HRParameter parameter = null;
		try {
			parameter = new HRParameter();
			parameter.setMethod("report");
			parameter.setBizObj(parameter_postdata);
		} catch (JSONException e) {
		}
		networkHelper.open("post", JQFrameworkConfig.getInst().getDomain()
				+ method);

		networkHelper.setCallBack(httpCallBack);
		System.out.println("parameter==>" + parameter.toString());
		networkHelper.send(parameter.toString());
	}

	private String infoData() {


		com.valsalia.common.SysConfig sf = new com.valsalia.common.SysConfig();
		sysConfigModel scf =sf.setSysconfigbsol();
		// Set from SysConfig.setSysconfigbsol on every call, replacing any value the caller
		// assigned.
		projectName=scf.getProjectName();
		
		// Only czy and hy are normalized from null to "". The other three fields go into the
		// string as they stand.
		if (TextUtils.isEmpty(czy)) {
			czy = "";
		}
		if (TextUtils.isEmpty(hy)) {
			hy = "";
		}

		// Key order is czy, gpls, htfphm, yjdh, hy. Example: czy "U1", gpls "G9", hy "H2" and the
		// rest empty give {'czy':'U1','gpls':'G9','htfphm':'','yjdh':'','hy':'H2'}.
		String parameter_postdata = "{'czy':'" + czy + "'" + "," + "'gpls':'"
				+ gpls + "'" + "," + "'htfphm':'" + htfphm + "'" + ","
				+ "'yjdh':'" + yjdh + "'" + "," + "'hy':'" + hy + "'}";


		System.out.println(parameter_postdata);

		String encryptString = parameter_postdata;

		try {
			// If encryption throws, the trace is printed and the unencrypted text is what iExecute
			// sends.
			encryptString = JQEncryptUtil.encrypt(parameter_postdata);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptString;
	}
}
