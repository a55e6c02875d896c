/*
 * Drives the login screen: it checks the typed account and password, runs up to three server calls
 * in a chain, copies what they return into ObjectStores and then opens the screen named by a
 * stored index mark. LoginBusi goes first and reports through uiCallBack into getData, which
 * parses the extattr list into channel flags. An XH account then runs LoginBusi_getCus, also
 * reported through uiCallBack, into setGlobal, and a BSOL account runs LoginBusi_getHy, whose
 * reply arrives through httpCallBack. Once the status is 1 the chain leads to setGlobal_BSOL,
 * which decides the outcome and either asks about push messages or registers the device and jumps
 * on. On that last path two AsyncTasks then upload zipped login and operation logs one after the
 * other.
 */
package com.valsalia.dl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.logistics.utils.DataXml;
import com.valsalia.common.SysConfig;
import com.valsalia.common.UploadUtil;
import com.valsalia.common.ZipUtils;
import com.valsalia.common.caitubusi.LoginBusi_getHy;
import com.valsalia.common.manyidu.DiaoChaIndexActivity;
import com.valsalia.common.manyidu.ManYiDuWebActivtiy;
import com.valsalia.common.parse.LoginBusigetHyParse;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.gd.More_change;
import com.valsalia.gd.More_indexActivity;
import com.valsalia.jgxx.PriceBookActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.model.sysMethodModel;
import com.valsalia.service.MsgParse;
import com.valsalia.service.MsgService;
import com.valsalia.service.Msg_registerEquipmentInfoBusi;
import com.valsalia.xhjy.ContractListActivity;
import com.valsalia.xhjy.NoticeParse;
import com.valsalia.xhjy.SearchHistoryActivity;
import com.valsalia.xhjy.SearchItemInfoActivity;
import com.valsalia.xhjy.ShopActivity;
import com.velnevik.common.JQFrameworkConfig;
import com.velnevik.common.ResultData;
import com.velnevik.ui.JQUICallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements UiCallBack so that LoginBusi and LoginBusi_getCus, both built with this activity, can
 * report back through uiCallBack; the public string fields are the login state that setGlobalAll
 * later copies into ObjectStores.
 */
public class Login_indexActivity extends Activity implements UiCallBack{
	/* 账号 */
	EditText userNameText;
	/* 登录密码 */
	EditText pwdText;
	/* 记住登录名 */
	CheckBox checkUsername;
	public String inputUserName = "";
	public String inputPassword = "";
	public String parameter_userid = "";
	/**
	 * Filled by getData from the login reply; XH_msg is the server message and is shown as-is when
	 * the status is not 1.
	 */
	public String XH_msg = "",GfullName = "",parameter_usertokenid = "",companyCode= "",companyFullName = "",login_nickname = "";
	/**
	 * The XH, IEC, BGZX and BSOL flags end up either empty or 1; reStr becomes 1 when any of the
	 * four channels is found, then 2 when none of XH, CBS and BAOSTEEL is found and the message
	 * contains 成功, and stays empty otherwise.
	 */
	public String BSP_companyCode = "",G_User = "",XH_reStr = "",IEC_reStr = "",BGZX_reStr = "",BSOL_reStr= "",reStr = "";
	//BSOL产品属性
	public String contactid = "",buyerid = "",czy = "",hy = "",parameter_czyname = "",parameter_czyrealname = "",parameter_hyname = "";
	
	/** 相关配置信息保存对象 */
	private SharedPreferences mMessageServerSharedPreferences;
	/** 相关配置信息保存对象修改对象 */
	private SharedPreferences.Editor mMessageServerEditor;
	/**
	 * Created in testBusi and dismissed by whichever later step ends the login chain; it is shown
	 * as non-cancelable, so the user cannot close it with the back key.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Holds the push question from showPushDialog so onDestroy can dismiss it if it is still on
	 * screen.
	 */
	private Dialog dialog;
	/**
	 * Only posts message 1 to handler, which then starts the log upload tasks.
	 */
	private Runnable run;
	
	private DBHelper dbHelper;
	
	/**
	 * The two files FileToZip gets from DataXml; getInfo deletes them after an upload reply.
	 */
	private File file_operation, file_login;
	/**
	 * result is also written by both upload tasks; simToken holds the last simToken value parsed
	 * from extattr.
	 */
	private String result,simToken;
	private DataBaseFactory db;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		ExitApplication.getInstance().addActivity(this);
		// 创建数据和表
		dbHelper = DataBaseFactory.getInstance(this);
		TextView textView = (TextView) findViewById(R.id.titletextview);
		textView.setText(R.string.logintitle);
		
		userNameText = (EditText) findViewById(R.id.bankingYourNameEditText);
		pwdText = (EditText) findViewById(R.id.bankingContactTelEditText);
		checkUsername = (CheckBox)findViewById(R.id.checkbox);
		
		SharedPreferences sp = getSharedPreferences("login_username", Context.MODE_PRIVATE);
		// Prefills the account from the name writeFileData saved on the last successful login,
		// which is empty if the box was unchecked then.
		userNameText.setText(sp.getString("userName", ""));
		
		/* 读取配置文件 */
		mMessageServerSharedPreferences = getSharedPreferences("MessageServer", Context.MODE_PRIVATE);
		mMessageServerEditor = mMessageServerSharedPreferences.edit();
		
		// 定义发送日志上传消息的任务对象
		run = new Runnable() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
	}
	
	/**
	 * 程序退出按钮
	 */
	public void backButtonAction(View v) {
		ExitApplication.getInstance().back(0);
	}

	/**
	 * 重写返回按钮监听
	 */
	public void onBackPressed() {
		ExitApplication.getInstance().back(0);
		super.onBackPressed();
	}
	
	/**
	 * 登录
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 */
	public void loginButtonAction(View v) throws InstantiationException, IllegalAccessException{
		String user_name = userNameText.getText().toString();
		String password = pwdText.getText().toString();
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);   
		imm.hideSoftInputFromWindow(pwdText.getWindowToken(),0);
		imm.hideSoftInputFromWindow(userNameText.getWindowToken(),0);
		
		// An empty account shows its alert before the password is looked at; only two non-empty
		// values reach testBusi.
		if ("".equals(user_name)) {	
			new AlertDialog.Builder(this).setMessage("账号不存在!")
					.setPositiveButton("Ok", null).show();
		} else {
			if ("".equals(password)) {
				new AlertDialog.Builder(this)
						.setMessage("密码不能空!")
						.setPositiveButton("Ok", null).show();
			} else {
				// The inputs are kept both in fields, for setGlobalAll, and in ObjectStores at
				// once, before the server has accepted them.
				inputUserName = user_name;
				inputPassword = password;
				ObjectStores.getInst().putObject("inputUserName", user_name);
				ObjectStores.getInst().putObject("inputPassword", password);
				testBusi();
			}
		}
	}
	
	/**
	 * 首次登陆我的B2B业务类
	 */
	public void testBusi(){
		SharedPreferences sp = getSharedPreferences("login_username", Context.MODE_PRIVATE);
		progressDialog = ProgressDialog.show(this, null, "正在加载数据！",true,false);
		LoginBusi loginBusi = new LoginBusi(this);
		// LoginBusi_getCus.username is static and is set here from the remembered name, not the
		// typed one; testBusi_getCus overwrites it with BSP_companyCode before that call runs.
		LoginBusi_getCus.username = sp.getString("userName", "");
		loginBusi.iExecute();
	}
	
	/**
	 * 客户登陆业务
	 */
	public void testBusi_getCus(){
		LoginBusi_getCus loginBusi_getCus = new LoginBusi_getCus(this);
		// BSP_companyCode is the UMC_LOGIN_NO value getData has just parsed.
		LoginBusi_getCus.username = BSP_companyCode;
		loginBusi_getCus.iExecute();
	}
	
	/**
	 * BSOL客户资料查看
	 */
	public void testBusi_getHy(){
		LoginBusi_getHy loginBusi_getHy = new LoginBusi_getHy(this);
		loginBusi_getHy.username = BSP_companyCode;
		// Unlike the other two calls, this reply comes back through httpCallBack rather than
		// uiCallBack, so the progress dialog is dismissed there.
		loginBusi_getHy.setHttpCallBack(httpCallBack);
		loginBusi_getHy.iExecute();
	}
	
	/**
	 * 业务成功方法调用
	 * */
	public void uiCallBack(BaseBusi obj) {
		// Each busi type is matched by instanceof and sent to its handler; any other type falls
		// through with no action.
		if (obj instanceof LoginBusi) {
			LoginBusi busi = (LoginBusi) obj;
			LoginParse ds = (LoginParse) busi.getBaseStruct();
			getData(ds);
		}
		
		if (obj instanceof LoginBusi_getCus) {
			LoginBusi_getCus busi = (LoginBusi_getCus) obj;
			NoticeParse ds = (NoticeParse) busi.getBaseStruct();
			setGlobal(ds);
		}
	}
	
	/** 拉客户登陆业务 */
	public void getData(LoginParse loginparse) {
		// A null commonData and a msg containing Fail end alike, with the dialog dismissed and a
		// toast, and no retry.
		if (loginparse.commonData == null) {
			progressDialog.dismiss();
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
		} else {
			if(loginparse.commonData.msg.toString().indexOf("Fail")>-1){
		    progressDialog.dismiss();
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
			}else{
				try {
					// Everything below is inside the try, so any exception while reading the
					// reply, such as a null attr or extattr, ends with the same dismiss and toast
					// as the Fail case.
					XH_msg = loginparse.commonData.msg;
					GfullName = loginparse.commonData.attr.parameter_username;
					parameter_usertokenid = loginparse.commonData.attr.parameter_usertokenid;
					Log.d("XH_msg===>",XH_msg);
					Log.d("GfullName===>",GfullName);
					// Status 1 means the account was accepted; any other status shows XH_msg
					// itself as the error.
					if("1".equals(loginparse.commonData.status)){
						//将simToken存到SharedPreferences中
						SharedPreferences pref = getSharedPreferences("simToken", Context.MODE_PRIVATE);
						//extattr中的XH、CBS、BAOSTEEL、BSOL等字段用于区分渠道
						String extattr = loginparse.commonData.attr.extattr;						
						// extattr is a comma-separated list of key=value entries, and a key
						// matches when it contains the searched name. The value is taken as index
						// 1 of the '=' split. A matching entry without '=' throws, and the catch
						// at the end of this block dismisses the dialog and shows an error.
						String[] string = extattr.split(",");
						// The flags are cleared first so a second login in the same activity does
						// not keep channels found in the previous reply.
						XH_reStr = "";
						IEC_reStr = "";
						BGZX_reStr = "";
						BSOL_reStr = "";
						reStr = "";
						for(int i=0;i<string.length;i++){					
							// Because only index 1 of the split is kept, a value that itself
							// contains '=' is cut at that sign: K=a=b yields a.
							if(string[i].split("=")[0].indexOf("BSP_COMPANY_CODE")!=-1){
								companyCode = string[i].split("=")[1]; 
								parameter_userid = companyCode;
							}
							if(string[i].split("=")[0].indexOf("CHINESE_FULLNAME")!=-1){
								// The value loses its last character, so CHINESE_FULLNAME=ABCD
								// gives ABCD without its final D, that is ABC.
								companyFullName = string[i].split("=")[1].substring(0,(string[i].split("=")[1]).length()-1); 
							}
							if(string[i].split("=")[0].indexOf("LOGIN_NICKNAME")!=-1){
								login_nickname =string[i].split("=")[1];
							}
							// Each simToken entry is committed at once, so it stays saved even if
							// the login later ends in a failure dialog.
							if(string[i].split("=")[0].indexOf("simToken")!=-1){
								simToken = string[i].split("=")[1];
								SharedPreferences.Editor editor = pref.edit();
								editor.putString("simToken", simToken);
								editor.commit();
							}
							if(string[i].split("=")[0].indexOf("UMC_LOGIN_NO")!=-1){
								// UMC_LOGIN_NO fills both G_User and BSP_companyCode; the latter
								// is the account sent to the later calls and to the push service.
								G_User =string[i].split("=")[1];
								BSP_companyCode = string[i].split("=")[1];
							}
							// These tests look at the whole extattr text, keys and values alike,
							// not the current entry, so every pass gives the same result; for
							// A=1,XH=2 the index 4 is stored and later turned into 1.
							if (extattr.indexOf("XH") != -1) {
			    				XH_reStr = String.valueOf(extattr.indexOf("XH"));
			    			}
			    			if (extattr.indexOf("CBS") != -1) {
			    				IEC_reStr = String.valueOf(extattr.indexOf("CBS"));
			    			}
			    			if (extattr.indexOf("BAOSTEEL") != -1) {
			    				BGZX_reStr = String.valueOf(extattr.indexOf("BAOSTEEL"));
			    			}
			    			if (extattr.indexOf("BSOL") != -1) {
			    				BSOL_reStr = String.valueOf(extattr.indexOf("BSOL"));
			    			}
						}											
						if(!"".equals(XH_reStr)){
							//到这里就是又登陆成功，又是注册客户，又在信和和银行等渠道下产生数据
							XH_reStr = "1";
							reStr = "1";
						}	
						
						if(!"".equals(IEC_reStr)){
							//到这里就是又登陆成功，又是注册客户，又在信和和银行等渠道下产生数据
							IEC_reStr = "1";
							reStr = "1";
						}
						
						if(!"".equals(BGZX_reStr)){
							//到这里就是又登陆成功，又是注册客户，又在信和和银行等渠道下产生数据
							BGZX_reStr = "1";
							reStr = "1";
						}
						if(!"".equals(BSOL_reStr)){
							//到这里就是又登陆成功，又是注册客户，又在信和和银行等渠道下产生数据
							BSOL_reStr = "1";
							reStr = "1";
						}
			    		
			    		System.out.println("XH_reStr==>"+XH_reStr);
			    		System.out.println("IEC_reStr==>"+IEC_reStr);
			    		System.out.println("BGZX_reStr==>"+BGZX_reStr);
			    		System.out.println("BSOL_reStr==>"+BSOL_reStr);
			    		System.out.println("XH_msg==>"+XH_msg);
			    		//判断登陆成功的条件
			    		if("".equals(XH_reStr)&&"".equals(IEC_reStr)&&"".equals(BGZX_reStr)){
			    			if((XH_msg.indexOf("成功")) != -1){
			    				reStr = "2";
			    			}		    			
			    		}
			    		// Only an XH account makes the LoginBusi_getCus call; every other account
			    		// goes straight to setGlobal with a freshly constructed NoticeParse.
			    		if("1".equals(XH_reStr)){
			    			//这个是注册客户登陆的接口调用
				            testBusi_getCus();
			    		}else{
			    			//非注册客户，将xh_reStr设置为空，存储到全局
			    			NoticeParse  noticeParse = new NoticeParse();
			    			setGlobal(noticeParse);
			    		}
			    		
				  	}else{
				  		//账号、密码错误的情况
				  		progressDialog.dismiss();
				  		new AlertDialog.Builder(this).setMessage(XH_msg)
							.setPositiveButton("Ok", null).show();	
				  	}	
				}
				catch(Exception e){
					progressDialog.dismiss();
					CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
					
				}
			}
		}	
	}
	
	
	/**
	 * 给全局变量设置值
	 */
	public void setGlobal(NoticeParse noticeParse){
		
		// Each level is null-checked and only the first row is read, column 0 as contactid and
		// column 1 as buyerid; a row with fewer than two entries throws, as nothing here catches
		// it.
		if (noticeParse.commonData != null) {
			if (noticeParse.commonData.blocks != null) {
				if (noticeParse.commonData.blocks.r0 != null) {
					if (noticeParse.commonData.blocks.r0.mar != null) {
						if (noticeParse.commonData.blocks.r0.mar.rows != null) {
							if (noticeParse.commonData.blocks.r0.mar.rows.rows != null) {
								if (noticeParse.commonData.blocks.r0.mar.rows.rows.size() > 0) {
									ArrayList<String> rowdata = noticeParse.commonData.blocks.r0.mar.rows.rows.get(0);
									contactid = rowdata.get(0);
									buyerid = rowdata.get(1);
								}
							}
						}
					}
				}
			}
		}
		// Accounts with the BSOL channel fetch their member data first; the others go on to
		// setGlobal_BSOL without any.
		if("1".equals(BSOL_reStr)){
			testBusi_getHy();
		}else{
			progressDialog.dismiss();
			// setGlobal_BSOL reads this static commonData, not its argument, so clearing it keeps
			// BSOL data from an earlier login in this process out of this one.
			LoginBusigetHyParse.commonData = null;
			setGlobal_BSOL(null);
		}
		
	}
	
	/** 拉取BSOL用户接口 */
	private JQUICallBack httpCallBack = new JQUICallBack() {
		@Override
		public void callBack(ResultData result) {
			//取消进度条
			progressDialog.dismiss();
			System.out.println("result.getStringData()====>" + result.getStringData());
			LoginBusigetHyParse ds = LoginBusigetHyParse.parse(result.getStringData());
			setGlobal_BSOL(ds);
		}    	
    };
	
    public void setGlobal_BSOL(LoginBusigetHyParse ds){
    	// The ds argument is not used; the BSOL fields come from the first map of the static list,
    	// and a missing key leaves its field null.
    	if (LoginBusigetHyParse.commonData != null) {
			if (LoginBusigetHyParse.commonData.arrayList != null) {
				if (LoginBusigetHyParse.commonData.arrayList.size() > 0) {
					ArrayList<HashMap<String, String>> arrayList = LoginBusigetHyParse.commonData.arrayList;
					czy = arrayList.get(0).get("parameter_czy");
					hy = arrayList.get(0).get("parameter_hy");
					parameter_czyname = arrayList.get(0).get("parameter_czyname");
					parameter_czyrealname = arrayList.get(0).get("parameter_czyrealname");
					parameter_hyname = arrayList.get(0).get("parameter_hyname");
				}
			}
		}
		
		//获取全局属性后，进行跳转
		if("".equals(contactid)&&"1".equals(XH_reStr)&&!("1".equals(IEC_reStr))){
			new AlertDialog.Builder(this).setMessage("登陆失败！")
				.setPositiveButton("Ok", null).show();
		}else if("1".equals(reStr)){
			/** 状态3：登陆成功 */
			setGlobalAll();
			getSharedPreferences("login_username", Activity.MODE_APPEND);
			// The typed account, uppercased, is compared with the UserName showPushDialog saved as
			// BSP_companyCode uppercased, so they match only when the typed login equals the
			// UMC_LOGIN_NO value apart from case; a mismatch always brings the push question.
			String uesrName = userNameText.getText().toString().toUpperCase();
			
			String mUserName = mMessageServerSharedPreferences.getString("UserName",
					"");
			// 比较两次登陆的用户账号是否一致
			if (!mUserName.equals(uesrName)) {
				//用户账号不一致，不管有没有运行服务，都提示是否开启推送消息
				showPushDialog();
			} else {
				/** 注册设备信息并判断是否需要开启服务 */
				registerDevice();
				/** 触发日志上传 */
				run.run();
				// jumpto runs before the upload tasks start, since run.run() above only posted a
				// message for handler's looper to deliver later.
				jumpto();				
			}			
		}else if("2".equals(reStr)){
			//提示未开通频道
			new AlertDialog.Builder(this).setMessage("登录失败，未开通频道！")
				.setPositiveButton("Ok", null).show();
		}
	}
	
	
	/**
	 * 写登录名到文件
	 */
	private void writeFileData() {
		// Called only at the end of jumpto, so the remembered name changes only after a successful
		// login; an unchecked box clears it.
		if (checkUsername.isChecked()) {
			String userName = userNameText.getText().toString();
			SharedPreferences sp = getSharedPreferences("login_username",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();// 获取编辑器
			editor.putString("userName", userName);
			editor.commit();// 提交修改
		} else {
			SharedPreferences sp = getSharedPreferences("login_username",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();// 获取编辑器
			editor.putString("userName", "");
			editor.commit();// 提交修改
		}
	}

	/**
	 * 显示推送消息对话框
	 */
	private void showPushDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否开通推送消息功能？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					// registerDevice runs before UserName is saved, so it still sees the old name
					// and takes its mismatch branch: a running service is stopped, otherwise the
					// device is registered and the service started.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 推送消息功能开通后注册设备
						registerDevice();
						/** 记录最后一次登陆的用户信息 */
						String muserName = BSP_companyCode.toUpperCase();
						mMessageServerEditor.putString("UserName", muserName);
						mMessageServerEditor.commit();
						// registerDevice reads kaiqituisong; NO keeps a stopped service from being
						// restarted on later logins of the same account.
						mMessageServerEditor.putString("kaiqituisong", "YES");
						mMessageServerEditor.commit();
						jumpto();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						/** 记录最后一次登陆的用户信息 */
						String muserName = BSP_companyCode.toUpperCase();
						mMessageServerEditor.putString("UserName", muserName);
						mMessageServerEditor.putString("kaiqituisong", "NO");
						mMessageServerEditor.commit();
						// 停止推送消息服务
						stopService(new Intent(Login_indexActivity.this,
								MsgService.class));
						// The cancel path stops the service without registering the device, and
						// neither button starts the log upload.
						jumpto();
					}
				}).create();
		dialog = builder.show();
	}
	
	/**
	 * isServiceRunning is read before the stopService below, so it reflects the
	 * state on entry. Device registration through registerServer happens only when the stored name
	 * differs and no service was running. A service that was running on entry is left stopped on
	 * the mismatch path and kept running on the matching-name path, where a stopped one starts
	 * again unless push was declined.
	 */
	private void registerDevice() {  		
		getSharedPreferences("login_username", Activity.MODE_APPEND);
		String uesrName = userNameText.getText().toString().toUpperCase();
		String muserAccount = mMessageServerSharedPreferences.getString("UserName",
				"");

		boolean isServiceRunning = isServiceRunning(Login_indexActivity.this,
				MsgService.class.getName());
		if (!muserAccount.equals(uesrName)) {
			if (isServiceRunning) {
				// 如果已经开启服务则停止服务
				stopService(new Intent(Login_indexActivity.this, MsgService.class));

			} else {
				// 用户账号不一致，要重新注册设备
				registerServer();
				// 并且重新开启推送消息服务
				Intent intent = new Intent(Login_indexActivity.this, MsgService.class);
				intent.putExtra("username", BSP_companyCode);
				startService(intent);
			}
		} else {
			// An empty or YES kaiqituisong allows a restart; only the exact value NO blocks it.
			if (!isServiceRunning && !"NO".equals(mMessageServerSharedPreferences.getString("kaiqituisong", ""))) {
				// 如过服务没有运行且推送未被拒绝则重新开启
				Intent intent = new Intent(Login_indexActivity.this, MsgService.class);
				intent.putExtra("username", BSP_companyCode);
				startService(intent);
			}
		}
	}
	
	/***
	 * 跳转方法
	 */
	private void jumpto() {
		SharedPreferences sp = getSharedPreferences("index_mark",
				Context.MODE_PRIVATE);
		// Each test is an exact match on distinct values, so at most one branch runs; an unknown
		// or empty index starts nothing but still reaches writeFileData.
		if (sp.getString("index", "").equals("dl")) {
			ExitApplication.getInstance().back(this);
		}
		if (sp.getString("index", "").equals("ContractList")) {
			ExitApplication.getInstance().startActivity(this,
					ContractListActivity.class, null, 1);
		}

		if (sp.getString("index", "").equals("Shopcar")) {
			ExitApplication.getInstance().startActivity(this, ShopActivity.class,
					null, 1);
		}
		
		if (sp.getString("index", "").equals("DiaoChaWenJuan")) {
			ExitApplication.getInstance().startActivity(this,
					DiaoChaIndexActivity.class, null, 1);
		}
		if (sp.getString("index", "").equals("ManYiDu")) {
			ExitApplication.getInstance().startActivity(this,
					ManYiDuWebActivtiy.class, null, 1);
		}
		if (sp.getString("index", "").equals("pb")) {
			ExitApplication.getInstance().startActivity(this,
					PriceBookActivity.class, null, 1);
		}
		//收藏直接跳转到历史搜索中
		if (sp.getString("index", "").equals("SearchHistoryshoucan")) {
			ExitApplication.getInstance().startActivity(this,
					SearchHistoryActivity.class, null, 1);
		}
		if (sp.getString("index", "").equals("SearchItemInfo12")) {
			Intent in = getIntent();
			String productname2,company2,mertial2,format2,price2,desunit2,productaddr2,productid2,wproviderId2,sellerid2;
			Bundle bundle = in.getExtras();
			// The ten product extras come from the Intent that opened this login screen and are
			// passed on as a map; with no extras, getString on the null bundle throws and the
			// empty catch skips the jump.
			try {
				HashMap hasmap = new HashMap();
				productname2 = bundle.getString("productname2");
				company2 = bundle.getString("company2");
				mertial2 = bundle.getString("mertial2");
				format2 = bundle.getString("format2");
				price2 = bundle.getString("price2");
				desunit2 = bundle.getString("desunit2");
				productaddr2 = bundle.getString("productaddr2");
				productid2 = bundle.getString("productid2");
				wproviderId2 = bundle.getString("wproviderId2");
				sellerid2 = bundle.getString("sellerid2");
				
				hasmap.put("productname2", productname2);
				hasmap.put("company2", company2);
				hasmap.put("mertial2", mertial2);
				hasmap.put("format2", format2);
				hasmap.put("price2", price2);
				hasmap.put("desunit2", desunit2);
				hasmap.put("productaddr2", productaddr2);
				hasmap.put("productid2", productid2);
				hasmap.put("wproviderId2", wproviderId2);
				hasmap.put("sellerid2", sellerid2);
				
				ExitApplication.getInstance().startActivity(this, SearchItemInfoActivity.class, hasmap, 1);
			} catch (Exception e) {

			}
		}
		//右滑界面跳转
		if (sp.getString("index", "").equals("gd")) {          
			ExitApplication.getInstance().startActivity(this, More_indexActivity.class, null, 1);
		}
		//右滑客户服务
		if (sp.getString("index", "").equals("khfw")) {          
			// Five index values, khfw through pricebook, all open More_change with no extras from
			// here.
			ExitApplication.getInstance().startActivity(this, More_change.class, null, 1);
		}
		//右滑业务提醒
		if (sp.getString("index", "").equals("ywtx")) {          
			ExitApplication.getInstance().startActivity(this, More_change.class, null, 1);
		}
		//右滑历史订单
		if (sp.getString("index", "").equals("lsdd")) {          
			ExitApplication.getInstance().startActivity(this, More_change.class, null, 1);
		}
		//右滑支付计划
		if (sp.getString("index", "").equals("zfjh")) {          
			ExitApplication.getInstance().startActivity(this, More_change.class, null, 1);
		}
		//产品资料
		if (sp.getString("index", "").equals("pricebook")) {          
			ExitApplication.getInstance().startActivity(this, More_change.class, null, 1);
		}
		writeFileData();
	}
	
	/**
	 * Copies every login field into ObjectStores under its own name, replacing the two inputs
	 * loginButtonAction stored earlier.
	 */
	public void setGlobalAll() {
		// 存储全局参数变量
		ObjectStores.getInst().putObject("inputUserName", inputUserName);
		ObjectStores.getInst().putObject("inputPassword", inputPassword);
		ObjectStores.getInst().putObject("XH_msg", XH_msg);
		ObjectStores.getInst().putObject("GfullName",GfullName);
		ObjectStores.getInst().putObject("parameter_usertokenid",parameter_usertokenid);
		ObjectStores.getInst().putObject("parameter_userid",parameter_userid);
		ObjectStores.getInst().putObject("companyCode",companyCode);
		ObjectStores.getInst().putObject("companyFullName",companyFullName);
		ObjectStores.getInst().putObject("login_nickname", login_nickname);
		ObjectStores.getInst().putObject("BSP_companyCode", BSP_companyCode);
		ObjectStores.getInst().putObject("G_User", G_User);
		ObjectStores.getInst().putObject("XH_reStr",XH_reStr);
		ObjectStores.getInst().putObject("IEC_reStr",IEC_reStr);
		ObjectStores.getInst().putObject("BGZX_reStr",BGZX_reStr);
		ObjectStores.getInst().putObject("reStr",reStr);
		ObjectStores.getInst().putObject("contactid", contactid);
		ObjectStores.getInst().putObject("buyerid", buyerid);
		//BSOL——add
		ObjectStores.getInst().putObject("czy", czy);
		ObjectStores.getInst().putObject("hy", hy);
		ObjectStores.getInst().putObject("parameter_czyname", parameter_czyname);
		ObjectStores.getInst().putObject("parameter_czyrealname", parameter_czyrealname);
		ObjectStores.getInst().putObject("parameter_hyname", parameter_hyname);
		//BSOL end
		dbHelper.insertOperation("登录", "登录", "");
		dbHelper.insertLogin((String) ObjectStores.getInst().getObject("companyFullName"), (String) ObjectStores.getInst().getObject("BSP_companyCode"));
	}

	@Override
	protected void onDestroy() {
		// 增加置空动作
		userNameText = null;
		pwdText = null;
		checkUsername = null;
		// 增加置空动作
		inputUserName = "";
		inputPassword = "";
		parameter_userid = "";
		XH_msg = "";
		GfullName = "";
		parameter_usertokenid = "";
		companyCode= "";
		companyFullName = "";
		login_nickname = "";
		BSP_companyCode = "";
		G_User = "";
		XH_reStr = "";
		IEC_reStr = "";
		BGZX_reStr = "";
		reStr = "";
		//BSOL——add
		contactid = ""; buyerid = ""; czy = ""; hy = ""; parameter_czyname = "";
		parameter_czyrealname = ""; parameter_hyname = "";//BSOL 上面属性
		// dialog is only set by showPushDialog, so it is null unless the push question was shown.
		if(dialog!=null){
			dialog.dismiss();
		}		
		super.onDestroy();
	}
	
	/**
	 * app端日志上传
	 */
	Handler handler = new Handler(){
		// Any message, whatever its what, starts one FileUploadLoginTask; the handler is created
		// with the activity and bound to the looper of the thread that constructs it.
		public void handleMessage(Message msg){
			FileUploadLoginTask dLoginTask = new FileUploadLoginTask(); // app日志上传
			dLoginTask.execute();
			super.handleMessage(msg);
		}
	};
	/**
	 * Uploads the login zip, then starts FileUploadYdotTask from onPostExecute, so the two uploads
	 * run one after another and never at once.
	 */
	class FileUploadLoginTask extends AsyncTask<Integer, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@SuppressLint("SdCardPath")
		@Override
		protected String doInBackground(Integer... params) {
			// FileToZip rebuilds and compresses both log files even though this task sends only
			// the YDlogin zip.
			FileToZip();
			UploadUtil uu = new UploadUtil();
			SimpleDateFormat myfmt = new java.text.SimpleDateFormat("yyyyMMdd");
			String time = myfmt.format(new java.util.Date()).toString();
			// Environment.getExternalStorageDirectory()得到sdcard的路径
			String srcPath = Environment.getExternalStorageDirectory()
					+ "/valsalia/YDlogin" + time + ".zip";
			// The upload URL is the clientlogUrl config value followed by the method name from
			// SysConfig.setMethod.
			SysConfig sys = new SysConfig();
			sysMethodModel sysm = sys.setMethod();
			String ymethodName = sysm.getMethodName();
			// 上传url=上传日志的地址+方法名
			String uploadUrl = JQFrameworkConfig.getInst().getConfigValue("clientlogUrl") + ymethodName;
			 // The UploadUtil reply is returned and also kept in the activity's result field.
			 result = uu.uploadFile(srcPath, uploadUrl);
			System.out.println("result111==>"+result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result skips getInfo, so files and tables stay as they are, yet the second
			// upload still starts.
			if (result != null) {
				FileParse fileParse = new FileParse();
				fileParse.parse2(result);
				getInfo(fileParse);
			}
			FileUploadYdotTask dYdotTask = new FileUploadYdotTask(); // app日志上传
			dYdotTask.execute();
			super.onPostExecute(result);
		}
	}
	
	class FileUploadYdotTask extends AsyncTask<Integer, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@SuppressLint("SdCardPath")
		@Override
		protected String doInBackground(Integer... params) {			
			// FileToZip runs again because getInfo, after the first upload, may have deleted both
			// text files and both zips.
			FileToZip();
			UploadUtil uu = new UploadUtil();
			SimpleDateFormat myfmt = new java.text.SimpleDateFormat("yyyyMMdd");
			String time = myfmt.format(new java.util.Date()).toString();
			// Environment.getExternalStorageDirectory()得到sdcard的路径
			String srcPath = Environment.getExternalStorageDirectory()
					+ "/valsalia/YDopt" + time + ".zip";	
			SysConfig sys = new SysConfig();
			sysMethodModel sysm = sys.setMethod();
			String ymethodName = sysm.getMethodName();	
			// 上传url=上传日志的地址+方法名
			String uploadUrl = JQFrameworkConfig.getInst().getConfigValue("clientlogUrl") + ymethodName;
			 result = uu.uploadFile(srcPath, uploadUrl);
			System.out.println("result==>"+result);
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Same handling as the first task, and nothing is chained after this one.
			if (result != null) {
				FileParse fileParse = new FileParse();
				fileParse.parse2(result);
				getInfo(fileParse);
			}
			super.onPostExecute(result);
		}
	}
	
	private void registerServer() {
		Msg_registerEquipmentInfoBusi msg = new Msg_registerEquipmentInfoBusi(
				this, this);
		// 12 * 10 * 1000 gives 120000, passed as the connection timeout.
		msg.setConnectTimeout(12 * 10 * 1000);
		msg.iExecute();
	}
	
	@SuppressLint("NewApi")
	private void getRegisterServerMessage(MsgParse ds) {
		try {
			String message;
			ds.getDataString1();
			// MsgService starts only when the message contains 成功 or equals 该设备已有相关信息存在了; an empty
			// message, a null commonData or any exception leaves the service alone.
			if (ds.commonData != null) {
				if (!ds.getMessage().isEmpty()) {
					message = ds.getMessage();
					if (message.contains("成功")
							|| message.equals("该设备已有相关信息存在了")) {
						// 注册成功则开启推送消息服务
						Intent intent = new Intent(
								Login_indexActivity.this,
								MsgService.class);
						intent.putExtra("username", BSP_companyCode);
						startService(intent);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * @param mContext
	 *            上下文参数
	 * @param className
	 *            判断的服务名字
	 */
	public static boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 30 running services from ActivityManager are checked, and a class name
		// must equal the given one exactly, as MsgService.class.getName() supplies it.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		// An empty list returns false at once, the same answer the loop would give.
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	private void FileToZip() {
		// 将txt转换为zip
		DataXml dx = new DataXml();
		// The two files from DataXml are kept in fields so getInfo can delete them; a compress
		// failure is only printed, so the upload still goes ahead with whatever zip exists.
		file_operation = dx.DataOpeartionToTxt(Login_indexActivity.this);
		file_login = dx.DataLoginToTxt(Login_indexActivity.this);
		new ZipUtils();
		try {
			ZipUtils.compress(file_operation);
			ZipUtils.compress(file_login);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getInfo(FileParse fs) {
		String message = fs.msg;
		String file = fs.fileName;
		SimpleDateFormat myfmt = new java.text.SimpleDateFormat("yyyyMMdd");
		String time = myfmt.format(new java.util.Date()).toString();
		String srcPath = Environment.getExternalStorageDirectory()
				+ "/valsalia/YDopt" + time + ".zip";
		String srcPath2 = Environment.getExternalStorageDirectory()
				+ "/valsalia/YDlogin" + time + ".zip";
		File file_login_zip = new File(srcPath);
		File file_operation_zip = new File(srcPath2);

		// All four files are deleted on any reply, success or not, before the message is checked.
		if (file_operation.exists()) {
			file_operation.delete();
		}
		if (file_operation_zip.exists()) {
			file_operation_zip.delete();
		}
		if (file_login.exists()) {
			file_login.delete();
		}
		if (file_login_zip.exists()) {
			file_login_zip.delete();
		}
		// Only the exact success text drops a table, and only the one whose zip name for the
		// current day matches fileName; a reply naming another day drops neither.
		if (message.equals("上传日志成功！")) {
			if (file.equals("YDopt" + time + ".zip")) {
				dbHelper.DropOpeartionTable();
			}
			if (file.equals("YDlogin" + time + ".zip")) {
				dbHelper.DropLoginTable();
			}
		}
	}


}
