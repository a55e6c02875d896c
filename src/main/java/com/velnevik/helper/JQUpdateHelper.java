package com.velnevik.helper;

import android.content.Context;
import android.content.DialogInterface;

import com.velnevik.net.download.DownloadManager;
import com.velnevik.ui.JQCustomDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 更新类，通过比较服务器版本和客户端版本进行更新
 */
public class JQUpdateHelper {
	private Context context;
	private DownloadManager mDownloader;

	public JQUpdateHelper(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 确认版本是否正确
	 * @param version 待确认的版本字符串
	 * @return 版本是否正确
	 */
	private boolean checkVersion(String version){
		Pattern pattern = Pattern.compile("[0-9]{1,4}\\.[0-9]{1,4}\\.[0-9]{1,4}");
		Matcher matcher = pattern.matcher(version);
		// matches requires the whole string to be the pattern, so "v1.2.3" does not pass.
		return matcher.matches();
	}
	
	/**
	 * 判断是否需要更新
	 * @param serverVersion 服务器版本
	 * @param clientVersion 客户端版本
	 * @return 是否需要更新
	 */
	public boolean checkUpdate(String serverVersion, String clientVersion){
		// If either string fails the check, parseVersion is never called and the result is false.
		return (checkVersion(serverVersion) && checkVersion(clientVersion))
			&& (parseVersion(serverVersion) > parseVersion(clientVersion));
	}
	
	/**
	 * 更新
	 * @param downloadUrl 需要下载的地址
	 * @param saveFolder 保存文件夹
	 * @param onCancelListener
	 */
	public void update(final String downloadUrl, final String saveFolder, final DialogInterface.OnClickListener onCancelListener){
		JQCustomDialog.getInst().showUpdateConfirmDialog(this.context, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The downloader exists only after the user confirms, so destory does nothing
				// before that.
				mDownloader = new DownloadManager(context, true);
				mDownloader.startDownload(downloadUrl, saveFolder);
			}
		}, onCancelListener);
	}
	
	/**
	 * 关闭下载更新程序。
	 */
	public void destory(){
		if(mDownloader != null) mDownloader.stop();
	}
	
	/**
	 * 解析更新版本号：每一组左补0至四位后拼接为数字，如5.0.3得到000500000003。
	 * 
	 * <p>注意：超过四位长度的组不会截断，拼接结果可能不正确。</p>
	 * @param version
	 * @return
	 */
	private long parseVersion(String version){
		String versionString = "";
		
		String[] arr = version.split("\\.");
		
		for(int i = 0; i < arr.length; i ++){
			String s = arr[i];
			while(s.length() < 4) s = "0" + s;
			arr[i] = s;
		}
			
		
		for(int i = 0; i < arr.length; i ++){
			versionString += arr[i];
		}
		
		return Long.parseLong(versionString);
	}
}
