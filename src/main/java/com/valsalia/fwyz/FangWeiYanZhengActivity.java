package com.valsalia.fwyz;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

/**
 * 防伪验证: offers the quality-certificate QR check (scanner, then the check screen) and the
 * authenticity query form.
 */
public class FangWeiYanZhengActivity extends JQActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fangwei_yanzheng_layout);
		ExitApplication.getInstance().addActivity(this);
	}

	// 质保书二维码: the scanner hands a QR scan on to the certificate check
	public void zbsCodeAction(View v) {
		SharedPreferences.Editor editor = getSharedPreferences("scanType", MODE_PRIVATE).edit();
		editor.putString("scanTypeSave", "二维码");
		editor.commit();
		ExitApplication.getInstance().startActivity(this, CaptureActivity.class);
	}

	// 防伪查询
	public void fangweiQueryAction(View v) {
		ExitApplication.getInstance().startActivity(this, AuthenticityActivity.class);
	}

	public void backButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}
}
