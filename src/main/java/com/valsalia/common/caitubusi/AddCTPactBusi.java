/*
 * Sends an add-contract request. The caller fills the public fields, sets a callback, then calls
 * iExecute. infoData joins the fields into a single-quoted JSON-like string, passing each value
 * through escapeJsonValue, and encrypts it with JQEncryptUtil. iExecute wraps that result in an
 * HRParameter with method "report" and posts it to the framework domain followed by "addCTPact".
 * The reply goes to the JQUICallBack set beforehand.
 */
package com.valsalia.common.caitubusi;

import android.content.Context;
import android.text.TextUtils;

import com.valsalia.model.sysConfigModel;
import com.velnevik.common.JQFrameworkConfig;
import com.velnevik.helper.JQNetworkHelper;
import com.velnevik.ui.JQUICallBack;

import org.json.JSONException;

import static com.valsalia.common.Utils.escapeJsonValue;

public class AddCTPactBusi {
	// 是否网络登录
	private boolean isNetwork;

	private String tail = "iPlatMBS/AgentService";
	private String method = "addCTPact";

	/**
	 * Overwritten on every infoData call from SysConfig.setSysconfigbsol, so a value the caller
	 * sets here does not survive.
	 */
	public String projectName = "";
	public String czy = "";
	public String jsfs = "";
	public String zje = "";
	public String yjdh = "";
	public String hy = "";
	public String gpls = "";
	public String qyfs = "";
	public String kpfs = "";
	public String qpfs = "";
	public String lxr = "";
	public String lxdh = "";
	public String yzbm = "";
	public String jsdz = "";
	public String thfs = "";
	public String trnp_mode_name_21 = "";
	public String logistics_scheme_no = "";
	public String shdwId = "";
	public String zzdwId = "";
	public String cysId = "";
	public String fkfs = "";
	
	// 回调
	private JQUICallBack httpCallBack = null;

	// 上下文对象
	private Context context;

	public AddCTPactBusi(Context context) {
		this.context = context;
	}

	// 回调控制器
	public void setHttpCallBack(JQUICallBack httpCallBack) {
		// Must be set before iExecute, which hands this field to the network helper when it builds
		// the request.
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
		// The URL is the framework domain followed directly by "addCTPact". No separator is added
		// here, and tail is not part of it.
		networkHelper.open("post", JQFrameworkConfig.getInst().getDomain()
				+ method);

		networkHelper.setCallBack(httpCallBack);
		System.out.println("parameter==>" + parameter.toString());
		// The request body is the HRParameter's string form, carrying the encrypted payload as its
		// bizObj.
		networkHelper.send(parameter.toString());
	}


	/**
	 * Field values are escaped before they are joined into the payload.
	 */
	private String infoData() {


		com.valsalia.common.SysConfig sf = new com.valsalia.common.SysConfig();
		sysConfigModel scf =sf.setSysconfigbsol();
		projectName=scf.getProjectName();
		
		// The isEmpty check turns a null czy or hy into "", so these two are never concatenated as
		// the text null.
		if (TextUtils.isEmpty(czy)) {
			czy = "";
		}
		if (TextUtils.isEmpty(hy)) {
			hy = "";
		}

		// Keys and values are wrapped in single quotes. For example, czy "A1" with every other
		// field empty gives {'czy':'A1','jsfs':'',...,'fkfs':'','hy':''}. The key hy comes last
		// even though it is declared early.
		String parameter_postdata = "{'czy':'" + escapeJsonValue(czy) + "'" + "," + "'jsfs':'"
				+ escapeJsonValue(jsfs) + "'" + "," + "'zje':'" + escapeJsonValue(zje) + "'" + "," + "'yjdh':'"
				+ escapeJsonValue(yjdh) + "'" + "," + "'gpls':'" + escapeJsonValue(gpls) + "'" + "," + "'qyfs':'"
				+ escapeJsonValue(qyfs) + "'" + "," + "'kpfs':'" + escapeJsonValue(kpfs) + "'" + "," + "'qpfs':'"
				+ escapeJsonValue(qpfs) + "'" + "," + "'lxr':'" + escapeJsonValue(lxr) + "'" + ","
				+ "'lxdh':'" + escapeJsonValue(lxdh) + "'" + "," + "'yzbm':'" + escapeJsonValue(yzbm) + "'" + "," 
				+ "'jsdz':'"+escapeJsonValue(jsdz)+"'"+","
				+ "'thfs':'"+escapeJsonValue(thfs)+"'"+","+
				"'trnp_mode_name_21':'"+escapeJsonValue(trnp_mode_name_21)+"'" + "," + 
				"'logistics_scheme_no':'"+escapeJsonValue(logistics_scheme_no)+"'" + "," + 
				"'shdwId':'"+escapeJsonValue(shdwId)+"'" + "," +
				"'zzdwId':'"+escapeJsonValue(zzdwId)+"'" + "," +
				"'cysId':'"+escapeJsonValue(cysId)+"'"+","+
				"'fkfs':'" + escapeJsonValue(fkfs) + "'" + ","
				+ "'hy':'" + escapeJsonValue(hy) + "'}";
		System.out.println(parameter_postdata);

		String encryptString = parameter_postdata;

		// If encryption throws, the stack trace is printed and the plain payload is returned, so
		// it is sent unencrypted.
		try {
			encryptString = JQEncryptUtil.encrypt(parameter_postdata);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptString;
	}
}
