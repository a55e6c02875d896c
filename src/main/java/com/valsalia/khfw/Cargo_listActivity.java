/*
 * Shows a paged list of cargo rows returned by a server query whose criteria arrive as intent
 * extras, and sends taps to a detail screen, the filter screen or the bottom tab screens. onCreate
 * calls testBusi, which copies the extras into a Cargo_listBusi and starts it. uiCallBack receives
 * the finished busi and hands its NoticeParse to updateCargo_list, which turns each returned row
 * into a ListRow and an inflated row view appended to the list. A page shows at most ten rows, and
 * a response of eleven means more remain; countNo, the count of rows shown so far, becomes the
 * offset for the next request. index_marks decides whether the back paths clear the contractFilter
 * held by BeanFactory and what the filter button passes to Cargo_filterActivity.
 */
package com.valsalia.khfw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.valsalia.model.contractFilter;
import com.valsalia.xhjy.NoticeParse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 货物查询筛选结果列表界面
 * */
public class Cargo_listActivity extends JQActivity implements UiCallBack,
		RadioGroup.OnCheckedChangeListener {

	/** 合同列表ListView */
	private CustomListView contractslist;
	/** 列表行数据存储对象 */
	private ArrayList<ListRow> LisItems = new ArrayList<ListRow>();

	/** 已显示的行数 */
	private int countNo = 0;
	/** 下一页的起始位置 */
	private String offset = "0";
	/**
	 * Number of rows to render from the current response: rowsCount, or 10 when eleven rows came
	 * back.
	 */
	private int Count = 0;
	/**
	 * Size of the last response; 11 means another page exists, which both the footer text and the
	 * click handler test.
	 */
	private int rowsCount = 0;
	/** 外部传入的状态标记 */
	private String index_marks = "";

	/**
	 * Bottom tab bar; its checked changes go to onCheckedChanged.
	 */
	private RadioGroup radioderGroup;
	/**
	 * Last row view built, the row layout being filled, and the footer inflated with the first
	 * page.
	 */
	private View view1, view2, view3;

	/** 合同ID */
	private String conId = "";
	/**
	 * Values written into the filter object when the filter button is used without a recognised
	 * index_marks; only conpz and warehouse are assigned by testBusi, the rest keep their initial
	 * empty strings.
	 */
	private String begintime = "";
	private String endtime = "";
	private String conpz = "";
	private String conpzid = "";
	private String h_mins = "";
	private String h_maxs = "";
	private String k_mins = "";
	private String k_maxs = "";
	private String warehouseid = "";
	private String warehouse = "";

	/**
	 * Footer label, found only when the first page adds the footer and reused to change its text
	 * on later pages.
	 */
	private TextView textcont;

	/** 数据库操作对象 */
	private DBHelper dbHelper;
	private DataBaseFactory db;

	/**
	 * 创建合同列表视图
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.khfw_cargo_list);

		ExitApplication.getInstance().addActivity(this);

		contractslist = (CustomListView) findViewById(R.id.khfw_cargorowslist);

		dbHelper = DataBaseFactory.getInstance(this);
		// Logs a visit to the results screen through the local database helper.
		dbHelper.insertOperation("货物查询", "筛选结果", "筛选结果");

		// The cargo tab is checked before the listener is attached, so this does not reach
		// onCheckedChanged and reopen CargoActivity.
		RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);
		radio_cargo.setChecked(true);

		radioderGroup = (RadioGroup) this.findViewById(R.id.khfw_main_radio);
		radioderGroup.setOnCheckedChangeListener(this);

		contractslist.setDividerHeight(0);// 分隔线高度设为0

		// Null when the caller passed no marker; set to empty so the equals checks in this class
		// never see null.
		index_marks = getIntent().getStringExtra("index_marks");
		if (index_marks == null) {
			index_marks = "";
		}
		// First request, sent with offset "0".
		testBusi();
		contractslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v,
					int position, long id) {
				System.out.println("position---------:" + position);
				System.out.println("LisItems.size()---------:"
						+ LisItems.size());
				// Only when the last response had eleven rows is the footer a next-page button;
				// otherwise a tap on it matches neither branch and does nothing.
				if (rowsCount == 11) {

					// Rows are looked up as position - 1, so list position 1 is LisItems item 0,
					// and the position just past the last stored row is the footer.
					if ((position - 1) != LisItems.size()) {
						// Passes the row's display strings, label prefixes such as 合同号: included,
						// to Cargo_list_infoActivity along with the two ids the row view does not
						// show.
						HashMap<String, String> hasmap = new HashMap<String, String>();
						hasmap.put("cargo_hth", LisItems.get(position - 1).contractId
								.toString());
						hasmap.put("cargo_zyh", LisItems.get(position - 1).factoryProductId
								.toString());
						hasmap.put("cargo_pz", LisItems.get(position - 1).productName
								.toString());
						hasmap.put("cargo_gg", LisItems.get(position - 1).spec
								.toString());
						hasmap.put("cargo_jhq", LisItems.get(position - 1).deliveryDate
								.toString());
						hasmap.put("cargo_ys", LisItems.get(position - 1).color
								.toString());
						hasmap.put("cargo_gj", LisItems.get(position - 1).weight
								.toString());
						hasmap.put("cargo_ph", LisItems.get(position - 1).shopsign
								.toString());
						hasmap.put("cargo_zt", LisItems.get(position - 1).contractStatus
								.toString());
						hasmap.put("cargo_htzxh", LisItems.get(position - 1).contractSubId
								.toString());
						hasmap.put("cargo_ckId", LisItems.get(position - 1).wproviderId
								.toString());
						hasmap.put("cargo_ck", LisItems.get(position - 1).storageName
								.toString());
						ExitApplication.getInstance().startActivity(
								Cargo_listActivity.this,
								Cargo_list_infoActivity.class, hasmap);
					} else {
						System.out.println("点了下10条按钮");

						/** 插入：“筛选结果--下10条”操作记录 * */
						dbHelper.insertOperation("货物查询", "筛选结果--下10条", "筛选结果--下10条");

						// countNo equals the rows already shown, so after a full first page the
						// request asks from offset "10"; the new rows are appended below the
						// existing ones.
						offset = String.valueOf(countNo);
						testBusi();

					}
				} else {
					if ((position - 1) != LisItems.size()) {
						HashMap<String, String> hasmap = new HashMap<String, String>();
						hasmap.put("cargo_hth", LisItems.get(position - 1).contractId
								.toString());
						hasmap.put("cargo_zyh", LisItems.get(position - 1).factoryProductId
								.toString());
						hasmap.put("cargo_pz", LisItems.get(position - 1).productName
								.toString());
						hasmap.put("cargo_gg", LisItems.get(position - 1).spec
								.toString());
						hasmap.put("cargo_jhq", LisItems.get(position - 1).deliveryDate
								.toString());
						hasmap.put("cargo_ys", LisItems.get(position - 1).color
								.toString());
						hasmap.put("cargo_gj", LisItems.get(position - 1).weight
								.toString());
						hasmap.put("cargo_ph", LisItems.get(position - 1).shopsign
								.toString());
						hasmap.put("cargo_zt", LisItems.get(position - 1).contractStatus
								.toString());
						hasmap.put("cargo_htzxh", LisItems.get(position - 1).contractSubId
								.toString());
						hasmap.put("cargo_ckId", LisItems.get(position - 1).wproviderId
								.toString());
						hasmap.put("cargo_ck", LisItems.get(position - 1).storageName
								.toString());
						ExitApplication.getInstance().startActivity(
								Cargo_listActivity.this,
								Cargo_list_infoActivity.class, hasmap);
					}
				}
			}
		});

	}

	/**
	 * 项目返回按钮事件
	 * 
	 * @param v
	 */
	public void khfw_Cargo_listBackButtonAction(View v) {
		// Only the pz, ck and kc entry points clear the filter object on the way back; any other
		// marker keeps it for the screen returned to.
		if (index_marks.equals("pz")) {
			BeanFactory.distroyContractFilter();
		} else if (index_marks.equals("ck")) {
			BeanFactory.distroyContractFilter();
		} else if (index_marks.equals("kc")) {
			BeanFactory.distroyContractFilter();
		}
		ExitApplication.getInstance().back(this);
	}

	@Override
	public void onBackPressed() {

		if (index_marks.equals("pz")) {
			BeanFactory.distroyContractFilter();
		} else if (index_marks.equals("ck")) {
			BeanFactory.distroyContractFilter();
		} else if (index_marks.equals("kc")) {
			BeanFactory.distroyContractFilter();
		}
		ExitApplication.getInstance().back(this);

		super.onBackPressed();
	}

	/**
	 * 项目筛选按钮事件
	 * 
	 * @param v
	 */
	public void khfw_Cargo_listSxButtonAction(View v) {

		// Filter object from BeanFactory; the branches below preset it before leaving this screen.
		contractFilter cf = BeanFactory.getPersonInstance();
		HashMap<String, String> hasmap = new HashMap<String, String>();

		if (index_marks.equals("pz")) {
			// Seeds the filter with the product id and name this list was opened with.
			cf.setContractPzId(getIntent().getStringExtra("product"));
			cf.setContractPz(getIntent().getStringExtra("products"));
			hasmap.put("index_marks", index_marks);
			System.out.println(index_marks + "-----111");
			ExitApplication.getInstance().startActivity(
					Cargo_listActivity.this, Cargo_filterActivity.class,
					hasmap);
		} else if (index_marks.equals("ck")) {
			cf.setWarehouseId(getIntent().getStringExtra("warehouse"));
			cf.setWarehouse(getIntent().getStringExtra("warehouses"));
			hasmap.put("index_marks", index_marks);
			System.out.println(index_marks + "-----222");
			ExitApplication.getInstance().startActivity(
					Cargo_listActivity.this, Cargo_filterActivity.class,
					hasmap);
		} else if (index_marks.equals("kc")) {
			// The kc entry opens the filter screen without extras and leaves the filter object
			// unchanged.
			ExitApplication.getInstance().startActivity(
					Cargo_listActivity.this, Cargo_filterActivity.class);
		} else {
			// Without a marker the filter is refilled from this activity's fields and the user
			// goes back rather than to a new filter screen.
			cf.setContractId(conId);
			cf.setContractPzId(conpzid);
			cf.setContractPz(conpz);
			cf.setBeginDate(begintime);
			cf.setEndDate(endtime);
			cf.setWarehouseId(warehouseid);
			cf.setWarehouse(warehouse);
			cf.setH_min(h_mins);
			cf.setH_max(h_maxs);
			cf.setK_min(k_mins);
			cf.setK_max(k_maxs);
			ExitApplication.getInstance().back(this);
		}
	}

	/**
	 * 业务操作方法
	 */
	public void testBusi() {
		// 开启一个读取对话框
		CustomMessageShow.getInst().showProgressDialog(this);
		// A new busi is built on every call, so each page request carries the current offset and
		// the criteria re-read from the intent.
		Cargo_listBusi cargo_listBusi = new Cargo_listBusi(this, this);
		// Each missing extra becomes an empty string rather than null; the begin date is read from
		// the key spelled bginTime.
		if (getIntent().getStringExtra("conId") == null) {
			cargo_listBusi.contractId = "";
		} else {
			cargo_listBusi.contractId = getIntent().getStringExtra("conId");
		}
		if (getIntent().getStringExtra("h_min") == null) {
			cargo_listBusi.minthick = "";
		} else {
			cargo_listBusi.minthick = getIntent().getStringExtra("h_min");
		}
		if (getIntent().getStringExtra("h_max") == null) {
			cargo_listBusi.maxthick = "";
		} else {
			cargo_listBusi.maxthick = getIntent().getStringExtra("h_max");
		}
		if (getIntent().getStringExtra("k_min") == null) {
			cargo_listBusi.minwide = "";
		} else {
			cargo_listBusi.minwide = getIntent().getStringExtra("k_min");
		}
		if (getIntent().getStringExtra("k_max") == null) {
			cargo_listBusi.maxwide = "";
		} else {
			cargo_listBusi.maxwide = getIntent().getStringExtra("k_max");
		}
		if (getIntent().getStringExtra("bginTime") == null) {
			cargo_listBusi.beginDate = "";
		} else {
			cargo_listBusi.beginDate = getIntent().getStringExtra("bginTime");
		}
		if (getIntent().getStringExtra("endTime") == null) {
			cargo_listBusi.endDate = "";
		} else {
			cargo_listBusi.endDate = getIntent().getStringExtra("endTime");
		}
		if (getIntent().getStringExtra("product") == null) {
			cargo_listBusi.product = "";
		} else {
			cargo_listBusi.product = getIntent().getStringExtra("product");
		}
		if (getIntent().getStringExtra("warehouse") == null) {
			cargo_listBusi.provider = "";
		} else {
			cargo_listBusi.provider = getIntent().getStringExtra("warehouse");
		}
		if (getIntent().getStringExtra("paihaos") == null) {
			cargo_listBusi.shopsign = "";
		} else {
			cargo_listBusi.shopsign = getIntent().getStringExtra("paihaos");
		}
		// The product and warehouse display names are kept in fields, not sent, so the filter
		// button can write them back into the filter object.
		if (getIntent().getStringExtra("products") == null) {
			conpz = "";
		} else {
			conpz = getIntent().getStringExtra("products");
		}
		if (getIntent().getStringExtra("warehouses") == null) {
			warehouse = "";
		} else {
			warehouse = getIntent().getStringExtra("warehouses");
		}
		cargo_listBusi.offset = offset;
		// The result is handled in uiCallBack, which closes the progress dialog opened above.
		cargo_listBusi.iExecute();
	}

	/**
	 * 业务操作UI接口回调方法，用来处理业务对应UI的更新
	 * 
	 * @param obj
	 *            activity的参数类
	 */
	@Override
	public void uiCallBack(BaseBusi obj) {

		// 关闭读取框
		CustomMessageShow.getInst().cancleProgressDialog();

		// Other busi types are ignored, though the dialog is still closed.
		if (obj instanceof Cargo_listBusi) {
			Cargo_listBusi busi = (Cargo_listBusi) obj;
			// The parsed structure is cast to NoticeParse here, outside the try in
			// updateCargo_list, so another type would throw ClassCastException at this point.
			NoticeParse ds = (NoticeParse) busi.getBaseStruct();
			updateCargo_list(ds);
		}
	}

	/**
	 * 更新合同列表
	 * 
	 * @param ds
	 *            xml解析出来的数据结构体
	 */
	void updateCargo_list(NoticeParse ds) {
		try {
			// A null commonData only shows a toast and leaves the list as it is.
			if (ds.commonData == null) {
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			} else if (ds.commonData == null
					|| ds.commonData.blocks == null
					|| ds.commonData.blocks.r0 == null
					|| ds.commonData.blocks.r0.mar == null
					|| ds.commonData.blocks.r0.mar.rows == null
					|| ds.commonData.blocks.r0.mar.rows.rows == null
					|| ds.commonData.blocks.r0.mar.rows.rows.size() == 0) {

				// An empty or incomplete result, including an empty next page, shows a dialog
				// whose button leaves this screen, clearing the filter for the pz, ck and kc
				// entries.
				new AlertDialog.Builder(this).setMessage("对不起，没有数据!")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								if (index_marks.equals("pz")) {
									BeanFactory.distroyContractFilter();
								} else if (index_marks.equals("ck")) {
									BeanFactory.distroyContractFilter();
								} else if (index_marks.equals("kc")) {
									BeanFactory.distroyContractFilter();
								}
								ExitApplication.getInstance().back(
										Cargo_listActivity.this);
							}
						}).show();

			} else if (ds.commonData != null
					&& ds.commonData.blocks != null
					&& ds.commonData.blocks.r0 != null
					&& ds.commonData.blocks.r0.mar != null
					&& ds.commonData.blocks.r0.mar.rows != null
					&& ds.commonData.blocks.r0.mar.rows.rows != null) {
				rowsCount = ds.commonData.blocks.r0.mar.rows.rows.size();

				if (rowsCount == 11) { // 返回11条时只显示10条，第11条仅用作还有下一页的标记
					Count = 10;
				} else {
					Count = rowsCount;
				}

				for (int i = 0; i < Count; i++) {
					ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows
							.get(i);
					ListRow sr = new ListRow();

					// A null row is skipped without taking a number, so countNo and the numbering
					// stay continuous.
					if (rowdata != null) {
						// k starts at -1 so the first pass sets the running number, and -1 matches
						// none of the column cases; columns 6 and 10 to 20 fill no field of their
						// own, and a field whose column is absent keeps ListRow's empty default.
						// Column 5 is read together with column 6 (pieces, then tons), so a row
						// reaching column 5 needs a column 6 or get(6) throws into the catch
						// below.
						for (int k = -1; k < rowdata.size(); k++) {
							if (k == -1)
								sr.number = (countNo + 1) + ".";
							if (k == 0)
								sr.contractId = "合同号:" + rowdata.get(k);
							else if (k == 1)
								sr.factoryProductId = "资源号:" + rowdata.get(k);
							else if (k == 2)
								sr.productName = "品种:" + rowdata.get(k);
							else if (k == 3)
								sr.shopsign = "牌号:" + rowdata.get(k);
							else if (k == 4) {
								// Keeps the first three '*'-separated parts, for example
								// 2.0*1250*C*01 becomes 2.0*1250*C; a spec with three or fewer
								// parts is shown whole.
								String[] spe = rowdata.get(k).split("\\*");
								String specStr = rowdata.get(k);
								if (spe.length > 3) {
									specStr = spe[0] + "*" + spe[1] + "*"
											+ spe[2];
								}
								sr.spec = "规格:" + specStr;
							}

							else if (k == 5)
								sr.weight = "共计:" + rowdata.get(6) + "件/"
										+ rowdata.get(5) + "吨";
							else if (k == 7)
								sr.deliveryDate = "交货期:" + rowdata.get(k);
							else if (k == 8)
								sr.contractStatus = "状态:" + rowdata.get(k);
							else if (k == 21) {
								// Spaces are removed before the length test and the color is cut
								// to its first seven characters; a blank color leaves the field
								// empty, without the 颜色: label.
								String colo = rowdata.get(k).replace(" ", "");
								if (colo == null || colo.isEmpty()) {
									sr.color = "";
								} else {
									if (colo.length() > 7) {
										sr.color = "颜色:" + colo.substring(0, 7);
									} else {
										sr.color = "颜色:" + colo;
									}
								}
							}

							else if (k == 22)
								sr.storageName = "仓库:" + rowdata.get(k);
							else if (k == 9)
								sr.contractSubId = rowdata.get(k);
							else if (k == 23)
								sr.wproviderId = rowdata.get(k);
						}

						// LisItems keeps the same order as the list rows, which the click handler
						// relies on when it maps position - 1 back to a row.
						LisItems.add(sr);

						// 调用自定义方法创建具体ListView item的View对象
						view1 = buildRowView(sr);

						// Parity comes from the index within this page; with ten-row pages it
						// still alternates across pages.
						if (i % 2 == 0) {
							view1.setBackgroundResource(R.drawable.list_item_bg);

						} else {
							view1.setBackgroundResource(R.drawable.list_item_bg2);
						}

						contractslist.addViewToLast(view1);
						// Counted only for rows actually added, and used both for numbering and as
						// the next offset.
						countNo++;
					}
				}

				// Only the first page can leave countNo below 11, since it shows at most ten rows,
				// so the footer is inflated and attached once.
				if (countNo < 11) {
					view3 = View.inflate(this, R.layout.khfw_list_bottom_button,
							null);
					textcont = (TextView) view3
							.findViewById(R.id.khfw_list_bottom_text);
					// Eleven rows mean a further page, so the footer becomes the next-ten button.
					if (rowsCount == 11) {
						textcont.setText("下10条...");
					} else {
						textcont.setText("这是最后一页");
					}
					contractslist.addFooterView(view3);
				} else {
					// Later pages reuse the first footer. Example: a second page of 5 rows gives
					// rowsCount 5 and countNo 15, so the second test sets last page; a page of
					// exactly 10 hits the first test; a full page of 11 gives countNo 20 and
					// leaves 下10条... in place.
					if (rowsCount % 10 == 0) {
						textcont.setText("这是最后一页");
					} else if (countNo % 10 != 0) {
						textcont.setText("这是最后一页");
					}

				}

				// Ends the list's refresh state once the rows and footer are in place.
				contractslist.onRefreshComplete();

			}
		} catch (Exception e) {
			// Any parsing or indexing failure ends here with a toast; rows added before the
			// failure stay in the list, in LisItems and in countNo.
			e.printStackTrace();
			CustomMessageShow.getInst().showLongToast(this, "数据解析错误！");
			if (contractslist != null) {
				contractslist.onRefreshComplete();
			}
		}
	}

	/**
	 * 创建ListView的每个item行的具体实现内容
	 * 
	 * @param sr
	 *            填充数据具体对象
	 * @return ListView 的 item视图对象
	 */
	private View buildRowView(ListRow sr) {
		// Inflates a fresh row view on each call so every list row owns its own views;
		// contractSubId and wproviderId are not shown, only passed on when a row is tapped.
		view2 = View.inflate(this, R.layout.khfw_cargo_list_row, null);
		TextView TV_number = (TextView) view2
				.findViewById(R.id.TV_cargo_number);
		TextView TV_contractId = (TextView) view2
				.findViewById(R.id.TV_cargo_contractId);
		TextView TV_productId = (TextView) view2
				.findViewById(R.id.TV_cargo_productId);
		TextView TV_productName = (TextView) view2
				.findViewById(R.id.TV_cargo_productName);
		TextView TV_spec = (TextView) view2.findViewById(R.id.TV_cargo_spec);
		TextView TV_deliveryDate = (TextView) view2
				.findViewById(R.id.TV_cargo_deliveryDate);
		TextView TV_weight = (TextView) view2.findViewById(R.id.TV_cargo_weight);
		TextView TV_shopsign = (TextView) view2
				.findViewById(R.id.TV_cargo_shopsign);
		TextView TV_contractStatus = (TextView) view2
				.findViewById(R.id.TV_cargo_contractStatus);
		TextView TV_color = (TextView) view2.findViewById(R.id.TV_cargo_color);
		TextView TV_storageName = (TextView) view2.findViewById(R.id.caogo_cangku);

		TV_number.setText(sr.number);
		TV_contractId.setText(sr.contractId);
		TV_productId.setText(sr.factoryProductId);
		TV_color.setText(sr.color);
		TV_productName.setText(sr.productName);
		TV_spec.setText(sr.spec);
		TV_deliveryDate.setText(sr.deliveryDate);
		TV_weight.setText(sr.weight);
		TV_shopsign.setText(sr.shopsign);
		TV_contractStatus.setText(sr.contractStatus);
		TV_storageName.setText(sr.storageName);

		return view2;
	}

	/**
	 * ListView合同对象模型
	 */
	class ListRow {
		/** 行首序号 */
		public String number = "";
		/** 合同号 */
		public String contractId = "";
		/** 资源号 */
		public String factoryProductId = "";
		/** 品名 */
		public String productName = "";
		/** 颜色 */
		public String color = "";
		/** 规格 */
		public String spec = "";
		/** 重量 */
		public String weight = "";
		/** 牌号 */
		public String shopsign = "";
		/** 交货期 */
		public String deliveryDate = "";
		/** 合同状态 */
		public String contractStatus = "";
		/** 合同仓库 */
		public String storageName = "";
		/** 合同子序号 */
		public String contractSubId = "";
		/** 仓库代码 */
		public String wproviderId = "";
	}

	// 底部标签栏方法
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab checks its own button, clears the filter object and opens its screen; the
		// contract tab also finishes this activity.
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
			// index_sign comes from ObjectStores: "2" opens Khfw_indexActivity, "1" opens
			// Contract_filterActivity, and any other value opens nothing and leaves the filter as
			// is, though the activity still finishes.
			String index_sign = (String) ObjectStores.getInst().getObject(
					"index_sign");
			if ("2".equals(index_sign)) {
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,
						Khfw_indexActivity.class);
			}
			if ("1".equals(index_sign)) {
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
			ExitApplication.getInstance().startActivity(this,
					CargoActivity.class);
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
		default:
			break;
		}
	}

	/**
	 * Activity生命周期：当Activity实例对象被销毁时调用此方法去清空各对象
	 */
	@Override
	protected void onDestroy() {
		// Drops view and list references and resets the paging counters before the platform
		// teardown.
		contractslist = null;
		LisItems = null;
		countNo = 0;
		Count = 0;
		rowsCount = 0;
		conId = "";
		index_marks = "";
		view1 = null;
		view2 = null;
		view3 = null;
		textcont = null;
		super.onDestroy();
	}
}
