/*
 * Lets the user pick one or more varieties for a contract search filter. On creation it shows a
 * progress dialog and starts a Contract_filter_pzBuSi request with mark "cargo". uiCallBack
 * receives the result, updatecontractpz turns each returned row into a ContractPzRow, and setView
 * appends one checkbox row per item, pre-checking ids passed in the "product" extra. Row taps
 * toggle both the checkbox and the item's flag. confirmButtonAction joins the flagged ids and
 * names into comma-separated strings on the shared contractFilter from BeanFactory, then opens
 * Cargo_filterActivity, while the bottom radio bar clears that filter and navigates elsewhere.
 */
package com.valsalia.khfw;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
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

/**
 * 合同搜索过滤条件  品种
 */
public class Cargo_filter_pz  extends JQActivity  implements UiCallBack,RadioGroup.OnCheckedChangeListener{

	private CustomListView rowslist;
	
	private LinearLayout linear;
	private View view1;
	private View view2;
	/**
	 * Shared by buildRowView and the click listener, so it only holds whichever checkbox was
	 * touched last.
	 */
	private CheckBox checkbox;
	


	/**
	 * Backing data for the rows, in display order; flag is the selection state read by
	 * confirmButtonAction. Set to null in onDestroy, which uiCallBack checks.
	 */
	private ArrayList<ContractPzRow> listItem = new ArrayList<ContractPzRow>();
	private RadioGroup radioderGroup;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.khfw_contract_filter_pz);
		
		ExitApplication.getInstance().addActivity(this);
		
		rowslist = (CustomListView)findViewById(R.id.khfw_contract_filter_pz);	
		linear=(LinearLayout)findViewById(R.id.linear1);
		
		//listView点击事件
        rowslist.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
        	 public void onItemClick(AdapterView<?> parent, View v, int position, long id) { 
        		 
        	 checkbox = (CheckBox) v.findViewById(R.id.check_contract_pz); 

        	 if (checkbox.isChecked()) { 
	        	
        	     // List positions are offset by one from listItem indexes: position 1 maps to
        	     // listItem.get(0).
        	     listItem.get(position-1).flag=false;//记录用户单击的CheckBox的状态 
	        	 checkbox.setChecked(false);
	        	 System.out.println("##checkBox.isChecked():"+checkbox.isChecked()+"--flag:"+ listItem.get(position-1).flag);
        	 } else { 
	        	     
	        	
	        	 listItem.get(position-1).flag=true;//记录用户单击的CheckBox的状态   
        		 checkbox.setChecked(true);
	        	 System.out.println("**checkBox.isChecked():"+checkbox.isChecked()+"--flag:"+ listItem.get(position-1).flag);
        	 } 
        	 } 
        }); 
        
        ((RadioButton) findViewById(R.id.radio_cargo)).setChecked(true);
        radioderGroup=(RadioGroup)findViewById(R.id.khfw_main_radio);
        radioderGroup.setOnCheckedChangeListener(this);
        
        testBusi();
	}
	
	/**
	 * 返回
	 * @param v
	 */
	public void BackButtonAction(View v){
		ExitApplication.getInstance().back(this);
	}
	
	/**
	 * Notifies ExitApplication before the default back handling runs.
	 */
	public void onBackPressed() {
		
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
		
	}
	
	/**
	 * 确定品种
	 * @param v
	 */
	public void confirmButtonAction(View v){
		String lists="";
		String listspz="";
		contractFilter cf = BeanFactory.getPersonInstance();
		for(int i=0;i<listItem.size();i++){
			if (listItem.get(i).flag){
				// Every flagged row appends a comma even when its id or name is null, so the
				// strings are empty only when nothing is flagged.
				lists=lists+(listItem.get(i).contractpzid==null?"":listItem.get(i).contractpzid)+",";
				listspz=listspz+(listItem.get(i).contractpz==null?"":listItem.get(i).contractpz)+",";
			}
		}
		// With no selection both filter fields are cleared to empty strings rather than left at
		// earlier values.
		if(lists.length()==0&&listspz.length()==0){
			cf.setContractPzId("");
			cf.setContractPz("");
		}
		else{
		// Strips the trailing comma: flagged ids "3" and "7" give "3,7," which becomes "3,7".
		lists=lists.substring(0,lists.length()-1);
		listspz=listspz.substring(0,listspz.length()-1);
		cf.setContractPzId(lists);
		cf.setContractPz(listspz);}
		
		// Both filter fields are set before the next activity is started.
		ExitApplication.getInstance().startActivity(this, Cargo_filterActivity.class);
	}
	

	/**
	 * 请求数据
	 */
	private void testBusi() {
		
		CustomMessageShow.getInst().showProgressDialog(this);
		String mark="cargo";
		Contract_filter_pzBuSi contidBuSi = new Contract_filter_pzBuSi(this, this); 
		contidBuSi.mark=mark;//参数
		contidBuSi.iExecute();// 执行
	}
	
	/**
	 * 回调
	 */
	@Override
	public void uiCallBack(BaseBusi obj) {
		// The dialog is cancelled first so it closes even when the result is ignored below.
		CustomMessageShow.getInst().cancleProgressDialog();
		// listItem is null only after onDestroy, so a response arriving after the screen is gone
		// is dropped.
		if (listItem == null) {
			return;
		}
		if (obj instanceof Contract_filter_pzBuSi) {
			Contract_filter_pzBuSi busi = (Contract_filter_pzBuSi) obj;
			NoticeParse ds = (NoticeParse) busi.getBaseStruct();
			updatecontractpz(ds);
		}
	}
	
	/**
	 * 更新品种列表
	 * 
	 * @param ds
	 */
	private void updatecontractpz(NoticeParse ds) {
		// A null payload only shows a toast. When the payload exists but the row list is missing
		// or empty, linear is made visible instead of building rows.
		if(ds.commonData == null){
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		}
		else if(ds.commonData != null&&ds.commonData.blocks != null
				&&ds.commonData.blocks.r0 != null 
				&&ds.commonData.blocks.r0.mar != null
	    		&&ds.commonData.blocks.r0.mar.rows != null
	    		&&ds.commonData.blocks.r0.mar.rows.rows != null
	    		&&ds.commonData.blocks.r0.mar.rows.rows.size()!=0){
		if(ds.commonData != null&&ds.commonData.blocks != null
						&&ds.commonData.blocks.r0 != null 
						&&ds.commonData.blocks.r0.mar != null
			    		&&ds.commonData.blocks.r0.mar.rows != null
			    		&&ds.commonData.blocks.r0.mar.rows.rows != null){
		// Rows are appended to listItem without clearing it, so each call adds to what is already
		// there.
		for (int i=0;i<ds.commonData.blocks.r0.mar.rows.rows.size();i++){
			ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows.get(i);
			ContractPzRow sr= new ContractPzRow();
			if (rowdata != null) {
				for (int k=0;k<rowdata.size();k++){
					// Column 0 is the id and column 1 the display name. Further columns are
					// ignored, and a null or short row leaves the missing fields null.
					if (k==0){sr.contractpzid=rowdata.get(k);}
					if (k==1){sr.contractpz=rowdata.get(k);}
					sr.flag=false;//记录用户单击的CheckBox的状态 记录初始为false
				}
			}
		  listItem.add(sr);
		}

		// setView builds views for the whole listItem, so it runs once after all rows are
		// collected.
		setView();
	  }}else{linear.setVisibility(View.VISIBLE);}
	}

	
	private void setView() {
		
		for(int k=0;k<listItem.size();k++){
			view1 = buildRowView(listItem.get(k));// 生成一行数据区域
			rowslist.addViewToLast(view1);
			// onRefreshComplete is called after every appended row, not once at the end.
			rowslist.onRefreshComplete();
		}
		
	}
	
	/**
	 * 生成列表数据区域
	 * 
	 * @param sr
	 * @return
	 */
	private View buildRowView(ContractPzRow sr) {

		view2 = View.inflate(this, R.layout.khfw_contract_filter_pz_row, null);

		// 获取view2每列的显示区域对象
		TextView contract_pz = (TextView)view2.findViewById(R.id.contract_pz);
		checkbox = (CheckBox)view2.findViewById(R.id.check_contract_pz); 
		// The checkbox itself ignores taps, so clicks reach the list's item listener, which
		// toggles it and the row's flag together.
		checkbox.setClickable(false);
		
		//传入的品种中已选过的数据要显示check状态，并记录起来
		if(getIntent().getStringExtra("product")!=null){
		// The "product" extra is a comma-separated id list. A row whose id matches any entry
		// starts checked and flagged, so confirming without touching it keeps it selected; without
		// the extra every row starts unchecked.
		for(int i=0;i<getIntent().getStringExtra("product").split(",").length;i++){
			if(getIntent().getStringExtra("product").split(",")[i].equals(sr.contractpzid)){
				System.out.println("----product--1--");
				checkbox.setChecked(true);
				sr.flag=true;
				
			}				
		  }
		}
		else{
			System.out.println("----product--2--");
			checkbox.setChecked(false);
		}
	
		// The shape depends on the list's count before this view is added. A count of 1 gives the
		// top shape, or rounded top and bottom when listItem has one item. A count equal to
		// listItem.size() gives the bottom shape, and anything else gives the middle shape. With
		// three items, counts 1, 2 and 3 would pick top, middle and bottom.
		int itemnum = rowslist.getCount();
		int length = listItem.size();
		System.out.println(itemnum+"----list");
		System.out.println("length--->"+length);
		if (itemnum == 1) {
			
			// 第一行
			rowslist.setDividerHeight(0);
			if(length==1){
				
				view2.setBackgroundResource(R.drawable.shape_top_bottom_corner);
			}else{
			view2.setBackgroundResource(R.drawable.shape_top_corner_no_bottom_line);
			}
		} else if (itemnum == length) {
			// 最后一行
			view2.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
		} else {
			// 其它行
			view2.setBackgroundResource(R.drawable.shape_no_corner_without_bottom);
		}

		// Divider height ends up zero for every row, so rows are separated only by their
		// background shapes.
		if (itemnum != 1) {
			// 除第一行外都将分割线置为0
			rowslist.setDividerHeight(0);
		}
		
		contract_pz.setText(sr.contractpz);

		return view2;
	}

	/**
	 * One selectable variety. contractpzid goes into the filter's id string, contractpz is shown
	 * and goes into the name string, and flag tracks the checkbox.
	 */
	class ContractPzRow {
		String contractpzid;
		String contractpz;
		boolean flag;

	}

	/**
	 * 驻于页面底部导航栏点击事件
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every case clears the contract filter through BeanFactory before navigating, so an
		// unconfirmed selection is discarded.
		switch (checkedId) {
		case R.id.radio_home:
			RadioButton radio_home = (RadioButton) findViewById(R.id.radio_home);
			radio_home.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this,MainNineActivity.class);// 从A初始化B的方法
			break;
		case R.id.radio_contract:
			RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);
			radio_contract.setChecked(true);
			
			String index_sign;
			index_sign=(String) ObjectStores.getInst().getObject("index_sign");
			// The destination depends on the stored index_sign. Any value other than "1" or "2"
			// starts nothing, but this activity is still finished.
			if ("2".equals(index_sign)) {
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this, Khfw_indexActivity.class);// 从A初始化B的方法
			}
			if ("1".equals(index_sign)) {
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,Contract_filterActivity.class);// 从A初始化B的方法
			}

			// Only this case finishes the current activity; the other cases do not call finish
			// here.
			this.finish();
			break;
		case R.id.radio_cargo:
			RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);
			radio_cargo.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this, CargoActivity.class);// 从A初始化B的方法
			break;

		case R.id.radio_bankroll:
			RadioButton radio_bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
			radio_bankroll.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this, BankrollActivity.class);// 从A初始化B的方法
			break;
		case R.id.radio_zbs:
			RadioButton radio_zbs = (RadioButton) findViewById(R.id.radio_zbs);
			radio_zbs.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this, ZbsActivity.class);// 从A初始化B的方法
			break;
		}
	}
	 @Override    
	    protected void onDestroy() {   
		 
		// Clearing listItem here is what lets uiCallBack detect a destroyed screen and skip a late
		// response.
		view1 =null;
		view2 =null;
		rowslist=null;
		linear=null;
		listItem=null;
		checkbox=null;
	      super.onDestroy();  
	 }
}
