/*
 * Shows one contract's locked-fund breakdown in six text views and hosts the shared bottom tab
 * bar. The values come from a JSON string passed in the launching intent under "postdata".
 * onCreate fills the views, then pre-selects the bankroll tab before attaching the tab listener.
 * onCheckedChanged calls distroyContractFilter and starts the chosen screen. The cargo tab first
 * runs a permission request on a worker thread, and its reply reaches handler on the main thread,
 * which picks one of two screens.
 */
package com.valsalia.khfw;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.valsalia.R;
import com.valsalia.common.BeanFactory;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.MainActivitys;
import com.valsalia.logistics.req.GetUserPermissionBusi;
import com.valsalia.logistics.resp.GetUserPermissionParse;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资金查询－资金冻结
 */
public class Bankroll_list_infoActivity extends JQActivity implements RadioGroup.OnCheckedChangeListener{	
	
	/**
	 * Targets for the six JSON values in onCreate; onDestroy sets them to null.
	 */
	TextView hth,zfse,djfs,yffs,lxfs,fhfs;	
	private DBHelper dbHelper;
	private DataBaseFactory db;
	private RadioGroup radioderGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.khfw_bankroll_list_info);	
		ExitApplication.getInstance().addActivity(this);
		// 数据库语句
		dbHelper = DataBaseFactory.getInstance(this);
		// Passes fixed module and action labels to insertOperation each time this screen is
		// created.
		dbHelper.insertOperation("资金查询", "筛选结果--总封锁额", "筛选结果--总封锁额");
		
		hth = (TextView)this.findViewById(R.id.bankroll_contract_id);
		zfse = (TextView)this.findViewById(R.id.bankroll_info_zfse);
		djfs = (TextView)this.findViewById(R.id.bankroll_info_djfs);
		yffs = (TextView)this.findViewById(R.id.bankroll_info_yffs);
		lxfs = (TextView)this.findViewById(R.id.bankroll_info_lxfs);
		fhfs = (TextView)this.findViewById(R.id.bankroll_info_fhfs);
		
		try 
		{
			// Each key is optional, and a missing key leaves its view with the layout's text. If
			// the string itself fails to parse, control jumps to the catch before any view is set.
			JSONObject js = new JSONObject(this.getIntent().getStringExtra("postdata"));
			if(js.has("bankroll_contract_id"))
			{
				hth.setText(js.getString("bankroll_contract_id"));
			}
			if(js.has("bankroll_lockAmount"))
			{
				zfse.setText(js.getString("bankroll_lockAmount"));
			}
			if(js.has("bankroll_lockAmountFreight"))
			{
				djfs.setText(js.getString("bankroll_lockAmountFreight"));
			}
			if(js.has("bankroll_lockAmountFreightYun"))
			{
				yffs.setText(js.getString("bankroll_lockAmountFreightYun"));
			}
			if(js.has("bankroll_lockAmountDiscount"))
			{
				lxfs.setText(js.getString("bankroll_lockAmountDiscount"));
			}
			if(js.has("bankroll_lockAmountQty"))
			{
				fhfs.setText(js.getString("bankroll_lockAmountQty"));
			}
		
		} catch (JSONException e) {					
			// The error is only printed, so the screen still opens with whatever text the views
			// already had.
			e.printStackTrace();
		}
		RadioButton radio_bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
		// This is checked before the listener is attached below, so the initial selection does not
		// trigger navigation.
		radio_bankroll.setChecked(true);
		
		//底部菜单选择点击
		radioderGroup = (RadioGroup) findViewById(R.id.khfw_main_radio);
		radioderGroup.setOnCheckedChangeListener(this);	
	}
	
	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void backButtonAction(View v) {
		// Hands this activity to ExitApplication's back handling.
		ExitApplication.getInstance().back(this);
	}
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
		// Runs the same back handling as the on-screen button, then the default back behaviour.
		super.onBackPressed();
	}
	// 云物流Handler
	private Handler handler = new Handler() {
		// The handler is created as a field of the activity, so it is bound to the main thread's
		// Looper and may start activities. Only what == 0 is handled, which the cargo tab's worker
		// thread posts.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				String result = (String) msg.obj;
				// parse stores its result in the static GetUserPermissionParse.commonData, which
				// the next two lines read back.
				GetUserPermissionParse.parse(result);
				String status = GetUserPermissionParse.commonData.data.status;
				String userNum = GetUserPermissionParse.commonData.data.userNum;
				System.out.println("status==>" + status);
				System.out.println("userNum==>" + userNum);
				// Status "1" opens MainActivitys with userNum in the map. Any other value,
				// including null, opens CargoActivity.
				if ("1".equals(status)) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("userNum", userNum);
					ExitApplication.getInstance().startActivity(
							Bankroll_list_infoActivity.this, MainActivitys.class, hashMap);
				} else {
					ExitApplication.getInstance().startActivity(Bankroll_list_infoActivity.this,	CargoActivity.class);	
				}
				break;
			}
		}
	};
	
	/**
	 * 切换radiobutton时
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch re-checks its own button and calls distroyContractFilter before leaving. The
		// contract branch calls it only inside its index_sign checks.
		switch (checkedId) {
		case R.id.radio_home:
			RadioButton radio_home = (RadioButton) findViewById(R.id.radio_home);
			radio_home.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this,MainNineActivity.class);
			break;
		case R.id.radio_contract:
			RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);
			radio_contract.setChecked(true);
			String index_sign = (String)ObjectStores.getInst().getObject("index_sign");
			
			if(index_sign == "2")
			{
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,Khfw_indexActivity.class);
			}
			if(index_sign == "1")
			{
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,Contract_filterActivity.class);
			}
			
			// This activity is finished whatever index_sign holds; the other branches do not call
			// finish.
			this.finish();			
			break;

		case R.id.radio_cargo:
			RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);
			radio_cargo.setChecked(true);
			
			BeanFactory.distroyContractFilter();
			
			// The permission request runs off the main thread, and its result string goes back
			// through handler as what 0.
			new Thread(new Runnable() {
				public void run() {
					GetUserPermissionBusi getUserPermission = new GetUserPermissionBusi();
					String result = getUserPermission.postTest(
							(String) ObjectStores.getInst().getObject("BSP_companyCode"),
							(String) ObjectStores.getInst().getObject("memberId"),
							(String) ObjectStores.getInst().getObject("segNo"));
					Message msg = handler.obtainMessage();
					msg.obj = result;
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}).start();
			break;
		case R.id.radio_bankroll:
			RadioButton radio_bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
			radio_bankroll.setChecked(true);
			
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this, BankrollActivity.class);	
			break;
		case R.id.radio_zbs:
			RadioButton radio_zbs = (RadioButton) findViewById(R.id.radio_zbs);
			radio_zbs.setChecked(true);
			
			BeanFactory.distroyContractFilter();
			
			ExitApplication.getInstance().startActivity(this,ZbsActivity.class);
			break;
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		// Drops the view references before the base class teardown.
		hth = null;
		zfse = null;
		djfs = null;
		yffs = null;
		lxfs = null;
		fhfs = null;
		
		super.onDestroy();
	}
}
