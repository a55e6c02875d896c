/*
 * Single-choice picker whose mode comes from the "xuanzhe" extra. Most modes read their entries
 * straight from an intent extra. "pricequerypz" loads them through PriceQuerysBusi, and uiCallBack
 * passes the result to updateNoticeLists. The chosen text lives in defaultsum, which
 * SumListAdapter compares against each row to draw the tick. screenButtonAction writes the choice
 * to the "xuanzheback" preferences under mode-specific keys. It then either opens
 * PriceQueryActivity with the loaded sub-lists or goes back.
 */
package com.valsalia.jgxx;

import android.app.AlertDialog;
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
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.fwyz.PriceQueryActivity;
import com.valsalia.fwyz.PriceQuerysBusi;
import com.valsalia.fwyz.PriceQuerysParse;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class XuanZheActivity extends JQActivity implements UiCallBack{
	private ListView listView;
	private TextView activity_xuanzhe_pingzhong;
	private ArrayList<String> listdata;
	/**
	 * Text of the selected entry; rows are matched by equal text, so duplicate strings would all
	 * show as checked.
	 */
	private String defaultsum;
	private String type;
	/**
	 * Position of the last tap; only the listener set in onCreate updates it.
	 */
	private int num = 0;
	private ProgressDialog dialog;
	/**
	 * Display names paired index by index with the codes in sublistVal, both taken from one
	 * response row.
	 */
	private ArrayList<String> sublist;
	private ArrayList<String> sublistVal;
	private String listval ="";
	private RelativeLayout layout; 
	/**
	 * Sub-products of the last response row that had any, each map holding "val" and "valDescCn".
	 */
	private  ArrayList<HashMap<String, Object>> subProductList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuanzhe);
		ExitApplication.getInstance().addActivity(this);
		listdata = new ArrayList<String>();
		dialog = new ProgressDialog(this);
		dialog.setCancelable(false);
		// 设置ProgressDialog滚动条
		dialog.setIndeterminate(true);
		// 设置ProgressDialog提示信息
		dialog.setMessage("数据加载中...");
		
		
		layout = (RelativeLayout) findViewById(R.id.relat_xuanzhe);
		listView = (ListView) findViewById(R.id.activity_xuanzhe_list);
		type = getIntent().getExtras().getString("xuanzhe");
		activity_xuanzhe_pingzhong = (TextView) findViewById(R.id.activity_xuanzhe_pingzhong);

		// An unknown mode leaves listdata as the empty list created above; a missing extra key
		// yields a null list, and the resulting exception hides the list and shows the empty
		// layout.
		try {
			if (type.equals("pingzhong")) {
				listdata = getIntent().getExtras()
						.getStringArrayList("PingZhongList");
				activity_xuanzhe_pingzhong.setText("品种");
			} else if (type.equals("paihao")) {
				listdata = getIntent().getExtras().getStringArrayList(
						"PaiHaoList");
				activity_xuanzhe_pingzhong.setText("牌号");
			}else if(type.equals("pricequerypz")){
				listval = getIntent().getExtras().getString("listval");
				activity_xuanzhe_pingzhong.setText("品种");
				// No list is built here; the dialog stays up until the query answers in
				// uiCallBack.
				testBusi(listval);
			}else if(type.equals("pricequeryph")){
				listdata = getIntent().getExtras().getStringArrayList("pqpaihaodata");
				activity_xuanzhe_pingzhong.setText("牌号");
			}else if(type.equals("pricequeryHD")){
				listdata = getIntent().getExtras().getStringArrayList("hdpaihaodata");
				activity_xuanzhe_pingzhong.setText("厚度");
			}else if(type.equals("pricequeryKD")){
				listdata = getIntent().getExtras().getStringArrayList("kdpaihaodata");
				activity_xuanzhe_pingzhong.setText("宽度");
			}
			// pricequerypz skips this setup because updateNoticeLists builds the adapter once data
			// arrives.
			if(!type.equals("pricequerypz")){
			// Only the width and thickness modes swap to the empty layout with a toast; other
			// empty modes show an empty list.
			if (listdata.size() == 0) {
				if(type.equals("pricequeryKD")){
					listView.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					Toast.makeText(this, "没有对应的宽度", Toast.LENGTH_LONG).show();
				}
				if(type.equals("pricequeryHD")){
					listView.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					Toast.makeText(this, "没有对应的厚度", Toast.LENGTH_LONG).show();
				}
				
			}

			// The first entry is preselected, which matches num's starting value of 0, so
			// confirming without a tap returns entry 0.
			if (listdata.size() > 0) {
				defaultsum = listdata.get(0);
				
			} else {
				defaultsum = "";
			}
			final SumListAdapter adapter = new SumListAdapter(this, defaultsum);
			listView.setAdapter(adapter);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					num = arg2;

					defaultsum = listdata.get(arg2);
					
					// Redraws so the tick moves to the row whose text equals the new defaultsum.
					adapter.notifyDataSetChanged();

				}
			});
			
			
			
			}
			

		} catch (Exception e) {
			listView.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
	}

	
	//获取品种相关数据
	public void testBusi(String val) {
		dialog.show();
		getSharedPreferences("PriceVal", Context.MODE_PRIVATE);
		// This activity is the callback, so the query's result comes back through uiCallBack.
		PriceQuerysBusi pqsBusi = new PriceQuerysBusi(this, XuanZheActivity.this);
		pqsBusi.val = val;
		pqsBusi.cmd = "queryProductPriceStruct";
		pqsBusi.methodName = "queryProductPriceStruct";
		pqsBusi.iExecute();
	}

	//更新品种列表
	public void uiCallBack(BaseBusi obj) {

		// The dialog is dismissed for any finished request, whatever its type.
		dialog.dismiss();
		if (obj instanceof PriceQuerysBusi) {
			PriceQuerysBusi busi = ((PriceQuerysBusi) obj);
			PriceQuerysParse ds = (PriceQuerysParse) busi.getBaseStruct();
			updateNoticeLists(ds);
		}
	}
		//=====更新品种列表 ========
		public void updateNoticeLists(PriceQuerysParse shParse){
			try {
				// Three empty outcomes: no commonData gives a toast, and a null or empty product
				// list gives the "empty data" dialog.
				if (shParse.commonData == null) {
					CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");

				} else {

					if (shParse.getProlist() == null) {

						new AlertDialog.Builder(this).setMessage("返回数据为空！！！")
								.setNegativeButton("确定", null).show();

					} else {
						if(shParse.getProlist().size() > 0){
							for(int i = 0;i<shParse.getProlist().size();i++){
								
								PriceQuerysParse.prodCodeData rowdata = shParse
										.getProlist().get(i);
								
								// Each row with a non-empty seqlist replaces sublist and
								// sublistVal, so the last such row decides what screenButtonAction
								// passes on.
								if(rowdata.seqNumList.seqlist.size()>0){
									sublist = new ArrayList<>();
									sublistVal = new ArrayList<String>();
									for(int j =0;j<rowdata.seqNumList.seqlist.size();j++){
										sublist.add(rowdata.seqNumList.seqlist.get(j).valDescCn);
										sublistVal.add(rowdata.seqNumList.seqlist.get(j).val);
									}
								}
								
								// Also replaced per row. For example, row A with 2 sub-products
								// followed by row B with 3 leaves only B's 3 entries.
								if(rowdata.subProductList.sublist.size()>0){
								subProductList = new ArrayList<>();
									for(int j =0;j<rowdata.subProductList.sublist.size();j++){
									
									HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
									hashMap2.put("val", rowdata.subProductList.sublist.get(j).val);
									hashMap2.put("valDescCn", rowdata.subProductList.sublist.get(j).valDescCn);
									subProductList.add(hashMap2);
									}
								}
							}
							
							
							// The field starts null and stays so when no row had sub-products.
							if (subProductList == null) {
								new AlertDialog.Builder(this).setMessage("返回数据为空！！！")
								.setNegativeButton("确定", null).show();
								return;
							}
							// listdata is still the empty list from onCreate in this mode, so it
							// ends up holding exactly the sub-product names.
							for(int i = 0;i<subProductList.size();i++){
								
								listdata.add(subProductList.get(i).get("valDescCn").toString());
								
								Log.d("listdata=======>", subProductList.get(i).get("valDescCn").toString());

							}
							
							if (listdata.size() > 0) {
								defaultsum = listdata.get(0);
							} else {
								defaultsum = "";
							}
							final SumListAdapter adapter = new SumListAdapter(this, defaultsum);
							listView.setAdapter(adapter);
							listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1,
										int arg2, long arg3) {
									// num is not updated here, and the pricequerypz branch of
									// screenButtonAction stores no index.
									defaultsum = listdata.get(arg2);
									
									adapter.notifyDataSetChanged();

								}
							});
							
							
						}else{
							new AlertDialog.Builder(this).setMessage("返回数据为空！！！")
							.setNegativeButton("确定", null).show();
						}

					}
				}
				
				
			} catch (Exception e) {
				System.out.println(e);
				listView.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				
			}
		}


	/**
	 * Each mode writes its choice under its own keys. Only "pingzhong" and "paihao" also record
	 * "where".
	 */
	public void screenButtonAction(View v) {
		SharedPreferences ps = getSharedPreferences("xuanzheback",
				Context.MODE_PRIVATE);
		// 获取编辑器
		SharedPreferences.Editor editor = ps.edit();
		if (type.equals("pingzhong")) {

			editor.putString("where", "pingzhong");
			editor.putString("pzbackstr", defaultsum);
			editor.putInt("pznum", num);
		} else if (type.equals("paihao")) {

			editor.putString("where", "paihao");
			editor.putString("phbackstr", defaultsum);
			editor.putInt("phnum", num);
		}else if(type.equals("pricequerypz")){
			editor.putString("pqpzbackstr", defaultsum);
		}else if(type.equals("pricequeryph")){
			editor.putString("pqphbackstr", defaultsum);
			editor.putInt("pqphnum", num);
		}else if(type.equals("pricequeryHD")){
			editor.putString("pqhdbackstr", defaultsum);
		}else if(type.equals("pricequeryKD")){
			editor.putString("pqkdbackstr", defaultsum);
		}
		// commit writes synchronously, so the values are stored before the next screen reads them.
		editor.commit();
		
		//将品种数据传递到价格查询页面
		if(type.equals("pricequerypz")){
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("sublist", sublist);
			bundle.putStringArrayList("sublistVal", sublistVal);
			bundle.putString("listvals", listval);
			Intent intent = new Intent(this, PriceQueryActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}else{
			// Every other mode returns through ExitApplication; finish below runs in both cases.
			ExitApplication.getInstance().back(XuanZheActivity.this);
		}

	
		finish();
	}

	public void backButtonAction(View v) {
		finish();
	}

	/**
	 * Reads the outer listdata and defaultsum on every call, so after notifyDataSetChanged it
	 * reflects the current list and selection.
	 */
	public class SumListAdapter extends BaseAdapter {
		private Context context;

		public SumListAdapter(Context context, String defaultsum) {
			this.context = context;
		}

		public int getCount() {
			return listdata.size();
		}

		public Object getItem(int position) {
			return listdata.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse the holder stored in the tag, which avoids repeating
			// findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_item_single_choice, null);
				holder.TextRechargeSum = (TextView) convertView.findViewById(R.id.list_item_text);
				holder.checkbox = (CheckBox) convertView
						.findViewById(R.id.defaultsum);
				convertView.setTag(holder);
			} else {
				
				holder = (ViewHolder) convertView.getTag();
			}
			convertView.setBackgroundResource(R.drawable.item_bg);
			// Selection is decided by text equality, not position, so it survives the list being
			// rebuilt with the same strings.
			if (listdata.get(position).equals(defaultsum)) {
				holder.TextRechargeSum.setSelected(true);
				if (!holder.checkbox.isChecked())
					holder.checkbox.setChecked(true); // 选中之后显示tick
			} else {
				holder.TextRechargeSum.setSelected(false);
				if (holder.checkbox.isChecked())
					holder.checkbox.setChecked(false); // 未选中隐藏tick
			}

			holder.TextRechargeSum.setText(listdata.get(position));
			return convertView;
		}

		class ViewHolder {
			TextView TextRechargeSum;
			CheckBox checkbox;
		}
	}
}
