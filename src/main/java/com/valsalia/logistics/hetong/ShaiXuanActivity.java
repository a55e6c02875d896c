/*
 * Builds a filter screen with four fixed rows (contract category, supplier, sales variety,
 * transport mode) and a search box for a contract or resource number. On create it shows a
 * blocking progress dialog and starts a ShaiXuanBusi request with dates saved in preferences.
 * uiCallBack hands the parsed reply to getData, which dismisses the dialog and replaces the four
 * option lists. Tapping a row opens ShaiXuanTwoActivity with that row's list, and the description
 * it returns is written into the row through MyAdapter.updateView. The confirm button maps each
 * shown description back to its CODEVALUE and opens HeTongJingDuActivity with those codes and the
 * search text.
 */
package com.valsalia.logistics.hetong;

import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.DaoHangActivity;
import com.valsalia.logistics.req.ShaiXuanBusi;
import com.valsalia.logistics.resp.ShaiXuanParse;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class ShaiXuanActivity extends DaoHangActivity  implements UiCallBack{
	
	
	private ListView listView;
	/**
	 * Row labels, whose order fixes row positions 0 to 3. The click listener, reightAction and the
	 * adapter's texts array all index rows by these positions.
	 */
	private static final String[] shaixuan = { "合同分类", "供应商", "销售品种", "运输方式" };
	private MyAdapter adapter;
	private Button button1;
	private Button button2;
	private TextView biaoti_text;
	private RadioGroup bottomRadioGroup;
	private RadioButton hetong_radio;
	private RadioButton ziyuan_radio;
	private EditText main_hetong_sos;
	private ProgressDialog progressDialog;
	private TextView main_shaixuan_line_two;
	/**
	 * Option lists from the reply, each entry keyed by CODEDESC and CODEVALUE: 1 holds suppliers,
	 * 2 sales varieties, 3 contract categories and 4 transport modes. They start empty and getData
	 * replaces them.
	 */
	private ArrayList<HashMap<String, String>> arrayList1;
	private ArrayList<HashMap<String, String>> arrayList2;
	private ArrayList<HashMap<String, String>> arrayList3;
	private ArrayList<HashMap<String, String>> arrayList4;
	/**
	 * Holds the description last returned by the picker; onActivityResult sets it and updateView
	 * copies it into the row.
	 */
	private String result = "";
	private DataBaseFactory db;
	private DBHelper dbHelper;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picker closed without a choice delivers null data, so data.getExtras() throws and the
		// catch leaves every row unchanged. For a pick on row 2 the request code is 3, and
		// updateView(2) receives the text.
		try {
			result = data.getExtras().getString("result");
			// request codes are the clicked row position + 1
			adapter.updateView(requestCode - 1);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.shaixuan_activity);		
		listView = (ListView) findViewById(R.id.shaixuan_listview);
		bottomRadioGroup = (RadioGroup) findViewById(R.id.bottomRadioGroup);
		SharedPreferences preferences = getSharedPreferences("Shuaixuan", Context.MODE_PRIVATE);
		// The bottom navigation group is shown only when the daohang flag in the Shuaixuan
		// preferences is true. Otherwise it keeps the visibility set in the layout.
		boolean daohang = preferences.getBoolean("daohang", false);
		if (daohang) {
			bottomRadioGroup.setVisibility(View.VISIBLE);
		}
		hetong_radio = (RadioButton) findViewById(R.id.hetong_radio);
		hetong_radio.setChecked(true);
		ziyuan_radio = (RadioButton) findViewById(R.id.ziyuan_radio);
		main_hetong_sos = (EditText) findViewById(R.id.main_hetong_sos);
		main_shaixuan_line_two = (TextView) findViewById(R.id.main_shaixuan_line_two);
		
		// The label defaults to the sales contract number mode to match hetong_radio being
		// checked. reightAction later sends this label as sosdata.
		main_shaixuan_line_two.setText("销售合同号");
		arrayList1 = new ArrayList<HashMap<String, String>>();
		arrayList2 = new ArrayList<HashMap<String, String>>();
		arrayList3 = new ArrayList<HashMap<String, String>>();
		arrayList4 = new ArrayList<HashMap<String, String>>();
		
		
		button1 = (Button) findViewById(R.id.biaoti_button_left);
		button2 = (Button) findViewById(R.id.biaoti_button_reight);
		button2.setBackgroundResource(R.drawable.button_wangcheng_selextor);
		button1.setVisibility(Button.VISIBLE);
		button2.setVisibility(Button.VISIBLE);
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		biaoti_text.setText("筛选");
		testBusi();
		adapter = new MyAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Each branch sends a code from 1 to 4 and the list under the key
				// ShaiXuanTwoActivity reads for that code. Row 0 pairs with arrayList3, row 1 with
				// arrayList1, row 2 with arrayList2 and row 3 with arrayList4, and the request
				// code is position + 1.
				if (position == 0) {
					Intent intent = new Intent();
					intent.setClass(ShaiXuanActivity.this, ShaiXuanTwoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("code", 1);
					bundle.putSerializable("arrayList3", arrayList3);
					intent.putExtras(bundle);
					startActivityForResult(intent, position + 1);
				}
				if (position == 1) {
					Intent intent = new Intent();
					intent.setClass(ShaiXuanActivity.this,ShaiXuanTwoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("code", 2);
					bundle.putSerializable("arrayList1", arrayList1);
					intent.putExtras(bundle);
					startActivityForResult(intent, position + 1);
				}
				if (position == 2) {
					Intent intent = new Intent();
					intent.setClass(ShaiXuanActivity.this, ShaiXuanTwoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("code", 3);
					bundle.putSerializable("arrayList2", arrayList2);
					Log.d("ShaiXuanActivity.OnCreat", ""+ arrayList3.size() + "s");
					intent.putExtras(bundle);
					startActivityForResult(intent, position + 1);
				}
				if (position == 3) {
					Intent intent = new Intent();
					intent.setClass(ShaiXuanActivity.this, ShaiXuanTwoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("code", 4);
					bundle.putSerializable("arrayList4", arrayList4);
					intent.putExtras(bundle);
					startActivityForResult(intent, position + 1);
				}
			}
		});
	}

	
	
	/**
	 * Switches the search box to sales contract numbers. The label text is what reightAction
	 * passes as sosdata, so it names the field being searched.
	 */
	public void HeTongNumAction(View v){
		hetong_radio.setChecked(true);
		main_shaixuan_line_two.setText("销售合同号");
	}
	
	/**
	 * Works like HeTongNumAction but selects the steel mill resource number mode.
	 */
	public void ZiYuanNumAction(View v){
		ziyuan_radio.setChecked(true);
		main_shaixuan_line_two.setText("钢厂资源号");
	}
	
	
	public void leftAction(View v) {
		ExitApplication.getInstance().back(this);
	}

	public void reightAction(View v) {
		// replace each selected description with its code value
		String hetong = adapter.getitemText(0);
		// The loop has no break, so when several entries share the description the last match
		// wins. With no match, for example an unset row giving "", the shown text itself is sent.
		for (int i = 0; i < arrayList3.size(); i++) {
			if (arrayList3.get(i).get("CODEDESC").equals(hetong)) {
				hetong = arrayList3.get(i).get("CODEVALUE");
			}			
		}
		String gongying = adapter.getitemText(1);
		for (int i = 0; i < arrayList1.size(); i++) {
			if (arrayList1.get(i).get("CODEDESC").equals(gongying)) {
				gongying = arrayList1.get(i).get("CODEVALUE");
			}
		}
		String xiaos = adapter.getitemText(2);
		for (int i = 0; i < arrayList2.size(); i++) {
			if (arrayList2.get(i).get("CODEDESC").equals(xiaos)) {
				xiaos = arrayList2.get(i).get("CODEVALUE");
			}
		}
		String yunshu = adapter.getitemText(3);
		for (int i = 0; i < arrayList4.size(); i++) {
			if (arrayList4.get(i).get("CODEDESC").equals(yunshu)) {
				yunshu = arrayList4.get(i).get("CODEVALUE");
			}
		}
		Log.d("hetong", hetong);
		Log.d("gongying", gongying);
		Log.d("xiaos", xiaos);
		Log.d("yunshu", yunshu);
		// The typed number is upper-cased before it is sent as sosdataval, with the mode label as
		// sosdata; into names this activity as the caller.
		String edit1 = main_hetong_sos.getText().toString().toUpperCase();
		String edit2 = main_shaixuan_line_two.getText().toString();
		String sosdata = edit2;
		String sosdataval = edit1;
		Bundle bundle = new Bundle();
		bundle.putString("sosdata", sosdata);
		bundle.putString("sosdataval", sosdataval);
		bundle.putString("into", "ShaiXuanActivity");
		bundle.putString("innrerUnitId", gongying);
		bundle.putString("prodCode", xiaos);
		bundle.putString("tab_num", hetong);
		bundle.putString("trnpModeCode", yunshu);
		Intent intent = new Intent(this, HeTongJingDuActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void testBusi() {
		// The dialog is indeterminate and cannot be cancelled. getData dismisses it after
		// the search reply arrives, or onDestroy does.
		progressDialog = ProgressDialog.show(this, null, "正在加载数据！", true, false);
		// search_start and search_end come from the savaData preferences and default to empty
		// strings when never saved.
		SharedPreferences saving = getSharedPreferences("savaData", Context.MODE_PRIVATE);
		ShaiXuanBusi busi = new ShaiXuanBusi(this, this);
		busi.search_start = saving.getString("search_start", "");
		busi.search_end = saving.getString("search_end", "");
		busi.iExecute();
	}

	/**
	 * Adapter for the four fixed rows. texts keeps each row's chosen description, null until a row
	 * is picked, so getView can redraw it when a row is rebound.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater mMyAdapterInflater;
		private String[] texts = new String[shaixuan.length];

		public MyAdapter(Context context) {
			mMyAdapterInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return shaixuan.length;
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
			// The value is stored before the view is touched, so the row still shows it on its
			// next getView if no child view is found. With first visible position 0 and itemIndex
			// 2, child 2 is updated directly.
			texts[itemIndex] = result;
			int visiblePosition = listView.getFirstVisiblePosition();
			if (itemIndex - visiblePosition >= 0) {
				View view = listView.getChildAt(itemIndex - visiblePosition);
				ViewHolder holder = (ViewHolder) view.getTag();
				holder.textView2 = (TextView) view.findViewById(R.id.shaixuan_item_t_text);
				holder.textView2.setText(result);
			}
		}
		public String getitemText(int item) {
			// Reads a row's shown text, using the same position-to-child conversion as updateView.
			// When the row is not shown it returns the value last stored for that row.
			int visiblePosition = listView.getFirstVisiblePosition();
			String texttwo = texts[item] == null ? "" : texts[item];
			if (item - visiblePosition >= 0) {
				View view = listView.getChildAt(item - visiblePosition);
				if (view == null) {
					return texttwo;
				}
				
				ViewHolder holder = (ViewHolder) view.getTag();
				holder.textView2 = (TextView) view.findViewById(R.id.shaixuan_item_t_text);
				texttwo = holder.textView2.getText().toString();
				
			}
			return texttwo;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mMyAdapterInflater.inflate(R.layout.shaixuan_item, null);
				holder.textView1 = (TextView) convertView.findViewById(R.id.shaixuan_item_text);
				holder.textView2 = (TextView) convertView.findViewById(R.id.shaixuan_item_t_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The row's stored choice, null before one is made, goes in the second text view
			// beside the fixed label.
			holder.textView2.setText(texts[position]);
			holder.textView1.setText(shaixuan[position]);
			return convertView;
		}
	}

	public class ViewHolder {
		TextView textView1, textView2;
	}
	@Override
	public void uiCallBack(BaseBusi obj) {
		// Only ShaiXuanBusi replies are handled; their parsed body is a ShaiXuanParse.
		if (obj instanceof ShaiXuanBusi) {
			ShaiXuanBusi busi = (ShaiXuanBusi) obj;
			ShaiXuanParse ds = (ShaiXuanParse) busi.getBaseStruct();
			getData(ds);
		}
	}
	
	public void getData(ShaiXuanParse parse) {
		// The dialog is dismissed before any check, so a failed reply also unblocks the screen.
		progressDialog.dismiss();
		try {
			// A missing commonData and any status other than "1" give the same network-error toast
			// and keep the current lists.
			if (parse.commonData == null) {
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
			} else if (!parse.commonData.status.equals("1")) {
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
			}else{
				// Lists are replaced only when data and innrer exist. The assignments run in
				// order, so a missing sale, tab or trnp section throws partway through, leaving
				// the earlier lists replaced, and the catch shows the empty-data toast.
				if(parse.commonData.data!=null&&parse.commonData.data.innrer!=null){
					arrayList1 = parse.commonData.data.innrer.innrerarrayList;
					arrayList2 = parse.commonData.data.sale.salearrayList;
					arrayList3 = parse.commonData.data.tab.tabarrayList;
					arrayList4 = parse.commonData.data.trnp.trnparrayList;
				}
			}
		} catch (Exception e) {
			CustomMessageShow.getInst().showLongToast(this, "返回数据为空");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen resumes it records an operation entry with the three page labels
		// through DBHelper.
		dbHelper = DataBaseFactory.getInstance(this);  
		dbHelper.insertOperation("首页", "合同进度", "筛选");
	}

	@Override
	protected void onDestroy() {
		// Dismisses a dialog that is still showing when the activity ends before the reply
		// arrives.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
