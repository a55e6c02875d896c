/*
 * Builds an Apache DefaultHttpClient with both the connect timeout and the socket read timeout set
 * to 30000 ms.
 */
package com.velnevik.net;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * 构建HttpClient
 */
public class HttpClientUtils {

	/**
	 * 带连接、读取超时的HttpClient；用完后由调用者关闭其连接管理器
	 */
	@SuppressWarnings("deprecation")
	public static HttpClient buildHttpClient(Context context) {
		DefaultHttpClient client = new DefaultHttpClient();
		// This line limits how long connecting may take and the next limits each wait for data,
		// both in milliseconds.
		client.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
		client.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
		return client;
	}
}
