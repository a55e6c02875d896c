/*
 * Shows the visit plans fetched from the server ten at a time, and opens either a plan's detail
 * screen or a list for one picked date. loadData sends a Zfjh_listBusi carrying the current
 * offset. The framework hands the result to uiCallBack, which passes the parsed NoticeParse to
 * updatelist. updatelist appends one row view per plan and rebuilds the footer. Each request asks
 * for 11 rows: an 11th row signals another page, and countNo, the number of rows shown so far,
 * becomes the next offset. onResume restarts from the first page when the shared "fb_index" value
 * is "y", and onDestroy clears that value.
 */
package com.valsalia.zfjh;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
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
import com.valsalia.main.ExitApplication;
import com.valsalia.xhjy.NoticeParse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 走访计划列表
 */
public class Zfjh_indexActivity extends JQActivity implements UiCallBack {
	/**
	 * Rows are appended to the end of this list one at a time, with a footer view placed after
	 * them.
	 */
	private CustomListView contractslist;
	ImageView imageView;
	TextView textView1, textView2, textcont;
	/**
	 * Plans in display order; the item shown at list position p is at index p - 1.
	 */
	private ArrayList<ListRow> LisItems = new ArrayList<ListRow>();
	View view, view1, view2, view3;
	/**
	 * countNo counts the rows appended since the last reset and is used as the next offset.
	 * rowsCount is the size of the last response, where 11 means more pages exist. Count is how
	 * many rows of that response are shown.
	 */
	int countNo = 0, rowsCount = 0, Count = 0;// 判断是否到最后1页
	String offset = "0";// 查询数据偏移量
	/**
	 * Maps a month number from 1 to 12 to its abbreviation through index number - 1.
	 */
	final String[] month = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
			"Aug", "Sep", "Oct", "Nov", "Dec" };
	private DBHelper dbHelper;// 初始化SQLITE
	private DataBaseFactory db;

	/**
	 * 产生列表初始化时使用的对象类型
	 */
	class ListRow {
		public String cust_arranged_id = "", segno = "",
				cust_arranged_month = "", visittitle = "",
				visit_time_begin = "", visit_time_end = "", dept = "",
				cust_name = "", sysdate = "", dept_name = "",
				visit_reason = "", remark = "", visit_begin = "",
				visit_end = "";
		/**
		 * Both are split out of column 4: the second dash-separated part, such as 03, becomes
		 * "Mar", and the third part is the day.
		 */
		public String interview_month, interview_date; // 获取月份和日
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		// The layout is kept in view so its children can be looked up through it.
		view = View.inflate(this, R.layout.zfjh_list, null);
		setContentView(view);

		// 创建数据库，插入走访计划操作
		dbHelper = DataBaseFactory.getInstance(this);
		// Records a visit to this page through the database helper.
		dbHelper.insertOperation("走访计划", "走访计划--主页", "走访计划--主页");

		contractslist = (CustomListView) view.findViewById(R.id.zfjh_listview);
		contractslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v,
					int position, long id) {
				// A position one past the last item is the footer. A footer tap only loads more
				// when the last response had 11 rows. For example, after a first page of 10 plans
				// the footer sits at position 11; 11 - 1 == 10, so the next request uses offset
				// 10.
				if ((rowsCount == 11)
						|| !(position - 1 == LisItems.size())) {
					if (position - 1 == LisItems.size()) {
						offset = String.valueOf(countNo);
						loadData();
					} else {
						int num = position - 1;
						// The detail screen receives the plan id, the raw begin and end times and
						// segno.
						HashMap<String, Object> hasmap = new HashMap<String, Object>();
						hasmap.put("visit_id",
								LisItems.get(num).cust_arranged_id.toString());
						hasmap.put("visit_begin_time",
								LisItems.get(num).visit_begin.toString());
						hasmap.put("visit_end_time",
								LisItems.get(num).visit_end.toString());
						hasmap.put("segno", LisItems.get(num).segno.toString());
						ExitApplication.getInstance().startActivity(
								Zfjh_indexActivity.this,
								Zfjh_feedback_info.class, hasmap);
					}
				}
			}
		});
		loadData();
	}

	@Override
	protected void onResume() {
		// When the shared store holds "y" under "fb_index", all views, items and the footer are
		// dropped, and offset and countNo are reset so paging starts over.
		if (ObjectStores.getInst().getObject("fb_index") != null
				&& ObjectStores.getInst().getObject("fb_index").equals("y")) {
			contractslist.removeAllView();
			LisItems.clear();
			contractslist.removeFooterView(view3);
			offset = "0";
			countNo = 0;
			loadData();
		}
		super.onResume();
	}

	private void loadData() {
		// The progress dialog stays up until uiCallBack cancels it.
		CustomMessageShow.getInst().showProgressDialog(this);
		// This activity serves as both the result callback and the context.
		Zfjh_listBusi zfjh_listBusi = new Zfjh_listBusi(this, this);
		zfjh_listBusi.offset = offset;
		zfjh_listBusi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		CustomMessageShow.getInst().cancleProgressDialog();
		if (obj instanceof Zfjh_listBusi) {
			Zfjh_listBusi busi = (Zfjh_listBusi) obj;
			NoticeParse ds = (NoticeParse) busi.getBaseStruct();
			updatelist(ds);
		}
	}

	private void updatelist(NoticeParse ds) {
		// There are three outcomes: no commonData shows a toast; an empty row list shows a dialog
		// whose button leaves the screen; otherwise rows are appended. If any nested level is
		// null, nothing happens.
		if (ds.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		} else if (ds.commonData != null && ds.commonData.blocks != null
				&& ds.commonData.blocks.r0 != null
				&& ds.commonData.blocks.r0.mar != null
				&& ds.commonData.blocks.r0.mar.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows.size() == 0) {
			new AlertDialog.Builder(this).setMessage("对不起，没有数据!")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ExitApplication.getInstance().back(
									Zfjh_indexActivity.this);
						}
					}).show();
		} else if (ds.commonData != null && ds.commonData.blocks != null
				&& ds.commonData.blocks.r0 != null
				&& ds.commonData.blocks.r0.mar != null
				&& ds.commonData.blocks.r0.mar.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null) {
			// Only the first 10 of 11 rows are shown. The 11th is not counted in countNo, so it is
			// fetched again as the first row of the next page.
			rowsCount = ds.commonData.blocks.r0.mar.rows.rows.size();
			if (rowsCount == 11) {// 进行数量判定
				Count = 10;
			} else {
				Count = rowsCount;
			}
			for (int i = 0; i < Count; i++) {
				ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows
						.get(i);
				ListRow sr = new ListRow();
				// Null rows are skipped and are not counted toward the next offset.
				if (rowdata != null) {
					// Fields are taken by column position from 0 to 5. Columns past 5 are ignored,
					// and missing columns keep their "" defaults.
					for (int k = 0; k < rowdata.size(); k++) {
						if (k == 0) {
							sr.cust_arranged_id = rowdata.get(k);
						}
						if (k == 1) {
							sr.segno = rowdata.get(k);
						}
						if (k == 2) {
							sr.cust_arranged_month = rowdata.get(k);
						}
						if (k == 3) {
							sr.visittitle = rowdata.get(k);
						}
						if (k == 4) {
							sr.interview_month = rowdata.get(k).split("-")[1];
							String temp = sr.interview_month;
							sr.interview_month = month[Integer.valueOf(temp) - 1];
							sr.interview_date = rowdata.get(k).split("-")[2];
							// The prefixed text is only for display; the raw value is kept in
							// visit_begin for the detail screen.
							sr.visit_time_begin = "时间:" + rowdata.get(k);
							sr.visit_begin = rowdata.get(k);
						}
						if (k == 5) {
							sr.visit_time_end = "~" + rowdata.get(k);
							sr.visit_end = rowdata.get(k);
						}
					}
					countNo++;
					LisItems.add(sr);
					view1 = buildRowView(sr);
					contractslist.addViewToLast(view1);
				}
			}
			// The old footer is replaced on every response so only one exists. Its text shows
			// whether more pages remain.
			contractslist.removeFooterView(view3);
			view3 = View.inflate(this, R.layout.khfw_list_bottom_button, null);
			textcont = (TextView) view3.findViewById(R.id.khfw_list_bottom_text);
			if (rowsCount == 11) {
				textcont.setText("下10条...");
			} else {
				textcont.setText("这是最后一页");
			}
			contractslist.addFooterView(view3);
		}
	}

	private View buildRowView(ListRow sr) {
		// Each row gets a freshly inflated view: the month abbreviation and day go in the two time
		// views, and the title and time range go in the text views.
		view2 = View.inflate(this, R.layout.zfjh_list_row, null);
		TextView TV_textView1 = (TextView) view2.findViewById(R.id.textView1);
		TextView TV_textView_time1 = (TextView) view2
				.findViewById(R.id.textViewTime1);
		TextView TV_textView2 = (TextView) view2.findViewById(R.id.textView2);
		TextView TV_textView_time2 = (TextView) view2
				.findViewById(R.id.textViewTime2);

		TV_textView1.setText(sr.visittitle);
		TV_textView2.setText(sr.visit_time_begin + sr.visit_time_end);
		TV_textView_time1.setText(sr.interview_month);
		TV_textView_time2.setText(sr.interview_date);

		return view2;
	}

	/**
	 * 日历：选一天，看当天的走访计划
	 * 
	 * @param v
	 */
	public void zfjh_calendarButtonAction(View v) {
		// The picker opens on today's date. monthOfYear is zero-based, so it is incremented, and
		// the date is zero-padded to yyyy-MM-dd; month index 2 and day 5 become 03 and 05.
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				HashMap<String, Object> hasmap = new HashMap<String, Object>();
				hasmap.put("sysdate", String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
				ExitApplication.getInstance().startActivity(Zfjh_indexActivity.this,
						Zfjh_list_infoActivity.class, hasmap);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * 返回上一页
	 * 
	 * @param v
	 */
	public void backButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}

	@Override
	public void onBackPressed() {
		// The app-level back handling runs before the default back behaviour.
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// View and list references are released when the screen is destroyed.
		view = null;
		view1 = null;
		view2 = null;
		view3 = null;
		imageView = null;
		textView1 = null;
		textView2 = null;
		textcont = null;
		contractslist = null;
		LisItems = null;
		// Clears the reload flag so a later onResume does not trigger a reload until the flag is
		// set to "y" again.
		ObjectStores.getInst().putObject("fb_index", "");
		super.onDestroy();
	}
}
