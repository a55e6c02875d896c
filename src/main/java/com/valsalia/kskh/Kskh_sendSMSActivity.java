/*
 * SMS verification screen: it compares a typed code with the "checkCode" object held in the shared
 * ObjectStores. On a match it opens Kskh_uploadActivity with the bspCompanyCode taken from this
 * screen's intent extras. resendsms asks for a new code for the "sTel" extra through
 * Kskh_basicInfo_ReisterCheckCodeBusi, and uiCallBack hands the reply to showMsg. On "info",
 * showMsg overwrites the stored checkCode, so the next nextStepAction checks against the newest
 * code. getExtras() is dereferenced directly, so the launching intent must carry both extras.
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
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;

import java.util.HashMap;

/**
 * 快速开户_短信验证页面
 *
 */
public class Kskh_sendSMSActivity extends JQActivity implements UiCallBack
{
	View view;
	EditText editText;
	RadioButton radio_button2;
	
	private DataBaseFactory db;
	private DBHelper dbHelper;
	String CompanyCode;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);        
        ExitApplication.getInstance().addActivity(this);
        view=View.inflate(this, R.layout.kskh_sendsms, null);
        
        dbHelper = DataBaseFactory.getInstance(this);
		// Records a visit to this screen through DBHelper.insertOperation, using its own labels.
		dbHelper.insertOperation("快速开户", "短信验证", "短信验证");
        
        editText =(EditText)view.findViewById(R.id.EditText);
        setContentView(view);
        radio_button2 = (RadioButton) view.findViewById(R.id.radio_button2);
		radio_button2.setBackgroundResource(R.drawable.kskh_btn_tools_upload1);

    }
    
  //返回按钮
    public void backButtonAction(View v) {		
    	ExitApplication.getInstance().back(0);
    }
	
  //返回键
	@Override
    public void onBackPressed() {
		
		ExitApplication.getInstance().back(0);		
        super.onBackPressed();
    }
    
    //下一步
    public void nextStepAction(View v)
    {
    	// If no code has been stored, checkCode is null and String.equals(null) returns false, so
    	// every input is rejected, even an empty one.
    	String checkCode = (String) ObjectStores.getInst().getObject("checkCode");
    	if (!editText.getText().toString().equals(checkCode)) {
    		Builder dialog = new AlertDialog.Builder(this).setMessage("请输入正确的验证码！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			dialog.show();
		}else {
			// The company code is read from this screen's own intent at click time, not from the
			// SMS reply.
			String bspCompanyCode = getIntent().getExtras().getString("bspCompanyCode");
			
			HashMap<String, String> hasmap = new HashMap<String, String>();
			hasmap.put("bspCompanyCode", bspCompanyCode);
			
			ExitApplication.getInstance().startActivity(this, Kskh_uploadActivity.class, hasmap);
		}
    	
    }
    
    //重新获取短信
    public void resendsms(View v){
    	// The progress dialog stays open until showMsg runs for a
    	// Kskh_basicInfo_ReisterCheckCodeBusi reply.
    	CustomMessageShow.getInst().showProgressDialog(this);
		Kskh_basicInfo_ReisterCheckCodeBusi phoneNum=new Kskh_basicInfo_ReisterCheckCodeBusi(this,this);
		// The phone number comes from the "sTel" intent extra. A null or missing extras bundle
		// throws here.
		phoneNum.setPhoneNum(getIntent().getExtras().getString("sTel"));
		phoneNum.iExecute();
    }

	@Override
	public void uiCallBack(BaseBusi obj) {
		
		// Replies of any other type are ignored and leave the progress dialog open.
		if(obj instanceof Kskh_basicInfo_ReisterCheckCodeBusi){
			Kskh_basicInfo_ReisterCheckCodeBusi busi=(Kskh_basicInfo_ReisterCheckCodeBusi)obj;
			KskhParse ds = (KskhParse) busi.getBaseStruct();
			showMsg(ds);
		}
		
	}
	
	public void showMsg(KskhParse ks) {	
		CustomMessageShow.getInst().cancleProgressDialog();	
		// A null commonData gets the same "no data returned" toast as on the login screen.
		if(ks.commonData == null){
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		}else{
			if("info".equals(ks.commonData.data.srUserProcessModel.resultCode)){
				// The new code replaces the stored one. For example, if "1234" was stored and the
				// reply carries "5678", only "5678" passes nextStepAction afterwards.
				ObjectStores.getInst().putObject("checkCode", ks.commonData.data.checkCode);
				Builder dialog = new AlertDialog.Builder(this).setMessage("发送成功！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
				dialog.show();
			}else if("fail".equals(ks.commonData.data.srUserProcessModel.resultCode)||
					"exception".equals(ks.commonData.data.srUserProcessModel.resultCode)
					){
				// "fail" and "exception" both show the same generic "send failed" message; any
				// other result code only closes the progress dialog.
				Builder dialog = new AlertDialog.Builder(this).setMessage("发送失败！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
				dialog.show();
				
			}
		}
}

  @Override
	protected void onDestroy() {
		// Clears the held references, including the CompanyCode string, before the base class
		// tears the activity down.
		view=null;
		editText=null;
		CompanyCode=null;
		radio_button2=null;
		super.onDestroy();
	}
}
