/*
 * Lets the user pick any number of warehouses from a list the server supplies, and saves the
 * choice into the shared contract filter. onCreate wires up the list and the tab bar, then
 * testBusi sends a request whose reply arrives in uiCallBack. updatecontractpz turns each returned
 * row into a ContractPzRow, and setView with buildRowView adds one row view per entry, pre-ticking
 * ids passed in the "warehouse" intent extra. Row taps toggle each entry's flag, and
 * confirmButtonAction joins the flagged ids and names into comma lists before opening
 * Cargo_filterActivity.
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

public class Cargo_filter_cangku extends JQActivity implements UiCallBack,
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup radioderGroup;
	private View view1, view2;
	/**
	 * One list entry: column 0 of a server row is the id and column 1 the display name, while flag
	 * is the selection state that confirmButtonAction reads.
	 */
	class ContractPzRow {
		String contractpzid;
		String contractpz;
		boolean flag;
	}

	CustomListView rowslist;
	LinearLayout linear;
	/**
	 * Shared handle reused by buildRowView and the click listener, so it only points at the last
	 * row touched; the state that counts is each entry's flag.
	 */
	CheckBox checkbox;
	/**
	 * Filled in server order, so index i matches the i-th row view; onDestroy sets it to null.
	 */
	private ArrayList<ContractPzRow> listItem = new ArrayList<ContractPzRow>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.khfw_cargo_filter_cangku);
		ExitApplication.getInstance().addActivity(this);
		rowslist = (CustomListView) this.findViewById(R.id.khfw_cargo_cangku_list);
		linear = (LinearLayout) this.findViewById(R.id.linear1);
		rowslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// List positions run one ahead of listItem, hence position - 1. The flag and the
				// tick are flipped together so that confirmButtonAction sees what the user sees.
				checkbox = (CheckBox) v.findViewById(R.id.check_contract_pz);
				if (checkbox.isChecked()) {
					listItem.get(position - 1).flag = false;
					checkbox.setChecked(false);
					System.out.println("##checkBox.isChecked():"+checkbox.isChecked()+"--flag:"+listItem.get(position - 1).flag);
				}else {
					listItem.get(position - 1).flag = true;
					checkbox.setChecked(true);
					System.out.println("**checkBox.isChecked():"+checkbox.isChecked()+"--flag:"+listItem.get(position - 1).flag);
				}
			}
		});
		RadioButton ra_bt = (RadioButton) findViewById(R.id.radio_cargo);
		// Ticked before the listener is attached below, so this does not fire onCheckedChanged and
		// relaunch CargoActivity.
		ra_bt.setChecked(true);
		radioderGroup = (RadioGroup) this.findViewById(R.id.khfw_main_radio);
		radioderGroup.setOnCheckedChangeListener(this);
		testBusi();
	}

	/**
	 * 处理点击返回
	 */
	public void BackButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}
	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}
	
	/**
	 * 处理点击提交
	 */
	public void confirmButtonAction(View v) {
		String lists = "";
		String listspz = "";
		
		contractFilter cf = BeanFactory.getPersonInstance();
		// Each flagged entry adds its id and its name plus a trailing comma, and a null id or name
		// adds just the comma. Example: flagged ids 3 and 7 build "3,7,", which becomes "3,7"
		// after the trim below.
		for (int i=0;i<listItem.size();i++) {
			if(listItem.get(i).flag){
				lists += (listItem.get(i).contractpzid == null ? "" : listItem.get(i).contractpzid) + ",";
				listspz += (listItem.get(i).contractpz == null ? "" : listItem.get(i).contractpz) + ",";
			}
		}
		// With nothing flagged both filter fields are set to empty strings, so an earlier
		// warehouse choice is not kept.
		if (lists.length() == 0&& listspz.length() == 0) {
			cf.setWarehouseId("");
			cf.setWarehouse("");
		}else {
			// Strips only the final comma. Each flagged entry adds at least a comma to both
			// strings, so neither is empty on this branch.
			lists = lists.substring(0, lists.length() -1);
			listspz = listspz.substring(0, listspz.length() -1);
			cf.setWarehouseId(lists);
			cf.setWarehouse(listspz);
		}
		ExitApplication.getInstance().startActivity(this,Cargo_filterActivity.class);
	}
	
	private void testBusi(){
		// The dialog opened here is closed at the start of uiCallBack, whatever the reply holds.
		CustomMessageShow.getInst().showProgressDialog(this);
		String mark = "cargocangku";
		// The mark "cargocangku" is set on the request before iExecute, and the request object
		// itself comes back through uiCallBack.
		Contract_filter_pzBuSi contidBuSi = new Contract_filter_pzBuSi(this, this);
		contidBuSi.mark = mark;
		contidBuSi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		CustomMessageShow.getInst().cancleProgressDialog();
		// listItem is null only after onDestroy, so a reply that lands after the screen is gone is
		// ignored.
		if (listItem == null) {
			return;
		}
		if (obj instanceof Contract_filter_pzBuSi) {
			Contract_filter_pzBuSi busi = (Contract_filter_pzBuSi) obj;
			NoticeParse ds = (NoticeParse) busi.getBaseStruct();
			updatecontractpz(ds);
		}
	}
	private void updatecontractpz(NoticeParse ds){
		// A missing commonData gets a toast. A null lower down the blocks.r0.mar.rows chain is
		// passed over quietly and shows nothing.
		if (ds.commonData == null){
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			return;
		}
		if (ds.commonData != null && ds.commonData.blocks != null && ds.commonData.blocks.r0 != null
				&& ds.commonData.blocks.r0.mar != null && ds.commonData.blocks.r0.mar.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null) {
			// Rows are appended to listItem, not swapped in, and a null row still yields an entry
			// with null id and name. An empty row list shows linear instead of rows.
			if (ds.commonData.blocks.r0.mar.rows.rows.size() != 0) {
				for (int i = 0; i < ds.commonData.blocks.r0.mar.rows.rows.size(); i++) {
					ArrayList<String> rowdata = null;
					rowdata = ds.commonData.blocks.r0.mar.rows.rows.get(i);
					ContractPzRow sr = new ContractPzRow();
					if(rowdata != null){
						for(int k = 0;k < rowdata.size();k++){
							if(k == 0){
								sr.contractpzid = rowdata.get(k);
							}
							if(k == 1){
								sr.contractpz = rowdata.get(k);
							}
							sr.flag = false;
						}
					}
					listItem.add(sr);
				}
				setView();
			}else {
				linear.setVisibility(View.VISIBLE);
			}
		}
	}
	private void setView() {
		for (int k = 0; k < listItem.size(); k++) {
			view1 = buildRowView(listItem.get(k));
			rowslist.addViewToLast(view1);
			rowslist.onRefreshComplete();
		}
	}

	private View buildRowView(ContractPzRow sr) {
		view2 = View.inflate(Cargo_filter_cangku.this,
				R.layout.khfw_contract_filter_pz_row, null);
		TextView contract_pz = (TextView) view2.findViewById(R.id.contract_pz);
		checkbox = (CheckBox) view2.findViewById(R.id.check_contract_pz);
		// Not clickable, so taps reach the list's item listener, which owns the toggle.
		checkbox.setClickable(false);
		// Splits the "warehouse" extra on commas and ticks the row, also setting its flag, when
		// any piece equals its id; e.g. the extra "3,7" pre-selects rows with id 3 or 7. Without
		// the extra the box stays unticked.
		if (getIntent().getStringExtra("warehouse") != null) {
			for (int i = 0; i < getIntent().getStringExtra("warehouse").split(",").length; i++) {
				if (getIntent().getStringExtra("warehouse").split(",")[i].equals(sr.contractpzid)) {
					checkbox.setChecked(true);
					sr.flag = true;
				}
			}
		}else {
			checkbox.setChecked(false);
		}

		// getCount is read before this row is added, so it follows the row's place. If each add
		// raises it by one from 1, three rows see 1, 2, 3 and get the top-corner, plain and
		// bottom-corner shapes, while a lone row gets corners at both ends.
		int itemnum = rowslist.getCount();
		int length = listItem.size();
		System.out.println(itemnum + "----list");
		System.out.println("length--->" + length);
		if (itemnum == 1) {
			rowslist.setDividerHeight(0);
			if(length==1){
				view2.setBackgroundResource(R.drawable.shape_top_bottom_corner);
			}else {
				view2.setBackgroundResource(R.drawable.shape_top_corner_no_bottom_line);
			}
		} else if (itemnum == length) {
			view2.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
		} else {
			view2.setBackgroundResource(R.drawable.shape_no_corner_without_bottom);
		}
		// Together with the first branch, this leaves the divider height at 0 for every row.
		if (itemnum != 1) {
			rowslist.setDividerHeight(0);
		}
		contract_pz.setText(sr.contractpz);
		return view2;
	}

	/*
	 * 底部按钮监听事件
	 * 
	 * @see
	 * android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android
	 * .widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab other than contract clears the shared contract filter and opens its own screen
		// without finishing this one.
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
			// The stored index_sign is compared with == to the literals "2" and "1" to pick
			// Khfw_indexActivity or Contract_filterActivity, clearing the filter only then; this
			// screen is finished in every case.
			String index_sign = (String) ObjectStores.getInst().getObject("index_sign");
			if(index_sign == "2"){
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,Khfw_indexActivity.class);
			}
			if(index_sign == "1"){
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,Contract_filterActivity.class);
			}
			finish();
			break;
		case R.id.radio_cargo:
			RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);
			radio_cargo.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this,CargoActivity.class);
			break;
		case R.id.radio_bankroll:
			RadioButton radio_bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
			radio_bankroll.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this,BankrollActivity.class);
			break;
		case R.id.radio_zbs:
			RadioButton radio_zbs = (RadioButton) findViewById(R.id.radio_zbs);
			radio_zbs.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this,ZbsActivity.class);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Drops view and list references; listItem becoming null is what uiCallBack checks to skip
		// late replies.
		view1 = null;
		view2 = null;
		rowslist = null;
		linear = null;
		listItem = null;
		checkbox = null;
		super.onDestroy();
	}
}
