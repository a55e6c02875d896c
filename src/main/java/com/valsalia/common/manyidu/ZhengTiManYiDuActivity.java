/*
 * Shows the overall-impression layout, which is not registered with ExitApplication.
 * ManYiDuAction2 goes on to GangCaiZhiLiangOne, and ManYiDuAction1 does nothing.
 */
package com.valsalia.common.manyidu;

import android.os.Bundle;
import android.view.View;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

public class ZhengTiManYiDuActivity extends JQActivity
{

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhengti_yingxiang);
	}

	public void ManYiDuAction1(View v)
	{
	}

	// 的下一步
	public void ManYiDuAction2(View v)
	{

		ExitApplication.getInstance().startActivity(ZhengTiManYiDuActivity.this,
				GangCaiZhiLiangOne.class);
	}

}
