/*
 * Lets the user pick a service unit, then opens the screen chosen by the "index" value in the
 * "index_mark" preferences. On create it sends a first request, whose rows (index_sign "1") are
 * appended to listItem. From that callback it sends a second request, whose rows (index_sign "2")
 * follow, and only then draws the list. uiCallBack dispatches every response by its request type.
 * Picking a row, by tap or automatically when exactly one exists, either opens the contract filter
 * or sends a unit login whose answer is copied into ObjectStores, logged and used to navigate. For
 * zfjh and lsdd a salesman check runs first.
 */
package com.valsalia.gd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.valsalia.dl.Judge_salesmanBuSi;
import com.valsalia.dl.LoginSUParse;
import com.valsalia.dl.LoginServerUnitBuSi;
import com.valsalia.dl.LoginServerUnitBuSis;
import com.valsalia.dl.LoginServerUnitBuSis_true;
import com.valsalia.jgxx.PriceBookActivity;
import com.valsalia.khfw.Contract_filterActivity;
import com.valsalia.khfw.Khfw_indexActivity;
import com.valsalia.lsdd.Lsdd_filterActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.valsalia.xhjy.NoticeParse;
import com.valsalia.ywtx.Ywtx_indexActivity;
import com.valsalia.zfjh.Zfjh_indexActivity;

import java.util.ArrayList;

/**
 * 更多_切换服务单元
 */
public class More_change extends JQActivity implements UiCallBack {
	/**
	 * Rows in display order: all first-response units, then all second-response units. Both a
	 * tapped position and setView index into it.
	 */
	private ArrayList<LoginSURow> listItem = new ArrayList<LoginSURow>();// 动态数组
	private CustomListView list;// 自定义listData
	/**
	 * Hold the most recently built row view; only buildRowView and setView write them.
	 */
	private View view1, view2;
	private DataBaseFactory db;
	private LinearLayout linear;
	/**
	 * Set only after a unit login answers with an i0 block, to record the operation.
	 */
	private DBHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_changes);
		ExitApplication.getInstance().addActivity(this);
		list = (CustomListView) findViewById(R.id.fw_rowslist);
		// Shown by setView when neither response produced a unit.
		linear = (LinearLayout) findViewById(R.id.linearnull);

		// Starts the two-request chain that fills listItem and draws the list; see uiCallBack.
		testBusi();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list's positions run one ahead of listItem, so position 1 selects
				// listItem[0].
				int num = position - 1;

				// toString throws if the row never got an index_sign, which is the case for a
				// response row with no columns.
				String index_sign = listItem.get(num).index_sign.toString();

				SharedPreferences sp = More_change.this.getSharedPreferences(
						"index_mark", Context.MODE_PRIVATE);
				// Built on every tap but executed only on the login branches; its answer comes
				// back through uiCallBack as a LoginServerUnitBuSis_true.
				LoginServerUnitBuSis_true loginServerUnitBuSis = new LoginServerUnitBuSis_true(
						More_change.this, More_change.this);

				// Under khfw, gd or qiehuan, first-request rows ("1") are stored and open the contract
				// filter directly. Second-request rows ("2") first log in to the chosen unit. For
				// ywtx, zfjh, lsdd and pricebook every tap logs in. Other "index" values do nothing
				// on tap.
				if (sp.getString("index", "").equals("khfw")
						|| sp.getString("index", "").equals("gd") || sp.getString("index", "").equals("qiehuan")) {
					// Rows read from the first response carry the literal "1" and have no customer
					// or user data, so only unit number, name, seller flag and date list are
					// handed to the next screen.
					if (index_sign == "1") {
						ObjectStores.getInst().putObject("index_sign",
								index_sign);
						ObjectStores.getInst().putObject("isSeller",
								listItem.get(num).textIsSeller);
						ObjectStores.getInst().putObject("dateList",
								listItem.get(num).textDateList);
						ObjectStores.getInst().putObject("segNo",
								listItem.get(num).textSegNo);
						ObjectStores.getInst().putObject("segName",
								listItem.get(num).textSegName);
						ExitApplication.getInstance().startActivity(
								More_change.this,
								Contract_filterActivity.class);

					} else if (index_sign == "2") {
						// Copies the chosen unit's identity onto the login request; positionName
						// may have come from column 8 when column 7 of the second response was
						// null.
						loginServerUnitBuSis.segNo = listItem.get(num).textSegNo;
						loginServerUnitBuSis.customerId = listItem.get(num).textCustomerId;
						loginServerUnitBuSis.customerName = listItem.get(num).textCustomerName;
						loginServerUnitBuSis.userId = listItem.get(num).textUserId;
						loginServerUnitBuSis.userName = listItem.get(num).textUserName;
						loginServerUnitBuSis.memberId = listItem.get(num).textMemberId;
						loginServerUnitBuSis.positionName = listItem.get(num).textPositionName;
						TelephonyManager telephony = (TelephonyManager) More_change.this
								.getSystemService(Activity.TELEPHONY_SERVICE);
						// The phone's device id is sent in the ipaddr field.
						String ipaddr = telephony.getDeviceId();
						loginServerUnitBuSis.ipaddr = ipaddr;

						// Dismissed at the start of uiCallBack when the login answers.
						CustomMessageShow.getInst().showProgressDialog(
								More_change.this);
						loginServerUnitBuSis.iExecute();
					}

				} else if (sp.getString("index", "").equals("ywtx")) {
					// Same login as the "2" branch above, but sent for every row, including
					// first-response rows whose customer and user fields are empty strings.
					loginServerUnitBuSis.segNo = listItem.get(num).textSegNo;
					loginServerUnitBuSis.customerId = listItem.get(num).textCustomerId;
					loginServerUnitBuSis.customerName = listItem.get(num).textCustomerName;
					loginServerUnitBuSis.userId = listItem.get(num).textUserId;
					loginServerUnitBuSis.userName = listItem.get(num).textUserName;
					loginServerUnitBuSis.memberId = listItem.get(num).textMemberId;
					loginServerUnitBuSis.positionName = listItem.get(num).textPositionName;
					TelephonyManager telephony = (TelephonyManager) More_change.this
							.getSystemService(Activity.TELEPHONY_SERVICE);
					String ipaddr = telephony.getDeviceId();
					loginServerUnitBuSis.ipaddr = ipaddr;

					CustomMessageShow.getInst()
							.showProgressDialog(More_change.this);
					loginServerUnitBuSis.iExecute();
				} else if (sp.getString("index", "").equals("zfjh") || sp.getString("index", "").equals("lsdd")) {
					// zfjh and lsdd also log in first; the salesman check follows in
					// updateNoticeLists2.
					loginServerUnitBuSis.segNo = listItem.get(num).textSegNo;
					loginServerUnitBuSis.customerId = listItem.get(num).textCustomerId;
					loginServerUnitBuSis.customerName = listItem.get(num).textCustomerName;
					loginServerUnitBuSis.userId = listItem.get(num).textUserId;
					loginServerUnitBuSis.userName = listItem.get(num).textUserName;
					loginServerUnitBuSis.memberId = listItem.get(num).textMemberId;
					loginServerUnitBuSis.positionName = listItem.get(num).textPositionName;
					TelephonyManager telephony = (TelephonyManager) More_change.this
							.getSystemService(Activity.TELEPHONY_SERVICE);
					String ipaddr = telephony.getDeviceId();
					loginServerUnitBuSis.ipaddr = ipaddr;

					CustomMessageShow.getInst()
							.showProgressDialog(More_change.this);
					loginServerUnitBuSis.iExecute();
				} else if (sp.getString("index", "").equals("pricebook")) {
					// pricebook logs in too; updateNoticeLists2 then opens PriceBookActivity.
					loginServerUnitBuSis.segNo = listItem.get(num).textSegNo;
					loginServerUnitBuSis.customerId = listItem.get(num).textCustomerId;
					loginServerUnitBuSis.customerName = listItem.get(num).textCustomerName;
					loginServerUnitBuSis.userId = listItem.get(num).textUserId;
					loginServerUnitBuSis.userName = listItem.get(num).textUserName;
					loginServerUnitBuSis.memberId = listItem.get(num).textMemberId;
					loginServerUnitBuSis.positionName = listItem.get(num).textPositionName;
					TelephonyManager telephony = (TelephonyManager) More_change.this
							.getSystemService(Activity.TELEPHONY_SERVICE);
					String ipaddr = telephony.getDeviceId();
					loginServerUnitBuSis.ipaddr = ipaddr;

					CustomMessageShow.getInst()
							.showProgressDialog(More_change.this);
					loginServerUnitBuSis.iExecute();
				}
			}
		});

	}

	// 首次进入，一次请求
	public void testBusi() {
		// Dismissed in uiCallBack; the second request that follows shows no dialog of its own.
		CustomMessageShow.getInst().showProgressDialog(this);

		LoginServerUnitBuSi SUBusi = new LoginServerUnitBuSi(this, this);

		// The answer arrives in uiCallBack as a LoginServerUnitBuSi and is parsed by
		// updateNoticeList, which then sends the second request.
		SUBusi.iExecute();

	}

	// 二次请求
	public void testBusi2() {

		LoginServerUnitBuSis SUBusi = new LoginServerUnitBuSis(this, this);

		// Handled by updateNoticeLists, which draws the list.
		SUBusi.iExecute();

	}

	// 网络请求回调
	@Override
	public void uiCallBack(BaseBusi obj) {

		// Cancelled for every response type, including the salesman check, which opened no dialog
		// of its own.
		CustomMessageShow.getInst().cancleProgressDialog();

		// The four checks are separate ifs, so an object matching several types is handled by each
		// matching branch.
		if (obj instanceof LoginServerUnitBuSis) {
			LoginServerUnitBuSis busi = (LoginServerUnitBuSis) obj;
			LoginSUParse ds = (LoginSUParse) busi.getBaseStruct();
			updateNoticeLists(ds);
		}
		if (obj instanceof LoginServerUnitBuSi) {
			LoginServerUnitBuSi busi = (LoginServerUnitBuSi) obj;
			LoginSUParse ds = (LoginSUParse) busi.getBaseStruct();
			updateNoticeList(ds);
		}
		if (obj instanceof LoginServerUnitBuSis_true) {
			LoginServerUnitBuSis_true busi = (LoginServerUnitBuSis_true) obj;
			LoginSUParse ds = (LoginSUParse) busi.getBaseStruct();
			updateNoticeLists2(ds);
		}
		if (obj instanceof Judge_salesmanBuSi) {
			Judge_salesmanBuSi judge = (Judge_salesmanBuSi) obj;
			NoticeParse ds = (NoticeParse) judge.getBaseStruct();
			updateJudgeSalesMan(ds);
		}

	}

	// 通过传入的result来判断是否为营销人员
	private void updateJudgeSalesMan(NoticeParse ds) {
		// Any missing level or an empty row list gives a toast and no navigation, leaving the user
		// on the unit list.
		if (ds.commonData == null || ds.commonData.blocks == null
				|| ds.commonData.blocks.r0 == null
				|| ds.commonData.blocks.r0.mar == null
				|| ds.commonData.blocks.r0.mar.rows == null
				|| ds.commonData.blocks.r0.mar.rows.rows == null
				|| ds.commonData.blocks.r0.mar.rows.rows.size() == 0) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");

		} else {

			if (ds.commonData != null && ds.commonData.blocks != null
					&& ds.commonData.blocks.r0 != null
					&& ds.commonData.blocks.r0.mar != null
					&& ds.commonData.blocks.r0.mar.rows != null
					&& ds.commonData.blocks.r0.mar.rows.rows != null) {

				// Every row is examined, so several rows each trigger their own alert or
				// navigation.
				for (int i = 0; i < ds.commonData.blocks.r0.mar.rows.rows
						.size(); i++) {
					ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows
							.get(i);

					JudgeRow jr = new JudgeRow();

					if (rowdata != null) {
						for (int k = 0; k < rowdata.size(); k++) {
							// Only column 0 is read: "0" means not a salesman; any other value, an
							// empty string included, counts as a salesman.
							if (k == 0) {
								jr.result = rowdata.get(k);
								if (jr.result.equals("0")) {
									new AlertDialog.Builder((this))
											.setMessage(
													"对不起，您不是营销员，请切换账号重试!")
											.setPositiveButton("Ok",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															// The screen is left only when the user presses OK.
															ExitApplication
																	.getInstance()
																	.back(More_change.this);
														}
													}).show();
								} else {

									SharedPreferences sp = getSharedPreferences(
											"index_mark", MODE_PRIVATE);

									// Only lsdd and zfjh navigate here, as these are the only
									// index values that start a salesman check; the null extra and
									// the 1 are passed on to ExitApplication.
									if (sp.getString("index", "").equals("lsdd")) {
										ExitApplication.getInstance()
												.startActivity(this,
														Lsdd_filterActivity.class,
														null,
														1);
									} else if (sp.getString("index", "")
											.equals("zfjh")) {
										ExitApplication
												.getInstance()
												.startActivity(
														this,
														Zfjh_indexActivity.class,
														null,
														1);
									}

								}

							}
						}
					}
				}
			}
		}
	}

	// 一次请求返回结果解析
	private void updateNoticeList(LoginSUParse moreSUParse) {
		// Only commonData is checked; without it the second request is never sent, setView never
		// runs and the list stays blank.
		if (moreSUParse.commonData == null) {

			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");

		} else {

			if (moreSUParse.commonData != null
					&& moreSUParse.commonData.blocks != null
					&& moreSUParse.commonData.blocks.r0 != null
					&& moreSUParse.commonData.blocks.r0.mar != null
					&& moreSUParse.commonData.blocks.r0.mar.rows != null
					&& moreSUParse.commonData.blocks.r0.mar.rows.rows != null) {

				for (int i = 0; i < moreSUParse.commonData.blocks.r0.mar.rows.rows
						.size(); i++) {
					ArrayList<String> rowdata = moreSUParse.commonData.blocks.r0.mar.rows.rows
							.get(i);

					LoginSURow nr = new LoginSURow();

					// Seller flag and date list come from the response's attr block, so every unit
					// of this response gets the same values.
					nr.textIsSeller = moreSUParse.commonData.attr.isSeller;
					nr.textDateList = moreSUParse.commonData.attr.dateList;

					if (rowdata != null) {
						// Column 0 is the unit number and column 1 its name. The other fields
						// become empty strings so buildRowView can call toString on
						// textCustomerName. These assignments sit inside the column loop, so a row
						// with no columns keeps them, index_sign included, null.
						for (int k = 0; k < rowdata.size(); k++) {
							if (k == 1) {
								nr.textSegName = rowdata.get(k);
							}
							if (k == 0) {
								nr.textSegNo = rowdata.get(k);
							}
							nr.textCustomerId = "";
							nr.textCustomerName = "";
							nr.textUserLoginNo = "";
							nr.textUserId = "";
							nr.textMemberId = "";
							nr.textUserName = "";
							nr.textParentOrgId = "";
							nr.textPositionName = "";
							nr.textOrgPosition = "";
							nr.textSegNo_zz = "";

							nr.index_sign = "1";

						}
					}

					listItem.add(nr);
				}
			}

			// Sent even when the row block was absent, so the list can still be built from the
			// second response alone.
			testBusi2();

		}
	}

	// 二次请求返回结果解析
	private void updateNoticeLists(LoginSUParse moreSUParse) {
		// Unlike the first handler, a missing commonData still reaches setView below, showing
		// whatever the first response added.
		if (moreSUParse.commonData == null) {

			CustomMessageShow.getInst().showLongToast(this, "网络数据异常!");

		} else {

			if (moreSUParse.commonData != null
					&& moreSUParse.commonData.blocks != null
					&& moreSUParse.commonData.blocks.r0 != null
					&& moreSUParse.commonData.blocks.r0.mar != null
					&& moreSUParse.commonData.blocks.r0.mar.rows != null
					&& moreSUParse.commonData.blocks.r0.mar.rows.rows != null) {

				for (int i = 0; i < moreSUParse.commonData.blocks.r0.mar.rows.rows
						.size(); i++) {

					ArrayList<String> rowdata = moreSUParse.commonData.blocks.r0.mar.rows.rows
							.get(i);

					LoginSURow nr = new LoginSURow();

					if (rowdata != null) {
						// Column map: 0 unit number, 1 customer id, 2 customer name, 3 login
						// number, 4 user id, 5 user name, 6 member id, 7 unit name and position, 9
						// org position, 10 parent org id, 11 second unit number. Example: a row
						// whose column 7 is null gets its position name from column 8 and a null
						// unit name.
						for (int k = 0; k < rowdata.size(); k++) {
							if (k == 7) {
								nr.textSegName = rowdata.get(k);
							}
							if (k == 2) {
								nr.textCustomerName = rowdata.get(k);
							}
							if (k == 0) {
								nr.textSegNo = rowdata.get(k);
							}
							if (k == 1) {
								nr.textCustomerId = rowdata.get(k);
							}
							if (k == 3) {
								nr.textUserLoginNo = rowdata.get(k);
							}
							if (k == 4) {
								nr.textUserId = rowdata.get(k);
							}
							if (k == 5) {
								nr.textUserName = rowdata.get(k);
							}
							if (k == 6) {
								nr.textMemberId = rowdata.get(k);
							}
							if (k == 7) {
								nr.textPositionName = rowdata.get(k);
								// Column 8 is read only in this fallback, which needs the row to
								// have at least nine columns.
								if (rowdata.get(7) == null) {
									nr.textPositionName = rowdata.get(8);
								}
							}
							if (k == 9) {
								nr.textOrgPosition = rowdata.get(k);
							}
							if (k == 10) {
								nr.textParentOrgId = rowdata.get(k);
							}
							if (k == 11) {
								nr.textSegNo_zz = rowdata.get(k);
							}

							// Marks the row as one that needs a unit login when picked.
							nr.index_sign = "2";

						}
					}

					listItem.add(nr);
				}

			}

		}

		// The list is drawn only here, after both responses have filled listItem. It is drawn
		// even when the second response has no row block, so the first request's units show.
		setView();

	}

	// 选中服务单元后的返回结果解析
	private void updateNoticeLists2(LoginSUParse moreSUParse) {
		if (moreSUParse.commonData == null) {

			CustomMessageShow.getInst().showLongToast(this, "网络数据异常!");

		} else {

			// The login answer is read from block i0, not r0.
			if (moreSUParse.commonData != null
					&& moreSUParse.commonData.blocks != null
					&& moreSUParse.commonData.blocks.i0 != null
					&& moreSUParse.commonData.blocks.i0.mar != null
					&& moreSUParse.commonData.blocks.i0.mar.rows != null
					&& moreSUParse.commonData.blocks.i0.mar.rows.rows != null) {

				for (int i = 0; i < moreSUParse.commonData.blocks.i0.mar.rows.rows
						.size(); i++) {
					ArrayList<String> rowdata = moreSUParse.commonData.blocks.i0.mar.rows.rows
							.get(i);

					LoginSURow nr = new LoginSURow();

					if (rowdata != null) {
						// Column map for the login answer: 0 user name, 1 unit number, 2 customer
						// id, 3 customer name, 4 user id, 7 member id, 8 position name; columns 5
						// and 6 are skipped.
						for (int k = 0; k < rowdata.size(); k++) {
							if (k == 1) {
								nr.textSegNo = rowdata.get(k);
							}
							if (k == 2) {
								nr.textCustomerId = rowdata.get(k);
							}
							if (k == 3) {
								nr.textCustomerName = rowdata.get(k);
							}
							if (k == 4) {
								nr.textUserId = rowdata.get(k);
							}
							if (k == 0) {
								nr.textUserName = rowdata.get(k);
							}
							if (k == 7) {
								nr.textMemberId = rowdata.get(k);
							}
							if (k == 8) {
								nr.textPositionName = rowdata.get(k);
							}

							nr.index_sign = "2";

						}

						// Written once per row, so with several rows later screens read the last
						// row's values. isSeller, dateList, segName and segNo_zz are not filled on
						// this row, so they are stored as null.
						ObjectStores.getInst().putObject("isSeller",
								nr.textIsSeller);
						ObjectStores.getInst()
								.putObject("dateList", nr.textDateList);
						ObjectStores.getInst().putObject("index_sign",
								nr.index_sign);
						ObjectStores.getInst().putObject("segName",
								nr.textSegName);

						ObjectStores.getInst().putObject("customerId",
								nr.textCustomerId);
						ObjectStores.getInst().putObject("customerName",
								nr.textCustomerName);
						ObjectStores.getInst().putObject("userId",
								nr.textUserId);
						ObjectStores.getInst().putObject("userName",
								nr.textUserName);
						ObjectStores.getInst().putObject("positionName",
								nr.textPositionName);

						ObjectStores.getInst().putObject("segNo",
								nr.textSegNo);

						ObjectStores.getInst().putObject("segNo_zz",
								nr.textSegNo_zz);
						ObjectStores.getInst().putObject("memberId",
								nr.textMemberId);

					}
				}

				// Logging and navigation run only when block i0 exists, even if it has no rows.
				dbHelper = DataBaseFactory.getInstance(More_change.this);
				dbHelper.insertOperation("更多", "切换", "选择服务单元");
				// 进入主页面
				SharedPreferences sp = getSharedPreferences("index_mark",
						Context.MODE_PRIVATE);

				if (sp.getString("index", "").equals("ywtx")) {
					ExitApplication.getInstance().startActivity(
							More_change.this, Ywtx_indexActivity.class, null,
							1);

				} else if (sp.getString("index", "").equals("zfjh")) {
					// zfjh and lsdd wait for the salesman check, whose answer reaches
					// updateJudgeSalesMan through uiCallBack.
					Judge_salesmanBuSi judge_sales = new Judge_salesmanBuSi(
							this, this);

					judge_sales.iExecute();
				} else if (sp.getString("index", "").equals("lsdd")) {

					Judge_salesmanBuSi judge_sales = new Judge_salesmanBuSi(
							this, this);
					judge_sales.iExecute();

				} else if (sp.getString("index", "").equals("pricebook")) {

					ExitApplication.getInstance().startActivity(
							More_change.this, PriceBookActivity.class, null,
							1);

				} else {
					// Any other index value, khfw, gd and qiehuan included, opens the customer
					// service index.
					ExitApplication.getInstance().startActivity(this,
							Khfw_indexActivity.class);
				}
			}

		}
	}

	// 如果一级返回一项 则不进入列表页直接进入当前选中二级页面
	private void setView() {

		// Neither response gave a unit, so the placeholder layout is shown instead of rows.
		if (listItem.size() == 0) {
			linear.setVisibility(View.VISIBLE);
		} else {
			// 添加数据到CustomListView
			for (int k = 0; k < listItem.size(); k++) {
				view1 = buildRowView(listItem.get(k));
				list.addViewToLast(view1);
				// Called after each row rather than once after the loop.
				list.onRefreshComplete();
			}
		}

		// With exactly one unit the user is not asked, whatever the index value: a "1" row opens
		// the contract filter and a "2" row sends the unit login.
		if (listItem.size() == 1) {
			String index_sign = listItem.get(0).index_sign.toString();
			LoginServerUnitBuSis_true loginServerUnitBuSis = new LoginServerUnitBuSis_true(
					this, this);

			if (index_sign == "1") {
				ObjectStores.getInst().putObject("index_sign", index_sign);
				ObjectStores.getInst().putObject("isSeller",
						listItem.get(0).textIsSeller);
				ObjectStores.getInst().putObject("dateList",
						listItem.get(0).textDateList);
				ObjectStores.getInst().putObject("segNo",
						listItem.get(0).textSegNo);
				ObjectStores.getInst().putObject("segName",
						listItem.get(0).textSegName);

				ExitApplication.getInstance().startActivity(this,
						Contract_filterActivity.class);

			} else if (index_sign == "2") {
				loginServerUnitBuSis.segNo = listItem.get(0).textSegNo;
				loginServerUnitBuSis.customerId = listItem.get(0).textCustomerId;
				loginServerUnitBuSis.customerName = listItem.get(0).textCustomerName;
				loginServerUnitBuSis.userId = listItem.get(0).textUserId;
				loginServerUnitBuSis.userName = listItem.get(0).textUserName;
				loginServerUnitBuSis.memberId = listItem.get(0).textMemberId;
				loginServerUnitBuSis.positionName = listItem.get(0).textPositionName;
				TelephonyManager telephony = (TelephonyManager) this
						.getSystemService(Activity.TELEPHONY_SERVICE);
				String ipaddr = telephony.getDeviceId();
				loginServerUnitBuSis.ipaddr = ipaddr;

				CustomMessageShow.getInst().showProgressDialog(this);
				loginServerUnitBuSis.iExecute();
			}
		}
	}

	private View buildRowView(LoginSURow moreSURow) {

		view2 = View.inflate(this, R.layout.more_changes_row, null);

		// Entries the list reports before this row is added; with the row count it chooses the
		// rounded background. Example with three units, when the count reads 1, 2 and 3 in turn: 1
		// gives the top-corner shape, 2 the plain middle shape, and 3 equals the row count and
		// gives the bottom-corner shape.
		int itemnum = list.getCount();

		int length = listItem.size();

		// Dividers are hidden unless the count reads 1.
		if (itemnum != 1)
			list.setDividerHeight(0);

		if (length == 0) {
			view2.setBackgroundResource(R.drawable.shape_top_bottom_corner);
		} else if (itemnum == 1) {
			if (length == 1)
				view2.setBackgroundResource(R.drawable.shape_top_bottom_corner);
			else
				view2.setBackgroundResource(R.drawable.shape_top_corner_no_bottom_line);

		} else {
			if (itemnum == length)
				view2.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
			else
				view2.setBackgroundResource(R.drawable.shape_no_corner_without_bottom);
		}

		TextView textTitle = (TextView) view2.findViewById(R.id.text2);
		TextView textInfo = (TextView) view2.findViewById(R.id.textinfo);

		// First-response rows have no customer, so the second text line is hidden.
		if (moreSURow.index_sign == "1") {
			textInfo.setVisibility(View.GONE);
		}
		textTitle.setText(moreSURow.textSegName);
		textInfo.setText(moreSURow.textCustomerName.toString());

		return view2;

	}

	/**
	 * Returns to the screen that opened the unit list, chosen by index; for any other value the
	 * button does nothing.
	 */
	public void backButtonAction(View v) {

		SharedPreferences sp = getSharedPreferences("index_mark",
				Context.MODE_PRIVATE);
		String indexs = sp.getString("index", "");

		if (indexs.equals("khfw")) {
			ExitApplication.getInstance().startActivity(this,
					MainNineActivity.class);
		} else if (indexs.equals("gd")) {
			ExitApplication.getInstance().startActivity(this,
					More_indexActivity.class);
		} else if (indexs.equals("qiehuan")) {
			ExitApplication.getInstance().back(this);
		}
	}

	/**
	 * Opens the same screen as backButtonAction, then lets the default handling run for every
	 * index value.
	 */
	@Override
	public void onBackPressed() {
		SharedPreferences sp = getSharedPreferences("index_mark",
				Context.MODE_PRIVATE);
		String indexs = sp.getString("index", "");
		if (indexs.equals("khfw")) {
			ExitApplication.getInstance().startActivity(this,
					MainNineActivity.class);
		} else if (indexs.equals("gd")) {
			ExitApplication.getInstance().startActivity(this,
					More_indexActivity.class);
		} else if (indexs.equals("qiehuan")) {
			ExitApplication.getInstance().back(this);
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Drops view and list references so the destroyed activity no longer holds them.
		view1 = null;
		view2 = null;
		list = null;
		listItem = null;
		linear = null;
		super.onDestroy();
	}

	/**
	 * Holds the salesman flag read from column 0 of a check row.
	 */
	class JudgeRow {
		public String result;

	}

	/**
	 * One selectable service unit. index_sign is "1" for first-response rows, which fill only unit
	 * number, name, seller flag and date list, and "2" for second-response rows, which fill the
	 * customer, user and position fields.
	 */
	class LoginSURow {
		public String textIsSeller;
		public ArrayList textDateList;
		public String textSegNo;
		public String textSegName;
		public String textCustomerId;
		public String textCustomerName;
		public String textMemberId;
		public String textUserLoginNo;
		public String textUserId;
		public String textUserName;
		public String textPositionName;
		public String textOrgPosition;
		public String textParentOrgId;
		public String textSegNo_zz;
		public String index_sign;
	}
}
