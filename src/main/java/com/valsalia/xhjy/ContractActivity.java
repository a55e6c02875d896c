/*
 * Reads the contract header from the intent extras, shows it, then asks ContractBusi for the lines
 * of that orderid. uiCallBack closes the progress dialog and hands the parse to updateLineList,
 * which turns each reply row of at least ten columns into a LineRow and a list row, appended
 * together so a tapped position maps back to its line. A tap sends the contract's orderid and
 * seller, with the line's ids and labelled text, to Contract_bind_infoActivity.
 */
package com.valsalia.xhjy;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomListView;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 合同明细: the lines of one contract (ContractBusi, queryContractResource) under a header taken
 * from the contract list row. A line opens its packs in Contract_bind_infoActivity.
 */
public class ContractActivity extends JQActivity implements UiCallBack {

	private CustomListView contract_list;
	private ArrayList<LineRow> LisItems = new ArrayList<LineRow>();
	/**
	 * Empty only when there are no extras; an extras bundle without the key gives null, and that
	 * is what the request and the next screen get.
	 */
	private String orderid = "";
	/**
	 * Shown in the header and passed on as sellername for every line.
	 */
	private String company = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.xhjy_contract);
		DataBaseFactory.getInstance(this).insertOperation("现货交易", "合同明细", "合同明细");
		((RadioButton) findViewById(R.id.radio_contract3)).setChecked(true);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderid = bundle.getString("orderid");
			company = bundle.getString("company");
			((TextView) findViewById(R.id.seller_contract)).setText(company);
			((TextView) findViewById(R.id.store_contract)).setText(bundle.getString("wproviderName"));
			((TextView) findViewById(R.id.piece_contract)).setText(bundle.getString("piece") + "件");
			((TextView) findViewById(R.id.zongdun_contract)).setText(bundle.getString("mertial") + "吨");
			((TextView) findViewById(R.id.zongjine_contract)).setText(bundle.getString("price") + "元");
		}

		contract_list = (CustomListView) findViewById(R.id.contract_resource_list);
		contract_list.setClickable(true);
		contract_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The list has one header row, so position 1 is LisItems.get(0).
				if (position < 1 || position > LisItems.size()) {
					return;
				}
				LineRow sr = LisItems.get(position - 1);
				HashMap<String, String> hasmap = new HashMap<String, String>();
				hasmap.put("orderid", orderid);
				hasmap.put("wproviderId", sr.wproviderId);
				hasmap.put("productid", sr.productid);
				hasmap.put("productname", sr.productname);
				hasmap.put("sellername", company);
				// The labels are added here, so the next screen gets "材质:", "规格:" and "产地:"
				// already in front; price and desunit go as they are.
				hasmap.put("mertial", "材质:" + sr.material);
				hasmap.put("format", "规格:" + sr.format);
				hasmap.put("price", sr.price);
				hasmap.put("desunit", sr.desunit);
				hasmap.put("productaddr", "产地:" + sr.productaddr);
				ExitApplication.getInstance().startActivity(ContractActivity.this,
						Contract_bind_infoActivity.class, hasmap);
			}
		});
		// Runs once per creation; a new screen means a new request.
		testBusi();
	}

	public void testBusi() {
		CustomMessageShow.getInst().showProgressDialog(this);
		ContractBusi contractBusi = new ContractBusi(this, this);
		// Copied as is, empty or null included.
		contractBusi.orderid = orderid;
		contractBusi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		if (obj instanceof ContractBusi) {
			// Closed before the data check, so the dialog also goes away when the reply is empty.
			CustomMessageShow.getInst().cancleProgressDialog();
			updateLineList((ContractParse) obj.getBaseStruct());
		}
	}

	/**
	 * Appends to what is shown, so a second call adds its lines after the first set instead of
	 * replacing them.
	 */
	void updateLineList(ContractParse contractParse) {
		// No parsed data or no r0 block: a toast, and the list is left as it is.
		if (contractParse.commonData == null || contractParse.commonData.blocks.r0 == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			return;
		}
		ArrayList<ArrayList<String>> rows = contractParse.commonData.blocks.r0.mar.rows.rows;
		// The notice does not stop the method; the loop then does nothing and the list still ends
		// its refresh.
		if (rows.size() == 0) {
			new AlertDialog.Builder(this).setMessage("对不起，没有数据!")
					.setPositiveButton("确定", null).show();
		}
		for (int i = 0; i < rows.size(); i++) {
			ArrayList<String> rowdata = rows.get(i);
			// Columns: 0 productid, 1 wproviderId, 2 name, 3 material, 4 spec, 5 price,
			// 6 pieces, 7 weight, 8 origin, 9 warehouse.
			if (rowdata == null || rowdata.size() < 10) {
				// Skipped rows go into neither LisItems nor the list, which keeps the two in step.
				continue;
			}
			LineRow sr = new LineRow();
			// Numbered by the raw row index, so when the second of three rows is skipped the lines
			// show 1. and 3.
			sr.number = (i + 1) + ".";
			sr.productid = rowdata.get(0);
			sr.wproviderId = rowdata.get(1);
			sr.productname = rowdata.get(2);
			sr.material = rowdata.get(3);
			sr.format = rowdata.get(4);
			sr.price = rowdata.get(5);
			// Pieces and weight joined into one label: 12 and 35.6 give 12件/35.6吨.
			sr.desunit = rowdata.get(6) + "件/" + rowdata.get(7) + "吨";
			sr.productaddr = rowdata.get(8);
			sr.warehouse = rowdata.get(9);
			LisItems.add(sr);
			// Added right after LisItems, so list position minus one finds this LineRow.
			contract_list.addViewToLast(buildRowView(sr));
		}
		contract_list.onRefreshComplete();
	}

	private View buildRowView(LineRow sr) {
		// The first line is number, name, material and spec, e.g. 1. and name A with material B
		// and spec C give 1.A B C.
		View view = View.inflate(this, R.layout.xhjy_contract_row, null);
		((TextView) view.findViewById(R.id.productname)).setText(sr.number + sr.productname + " "
				+ sr.material + " " + sr.format);
		((TextView) view.findViewById(R.id.price)).setText(sr.price);
		((TextView) view.findViewById(R.id.numberunit)).setText(sr.desunit);
		((TextView) view.findViewById(R.id.addressname)).setText("产地:" + sr.productaddr
				+ "  仓库:" + sr.warehouse);
		return view;
	}

	public void main_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
	}

	public void xhjy_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, Xhjy_indexActivity.class);
	}

	public void xhjy_search_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, SearchHistoryActivity.class);
	}

	public void xhjy_shop_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, ShopActivity.class);
	}

	public void xhjy_contract_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, ContractListActivity.class);
	}

	public void contract_backButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}

	@Override
	public void onBackPressed() {
		// Drops this screen from the ExitApplication stack and finishes it before the default back
		// handling runs.
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}

	/** One contract line as the list shows it. */
	class LineRow {
		/**
		 * The display prefix such as 3., taken from the reply row index.
		 */
		public String number;
		public String productid;
		public String wproviderId;
		public String productname;
		public String material;
		public String format;
		public String price;
		/**
		 * Pieces and weight already joined, as shown in the row and sent on.
		 */
		public String desunit;
		public String productaddr;
		public String warehouse;
	}
}
