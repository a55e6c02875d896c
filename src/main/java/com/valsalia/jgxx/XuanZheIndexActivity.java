/*
 * Lists product variety descriptions from the "pingzhongvalDescCn" extra. The "pingzhongval" extra
 * must hold the matching codes in the same order and length. Tapping a row saves its description
 * in the "xuanzheval" preferences. It then opens XuanZheActivity in "pricequerypz" mode with the
 * code at the same index, and that activity loads the sub-products for it.
 */
package com.valsalia.jgxx;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

import java.util.List;

public class XuanZheIndexActivity extends JQActivity {
	private ListView listView;
	private List<String> list;
	private List<String> listval;
	private Button new_title_screen_button;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuanzhe);
		ExitApplication.getInstance().addActivity(this);
        list = getIntent().getStringArrayListExtra("pingzhongvalDescCn");
        listval = getIntent().getStringArrayListExtra("pingzhongval");
		listView = (ListView) findViewById(R.id.activity_xuanzhe_list);
		new_title_screen_button = (Button) findViewById(R.id.new_title_screen_button);
		// Hidden because tapping a row is itself the confirmation on this screen.
		new_title_screen_button.setVisibility(View.GONE);
		
		
		
		listView.setAdapter(new ArrayAdapter<String>(XuanZheIndexActivity.this,R.layout.xuanzhe_index_item, R.id.list_index_item_text,list));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						

						
						SharedPreferences ps = getSharedPreferences("xuanzheval",
								MODE_PRIVATE);
						// 获取编辑器
						SharedPreferences.Editor editor = ps.edit();
							// The display text is stored here, while the code at the same index is
							// what goes to the next screen.
							editor.putString("pingzhongval", list.get(arg2));
						
						editor.commit();
						Bundle bundle = new Bundle();
						Intent intent = new Intent(XuanZheIndexActivity.this,XuanZheActivity.class);

						bundle.putString("listval", listval.get(arg2));
						// This mode makes XuanZheActivity query the server instead of reading a
						// list from extras.
						bundle.putString("xuanzhe", "pricequerypz");
						intent.putExtras(bundle);
						XuanZheIndexActivity.this.startActivity(intent);
					}
				});
	}
	


	public void backButtonAction(View v) {
		// Returns through ExitApplication before finishing this screen.
		ExitApplication.getInstance().back(XuanZheIndexActivity.this);
		finish();
	}

}
