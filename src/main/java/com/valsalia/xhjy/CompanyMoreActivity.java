/*
 * Shows a progress dialog and sends one CompanyMoreBusi request when created. uiCallBack closes
 * the dialog, then turns each reply row with a name in column 1 into a list row and into the
 * sellers list, in the same order. A tap maps the list position back to sellers and opens
 * SearchActivity with that seller's name and who set to "more". The home and tab buttons open
 * their screens on top of this one without closing it.
 */
package com.valsalia.xhjy;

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
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 更多卖家: every seller (CompanyMoreBusi). A seller opens the resource search for that seller,
 * as the seller icons of the spot home do.
 */
public class CompanyMoreActivity extends JQActivity implements UiCallBack {

	private CustomListView rowslist_companymore;
	/**
	 * Same order as the list rows below the header; it is only ever appended to, next to its list
	 * row.
	 */
	private ArrayList<String> sellers = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.xhjy_companymore);
		((RadioButton) findViewById(R.id.radio_notice3)).setChecked(true);
		rowslist_companymore = (CustomListView) findViewById(R.id.rowslist_companymore);
		rowslist_companymore.setClickable(true);
		rowslist_companymore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The list has one header row, so position 1 is sellers.get(0).
				if (position < 1 || position > sellers.size()) {
					// Taps on the header or past the last seller do nothing.
					return;
				}
				HashMap<String, String> hasmap = new HashMap<String, String>();
				hasmap.put("sellername", sellers.get(position - 1));
				// Passed as text, as ExitApplication hands on every extra.
				hasmap.put("who", "more");
				ExitApplication.getInstance().startActivity(CompanyMoreActivity.this,
						SearchActivity.class, hasmap);
			}
		});
		// Closed in uiCallBack before the data check, so it goes away on an empty reply too.
		CustomMessageShow.getInst().showProgressDialog(this);
		new CompanyMoreBusi(this, this).iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		if (obj instanceof CompanyMoreBusi) {
			CustomMessageShow.getInst().cancleProgressDialog();
			ContractParse ds = (ContractParse) obj.getBaseStruct();
			// No parsed data or no r0 block: a toast, and the list stays empty.
			if (ds.commonData == null || ds.commonData.blocks.r0 == null) {
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
				return;
			}
			// Column 1 is the seller's name, as ChooseActivity reads it.
			for (ArrayList<String> rowdata : ds.commonData.blocks.r0.mar.rows.rows) {
				// Rows with fewer than two columns are left out of both sellers and the list, so
				// position minus one still finds the right name.
				if (rowdata != null && rowdata.size() > 1) {
					sellers.add(rowdata.get(1));
					View view = View.inflate(this, R.layout.xhjy_companymore_row, null);
					((TextView) view.findViewById(R.id.TV_name_companymore)).setText(rowdata.get(1));
					rowslist_companymore.addViewToLast(view);
				}
			}
			// Reached even when no row passed, so the list ends its refresh state either way.
			rowslist_companymore.onRefreshComplete();
		}
	}

	/**
	 * Opens the screen over this one; this screen stays on the ExitApplication stack.
	 */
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

	public void companymore_backButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}

	@Override
	public void onBackPressed() {
		// Drops this screen from the ExitApplication stack and finishes it before the default back
		// handling runs.
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}
}
