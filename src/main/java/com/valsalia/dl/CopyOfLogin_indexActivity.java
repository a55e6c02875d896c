/*
 * Writes login and operation records to the local database. On request it turns those records into
 * text files, zips them, and uploads the login zip and then the operation zip, cleaning up after
 * each reply. Any message sent to the handler starts FileUploadLoginTask, and its onPostExecute
 * starts FileUploadYdotTask, so the two uploads run one after another. FileToZip fills file_login
 * and file_operation on the worker thread, and getInfo reads them on the main thread; both tasks
 * also write the shared result field.
 */
package com.valsalia.dl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.andframework.common.ObjectStores;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.logistics.utils.DataXml;
import com.valsalia.common.SysConfig;
import com.valsalia.common.UploadUtil;
import com.valsalia.common.ZipUtils;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.model.sysMethodModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CopyOfLogin_indexActivity {
	private DataBaseFactory db;
	private DBHelper dbHelper;
	private File file_login;
	private File file_operation;
	private String result;
	private Runnable run;
	
	/**
	 * The message content is ignored; every message delivered here starts one full
	 * login-then-operation upload chain.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			FileUploadLoginTask dLoginTask = new FileUploadLoginTask();
			dLoginTask.execute();
			super.handleMessage(msg);
		}
	};
	
	private Context context;
	
	public CopyOfLogin_indexActivity(Context context){
		this.context = context;
		dbHelper = DataBaseFactory.getInstance(context);
	}
	
	/**
	 * Must run before an upload so the tables have rows to export; the login row carries the
	 * values stored in ObjectStores under companyFullName and BSP_companyCode.
	 */
	public void setGlobalAll(){
		dbHelper.insertOperation("登录", "登录", "");
		dbHelper.insertLogin((String) ObjectStores.getInst().getObject("companyFullName"),
				(String) ObjectStores.getInst().getObject("BSP_companyCode"));
	}
	
	/**
	 * Both tasks call this, so each upload regenerates both text files and both zips; a
	 * compression exception is only printed and the upload still goes ahead.
	 */
	private void FileToZip(){
		DataXml dx = new DataXml();
		file_operation = dx.DataOpeartionToTxt(context);
		file_login = dx.DataLoginToTxt(context);
		new ZipUtils();
		try {
			ZipUtils.compress(file_operation);
			ZipUtils.compress(file_login);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The server-reported file name prefix decides which local files are removed, not the task
	 * that called; the tables are dropped only when msg equals the exact success text.
	 */
	private void getInfo(FileParse fs){
		String message = fs.msg;
		String file = fs.fileName;
		
		SimpleDateFormat myfmt=new SimpleDateFormat("yyyyMMdd"); 
		String time =myfmt.format(new Date()).toString();
		// The zip paths are rebuilt from the current day stamp, so they match the uploaded ones
		// only when this runs on the same day as doInBackground.
		String srcPath = Environment.getExternalStorageDirectory()+"/valsalia/YDopt"+time+".zip";
		String srcPath2 = Environment.getExternalStorageDirectory()+"/valsalia/YDlogin"+time+".zip";
		
		File file_login_zip = new File(srcPath2);
		File file_operation_zip = new File(srcPath);
		// A null fileName, as after a reply whose JSON failed to parse, deletes nothing and drops
		// nothing.
		boolean isOpt = file != null && file.startsWith("YDopt");
		boolean isLogin = file != null && file.startsWith("YDlogin");
		//删除存在文件
		if(isOpt){
			if(file_operation != null) file_operation.delete();
			file_operation_zip.delete();
		}
		if(isLogin){
			if(file_login != null) file_login.delete();
			file_login_zip.delete();
		}
		
		if("上传日志成功！".equals(message)){
			if(isOpt){
				dbHelper.DropOpeartionTable();
			}
			if(isLogin){
				dbHelper.DropLoginTable();
			}
		}
	}
	
	/*登陆文件的异步操作*/
	class FileUploadLoginTask extends AsyncTask<Integer, Integer, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Integer... params) {
			FileToZip();
			UploadUtil uu = new UploadUtil();
			SimpleDateFormat myfmt=new SimpleDateFormat("yyyyMMdd"); 
			String time =myfmt.format(new Date()).toString();
			String srcPath = Environment.getExternalStorageDirectory()+"/valsalia/YDlogin"+time+".zip";  //定义上传路径
			
			SysConfig sys = new SysConfig();
			sysMethodModel sysm = sys.setMethod();
			
			String methodName = sysm.getMethodName();
			String uploadUrl = "http://logs.example/clientlog/log/"+ methodName;
			
			result = uu.uploadFile(srcPath, uploadUrl);
			
			System.out.println("result111==>"+result);
			
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// A null reply skips cleanup, but the operation upload below is still started.
			if(result!=null){
				FileParse fileParse = new FileParse();
				fileParse.parse2(result);
				getInfo(fileParse);
			}
			
			FileUploadYdotTask dYdotTask = new FileUploadYdotTask();
			dYdotTask.execute();
			
			super.onPostExecute(result);
		}
	}
	
	/**操作文件的异步操作*/
	class FileUploadYdotTask extends AsyncTask<Integer, Integer, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Integer... params) {
			FileToZip();
			UploadUtil uu = new UploadUtil();
			SimpleDateFormat myfmt=new SimpleDateFormat("yyyyMMdd"); 
			String time =myfmt.format(new Date()).toString();
			String srcPath = Environment.getExternalStorageDirectory()+"/valsalia/YDopt"+time+".zip";  //定义上传路径
			
			SysConfig sys = new SysConfig();
			sysMethodModel sysm = sys.setMethod();
			
			String methodName = sysm.getMethodName();
			String uploadUrl = "http://logs.example/clientlog/log/"+ methodName;
			
			result = uu.uploadFile(srcPath, uploadUrl);
			System.out.println("result==>"+result);
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if(result!=null){
				FileParse fileParse = new FileParse();
				fileParse.parse2(result);
				getInfo(fileParse);
			}
			super.onPostExecute(result);
		}
	}
}
