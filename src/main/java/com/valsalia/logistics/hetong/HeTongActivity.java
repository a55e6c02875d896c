/*
 * Contract search screen. Pressing Enter in the search box trims and uppercases the typed number,
 * saves it in a comma-separated history in the "hetongjilu" preferences, and opens
 * HeTongJingDuActivity with orderNum and into="HeTongActivity". Saved numbers are listed in a
 * ListView, and tapping one opens the same screen for that number. onRestart rebuilds the list so
 * new searches appear. The title bar's right button stores a "daohang" flag before opening
 * ShaiXuanActivity.
 */
package com.valsalia.logistics.hetong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalia.R;
import com.valsalia.logistics.DaoHangActivity;
import com.valsalia.logistics.utils.Utils;
import com.valsalia.main.ExitApplication;

public class HeTongActivity extends DaoHangActivity
{
	private EditText main_hetong_sos;
	private TextView biaoti_text;

	private ListView main_hetong_listview;
	private SharedPreferences sp;
	/**
	 * Backs the current adapter, and onItemClick indexes it by position. setListView replaces the
	 * array and the adapter together, so the two stay aligned.
	 */
	private String[] histories;
	private ArrayAdapter adapter;
	private RadioButton zongheRadioButton;
	private Button biaoti_button_reight;

	@Override
	protected void onRestart()
	{
		// reload the saved history so newly searched numbers show up
		setListView();
		super.onRestart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_hetong_index);
		initView();
		setListView();

	}

	private void initView()
	{
		sp = getSharedPreferences("hetongjilu", MODE_PRIVATE);
		main_hetong_sos = (EditText) findViewById(R.id.main_hetong_sos);
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		biaoti_text.setText("合同");
		main_hetong_listview = (ListView) findViewById(R.id.main_hetong_listview);
		biaoti_button_reight = (Button) findViewById(R.id.biaoti_button_reight);
		biaoti_button_reight.setVisibility(View.VISIBLE);
		biaoti_button_reight.setBackgroundResource(R.drawable.btn_bg);
		biaoti_button_reight.setText("高级查询");
		main_hetong_sos.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent e)
			{

				// Only a hardware Enter key-down triggers a search. When the event is null, or on
				// key-up, the method returns false and nothing is searched.
				if (e != null && e.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& e.getAction() == KeyEvent.ACTION_DOWN)
				{

					dosearch();
					return true;
				}
				return false;
			}
		});

		main_hetong_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						Bundle bundle = new Bundle();
						bundle.putString("into", "HeTongActivity");
						// The position maps straight into histories because the adapter was built
						// from this same array.
						bundle.putString("orderNum", histories[position]);
						Intent intent = new Intent(HeTongActivity.this,
								HeTongJingDuActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
	}

	private void setListView()
	{
		jiLuXianShi();
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, histories);

		main_hetong_listview.setAdapter(adapter);
	}

	private void jiLuXianShi()
	{
		// History is stored as "newest,older,". split drops the trailing empty piece, so "B2,A1,"
		// gives ["B2","A1"]. With nothing saved, the list is empty.
		String saved = sp.getString("history", "");
		histories = saved.length() == 0 ? new String[0] : saved.split(",");
	}

	private void dosearch()
	{
		// Uppercasing makes "ab12" and "AB12" the same history entry.
		String editstr = main_hetong_sos.getText().toString().trim()
				.toUpperCase();
		if (TextUtils.isEmpty(editstr))
		{
			Toast.makeText(this, "您输入的合同号不能为空", Toast.LENGTH_SHORT).show();
		} else
		{
			Bundle bundle = new Bundle();
			bundle.putString("orderNum", editstr);
			bundle.putString("into", "HeTongActivity");
			Intent intent = new Intent(this, HeTongJingDuActivity.class);
			intent.putExtras(bundle);
			// The entry is saved before the next screen starts, so onRestart finds it when the
			// user comes back.
			saveHistory("history", editstr);
			Utils.hideInputMethod(main_hetong_sos, this);
			startActivity(intent);
		}
	}

	private void saveHistory(String field, String text)
	{

		String longhistory = sp.getString(field, "");
		// A comma is added before the stored string and the text is wrapped in commas, so only
		// whole entries match. With "AB12,C3," stored, searching "B12" checks ",AB12,C3," for
		// ",B12,", finds no match and prepends it. Searching "C3" matches, so the entry stays
		// where it is rather than moving to the front.
		if (!("," + longhistory).contains("," + text + ","))
		{
			StringBuilder sb = new StringBuilder(longhistory);
			sb.insert(0, text + ",");
			// The value is written under the fixed key "history", which equals field because the
			// only caller passes that key. commit writes synchronously.
			sp.edit().putString("history", sb.toString()).commit();
		}
	}

	public void reightAction(View v)
	{
		SharedPreferences preferences = getSharedPreferences("Shuaixuan", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("daohang", true);
		// commit stores the flag synchronously, before ShaiXuanActivity is started.
		editor.commit();

		ExitApplication.getInstance().startActivity(this,
				ShaiXuanActivity.class);
	}

	@Override
	protected void onResume()
	{
		// The radio button is found again and checked on every resume, so the selection resets
		// whenever this screen comes back.
		zongheRadioButton = (RadioButton) findViewById(R.id.zongheRadioButton);
		zongheRadioButton.setChecked(true);
		super.onResume();
	}

}
