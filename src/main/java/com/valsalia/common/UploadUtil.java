/*
 * Posts one local file as a multipart/form-data body under the field name file and returns the
 * server's reply as UTF-8 text. The body is written by hand: an opening boundary with the part
 * headers, the raw file bytes, then the closing boundary. A missing file, a non-200 status or any
 * exception gives null, and once opened the connection is disconnected in the finally block.
 */
package com.valsalia.common;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class UploadUtil {

	/**
	 * 以 multipart/form-data（字段名 file）上传文件
	 * @param srcPath 本地文件路径
	 * @param url 上传地址
	 * @return 服务端返回的内容；文件不存在或上传失败时为 null
	 */
	public String uploadFile(String srcPath, String url) {
		File file = new File(srcPath);
		if (!file.isFile()) {
			return null;
		}
		// A random UUID makes it unlikely that the boundary text also occurs inside the file
		// bytes, where it would cut the part short.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.write(("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			byte[] buffer = new byte[4096];
			int n;
			InputStream in = new FileInputStream(file);
			try {
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			// The part ends with CRLF before the closing boundary, and the two trailing hyphens
			// mark the end of the whole multipart body.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.flush();
			out.close();
			// Only 200 counts as success; for example, 201 or a redirect also returns null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream reply = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			while ((n = reply.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			reply.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
