package com.valsalia.xhjy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.andframework.common.ObjectStores;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

/**
 * A range picker of the search filter (price, thickness, width, length). A preset stores its sign
 * in ObjectStores; the custom range stores sign "11" with the typed bounds. Then ChooseActivity is
 * opened afresh, since it reads the signs only when it is created. The signs are literals because
 * ChooseActivity compares them with ==.
 */
public abstract class Choose_filterBase extends JQActivity {

	/** The layout; its five presets call filterOptionAction with tags 0 to 4. */
	abstract int layout();

	/** The ObjectStores keys: the sign, then the lower and upper bound. */
	abstract String[] keys();

	/** The signs of the five presets, in the layout's order. */
	abstract String[] signs();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(layout());
		((RadioButton) findViewById(R.id.radio_search3)).setChecked(true);
	}

	public void filterOptionAction(View v) {
		choose(signs()[Integer.parseInt(v.getTag().toString())]);
	}

	/** 自定义: the typed bounds, sign "11". */
	public void xhjy_filter_finish_ButtonAction(View v) {
		ObjectStores.getInst().putObject(keys()[1],
				((EditText) findViewById(R.id.ET_min_filter)).getText().toString().trim());
		ObjectStores.getInst().putObject(keys()[2],
				((EditText) findViewById(R.id.ET_max_filter)).getText().toString().trim());
		choose("11");
	}

	public void xhjy_filter_back_ButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}

	private void choose(String sign) {
		ObjectStores.getInst().putObject(keys()[0], sign);
		Intent intent = new Intent(this, ChooseActivity.class);
		// Closes the ChooseActivity this picker came from, so the new one takes its place.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		ExitApplication.getInstance().back(this);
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
}
