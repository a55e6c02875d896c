/*
 * Shows the app version and sends the three buttons on to other screens. changeAction treats the
 * user as logged in when any of the XH_reStr, IEC_reStr or BGZX_reStr objects in ObjectStores
 * equals "1". It then writes "qiehuan" under index in the index_mark preferences and opens
 * More_change. Otherwise it writes "gd" and opens the login screen. commit runs before the start,
 * so the mark is on disk when the next screen opens.
 */
package com.valsalia.gd;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.common.jqhttp.Utils;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.service.MessageSetting;

/**
 * 更多：切换服务单元、消息设置、当前版本
 */
public class More_indexActivity extends JQActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		ExitApplication.getInstance().addActivity(this);
		TextView textVersion = (TextView) findViewById(R.id.textversion);
		try {
			textVersion.setText("当前版本：" + Utils.getVersionName(this));
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package name leaves the label without a number instead of ending onCreate.
			textVersion.setText("当前版本：");
		}
	}

	/**
	 * 切换服务单元；未登录时先登录，登录后回到本页
	 */
	public void changeAction(View v) {
		String XH_reStr = (String) ObjectStores.getInst().getObject("XH_reStr");
		String IEC_reStr = (String) ObjectStores.getInst().getObject("IEC_reStr");
		String BGZX_reStr = (String) ObjectStores.getInst().getObject("BGZX_reStr");
		SharedPreferences sp = getSharedPreferences("index_mark", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// "1".equals is safe when an object was never stored, since a null value counts as not
		// logged in.
		if ("1".equals(XH_reStr) || "1".equals(IEC_reStr) || "1".equals(BGZX_reStr)) {
			editor.putString("index", "qiehuan");
			// commit writes at once, not in the background like apply, so the value is there
			// before the new screen starts.
			editor.commit();
			ExitApplication.getInstance().startActivity(this, More_change.class);
		} else {
			editor.putString("index", "gd");
			editor.commit();
			ExitApplication.getInstance().startActivity(this, Login_indexActivity.class);
		}
	}

	/**
	 * 消息设置（推送开关、历史消息）
	 */
	public void messageSettingAction(View v) {
		ExitApplication.getInstance().startActivity(this, MessageSetting.class);
	}

	public void backButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}
}
