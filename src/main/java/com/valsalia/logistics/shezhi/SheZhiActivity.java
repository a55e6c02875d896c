/*
 * Settings screen: it shows the value from Utils.getVersionName and opens the glossary list when
 * the settings text is tapped. On logout it records the action, calls ExitApplication.clearAll and
 * starts the login screen. The DBHelper fetched in onCreate is reused by onResume and the logout
 * handler to write operation records.
 */
package com.valsalia.logistics.shezhi;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.DaoHangActivity;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.logistics.utils.Utils;
import com.valsalia.main.ExitApplication;

/**
 * 设置选项
 */
public class SheZhiActivity extends DaoHangActivity {
	private TextView shezhi_text;
	private TextView biaoti_text;
	private TextView VersionCode;
	private DBHelper dbHelper;
	private DataBaseFactory db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_shezhi_index);
		// Fetched before anything else, so that onResume, which always follows onCreate, and
		// TuiChuAction find it already set.
		dbHelper = DataBaseFactory.getInstance(SheZhiActivity.this);
		initView();

	}

	private void initView() {
		shezhi_text = (TextView) findViewById(R.id.shezhi_text);
		shezhi_text.setOnClickListener(new MyOnClick());
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		biaoti_text.setText(getResources().getString(
				R.string.main_shezhi_cihuijieshi));
		VersionCode = (TextView) findViewById(R.id.shezhi_banbenhao);
		try {
			// Appending an empty string turns the returned value into a String for setText. If the
			// package lookup throws, the trace is printed and the text keeps whatever the layout
			// gives it.
			VersionCode.setText(Utils.getVersionName(this) + "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public class MyOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ExitApplication.getInstance().startActivity(SheZhiActivity.this,
					MingChiJieshi.class);
		}

	}

	/**
	 * 注销 退出
	 * 
	 * @param v
	 */
	public void TuiChuAction(View v) {
		// 操作记录
		dbHelper.insertOperation("设置", "退出", "退出");
		// 退出应用程序
		ExitApplication.getInstance().clearAll();
		// 进入登录页面
		ExitApplication.getInstance().startActivity(this, Login_indexActivity.class);
	}

	@Override
	protected void onResume() {

		// The RadioButton is made focusable in touch mode before super.onResume runs; an operation
		// record is then written on every resume.
		RadioButton rb = (RadioButton) findViewById(R.id.hangbanRadioButton);
		rb.setFocusableInTouchMode(true);
		super.onResume();
		dbHelper.insertOperation("设置", "设置", "设置");

	}

}
