/*
 * Shows out-of-factory logistics for one contract. onCreate looks up the views and starts a
 * ChuChangWuLiuBusi request with tab_num 2 for the companyCode and orderNum from the launching
 * intent. The reply comes back through uiCallBack to getData, which fills the contract header and
 * binds one list row per record. Each row starts collapsed, with a tappable trigger that reveals
 * an extra section, and that expanded state is reset whenever the row view is rebound. onResume
 * logs a visit into the operation table, and onDestroy closes a dialog still showing.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.DaoHangActivity;
import com.valsalia.logistics.req.ChuChangWuLiuBusi;
import com.valsalia.logistics.resp.ChuChangWuLiuPare;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class ChuChangWuLiuActivity extends DaoHangActivity implements UiCallBack{
	private ProgressDialog progressDialog;
	private TextView chuchang_wuliu_hetong_num;//合同号
	private TextView chuchang_wuliu_two_text;	//交货品种
	private ListView listview;
	/**
	 * Records from the last successful reply; MyAdapter reads this field directly on each call.
	 */
	private ArrayList<HashMap<String, String>> arrayList;//数据
	private Button biaoti_button_left;
	private TextView biaoti_text;
	private DataBaseFactory db;
	private DBHelper dbHelper;

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume records one "出厂物流" visit in the operation table, so leaving and returning
		// logs again.
		dbHelper = DataBaseFactory.getInstance(this);
		//插入用户操作表
			dbHelper.insertOperation("首页", "合同进度", "出厂物流");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.chuchang_wuliu_activity);
		initView();
		// Runs after initView, since getData writes to the views found there.
		testBusi();
	}
	
	/**初始化控件**/
	private void initView(){
		chuchang_wuliu_hetong_num = (TextView) findViewById(R.id.chuchang_wuliu_hetong_num);
		chuchang_wuliu_two_text = (TextView) findViewById(R.id.chuchang_wuliu_two_text); 
		listview = (ListView) findViewById(R.id.chuchang_wuliu_listview);
		biaoti_button_left = (Button) findViewById(R.id.biaoti_button_left);
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		biaoti_button_left.setVisibility(View.VISIBLE);
		biaoti_text.setText("出厂物流");
	}
	/**调用接口获取数据**/
	private void testBusi(){
		// Not cancelable. getData or onDestroy dismisses it, so a callback for another request
		// type leaves it open.
		progressDialog =ProgressDialog.show(ChuChangWuLiuActivity.this, null, "正在加载数据！", true, false);
		ChuChangWuLiuBusi busi = new ChuChangWuLiuBusi(ChuChangWuLiuActivity.this, this);
		// getExtras() is dereferenced directly, so this screen must be started with an intent
		// carrying these extras.
		busi.companyCode = getIntent().getExtras().getString("companyCode");
		busi.orderNum = getIntent().getExtras().getString("orderNum");
		// This screen sends tab_num 2; the in-factory screen sends 1 through its own request
		// class.
		busi.tab_num = 2;
		busi.iExecute();
	}
	
	@Override
	public void uiCallBack(BaseBusi obj) {
		// Only ChuChangWuLiuBusi replies reach getData, and the cast requires the base struct to
		// be a ChuChangWuLiuPare.
		if(obj instanceof ChuChangWuLiuBusi){
			ChuChangWuLiuBusi busi =(ChuChangWuLiuBusi)obj;
			ChuChangWuLiuPare ds =(ChuChangWuLiuPare)busi.getBaseStruct();
			getData(ds);
			
		}
		
	}
	public void getData(ChuChangWuLiuPare parse){
		// Closed before any check, so every outcome, data or toast, ends the loading state.
		progressDialog.dismiss();
		// Missing parsed data and a status other than "1" show the same toast and leave the screen
		// unchanged.
		if(parse.commonData==null){
				CustomMessageShow.getInst().showLongToast(ChuChangWuLiuActivity.this, "服务器无数据返回或者网络异常,请检查！");
		}else{
			if(parse.commonData.status.equals("1")){
				chuchang_wuliu_hetong_num.setText(parse.commonData.data.orderNum);
				chuchang_wuliu_two_text.setText(parse.commonData.data.ETCP);
				arrayList=parse.commonData.data.arrayList;
				// A new adapter per successful reply makes the list show the arrayList assigned
				// just above.
				MyAdapter adapter=new MyAdapter(ChuChangWuLiuActivity.this);
				listview.setAdapter(adapter);
			}else{
				CustomMessageShow.getInst().showLongToast(ChuChangWuLiuActivity.this, "服务器无数据返回或者网络异常,请检查！");
			}
		}
	}
	/**数据自定义标签**/
	public  class ViewHolder{
		TextView chuchang_wuliu_hetong_num;//合同号
		TextView chuchang_wuliu_hetong_name;//合同号名称
		TextView chuchang_wuliu_chengyun;//承运
		TextView chuchang_wuliu_chengyun_jieshou;//承运接受时间
		TextView chuchang_wuliu_dangqian_jiahuo_weizhi;	//目的地
		TextView chuchang_wuliu_jihualiang;//计划量
		TextView chuchang_wuliu_madan;//码单
		TextView chuchang_wuliu_chuanpi_num;//船皮号
		TextView chuchang_wuliu_shifang_data;//放行日期
		TextView chuchang_wuliu_madan_shengcheng;//码单生成日期
		TextView chuchang_wuliu_kaogang_shijian;//靠港时间
		TextView chuchang_wuliu_chuanpi_fayun;//船皮发运启始日期
		/**
		 * This layout and the yingchang text below form the collapsible pair that MyOnclick
		 * toggles.
		 */
		LinearLayout chuchang_wuliu_yingchang_layout;//应偿布局
		TextView chuchang_wuliu_yingchang;//应偿
	}
	
	
	/**返回*/
	  public void leftAction(View v){
		  ExitApplication.getInstance().back(ChuChangWuLiuActivity.this);
	  }
	
	class MyAdapter extends BaseAdapter{
		private LayoutInflater mMyAdapterInflater;
		/**
		 * Shared by every getView call and overwritten each time, so code that needs one
		 * particular row's holder must capture it, as MyOnclick does through its constructor.
		 */
		ViewHolder holder;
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
			// Returns the position, not the row map.
			return position;
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Only a new row inflates and looks up its fourteen views; a recycled row takes its
			// holder from the tag.
			if(convertView==null){
				holder=new ViewHolder();
				convertView = mMyAdapterInflater.inflate(R.layout.chuchang_wuliu_item, null);
				holder.chuchang_wuliu_hetong_num=(TextView) convertView.findViewById(R.id.chuchang_wuliu_hetong_num);//合同号
				holder.chuchang_wuliu_hetong_name=(TextView) convertView.findViewById(R.id.chuchang_wuliu_hetong_name);//合同号名称
				holder.chuchang_wuliu_chengyun = (TextView) convertView.findViewById(R.id.chuchang_wuliu_chengyun);//承运
				holder.chuchang_wuliu_chengyun_jieshou = (TextView) convertView.findViewById(R.id.chuchang_wuliu_chengyun_jieshou);//承运接受时间
				holder.chuchang_wuliu_dangqian_jiahuo_weizhi = (TextView) convertView.findViewById(R.id.chuchang_wuliu_dangqian_jiahuo_weizhi);	//目的地
				holder.chuchang_wuliu_jihualiang = (TextView) convertView.findViewById(R.id.chuchang_wuliu_jihualiang);//计划量
				holder.chuchang_wuliu_madan = (TextView) convertView.findViewById(R.id.chuchang_wuliu_madan);//码单
				holder.chuchang_wuliu_chuanpi_num = (TextView) convertView.findViewById(R.id.chuchang_wuliu_chuanpi_num);//船皮号
				holder.chuchang_wuliu_shifang_data = (TextView) convertView.findViewById(R.id.chuchang_wuliu_shifang_data);//放行日期
				holder.chuchang_wuliu_madan_shengcheng = (TextView) convertView.findViewById(R.id.chuchang_wuliu_madan_shengcheng);//码单生成日期
				holder.chuchang_wuliu_kaogang_shijian = (TextView) convertView.findViewById(R.id.chuchang_wuliu_kaogang_shijian);//靠港时间
				holder.chuchang_wuliu_chuanpi_fayun = (TextView) convertView.findViewById(R.id.chuchang_wuliu_chuanpi_fayun);//船皮发运启始日期
				holder.chuchang_wuliu_yingchang = (TextView) convertView.findViewById(R.id.chuchang_wuliu_yingchang);//应偿
				holder.chuchang_wuliu_yingchang_layout = (LinearLayout) convertView.findViewById(R.id.chuchang_wuliu_yingchang_layout);//应偿布局
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
				// Every field is rewritten on each call, because a recycled view still carries the
				// text of whatever position it showed before; the contract-number field shows the
				// record's voucherNum.
				holder.chuchang_wuliu_hetong_num.setText(arrayList.get(position).get("voucherNum"));
				holder.chuchang_wuliu_chengyun.setText(arrayList.get(position).get("tproviderName"));
				holder.chuchang_wuliu_chengyun_jieshou.setText(arrayList.get(position).get("recordExeRectime"));
				holder.chuchang_wuliu_dangqian_jiahuo_weizhi.setText(arrayList.get(position).get("destSpotName"));
				holder.chuchang_wuliu_jihualiang.setText(arrayList.get(position).get("planWeight"));
				holder.chuchang_wuliu_madan.setText(arrayList.get(position).get("putoutWeight"));
				holder.chuchang_wuliu_chuanpi_num.setText(arrayList.get(position).get("shipLotNoM"));
				holder.chuchang_wuliu_shifang_data.setText(arrayList.get(position).get("releaseDate"));
				holder.chuchang_wuliu_madan_shengcheng.setText(arrayList.get(position).get("putoutDate"));
				holder.chuchang_wuliu_kaogang_shijian.setText(arrayList.get(position).get("timeMoveRqrCmpl"));
				holder.chuchang_wuliu_chuanpi_fayun.setText(arrayList.get(position).get("truckStartTime"));
				// The label numbers rows from 1: position 0 reads "1.合同号：" and position 4 reads
				// "5.合同号：".
				holder.chuchang_wuliu_hetong_name.setText((position+1)+".合同号：");
				// Collapse is forced on every bind, so a recycled view never carries an expanded
				// section over to another record; a row expanded by a tap collapses again once it
				// is scrolled away and rebound.
				holder.chuchang_wuliu_yingchang_layout.setVisibility(View.GONE);
				holder.chuchang_wuliu_yingchang.setVisibility(View.VISIBLE);
				// A new listener is built per bind and given this call's holder, so a tap changes
				// the views of the row it belongs to even after the shared holder field moves on.
				holder.chuchang_wuliu_yingchang.setOnClickListener(new MyOnclick(holder));
				return convertView;
		}
		class MyOnclick implements View.OnClickListener{
			private ViewHolder viewHolder;
			public MyOnclick(ViewHolder holder){
				viewHolder=holder;
			}
			@Override
			public void onClick(View v) {
				// The tap swaps the trigger text for the section it reveals.
				viewHolder.chuchang_wuliu_yingchang_layout.setVisibility(View.VISIBLE);
				viewHolder.chuchang_wuliu_yingchang.setVisibility(View.GONE);
			}
			
		}
	}

	@Override
	protected void onDestroy() {
		// A screen closed before its reply still shows the dialog; dismissing it here keeps its
		// window from leaking.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
