/*
 * Quick account opening login screen: it takes a user name and password, rejects either one if it
 * is empty, and otherwise sends both in a Kskh_basicInfo_RegisterInfoBusi request while a progress
 * dialog is shown. The result comes back through uiCallBack, which passes the parsed KskhParse to
 * showMsg. showMsg closes the progress dialog. It then shows the server's error text, or on "info"
 * opens Kskh_uploadActivity with the bspCompanyCode from the response.
 */
package com.valsalia.kskh;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;

import java.util.HashMap;

/**
 * 快速开户_登录页面
 *
 */
public class Kskh_loginActivity extends JQActivity implements UiCallBack
{
	View view;
	EditText TextUser,TextPwd;
	RadioButton radio_button2;
	private DataBaseFactory db;
	private DBHelper dbHelper;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);        
        // Registers this screen with ExitApplication, whose back(0) is what both the back button
        // and the back key call below.
        ExitApplication.getInstance().addActivity(this);
        view=View.inflate(this, R.layout.kskh_login, null);
        
        dbHelper = DataBaseFactory.getInstance(this);
		// Records a visit to this screen through DBHelper.insertOperation with three fixed labels;
		// Kskh_sendSMSActivity does the same with its own labels.
		dbHelper.insertOperation("快速开户", "继续注册", "继续注册");
        
        TextUser = (EditText) view.findViewById(R.id.EditTextUser);
        TextPwd = (EditText) view.findViewById(R.id.EditTextPwd);
        
        setContentView(view);
        radio_button2 = (RadioButton) view.findViewById(R.id.radio_button2);
		// Gives radio_button2 the kskh_btn_tools_upload1 background, the same one the SMS screen
		// sets on its radio_button2.
		radio_button2.setBackgroundResource(R.drawable.kskh_btn_tools_upload1);

    }
    
    /**
	 * 返回按钮
	 */
	public void backButtonAction(View v) {		
		ExitApplication.getInstance().back(0);
	}
	
	/**
	 * 返回键
	 */
	@Override
	public void onBackPressed() {
		
		ExitApplication.getInstance().back(0);		
		super.onBackPressed();
	}
	
	/**
	 * 下一步
	 */	
	public void nextStepAction(View v) {
		// Only an exact empty string is rejected, so input of spaces alone, such as "  ", passes
		// both checks and is sent.
		if ("".equals(TextUser.getText().toString())) {
			Builder dialog = new AlertDialog.Builder(this).setMessage("请输入用户名！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			dialog.show();
		}
		else if("".equals(TextPwd.getText().toString())){
			Builder dialog = new AlertDialog.Builder(this).setMessage("请输入密码！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			dialog.show();
		}else {
			
			// The progress dialog stays open until showMsg cancels it, which happens only when a
			// Kskh_basicInfo_RegisterInfoBusi reply arrives.
			CustomMessageShow.getInst().showProgressDialog(this);
			Kskh_basicInfo_RegisterInfoBusi username=new Kskh_basicInfo_RegisterInfoBusi(this,this);
			username.setUmcLoginName(TextUser.getText().toString());
			username.setPassword(TextPwd.getText().toString());
			// This activity is passed as both constructor arguments, and the reply is delivered to
			// uiCallBack below.
			username.iExecute();
		}
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		
		// Replies from any other busi type are ignored, and in that case the progress dialog is
		// not closed.
		if(obj instanceof Kskh_basicInfo_RegisterInfoBusi){
			Kskh_basicInfo_RegisterInfoBusi busi=(Kskh_basicInfo_RegisterInfoBusi)obj;
			KskhParse ds = (KskhParse) busi.getBaseStruct();
			showMsg(ds);
		}
		
	}
	
	public void showMsg(KskhParse ks) {	
		CustomMessageShow.getInst().cancleProgressDialog();	
		// A null commonData means the reply had no payload, and a long toast says the server
		// returned no data.
		if(ks.commonData == null){
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		}else{
			// For "fail" the server's own resultChineseDesc is shown. Codes other than "fail" and
			// "info" only close the progress dialog.
			if("fail".equals(ks.commonData.data.srUserProcessModel.resultCode)){
				Builder dialog = new AlertDialog.Builder(this).setMessage(ks.commonData.data.srUserProcessModel.resultChineseDesc)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
				dialog.show();
			}else if("info".equals(ks.commonData.data.srUserProcessModel.resultCode)){
				System.out.println("成功———---------");
				
				String bspCompanyCode = ks.commonData.data.bspCompanyCode;
				
				HashMap<String, String> hasmap = new HashMap<String, String>();
				// The company code from the response is handed on under the key "bspCompanyCode",
				// which is the same key Kskh_sendSMSActivity reads from its intent extras.
				hasmap.put("bspCompanyCode", bspCompanyCode);
				
				ExitApplication.getInstance().startActivity(this, Kskh_uploadActivity.class, hasmap);
			}
			
		}
	}
	@Override
	protected void onDestroy() {
		// Drops the view references before the base class tears the activity down.
		view=null;
		TextUser=null;
		TextPwd=null;
		radio_button2=null;
		super.onDestroy();
	}
}
