/*
 * Downloads a URL to external storage with a progress dialog, in two phases.
 * downFileInBackgroundThread posts PREV_CHECK to a main-looper Handler, which runs
 * canDownloadCheck and, if it passes, starts a worker thread and builds the dialog. The worker
 * opens the connection, records fileTotalSize and copies the body to fullFilePath in 4 KB chunks.
 * It reports START_DOWNLOAD, DOWNLOADING, DOWNLOADED or DOWNLOAD_ERROR back through the same
 * Handler. fileTotalSize and downloadedSize are written by the worker and read by the Handler, and
 * canDownloadCheck must set fullFilePath before startDownloadThread copies it.
 */
package com.valsalia.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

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
import java.net.URLDecoder;
import java.net.URLEncoder;

	/**
	 * Downloads a file into /valsalia/temp on external storage and shows progress in a dialog. All
	 * UI work goes through mainThreadHandler.
	 */
	public class HttpDownloader  {
	/**
	 * Byte count from the response's Content-Length, set in getInputStreamFromUrl and used as the
	 * dialog maximum; URLConnection reports -1 when the server sends none.
	 */
	private int fileTotalSize ;
	/**
	 * Reset to 0 at the start of each write and read by the Handler on every DOWNLOADING message.
	 */
	private int downloadedSize = 0 ;
	private File file ;

	private URL url = null ;
	private Context context ;
	private static final String  URL_TO_DOWNLOAD = "DOWNLOAD_URL" ;
	private static final String  FILE_NAME = "FILE_NAME" ;
	/**
	 * Message codes for mainThreadHandler: the worker sends the first four through sendMessage,
	 * and only downFileInBackgroundThread posts PREV_CHECK.
	 */
	private static final int  START_DOWNLOAD = 0 ;  
	private static final int  DOWNLOADING = 1 ;  
	private static final int  DOWNLOADED = 2 ;  
	private static final int  DOWNLOAD_ERROR = -1 ;  
	private static final int  PREV_CHECK = 10 ;  //下载前的检查
	private String fullFilePath ; 
	private ProgressDialog downloadDialog ;
	
	public HttpDownloader(Context context){
		this.context = context ;
	}

	/**
	 * Bound to the main looper, so dialog, Toast and file-opening calls run on the UI thread
	 * whichever thread sends the message.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_DOWNLOAD:
				downloadDialog.setMax(fileTotalSize) ; 
				break;
			case DOWNLOADING:
				downloadDialog.setProgress(downloadedSize);
				break ;
			case DOWNLOADED:
				downloadDialog.dismiss() ;
				Toast.makeText(context, "文件下载完成", Toast.LENGTH_LONG).show() ;
				OpenFileHelper ofp = new OpenFileHelper(context) ;
				ofp.openFile(fullFilePath) ;
				break;
			case DOWNLOAD_ERROR:
				downloadDialog.dismiss() ;
				Toast.makeText(context, "文件下载失败", Toast.LENGTH_LONG).show() ;
				break ;
			case PREV_CHECK:
				Bundle b = msg.getData() ;
				String fileShortName = b .getString(FILE_NAME) ;
				boolean checkResult = canDownloadCheck(fileShortName) ;
				if(checkResult){
					// The worker starts before the dialog exists, but its START_DOWNLOAD message
					// is queued on this same looper and handled only after this call returns, so
					// downloadDialog is set by then.
					startDownloadThread(b .getString(URL_TO_DOWNLOAD));
					System.out.println("--context的内容-------:" + context) ;
					downloadDialog = new ProgressDialog(context) ;
					downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL) ;
					downloadDialog.show() ;
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Returns true only when storage is mounted, the name stays inside valsalia/temp and no such
	 * file exists; only then is fullFilePath set. An existing file is opened instead.
	 */
	public boolean canDownloadCheck(String fileName){
		boolean flag = true ;
		// Paths go through FileUtils and so are relative to the storage root; with the slash added
		// below, "a.pdf" becomes /valsalia/temp/a.pdf.
		String valsaliaDirectory = "/valsalia/temp" ;
		if(!FileUtils.hasSDCard()) {
			Toast.makeText(context, "请为手机插入SDCard",Toast.LENGTH_SHORT).show() ;
			flag= false ;
		}else{
			if(!FileUtils.isFileExist(valsaliaDirectory))
				FileUtils.creatSDDir(valsaliaDirectory) ;
			valsaliaDirectory += "/";
			if(!isInsideDirectory(valsaliaDirectory, fileName)){
				flag = false ;
			}else if(FileUtils.isFileExist(valsaliaDirectory+fileName)){
				Toast.makeText(context, "文件已经存在,系统将自动为您打开。",Toast.LENGTH_SHORT).show() ;
				OpenFileHelper ofp = new OpenFileHelper(context) ;
				ofp.openFile(valsaliaDirectory+fileName) ;
				flag = false ;
			}else{
				fullFilePath = valsaliaDirectory + fileName ; 
			}
		}
		return flag ;
	}
	
	/**
	 * Resolves both paths canonically and tests a prefix. With dir /valsalia/temp/, "a.pdf"
	 * passes, but "../x" resolves to /valsalia/x and fails. The separator appended to base keeps a
	 * sibling such as /valsalia/tempX from matching. A null name, or an IOException while
	 * resolving, counts as outside.
	 */
	private static boolean isInsideDirectory(String dir, String fileName){
		if(fileName == null) return false ;
		try {
			String base = FileUtils.getSDFile(dir).getCanonicalPath() + File.separator ;
			String target = FileUtils.getSDFile(dir + fileName).getCanonicalPath() ;
			return target.startsWith(base) ;
		} catch (IOException e) {
			return false ;
		}
	}
	
	/**
	 * Does no network work itself: it only posts PREV_CHECK with the URL and the name, so the
	 * check and the thread start happen later on the main looper.
	 */
	public void downFileInBackgroundThread(final String urlStr ,String fileName){
		Message msg = mainThreadHandler.obtainMessage(PREV_CHECK) ;
		Bundle b = new Bundle() ;
		b.putString(FILE_NAME, fileName);
		b.putString(URL_TO_DOWNLOAD, urlStr);
		msg.setData(b);
		mainThreadHandler.sendMessage(msg) ;
	}
    
    private void startDownloadThread(final String urlStr){
            // Copied on the calling thread, so the worker keeps this path even if a later check
            // changes the field.
            final String filePath = fullFilePath ;
            new Thread(new Runnable() {
                public void run() {
                	
                	InputStream input = null ;
                    try {
                        input = getInputStreamFromUrl(urlStr);
                        // Sent only after the connection succeeds, so fileTotalSize is already set
                        // when the Handler applies it as the maximum.
                        sendMessage(START_DOWNLOAD) ;
                        write2SDFromInput(filePath,input);
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendMessage(DOWNLOAD_ERROR) ;
                    } finally{
                    	try {
                            input.close();
                        } catch (Exception e) {
                            e.printStackTrace();    
                        }
                    }
                }
            }).start();
    }
	
	/**
	 * Blocking read on the caller's thread that decodes the body as GBK and ends each line with
	 * \r\n, so lines "a" and "b" give "a\r\nb\r\n". On any exception it logs and returns what was
	 * read so far.
	 */
	public StringBuffer downloadPlainTextFileContent(final String urlStr){
		StringBuffer sb = new StringBuffer();
		String line = null ;
		BufferedReader buffer = null ;
		try
		{
			url = new URL(urlStr) ;
			HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream(),"GBK")) ;
			while( (line = buffer.readLine()) != null)
			{
				sb.append(line + "\r\n");
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try
			{
				buffer.close();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return sb ;
	}

	
    private void sendMessage(int flag){
    	Message msg = mainThreadHandler.obtainMessage() ;
    	msg.what = flag ;
    	mainThreadHandler.sendMessage(msg) ;
    }
    
    private File write2SDFromInput(String fullFilePath,InputStream input){
        File file = null;
        FileOutputStream output = null;
        Log.i("HttpDownloader", fullFilePath);
        try{
            file = FileUtils.creatSDFile(fullFilePath);
            output = new FileOutputStream(file);
            // One DOWNLOADING message per read; a 10000-byte body read in full chunks reports
            // 4096, 8192 and then 10000.
            byte buffer [] = new byte[4*1024];
            int size = 0 ;
            downloadedSize = 0 ;
            while((size = input.read(buffer)) != -1 ){
                output.write(buffer,0,size);
                downloadedSize += size ;
                sendMessage(DOWNLOADING) ;
            }
            output.flush();
          
            sendMessage(DOWNLOADED);
            
        }catch(Exception e){
            e.printStackTrace();
            // Removes the partly written file, so a retry isn't turned away by canDownloadCheck
            // finding it as an existing file.
            if(file != null) file.delete() ;
            sendMessage(DOWNLOAD_ERROR) ;
        }finally{
            try{
                output.close();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return file;
    }
     
	public  InputStream getInputStreamFromUrl(String urlStr) throws MalformedURLException,IOException
	{
		System.out.println("-urlStr--->:"+ urlStr) ;
		// Takes the last path segment up to any '?'. For example, ".../a b.pdf?x=1" gives "a
		// b.pdf", which encodes to "a%20b.pdf". replace then substitutes every occurrence of that
		// segment in the URL.
		int queryStart = urlStr.indexOf("?") == -1 ? urlStr.length():urlStr.indexOf("?") ;
		String originUrl = urlStr.substring(urlStr.lastIndexOf("/", queryStart)+1,queryStart) ;
		// A literal '+' is protected as %2B so decoding doesn't turn it into a space, and the
		// encoder's '+' for spaces then becomes %20; "a+b c.pdf" becomes "a%2Bb%20c.pdf".
		String r = URLEncoder.encode(URLDecoder.decode(originUrl.replace("+", "%2B"))).replace("+", "%20") ; 
		urlStr = urlStr.replace(originUrl, r) ;
		Log.i("HttpDownloader", "urlStr-->" + urlStr) ;
		url = new URL(urlStr) ;
		URLConnection urlConn = url.openConnection() ;
		urlConn.connect() ;
		InputStream inputStream = urlConn.getInputStream() ;
		fileTotalSize = urlConn.getContentLength() ;
		return inputStream ;
	}
	
	
}
