/*
 * Requests resource details for one htfphm value. infoData builds {'htfphm':'...'} from the field
 * and encrypts it with JQEncryptUtil. iExecute wraps the result in an HRParameter with method
 * "report" and posts it to the framework domain followed by "resourceInfo". The reply goes to the
 * callback set beforehand.
 */
package com.valsalia.common.caitubusi;

import android.content.Context;
import android.text.TextUtils;

import com.velnevik.common.JQFrameworkConfig;
import com.velnevik.helper.JQNetworkHelper;
import com.velnevik.ui.JQUICallBack;

import org.json.JSONException;

public class CaiTuXiangQingBusi {

	private String tail = "iPlatMBS/AgentService";
	private String method = "resourceInfo";

	public String htfphm = "";
	
	// 回调
	private JQUICallBack httpCallBack = null;

	// 上下文对象
	private Context context;

	public CaiTuXiangQingBusi(Context context) {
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

		
		// A null htfphm becomes "", so the payload reads {'htfphm':''} instead of containing the
		// text null.
		if (TextUtils.isEmpty(htfphm)) {
			htfphm = "";
		}

		String parameter_postdata = "{'htfphm':'" + htfphm + "'}";

		System.out.println(parameter_postdata);

		String encryptString = parameter_postdata;

		// If encryption fails, the trace is printed and the plain {'htfphm':...} text is sent
		// instead.
		try {
			encryptString = JQEncryptUtil.encrypt(parameter_postdata);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptString;
	}
}
