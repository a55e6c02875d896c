/*
 * Shows the shipments for one order, fetched over the network. onCreate binds the views, then
 * testBusi sends a request built from the launching intent's companyCode and orderNum extras
 * behind a progress dialog that cannot be cancelled. The framework hands the finished request to
 * uiCallBack, which passes the parsed result to getData. getData closes the dialog, checks the
 * status, fills the header and stores the rows in arrayList, which the inner adapter reads
 * directly for its count and for every row. Each row can dial a number after a confirmation
 * dialog, reveal a hidden layout, or open DangQianWeiZhi for its truckShipNo.
 */
package com.valsalia.logistics.hetong;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.DaoHangActivity;
import com.valsalia.logistics.req.ZaiTuWuLiuBasi;
import com.valsalia.logistics.resp.ZaiTuWuLiuPare;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  在途物流
 */
public class ZaiTuWuLiuActivity extends DaoHangActivity implements UiCallBack{
	private TextView zaitu_wuliu_hetong_num,zaitu_wuliu_two_text;
	private ListView listview;
	private Button biaoti_button_left;
	private TextView biaoti_text;
	/**
	 * Comes from DataBaseFactory.getInstance; it is fetched again on every onResume rather than
	 * kept from onCreate.
	 */
	private DBHelper dbHelper;
	private DataBaseFactory db;
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and again each time the screen returns to the front, so one
		// operation record is inserted per visit, including returns from the dial or
		// DangQianWeiZhi screens.
		dbHelper=DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("首页", "合同进度", "在途物流");
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.zautu_wuliu_activity);
        initView();
        testBusi();
    }
	/**
	 * Shared by testBusi, which creates it, and by getData and onDestroy, either of which may
	 * close it.
	 */
	private ProgressDialog progressDialog;//进度
	//请求在途物流数据
    private void testBusi(){
    	// The last two arguments make the dialog indeterminate and not cancellable, so the back
    	// key cannot close it; only getData or onDestroy does.
    	progressDialog = ProgressDialog.show(this, null, "正在加载数据！", true,
    			false);
    	ZaiTuWuLiuBasi busi=new ZaiTuWuLiuBasi(this,this);
		//请求网络
    	busi.companyCode=getIntent().getExtras().getString("companyCode");
    	busi.orderNum=getIntent().getExtras().getString("orderNum");
    	busi.tab_num=3;
		busi.iExecute();
    }
    /**
     * <li> 1.加载控件
     */
    private void initView(){
    	zaitu_wuliu_hetong_num=(TextView)findViewById(R.id.zaitu_wuliu_hetong_num);
    	zaitu_wuliu_two_text=(TextView)findViewById(R.id.zaitu_wuliu_two_text);
    	listview=(ListView)findViewById(R.id.zaitu_wuliu_listview);
    	biaoti_button_left=(Button)findViewById(R.id.biaoti_button_left);
    	biaoti_text=(TextView) findViewById(R.id.biaoti_text);
		biaoti_button_left.setVisibility(View.VISIBLE);
		biaoti_text.setText("在途物流");
    }
    //网络请求回调
	@Override
	public void uiCallBack(BaseBusi obj) {
		// Results of any other BaseBusi type are ignored, and the progress dialog then stays open.
		if(obj instanceof ZaiTuWuLiuBasi){
    		ZaiTuWuLiuBasi busi=(ZaiTuWuLiuBasi)obj;
    		ZaiTuWuLiuPare ds = (ZaiTuWuLiuPare) busi.getBaseStruct();
    		getData(ds);
        }
	}
	/**
	 * Stays null until getData receives a status of "1"; the adapter is only created after this is
	 * assigned, so getCount never runs before the list exists.
	 */
	private ArrayList<HashMap<String, String>> arrayList;
    /**
     * <li> 2.请求回调更新到ui
     * @param parse
     */
	public void getData(ZaiTuWuLiuPare parse){
    	// Closes the dialog before any check, so it disappears on the failure paths as well as on
    	// success.
    	progressDialog.dismiss();
    	if(parse.commonData==null){
    		CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
    		return;
    	}
    	// Any status other than "1" shows the same toast as a missing payload and leaves the
    	// header and list as they were.
    	if(!parse.commonData.status.equals("1")){
    		CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
    		return;
    	}
		zaitu_wuliu_hetong_num.setText(parse.commonData.data.orderNum);
		zaitu_wuliu_two_text.setText(parse.commonData.data.ETCP);
		arrayList=parse.commonData.data.arrayList;
		// A new adapter is built on each successful callback; it reads the outer arrayList field
		// itself, so replacing that field changes what the adapter shows.
		MyAdapter adapter=new MyAdapter(this);
		listview.setAdapter(adapter);
		
    }
    /**
     * adapter
     */
    class MyAdapter extends BaseAdapter{
		
		private LayoutInflater mMyAdapterInflater;

		public MyAdapter(Context context){
			mMyAdapterInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, boxed as an Integer, not the row's map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setView(LinearLayout layout, TextView textview) {
			layout.setVisibility(View.VISIBLE);
			textview.setVisibility(View.GONE);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			 // Inflates and looks up the child views only for a new row view, then caches them in
			 // the tag so recycled views skip the findViewById calls.
			 if (convertView == null) {
				 viewHolder=new ViewHolder();
				convertView=mMyAdapterInflater.inflate(R.layout.zaitu_wuliu_item, null);
				viewHolder.zaitu_wuliu_zhufa_name=(TextView)convertView.findViewById(R.id.zaitu_wuliu_zhufa_name);
				viewHolder.zaitu_wuliu_zhunfa=(TextView)convertView.findViewById(R.id.zaitu_wuliu_zhunfa);
				viewHolder.zaitu_wuliu_tel=(Button)convertView.findViewById(R.id.zaitu_wuliu_tel);
				viewHolder.zaitu_wuliu_fahuo_data=(TextView)convertView.findViewById(R.id.zaitu_wuliu_fahuo_data);
				viewHolder.zaitu_wuliu_daoda_data=(TextView)convertView.findViewById(R.id.zaitu_wuliu_daoda_data);
				viewHolder.zaitu_wuliu_dangqian_weizhi=(TextView)convertView.findViewById(R.id.zaitu_wuliu_dangqian_weizhi);
				viewHolder.zaitu_wuliu_dangqian_shijian=(TextView)convertView.findViewById(R.id.zaitu_wuliu_dangqian_shijian);
				viewHolder.zaitu_wuliu_yunshu=(TextView)convertView.findViewById(R.id.zaitu_wuliu_yunshu);
				viewHolder.zaitu_wuliu_chengyunshang=(TextView)convertView.findViewById(R.id.zaitu_wuliu_chengyunshang);
				viewHolder.zaitu_wuliu_kaogang_data=(TextView)convertView.findViewById(R.id.zaitu_wuliu_kaogang_data);
				viewHolder.zaitu_wuliu_madan_num=(TextView)convertView.findViewById(R.id.zaitu_wuliu_madan_num);
				viewHolder.zaitu_wuliu_zhuangyun_num=(TextView)convertView.findViewById(R.id.zaitu_wuliu_zhuangyun_num);
				viewHolder.zaitu_wuliu_xiehuoliang=(TextView)convertView.findViewById(R.id.zaitu_wuliu_xiehuoliang);
				viewHolder.zaitu_wuliu_gengxin_time=(TextView)convertView.findViewById(R.id.zaitu_wuliu_gengxin_time);
				viewHolder.zaitu_wuliu_yingchang_layout=(LinearLayout)convertView.findViewById(R.id.zaitu_wuliu_yingchang_layout);
				viewHolder.zaitu_wuliu_yingchang=(TextView)convertView.findViewById(R.id.zaitu_wuliu_yingchang);
				viewHolder.dangqian_weizhi_name= (RelativeLayout) convertView.findViewById(R.id.dangqian_weizhi_name);
				viewHolder.zaitu_wuliu_ligang_data= (TextView) convertView.findViewById(R.id.zaitu_wuliu_ligang_data);
				viewHolder.zaitu_wuliu_kaigong_data= (TextView) convertView.findViewById(R.id.zaitu_wuliu_kaigong_data);
				convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
			 // Numbers rows from 1. For example, position 0 with truckShipName "A" becomes "1.A/".
			 viewHolder.zaitu_wuliu_zhufa_name.setText(new StringBuilder(String.valueOf(position + 1)).append(".").append(arrayList.get(position).get("truckShipName")).append("/").toString());
			 viewHolder.zaitu_wuliu_zhunfa.setText(arrayList.get(position).get("truckShipNo"));
			 viewHolder.zaitu_wuliu_fahuo_data.setText(arrayList.get(position).get("truckStartTime"));
			 viewHolder.zaitu_wuliu_daoda_data.setText(arrayList.get(position).get("planArriveDate"));
			 viewHolder.zaitu_wuliu_ligang_data.setText(arrayList.get(position).get("truckStartTime"));
			 viewHolder.zaitu_wuliu_kaigong_data.setText(arrayList.get(position).get("timeLadeAct"));
			 viewHolder.zaitu_wuliu_dangqian_weizhi.setText(arrayList.get(position).get("eventLocation"));
			 viewHolder.zaitu_wuliu_dangqian_shijian.setText(arrayList.get(position).get("eventContent"));
			 viewHolder.zaitu_wuliu_yunshu.setText(arrayList.get(position).get("transType"));
			 viewHolder.zaitu_wuliu_chengyunshang.setText(arrayList.get(position).get("tproviderName"));
			 viewHolder.zaitu_wuliu_kaogang_data.setText(arrayList.get(position).get("timeMoveRqrCmpl"));
			 viewHolder.zaitu_wuliu_madan_num.setText(arrayList.get(position).get("putoutWeight"));
			 viewHolder.zaitu_wuliu_zhuangyun_num.setText(arrayList.get(position).get("leaveWeight"));
			 viewHolder.zaitu_wuliu_xiehuoliang.setText(arrayList.get(position).get("stackingWeight"));
			 viewHolder.zaitu_wuliu_gengxin_time.setText(arrayList.get(position).get("eventDatetime"));
			 // Captured per bind. Because a fresh listener replaces the old one on every bind, a
			 // recycled view always dials the number of the row it now shows.
			 final String tel=arrayList.get(position).get("truckShipPhone");
			viewHolder.zaitu_wuliu_tel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						// The dialog shows only the first run of digits from tel, while the call
						// intent uses the full tel string. The "确定" button is set as the negative
						// button and places the call; "取消" is set as the positive button and only
						// closes the dialog.
						new AlertDialog.Builder(ZaiTuWuLiuActivity.this)
							.setTitle("拨打电话").setMessage(getNumbers(tel))
							.setPositiveButton("取消", null)
							.setNegativeButton("确定", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
								   // ACTION_CALL dials at once without a dialer screen, which
								   // Android allows only when the app holds the CALL_PHONE
								   // permission.
								   Intent intent = new Intent(Intent.ACTION_CALL,  Uri.parse("tel:" + tel)); 
								   startActivity(intent); 
								}
							}).show();
				}
			});
			// Resets the expandable part on every bind, so a row expanded earlier does not show up
			// expanded when its view is recycled for another position.
			viewHolder.zaitu_wuliu_yingchang_layout.setVisibility(View.GONE);
			viewHolder.zaitu_wuliu_yingchang.setVisibility(View.VISIBLE);
			// Gets a new listener bound to this holder on every bind. The toggle only expands;
			// nothing in this adapter collapses the layout again until the next rebind.
			viewHolder.zaitu_wuliu_yingchang.setOnClickListener(new MyOnclick(viewHolder));
				// Keeps the position, not the value, so truckShipNo is read from arrayList when
				// the row is tapped.
				viewHolder.dangqian_weizhi_name.setOnClickListener(new KuiJiClick(position));
			return convertView;
		}
		
		class MyOnclick implements View.OnClickListener{
			/**
			 * Refers to the holder of the view that was bound, which is the same view the click
			 * comes from.
			 */
			private ViewHolder viewHolder;
			public MyOnclick(ViewHolder holder){
				viewHolder=holder;
				}
			@Override
			public void onClick(View v) {
				viewHolder.zaitu_wuliu_yingchang_layout.setVisibility(View.VISIBLE);
				viewHolder.zaitu_wuliu_yingchang.setVisibility(View.GONE);
			}
			
		}
		class KuiJiClick implements View.OnClickListener{
			private int position = 0;
			public KuiJiClick(int position){
				this.position = position;
			}
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Passes only the vehicle's truckShipNo; DangQianWeiZhi receives no other row
				// data.
				bundle.putString("truckShipNo", arrayList.get(position).get("truckShipNo"));
				Intent intent = new Intent(ZaiTuWuLiuActivity.this, DangQianWeiZhi.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}
	  
	/**
	 * viewHolder
	 */
	public class ViewHolder {
		TextView zaitu_wuliu_zhufa_name;
		TextView zaitu_wuliu_zhunfa;
		Button zaitu_wuliu_tel;
		TextView zaitu_wuliu_fahuo_data;
		TextView zaitu_wuliu_daoda_data;
		TextView zaitu_wuliu_dangqian_weizhi;
		TextView zaitu_wuliu_dangqian_shijian;
		TextView zaitu_wuliu_yunshu;
		TextView zaitu_wuliu_chengyunshang;
		TextView zaitu_wuliu_kaogang_data;
		TextView zaitu_wuliu_madan_num,zaitu_wuliu_ligang_data,zaitu_wuliu_kaigong_data;
		TextView zaitu_wuliu_zhuangyun_num;
		TextView zaitu_wuliu_xiehuoliang;
		TextView zaitu_wuliu_gengxin_time;
		LinearLayout zaitu_wuliu_yingchang_layout;
		TextView zaitu_wuliu_yingchang;
		RelativeLayout dangqian_weizhi_name;
	}
    /**
     * @note 左侧返回
     *  @param v
     */
	public void leftAction(View v){
		// The public void method taking a View fits the signature Android uses for an XML onClick
		// handler.
		ExitApplication.getInstance().back(this);
	}
	/**
	  * 判断是否有数字，并取出数字
	  * @param content
	  * @return
	  */
	 public String getNumbers(String content) {  
    	// Returns on the first match, so the while acts as a single if. For example, "ext 12 or
    	// 34" gives "12", and text without digits gives "".
    	Pattern pattern = Pattern.compile("\\d+");  
        Matcher matcher = pattern.matcher(content);  
        while (matcher.find()) {  
            return matcher.group(0);  
        }  
        return "";  
    }

	@Override
	protected void onDestroy() {
		// Closes a dialog still showing, because the response may not arrive before the activity
		// is destroyed. Leaving it open would leak its window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
