/*
 * Shows the user's collected orders as fetched from the server, and lets the user open one or
 * remove it from the collection. onCreate reads the saved search range from the "savaData"
 * preferences and starts the list request. uiCallBack sends each finished request, by its type, to
 * getData or getData2. getData replaces arrayList and attaches a new adapter. getData2 drops the
 * row stored in cancelPosition once the server confirms. The adapter reads arrayList directly, so
 * rows exist only after a successful list reply.
 */
package com.valsalia.logistics;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ListView;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.hetong.HeTongJingDuActivity;
import com.valsalia.logistics.req.CancelCollectBusi;
import com.valsalia.logistics.req.MyShouChangBusi;
import com.valsalia.logistics.resp.MyShouchangParse;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**我的收藏
 * @Title: MyShouChangActivtiy.java
 * @Package com.valsalia.logistics
 */
public class MyShouChangActivtiy extends DaoHangActivity implements UiCallBack{
	/**
	 * Shared by both requests: each request opens a new dialog here, and the matching reply
	 * handler dismisses it.
	 */
	private ProgressDialog progressDialog;
	private Button biaoti_button_left;
	private TextView biaoti_text;
	private ListView listview;
	private SharedPreferences preferences;
	/**
	 * The search range is read once in onCreate and sent with every cancel request; it is an empty
	 * string when nothing was saved.
	 */
	private String search_start="";
	private String search_end="";
	/**
	 * Rows from the last successful list reply, keyed by orderNum, collectUserId, companyCode and
	 * finUserName; null until that reply arrives.
	 */
	private ArrayList<HashMap<String, String>> arrayList;
	private DataBaseFactory db;
	private MyAdapter adapter;
	private DBHelper dbHelper;
	/**
	 * Row index of the cancel request in flight, read by getData2 to remove that row; a later
	 * cancel replaces it.
	 */
	private int cancelPosition;
	/**
	 * Each time the screen comes to the foreground, one operation entry with three labels is
	 * logged through DBHelper.
	 */
	protected void onResume() {
		super.onResume();
		dbHelper = DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("首页", "我的收藏", "我的收藏");
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.myshouchang_activity);
		biaoti_button_left=(Button)findViewById(R.id.biaoti_button_left);
		biaoti_text=(TextView)findViewById(R.id.biaoti_text);
		biaoti_button_left.setVisibility(View.VISIBLE);
		biaoti_text.setText("我的收藏");
		preferences=getSharedPreferences("savaData",Context.MODE_PRIVATE);
		search_start=preferences.getString("search_start", "");
		search_end=preferences.getString("search_end", "");
		listview=(ListView)findViewById(R.id.shouchang_listview);
		// Starts the list load; the rows appear only when uiCallBack delivers the reply.
		testBusi();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	           @Override
	           public void onItemClick(AdapterView<?> arg0, View arg1,
	                   int arg2, long arg3) {
	               Bundle bundle = new Bundle();
	               bundle.putString("into", "MyShouChangActivtiy");
	               // arg2 is the tapped row's position in arrayList; the detail screen gets its
	               // orderNum plus an "into" value naming this screen as the caller.
	               bundle.putString("orderNum", arrayList.get(arg2).get("orderNum"));
	               Intent intent = new Intent(MyShouChangActivtiy.this, HeTongJingDuActivity.class);
	               intent.putExtras(bundle);
	               startActivity(intent);
	           }
	       });
	}
	/**
	* @Title: testBusi
	* @Description 获取收藏列表数据
	* @return void
	*/
	private void testBusi() {
		// Indeterminate and not cancellable, so the user waits for the reply before touching the
		// list.
		progressDialog = ProgressDialog.show(MyShouChangActivtiy.this, null, "正在加载数据！",true, false);
		MyShouChangBusi busi = new MyShouChangBusi(this,this);
		// The reply comes back through uiCallBack with this same busi object.
		busi.iExecute();
	}
	/**
	* @Title: testBusi2
	* @Description 取消收藏
	* @return void
	*/
	private void testBusi2(int position) {
		progressDialog = ProgressDialog.show(MyShouChangActivtiy.this, null, "正在加载数据！",true, false);
		CancelCollectBusi busi = new CancelCollectBusi(this,this);
		cancelPosition=position;
		// The three identifying keys of the chosen row are copied into the cancel request.
		busi.orderNum=arrayList.get(position).get("orderNum");
		busi.collectUserId=arrayList.get(position).get("collectUserId");
		busi.companyCode=arrayList.get(position).get("companyCode");
		busi.search_start=search_start;
		busi.search_end=search_end;
		busi.iExecute();
	}
	@Override
	public void uiCallBack(BaseBusi obj) {
		// Two separate type checks; both kinds of reply are parsed as MyShouchangParse.
		if (obj instanceof MyShouChangBusi) {
			MyShouChangBusi busi = (MyShouChangBusi) obj;
			MyShouchangParse ds = (MyShouchangParse) busi.getBaseStruct();
			getData(ds);
		}
		if (obj instanceof CancelCollectBusi) {
			CancelCollectBusi busi = (CancelCollectBusi) obj;
			MyShouchangParse ds = (MyShouchangParse) busi.getBaseStruct();
			getData2(ds);
		}
	}
	/**
	* @Title: getData
	* @Description 收藏列表数据处理
	* @param parse
	* @return void
	*/
	public void getData(MyShouchangParse parse){
			progressDialog.dismiss();
			if(parse.commonData==null){
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
			}else{
				// Only status "1" counts as success; any other status gets the same toast as a
				// missing reply.
				if (parse.commonData.status.equals("1")) {
					Log.d("parse.commonData", parse.commonData.data.ordersList.arrayList.size()+"");
					// The adapter is built before arrayList is replaced, which works because it
					// reads the field only when the ListView asks for rows after setAdapter.
					adapter=new MyAdapter(this);
					arrayList=parse.commonData.data.ordersList.arrayList;
					listview.setAdapter(adapter);
				}else{
					CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
				}
			}
	}
	
	/**
	* @Title: getData2
	* @Description 取消收藏数据处理
	* @param parse
	* @return void
	*/
	public void getData2(MyShouchangParse parse){
			progressDialog.dismiss();
			if(parse.commonData==null){
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
			}else{
				if (parse.commonData.status.equals("1")) {
					// Removing shifts every later row up one, and notifyDataSetChanged renumbers
					// them, so row 3 of 5 going away turns the old "4." into "3.".
					arrayList.remove(cancelPosition);
					adapter.notifyDataSetChanged();
					// A confirmation with a single button that only closes it.
					new AlertDialog.Builder(this).setTitle("提示")
							.setMessage("取消收藏成功！")
							.setNegativeButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
				}else{
					CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
				}
			}
	}
	
	public void leftAction(View v) {
		ExitApplication.getInstance().back(this);
	}
	
	public void ShouChangAction(View v){
		
	}
	
	/**
	 * Holds the looked-up views of one row in the row's tag, so a reused row skips findViewById.
	 */
	public class ViewHolder {
		Button button;
		TextView chuchang_text;
		TextView zhuangchun_text;
		TextView item_hetonghao;
		TextView item_yonhu;
		TextView item_hetonghao_biaoti;
		
	}

	/**
	 * getItem and getItemId both return the position itself; rows are always read from arrayList
	 * by index.
	 */
	public class MyAdapter extends BaseAdapter{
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
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		//复用convertView，加快显示
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;  
	         if (convertView == null) {  
                holder=new ViewHolder();
                 convertView = mMyAdapterInflater.inflate(R.layout.shouchang_item, null);
                 holder.chuchang_text=(TextView)convertView.findViewById(R.id.chuchang_text);
                 holder.item_hetonghao=(TextView)convertView.findViewById(R.id.item_hetonghao);
                 holder.item_yonhu=(TextView)convertView.findViewById(R.id.item_yonhu);
                 holder.zhuangchun_text=(TextView)convertView.findViewById(R.id.zhuangchun_text);
                 holder.item_hetonghao_biaoti=(TextView)convertView.findViewById(R.id.item_hetonghao_biaoti);
                 holder.button=(Button)convertView.findViewById(R.id.shouchang_item_quxiao);
                 convertView.setTag(holder); 
           }else{  
        	   holder = (ViewHolder) convertView.getTag();  
           } 
	         String orderNum = arrayList.get(position).get("orderNum");
	         String finUserName = arrayList.get(position).get("finUserName");
	         // Numbering is one-based: position 0 shows as "1.".
	         holder.item_hetonghao_biaoti.setText((position+1)+".钢厂资源号：");
	         holder.item_hetonghao.setText(orderNum);
             holder.item_yonhu.setText(finUserName);
             // A new listener is set on every bind, so a recycled button always captures the
             // position it currently shows.
             holder.button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(MyShouChangActivtiy.this);
					dialog.setTitle("温馨提示");
	                dialog.setMessage("确定要删除该收藏？");
	                dialog.setPositiveButton("确定",
	                        new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialog,
	                                    int which) {
	                            	testBusi2(position);
	                            	// The row leaves the list only when getData2 receives a
	                            	// successful reply from the server.
	                            }
	                        });
	                dialog.setNegativeButton("取消", null);
	                dialog.show();
				}
			});
             return convertView;
		}
	 }

	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed, such as one left by a request in
		// flight, is dismissed first.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
