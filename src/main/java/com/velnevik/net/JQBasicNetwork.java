/*
 * Process-wide singleton that sends form-encoded HTTP requests with a fresh Apache client on each
 * call. It buffers the response body so the body can still be read after that client is shut down.
 * getResponse stores the request it builds in httpPost, and cancelHttpPost aborts whatever that
 * field last held.
 */
package com.velnevik.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * 基础网络访问：将请求体原样POST到指定URL（或以GET接在URL后），并保留当前请求以便取消
 */
public class JQBasicNetwork {

	private static JQBasicNetwork instance;

	/** 当前正在执行的请求 */
	private HttpRequestBase httpPost;

	private JQBasicNetwork() {
	}

	public static synchronized JQBasicNetwork getInstance() {
		if (instance == null) {
			instance = new JQBasicNetwork();
		}
		return instance;
	}

	/**
	 * GET或POST请求
	 * @param method 请求方法，"get"（不区分大小写）时参数接在URL后，否则POST
	 * @param url 请求URL
	 * @param body 请求体（已拼好的表单字符串，原样发送）
	 * @param encoding 请求体编码，为null时使用UTF-8
	 * @return 服务端响应
	 */
	@SuppressWarnings("deprecation")
	public HttpResponse getResponse(String method, String url, String body, String encoding) throws IOException {
		String enc = encoding == null ? "UTF-8" : encoding;
		HttpRequestBase request;
		if ("get".equalsIgnoreCase(method)) {
			// GET appends the body as a query string and uses & when the url already has a query,
			// so url a?x=1 with body y=2 becomes a?x=1&y=2.
			request = new HttpGet(body == null || body.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + body);
		} else {
			HttpPost post = new HttpPost(url);
			// A null body posts an empty entity, and enc sets both the byte encoding and the
			// charset named in the Content-Type.
			StringEntity entity = new StringEntity(body == null ? "" : body, enc);
			entity.setContentType("application/x-www-form-urlencoded; charset=" + enc);
			post.setEntity(entity);
			request = post;
		}
		httpPost = request;
		DefaultHttpClient client = new DefaultHttpClient();
		client.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
		client.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
		HttpResponse response;
		try {
			response = client.execute(request);
			if (response.getEntity() != null) {
				// The entity is copied into memory before the finally block shuts the connection
				// manager down, because that shutdown would close the stream the caller reads.
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
			}
		} finally {
			client.getConnectionManager().shutdown();
		}
		return response;
	}

	/**
	 * 取消当前请求
	 */
	public void cancelHttpPost() {
		if (httpPost != null) {
			httpPost.abort();
			httpPost = null;
		}
	}
}
