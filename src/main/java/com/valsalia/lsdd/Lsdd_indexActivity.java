/*
 * Shows the records matching the filter values received from Lsdd_filterActivity. onCreate reads
 * the eight extras, with missing ones defaulting to "". loadData hands them to Lsdd_listBusi,
 * shows a progress dialog and starts the request with this activity as its callback. uiCallBack
 * closes the dialog and passes the parsed NoticeParse to updatebankrollList. That method turns
 * each row of string columns into a ListRow of labelled texts, keeps it in lisItems and appends a
 * row view to the list. Tapping a row opens Lsdd_list_dialog with that row's fields.
 */
package com.valsalia.lsdd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomListView;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.xhjy.NoticeParse;

import java.util.ArrayList;

public class Lsdd_indexActivity extends JQActivity implements UiCallBack {
	private CustomListView lsdd_list;
	private String ph, lhd, hhd, lkd, hkd, lcd, hcd, qtsx;
	private int rowsCount = 0;
	private int Count = 0;
	/**
	 * Holds one ListRow per displayed row in display order. The click handler indexes into it, so
	 * it must stay in step with the views added to lsdd_list.
	 */
	private ArrayList<ListRow> lisItems = new ArrayList<ListRow>();
	/**
	 * Running row number shown in front of each row. It only grows, so rows from a later callback
	 * continue the numbering.
	 */
	private int countNo = 0;
	private View view1, view2, view3;
	private TextView textcont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.lsdd_list);
		lsdd_list = (CustomListView) findViewById(R.id.lsdd_list);
		getFilterData();
        lsdd_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view,int position, long arg3) {
				Lsdd_list_dialog.Builder builder = new Lsdd_list_dialog.Builder(
				Lsdd_indexActivity.this);

				// The clicked position is one ahead of the lisItems index: position 1 reads
				// lisItems.get(0).
				builder.setHth(lisItems.get(position - 1).lsdd_hth.toString());
				builder.setPm(lisItems.get(position - 1).lsdd_pm.toString());
				builder.setPh(lisItems.get(position - 1).lsdd_ph.toString());
				builder.setPsr(lisItems.get(position - 1).lsdd_psr.toString());
				builder.setApn(lisItems.get(position - 1).lsdd_apn.toString());
				builder.setGg(lisItems.get(position - 1).lsdd_gg.toString());
				builder.setZzcb(lisItems.get(position - 1).lsdd_zzcb.toString());
				builder.setDhzl(lisItems.get(position - 1).lsdd_dhzl.toString());
				builder.setFhzl(lisItems.get(position - 1).lsdd_fhzl.toString());
				builder.setXsqd(lisItems.get(position - 1).lsdd_xsqd.toString());
				builder.setQtsx(lisItems.get(position - 1).lsdd_qtsx.toString());
				builder.setJhq(lisItems.get(position - 1).lsdd_jhq.toString());
				builder.setCpjsbz(lisItems.get(position - 1).lsdd_cpjsbz.toString());
				builder.setexitClickListener(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
	}

	private void getFilterData() {
		ph = getIntent().getStringExtra("ph");
		// Each missing extra becomes "" so Lsdd_listBusi receives non-null strings for all eight
		// filters.
		if (ph == null) {
			ph = "";
		}
		lhd = getIntent().getStringExtra("lhd");
		if (lhd == null) {
			lhd = "";
		}
		hhd = getIntent().getStringExtra("hhd");
		if (hhd == null) {
			hhd = "";
		}
		lkd = getIntent().getStringExtra("lkd");
		if (lkd == null) {
			lkd = "";
		}
		hkd = getIntent().getStringExtra("hkd");
		if (hkd == null) {
			hkd = "";
		}
		lcd = getIntent().getStringExtra("lcd");
		if (lcd == null) {
			lcd = "";
		}
		hcd = getIntent().getStringExtra("hcd");
		if (hcd == null) {
			hcd = "";
		}
		qtsx = getIntent().getStringExtra("qtsx");
		if (qtsx == null) {
			qtsx = "";
		}
		// Called only after every filter field is set, because loadData copies them into the
		// request.
		loadData();
	}

	private void loadData() {
		CustomMessageShow.getInst().showProgressDialog(this);
		Lsdd_listBusi lsdd_listBusi = new Lsdd_listBusi(this, this);
		// 进行数据绑定
		lsdd_listBusi.ph = this.ph;
		lsdd_listBusi.lhd = this.lhd;
		lsdd_listBusi.hhd = this.hhd;
		lsdd_listBusi.lkd = this.lkd;
		lsdd_listBusi.hkd = this.hkd;
		lsdd_listBusi.lcd = this.lcd;
		lsdd_listBusi.hcd = this.hcd;
		lsdd_listBusi.qtsx = this.qtsx;
		// The result comes back through uiCallBack, which closes the progress dialog opened above.
		lsdd_listBusi.iExecute();
	}

	/**
	 * Results from any BaseBusi other than Lsdd_listBusi are ignored, but the progress dialog is
	 * cancelled in either case.
	 */
	@Override
	public void uiCallBack(BaseBusi obj) {
		CustomMessageShow.getInst().cancleProgressDialog();
		if (obj instanceof Lsdd_listBusi) {
			Lsdd_listBusi busi = (Lsdd_listBusi) obj;
			NoticeParse ds = (NoticeParse) busi.getBaseStruct();
			updatebankrollList(ds);
		}
	}

	private void updatebankrollList(NoticeParse ds) {
		// A null commonData gives a toast. A null link anywhere along blocks.r0.mar.rows.rows, or
		// an empty row list, gives a dialog whose Ok leaves the screen.
		if (ds.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		} else {
			if (ds.commonData != null && ds.commonData.blocks != null
					&& ds.commonData.blocks.r0 != null
					&& ds.commonData.blocks.r0.mar != null
					&& ds.commonData.blocks.r0.mar.rows != null
					&& ds.commonData.blocks.r0.mar.rows.rows != null
					&& ds.commonData.blocks.r0.mar.rows.rows.size() != 0) {
				if (ds.commonData != null && ds.commonData.blocks != null
						&& ds.commonData.blocks.r0 != null
						&& ds.commonData.blocks.r0.mar != null
						&& ds.commonData.blocks.r0.mar.rows != null
						&& ds.commonData.blocks.r0.mar.rows.rows != null) {
					rowsCount = ds.commonData.blocks.r0.mar.rows.rows.size();
					for (int i = 0; i < rowsCount; i++) {
						ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows
								.get(i);
						ListRow sr = new ListRow();
						if (rowdata != null) {
							// Starting k at -1 fills in the row number before the columns. Columns
							// map to fields by fixed index 0 to 12, so a row with fewer columns
							// leaves the later fields null and columns past 12 are ignored.
							for (int k = -1; k < rowdata.size(); k++) {
								if (k == -1) {
									sr.lsdd_num = String.valueOf(countNo + 1)
											+ ".";
								}
								if (k == 0) {
									sr.lsdd_hth = "合同号:"
											+ rowdata.get(k);
								}
								if (k == 1) {
									sr.lsdd_pm = "品名:"
											+ rowdata.get(k);
								}
								if (k == 2) {
									sr.lsdd_ph = "牌号:"
											+ rowdata.get(k);
								}
								if (k == 6) {
									sr.lsdd_psr = "psr:"
											+ rowdata.get(k);
								}
								if (k == 7) {
									sr.lsdd_apn = "apn:"
											+ rowdata.get(k);
								}
								if (k == 3) {
									sr.lsdd_gg = "规格:"
											+ rowdata.get(k);
								}
								if (k == 12) {
									sr.lsdd_zzcb = "制造厂别:"
											+ rowdata.get(k);
								}
								if (k == 9) {
									sr.lsdd_dhzl = "订货重量:"
											+ rowdata.get(k);
								}
								if (k == 10) {
									sr.lsdd_fhzl = "发货重量:"
											+ rowdata.get(k);
								}
								if (k == 8) {
									sr.lsdd_jhq = "交货期:"
											+ rowdata.get(k);
								}
								if (k == 5) {
									sr.lsdd_cpjsbz = "产品技术标准:"
											+ rowdata.get(k);
								}
								if (k == 4) {
									// Long values are cut for the list: a 20-character value shows
									// its first 12 characters plus "...", while values of 13 or 14
									// characters show in full. The literal text "null" shows an
									// empty label.
									if (rowdata.get(k).length() > 14) {
										sr.lsdd_qtsx = "其他属性:"
												+ rowdata.get(k).substring(0, 12)
												+ "...";
									} else {
										if (rowdata.get(k).equals("null")) {
											sr.lsdd_qtsx = "其他属性:";
										} else {
											sr.lsdd_qtsx = "其他属性:"
													+ rowdata.get(k);
										}
									}
								}
								if (k == 11) {
									sr.lsdd_xsqd = "销售渠道:"
											+ rowdata.get(k);
								}
							}
							// A null row is skipped entirely, so it gets neither a number nor an
							// entry in lisItems.
							lisItems.add(sr);
							view1 = buildRowView(sr);
							lsdd_list.addViewToLast(view1);
							countNo++;
						}
					}
					// Signals the list once all rows of this response have been appended.
					lsdd_list.onRefreshComplete();
				}
			} else {
				new AlertDialog.Builder(Lsdd_indexActivity.this)
						.setMessage("对不起，没有数据!")
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,
											int arg1) {
										ExitApplication.getInstance().back(Lsdd_indexActivity.this);
									}
								}).show();
			}
		}
	}

	/**
	 * Only ten of the ListRow fields are shown in the list row; cpjsbz, zzcb, dhzl and fhzl appear
	 * only in the detail dialog. The inflated view is also kept in view2.
	 */
	private View buildRowView(ListRow sr) {
		view2 = View.inflate(this, R.layout.lsdd_list_item, null);
		TextView num = (TextView) view2.findViewById(R.id.lsdd_num);
		TextView hth = (TextView) view2.findViewById(R.id.lsdd_hth);
		TextView pm = (TextView) view2.findViewById(R.id.lsdd_pm);
		TextView ph = (TextView) view2.findViewById(R.id.lsdd_ph);
		TextView psr = (TextView) view2.findViewById(R.id.lsdd_psr);
		TextView apn = (TextView) view2.findViewById(R.id.lsdd_apn);
		TextView gg = (TextView) view2.findViewById(R.id.lsdd_gg);
		TextView xsqd = (TextView) view2.findViewById(R.id.lsdd_xsqd);
		TextView qtsx = (TextView) view2.findViewById(R.id.lsdd_qtsx);
		TextView jhq = (TextView) view2.findViewById(R.id.lsdd_jhq);

		num.setText(sr.lsdd_num);
		hth.setText(sr.lsdd_hth);
		pm.setText(sr.lsdd_pm);
		ph.setText(sr.lsdd_ph);
		psr.setText(sr.lsdd_psr);
		apn.setText(sr.lsdd_apn);
		gg.setText(sr.lsdd_gg);
		xsqd.setText(sr.lsdd_xsqd);
		qtsx.setText(sr.lsdd_qtsx);
		jhq.setText(sr.lsdd_jhq);
		return view2;
	}

	/**
	 * Each field holds display text with its label already prefixed, as built in
	 * updatebankrollList.
	 */
	class ListRow {
		public String lsdd_num;
		public String lsdd_hth;
		public String lsdd_pm;
		public String lsdd_ph;
		public String lsdd_psr;
		public String lsdd_apn;
		public String lsdd_gg;
		public String lsdd_xsqd;
		public String lsdd_qtsx;
		public String lsdd_jhq;
		public String lsdd_cpjsbz;// 产品技术标准
		public String lsdd_zzcb;// 制造厂别
		public String lsdd_dhzl;// 订货重量
		public String lsdd_fhzl;// 发货重量
	}
	

	public void lsdd_BackButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}

	public void lsdd_WcButtonAction(View v) {
	}

	/**
	 * Runs the same ExitApplication.back step as the back button, then the default handling.
	 */
	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}
	
	/**
	 * Drops the held references, including lisItems and the list view, before the default
	 * teardown, so nothing may use them afterwards.
	 */
	@Override
	protected void onDestroy() {
		ph = null;
		lhd = null;
		hhd = null;
		lkd = null;
		hkd = null;
		lcd = null;
		hcd = null;
		qtsx = null;
		rowsCount = 0;
		Count = 0;
		lsdd_list = null;
		lisItems = null;
		countNo = 0;
		view1 = null;
		view2 = null;
		view3 = null;
		textcont = null;
		super.onDestroy();
	}
}
