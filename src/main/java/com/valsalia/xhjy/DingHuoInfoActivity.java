package com.valsalia.xhjy;

import android.os.Bundle;
import android.view.View;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

/**
 * 订货信息 of the zone contract screen (AddCTPactActivity): an information page with a back
 * button; it takes no extras and gives no result.
 */
public class DingHuoInfoActivity extends JQActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.caitu_dinghuo_info);
	}

	public void xhjy_choose_back_ButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}
}
