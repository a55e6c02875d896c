/*
 * Shows the free-payment detail list ten rows at a time, with a tab bar for moving to other
 * sections. testBusi sends orderBy, limit and offset through Bankroll_list_zykBusi, and uiCallBack
 * hands the parsed NoticeParse to updatebankrollList, which appends one view per row and sets the
 * footer text. Each request asks for 11 rows but shows at most 10, so an eleventh row signals
 * another page. countNo, the number of rows shown, is both the numbering base and the next offset;
 * the sort actions clear the list and reset it. The cargo tab checks user permission on a worker
 * thread and picks its target in the handler.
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

/**
 * 自由款明细列表界面的实现
 */
public class Bankroll_list_zykActivity extends JQActivity implements UiCallBack,RadioGroup.OnCheckedChangeListener {
	private DataBaseFactory db;
	
	private RadioGroup radioderGroup;	//radiogroup标签 icon区域
	
	
	public ArrayList<ListRow> LisItems = new ArrayList<ListRow>();//自由款明细列表
	public String orderBy = "";	//排序条件
	/**
	 * Sent as the start row; set from countNo before the next page loads and back to 0 on a new
	 * sort.
	 */
	private String offset = "0";//页码
	public String limit = "11";//返回记录条数
	
	

	/**
	 * Size of the last response; 11 means more rows exist beyond the ten shown.
	 */
	private int rowsCount = 0;//获取列表的条数
	/**
	 * Rows shown so far across pages; it also gives the next offset and the base for row numbers.
	 */
	private int countNo=0;//记录单条内容数
	/**
	 * Rows of the last response to display: 10 when 11 came back, otherwise all of them.
	 */
	private int count=0;//记录每次刷新条数
	private DBHelper dbHelper;//数据库操作
	
	/**
	 * 初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.khfw_bankroll_list_zyk);
		ExitApplication.getInstance().addActivity(this);//管理对象
		dbHelper=DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("资金查询", "自由款明细", "自由款明细");
		//自由款明细列表
		bankroll_list_zyk = (CustomListView) findViewById(R.id.khfw_bankrollrowslist_zyk);
		// Footer view shared by all pages; its text says whether more rows can be loaded, and it
		// is added after the first page.
		view = View.inflate(Bankroll_list_zykActivity.this, R.layout.khfw_list_bottom_button, null);
		textcont = (TextView) view.findViewById(R.id.khfw_list_bottom_text);
		
		
		RadioButton radio_bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
		// Checked before the listener is attached a line later, so this does not fire
		// onCheckedChanged and navigate away.
		radio_bankroll.setChecked(true);
		radioderGroup = (RadioGroup) findViewById(R.id.khfw_main_radio);
		radioderGroup.setOnCheckedChangeListener(this);
		
		//取消ListView中的默认分界线
		bankroll_list_zyk.setDividerHeight(0);
		testBusi();
		
		//点击列表底部加载下10条
		bankroll_list_zyk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position,long id) {
			
				System.out.println("position---------:"+position);
				System.out.println("LisItems.size()---------:"+ LisItems.size());
				// Reduces to rowsCount == 11 and position - 1 == LisItems.size(). With 10 rows
				// loaded, only a click at position 11 loads more, and only when the last response
				// held 11 rows.
				if(((rowsCount==11)||(position-1 != LisItems.size())) && (position-1) == LisItems.size()){
					// The next page starts at the number of rows shown. After the first page the
					// offset is 10, so the eleventh row, held back before, comes first.
					offset=String.valueOf(countNo);
					dbHelper.insertOperation("资金查询", "自由款明细--下10条", "自由款明细--下10条");
					testBusi();
				}
			}

		});
		
	}
	//返回按钮
	public void khfw_bankroll_listBackButtonAction(View v){

		ExitApplication.getInstance().back(this);
	}
	
	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}
	//排序 
	public void priceRadioAction(View v){
		dbHelper.insertOperation("资金查询", "自由款明细--排序", "自由款明细--排序");
		// Clears rows, footer and counters before reloading, so numbering restarts at 1 and old
		// rows are not mixed with the new order.
		bankroll_list_zyk.removeAllView();
		bankroll_list_zyk.removeFooterView(view);
		LisItems.clear();
		orderBy = "a.amount asc";
		limit = "11";
		offset = "0";
		countNo = 0;
		testBusi();
	}
	/**
	 * Same reset as priceRadioAction, ordered by fact_date with the newest first.
	 */
	public void thicknesstohRadioAction(View v){
		dbHelper.insertOperation("资金查询", "自由款明细--排序", "自由款明细--排序");
		bankroll_list_zyk.removeAllView();
		bankroll_list_zyk.removeFooterView(view);
		LisItems.clear();
		orderBy = "fact_date desc";
		limit = "11";
		offset ="0";
		countNo = 0;
		testBusi();
	}
	/**
	 * Same reset again, ordered by a.gathering_date with the newest first.
	 */
	public void thicknesstolRadioAction(View v){
		dbHelper.insertOperation("资金查询", "自由款明细--排序", "自由款明细--排序");
		bankroll_list_zyk.removeAllView();
		bankroll_list_zyk.removeFooterView(view);
		LisItems.clear();
		orderBy = "a.gathering_date desc";
		limit = "11";
		offset ="0";
		countNo = 0;
		testBusi();
	}
	
	
	/**
	 * 初始化业务层 并传值
	 */
	public void testBusi() {
		// An empty orderBy, as on first load, falls back to fact_date desc.
		if (orderBy.equals("")) {
			orderBy = "fact_date desc";
		}
		// The dialog is closed in uiCallBack when a response arrives.
		CustomMessageShow.getInst().showProgressDialog(this);
		// A new request object for each call, with the activity as both callback and context.
		Bankroll_list_zykBusi bankroll_list_zykBusi = new Bankroll_list_zykBusi(this, this);
		
		bankroll_list_zykBusi.orderBy = orderBy;
		bankroll_list_zykBusi.limit = limit;
		bankroll_list_zykBusi.offset = offset;
		
		bankroll_list_zykBusi.iExecute();
	}
	
	/**
	 * 解析业务层，并且把解析后的数据按照UI呈现出来
	 */
	@Override
	public void uiCallBack(BaseBusi obj) {
		CustomMessageShow.getInst().cancleProgressDialog();
		// Only this list's response is handled, though the dialog is closed for any.
		if (obj instanceof Bankroll_list_zykBusi) {
			Bankroll_list_zykBusi busi = (Bankroll_list_zykBusi) obj;
			NoticeParse ds = (NoticeParse) busi.getBaseStruct();//解析返回数据
			updatebankrollList(ds);
		} 
		
	}
	
	//自由款明细列表
	CustomListView bankroll_list_zyk;
	View view,view1,view2;//底部文本
	TextView textcont;

	/**
	 * 更新自由款明细列表
	 */
	void updatebankrollList(NoticeParse ds){

		if (ds.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		} else {
			// Any missing level or an empty row list ends here on any page, and OK on the dialog
			// leaves the screen.
			if((countNo==0 && ds.commonData == null)||ds.commonData.blocks==null||ds.commonData.blocks.r0==null||ds.commonData.blocks.r0.mar==null
					||ds.commonData.blocks.r0.mar.rows==null||ds.commonData.blocks.r0.mar.rows.rows==null
					||ds.commonData.blocks.r0.mar.rows.rows.size()==0){
				new AlertDialog.Builder(this).setMessage("对不起，没有数据!").setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, 
									int arg1) {
								ExitApplication.getInstance().back(Bankroll_list_zykActivity.this);
							}
						}).show();
			}else if(countNo>0 && ds.commonData.blocks.r0.mar.rows.rows.size()==0){
				new AlertDialog.Builder(this).setMessage("对不起，没有下10条了!").setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, 
									int arg1) {
							
							}
						}).show();
			}else if(ds.commonData != null){
				if(ds.commonData.blocks != null){
					if(ds.commonData.blocks.r0 != null){
						if(ds.commonData.blocks.r0.mar != null){
							if(ds.commonData.blocks.r0.mar.rows != null){
								if(ds.commonData.blocks.r0.mar.rows.rows != null){
									rowsCount = ds.commonData.blocks.r0.mar.rows.rows.size();//获取列表的条数
									if(rowsCount==11){
										count=10;
									}else{
										
										count=rowsCount;
									}
									for (int i=0;i<count;i++) {
										ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows.get(i);
										ListRow sr = new ListRow();
										// A null row is skipped without adding an item or
										// advancing countNo, but i still advances.
										if(rowdata != null){
											// k == -1 sets the running number before any column.
											// Columns 0 to 6 and 9 fill labelled fields and the
											// others are ignored, so a row shorter than 10 leaves
											// factDate empty.
											for(int k=-1;k<rowdata.size();k++){
												if(k==-1){
													// Numbered on from the rows already shown, so a
													// second page shows 11. to 20.
													sr.number = String.valueOf(countNo+1)+".";
												}else if(k==0){
													sr.gatheringId = "收条号:"+rowdata.get(k);
												} else if(k==1){
													sr.gatheringTypeName = "票据类型:"+rowdata.get(k);
												}else if(k==2){
													sr.factStatusName = "银行转账:"+rowdata.get(k);
												}else if(k==3){
													sr.periodId = "期间:"+rowdata.get(k);
												}else if(k==4){
													sr.gatheringDate = "付款日期:"+rowdata.get(k);
												}else if(k==9){
													sr.factDate = "实收日期:"+rowdata.get(k);
												}else if(k==5){
													sr.amount = rowdata.get(k);
												}else if(k==6){
													sr.balance = rowdata.get(k);
												}
											}
											
											 LisItems.add(sr);
									
											view1 = buildRowView(sr);
											// Backgrounds alternate by the row's index within this
											// response and restart on each page.
											if(i % 2 == 0){
												view1.setBackgroundResource(R.drawable.list_item_bg);
											}else{
												view1.setBackgroundResource(R.drawable.list_item_bg2);

											}
											
											bankroll_list_zyk.addViewToLast(view1);
											// Counts rows added across all pages. A new sort order
											// and onDestroy reset it.
											countNo++;
										
										}
										
									}
									// Holds after the first page, since a page adds at most 10
									// rows. The footer added here stays for later pages.
									if(countNo<11){
										if(rowsCount==11){
											textcont.setText("下10条...");
										}else{
											textcont.setText("这是最后一页");
										}
										bankroll_list_zyk.addFooterView(view);
									}else if(rowsCount % 10==0){
										textcont.setText("这是最后一页");
									}else if(countNo% 10 !=0) {
										textcont.setText("这是最后一页");
									}
									

									bankroll_list_zyk.onRefreshComplete();
								}
							}
						}
					}
				}
			}
		}
	}
	

	/**
	 * 初始化重绘列表滚动加载的UI
	 * @param sr
	 * @return
	 */
	private View buildRowView(ListRow sr) {
		// Inflated anew for each row; view2 holds only the latest one.
		view2 = View.inflate(Bankroll_list_zykActivity.this, R.layout.khfw_bankroll_list_zyk_row, null);
		TextView TV_number = (TextView) view2.findViewById(R.id.TV_bankroll_list_number);
		TextView TV_gatheringId = (TextView) view2.findViewById(R.id.TV_bankroll_list_gatheringId);
		TextView TV_bankrollId = (TextView) view2.findViewById(R.id.TV_bankroll_list_gatheringTypeName);
		TextView TV_productId = (TextView) view2.findViewById(R.id.TV_bankroll_list_factStatusName);
		TextView TV_productName = (TextView) view2.findViewById(R.id.TV_bankroll_list_periodId);
		TextView TV_spec = (TextView) view2.findViewById(R.id.TV_bankroll_list_gatheringDate);
		// Uses the same id as TV_balance below, so both lines set the balance on one view.
		TextView TV_deliveryDate = (TextView) view2.findViewById(R.id.TV_bankroll_list_balance);

		TextView TV_weight = (TextView) view2.findViewById(R.id.TV_bankroll_list_amount);
		TextView TV_balance = (TextView) view2.findViewById(R.id.TV_bankroll_list_balance);
		TextView TV_shopsign = (TextView) view2.findViewById(R.id.TV_bankroll_list_factDate);
		
		
		TV_number.setText(sr.number);
		TV_gatheringId.setText(sr.gatheringId);
		TV_bankrollId.setText(sr.gatheringTypeName);
		TV_productId.setText(sr.factStatusName);
		TV_productName.setText(sr.periodId);
		TV_spec.setText(sr.gatheringDate);
		TV_deliveryDate.setText(sr.balance);
		
		TV_weight.setText(sr.amount);
		TV_balance.setText(sr.balance);
		TV_shopsign.setText(sr.factDate);
		
		return view2;
	}
	
	
	/**
	 * Display strings for one row. Labels are prefixed when the row is parsed, and number holds
	 * the row's place in the whole list.
	 */
	class ListRow {
		public String number = "";//序号
		public String gatheringId = "";//收条号
		public String gatheringTypeName = "";//票据类型
		public String factStatusName = "";//银行转账
		public String periodId = "";//期间
		public String gatheringDate="";//付款日期
		public String balance = "";//余额
		public String amount = "";//金额
		public String factDate="";//实收日期
		
	}
	
	
	/**
	 * 响应radio的点击事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_home:
			RadioButton radio_home = (RadioButton) findViewById(R.id.radio_home);
			radio_home.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
			break;
		case R.id.radio_contract:
			RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);
			radio_contract.setChecked(true);
			// Target depends on index_sign: 2 opens Khfw_indexActivity, 1 opens
			// Contract_filterActivity and any other value opens nothing. This case always calls
			// finish, unlike the other tabs.
			String index_sign=(String) ObjectStores.getInst().getObject("index_sign");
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
			RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);
			radio_cargo.setChecked(true);
			BeanFactory.distroyContractFilter();
			// The permission request runs on a worker thread; its result string is posted to
			// handler as what 0 for parsing on the main thread.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					//调用接口
					GetUserPermissionBusi getUserPermission = new GetUserPermissionBusi();
					String result = getUserPermission.postTest((String)ObjectStores.getInst().getObject("BSP_companyCode"), (String)ObjectStores.getInst().getObject("memberId"), (String)ObjectStores.getInst().getObject("segNo"));
					android.os.Message msg = handler.obtainMessage();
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
			ExitApplication.getInstance().startActivity(this, ZbsActivity.class);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 更新handler相应网络数据
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				String result1 = (String) msg.obj;
				GetUserPermissionParse.parse(result1);
				String status1 = GetUserPermissionParse.commonData.data.status;
				String userNum1 = GetUserPermissionParse.commonData.data.userNum;
				System.out.println("status==>"+status1);
				System.out.println("userNum==>"+userNum1);
				// Status 1 opens MainActivitys with the returned userNum; any other status, null
				// included, opens CargoActivity.
				if("1".equals(status1)){
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("userNum", userNum1);
					ExitApplication.getInstance().startActivity(Bankroll_list_zykActivity.this, MainActivitys.class,hashMap);
				}else{
					ExitApplication.getInstance().startActivity(Bankroll_list_zykActivity.this, CargoActivity.class);
				}
				break;

			default:
				break;
			}
		};
	};
	@Override
	protected void onDestroy() {
		// Drops view and list references and resets the paging counters and sort order.
		view1=null;
		view2=null;
		
		
		bankroll_list_zyk=null;
		LisItems=null;
		orderBy="";
		 textcont=null;
		countNo=0;
		count=0;
		 view=null;
		super.onDestroy();
	}
}
