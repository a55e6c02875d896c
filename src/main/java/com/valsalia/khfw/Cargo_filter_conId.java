/*
 * Shows the contract ids and dates the server returns for cargo lookup, and lets the user either
 * open one contract's cargo list or type a contract id into the shared filter. onCreate wires up
 * the list, the input box and the tab bar, then testBusi sends the request. uiCallBack hands the
 * parsed reply to updatecontractid, which builds ContractIdRow entries and, through setView and
 * buildRowView, one row view each. A row tap starts Cargo_listActivity with that contract's id,
 * while confirmButtonAction stores the typed id and opens Cargo_filterActivity.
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

public class Cargo_filter_conId extends JQActivity implements UiCallBack,
		RadioGroup.OnCheckedChangeListener {
	
	// 定义listview行
	class ContractIdRow {
		String contractid;
		String contractdate;
	}

	private EditText contractId;
	private String conId;
	private RadioGroup radioderGroup;
	private View view1, view2;
	/**
	 * When the server returns an empty row list, linear1 is hidden and linear2 shown.
	 */
	private LinearLayout linear1, linear2;

	private CustomListView rowslist;
	/**
	 * Holds entries in server order, so index i matches the i-th row view; onDestroy sets it to
	 * null.
	 */
	private ArrayList<ContractIdRow> listItem = new ArrayList<ContractIdRow>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.khfw_contract_filter_contid);
		ExitApplication.getInstance().addActivity(this);
		contractId = (EditText) this.findViewById(R.id.edit_contract_id);
		rowslist = (CustomListView) this
				.findViewById(R.id.khfw_contract_filter_contid);
		linear1 = (LinearLayout) this.findViewById(R.id.linear1);
		linear2 = (LinearLayout) this.findViewById(R.id.linear2);
		rowslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				HashMap hasmap = new HashMap();
				// List positions run one ahead of listItem, hence position - 1. A row whose id is
				// null does nothing on tap.
				if (listItem.get(position - 1).contractid == null) {
					return;
				}
				// The id reaches Cargo_listActivity under the key "conId".
				hasmap.put("conId", listItem.get(position - 1).contractid
						.toString());
				ExitApplication.getInstance().startActivity(Cargo_filter_conId.this,Cargo_listActivity.class, hasmap);
			}
		});
		RadioButton ra_bt = (RadioButton) findViewById(R.id.radio_cargo);
		// Ticked before the listener is registered, so this does not trigger onCheckedChanged and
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
		// The typed text is stored as it is, with no trimming and no check for empty text.
		conId = contractId.getText().toString();
		contractFilter cf = BeanFactory.getPersonInstance();
		cf.setContractId(conId);
		ExitApplication.getInstance().startActivity(this,Cargo_filterActivity.class);
	}

	private void testBusi() {
		CustomMessageShow.getInst().showProgressDialog(this);
		// The "cargo" mark travels on the request. The reply arrives in uiCallBack, which also
		// closes the dialog opened here.
		String mark = "cargo";
		Contract_filter_conBuSi contidBuSi = new Contract_filter_conBuSi(this,
				this);
		contidBuSi.mark = mark;
		contidBuSi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		CustomMessageShow.getInst().cancleProgressDialog();
		// listItem is null only after onDestroy, so a late reply is dropped.
		if (listItem == null) {
			return;
		}
		if (obj instanceof Contract_filter_conBuSi) {
			Contract_filter_conBuSi busi = (Contract_filter_conBuSi) obj;
			NoticeParse ds = (NoticeParse) busi.getBaseStruct();
			System.out.println("-----1-----");
			updatecontractid(ds);

		}
	}

	private void updatecontractid(NoticeParse ds) {
		// 根据结构体进行刷新页面
		if (ds.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			return;
		}
		if (ds.commonData != null && ds.commonData.blocks != null
				&& ds.commonData.blocks.r0 != null
				&& ds.commonData.blocks.r0.mar != null
				&& ds.commonData.blocks.r0.mar.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null) {
			// Entries are appended to listItem. A null row still adds an entry with null id and
			// date, which the tap handler then ignores.
			if (ds.commonData.blocks.r0.mar.rows.rows.size() != 0) {
				for (int i = 0; i < ds.commonData.blocks.r0.mar.rows.rows
						.size(); i++) {
					ArrayList<String> rowdata = null;
					rowdata = ds.commonData.blocks.r0.mar.rows.rows.get(i);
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
				setView();// 设置行
			} else {
				linear1.setVisibility(View.GONE);
				linear2.setVisibility(View.VISIBLE);
				System.out.println("-----2-----");
			}
		}
	}

	// 批量插入行
	private void setView() {
		for (int k = 0; k < listItem.size(); k++) {
			view1 = buildRowView(listItem.get(k));
			rowslist.addViewToLast(view1);
			rowslist.onRefreshComplete();
		}
	}

	private View buildRowView(ContractIdRow sr) {
		view2 = View.inflate(Cargo_filter_conId.this,
				R.layout.khfw_contract_filter_conid_row, null);
		TextView contract_id = (TextView) view2.findViewById(R.id.contract_id);
		TextView contract_date = (TextView) view2
				.findViewById(R.id.contract_date);

		// getCount is read before this row is added, and the bottom-corner shape is used only when
		// it equals listItem.size(), otherwise the plain shape. If each add raises the count by
		// one from 1, then with three rows only the third gets corners.
		int itemnum = rowslist.getCount();
		int length = listItem.size();
		System.out.println(itemnum + "----list");
		System.out.println("length--->" + length);
		if (itemnum == length) {
			System.out.println("height---->" + view2.getHeight());
			view2.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
		} else {
			view2.setBackgroundResource(R.drawable.shape_no_corner_without_bottom);
		}

		contract_id.setText(sr.contractid);
		contract_date.setText(sr.contractdate);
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
		// Each tab except contract clears the shared contract filter and opens its screen. The
		// contract tab compares index_sign with == to "2" or "1" to choose Khfw_indexActivity or
		// Contract_filterActivity, and finishes this activity either way.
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
		// Clears references; setting listItem to null makes uiCallBack skip replies that arrive
		// afterwards.
		view1 = null;
		view2 = null;
		contractId = null;
		rowslist = null;
		linear1 = null;
		linear2 = null;
		conId = null;
		listItem=null;
		super.onDestroy();
	}

}
