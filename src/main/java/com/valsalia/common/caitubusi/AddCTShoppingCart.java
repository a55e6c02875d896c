/*
 * Sends an add-to-cart request through the same flow as AddCTPactBusi. Public fields set by the
 * caller are joined into a single-quoted JSON-like string and encrypted with JQEncryptUtil. The
 * result is wrapped in an HRParameter with method "report" and posted to the framework domain
 * followed by "addCTShoppingCart". The reply reaches the callback given to setHttpCallBack, which
 * must be set before iExecute.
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
 * 添加购物
 *
 */
public class AddCTShoppingCart {
	// 是否网络登录
	private boolean isNetwork;

	private String tail = "iPlatMBS/AgentService";
	private String method = "addCTShoppingCart";

	public String projectName = "";
	public String czy = "";
	public String hy = "";
	public String gpls = "";
	public String fphm = "";
	public String Pzid = "";
	public String sl = "";
	public String kbh = "";
	public String zl="";

	
	// 回调
	private JQUICallBack httpCallBack = null;

	// 上下文对象
	private Context context;

	public AddCTShoppingCart(Context context) {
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
		// Replaced on each call with the name from SysConfig.setSysconfigbsol, overriding anything
		// the caller set.
		projectName=scf.getProjectName();
		
		// A null czy or hy becomes "", so neither is concatenated as the text null.
		if (TextUtils.isEmpty(czy)) {
			czy = "";
		}
		if (TextUtils.isEmpty(hy)) {
			hy = "";
		}

		// Example: czy "U1", hy "H2" and the other fields empty give
		// {'czy':'U1','hy':'H2','gpls':'','fphm':'','Pzid':'','sl':'1','kbh':'','zl':''}.
		String parameter_postdata = "{'czy':'" + czy + "'" + "," + "'hy':'"
				+ hy + "'" + "," + "'gpls':'" + gpls + "'" + "," + "'fphm':'"
				+ fphm + "'" + ","+"'Pzid':'" + Pzid + "'" + ","+"'sl':'1'"+","+"'kbh':'" + kbh + "'" + ","
				+ "'zl':'" + zl + "'}";


		System.out.println(parameter_postdata);

		String encryptString = parameter_postdata;

		// When encryption throws, the trace is printed and the unencrypted string is returned and
		// sent.
		try {
			encryptString = JQEncryptUtil.encrypt(parameter_postdata);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptString;
	}
}
