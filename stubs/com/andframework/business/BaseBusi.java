/*
 * Stand-in for the outside framework "andframework" (not served by any registry):
 * the base of every request. iExecute() runs prepare(), POSTs the form (UTF-8) to the
 * server address of the settings + reqParam off the main thread, parses the reply with the
 * parse class, and always calls the callback on the main thread.
 */
package com.andframework.business;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import android.os.Handler;
import android.os.Looper;

import com.andframework.myinterface.UiCallBack;
import com.andframework.parse.BaseParse;
import com.valsalia.common.Utils;

public class BaseBusi {
	/** The URL tail after the server address, set by prepare(). */
	protected String reqParam;
	private final UiCallBack callBack;
	private final Class<? extends BaseParse> parseClass;
	private Map<String, String> formData = new LinkedHashMap<String, String>();
	private int connectTimeout = 30000;
	private BaseParse baseStruct;

	public BaseBusi(UiCallBack callBack, Class<? extends BaseParse> parseClass) {
		this.callBack = callBack;
		this.parseClass = parseClass;
	}

	protected void prepare() {
	}

	protected void setFormData(Map<String, String> formData) {
		this.formData = formData;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	/** The parsed reply; an unparsed instance when the request failed. */
	public BaseParse getBaseStruct() {
		return baseStruct;
	}

	public void iExecute() {
		prepare();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				BaseParse parse = newParse();
				try {
					byte[] reply = post(Utils.getNetConfigProperties().getProperty("baseUrl") + reqParam);
					BaseParse read = newParse();
					read.parse(reply);
					parse = read;
				} catch (Exception e) {
					android.util.Log.e("BaseBusi", "request " + reqParam + " failed", e);
				}
				baseStruct = parse;
				main.post(new Runnable() {
					public void run() {
						callBack.uiCallBack(BaseBusi.this);
					}
				});
			}
		}).start();
	}

	private BaseParse newParse() {
		try {
			return parseClass.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private byte[] post(String address) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : formData.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			String value = e.getValue() == null ? "" : e.getValue();
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(connectTimeout);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		conn.disconnect();
		return bytes.toByteArray();
	}
}
