/*
 * Screen that turns message push on or off and opens the message history. The switch state is
 * saved as "YES" or "NO" under "kaiqituisong" in the "MessageServer" preferences and mirrored in
 * isCheck. Turning it on first stops MsgService and then registers the device through
 * Msg_registerEquipmentInfoBusi. The reply comes back through uiCallBack; only an accepted reply
 * starts MsgService again, and any other outcome reverts the switch to off.
 */
package com.valsalia.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.main.ExitApplication;

import java.util.List;

public class MessageSetting extends Activity implements UiCallBack {

	private SharedPreferences mMessageServerSharedPreferences;
	private SharedPreferences.Editor mMessageServerEditor;
	private RadioButton xiaoxi_tongzhi_rb;
	private TextView xiaoxi_tongzhi;
	private String kaiqituisong = "";
	private boolean isServerRunning;
	/**
	 * Stays true when the stored flag is neither "YES" nor "NO", for example when it is still
	 * empty on first launch.
	 */
	private boolean isCheck = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_setting);
		ExitApplication.getInstance().addActivity(this);
		mMessageServerSharedPreferences = getSharedPreferences("MessageServer", MODE_PRIVATE);
		mMessageServerEditor = mMessageServerSharedPreferences.edit();
		xiaoxi_tongzhi_rb = (RadioButton)findViewById(R.id.xiaoxi_tongzhi_rb);
		kaiqituisong = mMessageServerSharedPreferences.getString("kaiqituisong", "");
		isServerRunning = isServiceRunning(this, com.valsalia.service.MsgService.class.getName()); //标识消息推送服务是否开启
		xiaoxi_tongzhi = (TextView)findViewById(R.id.xiaoxi_tongzhi);
		if(kaiqituisong.equals("YES")){
			xiaoxi_tongzhi_rb.setChecked(true);
			xiaoxi_tongzhi.setText("开启消息通知");
			isCheck = true;
		}else if(kaiqituisong.equals("NO")){
			xiaoxi_tongzhi_rb.setChecked(false);
			xiaoxi_tongzhi.setText("关闭消息通知");
			isCheck = false;
		}
		
		xiaoxi_tongzhi_rb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The branch follows isCheck rather than the button's own checked state, so each
				// click flips between on and off.
				if(isCheck){
					xiaoxi_tongzhi_rb.setChecked(false);
					mMessageServerEditor.putString("kaiqituisong", "NO");
					mMessageServerEditor.commit();
					xiaoxi_tongzhi.setText("关闭消息通知");
					stopService(new Intent(MessageSetting.this, MsgService.class));
					isCheck = false;
				}else{
					xiaoxi_tongzhi_rb.setChecked(true);
					mMessageServerEditor.putString("kaiqituisong", "YES");
					mMessageServerEditor.commit();
					xiaoxi_tongzhi.setText("开启消息通知");
					// The service is stopped before registering, so it is only started afresh once
					// registration is accepted.
					stopService(new Intent(MessageSetting.this, MsgService.class));
					registerServer();
					isCheck = true;
				}
			}
		});
	}

	private void registerServer() {
		Msg_registerEquipmentInfoBusi msg = new Msg_registerEquipmentInfoBusi(MessageSetting.this,
				MessageSetting.this);
		// Timeout of 120000 ms, two minutes; the result arrives later in uiCallBack.
		msg.setConnectTimeout(120000);
		msg.iExecute();
	}

	/**
	 * Sets the button, the stored flag and isCheck back to off together so the three stay in step.
	 */
	private void resetNotificationSwitch() {
		xiaoxi_tongzhi_rb.setChecked(false);
		mMessageServerEditor.putString("kaiqituisong", "NO");
		mMessageServerEditor.commit();
		xiaoxi_tongzhi.setText("关闭消息通知");
		isCheck = false;
	}

	public void messageHistoryAction(View v){
		ExitApplication.getInstance().startActivity(this, com.valsalia.service.MessageHistory.class);
	}
	
	public static boolean isServiceRunning(Context mContext,String className) {  
		boolean isRunning = false;  
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE); 
		// Only the first 30 running services reported are searched, matched by fully qualified
		// class name.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);  
		if (!(serviceList.size()>0)) {  
			return false;  
		}   
		for (int i=0; i<serviceList.size(); i++) {  
			if (serviceList.get(i).service.getClassName().equals(className) == true) {  
				isRunning = true;  
				break;  
			}  
		}  
		return isRunning;  
	}
	
	public void backButtonAction(View v){
		ExitApplication.getInstance().back(this);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
		finish();
		super.onBackPressed();
	}

	@Override
	public void uiCallBack(BaseBusi busi) {
		if (busi instanceof Msg_registerEquipmentInfoBusi) {
			MsgParse ds = (MsgParse) busi.getBaseStruct();
			// The progress dialog is dismissed before the reply is handled, whatever the outcome.
			CustomMessageShow.getInst().cancleProgressDialog();
			getRegisterServerMessage(ds);
		}
	}

	private void getRegisterServerMessage(MsgParse ds) {
		boolean started = false;
		try {
			ds.getDataString1();
			if (ds.commonData != null && !ds.getMessage().isEmpty()) {
				String msg = ds.getMessage();
				// Registration counts as accepted when the message contains "成功" or reports that
				// the device is already registered; MsgService is then started with the login user
				// name as its "username" extra.
				if (msg.contains("成功") || msg.equals("该设备已有相关信息存在了")) {
					SharedPreferences loginname = getSharedPreferences("login_username", Context.MODE_PRIVATE);
					String BSP_companyCode = loginname.getString("userName", "");
					Intent intent = new Intent(MessageSetting.this, com.valsalia.service.MsgService.class);
					intent.putExtra("username", BSP_companyCode);
					startService(intent);
					started = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Any other reply, an empty message or an exception leaves started false, so the
			// switch that the click listener turned on early is turned back off.
			if (!started) {
				resetNotificationSwitch();
			}
			
		}
	}
}
