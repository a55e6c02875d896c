/*
 * Downloads one URL into a folder on a background thread, with resume support. download validates
 * input, builds the shared DownloadInfo and executes; doInBackground fills that info through
 * HttpConnectionUtils, derives final, temporary and config paths and restores the saved offset
 * when resuming. It then streams a ranged GET into the temporary file, saving progress after each
 * chunk and publishing it, and on full length drops the config and renames the file. Errors reach
 * the listener's onException through a Handler, and stop() ends the loop through info.isLife.
 */
package com.velnevik.net.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velnevik.net.HttpClientUtils;
import com.velnevik.net.HttpConnectionUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.util.Properties;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Download Executed by AsyncTask.
 */
@SuppressLint("HandlerLeak")
public class DownloadTask extends
		AsyncTask<DownloadInfo, DownloadInfo, DownloadInfo> {
	private static final String LOG_TAG = "DownloadTask";
	
	public static final String CFG_COMMENT = "Only support  ISO\u20138859\u20131, please do not use Chinese.";

	private Context mContext;
	private OnDownloadListener mListener;
	private DownloadInfo mInfo;
	/**
	 * When true, a matching config restores the offset and stopping keeps the partial files; when
	 * false, stopping deletes them.
	 */
	private boolean isResume;

	/**
	 * Created with the constructing thread's Looper, so onException runs on that thread rather
	 * than the background one; only Exception payloads are forwarded.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mListener == null) {
				return;
			}
			if (msg.obj != null && msg.obj instanceof Exception) {
				mListener.onException((Exception) msg.obj);
			}
		}
	};

	public DownloadTask(Context context, boolean isResume, OnDownloadListener listener) {
		mContext = context;
		mListener = listener;
		this.isResume = isResume;
	}

	public DownloadInfo getDownloadInfo() {
		return mInfo;
	}

	public void stop() {
		if (mInfo != null) {
			mInfo.isLife = false;
		}
	}

	public void download(String url, String filePath) {
		// Invalid input only logs a warning and returns, so no listener callback runs and the task
		// never executes.
		if (mContext == null) {
			Log.w(LOG_TAG, "",new RuntimeException("Context is null"));
			return;
		}

		if ((TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath))) {
			Log.w(LOG_TAG, "",new RuntimeException("Url or filePath is NULL."));
			return;
		}

		if (!DownloadsFileUtils.isFilePath(filePath)) {
			Log.w(LOG_TAG, "",new RuntimeException("It is not valid file path: "+ filePath));
			return;
		}

		mInfo = new DownloadInfo();
		mInfo.url = url;
		mInfo.finalPath = filePath;
        
		// AsyncTask allows this once per instance; onPreExecute runs before the background work
		// starts.
		execute(mInfo);
	}

	@Override
	protected void onPreExecute() {
		if (mListener != null) {
			mListener.onPreExecute(mInfo);
		}
	}

	@Override
	protected void onProgressUpdate(DownloadInfo... values) {
		if (mListener != null) {
			mListener.onProgressUpdate(values[0]);
		}
	}

	@Override
	protected void onPostExecute(DownloadInfo result) {
		if (mListener != null) {
			mListener.onPostExecute(result);
		}
	}

	@Override
	protected DownloadInfo doInBackground(DownloadInfo... params) {
		if (mContext == null) {
			Log.w(LOG_TAG, "",new RuntimeException("Context is null"));
			return null;
		}

		if (params == null || params.length == 0 || params[0] == null) {
			Log.w(LOG_TAG, "",new NullPointerException("params is null."));
			return null;
		}

		DownloadInfo info = params[0];
		// Status 1: started
		info.status = 1;
		publishProgress(info);

		HttpClient httpClient = null;
		InputStream inStream = null;
		RandomAccessFile threadfile = null;

		try {
			// Later steps rely on info.fileName and info.contentLength being set by this call.
			HttpConnectionUtils.stuffDownloadInfo(mContext, info);

			// Append file separator
			if (!info.finalPath.endsWith(File.separator)) {
				info.finalPath = info.finalPath + File.separator;
			}

			// Append file name
			String saveFolder = info.finalPath;
			info.finalPath = info.finalPath + info.fileName;
			// Canonical paths catch names that escape the folder: with folder /sdcard/dl/ and name
			// ../a.apk the file resolves to /sdcard/a.apk and is rejected.
			if (!isInsideFolder(saveFolder, info.finalPath)) {
				throw new RuntimeException("It is not valid file name: " + info.fileName);
			}
			// For /sdcard/dl/a.apk the data goes to a.apk.td and the progress to a.apk.td.cfg
			// beside it.
			info.tempPath = info.finalPath + ".td";
    	    info.configPath = info.tempPath + ".cfg";
			
            if (DownloadsFileUtils.isExistsFile(mContext, info.configPath)) {
            	if (isResume) {
	            	Properties pro = DownloadsFileUtils.read(mContext, info.configPath);
	            	// Judge whether the resource has been updated
					if (info.fileName.equalsIgnoreCase(pro.getProperty("_KEY_FILENAME_NETWORK")) && 
						String.valueOf(info.contentLength).equalsIgnoreCase(pro.getProperty("_KEY_LENGTH_CONTENT"))) {
						// Resume only when the temporary file is still there
						if (DownloadsFileUtils.isExistsFile(mContext, info.tempPath)) {
							try {
								// The saved offset is used only if file name and length still
								// match and the temporary file exists; otherwise downloadLength
								// keeps its earlier value.
								info.downloadLength = Integer.parseInt(pro.getProperty("_KEY_LENGTH_DOWNLOAD", "0"));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
            	}
            } else {
            	// Creates the folders and an empty config file on a first run.
            	DownloadsFileUtils.detectPath(mContext, info.configPath);
            }

			httpClient = HttpClientUtils.buildHttpClient(mContext);

			HttpGet httpGet = new HttpGet(info.url);
			// Asks for the rest of the file, e.g. bytes=4096-10000 after 4096 of 10000 bytes.
			httpGet.addHeader("Range", "bytes=" + info.downloadLength + "-" + info.contentLength);

			HttpResponse response = httpClient.execute(httpGet);
			if ((response.getStatusLine().getStatusCode() != 200)
					&& (response.getStatusLine().getStatusCode() != 206)) {
				throw new RuntimeException("Response StatusCode:" + response.getStatusLine().getStatusCode());
			}
			if (response.getStatusLine().getStatusCode() == 200) {
				// A 200 means the server sent the whole body, so writing restarts at offset zero.
				info.downloadLength = 0;
			}

			HttpEntity entity = response.getEntity();
			if (entity == null) {
				throw new RuntimeException("No HttpEntity from the response.");
			}

			inStream = entity.getContent();
			byte[] buffer = new byte[1024];
			int offset = 0;

			// rwd mode writes content synchronously; seeking keeps the bytes already saved before
			// the offset.
			threadfile = new RandomAccessFile(DownloadsFileUtils.detectPath(mContext, info.tempPath), "rwd");
			threadfile.seek(info.downloadLength);
			
			Properties pro = new Properties();
			
			// Status 2: in progress
			info.status = 2;
			
			while ((offset = inStream.read(buffer, 0, 1024)) != -1) {
				if (info.isLife) {
					threadfile.write(buffer, 0, offset);

					info.downloadLength += offset;
					
					// Save the progress so the download can be resumed
					pro.put("_KEY_FILENAME_NETWORK", info.fileName);
					pro.put("_KEY_LENGTH_DOWNLOAD", String.valueOf(info.downloadLength));
					pro.put("_KEY_LENGTH_CONTENT", String.valueOf(info.contentLength));
					// Rewriting the config after every chunk leaves the last byte count on disk if
					// the process stops.
					DownloadsFileUtils.write(mContext, info.configPath, pro, CFG_COMMENT);
					pro.clear();
					
					publishProgress(info);
				} else {
					// Without resume a stopped download deletes its partial files; with resume
					// they stay for the next run.
					if (!isResume) {
						DownloadsFileUtils.deleteFile(mContext, info.configPath);
    					DownloadsFileUtils.deleteFile(mContext, info.tempPath);
					}
					break;
				}
			}
			threadfile.close();
			inStream.close();
			
			// A short or stopped stream leaves status at 2 and keeps the temporary and config
			// files.
			if (info.downloadLength == info.contentLength) {
				DownloadsFileUtils.deleteFile(mContext, info.configPath);
				DownloadsFileUtils.fileRename(mContext, info.tempPath, info.finalPath);
				// Status 3: completed
   	    	 	info.status = 3;
			}
		} catch (MalformedURLException e) {
			// Each failure is handed to the Handler and info is still returned, so onPostExecute
			// receives it after an error too.
			Message msg = new Message();
			msg.obj = e;
			mHandler.sendMessage(msg);
		} catch (RuntimeException e) {
			Message msg = new Message();
			msg.obj = e;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			Message msg = new Message();
			msg.obj = e;
			mHandler.sendMessage(msg);
		} finally {
			if (threadfile != null) {
				try {
					threadfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpClient != null && httpClient.getConnectionManager() != null) {
				httpClient.getConnectionManager().shutdown();
			}
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return info;
	  }

	private static boolean isInsideFolder(String folderPath, String filePath) throws IOException {
		// Resolves .. segments before comparing; the trailing separator stops /sdcard/dl2/x from
		// matching folder /sdcard/dl.
		String folder = new File(folderPath).getCanonicalPath();
		String file = new File(filePath).getCanonicalPath();
		if (!folder.endsWith(File.separator)) {
			folder = folder + File.separator;
		}
		return file.startsWith(folder);
	}
}
