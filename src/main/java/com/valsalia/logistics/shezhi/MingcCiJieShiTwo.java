/*
 * Displays the explanation rows for one glossary term, chosen by the "name" string extra sent from
 * MingChiJieshi. initView builds four in-memory lists of maps, each map holding a "name" and a
 * "jieshi" entry. onCreate then compares the extra against four literal strings, points
 * currentList at the matching list and binds it to the ListView through a SimpleAdapter.
 * leftAction returns through ExitApplication.back.
 */
package com.valsalia.logistics.shezhi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.logistics.DaoHangActivity;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class MingcCiJieShiTwo extends DaoHangActivity {
	private Button biaoti_button_left;
	private TextView biaoti_text;
	private ListView view;

	private ArrayList<HashMap<String, String>> rateList;
	private ArrayList<HashMap<String, String>> cycleList;
	/**
	 * Alias to one of the four lists below, set in onCreate only after initView has filled them.
	 */
	private ArrayList<HashMap<String, String>> currentList;
	private ArrayList<HashMap<String, String>> stockList;
	private ArrayList<HashMap<String, String>> abnormalList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.mingci_jieshi_two);
		// Must run before the selection below, because the four lists are only created inside
		// initView.
		initView();
		Bundle bundle = this.getIntent().getExtras();
		String name = bundle.getString("name");
		if (name.equals("库存")) {
			currentList = stockList;
		} else if (name.equals("物流周期")) {
			currentList = cycleList;
		} else if (name.equals("异常合同")) {
			currentList = abnormalList;
		} else if (name.equals("履行率")) {
			currentList = rateList;
		}
		// SimpleAdapter copies each map's "name" value into the term TextView and its "jieshi"
		// value into the explanation TextView of the row layout, giving one row per map.
		view.setAdapter(new SimpleAdapter(this, currentList,
				R.layout.mingcijieshi_two_item,
				new String[] { "name", "jieshi" },
				new int[] { R.id.textView_mingci_item,
						R.id.textview_jieshi_item }));

	}

	private void initView() {
		biaoti_button_left = (Button) findViewById(R.id.biaoti_button_left);
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		biaoti_button_left.setVisibility(View.VISIBLE);
		biaoti_text.setText("名词解释");
		view = (ListView) findViewById(R.id.minchi__two_listview);
		// The stock, rate and abnormal lists get one map each, while cycleList gets three: the
		// umbrella term followed by its two sub-terms. Choosing the second term therefore shows
		// three rows and the others show one.
		stockList = new ArrayList<HashMap<String, String>>();

		cycleList = new ArrayList<HashMap<String, String>>();

		rateList = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> item = new HashMap<String, String>();
		item.put("name", "库存");
		item.put("jieshi", "'库存'是指产成品出厂库存'与'地区公司实物风险库存'之和。暂不包含加工中心的库存。");
		stockList.add(item);

		HashMap<String, String> itemtwo = new HashMap<String, String>();
		itemtwo.put("name", "物流周期");
		itemtwo.put("jieshi", "“出厂物流周期”、“在途物流周期”的统称");
		cycleList.add(itemtwo);

		HashMap<String, String> itemthree = new HashMap<String, String>();
		itemthree.put("name", "出厂物流周期");
		itemthree.put("jieshi", "指从“准发”到“码单”这段过程所花费的时间");
		cycleList.add(itemthree);

		HashMap<String, String> itemfour = new HashMap<String, String>();
		itemfour.put("name", "在途物流周期");
		itemfour.put("jieshi",
				"指从“码单”到交付用户或者入地区公司仓库这段过程所花费的时间");
		cycleList.add(itemfour);

		HashMap<String, String> itemfive = new HashMap<String, String>();
		itemfive.put("name", "履行率");
		itemfive.put("jieshi", "在选定的交货期范围内，客户所订合同的交付量和订货量的比值");
		rateList.add(itemfive);

		abnormalList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> itemsix = new HashMap<String, String>();
		itemsix.put("name", "异常合同");
		itemsix.put("jieshi", "“本期未执行”、“逾期未执行”合同的统称");
		abnormalList.add(itemsix);

	}

	/**
	 * 标题栏左键
	 * 
	 * @param v
	 */
	public void leftAction(View v) {
		ExitApplication.getInstance().back(MingcCiJieShiTwo.this);
	}
}
