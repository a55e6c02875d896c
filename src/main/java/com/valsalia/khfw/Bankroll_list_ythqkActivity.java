/*
 * Lists contracts with delivered-but-unpaid amounts, fetched page by page through
 * Bankroll_list_ythqkBusi, and hosts the shared bottom tab bar. onCreate resets the static offset
 * to "0" and calls testBusi, which shows a progress dialog and runs the request with this activity
 * as callback. uiCallBack dismisses the dialog and passes the parsed NoticeParse to
 * updatebankrollList, which appends rows and a footer. A page shows up to 10 rows; an eleventh row
 * in a reply only signals that more exist. Clicking the footer requests the next page from offset
 * countNo. LisItems, countNo and rowsCount carry paging state between replies.
 */
package com.valsalia.khfw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import com.valsalia.logistics.MainActivitys;
import com.valsalia.logistics.req.GetUserPermissionBusi;
import com.valsalia.logistics.resp.GetUserPermissionParse;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.valsalia.xhjy.NoticeParse;

import java.util.ArrayList;
import java.util.HashMap;

public class Bankroll_list_ythqkActivity extends JQActivity implements UiCallBack,RadioGroup.OnCheckedChangeListener {
	
	View view1;
	View view2;
	CustomListView bankroll_list_ythqk;
	private RadioGroup radioderGroup;
	/**
	 * Rows added so far across all pages; its size locates the footer among item-click positions.
	 */
	public ArrayList<ListRow> LisItems = new ArrayList<ListRow>();
	/**
	 * Running total of rows appended, used as the next request's offset. After one full page it is
	 * 10, so the next call asks from offset "10".
	 */
	public int countNo = 0;
	/**
	 * Rows to show from the latest reply: 10 when 11 came back, otherwise all of them.
	 */
	public int Count = 0;
	/**
	 * Size of the latest reply's row list; 11 means another page exists.
	 */
	public int rowsCount = 0;
	private DBHelper dbHelper;
	private DataBaseFactory db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		this.setContentView(R.layout.khfw_bankroll_list_ythqk);	
		ExitApplication.getInstance().addActivity(this);
		
		bankroll_list_ythqk = (CustomListView)this.findViewById(R.id.khfw_bankrollrowslist_ythqk);
		
		// 数据库语句
		dbHelper = DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("资金查询", "已提货欠款", "已提货欠款");
		
		//底部菜单选择点击
		RadioButton radio_bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
		// This is checked before the listener is attached on the next lines, so it does not
		// trigger navigation.
		radio_bankroll.setChecked(true);
		radioderGroup = (RadioGroup) findViewById(R.id.khfw_main_radio);
		radioderGroup.setOnCheckedChangeListener(this);	
	
		bankroll_list_ythqk.setDividerHeight(0);
		
		//初始化 进入界面后 取前11条数据
		Bankroll_list_ythqkBusi.offset = "0";
		testBusi();
		
		//点击时取接下来数据
		bankroll_list_ythqk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				
				System.out.println("position---------:" + position);
				System.out.println("LisItems.size()---------:" + LisItems.size());
				/*
				 * 如果点击的item为下一页则显示下一页
				 */
				if (!((rowsCount == 11) && (position-1) == LisItems.size())) {
				} else if ((position-1) == LisItems.size()) {
					System.out.println("点了下10条按钮");
					//下一页
					Bankroll_list_ythqkBusi.offset = String.valueOf(countNo);				
					Bankroll_list_ythqkActivity.this.testBusi();
				}
			}
		});
	}
	
	/**
	 * 返回
	 * @param v
	 */
	public void khfw_bankroll_ythqkAction(View v) {
		ExitApplication.getInstance().back(this);
	}
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}
	public void testBusi() 
	{
		// The progress dialog stays up until uiCallBack cancels it.
		CustomMessageShow.getInst().showProgressDialog(this);		
		Bankroll_list_ythqkBusi bankroll_list_ythqkBusi = new Bankroll_list_ythqkBusi(this, this);
		bankroll_list_ythqkBusi.iExecute();
	}
	public void uiCallBack(BaseBusi obj) 
	{
		// The dialog is cancelled before the type check, so any reply ends the progress dialog.
		CustomMessageShow.getInst().cancleProgressDialog();
		if (obj instanceof Bankroll_list_ythqkBusi) 
		{
			Bankroll_list_ythqkBusi busi = (Bankroll_list_ythqkBusi) obj;
			NoticeParse ds = (NoticeParse) busi.getBaseStruct();
			updatebankrollList(ds);
		}
	}
	
	void updatebankrollList(NoticeParse ds)
    {
		ListRow sr;

		// There are three outcomes. No commonData gives a toast. A non-empty rows list is
		// rendered. Anything else, such as a missing level or zero rows, shows a dialog whose Ok
		// goes back.
		if (ds.commonData == null) {//没有返回结果
	    	CustomMessageShow.getInst().showLongToast(Bankroll_list_ythqkActivity.this, "服务器无数据返回！");
		}else if (ds.commonData != null && ds.commonData.blocks != null
			&& ds.commonData.blocks.r0 != null && ds.commonData.blocks.r0.mar != null
			&& ds.commonData.blocks.r0.mar.rows != null && ds.commonData.blocks.r0.mar.rows.rows != null
			&& ds.commonData.blocks.r0.mar.rows.rows.size() != 0){//有对应结果，判断是否11条，如果是展示10条，
		//显示查询到条数
		rowsCount = ds.commonData.blocks.r0.mar.rows.rows.size();//接收本次需要填入的记录数
		
		// Eleven rows means the server has more; the eleventh is not shown.
		if (rowsCount == 11) {//如果数据条数为11就只录入10条，否则录入全部
			Count = 10;
		} else {
			Count = rowsCount;
		}
		
		ArrayList<String> rowdata;          	
    	for (int i=0; i<Count; i++) {//将10条或数据库的个数
		rowdata = ds.commonData.blocks.r0.mar.rows.rows.get(i);
		sr = new ListRow();
		// A null row is skipped without touching LisItems or countNo, but i still advances.
		if ( rowdata != null)
		{
			// k starts at -1 so the sequence number is set once before the columns. Columns 0, 1
			// and anything past 9 are ignored, and a column absent from a short row leaves its
			// field empty.
			for (int k=-1; k<rowdata.size(); k++)
			{
				if (k==-1){//序号
					// Numbers start from i+1 within this reply, so each page's numbering begins
					// again at 1.
					sr.number = String.valueOf(i+1) + ".";
				}else if (k==2){//合同编号
					sr.contractId = "合同号:" + rowdata.get(k);
				}else if (k==9){//已提货欠款金额
					sr.amount = "已提货欠款金额:" + rowdata.get(k)+"元";
				}else if (k==5){//入库量
					sr.totalQty = "入库量:" + rowdata.get(k) + "吨";
				}else if (k==3){//结算量
					
					String jsl = rowdata.get(k);
					// The literal string "null" in the settlement column is shown as 0.
					if("null".equals(jsl))jsl="0";
					sr.sdraftId = "结算量:" + jsl + "吨";
				}else if (k==4){//付款类型
					sr.contractAmount = "付款类型:" + rowdata.get(k);
				}else if (k==7){//合同类型
					sr.contractTypeName = "合同类型:" + rowdata.get(k);
				}else if (k==6){//交货期
					sr.periodNum = "交货期:" + rowdata.get(k);
				}else if (k==8){//合同状态
					sr.contractStatusName = "合同状态:" + rowdata.get(k);
				}
			}
			LisItems.add(sr);
			view1 = buildRowView(sr);
			// Alternating backgrounds follow i within this reply.
			if(i%2==0){// 偶数行背景
				view1.setBackgroundResource(R.drawable.list_item_bg); // 设置背景
			}else{// 奇数行背景
				view1.setBackgroundResource(R.drawable.list_item_bg2); // 设置背景
			}
			bankroll_list_ythqk.addViewToLast(view1);	
			countNo++;
			}
    	}
    	// After a first reply of up to 10 rows, countNo is below 11, so the footer is inflated and
    	// added then. Once countNo passes 10, the branches below only change its text through
    	// textcont.
    	if(countNo < 11)
    	{
    		view = View.inflate(this,R.layout.khfw_list_bottom_button, null);
         	textcont = (TextView) view.findViewById(R.id.khfw_list_bottom_text);
	   		// With 11 rows the footer offers the next 10; otherwise this first page is the last.
	   		if(rowsCount == 11)
	     	{
    			 textcont.setText("下10条...");
	         }else
	         {
	        	textcont.setText("这是最后一页");
	         }
	   		bankroll_list_ythqk.addFooterView(view);
    	}
    	else if ((rowsCount%10) == 0) {//如果最后一次录入为前10条，则认为本次录入的是本页的最后
        	 textcont.setText("这是最后一页");
         } else if ((countNo%10) != 0){//不是点击下10条数据时，相应的最后一列文本框不作改变
        	 textcont.setText("这是最后一页");
         }
    	// Ends the list's refresh state once the rows and footer are in place.
    	bankroll_list_ythqk.onRefreshComplete();
		}else{//没有数据
		new AlertDialog.Builder(Bankroll_list_ythqkActivity.this).setMessage("对不起，没有数据!").setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {	
					public void onClick(DialogInterface arg0, int arg1) {
						// Ok leaves the screen through ExitApplication's back handling.
						ExitApplication.getInstance().back(Bankroll_list_ythqkActivity.this);
					}
				}).show();
        }
    }
	
	//定义一个listview中的行
	 private View buildRowView(ListRow sr) {
		 	// A fresh row view is inflated for every record; view2 only keeps the latest one.
		 	view2 = View.inflate(this, R.layout.khfw_bankroll_list_ythqk_row, null);
		 	
			TextView TV_number = (TextView) view2.findViewById(R.id.TV_bankroll_list_number);// 列表中序号
			TextView TV_contractId = (TextView) view2.findViewById(R.id.TV_bankroll_list_contractId);// 合同号
			TextView TV_amount = (TextView) view2.findViewById(R.id.TV_bankroll_list_amount);// 已提货欠款金额
			TextView TV_totalQty = (TextView) view2.findViewById(R.id.TV_bankroll_list_totalQty);// 入库量
			TextView TV_sdraftId = (TextView) view2.findViewById(R.id.TV_bankroll_list_sdraftId);// 结算量
			TextView TV_contractAmount = (TextView) view2.findViewById(R.id.TV_bankroll_list_contractAmount);// 付款类型
			TextView TV_contractTypeName = (TextView) view2.findViewById(R.id.TV_bankroll_list_contractTypeName);// 合同类型
			TextView TV_periodNum = (TextView) view2.findViewById(R.id.TV_bankroll_list_periodNum);// 交货期
			TextView TV_contractStatusName = (TextView) view2.findViewById(R.id.TV_bankroll_list_contractStatusName);// 合同状态
			
			//用来获取数据的长度
			bankroll_list_ythqk.getCount();
			
			TV_number.setText(sr.number);// 列表中序号
			TV_contractId.setText(sr.contractId);// 合同号
			TV_amount.setText(sr.amount);// 已提货欠款金额
			TV_totalQty.setText(sr.totalQty);// 入库量
			TV_sdraftId.setText(sr.sdraftId);// 结算量
			TV_contractAmount.setText(sr.contractAmount);// 付款类型
			TV_contractTypeName.setText(sr.contractTypeName);// 合同类型
			TV_periodNum.setText(sr.periodNum);// 交货期
			TV_contractStatusName.setText(sr.contractStatusName);// 合同状态
			
			return view2;
	 	}
	
	/**
	 * Display strings for one row, each prefixed with its label and unit. They default to "", so
	 * unmapped columns show blank.
	 */
	class ListRow {
	 	//合同列表
		public String number = ""; //序号
		public String contractId = ""; //合同号
		public String amount = ""; //已提货欠款金额
		public String totalQty = ""; //入库量
		public String sdraftId = ""; //结算量
		public String contractAmount = ""; //付款类型
		public String contractTypeName = ""; //合同类型
		public String periodNum = ""; //交货期
		public String contractStatusName = ""; //合同状态
    }
	 /**
	  * Footer view and its label, inflated in updatebankrollList and given new text by later
	  * replies.
	  */
	 View  view;
	 private TextView textcont;
	/**
	 * 切换radiobutton时
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch re-checks its button and calls distroyContractFilter before leaving. The
		// contract branch calls it only inside its index_sign checks.
		switch (checkedId) {
		case R.id.radio_home:
			RadioButton radio_home = (RadioButton) findViewById(R.id.radio_home);
			radio_home.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this,MainNineActivity.class);
			break;
		case R.id.radio_contract:
			RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);
			radio_contract.setChecked(true);
			String index_sign = (String)ObjectStores.getInst().getObject("index_sign");
			
			if(index_sign == "2")
			{
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,Khfw_indexActivity.class);
			}
			if(index_sign == "1")
			{
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,Contract_filterActivity.class);
			}
			
			// Finished whatever index_sign holds; the other branches do not call finish.
			this.finish();			
			break;

		case R.id.radio_cargo:
			RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);
			radio_cargo.setChecked(true);
			
			BeanFactory.distroyContractFilter();
			
			// The permission request runs off the main thread, and its result returns through
			// handler as what 0.
			new Thread(new Runnable() {
				public void run() {
					GetUserPermissionBusi getUserPermission = new GetUserPermissionBusi();
					String result = getUserPermission.postTest(
							(String) ObjectStores.getInst().getObject("BSP_companyCode"),
							(String) ObjectStores.getInst().getObject("memberId"),
							(String) ObjectStores.getInst().getObject("segNo"));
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
			
			BeanFactory.distroyContractFilter();
			
			ExitApplication.getInstance().startActivity(this, BankrollActivity.class);
			break;
		case R.id.radio_zbs:
			RadioButton radio_zbs = (RadioButton) findViewById(R.id.radio_zbs);
			radio_zbs.setChecked(true);
			
			BeanFactory.distroyContractFilter();
			
			ExitApplication.getInstance().startActivity(this,ZbsActivity.class);
			break;
		}
	}
	// 云物流Handler
		private Handler handler = new Handler() {
			// This is a field handler bound to the main thread's Looper, so it may start
			// activities. Only what 0 from the cargo tab is handled.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					String result = (String) msg.obj;
					// parse fills the static GetUserPermissionParse.commonData, which the next
					// lines read back.
					GetUserPermissionParse.parse(result);
					String status = GetUserPermissionParse.commonData.data.status;
					String userNum = GetUserPermissionParse.commonData.data.userNum;
					System.out.println("status==>" + status);
					System.out.println("userNum==>" + userNum);
					// Status "1" opens MainActivitys with userNum. Any other value, null included,
					// opens CargoActivity.
					if ("1".equals(status)) {
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("userNum", userNum);
						ExitApplication.getInstance().startActivity(
								Bankroll_list_ythqkActivity.this, MainActivitys.class, hashMap);
					} else {
						ExitApplication.getInstance().startActivity(Bankroll_list_ythqkActivity.this,	CargoActivity.class);	
					}
					break;
				}
			}
		};
		
		@Override
		protected void onDestroy() 
		{	
			// Clears views, rows and paging counters before the base class teardown.
			view1 = null;
			view2 = null;
			bankroll_list_ythqk = null;
			LisItems = null;
			countNo = 0;
			Count = 0;
			rowsCount = 0;			
			view = null;
			textcont = null;
			
			super.onDestroy();
		}
	
}
