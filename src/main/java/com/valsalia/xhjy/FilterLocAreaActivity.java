/*
 * List screen that fetches either locations or quality grades and lets the user pick one for the
 * search screen. The Intent extra methodName, set by the two buttons that relaunch this activity,
 * is passed to FilterLocAreaBusi. The result arrives in uiCallBack, which closes the progress
 * dialog and fills the list. A click stores the chosen text in ObjectStores under a key picked by
 * who_for_me, which the same buttons set, and then opens SearchActivity.
 */
package com.valsalia.xhjy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterLocAreaActivity extends JQActivity implements UiCallBack {

	CustomListView rowslist_area;
	private View view;
	private View view2;
	/**
	 * Kept in the same order as the rows added to the list, so a click position can find its row.
	 */
	private ArrayList<SearchRow> LisItems = new ArrayList<SearchRow>();
	private String Area = "";
	private String methodName = "";

	class SearchRow {
		public String areaname;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.xhjy_filterlocarea);
		ExitApplication.getInstance().addActivity(this);
		// Must run before testBusi, because it reads methodName from the Intent and testBusi
		// passes that value on.
		initializeView();

		// Dismissed in uiCallBack once the result arrives.
		CustomMessageShow.getInst().showProgressDialog(this);

		testBusi();
	}

	public void testBusi() {
		FilterLocAreaBusi areaBusi = new FilterLocAreaBusi(this, this);
		areaBusi.methodName = methodName;
		areaBusi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		if (obj instanceof FilterLocAreaBusi) {

			CustomMessageShow.getInst().cancleProgressDialog();

			FilterLocAreaBusi busi = (FilterLocAreaBusi) obj;
			SearchParse ds = (SearchParse) busi.getBaseStruct();

			updateNoticeList(ds);
		}
	}

	void initializeView() {

		rowslist_area = (CustomListView) findViewById(R.id.rowslist_area);
		rowslist_area.setClickable(true);
		rowslist_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// List positions run one ahead of LisItems indexes, so position 1 maps to
				// LisItems[0].
				position -= 1;

				Area = LisItems.get(position).areaname.toString();

				// The value stored under who_for_me is compared with 所在地 and 质量等级 to choose the
				// key for the area text, and searchbody records which filter was set. If neither
				// matches, nothing is stored, but SearchActivity still opens.
				if (ObjectStores.getInst().getObject("who_for_me").toString() == "所在地") {
					ObjectStores.getInst().putObject("locArea", Area);
					ObjectStores.getInst().putObject("searchbody", "Area");
				} else if (ObjectStores.getInst().getObject("who_for_me")
						.toString() == "质量等级") {
					ObjectStores.getInst().putObject("qualityGrade", Area);
					ObjectStores.getInst().putObject("searchbody", "qualityGrade");
				}
				ExitApplication.getInstance().startActivity(FilterLocAreaActivity.this, SearchActivity.class);

			}
		});

		RadioButton radio_notice = (RadioButton) findViewById(R.id.radio_search3);
		radio_notice.setChecked(true);

		// 用一个intent来区分进入质量等级也所在地的筛选
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Without extras, getExtras returns null, so the call throws and the catch leaves
		// methodName as "".
		try {
			methodName = extras.getString("methodName");
		} catch (Exception e) {
		}
	}

	public void xhjy_area_filterButtonAction(View V) {
		ExitApplication.getInstance().startActivity(this, ChooseActivity.class);
	}

	public void xhjy_area_levelButtonAction(View V) {
		// who_for_me is set before the relaunch so the click handler of the new instance stores
		// under qualityGrade, and methodName picks the query.
		ObjectStores.getInst().putObject("who_for_me", "质量等级");
		HashMap hash = new HashMap<String, String>();
		hash.put("methodName", "queryQualityGrade");
		ExitApplication.getInstance().startActivity(this, FilterLocAreaActivity.class, hash);
	}

	public void xhjy_area_addressButtonAction(View V) {
		// The same pattern for locations: the click stores under locArea, and queryLocArea picks
		// the query.
		ObjectStores.getInst().putObject("who_for_me", "所在地");
		HashMap hash = new HashMap<String, String>();
		hash.put("methodName", "queryLocArea");
		ExitApplication.getInstance().startActivity(this, FilterLocAreaActivity.class, hash);
	}

	public void xhjy_area_backButtonAction(View V) {
		ExitApplication.getInstance().back(0);
	}

	@Override
	public void onBackPressed() { // 在此方法中进行安卓按钮的事件触发
		ExitApplication.getInstance().back(0);
		super.onBackPressed();
	};

	/**
	 * A null commonData or any missing level shows a toast. An empty row set shows an alert whose
	 * OK button opens SearchActivity. Otherwise column 0 of each non-null row becomes both a
	 * LisItems entry and a list row. Null rows are skipped in both places, so indexes stay
	 * aligned.
	 */
	void updateNoticeList(SearchParse searchParse) {
		if (searchParse.commonData == null) {

			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			return;
		}

		if (searchParse.commonData.blocks == null
				|| searchParse.commonData.blocks.r0 == null
				|| searchParse.commonData.blocks.r0.mar == null
				|| searchParse.commonData.blocks.r0.mar.rows == null
				|| searchParse.commonData.blocks.r0.mar.rows.rows == null) {

			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			return;
		} else if (searchParse.commonData.blocks.r0.mar.rows.rows.size() == 0) {
			new AlertDialog.Builder(this).setMessage("对不起，没有数据!")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									ExitApplication.getInstance().startActivity(FilterLocAreaActivity.this,SearchActivity.class);
								}
							}).show();
			return;
		}

		if (searchParse.commonData != null
				&& searchParse.commonData.blocks != null
				&& searchParse.commonData.blocks.r0 != null
				&& searchParse.commonData.blocks.r0.mar != null
				&& searchParse.commonData.blocks.r0.mar.rows != null
				&& searchParse.commonData.blocks.r0.mar.rows.rows != null) {
			for (int i = 0; i < searchParse.commonData.blocks.r0.mar.rows.rows
					.size(); i++) {
				ArrayList<String> rowdata = searchParse.commonData.blocks.r0.mar.rows.rows
						.get(i);

				SearchRow sr = new SearchRow();
				if (rowdata != null) {
					for (int k = 0; k < rowdata.size(); k++) {
						if (k == 0) {
							sr.areaname = rowdata.get(k);
						}
					}
					LisItems.add(sr);

					view2 = buildRowView(sr);
					rowslist_area.addViewToLast(view2);
					// Clears the row in the parse structure after its text is copied.
					rowdata.clear();
				}
			}
			// Called once after all rows are appended, to end the list's refresh state.
			rowslist_area.onRefreshComplete();

		} else {
			return;
		}

	}

	/**
	 * Reuses the view field for each inflated row and returns it for the caller to append.
	 */
	private View buildRowView(SearchRow sr) {
		view = View.inflate(this, R.layout.xhjy_filterlocarea_row, null);
		TextView TV_areaname = (TextView) view.findViewById(R.id.TV_area_xhjy);
		TV_areaname.setText(sr.areaname);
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
	
	

	@Override
	protected void onDestroy() {
		// Releases the list, the row views and the collected data when the activity is destroyed.
		rowslist_area=null;
		view=null;
		view2=null;
		LisItems=null;
		Area=null;
		methodName=null;
		super.onDestroy();
	}
}
