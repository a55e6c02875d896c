/*
 * Reuses the selection layout as an empty-result screen: onCreate hides the title's screen button
 * and the list, and shows the relat_xuanzhe panel in their place.
 */
package com.valsalia.jgxx;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

public class NoneDataActivity extends JQActivity
{
	private Button new_title_screen_button;
	private ListView listView;
	private RelativeLayout relat_xuanzhe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuanzhe);
		ExitApplication.getInstance().addActivity(this);

		new_title_screen_button = (Button) findViewById(R.id.new_title_screen_button);
		new_title_screen_button.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.activity_xuanzhe_list);
		listView.setVisibility(View.GONE);
		relat_xuanzhe = (RelativeLayout) findViewById(R.id.relat_xuanzhe);
		// The hidden list and the shown panel occupy the same layout, so only the panel is seen.
		relat_xuanzhe.setVisibility(View.VISIBLE);

	}
	// 返回首页
	public void backButtonAction(View v)
	{
		// Calls ExitApplication's back and then finishes this activity.
		ExitApplication.getInstance().back(this);
		finish();
	}
}
