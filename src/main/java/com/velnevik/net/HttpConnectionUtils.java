/*
 * Probes a download URL before it is fetched. It opens an HttpURLConnection, requires status 200
 * and fills the given DownloadInfo's contentLength and fileName from the response. The finally
 * block disconnects whether the probe succeeds or throws.
 */
package com.velnevik.net;

import android.content.Context;

import com.velnevik.net.download.DownloadInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 下载前取得文件信息
 */
public class HttpConnectionUtils {

	/**
	 * 连接 info.url，填入文件名（Content-Disposition 中的 filename，否则取URL最后一段）和文件长度（Content-Length）
	 */
	public static void stuffDownloadInfo(Context context, DownloadInfo info) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(info.url).openConnection();
		try {
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.connect();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("Response StatusCode:" + conn.getResponseCode());
			}
			// getContentLengthLong gives -1 when the server sends no Content-Length.
			info.contentLength = conn.getContentLengthLong();

			String fileName = null;
			String disposition = conn.getHeaderField("Content-Disposition");
			if (disposition != null) {
				// Takes the text after filename= without its quotes, up to a quote or semicolon;
				// for example, attachment; filename="a.apk"; size=3 yields a.apk.
				Matcher m = Pattern.compile("filename=\"?([^\";]+)\"?").matcher(disposition);
				if (m.find()) {
					fileName = m.group(1).trim();
				}
			}
			if (fileName == null || fileName.length() == 0) {
				// Falls back to the last path segment, so /files/app.apk gives app.apk, while a
				// path ending in / gives an empty name that the next check rejects.
				String path = conn.getURL().getPath();
				fileName = path.substring(path.lastIndexOf('/') + 1);
			}
			if (fileName.length() == 0) {
				throw new IOException("No file name in " + info.url);
			}
			info.fileName = fileName;
		} finally {
			conn.disconnect();
		}
	}
}
