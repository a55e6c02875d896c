/*
 * Shows a summary of the user's pending contracts and routes from it to contract lists and other
 * tabs. onCreate logs the visit, binds the views and calls testBusi, which shows a progress dialog
 * and runs a ContractBusi request. Its result comes back through uiCallBack into updateContract.
 * That method fills two totals from block r2, up to three product rows from r0 and up to three
 * month rows from r1. Rows are stored in var and data in the same order they are added to the
 * lists, which lets the click handlers map a tapped position back to its row. The bottom
 * RadioGroup switches screens; the cargo tab first checks permissions on a worker thread and hands
 * the reply to handler on the main thread.
 */
package com.valsalia.khfw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomListView;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.BeanFactory;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.gd.More_change;
import com.valsalia.logistics.MainActivitys;
import com.valsalia.logistics.req.GetUserPermissionBusi;
import com.valsalia.logistics.resp.GetUserPermissionParse;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客户服务
 */
public class Khfw_indexActivity extends JQActivity implements UiCallBack,RadioGroup.OnCheckedChangeListener {

	private Context context;
	private CustomListView list_var,list_date;
	/**
	 * Raw month values from column 2 of the r1 rows, one per month row shown, read back by the
	 * list_date click handler.
	 */
	private ArrayList<String> data = new ArrayList<String>();
	/**
	 * Product rows in the order added to list_var, read back by the list_var click handler.
	 */
	private ArrayList<ListRow> var = new ArrayList<ListRow>();
	private TextView khfw_contract_company;
	private TextView khfw_contract_wdht,khfw_contract_wdhts;//待销合同
	private LinearLayout linearOne,linearTwo,linearThree,layoutpz,layoutyf;
	private String index_marks;
	/**
	 * Number of product rows (list) and month rows (lists) actually shown, each capped at 3 by
	 * updateContract.
	 */
	private int  list,lists;
	/**
	 * Set by buildRowView1 from the measured height of a freshly inflated row layout and used to
	 * size list_var.
	 */
	private int varRowHeight;//品种行高
	/**
	 * Set by buildRowView2 in the same way and used to size list_date.
	 */
	private int dateRowHeight;//月份行高
	private RadioGroup radioderGroup;
	private View view1,view2,view3,view4;
	private DBHelper dbHelper;
	private DataBaseFactory db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			ExitApplication.getInstance().addActivity(this);
			setContentView(R.layout.khfw_contract);
			dbHelper = DataBaseFactory.getInstance(this);
			// Records this screen visit in the local database before any view is bound.
			dbHelper.insertOperation("合同查询", "我的合同", "我的合同--首页");
				list_var = (CustomListView)findViewById(R.id.khfw_var);
				list_date = (CustomListView)findViewById(R.id.khfw_date);
				khfw_contract_company = (TextView) findViewById(R.id.khfw_contract_company);
				khfw_contract_wdht = (TextView) findViewById(R.id.khfw_contract_wdht);
				khfw_contract_wdhts = (TextView) findViewById(R.id.khfw_contract_wdhts);
				linearOne = (LinearLayout) findViewById(R.id.linear4);
				linearTwo = (LinearLayout) findViewById(R.id.linear5);
				linearThree = (LinearLayout) findViewById(R.id.linear6);
				layoutpz = (LinearLayout) findViewById(R.id.linearpz);
			    layoutyf = (LinearLayout) findViewById(R.id.linearyf);
			    RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);  
			    // The checked state is set before the listener is attached on the next lines, so
			    // it does not fire onCheckedChanged.
			    radio_contract.setChecked(true);
			    radioderGroup = (RadioGroup)findViewById(R.id.khfw_main_radio);  
			    radioderGroup.setOnCheckedChangeListener(this);  
				// Starts the summary request; the lists are filled later in uiCallBack, after the
				// click listeners below are in place.
				testBusi();
			    list_var.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        @Override
			        public void onItemClick(AdapterView<?> adapter, View view,
			                int position, long id) {
			        	index_marks = "pz";
						HashMap hasmap = new HashMap();
						hasmap.put("index_marks", index_marks);
						hasmap.put("contractStatus", "10");
						hasmap.put("dsxht", "dsxht");
						hasmap.put("bginTime", "");
						hasmap.put("endTime", "");
						// The list position is shifted down by one before indexing var, so
						// position 1 maps to the first product row added in updateContract.
						hasmap.put("product",var.get(position - 1).product.toString());
						hasmap.put("products",var.get(position - 1).dsxhtl.toString());
						ExitApplication.getInstance().startActivity(Khfw_indexActivity.this, Contract_listActivity.class, hasmap);
					}
			    });
			    
			    list_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        @Override
			        public void onItemClick(AdapterView<?> adapter, View view,
			                int position, long id) {
			        	index_marks = "sj";
			        	// Uses the same one-position shift as the product list; data holds values
			        	// like "202403".
			        	String date = data.get(position - 1).toString();
						String year = date.substring(0,4);//截取年份
						// Everything from the fifth character on is the month, so "202403" gives
						// year "2024" and month "03".
						String month = date.substring(4,date.length());//截取月份
						String beginDate = year + "-" + month + "-01";
						// The end day is fixed at 31 for every month, so "202403" gives a range of
						// "2024-03-01" to "2024-03-31".
						String endDate = year + "-" + month + "-31";
			        	HashMap hasmap = new HashMap();
						hasmap.put("index_marks", index_marks);
						hasmap.put("contractStatus", "10");
						hasmap.put("dsxht", "dsxht");
						hasmap.put("bginTime", beginDate);
						hasmap.put("endTime", endDate);
						ExitApplication.getInstance().startActivity(Khfw_indexActivity.this, Contract_listActivity.class, hasmap);
			        }
			    });
			    
	}

	//跳转到合同列表
	public void htButtonAction(View v){
		// Reads the totals back from the text set by updateContract, which includes the unit
		// suffix.
		String dsHearderStr = khfw_contract_wdht.getText().toString();
		String dsBodyStr = khfw_contract_wdhts.getText().toString();
		// If either total shows zero, a "no data" dialog appears instead of the list screen;
		// before updateContract sets them, these texts hold whatever the layout gives them.
		if(dsHearderStr.equals("0吨") || dsBodyStr.equals("0份")){
			new AlertDialog.Builder(this)
			.setMessage("无数据")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			}).show();
			return;
		}else{

		    index_marks = "ht";
			HashMap hasmap = new HashMap();
			hasmap.put("index_marks", index_marks);
			hasmap.put("contractStatus", "10");
			hasmap.put("dsxht", "dsxht");
			ExitApplication.getInstance().startActivity(Khfw_indexActivity.this,
					Contract_listActivity.class, hasmap);
		}
	}
	//切换按钮
	public void khfw_ContractqiehuanAction(View v){
		//操作记录
		dbHelper.insertOperation("合同查询", "我的合同--切换", "我的合同--切换");
		String index = "khfw";
		// Writes "khfw" under key "index" in the "index_mark" preferences; commit writes
		// synchronously, so the value is saved before More_change starts.
		SharedPreferences sp = getSharedPreferences("index_mark", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit(); 
		editor.putString("index", index); 
		editor.commit();
		ExitApplication.getInstance().startActivity(this, More_change.class);  
	}
	@Override
	protected void onResume() {
		 radioderGroup = (RadioGroup)findViewById(R.id.khfw_main_radio);  
		 // Detaching the listener first means the programmatic check below does not run
		 // onCheckedChanged, which would otherwise start this same activity again on every resume.
		 radioderGroup.setOnCheckedChangeListener(null);
		 RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);  
		 radio_contract.setChecked(true);
		 radioderGroup.setOnCheckedChangeListener(this);
		 // The listener is attached again so later taps on the bottom tabs navigate as usual.
		 super.onResume();
	}
	//返回按钮
	public void khfw_ContractBackButtonAction(View v) {
		ExitApplication.getInstance().back(Khfw_indexActivity.this);
	}

	// 点击返回键触发此方法
	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(Khfw_indexActivity.this);
		super.onBackPressed();
	}
	//过滤器按钮
	public void khfw_ContractSxButtonAction(View v) {
		ExitApplication.getInstance().startActivity(Khfw_indexActivity.this, Contract_filterActivity.class);
	
	}

	public void testBusi() {
		// The dialog opened here is closed in uiCallBack once the request answers.
		CustomMessageShow.getInst().showProgressDialog(Khfw_indexActivity.this);
		ContractBusi contractBusi = new ContractBusi( this,this);
		contractBusi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		// The progress dialog is dismissed before the type check, so it closes for any busi that
		// calls back.
		CustomMessageShow.getInst().cancleProgressDialog();
		if (obj instanceof ContractBusi) {
			ContractBusi busi = (ContractBusi) obj;
			Khfw_ContractParse ds = (Khfw_ContractParse) busi.getBaseStruct();
			updateContract(ds);
		}
	}
	
	/**
	 * Fills the header, the totals and both short lists from the parsed reply. A null commonData
	 * ends the method after a toast. An empty r0 block hides linearOne and linearTwo, shows
	 * linearThree and skips the totals. Empty r0 or r1 blocks show the layoutpz or layoutyf panels
	 * instead of rows.
	 */
	void updateContract(Khfw_ContractParse ds){
		
		// The position name comes from ObjectStores, filled elsewhere; if it is missing the text
		// reads "null".
		khfw_contract_company.setText("我在"+(String) ObjectStores.getInst().getObject("positionName") +"的业务:");
		if (ds.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			return;
		}else{
			//待销数据信息
			if (ds.commonData != null
					&& ds.commonData.blocks != null
					&& ds.commonData.blocks.r0 != null
					&& ds.commonData.blocks.r0.mar != null
					&& ds.commonData.blocks.r0.mar.rows != null
					&& ds.commonData.blocks.r0.mar.rows.rows != null
					&& ds.commonData.blocks.r0.mar.rows.rows.size() != 0) {
				//待销合同信息
				if (ds.commonData != null
						&& ds.commonData.blocks != null
						&& ds.commonData.blocks.r2 != null
						&& ds.commonData.blocks.r2.mar != null
						&& ds.commonData.blocks.r2.mar.rows != null
						&& ds.commonData.blocks.r2.mar.rows.rows != null
						&& ds.commonData.blocks.r2.mar.rows.rows.size() >= 1) {
					// Only the first r2 row is read for the totals.
					ArrayList<String> rowdata_r2 = ds.commonData.blocks.r2.mar.rows.rows.get(0);
					if(rowdata_r2 != null){
						// k starts at -1 but only columns 6 and 7 are read: 6 becomes the tonnage
						// total with "吨" and 7 the contract count with "份".
						for (int k = -1; k < rowdata_r2.size(); k++) {
							if (k == 6) {
								khfw_contract_wdht.setText(rowdata_r2.get(k)+"吨");
							}
							if (k == 7) {
								khfw_contract_wdhts.setText(rowdata_r2.get(k)+"份");
							}
						}
					}
				}
			}else{
				linearOne.setVisibility(View.GONE);
				linearTwo.setVisibility(View.GONE);
				linearThree.setVisibility(View.VISIBLE);
			}
			//品种待销信息
			if(ds.commonData.blocks == null || ds.commonData.blocks.r0 == null
					|| ds.commonData.blocks.r0.mar == null || ds.commonData.blocks.r0.mar.rows == null
					|| ds.commonData.blocks.r0.mar.rows.rows == null
					|| ds.commonData.blocks.r0.mar.rows.rows.size()==0){
				layoutpz.setVisibility(View.VISIBLE);
			}else if(ds.commonData != null &&
					ds.commonData.blocks != null &&
					ds.commonData.blocks.r0 != null &&
					ds.commonData.blocks.r0.mar != null &&
					ds.commonData.blocks.r0.mar.rows != null &&
					ds.commonData.blocks.r0.mar.rows.rows != null){
				// Caps the product rows at 3; with 5 r0 rows, list becomes 3 and rows 0 to 2 are
				// shown.
				list = ds.commonData.blocks.r0.mar.rows.rows.size();
				if(list>3){
					list = 3;
				}
				for (int i = 0; i < list; i++) {
					ArrayList<String> rowdata_r0 = ds.commonData.blocks.r0.mar.rows.rows
							.get(i);
					ListRow sr = new ListRow();
					if (rowdata_r0 != null) {
						// The loop stops below size minus one, so column 1 goes to product, column
						// 2 to dsxhtl and column 3 to the weight only when the row has at least 3,
						// 4 and 5 entries.
						for (int k = -1; k < rowdata_r0.size()-1; k++) {
							if (k == 2) {
								sr.dsxhtl = rowdata_r0.get(k);
							}
							if (k == 3) {
								sr.khfw_contract_weight = rowdata_r0.get(k)+"吨";
							}
							if (k == 1) {
								sr.product = rowdata_r0.get(k);
							}
						}
						// Added to var before the view is added to the list, so var indexes line
						// up with the click handler's shifted positions.
						var.add(sr);
						view1 = buildRowView1(sr);
						int itemnum = list_var.getCount();
						ViewGroup.LayoutParams params = list_var.getLayoutParams();
						// varRowHeight is the height just measured in buildRowView1; the list is
						// resized on each pass so it grows to fit its rows without scrolling.
						params.height = varRowHeight * list_var.getCount() + 5;
						list_var.setLayoutParams(params);
						list_var.setDividerHeight(0);
						// 修改listView中单条条目样式(区分显示)
						if (ds.commonData.blocks.r0.mar.rows.rows.size() != 1 && ds.commonData.blocks.r0.mar.rows.rows.size() != 0) {
							if (itemnum == 1) {
								view1.setBackgroundResource(R.drawable.shape_top_corner_no_bottom_line);
							} else if (itemnum == list) {
								view1.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
							} else {
								view1.setBackgroundResource(R.drawable.shape_no_corner_without_bottom);
							}
						} else {
							view1.setBackgroundResource(R.drawable.shape_top_bottom_corner);
						}
						list_var.addViewToLast(view1);
					}
				}
			}
			// Called whether or not rows were added, so the list leaves its refreshing state in
			// both cases.
			list_var.onRefreshComplete();
			//月份待销信息
			if(ds.commonData.blocks == null || ds.commonData.blocks.r1 == null
					|| ds.commonData.blocks.r1.mar == null || ds.commonData.blocks.r1.mar.rows == null
					|| ds.commonData.blocks.r1.mar.rows.rows == null
					|| ds.commonData.blocks.r1.mar.rows.rows.size()==0){
				layoutyf.setVisibility(View.VISIBLE);
			}else if(ds.commonData != null &&
					ds.commonData.blocks != null &&
					ds.commonData.blocks.r1 != null &&
					ds.commonData.blocks.r1.mar != null &&
					ds.commonData.blocks.r1.mar.rows != null  &&
					ds.commonData.blocks.r1.mar.rows.rows != null){
				// Caps the month rows at 3 in the same way as the product rows.
				lists = ds.commonData.blocks.r1.mar.rows.rows.size();
				if(lists>3){
					lists = 3;
				}
				for (int i = 0; i < lists; i++) {
					ArrayList<String> rowdata_r1 = ds.commonData.blocks.r1.mar.rows.rows
							.get(i);
					ListRow sr = new ListRow();
					if (rowdata_r1 != null) {
						// Only column 2 (the month) and column 4 (the weight) are read, each only
						// when below size minus one.
						for (int k = -1; k < rowdata_r1.size()-1; k++) {
							if (k == 2) {
								// Drops the first four characters, so "202403" is shown as "03月"
								// while the raw value is kept in data for the click handler.
								sr.dsxhtls = rowdata_r1.get(k).substring(4, rowdata_r1.get(k).length())+"月";
								data.add(rowdata_r1.get(k));
							}
							if (k == 4) {
								sr.khfw_contract_weights = rowdata_r1.get(k)+"吨";
							}
						}
						view2 = buildRowView2(sr);
						int itemnum2 = list_date.getCount();
						ViewGroup.LayoutParams params = list_date.getLayoutParams();
						// Same resizing as the product list, using the row height measured in
						// buildRowView2.
						params.height = dateRowHeight * list_date.getCount() + 5;
						list_date.setLayoutParams(params);
						list_date.setDividerHeight(0);
						// Same corner rules as the product list, using lists as the last position.
						if (ds.commonData.blocks.r1.mar.rows.rows.size() != 1 && ds.commonData.blocks.r1.mar.rows.rows.size() != 0) {
							if (itemnum2 == 1) {
								view2.setBackgroundResource(R.drawable.shape_top_corner_no_bottom_line);
							} else if (itemnum2 == lists) {
								view2.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
							} else {
								view2.setBackgroundResource(R.drawable.shape_no_corner_without_bottom);
							}
						} else {
							view2.setBackgroundResource(R.drawable.shape_top_bottom_corner);
						}
						list_date.addViewToLast(view2);
					}
				}
			}
			list_date.onRefreshComplete();
		}
	}
	/**
	 * Inflates one product row, measures it with no size limits to update varRowHeight, and fills
	 * the product name and tonnage.
	 */
	private View buildRowView1(
			ListRow sr) {
		view3 = View.inflate(this, R.layout.khfw_contract_row, null);
		view3.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		varRowHeight = view3.getMeasuredHeight();
		TextView TV_dsxhtl = (TextView) view3.findViewById(R.id.dsxhtl);
		TextView TV_khfw_contract_weight = (TextView) view3.findViewById(R.id.khfw_contract_weight);
		TV_dsxhtl.setText(sr.dsxhtl);// 品种
		TV_khfw_contract_weight.setText(sr.khfw_contract_weight);// 吨数
		return view3;
	}
	/**
	 * Inflates one month row, measures it to update dateRowHeight, and fills the month label and
	 * tonnage.
	 */
	private View buildRowView2(
			ListRow sr) {
		view4 = View.inflate(this, R.layout.khfw_contract_rows, null);
		view4.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		dateRowHeight = view4.getMeasuredHeight();
		TextView TV_dsxhtls = (TextView) view4.findViewById(R.id.dsxhtls);
		TextView TV_khfw_contract_weights = (TextView) view4.findViewById(R.id.khfw_contract_weights);
		TV_dsxhtls.setText(sr.dsxhtls);// 月份
		TV_khfw_contract_weights.setText(sr.khfw_contract_weights);// 吨数
		return view4;
	}

	//首页导航底部切换
	@Override  
	public void onCheckedChanged(RadioGroup group, int checkedId) {  
		// Each tab checks its own button again and opens its screen; the contract tab opens a new
		// copy of this activity.
		switch (checkedId) {
         case R.id.radio_home:
          	 RadioButton radio_home = (RadioButton) findViewById(R.id.radio_home);  
          	 radio_home.setChecked(true); 
          	 //需要更改到新的Activity界面
          	 ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
             break;
         case R.id.radio_contract:
        	 RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);  
			 radio_contract.setChecked(true);
			 ExitApplication.getInstance().startActivity(this, Khfw_indexActivity.class);
             break;
         case R.id.radio_cargo:
        	 RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);  
			 radio_cargo.setChecked(true);
			 //新线程发送请求，判断权限
			 new Thread(new Runnable() {  
						@Override
						public void run() {  
							 GetUserPermissionBusi getUserPermission = new GetUserPermissionBusi();
							 // Sends the company code, member id and segment number held in
							 // ObjectStores.
							 String result =  getUserPermission.postTest((String) ObjectStores.getInst().getObject("BSP_companyCode"),
									 											 (String) ObjectStores.getInst().getObject("memberId"),
									 											 (String) ObjectStores.getInst().getObject("segNo"));
							 //将获取到的结果发送到主线程
							 Message msg = handler.obtainMessage();
							 msg.obj = result;
							 msg.what = 0;
							 handler.sendMessage(msg);
						}  
					}).start();
             break;
         case R.id.radio_bankroll:
        	 RadioButton radio_bankroll = (RadioButton) findViewById(R.id.radio_bankroll);  
			 radio_bankroll.setChecked(true);
			 ExitApplication.getInstance().startActivity(this, BankrollActivity.class);
             break;
         case R.id.radio_zbs:
        	 RadioButton radio_zbs = (RadioButton) findViewById(R.id.radio_zbs);  
			 radio_zbs.setChecked(true);
			 ExitApplication.getInstance().startActivity(this, ZbsActivity.class);
			 break;
         default:
             break;
		}  
	 }
	/**
	 * One row of either list; the product list uses the first three fields and the month list the
	 * last two, and unused fields stay as empty strings.
	 */
	class ListRow {
		public String dsxhtl = "";
		public String khfw_contract_weight = "";
		public String product = "";
		
		public String dsxhtls = "";
		public String khfw_contract_weights = "";
	}
	//设置销毁节点置空
	@Override
	protected void onDestroy() {
		// Drops references to views, lists and row data so they are not held once the activity
		// ends.
		list_var = null;
		list_date = null;
		data =null;
		var = null;
		khfw_contract_company = null;
		khfw_contract_wdht = null;
		linearOne = null;
		linearTwo = null;
		linearThree = null;
		layoutpz = null;
		layoutyf = null;
		index_marks = null;
		view1 = null;
		view2 = null;
		view3 = null;
		view4 = null;
		//销毁过滤器
		BeanFactory.distroyContractFilter();
		super.onDestroy();
		
	}
	//handler响应
	private Handler handler = new Handler() {  
		@Override
		public void handleMessage(android.os.Message msg) {  
			
			super.handleMessage(msg);  
	        switch (msg.what) {  
	            case 0:  
	                    String result=(String) msg.obj;
	                    System.out.println("result==>"+result);
	                    //开始解析数据
	                    GetUserPermissionParse.parse(result);
	                    //权限标志，1代表有权限
	                    String status = GetUserPermissionParse.commonData.data.status;
	                    //用户编号
	                    String userNum = GetUserPermissionParse.commonData.data.userNum;
	                    System.out.println("status==>"+status);
	                    System.out.println("userNum==>"+userNum);
	                    // A status of "1" opens MainActivitys with the user number; any other
	                    // status, including null, opens CargoActivity.
	                    if ("1".equals(status) ) {
								HashMap<String, String> hashMap = new HashMap<String, String>();
								hashMap.put("userNum", userNum);
								ExitApplication.getInstance().startActivity(Khfw_indexActivity.this, MainActivitys.class, hashMap);
	                    }else {
	                    	ExitApplication.getInstance().startActivity(Khfw_indexActivity.this, CargoActivity.class);
	                    }
	                 break;  
	            default:
	                 break;
	        }  
		};  
	};   
}
