/*
 * Shows a paged list of fund records for the contract filter passed in the launching intent, and
 * acts as one tab of a bottom radio-button navigation bar. testBusi sends a Bankroll_listBuSi
 * request, and uiCallBack receives the parsed NoticeParse. updatebankrollList then turns each
 * returned row into a ListRow and an inflated row view, which it appends to the CustomListView.
 * Requests ask for 11 rows but show at most 10; an 11th row means another page exists, and a
 * footer tap then requests again from offset countNo. Tapping a row opens
 * Bankroll_list_infoActivity with the row's tag string; the cargo tab first fetches user
 * permission on a worker thread and hands the result to a Handler.
 */
package com.valsalia.khfw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.MainActivitys;
import com.valsalia.logistics.req.GetUserPermissionBusi;
import com.valsalia.logistics.resp.GetUserPermissionParse;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.valsalia.model.contractFilter;
import com.valsalia.xhjy.NoticeParse;

import java.util.ArrayList;
import java.util.HashMap;

public class Bankroll_listActivity extends JQActivity implements UiCallBack,
		RadioGroup.OnCheckedChangeListener, android.view.View.OnClickListener {

	/**
	 * Rows added so far across all pages; its size is compared with the clicked position to
	 * recognise a footer tap.
	 */
	private ArrayList<ListRow> LisItems = new ArrayList<ListRow>();

	private View view1;
	private View view2;
	private View view3;

	CustomListView bankroll_list;
	LinearLayout linLayout; // 列表的一行
	LinearLayout lin2;
	int i = 0;
	/**
	 * Number of rows rendered so far; sent as the offset of the next request so paging resumes
	 * after them, and used to tell the first page from later ones.
	 */
	private int countNo = 0;
	/**
	 * Rows to render from the current response: 10 when 11 came back, otherwise all of them.
	 */
	private int Count = 0;
	private String contractId = "";
	/**
	 * Row count of the latest response; 11 means at least one more page exists.
	 */
	private int rowsCount = 0;
	private DataBaseFactory db;
	private DBHelper dbHelper;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.khfw_bankroll_list);
		ExitApplication.getInstance().addActivity(this);
		bankroll_list = (CustomListView) findViewById(R.id.khfw_bankroll_list);

		dbHelper = DataBaseFactory
				.getInstance(Bankroll_listActivity.this);

		// Records this screen visit in the operation log before the first request.
		dbHelper.insertOperation("资金查询", "筛选结果", "筛选结果");
		bankroll_list.setDividerHeight(0);
		// Loads the first page while countNo is still 0, so the offset sent is "0".
		testBusi();
		bankroll_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The condition below reduces to rowsCount being 11 and position minus one equalling
			// the number of loaded rows, i.e. the footer right after the last row; after 10 rows
			// that is position 11.
			public void onItemClick(AdapterView<?> adapter, View v, int position,
					long id) {

				// 只有还有下一页时，点击底部按钮才加载
				if ((rowsCount == 11 || position - 1 != LisItems.size())
						&& position - 1 == LisItems.size()) {
					System.out.println("点了下10条按钮");
					dbHelper.insertOperation("资金查询", "筛选结果--下10条",
							"筛选结果--下10条");
					Bankroll_listBuSi busi = new Bankroll_listBuSi(
							Bankroll_listActivity.this,
							Bankroll_listActivity.this);
					busi.offset = String.valueOf(countNo);

					// testBusi builds its own request with offset countNo, so after 10 rows the
					// next page starts at offset "10".
					testBusi();

				}

			}

		});
		RadioButton bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
		// Marks this screen's own tab before the listener is attached, so this does not trigger
		// onCheckedChanged.
		bankroll.setChecked(true);
		radioderGroup = (RadioGroup) findViewById(R.id.khfw_main_radio);
		radioderGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Writes the contract id used by this query back into the shared contractFilter bean before
	 * going back, so the previous filter screen keeps it; onBackPressed does the same.
	 */
	public void backButtonAction(View v) {

		contractFilter cf = BeanFactory.getPersonInstance();
		cf.setContractId(contractId);
		ExitApplication.getInstance().back(Bankroll_listActivity.this);
	}

	public void onBackPressed() {
		contractFilter cf = BeanFactory.getPersonInstance();
		cf.setContractId(contractId);
		ExitApplication.getInstance().back(Bankroll_listActivity.this);
		super.onBackPressed();
	}

	/**
	 * Shows the progress dialog, which uiCallBack cancels, then copies each filter extra from the
	 * intent into the request, using "" for any that is missing, and starts it.
	 */
	private void testBusi() {
		CustomMessageShow.getInst().showProgressDialog(this);// 一开始显示
		Bankroll_listBuSi busi = new Bankroll_listBuSi(this, this);
		busi.offset = String.valueOf(countNo); // 从已加载的条数开始查询
		if (getIntent().getStringExtra("conId") == null) {
			busi.contractId = "";
		} else {
			busi.contractId = getIntent().getStringExtra("conId");
		}
		// Kept so the back actions can restore it into the contractFilter bean.
		contractId = busi.contractId;
		if (getIntent().getStringExtra("contractStatus") == null) {
			busi.contractstatus = "";
		} else {
			busi.contractstatus = getIntent().getStringExtra("contractStatus");/* 合同状态 */
		}
		if (getIntent().getStringExtra("bginTime") == null) {
			busi.beginDate = "";
		} else {
			busi.beginDate = getIntent().getStringExtra("bginTime");
		}
		if (getIntent().getStringExtra("endTime") == null) {
			busi.endDate = "";
		} else {
			busi.endDate = getIntent().getStringExtra("endTime");
		}
		if (getIntent().getStringExtra("contractType") == null) {
			busi.contractType = "";
		} else {
			busi.contractType = getIntent().getStringExtra("contractType");
		}
		if (getIntent().getStringExtra("businessType") == null) {
			busi.businessType = "";
		} else {
			busi.businessType = getIntent().getStringExtra("businessType");
		}
		if (getIntent().getStringExtra("payStyle") == null) {
			busi.payStyle = "";
		} else {
			busi.payStyle = getIntent().getStringExtra("payStyle");
		}

		busi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		CustomMessageShow.getInst().cancleProgressDialog();// 执行完结束显示

		// Only fund-list responses are rendered; any other BaseBusi just closes the dialog.
		if (obj instanceof Bankroll_listBuSi) {
			Bankroll_listBuSi busi = (Bankroll_listBuSi) obj;
			NoticeParse ds = (NoticeParse) busi.getBaseStruct();
			updatebankrollList(ds);
		}
	}

	/**
	 * 显示资金列表（含下10条）
	 * 
	 * @param ds
	 */
	private void updatebankrollList(NoticeParse ds) {
		// Three outcomes: no commonData gives a toast, a non-empty row list is rendered, and
		// anything else, including an empty list on a later page, shows a dialog that leaves the
		// screen.
		if (ds.commonData == null) {
			CustomMessageShow.getInst().showLongToast(
					Bankroll_listActivity.this, "服务器无数据返回！");// 没有数据，给个提示，没有返回页面
		} else if ((ds.commonData != null
				&& ds.commonData.blocks != null
				&& ds.commonData.blocks.r0 != null
				&& ds.commonData.blocks.r0.mar != null
				&& ds.commonData.blocks.r0.mar.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null && ds.commonData.blocks.r0.mar.rows.rows
				.size() != 0)) {

			if (ds.commonData != null && ds.commonData.blocks != null
					&& ds.commonData.blocks.r0 != null
					&& ds.commonData.blocks.r0.mar != null
					&& ds.commonData.blocks.r0.mar.rows != null
					&& ds.commonData.blocks.r0.mar.rows.rows != null) {
			} else {
				return;
			}
			rowsCount = ds.commonData.blocks.r0.mar.rows.rows.size();// 本次返回的行数
			// The request asks for 11 rows; the extra one only signals that more data exists, so
			// just the first 10 are shown. Example: 11 returned gives Count 10, 7 returned gives
			// Count 7.
			if (rowsCount == 11) {
				Count = 10;
			} else {
				Count = rowsCount;
			}
			for (int i = 0; i < Count; i++) {
				ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows
						.get(i);
				ListRow sr = new ListRow();
				// A null row adds nothing to the list and does not advance countNo.
				if (rowdata != null) {
					// k starts at -1, which matches no case, so column k of the row always lands
					// in the same field; columns past 10 are ignored.
					for (int k = -1; k < rowdata.size(); k++) {
						if (k == 0) {
							sr.bankroll_contract_id = rowdata.get(k);
						}
						if (k == 1) {
							sr.bankroll_amount = rowdata.get(k);
						}
						if (k == 2) {
							// Values longer than 11 characters are cut to their first 9 plus
							// "...", so a 12-character amount shows as 9 characters and an
							// ellipsis; the full text stays in the matching field ending in 2.
							if (rowdata.get(k).length() > 11) {
								sr.bankroll_assignAmount = rowdata.get(k)
										.substring(0, 9)
										+ "...";
							} else {
								sr.bankroll_assignAmount = rowdata.get(k);
							}
							sr.bankroll_assignAmount2 = rowdata.get(k);

						}
						if (k == 3) {
							if (rowdata.get(k).length() > 11) {
								sr.bankroll_freeAmount = rowdata.get(k).substring(
										0, 9)
										+ "...";
							} else {
								sr.bankroll_freeAmount = rowdata.get(k);
							}
							sr.bankroll_freeAmount2 = rowdata.get(k);
						}
						if (k == 4) {
							if (rowdata.get(k).length() > 11) {
								sr.bankroll_settleAmount = rowdata.get(k)
										.substring(0, 9)
										+ "...";
							} else {
								sr.bankroll_settleAmount = rowdata.get(k);
							}
							sr.bankroll_settleAmount2 = rowdata.get(k);
						}
						if (k == 5) {
							// Columns 5, 7, 8, 9 and 10 get the 元 suffix here, so the tag string
							// built from them already carries it.
							sr.bankroll_lockAmount = rowdata.get(k) + "元";
						}
						if (k == 6) {
							sr.bankroll_periodNum = rowdata.get(k);
						}
						if (k == 7) {
							sr.bankroll_lockAmountFreight = rowdata.get(k) + "元";
						}
						if (k == 8) {
							sr.bankroll_lockAmountFreightYun = rowdata.get(k) + "元";
						}
						if (k == 9) {
							sr.bankroll_lockAmountDiscount = rowdata.get(k) + "元";
						}
						if (k == 10) {
							sr.bankroll_lockAmountQty = rowdata.get(k) + "元";
						}

					}

					LisItems.add(sr);

					view1 = buildRowView(sr);
					System.out.println("---->" + view1);
					bankroll_list.addViewToLast(view1);
					countNo++;
				}

			}
			// countNo is at most 10 after the first response, so this branch runs only for the
			// first page and creates the footer once; later pages reuse textcont.
			if (countNo < 11) {

				view3 = View.inflate(this, R.layout.khfw_list_bottom_button, null);
				textcont = (TextView) view3.findViewById(R.id.khfw_list_bottom_text);
				if (rowsCount == 11) {
					textcont.setText("下10条...");
				} else {
					textcont.setText("这是最后一页");
				}

				bankroll_list.addFooterView(view3);

			} else {// 已加载超过10条
				// On later pages, a full 10 rows or a total not a multiple of 10 ends paging; with
				// 11 returned and countNo at 20, 30 and so on, the footer keeps its next-page
				// text.
				if (rowsCount % 10 == 0) {
					textcont.setText("这是最后一页");

				} else {
					if (countNo % 10 != 0) {
						textcont.setText("这是最后一页");

					}

				}
			}
			// Ends the list's refresh state once the rows and footer are in place.
			bankroll_list.onRefreshComplete();// 结束刷新
		} else {
			// Reached when the row list is empty, including a later page that returns none; OK
			// leaves the screen.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					Bankroll_listActivity.this).setMessage("对不起，没有数据!")
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									ExitApplication
											.getInstance()
											.back(Bankroll_listActivity.this);
								}
							});
			builder.show();
		}
	}

	/**
	 * 将每行赋值到控件上
	 */
	private View buildRowView(ListRow sr) {

		view2 = View.inflate(this, R.layout.khfw_bankroll_list_row, null);

		linLayout = (LinearLayout) view2.findViewById(R.id.linear);

		// Builds a single-quoted, JSON-style string of the contract id and the five 元-suffixed
		// amounts; it becomes the row's tag, which onClick passes to the detail screen.
		String postdata = "";
		postdata += "{";
		postdata += "'bankroll_contract_id':" + "'"
				+ sr.bankroll_contract_id + "'" + ",";
		postdata += "'bankroll_lockAmount':" + "'"
				+ sr.bankroll_lockAmount + "'" + ",";
		postdata += "'bankroll_lockAmountFreight':" + "'"
				+ sr.bankroll_lockAmountFreight + "'" + ",";
		postdata += "'bankroll_lockAmountFreightYun':" + "'"
				+ sr.bankroll_lockAmountFreightYun + "'" + ",";
		postdata += "'bankroll_lockAmountDiscount':" + "'"
				+ sr.bankroll_lockAmountDiscount + "'" + ",";
		postdata += "'bankroll_lockAmountQty':" + "'"
				+ sr.bankroll_lockAmountQty + "'";
		postdata += "}";

		linLayout.setTag(postdata);// 行设置data值(放到Hashmap传递)

		linLayout.setOnClickListener(this);

		TextView khfw_bankroll_contract_id = (TextView) view2
				.findViewById(R.id.bankroll_contract_id);
		TextView khfw_bankroll_zje = (TextView) view2
				.findViewById(R.id.khfw_bankroll_zje);
		TextView khfw_bankroll_pke = (TextView) view2
				.findViewById(R.id.khfw_bankroll_pke);
		TextView khfw_bankroll_jse = (TextView) view2
				.findViewById(R.id.khfw_bankroll_jse);
		TextView khfw_bankroll_htye = (TextView) view2
				.findViewById(R.id.khfw_bankroll_htye);
		TextView khfw_bankroll_jhq = (TextView) view2
				.findViewById(R.id.khfw_bankroll_jhq);

		// The assign, settle and free amounts shown are the possibly truncated versions; the full
		// copies are not displayed.
		khfw_bankroll_contract_id.setText(sr.bankroll_contract_id);
		khfw_bankroll_zje.setText(sr.bankroll_amount);
		khfw_bankroll_pke.setText(sr.bankroll_assignAmount);
		khfw_bankroll_jse.setText(sr.bankroll_settleAmount);
		khfw_bankroll_htye.setText(sr.bankroll_freeAmount);
		khfw_bankroll_jhq.setText(sr.bankroll_periodNum);
		return view2;
	}

	/**
	 * One parsed result row; fields ending in 2 hold the full text of the column whose unsuffixed
	 * field may be truncated for display.
	 */
	class ListRow {
		public String bankroll_amount;
		public String bankroll_contract_id;
		public String bankroll_assignAmount;
		public String bankroll_assignAmount2;

		public String bankroll_freeAmount;
		public String bankroll_freeAmount2;

		public String bankroll_settleAmount;
		public String bankroll_settleAmount2;

		public String bankroll_lockAmount;
		public String bankroll_periodNum;
		public String bankroll_lockAmountFreight;
		public String bankroll_lockAmountFreightYun;
		public String bankroll_lockAmountDiscount;
		public String bankroll_lockAmountQty;

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Bottom tab bar: every branch clears the shared contract filter before leaving, except
		// the contract tab, which clears it only when index_sign picks a target.
		switch (checkedId) {
		case R.id.radio_home:
			RadioButton home = (RadioButton) findViewById(R.id.radio_home);
			home.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
			break;

		case R.id.radio_contract:
			RadioButton contract = (RadioButton) findViewById(R.id.radio_contract);
			contract.setChecked(true);

			// index_sign selects which contract screen to open; this activity is finished whether
			// or not either branch ran.
			String index_sign = (String) ObjectStores.getInst().getObject("index_sign");

			if (index_sign == "2") {
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this, Khfw_indexActivity.class);
			}

			if (index_sign == "1") {
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this, Contract_filterActivity.class);
			}
			finish();
			break;

		case R.id.radio_cargo:
			RadioButton cargo = (RadioButton) findViewById(R.id.radio_cargo);
			cargo.setChecked(true);
			BeanFactory.distroyContractFilter();
			
			// The permission request runs on a worker thread, and its result goes to handler as
			// message 0, whose handleMessage does the parsing and navigation.
			new Thread(new Runnable() {
				@Override
				public void run() {
					GetUserPermissionBusi getUserPermission = new GetUserPermissionBusi();
					String result = getUserPermission.postTest((String) ObjectStores.getInst().getObject("BSP_companyCode"),
							(String) ObjectStores.getInst().getObject("memberId"),
							(String) ObjectStores.getInst().getObject("segNo"));
					Message msg = handler.obtainMessage();
					msg.obj = result;
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}).start();
		
			break;
		case R.id.radio_bankroll:
			RadioButton bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
			bankroll.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this, BankrollActivity.class);
			break;

		case R.id.radio_zbs:
			RadioButton zbs = (RadioButton) findViewById(R.id.radio_zbs);
			zbs.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this, ZbsActivity.class);
			break;

		}
	}

	/**
	 * Footer label, created with the first page and updated by later pages.
	 */
	private TextView textcont;

	private RadioGroup radioderGroup;

	/**
	 * Handles message 0 from the cargo tab's worker: parses the permission reply into
	 * GetUserPermissionParse's static commonData, then opens MainActivitys with userNum when
	 * status is "1", otherwise CargoActivity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				String result = (String) msg.obj;
				GetUserPermissionParse.parse(result);
				String status = GetUserPermissionParse.commonData.data.status;
				String userNum = GetUserPermissionParse.commonData.data.userNum;
				System.out.println("status==>" + status);
				System.out.println("userNum==>" + userNum);
				if(("1").equals(status)){
					HashMap<String, String> postdata=new HashMap<String, String>();
					postdata.put("userNum", userNum);
					ExitApplication.getInstance().startActivity(Bankroll_listActivity.this, MainActivitys.class,postdata);
				}else{
					ExitApplication.getInstance().startActivity(Bankroll_listActivity.this, CargoActivity.class);
				}
					
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The tag is the string set in buildRowView, passed on under the key "postdata".
		String postdata = v.getTag().toString();
		HashMap hasmap = new HashMap();
		hasmap.put("postdata", postdata);
		ExitApplication.getInstance().startActivity(this,
				Bankroll_list_infoActivity.class, hasmap);
	}

	/**
	 * Drops view references and resets the paging counters before the activity goes away.
	 */
	protected void onDestroy() {
		view1 = null;
		view2 = null;
		view3 = null;

		bankroll_list = null;
		LisItems = null;
		linLayout = null;
		lin2 = null;
		i = 0;
		countNo = 0;
		Count = 0;
		contractId = "";
		rowsCount = 0;
		textcont = null;

		super.onDestroy();
	}
}
