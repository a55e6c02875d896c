/*
 * Downloads a URL into a given file path on a background thread while a horizontal progress dialog
 * on the main thread shows progress, then optionally opens the file; downloadText separately
 * fetches a URL's body as text. downloadFile checks the target path, startDownload shows the
 * dialog and starts the worker, getInputStreamFromUrl connects and reports the length, and
 * write2SDFromInput copies the bytes. The worker never touches the UI directly: it stores sizes
 * and messages in fields and posts codes that mainThreadHandler handles in arrival order.
 */
package com.velnevik.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.velnevik.helper.JQOpenFileHelper;
import com.velnevik.util.JQFileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 文件下载
 */
public class JQHttpDownloader {
	protected URL url = null;// 当前下载路径
	protected Context ctx;
	protected int downloadedSize = 0;// 表示文件下载到多少了
	/**
	 * Set from the response's content length, which URLConnection reports as -1 when the server
	 * sends none.
	 */
	protected int fileTotalSize;
	protected File file;
	protected ProgressDialog downloadDialog;
	/**
	 * Text shown by the DOWNLOAD_ERROR case; each sender sets it just before posting that code.
	 */
	protected String errorMsg;
	// 文件完整路径
	protected String fullFilePath;
	//下载完成后是否自动打开文件
	protected boolean isOpen;
	/**
	 * Message codes for mainThreadHandler: PREV_DOWNLOAD shows the dialog, START_DOWNLOAD sets its
	 * maximum, DOWNLOADING moves the bar, and DOWNLOADED or DOWNLOAD_ERROR end the download.
	 */
	final static protected int START_DOWNLOAD = 0;
	final static protected int DOWNLOADING = 1;
	final static protected int DOWNLOADED = 2;
	final static protected int DOWNLOAD_ERROR = -1;
	final static protected int PREV_DOWNLOAD = 3;

	/**
	 * Bound to the main looper, so dialog and toast calls run on the UI thread even when the code
	 * was posted from the download thread.
	 */
	protected Handler mainThreadHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_DOWNLOAD:// 开始下载
				downloadDialog.setMax(fileTotalSize);
				break;
			case DOWNLOADING:// 下载中
				downloadDialog.setProgress(downloadedSize);
				break;
			case DOWNLOADED:// 下载完成
				downloadDialog.dismiss();
				// 文件下载完成后，文件存在则提示完成
				if (file.exists()) {
					Toast.makeText(ctx, "文件下载完成", Toast.LENGTH_SHORT).show();
					if (isOpen) {
						JQOpenFileHelper ofp = new JQOpenFileHelper(ctx);
						ofp.openFile(file);
					}
				}
				break;
			case DOWNLOAD_ERROR:
				// An error can be posted from downloadFile before any dialog or file exists, hence
				// the null checks here and below.
				if (downloadDialog != null && downloadDialog.isShowing()) {
					downloadDialog.dismiss();
				}
				Toast.makeText(ctx, errorMsg, Toast.LENGTH_SHORT).show();
				// Removing the file also ends a running copy, since the copy loop checks
				// file.exists() after each read.
				if (file != null)
					JQFileUtils.delete(file.toString());
				break;
			case PREV_DOWNLOAD:
				downloadDialog.show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 发送消息给主线程的Handler
	protected void sendMessage(int flag) {
		Message msg = mainThreadHandler.obtainMessage();
		msg.what = flag;
		mainThreadHandler.sendMessage(msg);
	}

	public JQHttpDownloader(Context obj) {
		this.ctx = obj;
	}

	/**
	 * 将自URL中获取的资源写到SD卡或内存卡中
	 * 
	 * @param inputStream
	 */
	protected void write2SDFromInput(InputStream inputStream) {
		FileOutputStream output = null;
		Log.i("HttpDownloader", fullFilePath);
		try {
			output = new FileOutputStream(file);
			// A 10,000-byte body takes three reads of at most 4096 bytes (4096 + 4096 + 1808),
			// each followed by a DOWNLOADING message.
			byte buffer[] = new byte[1024 * 4];
			int temp;
			// 文件被删除（如取消下载）时停止写入
			while ((temp = inputStream.read(buffer)) != -1 && file.exists()) {
				output.write(buffer, 0, temp);
				downloadedSize += temp;
				sendMessage(DOWNLOADING);
			}
			output.flush();
			// Also posted when the loop stopped because the file was removed; the DOWNLOADED case
			// then finds no file and shows no completion toast.
			sendMessage(DOWNLOADED);
		} catch (Exception e) {
			e.printStackTrace();
			errorMsg = "文件下载出错";
			sendMessage(DOWNLOAD_ERROR);
		} finally {
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void startDownload(final String urlStr) {
		// 建立一个新的线程下载程序

		downloadDialog = new ProgressDialog(ctx);

		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Cancelling posts an error whose handler removes the file, which is what stops the
		// worker's copy loop.
		downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				errorMsg = "下载已经取消...";
				sendMessage(DOWNLOAD_ERROR);
			}
		});
		// Queued before the worker starts, so the show request is handled ahead of the worker's
		// START_DOWNLOAD.
		sendMessage(PREV_DOWNLOAD);
		new Thread(new Runnable() {
			@Override
			public void run() {
				InputStream input = null;
				try {
					input = getInputStreamFromUrl(urlStr);
					// 将输入流写到指定的文件中
					write2SDFromInput(input);

				} catch (Exception e) {
					// Catches failures while connecting; failures while copying are caught and
					// reported inside write2SDFromInput.
					errorMsg = "URL出错，请检查能否正常访问到下载URL";
					sendMessage(DOWNLOAD_ERROR);
					Log.d("HttpDownloader.URL", urlStr);
				} finally {
					if (input != null) {
						try {
							input.close();
						} catch (Exception e) {
							errorMsg = "URL出错，请检查能否正常访问到下载URL";
							sendMessage(DOWNLOAD_ERROR);
							Log.d("HttpDownloader.URL", urlStr);
						}
					}
				}
			}
		}).start();
	}

	/**
	 * 获取URL地址以及连接到地址的输入流
	 * 
	 * @param urlStr
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	protected InputStream getInputStreamFromUrl(String urlStr)
			throws MalformedURLException, IOException {
		// 取URL的文件名称
		int qIdx = urlStr.indexOf("?") == -1 ? urlStr.length() : urlStr
				.indexOf("?");
		int nameStart = urlStr.lastIndexOf("/", qIdx) + 1;
		String fName = urlStr.substring(nameStart, qIdx);
		// 新的URL字符串，文件名经过编码
		urlStr = urlStr.substring(0, nameStart) + encodePathSegment(fName)
				+ urlStr.substring(qIdx);

		// The last path segment has already been URL-encoded, e.g. ".../my file.txt?id=2" becomes
		// ".../my%20file.txt?id=2".
		Log.i("HttpDownloader", "urlStr-->" + urlStr);
		url = new URL(urlStr);
		URLConnection urlConn = url.openConnection();
		// Connecting before reading the length lets START_DOWNLOAD carry the size before any
		// DOWNLOADING message.
		urlConn.connect();
		InputStream inputStream = urlConn.getInputStream();
		// 获取链接的总长度
		fileTotalSize = urlConn.getContentLength();
		sendMessage(START_DOWNLOAD);
		return inputStream;
	}

	/**
	 * Percent-encodes the UTF-8 bytes of s, keeping letters, digits and the listed punctuation;
	 * '%' is kept, so an existing escape such as %20 passes through unchanged, while "é" becomes
	 * the bytes C3 A9 and so "%C3%A9".
	 */
	private static String encodePathSegment(String s) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (byte b : s.getBytes("UTF-8")) {
			// Masking turns a negative Java byte such as -61 into 195 (0xC3) so the two hex digits
			// come out right.
			int c = b & 0xff;
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9')
					|| "-._~%!$&'()*+,;=:@".indexOf(c) >= 0) {
				sb.append((char) c);
			} else {
				sb.append('%')
						.append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
						.append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
			}
		}
		return sb.toString();
	}

	/**
	 * 
	 * @param url
	 *            下载路径
	 * @param filePath
	 *            存放路径
	 * @param isOpen
	 *            是否打开下载的文件
	 */
	public void downloadFile(String url, String filePath, boolean isOpen) {
		this.isOpen = isOpen;
		// 文件路径
		fullFilePath = filePath;
		// 定义要下载的文件
		File file = new File(filePath);
		// 存储对象已经存在，则直接使用该文件
		if (file.isFile()) {
			this.file = file;
			if (isOpen) {
				Toast.makeText(ctx, "文件已经存在，系统将自动为您打开", Toast.LENGTH_SHORT)
						.show();
				JQOpenFileHelper h = new JQOpenFileHelper(ctx);
				h.openFile(file);
			} else {
				Toast.makeText(ctx, "该文件已经存在...", Toast.LENGTH_SHORT).show();
			}
		} else {
			// 存储对象为目录，则报错
			if (file.isDirectory()) {
				errorMsg = "存储对象必须是文件，请联系相关开发人员";
				sendMessage(DOWNLOAD_ERROR);
				return;
			}
			File f = new File(file.getParent());
			// 存储文件对象的上级目录不存在，则先创建上级目录
			if (!f.exists()) {
				JQFileUtils.createDir(file.getParent());
			}
			// 创建file对象
			try {
				this.file = JQFileUtils.createFile(filePath);
			} catch (IOException e) {
				errorMsg = "创建文件失败";
				sendMessage(DOWNLOAD_ERROR);
				return;
			}
			startDownload(url);
		}
	}

	/**
	 * 读取指定URL所返回的文本字符串
	 * 
	 * @param urlStr
	 * @return
	 */
	public String downloadText(String urlStr) {
		// 创建返回的字符串对象
		StringBuffer strBuff = new StringBuffer();
		BufferedReader buffer = null;
		try {
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			// Runs on the caller's thread and decodes the body as GBK whatever charset the server
			// states; lines are rejoined with CRLF.
			buffer = new BufferedReader(new InputStreamReader(urlConn
					.getInputStream(), "GBK"));

			String line = null;
			while ((line = buffer.readLine()) != null) {
				strBuff.append(line + "\r\n");
			}
			urlConn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				buffer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return strBuff.toString();
	}
}
