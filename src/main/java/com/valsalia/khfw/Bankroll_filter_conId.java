/*
 * Shows the contract IDs returned by the server, and lets the user open the bankroll list for a
 * tapped contract or type a contract number to use as the bankroll filter. onCreate wires the
 * views and calls testBusi, which shows a progress dialog and runs Contract_filter_conBuSi. The
 * response comes back through uiCallBack, which parses it into ContractIdRow items in listItem;
 * setView then appends one row view per item. The bottom RadioGroup switches sections, and
 * onDestroy nulls the fields so that a late response is ignored.
 */
package com.valsalia.khfw;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.valsalia.model.contractFilter;
import com.valsalia.xhjy.NoticeParse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 保证金 转 contract_id 合同
 */ 
public class Bankroll_filter_conId extends JQActivity implements UiCallBack, RadioGroup.OnCheckedChangeListener{
	
	/**
	 * 合同明细条目视图
	 */
	View view1;
	
	/**
	 * Holds the row view most recently inflated by buildRowView; each call overwrites it.
	 */
	View view2;
	
	/**
	 * 所有合同明细的列表
	 */
	CustomListView rowslist;
	
	/**
	 * 合同列表数据
	 */
	private ArrayList<ContractIdRow> listItem = new ArrayList<ContractIdRow>();
	
	/**
	 * 有数据/无数据两个布局的切换
	 */
	LinearLayout linear1, linear2;
	
	/**
	 * 输入的合同号
	 */
	String conId;
	
	/**
	 * 合同号输入框
	 */
	EditText contractId;
	
	/**
	 * 底部标签栏
	 */
	private RadioGroup radioderGroup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 采用自己建立的R.layout文件
		setContentView(R.layout.khfw_contract_filter_contid);
		// 加到退出类
		ExitApplication.getInstance().addActivity(this);
		contractId = (EditText)findViewById(R.id.edit_contract_id);
		// 合同id的列表初始化
		rowslist = (CustomListView) findViewById(R.id.khfw_contract_filter_contid);
		linear1 = (LinearLayout)findViewById(R.id.linear1);
		linear2 = (LinearLayout)findViewById(R.id.linear2);
		
		/**
		 * 合同id 列表的点击事件
		 * 点击合同明细条目时，带上该条目的合同号打开资金列表页面
		 */
		rowslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long id) {
				HashMap<String, String> hasmap= new HashMap<String, String>();
				// The clicked position is shifted by one, so position 0 is not treated as a data
				// row; for example, position 1 maps to listItem index 0. Rows whose contract ID
				// column was missing are ignored on click.
				if (listItem.get(position - 1).contractid == null) {
					return;
				}
				// The contract ID is passed to Bankroll_listActivity under the "conId" key through
				// ExitApplication's parameter map.
				hasmap.put("conId", listItem.get(position - 1).contractid.toString());
				ExitApplication.getInstance()
						.startActivity(Bankroll_filter_conId.this, Bankroll_listActivity.class, hasmap);
			}
		});

		RadioButton radio_bankroll = (RadioButton)findViewById(R.id.radio_bankroll);
		// The bankroll tab is checked before the listener is registered on the next lines, so this
		// call does not fire onCheckedChanged and does not trigger navigation.
		radio_bankroll.setChecked(true);
		radioderGroup=(RadioGroup) findViewById(R.id.khfw_main_radio);
		radioderGroup.setOnCheckedChangeListener(this);
		testBusi();
	}
	
	/**
	 * 返回键
	 */
	public void BackButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}
	
	/**
	 * 物理返回键
	 */
	@Override
	public void onBackPressed() {
		// Calls ExitApplication's back handling first, then the default back behaviour.
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}
	
	/**
	 * 确认按钮的click 事件，将当前键入的合同号保存到合同筛选条件中，并打开资金筛选页面。
	 */
	public void confirmButtonAction(View v){
		// The text is stored as typed, without validation, so empty input sets an empty contract
		// ID.
		conId = contractId.getText().toString();
		contractFilter cf = BeanFactory.getPersonInstance();
		// The contract ID is set on the filter before the next page is started.
		cf.setContractId(conId);
		ExitApplication.getInstance().startActivity(this, Bankroll_filterActivity.class);
	}
	
	
	/**
	 * 连接网络
	 */
	private void testBusi() {
		// 显示Loading界面
		CustomMessageShow.getInst().showProgressDialog(this);
		String mark = "bankroll";
		Contract_filter_conBuSi contidBuSi = new Contract_filter_conBuSi(this,
				this);
		contidBuSi.mark = mark;
		contidBuSi.iExecute();
	}
	
	/**
	 * 服务器数据返回回调
	 */
	@Override
	public void uiCallBack(BaseBusi obj) {
		// 取消Loading界面
		CustomMessageShow.getInst().cancleProgressDialog();
		// onDestroy sets listItem to null, so a response that arrives afterwards is dropped. The
		// progress dialog has already been cancelled at this point.
		if (listItem == null) {
			return;
		}
		if (obj instanceof Contract_filter_conBuSi) {
			Contract_filter_conBuSi busi = (Contract_filter_conBuSi) obj;
			// The response body is cast to NoticeParse without a null check.
			NoticeParse ds = (NoticeParse)busi.getBaseStruct();
			System.out.println("-----1-----");
			updatecontractid(ds);
		}
	}
	
	/**
	 * 解析返回数据并填充合同列表，无数据时切换到空布局
	 */
	private void updatecontractid(NoticeParse ds) {
		// 数据部分处理
		if (ds.commonData == null) {
			// A missing commonData gives a toast. A null at any deeper level does nothing, and
			// both layouts keep their current visibility.
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		} else if (ds.commonData != null) {
			if (ds.commonData.blocks != null) {
				if(ds.commonData.blocks.r0 != null){
					if(ds.commonData.blocks.r0.mar != null){
						if(ds.commonData.blocks.r0.mar.rows != null){
							if(ds.commonData.blocks.r0.mar.rows.rows != null){
								if (ds.commonData.blocks.r0.mar.rows.rows.size() != 0) {
									for(int i = 0; i < ds.commonData.blocks.r0.mar.rows.rows.size(); i++){
										// Column 0 of each row becomes the contract ID and column
										// 1 the date, and any further columns are ignored. A null
										// or short row leaves these fields null but is still added
										// to the list.
										ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows.get(i);
										ContractIdRow sr = new ContractIdRow();
										if (rowdata != null) {
											for (int k = 0; k < rowdata.size(); k++) {
												if (k == 0) {
													sr.contractid = rowdata.get(k);
												}
												if (k == 1) {
													sr.contractdate = rowdata.get(k);
												}
											}
										}
										System.out.println("-----3-----");
										listItem.add(sr);
									}
									// Runs only after every row is in listItem, because
									// buildRowView compares the list view's count with
									// listItem.size().
									setView();
								}else{
									// When the server returns an empty row list, the data layout
									// is hidden and the empty layout is shown.
									linear1.setVisibility(View.GONE);
									linear2.setVisibility(View.VISIBLE);
									System.out.println("-----2-----");
								}
							}
						}
					}
				}
			}
		}
	}
	
	private void setView() {
		// Appends one view per item in listItem, in order, and calls onRefreshComplete after each
		// append.
		for (int k = 0; k < listItem.size(); k++)
		{
			view1 = buildRowView(listItem.get(k));
			rowslist.addViewToLast(view1);
			rowslist.onRefreshComplete();
		}
	}
	
	/**
	 * 为每条合同明细生成条目视图，最后一条使用带底部圆角的背景
	 */
	private View buildRowView(ContractIdRow sr){
		view2 = View.inflate(this, R.layout.khfw_contract_filter_conid_row, null);
		TextView contract_id = (TextView) view2.findViewById(R.id.contract_id);
		TextView contract_date = (TextView) view2.findViewById(R.id.contract_date);
		
		// When rowslist.getCount() equals listItem.size(), the row gets the rounded-bottom
		// background; otherwise it gets the flat one. For example, with 3 items, only a row built
		// while the count is 3 gets the rounded background.
		int itemnum = rowslist.getCount();
		int length = listItem.size();
		System.out.println(itemnum+"----list");
		System.out.println("length--->" + length);
		if(itemnum == length) {		
			System.out.println("height---->" + view2.getHeight()); 
			view2.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line );
		}else{
			view2.setBackgroundResource(R.drawable.shape_no_corner_without_bottom );
		}
		contract_id.setText(sr.contractid);
		contract_date.setText(sr.contractdate);
		return view2;   
	}
	
	/**
	 * Holds the two parsed columns of one server row; either field may be null.
	 */
	class ContractIdRow{
		String contractdate;
		String contractid;
	}
	
	/**
	 * 底部标签栏的切换事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab except the contract tab clears the contract filter and opens its section
		// without finishing this activity. The contract tab reads "index_sign" from ObjectStores:
		// "2" opens Khfw_indexActivity and "1" opens Contract_filterActivity. Any other value
		// opens nothing, and this activity is finished in every case.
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
		    String index_sign = (String)ObjectStores.getInst().getObject("index_sign");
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
		    ExitApplication.getInstance().startActivity(this, CargoActivity.class);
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
	
	@Override
	protected void onDestroy() {
		// Releases the views and data. Because listItem becomes null, any later uiCallBack returns
		// early.
		view1 = null;
		view2 = null;
		rowslist = null;
		listItem = null;
		linear1 = null;
		linear2 = null;
		conId = null;
		contractId = null;
		super.onDestroy();
	}
}
