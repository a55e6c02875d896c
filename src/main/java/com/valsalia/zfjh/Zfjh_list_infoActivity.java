/*
 * Shows the visit plans for a single date chosen in the index screen's calendar. onCreate reads
 * the "sysdate" extra and calls loadData, which sends a Zfjh_list_infoBusi for that date.
 * uiCallBack passes the parsed result to updatelist, which appends one row view per plan. There is
 * no paging and no row click handling: one request is made, and every returned row is shown.
 */
package com.valsalia.zfjh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

/**
 * 走访计划列表
 * 
 * @param sysdate :时间
 */
public class Zfjh_list_infoActivity  extends JQActivity implements UiCallBack {
	private CustomListView contractslist;
	ImageView imageView;
	TextView textView1, textView2, textcont;
	/**
	 * Plans in the order they were appended.
	 */
	private ArrayList<ListRow> LisItems = new ArrayList<ListRow>();
	View view, view1, view2;
	int  rowsCount = 0;
	/**
	 * Date string from the intent, copied into the request.
	 */
	String sys_date="";
	/**
	 * 产生列表初始化时使用的对象类型
	 */
	class ListRow {
		/**
		 * Only cust_arranged_month, visittitle and sysdate are filled from the response.
		 */
		public String cust_arranged_month = "", visittitle = "",
				visit_time_begin = "", visit_time_end = "", dept = "",
				cust_name = "", sysdate = "", dept_name = "", visit_reason = "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(this, R.layout.zfjh_list, null);
		ExitApplication.getInstance().addActivity(this);
		setContentView(view);
		// The calendar handler of the index screen supplies this extra as yyyy-MM-dd. If the extra
		// is absent, getStringExtra returns null.
		sys_date = this.getIntent().getStringExtra("sysdate");
		contractslist = (CustomListView) view.findViewById(R.id.zfjh_listview);
		loadData();
	}

	// 布局中按钮的点击回调，此页面不做处理
	public void zfjh_calendarButtonAction(View v) {
	}

	private void loadData() {
		CustomMessageShow.getInst().showProgressDialog(this);
		Zfjh_list_infoBusi listBusi = new Zfjh_list_infoBusi(this, this);
		// Prints the date being requested.
		System.out.println("sys_date:"+sys_date);
		listBusi.sys_date=sys_date;
		listBusi.iExecute();

	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		CustomMessageShow.getInst().cancleProgressDialog();
		if (obj instanceof Zfjh_list_infoBusi) {
			Zfjh_list_infoBusi busi = (Zfjh_list_infoBusi) obj;
			NoticeParse ds = (NoticeParse) busi.getBaseStruct();
			updatelist(ds);
		}
	}

	private void updatelist(NoticeParse ds) {
		// The same three outcomes as the paged list apply: a toast for no data object, a dialog
		// that leaves the screen for zero rows, and appended rows otherwise.
		if (ds.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		} else if (ds.commonData != null && ds.commonData.blocks != null&& ds.commonData.blocks.r0 != null
				&& ds.commonData.blocks.r0.mar != null && ds.commonData.blocks.r0.mar.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null&& ds.commonData.blocks.r0.mar.rows.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows.size() == 0) {
			new AlertDialog.Builder(this).setMessage("对不起，没有数据!")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ExitApplication.getInstance().back(Zfjh_list_infoActivity.this);
						}
					}).show();
		} else if (ds.commonData != null
				&& ds.commonData.blocks != null
				&& ds.commonData.blocks.r0 != null
				&& ds.commonData.blocks.r0.mar != null
				&& ds.commonData.blocks.r0.mar.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null
				&& ds.commonData.blocks.r0.mar.rows.rows != null) {
			rowsCount = ds.commonData.blocks.r0.mar.rows.rows.size();
			// Every row of the response is shown; there is no 11-row page check here.
			for (int i = 0; i < rowsCount; i++) {
				ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows
						.get(i);
				ListRow sr = new ListRow();
				if (rowdata != null) {
					// Only columns 0, 1 and 6 are read. A row with fewer than 7 columns leaves
					// sysdate as "".
					for (int k = 0; k < rowdata.size(); k++) {
						if (k == 0) {
							sr.cust_arranged_month = rowdata.get(k);
						}
						if (k == 1) {
							sr.visittitle = rowdata.get(k);
						}
						if (k == 6) {
							sr.sysdate = rowdata.get(k);
						}
					}
					LisItems.add(sr);
					// Prints each appended row's month, title and date.
					System.out.println("加入的数据:"+sr.cust_arranged_month+" "+sr.visittitle+" "+sr.sysdate);
					view1 = buildRowView(sr);
					contractslist.addViewToLast(view1);
				}
			}
		}
	}

	private View buildRowView(ListRow sr) {
		// The row layout shared with the paged list is reused, but only the title and date are
		// set; its time views keep their layout defaults.
		view2 = View.inflate(this, R.layout.zfjh_list_row, null);
		TextView TV_textView1 = (TextView) view2.findViewById(R.id.textView1);
		TextView TV_textView2 = (TextView) view2.findViewById(R.id.textView2);
		
		TV_textView1.setText(sr.visittitle);
		TV_textView2.setText(sr.sysdate);

		return view2;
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
		imageView = null;
		textView1 = null;
		textView2 = null;
		textcont = null;
		contractslist = null;
		LisItems = null;
		super.onDestroy();
	}
}
