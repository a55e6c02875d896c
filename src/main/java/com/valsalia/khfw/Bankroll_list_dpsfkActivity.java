/*
 * Shows the down-payment-pending contracts for one delivery period as a paged list that grows each
 * time more rows are requested. testBusi sends a request through Bankroll_list_dpsfkBusi, whose
 * static offset is the only paging state the two classes share; the framework hands the result
 * back to uiCallBack, and updatebankrollList appends rows to the list. Each page asks for 11 rows
 * but shows only 10, and the extra row decides whether the footer offers the next page. The bottom
 * radio group leaves for other sections, and the cargo tab first checks user permission on a
 * background thread.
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

public class Bankroll_list_dpsfkActivity extends JQActivity implements UiCallBack,RadioGroup.OnCheckedChangeListener{
	CustomListView bankroll_list_dpsfk;
	/**点击后添加的行集合*/
	public ArrayList<ListRow> LisItems = new ArrayList<ListRow>();
	/**item行数*/
	public int countNo = 0;
	/**条数*/
	public int Count = 0;
	/**
	 * Size of the last response; 11 means the server had more rows than the 10 shown, and anything
	 * else means the last page arrived.
	 */
	public int rowsCount = 0;
	/** 数据库工厂类 */
	private DataBaseFactory db;
	private DBHelper dbHelper;
	private RadioGroup radioderGroup;
	private TextView textcont;
	/**
	 * Reused holders: view is the footer, view1 the newest row, view2 the row being filled.
	 */
	View view,view1,view2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.khfw_bankroll_list_dpsfk);
		ExitApplication.getInstance().addActivity(this);
		bankroll_list_dpsfk = (CustomListView) findViewById(R.id.khfw_bankrollrowslist_dpsfk);
		dbHelper = DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("资金查询", "待配首付款", "待配首付款");
		// The radio is checked before the listener is registered on the next lines, so this
		// initial check does not start BankrollActivity.
		RadioButton radio=(RadioButton)findViewById(R.id.radio_bankroll);
    	radio.setChecked(true);
    	radioderGroup=(RadioGroup)findViewById(R.id.khfw_main_radio);
    	radioderGroup.setOnCheckedChangeListener(this);
		bankroll_list_dpsfk.setDividerHeight(0);
		// The offset is static and outlives this screen, so it must be reset here or a new visit
		// would start at the old page.
		Bankroll_list_dpsfkBusi.offset = "0";
		testBusi();
		bankroll_list_dpsfk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View v,
					int position, long id) {
				// 点击底部"下10条"时加载下一页
				if((rowsCount == 11 || position - 1 != LisItems.size()) && position - 1 == LisItems.size()){
					Bankroll_list_dpsfkBusi.offset  = String.valueOf(countNo);
					testBusi();
				}
			}});
	}

	public void khfw_bankroll_list_dpsfkBackButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}
	@Override
	 public void onBackPressed() {
     ExitApplication.getInstance().back(this);
     super.onBackPressed();
	 }
	public void testBusi() {
		CustomMessageShow.getInst().showProgressDialog(this);
		Bankroll_list_dpsfkBusi busi = new Bankroll_list_dpsfkBusi(this, this);
		// The same period is sent as both begin and end date, so one request covers a single
		// period.
		String periodNum = getIntent().getStringExtra("periodNum");
    	busi.beginDate = periodNum;
    	busi.endDate = periodNum;
		busi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		CustomMessageShow.getInst().cancleProgressDialog();
		if(obj instanceof Bankroll_list_dpsfkBusi){
			Bankroll_list_dpsfkBusi busi = (Bankroll_list_dpsfkBusi) obj;
			// The request is built with NoticeParse.class, so the parsed result can be cast to it.
			NoticeParse ds = (NoticeParse) busi.getBaseStruct();
			updatebankrollList(ds);
		}
	}

	/*
	 * 更新bankroll list
	 * @param ds
	 */
	void updatebankrollList(NoticeParse ds) {
		// Three outcomes: no parsed data gives a toast, a non-empty row list is appended, and an
		// empty or missing list opens a dialog. This holds for any page, not only the first.
		if (ds.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		} else if (ds.commonData != null && ds.commonData.blocks != null
				&& ds.commonData.blocks.r0 != null 
				&& ds.commonData.blocks.r0.mar != null
				&& ds.commonData.blocks.r0.mar.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows.size() != 0) {
			if(ds.commonData != null && ds.commonData.blocks != null && ds.commonData.blocks.r0 != null
				&& ds.commonData.blocks.r0.mar != null && ds.commonData.blocks.r0.mar.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null){
				// For example, 11 rows give Count 10 and rowsCount 11, and 4 rows give Count 4 and
				// rowsCount 4.
				rowsCount = ds.commonData.blocks.r0.mar.rows.rows.size();
				// 返回11条表示还有下一页，只显示前10条
				if( rowsCount == 11){
					Count =  10;
				}else{
					Count =  rowsCount;

				}
			   for (int i = 0; i < Count; i++) {
					ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows
							.get(i);
					ListRow sr = new ListRow();
					if (rowdata != null) {
						// Starting at -1 sets the number once before the columns are read. Each
						// other index picks a column: 2 contract number, 3 draft number, 4 total
						// amount, 5 weight, 6 delivery period, 7 contract type, 8 status, 9
						// pending down payment. Columns 0 and 1 and any past 9 are ignored.
						for (int k = -1; k < rowdata.size(); k++) {
							if (k == -1) {
								// The number goes on from the rows already shown, so the second
								// page starts at "11.".
								sr.number = String.valueOf(countNo + 1) + ".";
							}else if (k == 2) {
								sr.contractId = "合同号:" + rowdata.get(k);
							} else if (k == 3) {
								sr.sdraftId = "草约号:" + rowdata.get(k);
							}else if (k == 9){
								sr.amount = "待配首付款金额:" + rowdata.get(k) + "元";
							}  else if (k == 5){ 
								sr.totalQty = "总重量:" + rowdata.get(k) + "吨";
							} else if (k == 4){
								sr.contractAmount = "总金额:" + rowdata.get(k) + "元";
							}  else if (k == 7){
								sr.contractTypeName = "合同类型:" + rowdata.get(k);
							} else if(k == 6){
								sr.periodNum = "交货期:" + rowdata.get(k);
							} else if(k == 8){
								sr.contractStatusName = "合同状态:" + rowdata.get(k);
							}
						}
						LisItems.add(sr);
						view1 = buildRowView(sr);
						// Parity uses the index within the page; since full pages hold 10 rows,
						// the stripes stay in step across pages.
						if (i % 2 == 0) {
							view1.setBackgroundResource(R.drawable.list_item_bg);
						} else {
							view1.setBackgroundResource(R.drawable.list_item_bg2);
						}
						bankroll_list_dpsfk.addViewToLast(view1);
						// A null row is skipped and not counted, so numbering and the next offset
						// take only rows that were shown.
						countNo++;
					}
			   }
				// Only the first page can leave countNo at 10 or below, so the footer is inflated
				// and added once. Later pages only change its text.
				if( countNo < 11 ){
					view = View.inflate(this, R.layout.khfw_list_bottom_button, null);
					textcont = (TextView) view.findViewById(R.id.khfw_list_bottom_text);
					if( rowsCount == 11){
						textcont.setText("下10条...");
					}else{
						textcont.setText("这是最后一页");
					}
					bankroll_list_dpsfk.addFooterView(view);
				}else {
					// Later pages reuse the footer text set on the first page. After a page of 10,
					// countNo is a multiple of 10; 11 rows give 11 % 10 = 1 and leave "下10条..." in
					// place. A page of 4 gives 4 % 10 = 4 and, say, 14 % 10 = 4, so the last-page
					// text is set.
					if( (rowsCount % 10) == 0 ){
						textcont.setText("这是最后一页");
					}else if((countNo % 10)!= 0 ){
						textcont.setText("这是最后一页");
					}
				}
				bankroll_list_dpsfk.onRefreshComplete();
			}
		} else {
			// Pressing OK leaves the screen through ExitApplication rather than just closing the
			// dialog.
			new AlertDialog.Builder(this).setMessage("对不起，没有数据!")
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface arg0,
										int arg1) {
									ExitApplication.getInstance().back(Bankroll_list_dpsfkActivity.this);
								}
							})
					.show();
		}
	}
	
	/**
	 * Inflates a new row view on each call and copies all nine strings into it. Empty fields stay
	 * blank because ListRow starts every field at "".
	 */
	private View buildRowView(ListRow sr) {
		view2 = View.inflate(this, R.layout.khfw_bankroll_list_dpsfk_row, null);
		TextView TV_number = (TextView) view2.findViewById(R.id.TV_bankroll_list_number);
		
		TextView TV_contractId = (TextView) view2.findViewById(R.id.TV_bankroll_list_contractId);
		TextView TV_sdraftId = (TextView) view2.findViewById(R.id.TV_bankroll_list_sdraftId);
		TextView TV_contractAmount = (TextView) view2.findViewById(R.id.TV_bankroll_list_contractAmount);
		TextView TV_periodNum = (TextView) view2.findViewById(R.id.TV_bankroll_list_periodNum);
		TextView TV_contractTypeName = (TextView) view2.findViewById(R.id.TV_bankroll_list_contractTypeName);
		TextView TV_totalQty = (TextView) view2.findViewById(R.id.TV_bankroll_list_totalQty);
		TextView TV_amount = (TextView) view2.findViewById(R.id.TV_bankroll_list_amount);
		TextView TV_contractStatusName = (TextView) view2.findViewById(R.id.TV_bankroll_list_contractStatusName);
		
		TV_number.setText(sr.number);
		TV_contractId.setText(sr.contractId);
		TV_sdraftId.setText(sr.sdraftId);
		TV_amount.setText(sr.amount);
		TV_totalQty.setText(sr.totalQty);
		TV_contractAmount.setText(sr.contractAmount);
		TV_contractTypeName.setText(sr.contractTypeName);
		TV_periodNum.setText(sr.periodNum);
		TV_contractStatusName.setText(sr.contractStatusName);
		return view2;
	}

	/**
	 * Holds the display strings for one row, each already prefixed with its label and unit by
	 * updatebankrollList.
	 */
	class ListRow {
		// 编号
		public String number = "";
		// 合同号
		public String contractId = "";
		// 草约号
		public String sdraftId = "";
		// 金额
		public String amount = "";
		// 总重量
		public String totalQty = "";
		// 合同金额
		public String contractAmount = "";
		// 合同类型名称
		public String contractTypeName = "";
		// 交货期
		public String periodNum = "";
		// 合同状态名称
		public String contractStatusName = "";
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// Each tab checks its own button and clears the contract filter in BeanFactory before
		// opening its screen.
		case R.id.radio_home:
        	RadioButton radio_home=(RadioButton)findViewById(R.id.radio_home);
        	radio_home.setChecked(true);
        	BeanFactory.distroyContractFilter();
        	ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
            break;
        case R.id.radio_contract:
        	RadioButton radio_contract=(RadioButton)findViewById(R.id.radio_contract);
        	radio_contract.setChecked(true);
        	 // index_sign "2" opens the index screen and "1" the contract filter. This screen then
        	 // finishes even when neither value matches.
        	 String index_sign=(String)ObjectStores.getInst().getObject("index_sign");
        	 if("2".equals(index_sign)){
        		 BeanFactory.distroyContractFilter();
        		 ExitApplication.getInstance().startActivity(this, Khfw_indexActivity.class);
        	 }
        	 if("1".equals(index_sign)){
        		 BeanFactory.distroyContractFilter();
        		 ExitApplication.getInstance().startActivity(this, Contract_filterActivity.class);
        	 }
        	finish();
        	break;
        case R.id.radio_cargo:
        	final RadioButton radio_cargo=(RadioButton)findViewById(R.id.radio_cargo);
        	radio_cargo.setChecked(true);
        	BeanFactory.distroyContractFilter();
        	// The permission request runs on a new thread, and its raw result is posted to handler
        	// so the parse and navigation happen on the thread that created the handler.
        	new Thread(new Runnable() {
 				
 				@Override
 				public void run() {
 					
 					GetUserPermissionBusi getUserPermission=new GetUserPermissionBusi();
 					String result=getUserPermission.postTest((String)ObjectStores.getInst().getObject("BSP_companyCode"), (String)ObjectStores.getInst().getObject("memberId"),(String)ObjectStores.getInst().getObject("segNo"));
 					Message msg=handler.obtainMessage();
 				    msg.obj=result;
 					msg.what=0;
 					handler.sendMessage(msg);
 				}
 			}).start();
            break;
           case R.id.radio_bankroll:
        	   RadioButton radio_bankroll=(RadioButton)findViewById(R.id.radio_bankroll);
        	   radio_bankroll.setChecked(true);
        	   BeanFactory.distroyContractFilter();
        	   ExitApplication.getInstance().startActivity(this, BankrollActivity.class);
        	   break;
           case R.id.radio_zbs:
        	   RadioButton radio_zbs=(RadioButton)findViewById(R.id.radio_zbs);
        	   radio_zbs.setChecked(true);
        	   BeanFactory.distroyContractFilter();
        	   ExitApplication.getInstance().startActivity(this, ZbsActivity.class);
        	   break;
        }
		
	}
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that builds the
	 * activity. It reads the result from the static GetUserPermissionParse.commonData right after
	 * parse fills it.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int i=msg.what;
			switch(i){
			case 0:
				String result=(String) msg.obj;
				GetUserPermissionParse.parse(result);
				String status=GetUserPermissionParse.commonData.data.status;
				String userNum=GetUserPermissionParse.commonData.data.userNum;
				System.out.println("status==>"+status);
				System.out.println("userNum==>"+userNum);
				// Status "1" opens MainActivitys with userNum passed along. Any other status opens
				// CargoActivity.
				if("1".equals(status)){
					HashMap<String, String> bundle = new HashMap<String, String>();
					bundle.put("userNum", userNum);
					ExitApplication.getInstance().startActivity(Bankroll_list_dpsfkActivity.this, MainActivitys.class,bundle);
				}else{
		        	ExitApplication.getInstance().startActivity(Bankroll_list_dpsfkActivity.this, CargoActivity.class);
				}
				break;
			}
		}

	};
	   /**
	    * LisItems is set to null here, so nothing may touch the row list after destroy.
	    */
	   @Override
	    protected void onDestroy() {
	    	bankroll_list_dpsfk = null;
	    	LisItems = null;
	    	countNo = 0;
	    	Count = 0;
	    	rowsCount = 0;
	    	view1 = null;
	    	view2 = null;
	    	view = null;
	    	textcont = null;
	        super.onDestroy();
	    }
}
