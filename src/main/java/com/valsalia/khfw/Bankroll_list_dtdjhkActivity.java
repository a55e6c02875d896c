/*
 * Shows one page at a time of contract rows with outstanding pickup payments, as a scrolling list.
 * onCreate resets the shared page offset and calls testBusi, which sends a
 * Bankroll_list_dtdjhkBusi request. uiCallBack hands the parsed NoticeParse to updatebankrollList,
 * which appends up to 10 rows and sets the footer text. Tapping the footer advances the offset to
 * countNo and requests again, so countNo, rowsCount and the offset must stay in step. The bottom
 * radio bar opens other screens; the cargo tab first checks user permission on a worker thread and
 * then routes through a Handler.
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

public class Bankroll_list_dtdjhkActivity extends JQActivity implements UiCallBack,RadioGroup.OnCheckedChangeListener {
	CustomListView bankroll_list_dtdjhk;
	private TextView textcont;
	/**
	 * Every row appended so far, across all pages; its size is compared with the clicked position
	 * to detect a tap on the footer.
	 */
	public ArrayList<ListRow> LisItems = new ArrayList<ListRow>();
	/**
	 * Running count of rows shown on all pages; it supplies both each row's number and the offset
	 * of the next request.
	 */
	public int countNo = 0;
	public int Count = 0;
	/**
	 * Size of the last response; 11 means the server had more rows than the 10 shown.
	 */
	public int rowsCount = 0;
	private DataBaseFactory db;
	private DBHelper dbHelper;
	private RadioGroup radioderGroup;
	View view;
	View view1;
	View view2;
	
	
	/**  
	 * Activity 主函数
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.khfw_bankroll_list_dtdjhk);
		ExitApplication.getInstance().addActivity(this); 
		bankroll_list_dtdjhk = (CustomListView) findViewById(R.id.khfw_bankrollrowslist_dtdjhk);
		dbHelper=DataBaseFactory.getInstance(this);
		//添加用户的访问数量
		dbHelper.insertOperation("资金查询", "待提货款","待提货款");
		// The tab is checked before the listener is registered on the next lines, so this call
		// does not fire onCheckedChanged and navigate away.
		RadioButton rb=(RadioButton)findViewById(R.id.radio_bankroll);
		rb.setChecked(true);
		radioderGroup = (RadioGroup)findViewById(R.id.khfw_main_radio);
		radioderGroup.setOnCheckedChangeListener(this);
		bankroll_list_dtdjhk.setDividerHeight(0);
		// The offset is static, so a value left over from an earlier visit would otherwise start
		// this list mid-way.
		Bankroll_list_dtdjhkBusi.offset = "0";
		testBusi();

		// The condition reduces to rowsCount == 11 and position - 1 == LisItems.size(), so only a
		// tap on the footer just after the last row loads more, and only when the last response
		// held 11 rows.
		bankroll_list_dtdjhk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position,long id) {
				// 点击底部“下10条”时加载下一页
				if ((rowsCount == 11 || position - 1 != LisItems.size()) && position - 1 == LisItems.size()) {
					// offset is static, so every request shares it; onCreate sets it back to "0".
					// With 10 rows shown it becomes "10".
					Bankroll_list_dtdjhkBusi.offset = String.valueOf(countNo);
					testBusi();
				}
			}
		});
	}
	
	/**
	 * 返回键
	 * @param v
	 */
	public void khfw_bankroll_list_dtdjhkBackButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}
	
	/**
	 * 重写返回键
	 */
	@Override
	public void onBackPressed() {   
		ExitApplication.getInstance().back(this);
	    super.onBackPressed();
	}
	
	/**
	 * 启动程序业务方法
	 */

	public void testBusi() {
		CustomMessageShow.getInst().showProgressDialog(this);// 显示进度条
		Bankroll_list_dtdjhkBusi bankroll_list_dtdjhkBusi = new Bankroll_list_dtdjhkBusi(this,this);		
		// Both the begin and end dates come from the same "time" extra, so the query covers a
		// single period.
		bankroll_list_dtdjhkBusi.beginDate=getIntent().getStringExtra("time");
		bankroll_list_dtdjhkBusi.endDate=getIntent().getStringExtra("time");
		// The result comes back asynchronously in uiCallBack, which also closes the progress
		// dialog shown above.
		bankroll_list_dtdjhkBusi.iExecute();
	}
	
	/**
	 * 实现 UICallBack接口
	 * @param obj
	 */
	public void uiCallBack(BaseBusi obj) {	
		//关闭进度指示器;	
		CustomMessageShow.getInst().cancleProgressDialog();
		//判断返回的对象是否为指定的业务对象
		if (obj instanceof Bankroll_list_dtdjhkBusi) {
			Bankroll_list_dtdjhkBusi busi = (Bankroll_list_dtdjhkBusi) obj;
			// The busi was built with NoticeParse as its parse class, which is why this cast
			// holds.
			NoticeParse s = (NoticeParse)busi.getBaseStruct();	
			updatebankrollList(s);			
		}
	}
	
	/**
	 * 取业务数据，并更新列表
	 * @param ds
	 */
	void updatebankrollList(NoticeParse ds) {
		
		// A null commonData means nothing was parsed, so only a toast is shown and the list is
		// left unchanged.
		if(ds.commonData==null){
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		}else if(ds.commonData!=null && 
				ds.commonData.blocks!=null && 
				ds.commonData.blocks.r0 != null && 
				ds.commonData.blocks.r0.mar != null && 
				ds.commonData.blocks.r0.mar.rows != null && 
				ds.commonData.blocks.r0.mar.rows.rows != null && 
				ds.commonData.blocks.r0.mar.rows.rows.size()!=0){
		if (ds.commonData!=null && 
				ds.commonData.blocks!=null && 
				ds.commonData.blocks.r0 != null && 
				ds.commonData.blocks.r0.mar != null && 
				ds.commonData.blocks.r0.mar.rows != null && 
				ds.commonData.blocks.r0.mar.rows.rows != null) {
				rowsCount = ds.commonData.blocks.r0.mar.rows.rows.size(); //rowcount就是有多少个数组
				// The request asks for 11 rows; the 11th only signals that another page exists, so
				// just 10 are displayed.
				if (rowsCount == 11) {
					Count = 10;
				} else {
					Count = rowsCount;
				}
				for (int i = 0; i < Count; i++) {

					ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows.get(i);
					ListRow sr = new ListRow();
					// A null row is skipped entirely: it is not added to LisItems and countNo is
					// not advanced, so numbering and the next offset do not count it.
					if(rowdata != null){
						
					// Starting k at -1 gives one extra pass for the row number; the other passes
					// map server columns by position, and columns 0, 1, 3 and anything past 12 are
					// ignored.
					for (int k = -1; k < rowdata.size(); k++) {

						if(k==-1){
							// Numbered on from the rows already shown, across pages.
							sr.number=String.valueOf(countNo+1)+".";
						}else if(k==2){
							sr.contractId="合同号:"+ rowdata.get(k);
						}else if(k==9){
							sr.amount="待提货款金额:"+ rowdata.get(k)+"元";
						}else if(k==11){
							sr.putinWeight = "入库量:"+rowdata.get(k)+"吨";
						}else if(k==5){
							sr.totalQty = "合同量:"+ rowdata.get(k)+"吨";
						}else if(k==10){
							sr.dthl = "待提货量:"+rowdata.get(k)+"吨";
						}else if(k==12){
							sr.billQty = "已提货量:"+rowdata.get(k)+"吨";
						}else if(k==4){
							sr.contractAmount = "付款类型:"+rowdata.get(k);
						}else if(k==7){
							sr.contractTypeName = "合同类型:"+rowdata.get(k);
						}else if(k==6){
							sr.periodNum = "交货期:"+rowdata.get(k);
						}else if(k==8){
							sr.contractStatusName = "合同状态:"+rowdata.get(k);
							}
						}
					LisItems.add(sr);
					view1 = buildRowView(sr);
					// Backgrounds alternate by the row's index within this page, not by its
					// overall number.
					if (i % 2 == 0) {
						view1.setBackgroundResource(R.drawable.list_item_bg);
					} else {
						view1.setBackgroundResource(R.drawable.list_item_bg2);
					}
					bankroll_list_dtdjhk.addViewToLast(view1);
					countNo++;
					  }
				   }
				
				}	
				// Only the first page can leave countNo at 10 or less, so the footer is inflated
				// and added just once. Later pages only retext the same footer through textcont.
				if (countNo < 11) {
					//底部
					view = View.inflate(this,R.layout.khfw_list_bottom_button, null);
					textcont =(TextView)view.findViewById(R.id.khfw_list_bottom_text);
					if (rowsCount == 11) {
						textcont.setText("下10条...");
					} else {
						textcont.setText("这是最后一页");
					}
					bankroll_list_dtdjhk.addFooterView(view);
				} else {
					// For example, a second page of 11 rows makes countNo 20: neither test matches
					// and the text stays "下10条...". A second page of 4 rows makes countNo 14, and
					// 14 % 10 != 0 marks the last page.
					if(rowsCount % 10 == 0){
						textcont.setText("这是最后一页");
				    }else if(countNo % 10 != 0){
						textcont.setText("这是最后一页");
					}
				}  
				bankroll_list_dtdjhk.onRefreshComplete();
			}else{
				// This branch also runs when a later page comes back empty; dismissing the dialog
				// leaves the screen.
				new AlertDialog.Builder(this).
			    setMessage("对不起，没有数据!").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface arg0, int arg1) {
			    	ExitApplication.getInstance().back(Bankroll_list_dtdjhkActivity.this);	
			    	}
			    }).show();
			}
	}
	
	
	/**
	 * 创建一个listView Row 返回一个列表行对象
	 * 
	 * @param sr
	 * @return
	 */
	private View buildRowView(ListRow sr) {
			
		// Each call inflates a new row layout; the view2 field only ever holds the most recent
		// one.
		view2 = View.inflate(this,R.layout.khfw_bankroll_list_dtdjhk_row, null);
		TextView TV_number = (TextView) this.view2.findViewById(R.id.TV_bankroll_list_number);
		TextView TV_contractId = (TextView) this.view2.findViewById(R.id.TV_bankroll_list_contractId);
		TextView TV_amount = (TextView) this.view2.findViewById(R.id.TV_bankroll_list_amount);
		TextView TV_putinWeight = (TextView) this.view2.findViewById(R.id.TV_bankroll_list_putinWeight);
		TextView TV_totalQty = (TextView) this.view2.findViewById(R.id.TV_bankroll_list_totalQty);
		TextView TV_dthl = (TextView) this.view2.findViewById(R.id.TV_bankroll_list_dthl);
		TextView TV_billQty = (TextView) this.view2.findViewById(R.id.TV_bankroll_list_billQty);
		TextView TV_contractAmount = (TextView) this.view2.findViewById(R.id.TV_bankroll_list_contractAmount);	
		TextView TV_contractTypeName = (TextView) this.view2.findViewById(R.id.TV_bankroll_list_contractTypeName);	
		TextView TV_periodNum = (TextView) this.view2.findViewById(R.id.TV_bankroll_list_periodNum);	
		TextView TV_contractStatusName = (TextView) this.view2.findViewById(R.id.TV_bankroll_list_contractStatusName);	
		
		bankroll_list_dtdjhk.getCount();

		TV_number.setText(sr.number);
		TV_contractId.setText(sr.contractId);
		TV_amount.setText(sr.amount);
		TV_putinWeight.setText(sr.putinWeight);
		TV_totalQty.setText(sr.totalQty);
		TV_dthl.setText(sr.dthl);
		TV_billQty.setText(sr.billQty);
		TV_contractAmount.setText(sr.contractAmount);
		TV_contractTypeName.setText(sr.contractTypeName);
		TV_periodNum.setText(sr.periodNum);
		TV_contractStatusName.setText(sr.contractStatusName);

		return view2;
	}
	
	/**
	 * 底部导航按钮
	 * @param 
	 */
	@SuppressWarnings("static-access")
	@Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
		 // Every case first clears the contract filter through BeanFactory before opening the
		 // target screen.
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
        	 String  index_sign= (String)ObjectStores.getInst().getObject("index_sign");
        	 // index_sign is compared by reference here, unlike the equals test in
        	 // Bankroll_list_dtdjhkBusi.infoData. If neither test matches, no screen is started,
        	 // but this activity still finishes.
        	 if(index_sign=="2"){
        		 BeanFactory.distroyContractFilter();
  	    		ExitApplication.getInstance().startActivity(this, Khfw_indexActivity.class);
  	    	}
        	 if(index_sign=="1"){
        		 BeanFactory.distroyContractFilter();
             	ExitApplication.getInstance().startActivity(this, Contract_filterActivity.class);
        	 }
             this.finish();
             break;
         case R.id.radio_cargo:
        	 RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);
        	 radio_cargo.setChecked(true);
        	 BeanFactory.distroyContractFilter();
        	 // The permission request runs off the UI thread, and its raw result is posted to the
        	 // handler with what = 0.
        	 new Thread(new Runnable() {
        		 public void run() {
        			 GetUserPermissionBusi getUserPermission=new GetUserPermissionBusi();
        	   			String result = getUserPermission.postTest((String)ObjectStores.getInst().getObject("BSP_companyCode"), (String)ObjectStores.getInst().getObject("memberId"), (String)ObjectStores.getInst().getObject("segNo"));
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
       		ExitApplication.getInstance().startActivity(this, ZbsActivity.class);
        	 break;
		 }
	}
	
	//页面处理
		private Handler handler = new Handler(){ 
	        // The Handler is created during construction of the activity, so handleMessage runs on
	        // the main thread, where starting activities is allowed.
	        @Override           
			public void handleMessage(Message msg){  
				super.handleMessage(msg); 
				switch(msg.what){       
					case 0:           
						String result = (String)msg.obj;
						GetUserPermissionParse.parse(result);
						// GetUserPermissionParse.parse fills a static commonData, which is read
						// right after parsing.
						String status=GetUserPermissionParse.commonData.data.status;
						String userNum=GetUserPermissionParse.commonData.data.userNum;
						System.out.println("status==>"+status);
						System.out.println("userNum==>"+userNum);
						// Status "1" opens MainActivitys and passes userNum along; any other
						// status, including null, opens CargoActivity.
						if ("1".equals(status)){
				                 //要传的数据
				              HashMap<String, String> hashMap = new HashMap<String, String>();
				              hashMap.put("userNum", userNum);
				              ExitApplication.getInstance().startActivity(Bankroll_list_dtdjhkActivity.this, MainActivitys.class,hashMap);
						}else{
							    ExitApplication.getInstance().startActivity(Bankroll_list_dtdjhkActivity.this, CargoActivity.class);
							}


						break;        	       				        	       				        	       
					}    
			}  
		};

	@Override
	  protected void onDestroy() {
	    // Dropping the list and views lets them be collected. A new instance starts with countNo
	    // at 0, in step with the offset reset in onCreate.
	    bankroll_list_dtdjhk = null;
	    LisItems = null;
	    // countNo is reset here; the static offset in Bankroll_list_dtdjhkBusi is reset in onCreate.
	    countNo =0;
	    Count = 0;
	    rowsCount = 0;
	    view1 = null;
	    view2 = null;
	    view = null;
	    textcont = null;
	    super.onDestroy();
	  }
	
	/**
	 * Holds the display strings for one row. Each field defaults to "", so a column missing from a
	 * short row shows as empty text.
	 */
	class ListRow {
		public String number = "";
		public String contractId = "";
		public String amount = "";
		public String putinWeight = "";
		public String totalQty = "";
		public String dthl = "";
		public String billQty = "";
		public String contractAmount = "";
		public String contractTypeName = "";
		public String periodNum = "";
		public String contractStatusName = "";
	}
}
