/*
 * A price query form. It loads the product structure with queryProductPriceStruct, finds the
 * variety whose prodCode was handed in, and fills the grade list and the two newest price months
 * from it. The sub-product, grade, thickness and width are picked on picker screens that write to
 * the xuanzheback preferences, so onResume re-reads them through showPicks. queryButtonAction
 * checks every pick and starts PriceQueryResultActivity with the chosen codes; picking a variety
 * closes this form so that the picker can open a new one.
 */
package com.valsalia.fwyz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.jgxx.PriceQueryResultActivity;
import com.valsalia.jgxx.XuanZheActivity;
import com.valsalia.jgxx.XuanZheIndexActivity;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 价格查询: variety and sub-product (XuanZheIndexActivity, then XuanZheActivity "pricequerypz",
 * which starts this screen again with the extras sublist, sublistVal and listvals), 牌号, thickness,
 * width (XuanZheActivity, picks saved in the "xuanzheback" preferences) and month, then
 * PriceQueryResultActivity. PriceBookResultActivity hands on a variety code in PriceVal/prodCode.
 */
public class PriceQueryActivity extends JQActivity implements UiCallBack {
	private TextView varietyText, paihaoText, thickText, widthText;
	private RadioButton month1, month2;
	/**
	 * Grade names offered by the 牌号 picker; sublistVal holds their codes at the same indices, and
	 * queryButtonAction reads the picked one through pqphnum.
	 */
	private ArrayList<String> sublist;
	private ArrayList<String> sublistVal;
	/**
	 * Code of the variety to show, taken from the listvals extra or, failing that, from
	 * PriceVal/prodCode.
	 */
	private String prodCode;
	/**
	 * The full product structure; it stays null until the reply arrives, which pickVariety checks.
	 */
	private ArrayList<PriceQuerysParse.prodCodeData> prolist;
	/**
	 * The prolist row that matches prodCode; while it is null, every picker and the query are
	 * blocked.
	 */
	private PriceQuerysParse.prodCodeData variety;
	/**
	 * The preferences where the pickers store their choices; they are read again on every resume.
	 */
	private SharedPreferences back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_price_query_pricebook);
		ExitApplication.getInstance().addActivity(this);

		((TextView) findViewById(R.id.new_pricebook_head_titlle)).setText("价格查询");
		varietyText = (TextView) findViewById(R.id.new_pricebook_variety_spinner);
		paihaoText = (TextView) findViewById(R.id.new_pricebook_serialnumber_editext);
		thickText = (TextView) findViewById(R.id.new_pricebook_thick_spinner);
		widthText = (TextView) findViewById(R.id.new_pricebook_width_spinner);
		month1 = (RadioButton) findViewById(R.id.new_pricebook_month1);
		month2 = (RadioButton) findViewById(R.id.new_pricebook_month2);

		// These extras are absent on a fresh start and present when the picker restarts this form
		// for a chosen variety.
		sublist = getIntent().getStringArrayListExtra("sublist");
		sublistVal = getIntent().getStringArrayListExtra("sublistVal");
		prodCode = getIntent().getStringExtra("listvals");

		// The picks of an earlier form do not belong to this one: a new variety keeps only its
		// sub-product.
		back = getSharedPreferences("xuanzheback", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = back.edit();
		// No listvals means the form did not come from the picker, so the old sub-product pick is
		// dropped; a code left in PriceVal is taken and removed so that it applies only once.
		if (prodCode == null) {
			editor.remove("pqpzbackstr");
			SharedPreferences priceVal = getSharedPreferences("PriceVal", Context.MODE_PRIVATE);
			prodCode = priceVal.getString("prodCode", null);
			priceVal.edit().remove("prodCode").commit();
		}
		// Grade, grade index, thickness and width belong to one variety, so they are cleared every
		// time the form is created.
		editor.remove("pqphbackstr").remove("pqphnum").remove("pqhdbackstr").remove("pqkdbackstr").commit();

		findViewById(R.id.new_pricebook_variety_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pickVariety();
			}
		});
		findViewById(R.id.new_pricebook_serialnumber_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pick("pricequeryph", "pqpaihaodata", sublist);
			}
		});
		findViewById(R.id.new_pricebook_thick_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The lists are read at click time, so they come from the variety found after the
				// reply; before that, pick only shows a toast.
				pick("pricequeryHD", "hdpaihaodata", variety == null ? null : variety.thicknessList);
			}
		});
		findViewById(R.id.new_pricebook_width_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pick("pricequeryKD", "kdpaihaodata", variety == null ? null : variety.widthList);
			}
		});

		CustomMessageShow.getInst().showProgressDialog(this);
		PriceQuerysBusi busi = new PriceQuerysBusi(this, this);
		// An empty val with this cmd asks for the whole structure, and the reply comes back
		// through uiCallBack.
		busi.val = "";
		busi.cmd = "queryProductPriceStruct";
		busi.methodName = "queryProductPriceStruct";
		busi.iExecute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Choices saved by a picker show up here when this form resumes; before the reply arrives,
		// variety is null and the variety text stays empty.
		showPicks();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		CustomMessageShow.getInst().cancleProgressDialog();
		if (obj instanceof PriceQuerysBusi) {
			PriceQuerysParse ds = (PriceQuerysParse) obj.getBaseStruct();
			if (ds.commonData == null) {
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			} else if (ds.getProlist().size() == 0) {
				CustomMessageShow.getInst().showLongToast(this, "返回数据为空！" + ds.commonData.msg);
			} else {
				prolist = ds.getProlist();
				for (PriceQuerysParse.prodCodeData row : prolist) {
					// Every row is compared, so if two rows share the code the last one wins; a
					// null prodCode matches no row.
					if (row.prodCode.equals(prodCode)) {
						variety = row;
					}
				}
				// Only when no list came in the intent is the grade list built from seqNumList,
				// with names and codes kept at matching indices.
				if (variety != null && sublist == null) {
					sublist = new ArrayList<String>();
					sublistVal = new ArrayList<String>();
					for (PriceQuerysParse.valData v : variety.seqNumList.seqlist) {
						sublist.add(v.valDescCn);
						sublistVal.add(v.val);
					}
				}
				if (variety != null) {
					// The two latest months with a price book.
					int n = variety.monthList.size();
					// The last entries of monthList are taken as the newest: with [a, b, c],
					// month1 shows c and is checked, and month2 shows b; with one month, month2 is
					// hidden.
					month1.setText(n > 0 ? variety.monthList.get(n - 1) : "");
					month1.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
					month1.setChecked(n > 0);
					month2.setText(n > 1 ? variety.monthList.get(n - 2) : "");
					month2.setVisibility(n > 1 ? View.VISIBLE : View.GONE);
				}
				showPicks();
			}
		}
	}

	private void showPicks() {
		String sub = back.getString("pqpzbackstr", "");
		// A variety X with sub-product Y saved shows "X / Y"; without a saved sub-product, only X
		// is shown.
		varietyText.setText(variety == null ? "" : variety.prodName + ("".equals(sub) ? "" : " / " + sub));
		paihaoText.setText(back.getString("pqphbackstr", ""));
		thickText.setText(back.getString("pqhdbackstr", ""));
		widthText.setText(back.getString("pqkdbackstr", ""));
	}

	private void pickVariety() {
		if (prolist == null) {
			CustomMessageShow.getInst().showLongToast(this, "数据加载中，请稍候");
			return;
		}
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> codes = new ArrayList<String>();
		for (PriceQuerysParse.prodCodeData row : prolist) {
			names.add(row.prodName);
			codes.add(row.prodCode);
		}
		Intent intent = new Intent(this, XuanZheIndexActivity.class);
		// Names and codes are sent as parallel lists in prolist order.
		intent.putStringArrayListExtra("pingzhongvalDescCn", names);
		intent.putStringArrayListExtra("pingzhongval", codes);
		startActivity(intent);
		// The picker starts a new form with the variety.
		ExitApplication.getInstance().back(this);
	}

	private void pick(String mode, String key, ArrayList<String> data) {
		// Once variety is set, sublist is set too, either from the intent or as built in
		// uiCallBack.
		if (variety == null) {
			CustomMessageShow.getInst().showLongToast(this, "请先选择品种");
			return;
		}
		Intent intent = new Intent(this, XuanZheActivity.class);
		// Each mode comes with its own data key: pricequeryph with pqpaihaodata, pricequeryHD with
		// hdpaihaodata, and pricequeryKD with kdpaihaodata.
		intent.putExtra("xuanzhe", mode);
		intent.putStringArrayListExtra(key, data);
		startActivity(intent);
	}

	// 查询
	public void queryButtonAction(View v) {
		String sub = back.getString("pqpzbackstr", "");
		String productTypeCode = null;
		if (variety != null) {
			// The sub-product code is found by matching the saved name in subProductList; with no
			// match or no saved pick it stays null, and the form asks for the variety.
			for (PriceQuerysParse.valData s : variety.subProductList.sublist) {
				if (s.valDescCn.equals(sub)) {
					productTypeCode = s.val;
				}
			}
		}
		// pqphnum is the index of the picked grade in sublistVal, or -1 when none was saved.
		int ph = back.getInt("pqphnum", -1);
		String message = null;
		if (productTypeCode == null) {
			message = "请选择品种";
		} else if (back.getString("pqphbackstr", "").equals("") || ph < 0 || ph >= sublistVal.size()) {
			message = "请选择牌号";
		} else if (back.getString("pqhdbackstr", "").equals("")) {
			message = "请选择厚度";
		} else if (back.getString("pqkdbackstr", "").equals("")) {
			message = "请选择宽度";
		} else if (!month1.isChecked() && !month2.isChecked()) {
			message = "请选择月份";
		}
		if (message != null) {
			CustomMessageShow.getInst().showLongToast(this, message);
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		// serialnum is the grade code at the saved index; for example, index 2 sends the third
		// entry of sublistVal.
		map.put("serialnum", sublistVal.get(ph));
		// month1 is used when it is checked, otherwise month2, and the month's text is sent
		// exactly as shown.
		map.put("priceDate", (month1.isChecked() ? month1 : month2).getText().toString());
		map.put("productTypeCode", productTypeCode);
		// varietiesName carries the variety's code, not its display name.
		map.put("varietiesName", variety.prodCode);
		map.put("widthVal", back.getString("pqkdbackstr", ""));
		map.put("thicknessVal", back.getString("pqhdbackstr", ""));
		// ExitApplication.startActivity hands the map to PriceQueryResultActivity.
		ExitApplication.getInstance().startActivity(this, PriceQueryResultActivity.class, map);
	}

	// 返回
	public void backButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}
}
