/*
 * Decides whether a server version is newer than the client version and, when asked, shows a
 * confirmation dialog whose confirm button starts an HttpDownloader. checkUpdate first validates
 * both strings with checkVersion, then compares the numbers produced by parseVersion. update
 * passes the caller's cancel listener to the dialog, while updateMandatory passes none.
 */
package com.valsalia.common.jqhttp;

import android.content.Context;
import android.content.DialogInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateHelper {

	private Context context;
	

	/**
	 * @param context 更新请求的来源
	 */
	public UpdateHelper(Context context) {
		this.context=context;
	}
	

	//检查版本号是否正确
	private boolean checkVersion(String version){

		
		//格式 0-9999.0-9999.0-9999
		Pattern p = Pattern.compile("[0-9]{1,4}\\.[0-9]{1,4}\\.[0-9]{1,4}");
		Matcher m = p.matcher(version);
		// matches() requires the whole string to be the three groups, with no text before or
		// after them.
		return m.matches();

	}


	//检查服务器和客户端是否一致
	/**
	 * @param serverVersion 服务器版本信息 如1.0.1 表示 第一个版本的第0个子版本的第一个修正版本
	 * @param clientVersion 客户端版本信息
	 * @return true 代表有更新
	 */
	public boolean checkUpdate(String serverVersion,String clientVersion){

		// A malformed server or client string reports "no update". This also guarantees that
		// parseVersion only ever sees three groups of one to four digits.
		if(!(checkVersion(serverVersion)&&checkVersion(clientVersion)))
			return false;

		if(parseVersion(serverVersion)>parseVersion(clientVersion))
			return true;

		return false;
	}

	//将空的位补齐 如1.1.0 变成 0001.0001.0000 4位4位补
	private long parseVersion(String version){

		// Each part is left-padded to four digits and the parts are joined. For example, "1.10.2"
		// becomes 000100100002, which is 100100002, and "1.9.9" becomes 100090009. The first is
		// larger, so minor version 10 correctly beats minor version 9.
		String versionString="";

		String[] arr=version.split("\\.");

		for (int i=0;i<arr.length;i++){

			while(arr[i].length()<4)
				arr[i]="0"+arr[i];

		}

		for (int i=0;i<arr.length;i++)
			versionString=versionString+arr[i];

		// At most twelve digits reach this point, which always fits in a long.
		return Long.parseLong(versionString);
	}


	/**
	 * Only the confirm button starts the download; the caller's listener handles cancel.
	 */
	public void update(final String downloadUrl, final String savePath, final DialogInterface.OnClickListener onCancelListener, final String updateflag){

		CustomDialog.getInst().showUpdateConfirmDialog(context,new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						HttpDownloader downloader = new HttpDownloader(context);
						downloader.downloadFile(downloadUrl, savePath, true,updateflag);
					}
				}
				,onCancelListener);
	}


	/**
	 * No cancel listener is supplied, so the only action wired here is confirming the download.
	 */
	public void updateMandatory(final String downloadUrl, final String savePath, final DialogInterface.OnClickListener onCancelListener, final String updateflag){
		CustomDialog.getInst().showUpdateConfirmDialogMandatory(context, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				HttpDownloader downloader = new HttpDownloader(context);
				downloader.downloadFile(downloadUrl, savePath, true,updateflag);
			}
		});
	}


}
