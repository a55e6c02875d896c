/*
 * Shows contracts as a paged list. onCreate picks one of three paths from stored flags: with
 * XH_reStr "1" it wires the list and queries, with IEC_reStr "1" it shows a dialog leading to
 * MainNineActivity, otherwise it asks the user to log in. testBusi logs the action, shows a
 * progress dialog and runs ContractListBusi with this activity as callback; uiCallBack passes the
 * parsed ContractParse to updateProductList, which appends up to 10 rows to the list and LisItems
 * and sets the footer text. Paging and filter values travel through ObjectStores: setGlobal writes
 * defaults, a footer click writes the next offset, and ContractListBusi reads them when preparing.
 */
package com.valsalia.xhjy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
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
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ContractListActivity extends JQActivity implements UiCallBack,
		CustomListView.OnGetMoreListener {

	/**
	 * Rows in display order; list position p maps to LisItems.get(p - 1), and position
	 * LisItems.size() + 1 is the footer.
	 */
	private ArrayList<SearchRow> LisItems = new ArrayList<SearchRow>();
	private CustomListView contractslist;
	private RadioButton radio_notice;
	private DataBaseFactory db;
	private DBHelper dbHelper;
	private View view;
	private View view2;
	private View view3;
	private TextView textcont;
	/**
	 * One above the 10 rows shown per page, so an 11th returned row tells the screen another page
	 * exists.
	 */
	private String limit = "11";
	private String offset = "0";
	private String sellername = "";
	private String contract_stats = "";
	private String contract_num = "";
	private String begin_time = "";
	private String end_time = "";
	/**
	 * Rows shown so far across all pages; it numbers each row and becomes the offset of the next
	 * query.
	 */
	private int countNo = 0;
	private int Count = 0;
	/**
	 * Row count of the last reply, 11 when more remain; both the click handler and the footer text
	 * test it.
	 */
	public int rowsCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.xhjy_contractlist);
		radio_notice = (RadioButton) findViewById(R.id.radio_contract3);
		radio_notice.setChecked(true);
		if ("1".equals(ObjectStores.getInst().getObject("XH_reStr"))) {
			contractslist = (CustomListView) findViewById(R.id.contractslist);

			contractslist.setonGetMoreListener(this);
			contractslist.setPageSize(20);

			contractslist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			contractslist.setClickable(true);
			contractslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int arg2,
						long arg3) {
					// Acts only when the last reply was a full page or the tap is on a contract
					// row, so tapping the footer after the last page does nothing. Example: with
					// 10 rows shown and rowsCount 11, a tap at position 11 gives 11 - 1 == 10 ==
					// size, so the next page is requested.
					if ((rowsCount == 11) || (arg2 - 1 != LisItems.size())) {

						if ((arg2 - 1) == LisItems.size()) {
							// The next query starts after the rows already shown; testBusi does
							// not call setGlobal, so the other stored filters stay as they are.
							ObjectStores.getInst().putObject("offset",
									String.valueOf(countNo));
							testBusi();

						} else {
							String orderid = LisItems.get(arg2 - 1).orderid
									.toString();
							String cid = LisItems.get(arg2 - 1).contractid
									.toString();
							String company = LisItems.get(arg2 - 1).company
									.toString();
							String piece = LisItems.get(arg2 - 1).piece
									.toString();
							String mertial =LisItems.get(arg2 - 1).mertial
									.toString();
							String price = LisItems.get(arg2 - 1).price
									.toString();
							// Drops the 元 that updateProductList appended, so "1200元" is passed on
							// as "1200".
							price = price.substring(0, price.length() - 1);
							String ckName = LisItems.get(arg2 - 1).wproviderName
									.toString();
							
							// Carries the chosen row's values to ContractActivity through
							// ExitApplication.
							HashMap hasmap = new HashMap();
							hasmap.put("orderid", orderid);
							hasmap.put("contractid", cid);
							hasmap.put("company", company);
							hasmap.put("wproviderName", ckName);
							hasmap.put("piece", piece);
							hasmap.put("mertial", mertial);
							hasmap.put("price", price);

							ExitApplication.getInstance().startActivity(
									ContractListActivity.this,
									ContractActivity.class, hasmap);
						}
					}
				}
			});
			// uiCallBack sets this key to "0" after each reply; with no key yet, setGlobal resets
			// paging and filters before querying, while the "1" branch queries with whatever
			// values are already stored.
			if (ObjectStores.getInst().getObject("somebody") == null) {
				setGlobal();
				testBusi();

			} else if (ObjectStores.getInst().getObject("somebody").toString() == "0") {
				setGlobal();
				testBusi();
			} else if (ObjectStores.getInst().getObject("somebody").toString() == "1") {
				testBusi();

			}
		} else if ("1".equals(ObjectStores.getInst().getObject("IEC_reStr"))) {

			// Shown when the spot channel flag is set; confirming goes to MainNineActivity.
			new AlertDialog.Builder(ContractListActivity.this)
					.setMessage("现货频道未开启，请联系管理员！")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {

									ExitApplication.getInstance().startActivity(
											ContractListActivity.this,
											MainNineActivity.class);
								}
							}).show();

		} else {
			new AlertDialog.Builder(this).setMessage("您还没有登录,请登录！")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Records "ContractList" under key index in the index_mark preferences
							// before opening Login_indexActivity.
							String index = "ContractList";
							SharedPreferences sp = getSharedPreferences(
									"index_mark", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("index", index);
							editor.commit();
							ExitApplication.getInstance().startActivity(
									ContractListActivity.this,
									Login_indexActivity.class, null, 1);
						}

					}).show();
		}

	}

	/**
	 * Each call logs the action, shows a progress dialog and starts a new query; the reply comes
	 * back through uiCallBack.
	 */
	public void testBusi() {

		dbHelper = DataBaseFactory
				.getInstance(ContractListActivity.this);
		dbHelper.insertOperation("现货交易", "合同查询", "合同查询");
		CustomMessageShow.getInst().showProgressDialog(this);
		ContractListBusi contractlistBusi = new ContractListBusi(this, this);
		contractlistBusi.iExecute();
	}

	/**
	 * Only ContractListBusi replies are handled; the progress dialog is closed before the list is
	 * updated.
	 */
	public void uiCallBack(BaseBusi obj) {

		if (obj instanceof ContractListBusi) {
			CustomMessageShow.getInst().cancleProgressDialog();
			ContractListBusi busi = (ContractListBusi) obj;
			ContractParse ds = (ContractParse) busi.getBaseStruct();
			updateProductList(ds);
			ObjectStores.getInst().putObject("somebody", "0");
		}
	}

	/**
	 * A missing level of the reply shows a toast and calls back(0); an empty first page shows a
	 * dialog that leaves the screen; otherwise rows are appended and the footer updated. The
	 * progress dialog is cancelled on every path.
	 */
	void updateProductList(ContractParse contractParse) {
		ArrayList<String> rowdata;
		if (contractParse.commonData == null) {
			CustomMessageShow.getInst().showLongToast(ContractListActivity.this,
					"服务器无数据返回！");
			ExitApplication.getInstance().back(0);
		} else if (contractParse.commonData.blocks.r0 == null) {
			CustomMessageShow.getInst().showLongToast(ContractListActivity.this,
					"服务器无数据返回！");
			ExitApplication.getInstance().back(0);
		} else if (contractParse.commonData.blocks.r0.mar.rows.rows == null) {
			CustomMessageShow.getInst().showLongToast(ContractListActivity.this,
					"服务器无数据返回！");
			ExitApplication.getInstance().back(0);
		} else if ((countNo == 0)
				&& (contractParse.commonData.blocks.r0.mar.rows.rows.size() == 0)) {// 查询无记录

			new AlertDialog.Builder(this).setMessage("对不起，没有数据!")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							ExitApplication.getInstance()
									.back(ContractListActivity.this);
						}
					}).show();
		} else if (contractParse.commonData != null
				&& contractParse.commonData.blocks != null
				&& contractParse.commonData.blocks.r0 != null
				&& contractParse.commonData.blocks.r0.mar != null
				&& contractParse.commonData.blocks.r0.mar.rows != null
				&& contractParse.commonData.blocks.r0.mar.rows.rows != null) {

			rowsCount = contractParse.commonData.blocks.r0.mar.rows.rows.size();
			// 11 rows returned means there is a further page; only 10 are shown
			if (rowsCount == 11) {
				Count = 10;
			} else {
				Count = rowsCount;
			}
			for (int i = 0; i < Count; i++) {
				rowdata = contractParse.commonData.blocks.r0.mar.rows.rows
						.get(i);
				SearchRow sr = new SearchRow();
				if (rowdata != null) {
					// Column meanings by index: 0 order id, 1 contract id, 2 seller, 3 mertial
					// (shown as tons), 4 pieces, 5 price, 6 valid date, 7 warehouse provider name,
					// 8 contract status.
					for (int k = 0; k < rowdata.size(); k++) {

						if (k == 0) {
							// Uses countNo before it is incremented, so numbering continues across
							// pages: the first row of the second page reads "11.合同号:".
							sr.number = "" + String.valueOf(countNo + 1)
									+ ".合同号:";
							sr.orderid = rowdata.get(k);
						}
						if (k == 1) {
							sr.contractid = rowdata.get(k);
							// A contract id shorter than two characters is replaced by the order
							// id from column 0.
							if (sr.contractid.length() < 2) {
								sr.contractid = rowdata.get(k - 1);
							}
						} else if (k == 2) {
							sr.company = "卖家:" + rowdata.get(k);
						} else if (k == 6) {
							sr.format = "有效日期:" + rowdata.get(k);
							// The prefix is 5 characters, so this keeps the first 11 characters of
							// the date. A value shorter than 11 characters is kept whole.
							if (sr.format.length() > 16) {
								sr.format = sr.format.substring(0, 16);
							}
						} else if (k == 5) {

							sr.price = rowdata.get(k) + "元";

						} else if (k == 8) {
							sr.desunit = rowdata.get(k);

						}else if (k == 4) {
							sr.piece = rowdata.get(k);
							// The literal text "null" from the server is shown as 0 pieces.
							if ("null".equals(sr.piece)) {
								sr.piece = "0";
							}
						} else if (k == 3) {
							sr.mertial = rowdata.get(k);
						} else if (k == 7) {
							sr.wproviderName = rowdata.get(k);
							// A literal "null" becomes an empty provider name, which is what
							// ContractActivity later receives.
							if (sr.wproviderName.equals("null")) {
								sr.wproviderName = "";
							}
						}
					}
					// Only non-null rows are counted and stored, so countNo and LisItems.size()
					// grow together and click positions keep matching.
					countNo++;
					LisItems.add(sr);

					view3 = buildRowView(sr);
					contractslist.addViewToLast(view3);
					// The SearchRow already holds the strings it needs, so emptying the parsed row
					// does not change what is shown.
					rowdata.clear();
				}

			}

			// countNo is below 11 only while at most one page of rows has been shown, so the
			// footer is added then and later pages reuse its textcont. Example: a first reply of
			// 11 rows shows 10 and sets "下10条..."; a second reply of 5 rows makes countNo 15, and
			// 15 % 10 != 0 sets "这是最后一页"; a second reply of 11 rows gives countNo 20 and rowsCount
			// % 10 == 1, so the text stays "下10条...".
			if (countNo < 11) {
				view2 = View.inflate(ContractListActivity.this,
						R.layout.xhjy_list_bottom_button, null);
				textcont = (TextView) view2
						.findViewById(R.id.xhjy_list_bottom_text);
				if (rowsCount == 11) {
					textcont.setText("下10条...");
				} else {
					textcont.setText("这是最后一页");
				}

				contractslist.addFooterView(view2);
			} else {
				// A reply of exactly 10 or 0 rows means no further page.
				if (rowsCount % 10 == 0) {
					textcont.setText("这是最后一页");
				} else {
					if (countNo % 10 != 0) {

						textcont.setText("这是最后一页");
					}
				}
			}

			contractslist.onRefreshComplete();
		}
		CustomMessageShow.getInst().cancleProgressDialog();
	}

	/**
	 * Inflates a fresh row view for one contract; the view field keeps only the latest one.
	 */
	private View buildRowView(SearchRow sr) {

		view = View.inflate(this, R.layout.xhjy_contractslist_row, null);

		TextView TV_number = (TextView) view.findViewById(R.id.TV_number_clist);
		TextView TV_contractid = (TextView) view
				.findViewById(R.id.TV_contractid_clist);
		TextView TV_company = (TextView) view
				.findViewById(R.id.TV_company_clist);
		TextView TV_mertial = (TextView) view
				.findViewById(R.id.TV_mertial_clist);
		TextView TV_format = (TextView) view.findViewById(R.id.TV_format_clist);
		TextView TV_price = (TextView) view.findViewById(R.id.TV_price_clist);
		TextView TV_desunit = (TextView) view
				.findViewById(R.id.TV_desunit_clist);

		TV_number.setText(sr.number);
		TV_contractid.setText(sr.contractid);
		TV_company.setText(sr.company);
		// Shows pieces and tons together, such as "3件/25.5吨".
		TV_mertial.setText(sr.piece + "件/" + sr.mertial + "吨");
		TV_format.setText(sr.format);
		TV_price.setText(sr.price);
		// A literal "null" status is shown as the fixed text 合同状态:00撤销.
		if ("null".equals(sr.desunit)) {
			TV_desunit.setText("合同状态:00撤销");
		} else {
			TV_desunit.setText("合同状态:" + sr.desunit);
		}

		return view;

	}

	/**
	 * One displayed contract; fields default to empty text and piece to "0", so a short row still
	 * renders.
	 */
	class SearchRow {

		public String number = "";
		public String orderid = "";
		public String contractid = "";
		public String company = "";
		public String piece = "0";
		public String mertial = "";
		public String format = "";
		public String price = "";
		public String desunit = "";
		public String wproviderName = "";
	}

	/**
	 * 底部导航首页
	 * 
	 * @param v
	 */
	public void main_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(
				ContractListActivity.this, MainNineActivity.class);
	}

	/**
	 * 现货交易首页
	 * 
	 * @param v
	 */
	public void xhjy_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(
				ContractListActivity.this, Xhjy_indexActivity.class);
	}

	/**
	 * 检索页面
	 * 
	 * @param v
	 */
	public void xhjy_search_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(
				ContractListActivity.this, SearchHistoryActivity.class);
	}

	/**
	 * 购物车页面
	 * 
	 * @param v
	 */
	public void xhjy_shop_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(
				ContractListActivity.this, ShopActivity.class);
	}

	/**
	 * 合同页面
	 * 
	 * @param v
	 */
	public void xhjy_contract_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(
				ContractListActivity.this, ContractListActivity.class);
	}

	/**
	 * 返回按钮
	 * 
	 * @param v
	 */
	public void contract_list_backButtonAction(View v) {
		ExitApplication.getInstance().back(ContractListActivity.this);

	}

	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(ContractListActivity.this);
		super.onBackPressed();
	}

	public void contract_list_fiterButtonAction(View v) {
		// dbHelper is assigned in testBusi, or here if no query has run yet.
		if (dbHelper == null) {
			dbHelper = DataBaseFactory.getInstance(ContractListActivity.this);
		}
		dbHelper.insertOperation("现货交易", "筛选按钮", "筛选按钮");
		ExitApplication.getInstance().startActivity(
				ContractListActivity.this, Contract_siltActivity.class);
	}

	/**
	 * Writes the first-page values ContractListBusi reads: limit "11", offset "0" and empty
	 * filters for contract number, seller, status and date range.
	 */
	public void setGlobal() {
		ObjectStores.getInst().putObject("limit", limit);
		ObjectStores.getInst().putObject("offset", offset);
		ObjectStores.getInst().putObject("sellername", sellername);
		ObjectStores.getInst().putObject("contract_stats", contract_stats);
		ObjectStores.getInst().putObject("contract_num", contract_num);
		ObjectStores.getInst().putObject("begin_time", begin_time);
		ObjectStores.getInst().putObject("end_time", end_time);
	}

	@Override
	public void onGetmore() {
		int num = contractslist.getListNum();
		int i = num / 20 + 1;

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-selects the contract tab whenever the screen returns; radio_notice is found before
		// the flag checks, so it is set on every path.
		radio_notice.setChecked(true);

	}

	/**
	 * Drops view and list references and resets the counters when the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		contractslist = null;
		view = null;
		view2 = null;
		view3 = null;
		LisItems = null;
		limit = null;
		offset = null;
		sellername = null;
		contract_stats = null;
		contract_num = null;
		begin_time = null;
		end_time = null;
		countNo = 0;
		Count = 0;
		super.onDestroy();
	}

	

}
