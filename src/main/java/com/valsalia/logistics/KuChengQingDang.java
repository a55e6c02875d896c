/*
 * Shows an inventory list screen. onCreate opens a blocking progress dialog and runs
 * KuCunBianHuaBusi; its result comes back through uiCallBack into getData. getData closes the
 * dialog and splits the returned records into two lists by recordSourceSys. It then selects the
 * first list as arrayList3 and binds MyAdapter to the ListView. The two tab handlers point
 * arrayList3 at one list or the other, refresh the adapter and log the action through DBHelper,
 * while MyAdapter reads arrayList3 on every call.
 */
package com.valsalia.logistics;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.req.KuCunBianHuaBusi;
import com.valsalia.logistics.resp.KuCunBianHuaPare;
import com.valsalia.main.ExitApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/***
 * 库存清单页面
 * */
public class KuChengQingDang extends DaoHangActivity implements UiCallBack {
	private Button button1;
	private TextView biaoti_text;
	private ListView qingdan_listview;
	private ArrayList<HashMap<String, String>> arrayList;
	private ProgressDialog dialog;
	private DBHelper dbHelper;
	private DataBaseFactory db;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.kucheng_qingdang);
		// The tab handlers use dbHelper without a null check, so it is assigned here before any
		// click can arrive.
		dbHelper = DataBaseFactory.getInstance(this);
		initView();
		// initView runs first because getData later binds the adapter to qingdan_listview.
		testBusi();
	}

	private void initView() {
		button1 = (Button) findViewById(R.id.biaoti_button_left);
		button1.setVisibility(View.VISIBLE);
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		biaoti_text.setText("库存清单");
		qingdan_listview= (ListView) findViewById(R.id.qingdan_listview);
	}

	/**
	 * The dialog is indeterminate and not cancelable (true, false), so it stays up until getData
	 * dismisses it.
	 */
	private void testBusi() {
		dialog = ProgressDialog.show(this, null, "正在加载数据！",
				true, false);
		KuCunBianHuaBusi busi = new KuCunBianHuaBusi(this, this);
		busi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		if (obj instanceof KuCunBianHuaBusi) {
			KuCunBianHuaBusi busi = (KuCunBianHuaBusi) obj;
			KuCunBianHuaPare ds = (KuCunBianHuaPare) busi.getBaseStruct();
			getData(ds);
		}
	}

	private ArrayList<HashMap<String, String>> arrayList1;
	private ArrayList<HashMap<String, String>> arrayList2;
	private ArrayList<HashMap<String, String>> arrayList3;
	private MyAdapter adapter;

	public void getData(KuCunBianHuaPare parse) {
		// The dialog is dismissed before any check so that both the error toasts and the success
		// path close it.
		dialog.dismiss();
		if (parse.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this,
					"服务器无数据返回或者网络异常,请检查！");
		} else {
			// 1代表有数据返回
			String status = parse.commonData.status;
			// Only status "1" means data; any other status shows the same toast as a missing
			// response.
			if (status.equals("1")) {
				//库存量
				arrayList = parse.commonData.data.ordersList.arrayList;
				arrayList1=new ArrayList<HashMap<String,String>>();
				arrayList2=new ArrayList<HashMap<String,String>>();
				// Records whose recordSourceSys equals "产成品出厂库存" go to arrayList1 and all others
				// to arrayList2. For example, three records with sources that value, B and C give
				// arrayList1 one entry and arrayList2 two. Each copy keeps the same nine keys.
				for(int i=0;i<arrayList.size();i++){
					if(arrayList.get(i).get("recordSourceSys").equals("产成品出厂库存")){
						HashMap<String,String> hashMap=new HashMap<String,String>();
						hashMap.put("curInventory", arrayList.get(i).get("curInventory"));
						hashMap.put("location", arrayList.get(i).get("location"));
						hashMap.put("stockName", arrayList.get(i).get("stockName"));
						hashMap.put("recordSourceSys", arrayList.get(i).get("recordSourceSys"));
						hashMap.put("phone", arrayList.get(i).get("phone"));
						hashMap.put("time", arrayList.get(i).get("time"));
						hashMap.put("warehouseType", arrayList.get(i).get("warehouseType"));
						hashMap.put("stockId", arrayList.get(i).get("stockId"));
						hashMap.put("stoCapacity", arrayList.get(i).get("stoCapacity"));
						arrayList1.add(hashMap);
					}else{
						HashMap<String,String> hashMap=new HashMap<String,String>();
						hashMap.put("curInventory", arrayList.get(i).get("curInventory"));
						hashMap.put("location", arrayList.get(i).get("location"));
						hashMap.put("stockName", arrayList.get(i).get("stockName"));
						hashMap.put("recordSourceSys", arrayList.get(i).get("recordSourceSys"));
						hashMap.put("phone", arrayList.get(i).get("phone"));
						hashMap.put("time", arrayList.get(i).get("time"));
						hashMap.put("warehouseType", arrayList.get(i).get("warehouseType"));
						hashMap.put("stockId", arrayList.get(i).get("stockId"));
						hashMap.put("stoCapacity", arrayList.get(i).get("stoCapacity"));
						arrayList2.add(hashMap);
					}
				}
				// The first tab, arrayList1, is shown by default after each response, whichever
				// tab was selected before.
				getArrary(true);
				adapter=new MyAdapter(this);
				qingdan_listview.setAdapter(adapter);
				
			} else {
				CustomMessageShow.getInst().showLongToast(this,
						"服务器无数据返回或者网络异常,请检查！");
			}
		}
	}
	
	/**
	 * true selects arrayList1 and false selects arrayList2. arrayList3 ends up referring to that
	 * same list object rather than a copy.
	 */
	public void getArrary(boolean b){
		arrayList3=new ArrayList<HashMap<String,String>>();
		if(b){
			arrayList3=arrayList1;
		}else{
			arrayList3=arrayList2;
		}
	}
	
	/**
	 * Rows come from arrayList3 on every call, so switching tabs needs only getArrary plus
	 * notifyDataSetChanged, not a new adapter.
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mMyAdapterInflater;

		public MyAdapter(Context context) {
			this.mMyAdapterInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return arrayList3.size();
		}

		@Override
		public Object getItem(int position) {
			// The position itself is returned here, not the row's map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the TextViews cached in the ViewHolder tag, so findViewById runs
			// once per inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mMyAdapterInflater.inflate(
						R.layout.kucheng_qingdan_item, null);
				holder.qingdang_item_ckname = (TextView) convertView
						.findViewById(R.id.qingdang_item_ckname);
				holder.qingdang_item_ck = (TextView) convertView
						.findViewById(R.id.qingdang_item_ck);
				holder.qingdang_item_ckliang = (TextView) convertView
						.findViewById(R.id.qingdang_item_ckliang);
				holder.qingdang_item_tell = (TextView) convertView
						.findViewById(R.id.qingdang_item_tell);
				holder.qingdang_item_address = (TextView) convertView
						.findViewById(R.id.qingdang_item_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Numbering is one-based: position 0 shows "1.仓库：".
			holder.qingdang_item_ckname.setText((position + 1) + ".仓库：");
			DecimalFormat decimalFormat=new DecimalFormat("0.000");
			// curInventory is parsed as a double and shown with three decimals plus 吨, e.g. "12.5"
			// becomes "12.500吨".
			holder.qingdang_item_ckliang.setText(decimalFormat.format(Double.valueOf(arrayList3.get(position).get("curInventory")))+"吨");
			holder.qingdang_item_ck.setText(arrayList3.get(position).get("stockName"));
			holder.qingdang_item_tell.setText(arrayList3.get(position).get("phone"));
			holder.qingdang_item_address.setText(arrayList3.get(position).get("location"));

			return convertView;
		}
	}

	/**
	 * Holds the five row TextViews, stored as the row view's tag.
	 */
	public class ViewHolder {

		TextView qingdang_item_ckname;
		TextView qingdang_item_ck;
		TextView qingdang_item_ckliang;
		TextView qingdang_item_tell;
		TextView qingdang_item_address;
	}

	public void leftAction(View v) {
		ExitApplication.getInstance().back(this);
	}
	
	/**
	 * If pressed before getData has run, adapter and arrayList1 are still null, so only the
	 * selection and the log entry happen.
	 */
	public void ChuChangAction(View v) {
		getArrary(true);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		dbHelper.insertOperation("首页", "库存变化", "产成品出厂库存");
		
	}
	
	/**
	 * Same as ChuChangAction, but shows arrayList2 and logs the "区域风险实物库存" label.
	 */
	public void ShiWuAction(View v) {
		getArrary(false);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		dbHelper.insertOperation("首页", "库存变化", "区域风险实物库存");
	}
	
	
	
}
