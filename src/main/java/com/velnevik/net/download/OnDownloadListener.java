/*
 * Callbacks for a download's start, progress, completion and failure.
 */
package com.velnevik.net.download;

/**
 * 下载过程回调
 */
public interface OnDownloadListener {

	void onException(Exception e);

	void onPreExecute(DownloadInfo info);

	void onProgressUpdate(DownloadInfo info);

	void onPostExecute(DownloadInfo info);
}
