/*
 * Shows one option list of a filter screen and returns the chosen text. onCreate reads code from
 * the intent, titles the page from TITLES and lists the extras list named "arrayList" plus code.
 * Tapping an entry puts that entry in the result and closes the page.
 */
package com.valsalia.xhjy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;

/**
 * Picker of the colour-coated zone filter (CaiTuShaiXuanActivity). Extra "code" (1 to 4) names the
 * option list "arrayList"+code (spec, zinc layer, coat structure, paint type); the tapped text
 * goes back as extra "result" with RESULT_OK.
 */
public class ShaiXuanTwoActivity extends JQActivity {

	/**
	 * Indexed by code minus one, so code must be 1 to 4. For example, code 3 titles the page 涂层结构
	 * and reads arrayList3.
	 */
	private static final String[] TITLES = { "规格", "锌层", "涂层结构", "涂料类型" };

	private ArrayList<String> arrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.shaixuan_twos_activity);
		// A caller that sends no code gets 1, which means the first title and arrayList1.
		int code = getIntent().getIntExtra("code", 1);
		((TextView) findViewById(R.id.biaoti_text)).setText(TITLES[code - 1]);
		arrayList = getIntent().getExtras().getStringArrayList("arrayList" + code);
		ListView listView = (ListView) findViewById(R.id.shaixuan__two_listview);
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, arrayList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// This list has no header row, so position is the index into arrayList directly.
				intent.putExtra("result", arrayList.get(position));
				// The result is set before the page goes back, so the caller receives RESULT_OK
				// together with the tapped text.
				setResult(RESULT_OK, intent);
				ExitApplication.getInstance().back(ShaiXuanTwoActivity.this);
			}
		});
	}

	/**
	 * Going back through this button sets no result here.
	 */
	public void leftAction(View v) {
		ExitApplication.getInstance().back(this);
	}
}
