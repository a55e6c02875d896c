/*
 * Shows the options of one filter category as a list and returns the tapped option's description
 * to the caller. onCreate reads code from the intent extras to choose the title and which list
 * extra to read, and these keys must match what ShaiXuanActivity sends. Tapping a row marks it
 * with the check image, sets RESULT_OK with the CODEDESC under result, and finishes. Leaving
 * through leftAction sets no result.
 */
package com.valsalia.logistics.hetong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.logistics.DaoHangActivity;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class ShaiXuanTwoActivity extends DaoHangActivity {

	
	private ListView listView;
	private MyAdapter adapter;
	private Button button1;
	private TextView biaoti_text;
	private RadioGroup bottomRadioGroup;
	private ArrayList<HashMap<String, String>> arrayList;
	private int code;
	/**
	 * Set true on a tap; updateView shows the row's image only when it is true.
	 */
	private boolean isxz = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.shaixuan_two_activity);
		listView = (ListView) findViewById(R.id.shaixuan__two_listview);
		button1 = (Button) findViewById(R.id.biaoti_button_left);
		button1.setVisibility(Button.VISIBLE);
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		bottomRadioGroup = (RadioGroup) findViewById(R.id.bottomRadioGroup);
		SharedPreferences preferences = getSharedPreferences("Shuaixuan", Context.MODE_PRIVATE);
		boolean daohang = preferences.getBoolean("daohang", false);
		if (daohang) {
			bottomRadioGroup.setVisibility(View.VISIBLE);
		}		
		// Codes 1 to 4 map to arrayList3, arrayList1, arrayList2 and arrayList4 in that order,
		// matching the rows of ShaiXuanActivity.
		code = getIntent().getExtras().getInt("code");
		if (code == 1) {
			biaoti_text.setText("合同分类");
			arrayList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("arrayList3");
		} else if (code == 2) {
			biaoti_text.setText("供应商");
			arrayList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("arrayList1");
		} else if (code == 3) {
			biaoti_text.setText("销售品种");
			arrayList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("arrayList2");

		} else if (code == 4) {
			biaoti_text.setText("运输方式");
			arrayList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("arrayList4");
		}
		Log.d("ShaiXuanTwoActivity.OnCreat",""+arrayList.size()+"s");
		adapter = new MyAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// isxz is set before updateView so the tapped row's image is made visible before
				// the screen closes. The description sent back is what the caller writes into its
				// row and later maps to a CODEVALUE.
				isxz = true;
				adapter.updateView(position);
				Intent intent = new Intent();
				intent.putExtra("result", arrayList.get(position).get("CODEDESC"));
				setResult(RESULT_OK, intent);
				ShaiXuanTwoActivity.this.finish();
			}
		});
	}
	
	/**
	 * Goes back without calling setResult, so the caller gets a cancelled result with no data.
	 */
	public void leftAction(View v) {
		ExitApplication.getInstance().back(this);
	}


	@Override
	protected void onResume() {
		// On every resume the zongheRadioButton in the bottom group is checked before the base
		// class resumes.
		RadioButton radio1 = (RadioButton) findViewById(R.id.zongheRadioButton);
		radio1.setChecked(true);
		super.onResume();
	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater mMyAdapterInflater;

		public MyAdapter(Context context) {
			mMyAdapterInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			// The row count follows the received list, so an empty list shows no rows.
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void updateView(int itemIndex) {
			int visiblePosition = listView.getFirstVisiblePosition();
			// The list position is converted to a child index by subtracting the first visible
			// position, as ShaiXuanActivity's adapter does. For example, position 5 with first
			// visible position 3 is child 2.
			if (itemIndex - visiblePosition >= 0) {
				View view = listView.getChildAt(itemIndex - visiblePosition);
				ViewHolder holder = (ViewHolder) view.getTag();
				holder.imageView = (ImageView) view.findViewById(R.id.shaixuan_item_two_image);
				if(isxz){
					holder.imageView.setVisibility(View.VISIBLE);
				}else{
					holder.imageView.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mMyAdapterInflater.inflate(R.layout.shaixuan_item_two, null);
				holder.textView = (TextView) convertView.findViewById(R.id.shaixuan_item_two_text);
				holder.imageView = (ImageView) convertView.findViewById(R.id.shaixuan_item_two_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the description is bound here; the image keeps whatever visibility the layout
			// or updateView gave it.
			holder.textView.setText(arrayList.get(position).get("CODEDESC"));
			return convertView;
		}
	}

	public class ViewHolder {
		TextView textView;
		ImageView imageView;
	}
}
