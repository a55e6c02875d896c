/*
 * Shows a paged list of contracts that match filter values passed as intent extras, and lets the
 * user open a contract, load more rows, change the filter or switch sections. testBusi copies the
 * extras into a Contract_listBusi request and mirrors them into public fields. The request runs
 * behind a progress dialog and reports back through uiCallBack, which hands the parsed NoticeParse
 * to updateContractList. That method turns each returned row into a ListRow and a row view
 * appended to the list. It keeps a running count that numbers the rows and also sets the offset of
 * the next page, so tapping the footer adds pages below the old ones rather than replacing them.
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
import com.valsalia.model.contractFilter;
import com.valsalia.xhjy.NoticeParse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the UiCallBack for its own requests and as the listener for the bottom navigation
 * radio group.
 */
public class Contract_listActivity extends JQActivity implements UiCallBack,
		RadioGroup.OnCheckedChangeListener {

	private CustomListView contractslist;

	/**
	 * Rows shown so far, in display order. The click handler indexes this list by list position
	 * minus one, so it must stay in step with the views appended to contractslist.
	 */
	private ArrayList<ListRow> LisItems = new ArrayList<ListRow>();

	/**
	 * Number of rows appended across all pages. It numbers each row, so the next row gets countNo
	 * + 1, and it becomes the offset of the next request, for example 10 after a full first page.
	 */
	private int countNo = 0;

	/**
	 * How many rows of the current response are shown: 10 when the response holds 11, otherwise
	 * the response size.
	 */
	private int Count = 0;

	/**
	 * Size of the latest response. Exactly 11 is read as a full page with more to come; it decides
	 * whether a footer tap loads more and what the footer says.
	 */
	private int rowsCount = 0;

	private View view1;

	/**
	 * Entry mark from the intent, compared against "ht", "pz" and "sj". onCreate turns null into
	 * "" so the equals calls below never see null.
	 */
	private String index_marks = "";
	/**
	 * Offset sent with each request. It starts at "0" and is set from countNo before the next page
	 * is loaded.
	 */
	private String offset = "0";
	private String saleNetwork = "";
	private RadioGroup radioderGroup;

	/**
	 * One display row. The labelled fields hold a caption plus the value (for example "合同号:" +
	 * id), while contractSubId, businessType and saleNetwork hold raw values.
	 */
	class ListRow {
		public String number = "";
		public String contractId = "";
		public String factoryProductId = "";
		public String productName = "";
		public String spec = "";
		public String weight = "";
		public String shopsign = "";
		public String deliveryDate = "";
		public String contractStatus = "";
		public String businessType = "";
		public String color = "";
		public String contractSubId = "";
		public String finStockingDate = "";
		public String finTransportDate = "";
		public String saleNetwork = "";
	}

	private DBHelper dbHelper;
	private DataBaseFactory db;
	// 环回参数
	public String conId = "";
	public String conStatusNo = "";
	public String conStatus = "";
	public String conSta = "";
	public String begintime = "";
	public String endtime = "";
	public String conpz = "";
	public String conpzId = "";
	public String h_mins = "";
	public String h_maxs = "";
	public String k_mins = "";
	public String k_maxs = "";
	public String orderBy = "";
	private TextView textcont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the application-wide activity list that the back and startActivity calls
		// below go through.
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.khfw_contract_list);
		contractslist = (CustomListView) findViewById(R.id.khfw_contractrowslist);
		dbHelper = DataBaseFactory.getInstance(this);
		// Records the visit to this screen through the database helper before anything loads.
		dbHelper.insertOperation("合同查询", "查询结果", "查询结果");

		RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);
		radio_contract.setChecked(true);
		radioderGroup = (RadioGroup) findViewById(R.id.khfw_main_radio);
		radioderGroup.setOnCheckedChangeListener(this);

		contractslist.setDividerHeight(0);
		index_marks = getIntent().getStringExtra("index_marks");
		if (index_marks == null) {
			index_marks = "";
		}

		contractslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v,
					int position, long id) {

				// Only a response of exactly 11 rows makes the footer a load-more row. After a
				// shorter page the footer shows the last-page text, and tapping it does nothing.
				if (rowsCount == 11) {
					// position - 1 maps the tapped position onto LisItems, so position
					// LisItems.size() + 1 is the footer.
					if (position - 1 == LisItems.size()) {
						// footer row: load the next page
						dbHelper.insertOperation("合同查询", "查询结果--下10条",
								"查询结果--下10条");
						// countNo rows are already shown, so the next request starts after them.
						offset = String.valueOf(countNo);
						testBusi();
					} else {
						// contractId holds "合同号:" + id, so element [1] of the colon split gives
						// back the id. The -1 limit keeps trailing empty strings, so an empty id
						// still yields an element [1] equal to "".
						String contractIds = LisItems.get(position - 1).contractId
								.split("\\:", -1)[1];
						String factoryProductIds = LisItems.get(position - 1).factoryProductId
								.split("\\:", -1)[1];
						String contractSubId = LisItems.get(position - 1).contractSubId
								.toString();
						String businessType = LisItems.get(position - 1).businessType
								.toString();
						HashMap hasmap = new HashMap();
						hasmap.put("contractId", contractIds);
						hasmap.put("factoryProductId", factoryProductIds);
						hasmap.put("contractSubId", contractSubId);
						hasmap.put("businessType", businessType);
						// Opens the detail screen with the raw contract, resource and sub-contract
						// ids and the business type.
						ExitApplication.getInstance().startActivity(
								Contract_listActivity.this,
								Contract_list_info.class, hasmap);
					}
				} else {
					// The footer tap is ignored here because no further page exists.
					if (position - 1 == LisItems.size()) {
					} else {
						String contractIds = LisItems.get(position - 1).contractId
								.split("\\:", -1)[1];
						String factoryProductIds = LisItems.get(position - 1).factoryProductId
								.split("\\:", -1)[1];
						String contractSubId = LisItems.get(position - 1).contractSubId
								.toString();
						String businessType = LisItems.get(position - 1).businessType
								.toString();
						HashMap hasmap = new HashMap();
						hasmap.put("contractId", contractIds);
						hasmap.put("factoryProductId", factoryProductIds);
						hasmap.put("contractSubId", contractSubId);
						hasmap.put("businessType", businessType);
						ExitApplication.getInstance().startActivity(
								Contract_listActivity.this,
								Contract_list_info.class, hasmap);
					}

				}
			}
		});
		testBusi();
	}

	// 返回按钮点击事件
	public void khfw_Contract_listBackButtonAction(View v) {
		// Each known entry mark clears the shared contract filter before leaving; with no mark the
		// filter is kept.
		if (index_marks.equals("ht")) {
			BeanFactory.distroyContractFilter();
		} else if (index_marks.equals("pz")) {
			BeanFactory.distroyContractFilter();
		} else if (index_marks.equals("sj")) {
			BeanFactory.distroyContractFilter();
		}
		ExitApplication.getInstance().back(this);
	}

	@Override
	public void onBackPressed() {
		if (index_marks.equals("ht")) {
			BeanFactory.distroyContractFilter();
		} else if (index_marks.equals("pz")) {
			BeanFactory.distroyContractFilter();
		} else if (index_marks.equals("sj")) {
			BeanFactory.distroyContractFilter();
		}
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}

	// 筛选按钮点击事件
	public void khfw_ContractSxButtonAction(View v) {
		// Fills the shared contractFilter so the filter screen opens with the current values. "pz"
		// copies the product id and name, "sj" copies the dates, and any mark other than "ht"
		// copies every mirrored field from the last testBusi call.
		contractFilter cf = BeanFactory.getPersonInstance();
		HashMap hasmap = new HashMap();
		if (index_marks.equals("ht")) {
			// For "ht" the filter screen opens without extras, and the shared filter is left as it
			// is.
			ExitApplication.getInstance().startActivity(this,
					Contract_filterActivity.class);
		} else if (index_marks.equals("pz")) {
			cf.setContractPzId(getIntent().getStringExtra("product"));
			cf.setContractPz(getIntent().getStringExtra("products"));
			hasmap.put("index_marks", index_marks);
			ExitApplication.getInstance().startActivity(this,
					Contract_filterActivity.class, hasmap);
		} else if (index_marks.equals("sj")) {
			cf.setBeginDate(getIntent().getStringExtra("bginTime"));
			cf.setEndDate(getIntent().getStringExtra("endTime"));
			hasmap.put("index_marks", index_marks);
			ExitApplication.getInstance().startActivity(this,
					Contract_filterActivity.class, hasmap);
		} else {
			cf.setContractId(conId);
			cf.setContractPzId(conpzId);
			cf.setContractPz(conpz);
			cf.setBeginDate(begintime);
			cf.setEndDate(endtime);
			cf.setConStatus(conStatus);
			cf.setConSta(conSta);
			cf.setConStatusNo(conStatusNo);
			cf.setOrderBy(orderBy);
			cf.setH_min(h_mins);
			cf.setH_max(h_maxs);
			cf.setK_min(k_mins);
			cf.setK_max(k_maxs);
			ExitApplication.getInstance().startActivity(this,
					Contract_filterActivity.class);
		}
	}

	/**
	 * Builds and sends one page request from the intent extras. A missing extra goes out as "" and
	 * is mirrored as "". The offset field decides which page is fetched, so onCreate's call gets
	 * the first page and a footer tap gets the next one.
	 */
	public void testBusi() {
		// The dialog stays up until uiCallBack cancels it.
		CustomMessageShow.getInst().showProgressDialog(this);
		Contract_listBusi contractBusi = new Contract_listBusi(this, this);
		// 合同号
		if (getIntent().getStringExtra("conId") == null) {
			contractBusi.contractId = "";
			conId = "";
		} else {
			conId = getIntent().getStringExtra("conId");
			contractBusi.contractId = getIntent().getStringExtra("conId");
		}
		// 合同状态
		if (getIntent().getStringExtra("contractStatus") == null) {
			contractBusi.contractstatus = "";
			conStatusNo = "";
		} else {
			contractBusi.contractstatus = getIntent().getStringExtra(
					"contractStatus");
			conStatusNo = getIntent().getStringExtra("contractStatus");
		}

		// 厚度低限
		if (getIntent().getStringExtra("h_min") == null) {
			contractBusi.minthick = "";
			h_mins = "";
		} else {
			contractBusi.minthick = getIntent().getStringExtra("h_min");
			h_mins = getIntent().getStringExtra("h_min");
		}
		// 厚度高限
		if (getIntent().getStringExtra("h_max") == null) {
			contractBusi.maxthick = "";
			h_maxs = "";
		} else {
			contractBusi.maxthick = getIntent().getStringExtra("h_max");
			h_maxs = getIntent().getStringExtra("h_max");
		}

		// 宽度低限
		if (getIntent().getStringExtra("k_min") == null) {
			contractBusi.minwide = "";
			k_mins = "";
		} else {
			contractBusi.minwide = getIntent().getStringExtra("k_min");
			k_mins = getIntent().getStringExtra("k_min");
		}
		// 宽度高限
		if (getIntent().getStringExtra("k_max") == null) {
			contractBusi.maxwide = "";
			k_maxs = "";
		} else {
			contractBusi.maxwide = getIntent().getStringExtra("k_max");
			k_maxs = getIntent().getStringExtra("k_max");
		}

		// 日期排序
		if (getIntent().getStringExtra("dateOrderBy") == null) {
			// A missing or empty date order sends "desc" but leaves the mirror empty, so the
			// filter screen sees no explicit order.
			contractBusi.orderBy = "desc";
			orderBy = "";
		} else {
			if (getIntent().getStringExtra("dateOrderBy").equals("")) {
				contractBusi.orderBy = "desc";
				orderBy = "";
			} else {
				contractBusi.orderBy = getIntent().getStringExtra("dateOrderBy");
				orderBy = getIntent().getStringExtra("dateOrderBy");
			}
		}
		// 开始时间
		if (getIntent().getStringExtra("bginTime") == null) {
			contractBusi.beginDate = "";
			begintime = "";
		} else {
			contractBusi.beginDate = getIntent().getStringExtra("bginTime");
			begintime = getIntent().getStringExtra("bginTime");
		}
		// 结束时间
		if (getIntent().getStringExtra("endTime") == null) {
			contractBusi.endDate = "";
			endtime = "";
		} else {
			contractBusi.endDate = getIntent().getStringExtra("endTime");
			endtime = getIntent().getStringExtra("endTime");
		}
		// 代收销合同
		if (getIntent().getStringExtra("dsxht") == null) {
			contractBusi.dsxht = "";
		} else {
			contractBusi.dsxht = getIntent().getStringExtra("dsxht");
		}
		// 品种
		if (getIntent().getStringExtra("product") == null) {
			contractBusi.product = "";
			conpzId = "";
		} else {
			contractBusi.product = getIntent().getStringExtra("product");
			conpzId = getIntent().getStringExtra("product");
		}
		// 用户代码
		if (getIntent().getStringExtra("usernameCode") == null) {
			contractBusi.userCode = "";
		} else {
			contractBusi.userCode = getIntent().getStringExtra("usernameCode");
		}
		// 品种名称
		if (getIntent().getStringExtra("products") == null) {
			conpz = "";
		} else {
			conpz = getIntent().getStringExtra("products");
		}
		// 合同状态名称
		if (getIntent().getStringExtra("contractSta") == null) {
			conSta = "";
		} else {
			conSta = getIntent().getStringExtra("contractSta");
		}
		// 合同状态名称
		if (getIntent().getStringExtra("contractStatuses") == null) {
			conStatus = "";
		} else {
			conStatus = getIntent().getStringExtra("contractStatuses");
		}
		// 牌号
		if (getIntent().getStringExtra("paihaos") == null) {
			contractBusi.shopsign = "";
		} else {
			contractBusi.shopsign = getIntent().getStringExtra("paihaos");
		}

		contractBusi.offset = offset;
		// The result arrives in uiCallBack.
		contractBusi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		// Cancels the dialog from testBusi before the type check, so it closes for any returned
		// request.
		CustomMessageShow.getInst().cancleProgressDialog();
		if (obj instanceof Contract_listBusi) {
			Contract_listBusi busi = (Contract_listBusi) obj;
			NoticeParse ds = (NoticeParse) busi.getBaseStruct();
			this.updateContractList(ds);
		}
	}

	private TextView TV_contractColor;

	/**
	 * Appends one page of results. A response of 11 rows shows 10 and keeps the 11th only as a
	 * sign that another page exists; any other non-empty size shows every row. An empty or missing
	 * row list shows a dialog whose button clears the filter for known entry marks and goes back.
	 */
	void updateContractList(NoticeParse ds) {
		// With no commonData at all, only a toast is shown and the list stays unchanged.
		if (ds.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		} else if (ds.commonData != null && ds.commonData.blocks != null
				&& ds.commonData.blocks.r0 != null
				&& ds.commonData.blocks.r0.mar != null
				&& ds.commonData.blocks.r0.mar.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows.size() != 0) {
			if (ds.commonData != null
					&& ds.commonData.blocks != null
					&& ds.commonData.blocks.r0 != null
					&& ds.commonData.blocks.r0.mar != null
					&& ds.commonData.blocks.r0.mar.rows != null
					&& ds.commonData.blocks.r0.mar.rows.rows != null) {
				rowsCount = ds.commonData.blocks.r0.mar.rows.rows.size();
				if (rowsCount == 11) {
					Count = 10;
				} else {
					Count = rowsCount;
				}
				// Example: a first response of 11 rows gives Count 10, rows numbered 1. to 10.,
				// and countNo 10. A second response of 4 rows gives rows 11. to 14. and countNo
				// 14.
				for (int i = 0; i < Count; i++) {
					ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows
							.get(i);
					ListRow sr = new ListRow();
					// A null row is skipped without being numbered or counted, so countNo counts
					// only rows actually shown.
					if (rowdata != null) {
						// Starting at -1 sets the row number once before the columns are read.
						// Columns 6, 10 to 19 and any above 23 are not used.
						for (int k = -1; k < rowdata.size(); k++) {
							if (k == -1) {
								sr.number = (countNo + 1) + ".";
							}
							if (k == 0) {
								sr.contractId = "合同号:" + rowdata.get(k);
							} else if (k == 1) {
								sr.factoryProductId = "资源号:" + rowdata.get(k);
							} else if (k == 2) {
								sr.productName = "品种:" + rowdata.get(k);
							} else if (k == 3) {
								sr.shopsign = "牌号:" + rowdata.get(k);
							} else if (k == 4) {
								// Keeps only the first three '*'-separated parts when there are
								// more than three. "1.5*1250*C*X" shows as "1.5*1250*C", while
								// "1.5*1250*C" shows unchanged.
								String[] spe = rowdata.get(k).split("\\*");
								String specStr = "";
								if (spe.length > 3) {
									specStr = spe[0] + "*" + spe[1] + "*"
											+ spe[2];
								} else {
									specStr = rowdata.get(k);
								}
								sr.spec = "规格:" + specStr;
							} else if (k == 5) {
								sr.weight = "共计:" + rowdata.get(k) + "吨";
							} else if (k == 7) {
								sr.deliveryDate = "交货期:" + rowdata.get(k);
							} else if (k == 8) {
								sr.contractStatus = "状态:" + rowdata.get(k);
							} else if (k == 9) {
								sr.contractSubId = rowdata.get(k);
							}
							else if (k == 20){
								sr.businessType = rowdata.get(k);
							}
							else if (k == 21) {
								// Column 21 means different things depending on the stored
								// index_sign: the actual stocking date under "1" and a colour
								// under "2".
								if (ObjectStores.getInst()
										.getObject("index_sign").equals("1")) {
									sr.finStockingDate = "实际备货日期:" + rowdata.get(k);
								}
								if (ObjectStores.getInst()
										.getObject("index_sign").equals("2")) {
									sr.color = rowdata.get(k);
									// A single-space colour is kept as is, and the text "null"
									// becomes empty. Any other value longer than four characters
									// is cut, so "ABCDEF" shows as "颜色:ABCD...".
									if (sr.color != null
											&& !sr.color.equals(" ")) {
										if (!"null".equals(sr.color)) {
											if (rowdata.get(k).length() <= 4) {
												sr.color = "颜色:" + rowdata.get(k);
											} else {
												sr.color = "颜色:"
														+ rowdata.get(k).substring(0, 4)
														+ "...";
											}
										} else {
											sr.color = "";
										}
									}
								}
							}
							else if (k == 22) {
								// Columns 22 and 23 are only read when index_sign is "1".
								if (ObjectStores.getInst()
										.getObject("index_sign").equals("1")) {
									sr.finTransportDate = "发货完成日期:"
											+ rowdata.get(k);
								}
							}
							else if (k == 23) {
								if (ObjectStores.getInst()
										.getObject("index_sign").equals("1")) {
									sr.saleNetwork = rowdata.get(k);
								}
							}
						}
						countNo++;
						LisItems.add(sr);
						// Each row view is appended as soon as it is built, in the same order as
						// LisItems.
						view1 = buildRowView(sr);
						contractslist.addViewToLast(view1);
					}
				}
				// Only the first page leaves countNo below 11, so the footer is inflated and added
				// once; later pages only change its text. With 11 rows the footer offers the next
				// 10; otherwise it marks the last page.
				if (countNo < 11) {
					view3 = View.inflate(this, R.layout.khfw_list_bottom_button,
							null);
					textcont = (TextView) view3
							.findViewById(R.id.khfw_list_bottom_text);
					if (rowsCount == 11) {
						textcont.setText("下10条...");
					} else {
						textcont.setText("这是最后一页");
					}
					contractslist.addFooterView(view3);
				} else {
					// On later pages the footer turns to last-page text unless the response held a
					// full 11 rows and countNo is a multiple of 10. A second 11-row response gives
					// countNo 20 and keeps "下10条...", while 4 rows give 14 and show the last page.
					if (rowsCount % 10 == 0) {
						textcont.setText("这是最后一页");
					} else {
						if (countNo % 10 == 0) {
						} else {
							textcont.setText("这是最后一页");
						}
					}
				}
				contractslist.onRefreshComplete();
			}
		} else {
			new AlertDialog.Builder(this).setMessage("对不起，没有数据!")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									if (index_marks.equals("ht")) {
										BeanFactory.distroyContractFilter();
									} else if (index_marks.equals("pz")) {
										BeanFactory.distroyContractFilter();
									} else if (index_marks.equals("sj")) {
										BeanFactory.distroyContractFilter();
									}
									ExitApplication.getInstance().back(
											Contract_listActivity.this);
								}
							}).show();
		}

	}

	private TextView TV_number;
	private TextView TV_contractId;
	private TextView TV_productId;
	private TextView TV_productName;
	private TextView TV_spec;
	private TextView TV_weight;
	private TextView TV_shopsign;
	private TextView TV_deliveryDate;
	private TextView TV_contractStatus;

	private View view2;
	private View view3;

	private TextView TV_contractZf;
	private TextView TV_contractFh;

	/**
	 * Inflates a fresh row view and fills it from sr. view2 and the TV_ fields are overwritten on
	 * each call, so they only point at the most recently built row.
	 */
	private View buildRowView(ListRow sr) {
		view2 = View.inflate(this, R.layout.khfw_contract_list_row, null);
		TV_number = (TextView) view2.findViewById(R.id.TV_contract_number);
		TV_contractId = (TextView) view2.findViewById(R.id.TV_contract_contractId);
		TV_productId = (TextView) view2.findViewById(R.id.TV_contract_productId);
		TV_productName = (TextView) view2.findViewById(R.id.TV_contract_productName);
		TV_spec = (TextView) view2.findViewById(R.id.TV_contract_spec);
		TV_deliveryDate = (TextView) view2.findViewById(R.id.TV_contract_deliveryDate);
		TV_weight = (TextView) view2.findViewById(R.id.TV_contract_weight);
		TV_shopsign = (TextView) view2.findViewById(R.id.TV_contract_shopsign);
		TV_contractStatus = (TextView) view2.findViewById(R.id.TV_contract_contractStatus);
		TV_contractColor = (TextView) view2
				.findViewById(R.id.TV_contract_color);
		TV_contractZf = (TextView) view2.findViewById(R.id.TV_contract_zfwcsq);
		TV_contractFh = (TextView) view2.findViewById(R.id.TV_contract_fhwcsq);

		// The stocking and delivery completion dates are shown only when index_sign is "1" and
		// segNo is "02". Otherwise both views are removed from the layout.
		if (ObjectStores.getInst().getObject("index_sign").equals("1")
				&& ObjectStores.getInst().getObject("segNo").equals("02")) {
			TV_contractZf.setText(sr.finStockingDate);
			TV_contractFh.setText(sr.finTransportDate);
		} else {
			TV_contractZf.setVisibility(View.GONE);
			TV_contractFh.setVisibility(View.GONE);
		}

		TV_number.setText(sr.number);
		TV_contractId.setText(sr.contractId);
		TV_productId.setText(sr.factoryProductId);
		TV_productName.setText(sr.productName);
		TV_spec.setText(sr.spec);
		TV_deliveryDate.setText(sr.deliveryDate);
		TV_weight.setText(sr.weight);
		TV_shopsign.setText(sr.shopsign);
		TV_contractStatus.setText(sr.contractStatus);
		TV_contractColor.setText(sr.color);
		return view2;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The home, cargo, bankroll and zbs tabs clear the shared contract filter before leaving.
		// Only the contract tab finishes this activity.
		switch (checkedId) {
		case R.id.radio_home:
			RadioButton radio_home = (RadioButton) findViewById(R.id.radio_home);
			radio_home.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this,
					MainNineActivity.class);
			break;
		case R.id.radio_contract:
			RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);
			radio_contract.setChecked(true);
			// The next screen depends on the stored index_sign: the index screen for "2" and the
			// filter screen for "1". The filter is cleared only in those two cases.
			String index_sign = (String) ObjectStores.getInst().getObject(
					"index_sign");
			if (index_sign == "2") {
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,
						Khfw_indexActivity.class);
			}
			if (index_sign == "1") {
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,
						Contract_filterActivity.class);

			}
			this.finish();
			break;
		case R.id.radio_cargo:
			RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);
			radio_cargo.setChecked(true);
			BeanFactory.distroyContractFilter();
			// The permission request runs off the main thread. Its result goes back through
			// handler as message 0, and the handler picks the cargo-side screen from it.
			new Thread(new Runnable() {
				public void run() {
					// 向服务器发送请求
					GetUserPermissionBusi getUserPermission = new GetUserPermissionBusi();
					String result = getUserPermission.postTest((String) ObjectStores
							.getInst().getObject("BSP_companyCode"),
							(String) ObjectStores.getInst().getObject(
									"memberId"), (String) ObjectStores
									.getInst().getObject("segNo"));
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
			ExitApplication.getInstance().startActivity(this,
					BankrollActivity.class);
			break;
		case R.id.radio_zbs:
			RadioButton radio_zbs = (RadioButton) findViewById(R.id.radio_zbs);
			radio_zbs.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this, ZbsActivity.class);
			break;
		}

	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and can start
	 * activities.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result;
			switch (msg.what) {
			case 0:
				result = (String) msg.obj;
				System.out.println("result==>" + result);
				GetUserPermissionParse
						.parse(result);
				String status = GetUserPermissionParse.commonData.data.status;
				String userNum = GetUserPermissionParse.commonData.data.userNum;
				System.out.println("status==>" + status);
				System.out.println("userNum==>" + userNum);
				// Status "1" opens the logistics main screen with the returned userNum; any other
				// status opens CargoActivity.
				if ("1".equals(status)) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("userNum", userNum);
					ExitApplication.getInstance().startActivity(
							Contract_listActivity.this, MainActivitys.class,
							hashMap);
				} else {
					ExitApplication.getInstance().startActivity(
							Contract_listActivity.this, CargoActivity.class);
				}
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		// Drops the views and list data and resets the counters as the activity goes away.
		view1 = null;
		view2 = null;
		view3 = null;
		contractslist.removeAllView();
		contractslist = null;
		LisItems = null;
		countNo = 0;
		Count = 0;
		rowsCount = 0;
		conId = null;
		index_marks = "";
		textcont = null;
		super.onDestroy();
	}

}
