/*
 * Shows in-factory logistics for one contract. onCreate looks up the views, then starts a
 * WuliuBusi request with tab_num 1 for the companyCode and orderNum passed in the launching
 * intent. The reply arrives through uiCallBack, which hands the parsed ChangNeiWuLiuPare to
 * getData; getData fills the header and binds the row list to MyAdapter. Two radio handlers toggle
 * whether that list is shown, and onResume logs a visit each time the screen returns.
 */
package com.valsalia.logistics.hetong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.DaoHangActivity;
import com.valsalia.logistics.req.WuliuBusi;
import com.valsalia.logistics.resp.ChangNeiWuLiuPare;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class ChangneiWuLiuActivity extends DaoHangActivity implements UiCallBack{
	private ListView listView;
	private ProgressDialog progressDialog;
	private RadioButton radioButton1,radioButton2;
	private TextView changnei_wuliu_hetong_num;//合同号
	private TextView changnei_wuliu_two_text;//交货品种
	/**
	 * Rows from the last successful reply, one map per record; MyAdapter reads this field directly
	 * on each call rather than holding its own reference.
	 */
	private ArrayList<HashMap<String, String>> arrayList;//数据
	private Button biaoti_button_left;
	private TextView biaoti_text;
	private DBHelper dbHelper;
	private DataBaseFactory db;

	@Override
	protected void onResume() {
		super.onResume();
		// Fetched on every resume, so leaving and returning records another "厂内物流" visit.
		dbHelper = DataBaseFactory.getInstance(this);
		//插入用户操作表
			dbHelper.insertOperation("首页", "合同进度", "厂内物流");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.changnei_wuliu_activity);
		initView();
		// Runs after initView because getData writes into the views found there.
		testBusi();
	}
	
	/**初始化控件**/
	private void initView(){
		biaoti_button_left = (Button) findViewById(R.id.biaoti_button_left);
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		biaoti_button_left.setVisibility(View.VISIBLE);
		biaoti_text.setText("厂内物流");
		radioButton1 = (RadioButton) findViewById(R.id.changnei_wl_radio1);
		radioButton1.setChecked(true);
		radioButton2 = (RadioButton) findViewById(R.id.changnei_wl_radio2);
		changnei_wuliu_hetong_num = (TextView) findViewById(R.id.changnei_wuliu_hetong_num);
		changnei_wuliu_two_text = (TextView) findViewById(R.id.changnei_wuliu_two_text);
		listView = (ListView) findViewById(R.id.changnei_wuliu_listview);
	}
	/**调用接口获取数据**/
	private void testBusi(){
		// Indeterminate and not cancelable, so the dialog stays up until getData or onDestroy
		// dismisses it.
		progressDialog =ProgressDialog.show(ChangneiWuLiuActivity.this, null, "正在加载数据！", true, false);
		WuliuBusi busi = new WuliuBusi(ChangneiWuLiuActivity.this, this);
		// getExtras() is dereferenced directly, so this screen must be started with an intent that
		// carries these extras.
		busi.companyCode = getIntent().getExtras().getString("companyCode");
		busi.orderNum = getIntent().getExtras().getString("orderNum");
		// This screen sends tab_num 1; ChuChangWuLiuActivity sends 2 with its own request class.
		busi.tab_num = 1;
		busi.iExecute();
	}
	
	@Override
	public void uiCallBack(BaseBusi obj) {
		// Only WuliuBusi replies are handled, and the cast requires getBaseStruct to hold a
		// ChangNeiWuLiuPare.
		if(obj instanceof WuliuBusi){
			WuliuBusi busi =(WuliuBusi)obj;
			ChangNeiWuLiuPare ds =(ChangNeiWuLiuPare)busi.getBaseStruct();
			getData(ds);
			
		}
		
	}
	public void getData(ChangNeiWuLiuPare parse){
		// Dismissed before any check, so the dialog closes on every outcome, data or failure
		// toast.
		progressDialog.dismiss();
		// A null commonData and any status other than "1" end in the same toast, leaving the
		// header and list as they were.
		if(parse.commonData==null){
				CustomMessageShow.getInst().showLongToast(ChangneiWuLiuActivity.this, "服务器无数据返回或者网络异常,请检查！");
		}else{
			if(parse.commonData.status.equals("1")){
				changnei_wuliu_hetong_num.setText(parse.commonData.data.orderNum);
				changnei_wuliu_two_text.setText(parse.commonData.data.ETCP);
				arrayList=parse.commonData.data.arrayList;
				// A fresh adapter is set on each successful reply, so the list shows the arrayList
				// assigned just above.
				MyAdapter adapter=new MyAdapter(ChangneiWuLiuActivity.this);
				listView.setAdapter(adapter);
			}else{
				CustomMessageShow.getInst().showLongToast(ChangneiWuLiuActivity.this, "服务器无数据返回或者网络异常,请检查！");
			}
		}
	}
	/**数据自定义标签**/
	public class ViewHolder{
		TextView changnei_wuliu_zhunfa;//准发
		TextView changnei_wuliu_zhongliang;//重量
		TextView changnei_wuliu_cangku;//仓库
		TextView changnei_wuliu_shijian;//时间
	}
	/**
	 * button1切换
	 */
	public void radioOneAction(View v){
		radioButton1.setChecked(true);
		// The second tab only hides the list.
		listView.setVisibility(View.VISIBLE);
	}
	/**
	 * button2切换
	 */
	public void radioTwoAction(View v){
		// GONE rather than INVISIBLE, so the hidden list leaves no blank space; the adapter stays
		// set, so switching back shows the same rows.
		radioButton2.setChecked(true);
		listView.setVisibility(View.GONE);
	}
	@Override
	protected void onDestroy() {
		// If the screen closes before a reply, the dialog is still showing; dismissing it here
		// keeps its window from leaking.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	/**返回*/
	  public void leftAction(View v){
		  ExitApplication.getInstance().back(ChangneiWuLiuActivity.this);
	  }
	class MyAdapter extends BaseAdapter{
		private LayoutInflater mMyAdapterInflater;
		public MyAdapter(Context context) {
			mMyAdapterInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			// The adapter is created only after getData assigns arrayList, so this count follows
			// that list.
			return arrayList.size();
		}
	
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row map; callers wanting row data must index
			// arrayList.
			return position;
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only a new row inflates its layout and looks up its four TextViews; a recycled row
			// gets its ViewHolder back from the tag.
			if(convertView==null){
				holder=new ViewHolder();
				convertView = mMyAdapterInflater.inflate(R.layout.changnei_wuliu_item, null);
				holder.changnei_wuliu_zhunfa = (TextView) convertView.findViewById(R.id.changnei_wuliu_zhunfa);
				holder.changnei_wuliu_zhongliang = (TextView) convertView.findViewById(R.id.changnei_wuliu_zhongliang);
				holder.changnei_wuliu_cangku = (TextView) convertView.findViewById(R.id.changnei_wuliu_cangku);
				holder.changnei_wuliu_shijian = (TextView) convertView.findViewById(R.id.changnei_wuliu_shijian);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			// Every row is rebound on each call, since a recycled view still shows the previous
			// position's text; the keys readyNo, readyWeight, warehouseName and readyTime fill the
			// four columns.
			holder.changnei_wuliu_zhunfa.setText(arrayList.get(position).get("readyNo"));
			holder.changnei_wuliu_zhongliang.setText(arrayList.get(position).get("readyWeight"));
			holder.changnei_wuliu_cangku.setText(arrayList.get(position).get("warehouseName"));
			holder.changnei_wuliu_shijian.setText(arrayList.get(position).get("readyTime"));
			return convertView;
		}
		
	}
}
