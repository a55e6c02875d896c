package com.valsalia.xhjy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.andframework.common.ObjectStores;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

/**
 * 品种选择 of the search filter. The pick is stored as product_sign ("0" for all kinds, else the
 * kind's name, which ChooseActivity sends as type4), then ChooseActivity is opened afresh, since
 * it reads the sign only when it is created.
 */
public class Choose_productActivity extends JQActivity {

	/** The kinds shown; the first stands for all kinds. */
	static final String[] PRODUCTS = { "所有品种", "热轧", "冷轧", "酸洗", "镀锌", "彩涂", "中厚板", "不锈钢" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.xhjy_choose_product);
		((RadioButton) findViewById(R.id.radio_search3)).setChecked(true);
		ListView product_list = (ListView) findViewById(R.id.product_list);
		product_list.setAdapter(new ArrayAdapter<String>(this, R.layout.xhjy_choose_product_row,
				R.id.product_name, PRODUCTS));
		product_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// ChooseActivity compares the sign with the literal "0".
				ObjectStores.getInst().putObject("product_sign", position == 0 ? "0" : PRODUCTS[position]);
				Intent intent = new Intent(Choose_productActivity.this, ChooseActivity.class);
				// Closes the ChooseActivity this picker came from, so the new one takes its place.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				ExitApplication.getInstance().back(Choose_productActivity.this);
			}
		});
	}

	public void xhjy_product_back_ButtonAction(View v) {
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
