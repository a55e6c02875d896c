/*
 * Shows a fixed list of four glossary terms and, when one is tapped, opens MingcCiJieShiTwo with
 * that term's text in the "name" extra, which the next screen uses to pick its explanation rows.
 * The activity registers itself with ExitApplication when it is created. It writes an operation
 * record through DBHelper each time it resumes, and leftAction hands navigation back to
 * ExitApplication.back.
 */
package com.valsalia.logistics.shezhi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.DaoHangActivity;
import com.valsalia.main.ExitApplication;

public class MingChiJieshi extends DaoHangActivity {

	private Button biaoti_button_left;
	private TextView biaoti_text;
	private ListView listView;
	private DBHelper dbHelper;
	private DataBaseFactory db;


	@Override
	protected void onResume() {
		super.onResume();
		// The helper is fetched in onResume rather than onCreate, so an operation record is
		// written every time the screen returns to the front, not only on first launch.
		dbHelper = DataBaseFactory.getInstance(MingChiJieshi.this);
		dbHelper.insertOperation("设置", "设置", "名词解释");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.mingchijieshi);
		biaoti_button_left = (Button) findViewById(R.id.biaoti_button_left);
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		biaoti_button_left.setVisibility(View.VISIBLE);
		biaoti_text.setText("名词解释");
		listView = (ListView) findViewById(R.id.minchi_listview);

		// Items are added in a fixed order, and the click handler relies on it: positions 0 to 3
		// send the same literal text that is added here at that position.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1);

		arrayAdapter.add("库存");
		arrayAdapter.add("物流周期");
		arrayAdapter.add("异常合同");
		arrayAdapter.add("履行率");

		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					Bundle bundle = new Bundle();
					// This text must equal one of the strings MingcCiJieShiTwo compares the extra
					// against, because that comparison is what chooses the list it displays.
					bundle.putString("name", "库存");
					Intent intent = new Intent(MingChiJieshi.this,
							MingcCiJieShiTwo.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (position == 1) {
					Bundle bundle = new Bundle();
					bundle.putString("name", "物流周期");
					Intent intent = new Intent(MingChiJieshi.this,
							MingcCiJieShiTwo.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}

				else if (position == 2) {
					Bundle bundle = new Bundle();
					bundle.putString("name", "异常合同");
					Intent intent = new Intent(MingChiJieshi.this,
							MingcCiJieShiTwo.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}

				else if (position == 3) {
					Bundle bundle = new Bundle();
					bundle.putString("name", "履行率");
					Intent intent = new Intent(MingChiJieshi.this,
							MingcCiJieShiTwo.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}

		});
	}

	/**
	 * 标题栏左键
	 * 
	 * @param v
	 */
	public void leftAction(View v) {
		ExitApplication.getInstance().back(MingChiJieshi.this);
	}
}
