/*
 * Shows one contract's details and, on request, a list of its progress rows. onCreate binds the
 * views and calls testBusi, which sends a Contract_infoBusi request built from the Intent extras.
 * uiCallBack routes each finished request by its type: a Contract_infoBusi result goes to
 * updateContractList, which fills the detail TextViews, and a Contract_infoBusi2 result (started
 * by queryButtonAction) goes to updateContractLists, which appends one row view per result row
 * through buildRowView. The fields listItem and list carry state between those two methods. The
 * bottom RadioGroup moves to other screens, and its cargo tab gets a permission result on a
 * background thread and then navigates from handler on the main thread.
 */
package com.valsalia.khfw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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
 * Implements UiCallBack so each request object can report back to uiCallBack, and handles the
 * bottom tab bar through onCheckedChanged.
 */
public class Contract_list_info extends JQActivity  implements UiCallBack ,RadioGroup.OnCheckedChangeListener{
	private TextView infoContractId;
	private TextView infoFactoryProductId;
	private TextView infoProductName;
	private TextView infoSpec;
	private TextView infoDeliveryDate;
	private TextView infoColor;
	private TextView infoWeight;
	private TextView infoShopSign;
	private TextView infoContractStatus;
	
	private View view1 , view2;
	/**
	 * Gathers every InfoRow that updateContractLists appends, across repeated progress queries;
	 * nothing clears it except onDestroy, which sets it to null.
	 */
	private ArrayList<InfoRow> listItem = new ArrayList<InfoRow>();
	
	private TextView infodhWeight,contractwc,contractzf;
	
	private TextView infoTransportwt;
	
	private TextView infoOutqty;
	
	private TextView infoStockamt;
	
	private TextView infoOutwt;
	
	private TextView infoSettleqty;
	
	private DBHelper dbHelper;
	private DataBaseFactory db;
	
	private TextView contractInfoFollow;
	private	CustomListView contractslist;
	
	private LinearLayout linears;
	
	/**
	 * Number of rows in the latest progress response. It is set before any row view is built so
	 * that buildRowView can tell when it is building the last row.
	 */
	private int list;
	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        ExitApplication.getInstance().addActivity(this);
	        setContentView(R.layout.khfw_contract_list_info);
	        
	        dbHelper=DataBaseFactory.getInstance(this);
			// Records this screen visit with three labels before any data is requested.
			dbHelper.insertOperation("合同查询", "合同详情", "合同详情");
	        
	        infoContractId = (TextView)findViewById(R.id.contract_info_contractid);
	        infoFactoryProductId = (TextView)findViewById(R.id.contract_info_factoryproductid);
	        infoProductName = (TextView)findViewById(R.id.contract_info_productname);
	        infoSpec = (TextView)findViewById(R.id.contract_info_spec);
	        infoDeliveryDate = (TextView)findViewById(R.id.contract_info_deliverydate);
	        infoColor = (TextView)findViewById(R.id.contract_info_color);
	        infoWeight = (TextView)findViewById(R.id.contract_info_weight);
	        infoShopSign = (TextView)findViewById(R.id.contract_info_shopsign);
	        infoContractStatus = (TextView)findViewById(R.id.contract_info_contractstatus);
	        
	        infodhWeight = (TextView)findViewById(R.id.contract_info_dhweight);
	        
	        infoTransportwt = (TextView)findViewById(R.id.contract_info_transportwt);
	        
	        infoOutqty = (TextView)findViewById(R.id.contract_info_outqty);
	        
	        infoStockamt = (TextView)findViewById(R.id.contract_info_stockamt);
	        
	        infoOutwt = (TextView)findViewById(R.id.contract_info_outwt);
	        
	        infoSettleqty = (TextView)findViewById(R.id.contract_info_settleqty);
	        
	        contractInfoFollow = (TextView)findViewById(R.id.contract_info_follow);
	        
	        contractslist=(CustomListView)findViewById(R.id.contract_info_list);
	        
	        contractwc = (TextView)findViewById(R.id.contract_info_wc);
	        contractzf = (TextView)findViewById(R.id.contract_info_zf);
	        
	        linears=(LinearLayout)findViewById(R.id.linears);
	        
	        RadioButton rb=(RadioButton) findViewById(R.id.radio_contract);
			// The contract tab is checked before the listener is registered on the next lines, so
			// this setChecked does not reach onCheckedChanged and start a navigation.
			rb.setChecked(true);
			
			radioderGroup = (RadioGroup) findViewById(R.id.khfw_main_radio);
			radioderGroup.setOnCheckedChangeListener(this);
			
	        // Runs last because its callback writes into the views bound above.
	        testBusi();
	    }
	    
	    public void backButtonAction(View v){
			ExitApplication.getInstance().back(this);
		}
		
		@Override
		public void onBackPressed() {
			// Lets ExitApplication handle its own back step first, then finishes through the
			// normal back handling.
			ExitApplication.getInstance().back(this);
			super.onBackPressed();
		}

    /**
     * Copies four Intent extras into the request and uses "" for any missing extra, so none of the
     * four fields is null. The progress dialog shown here is cancelled in uiCallBack.
     */
    private void testBusi(){
    	CustomMessageShow.getInst().showProgressDialog(this);
    	
    	Contract_infoBusi busi = new Contract_infoBusi(this, this);
    	
    	if(getIntent().getStringExtra("contractId") == null){
    		busi.contractId = "";
        }else{
        	busi.contractId = getIntent().getStringExtra("contractId");
        }
    	
    	if(getIntent().getStringExtra("factoryProductId") == null){
    		busi.factoryProductId = "";
        }else{
        	busi.factoryProductId = getIntent().getStringExtra("factoryProductId");
        }
    	if(getIntent().getStringExtra("contractSubId") == null){
    		busi.contractSubId = "";
        }else{
        	busi.contractSubId = getIntent().getStringExtra("contractSubId");
        }
    	if(getIntent().getStringExtra("businessType") == null){
    		busi.businessType = "";
        }else{
        	busi.businessType = getIntent().getStringExtra("businessType");
        }
    	
    	busi.iExecute();
    }
    
    @Override
    public void uiCallBack(BaseBusi obj) {
    	// Cancels the dialog before type dispatch, so it closes for either request type, including
    	// one whose data turns out empty.
    	CustomMessageShow.getInst().cancleProgressDialog();
    
        if (obj instanceof Contract_infoBusi) {
        	Contract_infoBusi busi = (Contract_infoBusi) obj;
        	NoticeParse ds = (NoticeParse) busi.getBaseStruct();
        	
        	updateContractList(ds);
    	}
        
        if (obj instanceof Contract_infoBusi2) {
        	Contract_infoBusi2 busi = (Contract_infoBusi2) obj;
        	NoticeParse ds = (NoticeParse) busi.getBaseStruct();
        	
        	updateContractLists(ds);
    	}
    }
    
    /**
     * The first if-chain only picks the user message: a toast when commonData is null, nothing
     * when rows exist, and otherwise an alert whose button leaves this screen. The second chain
     * then fills the views separately.
     */
    void updateContractList(NoticeParse ds) {

		if (ds.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		} else if (ds.commonData != null 
				&& ds.commonData.blocks != null
				&& ds.commonData.blocks.r0 != null
				&& ds.commonData.blocks.r0.mar != null 
				&& ds.commonData.blocks.r0.mar.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows.size()!=0) {
			// rows are shown below
		} else {
			new AlertDialog.Builder(this)
			.setMessage("对不起，没有数据!")
			.setPositiveButton(
					"确定", 
					new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ExitApplication.getInstance().back(Contract_list_info.this);
							}
					}).show();
		}

		// A null structure skips filling. A non-null but empty row list reaches the loop and runs
		// it zero times, so the views keep their layout text.
		if (ds.commonData != null 
				&& ds.commonData.blocks != null
				&& ds.commonData.blocks.r0 != null
				&& ds.commonData.blocks.r0.mar != null 
				&& ds.commonData.blocks.r0.mar.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null) {
			
			for (int i = 0; i < ds.commonData.blocks.r0.mar.rows.rows.size(); i++) {
				ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows.get(i);
				
				// Every field starts as "", so columns that a short row lacks leave the matching
				// TextView empty rather than showing null.
				ListInfoRow sr = new ListInfoRow();
				
				if (rowdata != null) {

					// Maps columns by index: 0-5, 7, 8, 10-14, 17, 18 and 21-23 are read. Columns
					// 6, 9, 15, 16, 19, 20 and anything past 23 are ignored.
					for (int k = 0; k < rowdata.size(); k++) {
						
						if(k == 0){
							sr.contractId ="合同号:"+ rowdata.get(k);
						}else if(k == 1){
							sr.factoryProductId ="资源号:"+ rowdata.get(k);
						}else if(k == 2){
							sr.productName ="品种:"+ rowdata.get(k);
						}else if(k == 3){
							sr.shopsign = "牌号:"+rowdata.get(k);
						}else if(k == 4){
							// split takes a regex, so '*' is escaped to match the literal star.
							// When there are more than three parts, only the first three are kept:
							// "2.0*1250*C*X" becomes "2.0*1250*C". Three or fewer parts keep the
							// original string.
							String[] spe = rowdata.get(k).split("\\*");
							String specStr;
							if(spe.length>3){
								specStr = spe[0]+"*"+spe[1]+"*"+spe[2];
							}else{
								specStr = rowdata.get(k);
							}
							sr.spec = "规格:"+specStr;
						}else if(k == 5){
							// The label shows the raw value, while dhWeight gets the same value
							// with "0" in place of null for the quantity line further down.
							sr.weight = "共计:"+rowdata.get(k) +"吨";
							if(rowdata.get(k) != null){
								sr.dhWeight = rowdata.get(k);
							}else{
								sr.dhWeight = "0";
							}
						}else if(k == 7){
							sr.deliveryDate = "交货期:"+ rowdata.get(k);
						}else if(k == 8){
							sr.contractStatus = "状态:"+ rowdata.get(k);
						}else if(k == 21){
							// When index_sign is "1", columns 21-23 carry completion dates and a
							// network value. Otherwise column 21 is a colour cut to six characters
							// plus "...": "ABCDEFGH" becomes "颜色:ABCDEF...". A null or
							// single-space value is kept as is, without the label.
							if(ObjectStores.getInst().getObject("index_sign").equals("1")){
								sr.finStockingDate ="准发完成日期:"+ rowdata.get(k);
							}else{
								sr.color = rowdata.get(k);
								if(sr.color != null && !sr.color.equals(" ")){
									if(rowdata.get(k).length()<=6){
										sr.color = "颜色:"+rowdata.get(k);
									}else{
										sr.color = "颜色:"+rowdata.get(k).substring(0, 6)+"...";
									}
								}
							}
						}else if(k == 22){
							if(ObjectStores.getInst().getObject("index_sign").equals("1")){
								sr.finTransportDate ="发货完成日期:"+ rowdata.get(k);
							}
						}else if(k == 23){
							if(ObjectStores.getInst().getObject("index_sign").equals("1")){
								sr.saleNetwork = rowdata.get(k);
							}
						}else if(k == 10){
							// Columns 10-14 fall back to "0" when null, so the quantity lines
							// never print "null".
							if(rowdata.get(k) != null){
								sr.stockamt = rowdata.get(k);
							}else{
								sr.stockamt = "0";
							}
						}else if(k == 11){
							if(rowdata.get(k) != null){
								sr.transportwt = rowdata.get(k);
							}else{
								sr.transportwt = "0";
							}
						}else if(k == 12){
							if(rowdata.get(k) != null){
								sr.outwt = rowdata.get(k);
							}else{
								sr.outwt = "0";
							}
						}else if(k == 13){
							if(rowdata.get(k) != null){
								sr.outqty = rowdata.get(k);
							}else{
								sr.outqty = "0";
							}	
						}else if(k == 14){
							if(rowdata.get(k) != null){
								sr.settleqty = rowdata.get(k);
							}else{
								sr.settleqty = "0";
							}
						}else if(k == 17){
							sr.processStatusName = "排产状态:"+rowdata.get(k);
						}else if(k == 18){
							sr.valuationType = "计价方式:"+ rowdata.get(k);
						}
						
					}
				}
				
				// These setText calls sit inside the row loop, so when several rows come back the
				// views end up showing the last one.
				infoContractId.setText(sr.contractId);
				infoFactoryProductId.setText(sr.factoryProductId);
				infoProductName.setText(sr.productName);
				infoSpec.setText(sr.spec);
				infoDeliveryDate.setText(sr.deliveryDate);
				infoColor.setText(sr.color);
				infoWeight.setText(sr.weight);
				infoShopSign.setText(sr.shopsign);
				infoContractStatus.setText(sr.contractStatus);
				// Completion dates appear only when index_sign is "1" and segNo is "02". In every
				// other case both views are removed from the layout with GONE.
				if(ObjectStores.getInst().getObject("index_sign").equals("1")&&ObjectStores.getInst().getObject("segNo").equals("02")){
					contractwc.setText(sr.finStockingDate);
					contractzf.setText(sr.finTransportDate);
				}else{
					contractwc.setVisibility(View.GONE);
					contractzf.setVisibility(View.GONE);
				}
				
				
				// For businessType "10" the six views show six tonnages. Otherwise the same views
				// are relabelled: the transportwt view shows outqty, the outqty view shows the
				// scheduling status, the stockamt view shows outwt, the outwt view shows settleqty
				// and the settleqty view shows the pricing method.
				if ("10".equals(getIntent().getStringExtra("businessType"))) {
					infodhWeight.setText("订货量:" + sr.dhWeight + "吨");
					infoTransportwt.setText("以出厂:" + sr.transportwt + "吨");
					infoOutqty.setText("已出库:" + sr.outqty + "吨");
					infoStockamt.setText("已生产:" + sr.stockamt + "吨");
					infoOutwt.setText("已入库:" + sr.outwt + "吨");
					infoSettleqty.setText("已结算:" + sr.settleqty + "吨");
				}else{
					infodhWeight.setText("订货量:" + sr.dhWeight + "吨");
					infoTransportwt.setText("已出库:" + sr.outqty + "吨");
					infoOutqty.setText("排产状态:" + sr.processStatusName);
					infoStockamt.setText("库存量:" + sr.outwt + "吨");
					infoOutwt.setText("已结算:" + sr.settleqty + "吨");
					infoSettleqty.setText("计价方式:" + sr.valuationType);
				}
				
			}
		}
	}

	/**
	 * Logs the progress query, then requests the progress rows.
	 */
	public void queryButtonAction(View v) {
		dbHelper.insertOperation("合同查询", "合同详情--查看进度", "合同详情--查看进度");
	    testBusi2();
	}
	
	/**
	 * Unlike testBusi, this passes the factoryProductId extra unchanged, so it can be null when
	 * the Intent lacks it.
	 */
	private void testBusi2(){
		String factoryProductId = getIntent().getStringExtra("factoryProductId");
		
		CustomMessageShow.getInst().showProgressDialog(this);
    	
		Contract_infoBusi2 demoBusis = new Contract_infoBusi2(this, this);
		demoBusis.factoryProductId=factoryProductId;
    	demoBusis.iExecute();
    }
	
	/**
	 * With an empty row list, a dialog shows the server's detailMsg, and its button shows linears
	 * and hides contractInfoFollow. With rows present, linears is hidden, contractInfoFollow is
	 * shown and one view is appended per row. A null structure changes nothing on screen.
	 */
	void updateContractLists(NoticeParse ds) {
		
		if(ds.commonData != null 
				&& ds.commonData.blocks != null
				&& ds.commonData.blocks.r0 != null
				&& ds.commonData.blocks.r0.mar != null 
				&& ds.commonData.blocks.r0.mar.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows.size()==0){
		    	String msg = ds.commonData.detailMsg;
		    	new AlertDialog.Builder(Contract_list_info.this)
				.setMessage(msg)
				.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							linears.setVisibility(View.VISIBLE);
							contractInfoFollow.setVisibility(View.GONE);
							dialog.cancel();
						}
			        }).show();
		    }
		  if (ds.commonData != null 
					&& ds.commonData.blocks != null
					&& ds.commonData.blocks.r0 != null
					&& ds.commonData.blocks.r0.mar != null 
					&& ds.commonData.blocks.r0.mar.rows != null
					&& ds.commonData.blocks.r0.mar.rows.rows != null
					&& ds.commonData.blocks.r0.mar.rows.rows.size() != 0){  
			  linears.setVisibility(View.GONE);
			contractInfoFollow.setVisibility(View.VISIBLE);
			// Must be set before the loop calls buildRowView, which compares the list's count with
			// it.
			list = ds.commonData.blocks.r0.mar.rows.rows.size();
			for (int i = 0; i < ds.commonData.blocks.r0.mar.rows.rows.size(); i++) {
				ArrayList<String> rowdatas = ds.commonData.blocks.r0.mar.rows.rows.get(i);
				
				InfoRow sr = new InfoRow();
				
				if (rowdatas != null) {

					// Starting at -1 adds one pass that matches no branch, so get is never called
					// with -1.
					for (int k = -1; k < rowdatas.size(); k++) {
						
						// Column 0 is shown unlabelled, columns 1-3 get labels and a tonne suffix,
						// and later columns are ignored.
						if(k == 0){
							sr.name = rowdatas.get(k);
						}else{	
							if(k == 1){
								sr.passageamt = "通过量:"+rowdatas.get(k)+"吨";
							}else if(k == 2){
								sr.stockamt = "在库量:"+rowdatas.get(k)+"吨";
							}else if(k == 3){
								sr.deltaamt = "欠量:"+rowdatas.get(k)+"吨";
							}
						}
					}
					// Only non-null rows are kept and shown. Each one is stored, turned into a
					// view and appended to the end of the list, so repeated queries add to the
					// rows already there.
					listItem.add(sr);
					view1 = buildRowView(sr);
					contractslist.addViewToLast(view1);
					
				}
			}
			// Called once after every row is appended, not after each row.
			contractslist.onRefreshComplete();
		}
	}
	
	/**
	 * Inflates a new row view each call and picks its image from the count CustomListView reports
	 * before this view is added. A count of 1 gets the first-row image and a zero divider, a count
	 * equal to list gets the last-row image, and any other count gets the middle image.
	 */
	private View buildRowView(InfoRow sr) {
		view2 = View.inflate(this, R.layout.khfw_contract_list_info_row, null);
		
		TextView name = (TextView)view2.findViewById(R.id.contract_info_name);
		TextView passageamt = (TextView)view2.findViewById(R.id.contract_info_list_passageamt);
		TextView stockamt = (TextView)view2.findViewById(R.id.contract_info_list_stockamt);
		TextView seltaamt = (TextView)view2.findViewById(R.id.contract_info_list_seltaamt);
		
		ImageView image = (ImageView)view2.findViewById(R.id.image);
		
		int itemnum = contractslist.getCount();
		int listnum = listItem.size();
		// first row, last row and middle rows use different backgrounds
		if(itemnum == 1){
			contractslist.setDividerHeight(0);
			image.setImageResource(R.drawable.btn_info1);
		}else if(itemnum == list){
			image.setImageResource(R.drawable.btn_info4);
		}else{
			image.setImageResource(R.drawable.btn_info2);
		}
		
		name.setText(sr.name);
		passageamt.setText(sr.passageamt);
		stockamt.setText(sr.stockamt);
		seltaamt.setText(sr.deltaamt);
		
		return view2;
	}
	
	private RadioGroup radioderGroup;
	
	/**
	 * Each case checks the tapped button again, then opens the matching screen through
	 * ExitApplication.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_home:
			RadioButton radio_home=(RadioButton) findViewById(R.id.radio_home);
			radio_home.setChecked(true);
			ExitApplication.getInstance().startActivity(this,MainNineActivity.class);
			break;
		case R.id.radio_contract:
			RadioButton radio_contract=(RadioButton) findViewById(R.id.radio_contract);
			radio_contract.setChecked(true);
			// index_sign "2" and "1" open different screens, and any other value opens none.
			// finish then runs in every case, so this screen closes either way.
			String index_sign=(String) ObjectStores.getInst().getObject("index_sign");
			if("2".equals(index_sign)){
				ExitApplication.getInstance().startActivity(this,Khfw_indexActivity.class);
			}
			if("1".equals(index_sign)){
				ExitApplication.getInstance().startActivity(this,Contract_filterActivity.class);
			}
			finish();
			break;
		case R.id.radio_cargo:
			RadioButton radio_cargo=(RadioButton) findViewById(R.id.radio_cargo);
			radio_cargo.setChecked(true);
			// postTest runs off the UI thread. Its String result is posted with what 0 to handler,
			// so parsing and navigation run on the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					GetUserPermissionBusi getUserPermission = new GetUserPermissionBusi();
					String result = getUserPermission
							.postTest((String) ObjectStores.getInst().getObject("BSP_companyCode"), (String) ObjectStores.getInst().getObject("memberId"), (String) ObjectStores.getInst().getObject("segNo"));
					Message msg = handler.obtainMessage();
					msg.obj = result;
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}).start();
			break;
		case R.id.radio_bankroll:
			RadioButton radio_bankroll=(RadioButton) findViewById(R.id.radio_bankroll);
			radio_bankroll.setChecked(true);
			ExitApplication.getInstance().startActivity(this,BankrollActivity.class);
			break;
		case R.id.radio_zbs:
			RadioButton radio_zbs=(RadioButton) findViewById(R.id.radio_zbs);
			radio_zbs.setChecked(true);
			ExitApplication.getInstance().startActivity(this,ZbsActivity.class);
			break;
		default:
			break;
		}
	}
	/**
	 * Created on the main thread when the activity is built, so messages from the cargo thread are
	 * handled there. Only what 0 is acted on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				String result = (String) msg.obj;// get data
				System.out.println("result==>" + result);
				// parse fills the static GetUserPermissionParse.commonData, which the next lines
				// read. Status "1" opens MainActivitys with userNum passed in a map, and any other
				// status opens CargoActivity.
				GetUserPermissionParse.parse(result);
				String status = GetUserPermissionParse.commonData.data.status;
				String userNum = GetUserPermissionParse.commonData.data.userNum;
				System.out.println("status==>" + status);
				System.out.println("userNum==>" + userNum);
				if("1".equals(status)){
					HashMap<String, String> hashMap=new HashMap<String, String>();
					hashMap.put("userNum",userNum);
					ExitApplication.getInstance().startActivity(Contract_list_info.this, MainActivitys.class, hashMap);
				}else{
					ExitApplication.getInstance().startActivity(Contract_list_info.this, CargoActivity.class);
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		// Drops the view references, the row list and the stored views, and resets list, before
		// super.onDestroy.
		infoContractId = null;
		infoFactoryProductId = null;
		infoProductName = null;
		infoSpec = null;
		infoDeliveryDate = null;
		infoColor = null;
		infoWeight = null;
		infoShopSign = null;
		infoContractStatus = null;
		
		infodhWeight = null;
		
		infoTransportwt = null;
		
		infoOutqty = null;
		
		infoStockamt = null;
		
		infoOutwt = null;
		
		infoSettleqty = null;
		
		contractInfoFollow = null;
		contractslist = null;
		
		linears = null;
		
		listItem = null;
		list = 0;
		
		view1 = null;
		view2 = null;
		super.onDestroy();
	}
	
	
	   /**
	    * Holds one detail row's display strings, most already prefixed with their label.
	    */
	   class ListInfoRow{
		   
		    public String contractId = "";
			public String factoryProductId = "";
			public String productName = "";
			public String spec = "";
			public String weight = "";
		    public String shopsign = "";
		    public String deliveryDate = "";
		    public String contractStatus = "";
		    public String color = "";
		    
		    public String finStockingDate = "";
		    public String finTransportDate = "";
		    public String saleNetwork = "";

		    public String dhWeight = "";
			public String transportwt = "";
			public String outqty = "";
			public String stockamt = "";
			public String outwt = "";
			public String settleqty = "";
			
			public String processStatusName = "";
			public String valuationType = "";
			
	   }
	   
	   /**
	    * Holds one progress row's display strings: an unlabelled name and three labelled tonnages.
	    */
	   class InfoRow{
		 
		    public String name = "";
			public String passageamt = "";
			public String stockamt = "";
			public String deltaamt = "";
			
	   }
	
}
