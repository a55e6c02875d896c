/*
 * Shared navigation for the app's screens: on creation it locks the screen to portrait and stores
 * the screen width and height in ObjectStores, and its public View handlers each open a fixed
 * activity. As a RadioGroup listener it maps each radio button id to a screen. The cargo button is
 * the exception: it first asks for the user's permission on a background thread, then lets the
 * handler pick the screen from the parsed answer. The BSP_companyCode, memberId and segNo values
 * that request reads must already be in ObjectStores.
 */
package com.valsalia.logistics;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.andframework.common.ObjectStores;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.khfw.BankrollActivity;
import com.valsalia.khfw.CargoActivity;
import com.valsalia.khfw.Khfw_indexActivity;
import com.valsalia.khfw.ZbsActivity;
import com.valsalia.logistics.hetong.ShaiXuanActivity;
import com.valsalia.logistics.req.GetUserPermissionBusi;
import com.valsalia.logistics.resp.GetUserPermissionParse;
import com.valsalia.logistics.shezhi.SheZhiActivity;
import com.valsalia.logistics.utils.Utils;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.HashMap;

public class DaoHangActivity extends JQActivity implements RadioGroup.OnCheckedChangeListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Stored under resolution1 for the width and resolution2 for the height, so later code can
		// read the screen size from the shared store.
		ObjectStores.getInst().putObject("resolution1", Utils.screenWidth(this));
		ObjectStores.getInst().putObject("resolution2", Utils.screenHigth(this));
	}

	public void myGerenAction(View v) {
		Intent intent = new Intent(this, MainActivitys.class);
		startActivity(intent);
	}

	public void myZongheAction(View v){
		Intent intent = new Intent(this, ShaiXuanActivity.class);
		startActivity(intent);
	}
	
	public void myHangbanAction(View v){
		Intent intent = new Intent(this, SheZhiActivity.class);
		startActivity(intent);
	}

	
	/**
	 * Each known id re-checks its own radio button and opens the matching screen, and unknown ids
	 * do nothing. The cargo case does not navigate here: it starts a thread and leaves the
	 * navigation to the handler.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_home:
			RadioButton radio_home = (RadioButton) findViewById(R.id.radio_home);
			radio_home.setChecked(true);
			ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
			break;
		case R.id.radio_contract:
			RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);
			radio_contract.setChecked(true);
			ExitApplication.getInstance().startActivity(this, Khfw_indexActivity.class);
			break;
		case R.id.radio_cargo:
			RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);
			radio_cargo.setChecked(true);
			// 权限查询在后台线程中进行，结果交给handler处理
			new Thread(new Runnable() {
				public void run() {
					   GetUserPermissionBusi  getUserPermission = new GetUserPermissionBusi();
		                // All three ObjectStores values are cast to String and passed as stored,
		                // so they must have been put there as strings or null.
		                String result=getUserPermission.postTest((String)ObjectStores.getInst().getObject("BSP_companyCode"), (String)ObjectStores.getInst().getObject("memberId"), (String)ObjectStores.getInst().getObject("segNo"));
		                Message msg = handler.obtainMessage();
	            		msg.obj = result;
	            		// 0 is the only what code the handler acts on, so a different value would
	            		// make the result be ignored.
	            		msg.what = 0;
	            		handler.sendMessage(msg);
				}
			}).start();	
			break;
		case R.id.radio_bankroll:
			RadioButton radio_bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
			radio_bankroll.setChecked(true);
			ExitApplication.getInstance().startActivity(this, BankrollActivity.class);
			break;
		case R.id.radio_zbs:
			RadioButton radio_zbs = (RadioButton) findViewById(R.id.radio_zbs);
			radio_zbs.setChecked(true);
			ExitApplication.getInstance().startActivity(this, ZbsActivity.class);
			break;
		default:
			break;
		}
	}
    /**
     * Built with the no-argument constructor while the activity is being constructed, so it is
     * bound to that thread's looper and handleMessage runs there rather than on the worker thread.
     */
    private  Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
				String result = (String)msg.obj;
		        // parse stores its result in the static GetUserPermissionParse.commonData, which
		        // the next two lines read back.
		        GetUserPermissionParse.parse(result);
		        String status = GetUserPermissionParse.commonData.data.status;//访问权限
		        String userNum = GetUserPermissionParse.commonData.data.userNum;//用户编号
		        System.out.println("status==>"+status);
		        System.out.println("userNum==>"+userNum);
		        // Only status "1" grants access: userNum goes into the extras map and
		        // MainActivitys opens. Any other status, including null, opens CargoActivity
		        // instead.
		        if("1".equals(status)){
		        	HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("userNum", userNum);
		        	ExitApplication.getInstance().startActivity(DaoHangActivity.this, MainActivitys.class,hashMap); 
		        }else{//没权限
		        	  ExitApplication.getInstance().startActivity(DaoHangActivity.this, CargoActivity.class);
		        }  
				  break;
			}
		}
	};
	
	/**
	 * 返回
	 * @param v
	 */
	public void backAction(View v) {
		finish();
	}
}
