/*
 * Opens a folder in the file-browsing activity, or opens a single file with an installed app that
 * handles its type, and reports problems in a long Toast. openFile checks the path's ending
 * against each category list from JQFileEndings in a fixed order, builds the matching intent
 * through JQOpenFiles and starts it, so the first category that matches wins. The context given to
 * the constructor is used for every startActivity and Toast.
 */
package com.velnevik.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.velnevik.common.JQFileEndings;
import com.velnevik.ui.FileDialogActivity;
import com.velnevik.util.JQOpenFiles;

import java.io.File;

public class JQOpenFileHelper {
	
	private Context context = null;
	
	public JQOpenFileHelper(Context context){
		this.context = context;
	}
	/**
	 * 打开目录
	 * @param folder
	 * @param selectType
	 */
	public void openDirectory(File folder, int selectType){

		// A missing path or a plain file is ignored silently, with no message shown.
		if(folder.exists() && folder.isDirectory()){
			Intent intent = new Intent(context, FileDialogActivity.class);
			intent.putExtra("START_PATH", folder.getPath());
			// Directories cannot be picked; only the selection mode is left to the caller.
			intent.putExtra("CAN_SELECT_DIR", false);
			intent.putExtra("SELECTION_MODE", selectType);
			context.startActivity(intent);
		}
	}

	/**
	 * 打开目录，使用默认选择模式
	 * @param folder
	 */
	public void openDirectory(File folder){
		openDirectory(folder, 2);
	}

	/**
	 * 打开文件，根据扩展名
	 * @param currentPath
	 */
	public void openFile(File currentPath) {
		Log.d("OpenFileHelper", String.valueOf(currentPath));
		if(currentPath != null && currentPath.isFile()){
			// Holds the whole path, not a MIME type; endsWith is case-sensitive, so a match
			// depends on the exact case of the entries in the endings lists.
			String miniType = currentPath.toString(); //获取文件名
			try {
				// Checked in the order image, web text, package, audio, video, text, pdf, Word,
				// Excel, PPT, so an ending that appears in two lists opens with the earlier one.
				if(checkEndsWithInStringArray(miniType, JQFileEndings.getFileEndingsByName("fileEndingImage"))){
					Intent intent = JQOpenFiles.getImageFileIntent(currentPath);
					context.startActivity(intent);
				}else if(checkEndsWithInStringArray(miniType, JQFileEndings.getFileEndingsByName("fileEndingWebText"))){
					Intent intent = JQOpenFiles.getHtmlFileIntent(currentPath);
					context.startActivity(intent);
				}else if(checkEndsWithInStringArray(miniType, JQFileEndings.getFileEndingsByName("fileEndingPackage"))){
					Intent intent = JQOpenFiles.getApkFileIntent(currentPath);
					context.startActivity(intent);
				}else if(checkEndsWithInStringArray(miniType, JQFileEndings.getFileEndingsByName("fileEndingAudio"))){
					Intent intent = JQOpenFiles.getAudioFileIntent(currentPath);
					context.startActivity(intent);
				}else if(checkEndsWithInStringArray(miniType, JQFileEndings.getFileEndingsByName("fileEndingVideo"))){
					Intent intent = JQOpenFiles.getVideoFileIntent(currentPath);
					context.startActivity(intent);
				}else if(checkEndsWithInStringArray(miniType, JQFileEndings.getFileEndingsByName("fileEndingText"))){
					Intent intent = JQOpenFiles.getTextFileIntent(currentPath);
					context.startActivity(intent);
				}else if(checkEndsWithInStringArray(miniType, JQFileEndings.getFileEndingsByName("fileEndingPdf"))){
					Intent intent = JQOpenFiles.getPdfFileIntent(currentPath);
					context.startActivity(intent);
				}else if(checkEndsWithInStringArray(miniType, JQFileEndings.getFileEndingsByName("fileEndingWord"))){
					Intent intent = JQOpenFiles.getWordFileIntent(currentPath);
					context.startActivity(intent);
				}else if(checkEndsWithInStringArray(miniType, JQFileEndings.getFileEndingsByName("fileEndingExcel"))){
					Intent intent = JQOpenFiles.getExcelFileIntent(currentPath);
					context.startActivity(intent);
				}else if(checkEndsWithInStringArray(miniType, JQFileEndings.getFileEndingsByName("fileEndingPPT"))){
					Intent intent = JQOpenFiles.getPPTFileIntent(currentPath);
					context.startActivity(intent);
				}else{
					showMessage("无法打开，请安装相应的软件！");
				}
			} catch (ActivityNotFoundException e) {
				showMessage("无法打开，请安装相应的软件！");
			}
		}else{
			// Reached for null, a missing path or a directory.
			showMessage("对不起，这不是文件！");
		}
	}
	
	
	private void showMessage(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 判断字符串是否以数组中任一后缀结尾
	 * 
	 * @param checkItsEnd
	 * @param fileEndings
	 * @return
	 */
	private boolean checkEndsWithInStringArray(String checkItsEnd, String[] fileEndings) {
		// An empty endings array leaves this false, so that category never matches.
		boolean itEnd = false;
		for (String aEnd : fileEndings) {
			if (checkItsEnd.endsWith(aEnd)) {
				itEnd = true;
				break;
			}
		}
		return itEnd;
	}


}
