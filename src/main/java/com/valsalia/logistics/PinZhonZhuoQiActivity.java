/*
 * Shows a paged list of product periods with pull-to-refresh and load-more. The first page comes
 * from PinZhongZhouBusi, and later pages come from PinZhongzhuoTwoBusi using CURRENTPAGE. Both
 * replies go through getData, with isLoadMore telling them apart. A first page replaces arrayList
 * and the adapter, while later pages are copied in row by row and appended. Each row compares
 * actual with planned days for leaving the factory and for transit, both as a signed day
 * difference and as a two-value bar.
 */
package com.valsalia.logistics;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.refreshview.TXProgressBar;
import com.valsalia.logistics.refreshview.XListView;
import com.valsalia.logistics.req.PinZhongZhouBusi;
import com.valsalia.logistics.req.PinZhongzhuoTwoBusi;
import com.valsalia.logistics.resp.WuLiuZhuoQiPare;
import com.valsalia.main.ExitApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 品种周期
 * 
 * @Title: PinZhonZhuoQiActivity.java
 * @Package com.valsalia.logistics
 */
public class PinZhonZhuoQiActivity extends DaoHangActivity implements UiCallBack, XListView.IXListViewListener {
	private ProgressDialog progressDialog;
	private MyAdapter adapter;
	private ArrayList<HashMap<String, String>> arrayList;
	/**
	 * Set from the first reply and raised by onLoadMore before each page request. A failed page
	 * lowers it again, so the same page is asked for next time: for example, page 1 loaded, 2
	 * requested and failed, back to 1.
	 */
	private int CURRENTPAGE;
	private DataBaseFactory db;
	private DBHelper dbHelper;
	private Button biaoti_button_left;
	private TextView biaoti_text;
	private XListView pinzhong_zuoqi_listview;
	/**
	 * The search range is read again on every request, so a range saved elsewhere applies on the
	 * next load.
	 */
	SharedPreferences preferences;

	protected void onResume() {
		super.onResume();
		dbHelper = DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("首页", "物流周期", "品种周期");
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.pinzhon_zuoqi);
		preferences = getSharedPreferences("savaData", Context.MODE_PRIVATE);
		pinzhong_zuoqi_listview = (XListView) findViewById(R.id.pingzhon_zuoqi_listview);
		biaoti_button_left = (Button) findViewById(R.id.biaoti_button_left);
		biaoti_button_left.setVisibility(View.VISIBLE);
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		biaoti_text.setText("品种周期");
		// Turns load-more on and registers this activity, so the list calls onRefresh and
		// onLoadMore.
		pinzhong_zuoqi_listview.setPullLoadEnable(true);
		pinzhong_zuoqi_listview.setXListViewListener(this);
		testBusi("");

	}

	public void leftAction(View v) {
		ExitApplication.getInstance().back(this);
	}

	/**
	 * @Title: testBusi
	 * @Description 品种周期数据
	 * @return void
	 */
	private void testBusi(String action) {
		// A pull-to-refresh skips the modal dialog, since the list shows its own refresh header.
		if (!action.equals("刷新")) {
			progressDialog = ProgressDialog.show(this, null, "正在加载数据！", true, false);
		}
		PinZhongZhouBusi busi = new PinZhongZhouBusi(this, this);
		busi.search_start = preferences.getString("search_start", "");
		busi.search_end = preferences.getString("search_end", "");
		// Always asks for tab 1.
		busi.tab_num = 1;
		busi.iExecute();
	}

	/**
	 * @Title: testBusisx
	 * @Description 加载更多数据
	 * @return void
	 */
	private void testBusisx() {
		PinZhongzhuoTwoBusi busi = new PinZhongzhuoTwoBusi(this, this);
		// CURRENTPAGE is the page the first reply reported, raised by onLoadMore before this call.
		// A value of 0 is never sent and leaves the request's own default in place.
		if (CURRENTPAGE != 0) {
			busi.current_page = CURRENTPAGE;
		}
		busi.search_start = preferences.getString("search_start", "");
		busi.search_end = preferences.getString("search_end", "");
		busi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		if (obj instanceof PinZhongZhouBusi) {
			PinZhongZhouBusi busi = (PinZhongZhouBusi) obj;
			WuLiuZhuoQiPare ds = (WuLiuZhuoQiPare) busi.getBaseStruct();
			getData(ds, false);
		}

		// Both request types share getData, and the flag decides whether the rows replace the list
		// or are appended to it.
		if (obj instanceof PinZhongzhuoTwoBusi) {
			PinZhongzhuoTwoBusi busi = (PinZhongzhuoTwoBusi) obj;
			WuLiuZhuoQiPare ds = (WuLiuZhuoQiPare) busi.getBaseStruct();
			getData(ds, true);
		}

	}

	/**
	 * @Title: getData
	 * @Description 品种周期列表数据处理
	 * @param parse
	 * @return void
	 */
	public void getData(WuLiuZhuoQiPare parse, boolean isLoadMore) {
		progressDialog.dismiss();
		// Both the refresh and load-more indicators stop on every reply, whether it succeeded or
		// failed.
		onLoad();
		if (parse.commonData == null) {
			if (isLoadMore) CURRENTPAGE--;
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
		} else {
			if (parse.commonData.status.equals("1")) {
				if (isLoadMore) {
					// A later page can arrive when the first load failed and no adapter exists; an
					// empty list is started so those rows still show.
					if (adapter == null) {
						arrayList = new ArrayList<HashMap<String, String>>();
						adapter = new MyAdapter(this);
						pinzhong_zuoqi_listview.setAdapter(adapter);
					}
					// Only the five keys the row view reads are copied into new maps, which are
					// appended to arrayList.
					ArrayList<HashMap<String, String>> arrayList1 = parse.commonData.data.ordersList.arrayList;
					for (int i = 0; i < arrayList1.size(); i++) {
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("outFactoryPeriods", arrayList1.get(i).get("outFactoryPeriods"));
						hashMap.put("planOutFactPeriods", arrayList1.get(i).get("planOutFactPeriods"));
						hashMap.put("onTheWayPeriods", arrayList1.get(i).get("onTheWayPeriods"));
						hashMap.put("planWayPeriods", arrayList1.get(i).get("planWayPeriods"));
						hashMap.put("prodCodeName", arrayList1.get(i).get("prodCodeName"));
						arrayList.add(hashMap);
					}
					adapter.notifyDataSetChanged();
					onLoad();
				} else {
					arrayList = parse.commonData.data.ordersList.arrayList;
					// The server sends the page number as text; a value that is not numeric makes
					// Integer.valueOf throw.
					CURRENTPAGE = Integer.valueOf(parse.commonData.data.CURRENTPAGE);
					onLoad();
					adapter = new MyAdapter(this);
					pinzhong_zuoqi_listview.setAdapter(adapter);
					// A fresh first page turns load-more back on before the size check below
					// decides again.
					pinzhong_zuoqi_listview.setPullLoadEnable(true);
				}
				// The server is taken to send pages of 5 rows. A total that is empty or not a
				// multiple of 5 means the last page has arrived, so load-more is switched off. For
				// example, 10 rows keeps it on and 12 turns it off. A first page turns it on again.
				if (arrayList.size() % 5 != 0 || arrayList.size() == 0) {
					pinzhong_zuoqi_listview.setPullLoadEnable(false);
				}
			} else {
				if (isLoadMore) CURRENTPAGE--;
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
			}
		}
	}

	/**
	 * @Title: ww
	 * @Description 保留一位小数
	 * @param d
	 * @return Double
	 */
	public Double ww(Double d) {
		DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
		Double result = Double.valueOf(df.format(d));
		return result;
	}

	/**
	 * Ends both list animations and sets the shown refresh time to a fixed label.
	 */
	private void onLoad() {
		pinzhong_zuoqi_listview.stopRefresh();
		pinzhong_zuoqi_listview.stopLoadMore();
		pinzhong_zuoqi_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Empty the rows before reloading. A successful reply then swaps in the new first page.
		// The list is still null when the first load failed.
		if (arrayList != null) {
			// The adapter reads this same list, so it is notified right after the clear to keep
			// the count in step.
			arrayList.clear();
			adapter.notifyDataSetChanged();
		}
		testBusi("刷新");
	}

	@Override
	public void onLoadMore() {
		// Raised before the request; getData lowers it again if the page fails.
		CURRENTPAGE++;
		testBusisx();
	}

	/**
	 * Caches the row's two labels, two difference texts and two bars in the row's tag.
	 */
	public class ViewHolder {
		TextView zuoqi_item_hetong_num;
		TextView zuoqi_item_hetong_name;
		TextView zhuoqi_chuchang_right_text;// 出厂差值
		TextView zhuoqi_zaitu_right_text;// 在途差值
		TXProgressBar zuoqi_item_seekbar1;
		TXProgressBar zuoqi_item_seekbar2;
	}

	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mMyAdapterInflater;

		public MyAdapter(Context context) {
			mMyAdapterInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the row map; rows are read from arrayList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		// 复用convertView，加快显示
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mMyAdapterInflater.inflate(R.layout.zuoqi_item, null);
				holder.zhuoqi_zaitu_right_text = (TextView) convertView.findViewById(R.id.zhuoqi_zaitu_right_text);
				holder.zhuoqi_chuchang_right_text = (TextView) convertView.findViewById(R.id.zhuoqi_chuchang_right_text);
				holder.zuoqi_item_seekbar1 = (TXProgressBar) convertView.findViewById(R.id.zuoqi_item_seekbar1);
				holder.zuoqi_item_seekbar2 = (TXProgressBar) convertView.findViewById(R.id.zuoqi_item_seekbar2);
				holder.zuoqi_item_hetong_name = (TextView) convertView.findViewById(R.id.zuoqi_item_hetong_name);
				holder.zuoqi_item_hetong_num = (TextView) convertView.findViewById(R.id.zuoqi_item_hetong_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// One-based numbering: position 0 shows as "1.".
			holder.zuoqi_item_hetong_name.setText((position + 1) + ".品种名称：");
			holder.zuoqi_item_hetong_num.setText(arrayList.get(position).get("prodCodeName"));

			String outFactoryPeriods = arrayList.get(position).get("outFactoryPeriods");
			String onTheWayPeriods = arrayList.get(position).get("onTheWayPeriods");
			String planOutFactPeriods = arrayList.get(position).get("planOutFactPeriods");
			String planWayPeriods = arrayList.get(position).get("planWayPeriods");

			// Actual minus planned days. All four values must be numeric strings, or
			// Double.valueOf throws. For example, actual 12 and planned 10 give 2.0, shown as
			// "+2.0天".
			Double reight1 = Double.valueOf(outFactoryPeriods) - Double.valueOf(planOutFactPeriods);
			Double reight2 = Double.valueOf(onTheWayPeriods) - Double.valueOf(planWayPeriods);

			// Negative values already carry their minus sign. Zero and positive values get "+", so
			// a difference of 0 shows as "+0.0天".
			if (reight1 < 0) {
				holder.zhuoqi_chuchang_right_text.setText(ww(reight1) + "天");
			} else {
				holder.zhuoqi_chuchang_right_text.setText("+" + ww(reight1) + "天");
			}
			if (reight2 < 0) {
				holder.zhuoqi_zaitu_right_text.setText(ww(reight2) + "天");
			} else {
				holder.zhuoqi_zaitu_right_text.setText("+" + ww(reight2) + "天");
			}

			Double outFactoryPeriods1 = Double.valueOf(outFactoryPeriods);
			Double onTheWayPeriods1 = Double.valueOf(onTheWayPeriods);
			Double planOutFactPeriods1 = Double.valueOf(planOutFactPeriods);
			Double planWayPeriods1 = Double.valueOf(planWayPeriods);
			// The bar's maximum is 110% of the larger of actual and planned, so both marks fit
			// with room to spare. For example, planned 10 and actual 8 give
			// ww(11.000000000000002), which is 11.0.
			if (outFactoryPeriods1 < planOutFactPeriods1) {
				holder.zuoqi_item_seekbar1.setMax(ww(planOutFactPeriods1 * 1.1));
			} else {
				holder.zuoqi_item_seekbar1.setMax(ww(outFactoryPeriods1 * 1.1));
			}

			if (onTheWayPeriods1 < planWayPeriods1) {
				holder.zuoqi_item_seekbar2.setMax(ww(planWayPeriods1 * 1.1));
			} else {
				holder.zuoqi_item_seekbar2.setMax(ww(onTheWayPeriods1 * 1.1));
			}
			// The first value is the plan and the second the actual, each also labelled with its
			// raw value, such as "10.0天".
			holder.zuoqi_item_seekbar1.setProgress(planOutFactPeriods1);
			holder.zuoqi_item_seekbar1.setProgress2(outFactoryPeriods1);
			holder.zuoqi_item_seekbar1.setJidutext(planOutFactPeriods1 + "天");
			holder.zuoqi_item_seekbar1.setJidutext2(outFactoryPeriods1 + "天");

			holder.zuoqi_item_seekbar2.setProgress(planWayPeriods1);
			holder.zuoqi_item_seekbar2.setProgress2(onTheWayPeriods1);
			holder.zuoqi_item_seekbar2.setJidutext(planWayPeriods1 + "天");
			holder.zuoqi_item_seekbar2.setJidutext2(onTheWayPeriods1 + "天");
			return convertView;
		}
	}

	@Override
	protected void onDestroy() {
		// A loading dialog still showing is dismissed before the activity is destroyed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
