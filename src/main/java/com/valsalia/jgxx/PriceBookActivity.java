/*
 * Runs the price-book picker. onCreate first checks the three login flags in ObjectStores. If none
 * equals "1", it marks index "pb", opens login and returns before any view is found. Otherwise it
 * wires the two pick rows and starts PriceBookBusi under a progress dialog. uiCallBack keeps
 * prolist only when the reply has rows. Picks from XuanZheActivity are read in onResume from
 * "xuanzheback" (where, pznum or phnum, phbackstr), and where is then removed so each pick is
 * applied once. queryButtonAction hands seqNum, priceDate and prodCode on to the result screen.
 */
package com.valsalia.jgxx;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.fwyz.PriceQuerysParse;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 价格本: after login, the varieties with their 牌号 (price-book serials) and months
 * (PriceBookBusi); variety and 牌号 are picked in XuanZheActivity ("pingzhong", "paihao", the pick
 * comes back in the "xuanzheback" preferences), then PriceBookResultActivity shows the book.
 * Not logged in: index_mark "pb" and the login screen, which comes back here.
 */
public class PriceBookActivity extends JQActivity implements UiCallBack {
	private TextView varietyText, paihaoText;
	private RadioButton month1, month2;
	private ArrayList<PriceQuerysParse.prodCodeData> prolist;
	/**
	 * -1 means nothing is picked. variety indexes prolist, and paihao indexes the seqlist of
	 * prolist.get(variety).
	 */
	private int variety = -1;
	private int paihao = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_price_query_pricebook);
		ExitApplication.getInstance().addActivity(this);

		if (!"1".equals(ObjectStores.getInst().getObject("XH_reStr"))
				&& !"1".equals(ObjectStores.getInst().getObject("IEC_reStr"))
				&& !"1".equals(ObjectStores.getInst().getObject("BGZX_reStr"))) {
			SharedPreferences sp = getSharedPreferences("index_mark", Context.MODE_PRIVATE);
			// commit writes at once, so the "pb" mark is stored before the login screen opens.
			sp.edit().putString("index", "pb").commit();
			ExitApplication.getInstance().startActivity(this, Login_indexActivity.class, null, 1);
			return;
		}

		((TextView) findViewById(R.id.new_pricebook_head_titlle)).setText(R.string.new_pricebook_head_text_str);
		varietyText = (TextView) findViewById(R.id.new_pricebook_variety_spinner);
		paihaoText = (TextView) findViewById(R.id.new_pricebook_serialnumber_editext);
		month1 = (RadioButton) findViewById(R.id.new_pricebook_month1);
		month2 = (RadioButton) findViewById(R.id.new_pricebook_month2);
		findViewById(R.id.new_pricebook_thick_layout).setVisibility(View.GONE);
		findViewById(R.id.new_pricebook_width_layout).setVisibility(View.GONE);
		// Clears a pick left from an earlier visit, so it is not applied the next time this screen
		// resumes.
		getSharedPreferences("xuanzheback", Context.MODE_PRIVATE).edit().remove("where").commit();

		findViewById(R.id.new_pricebook_variety_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// prolist stays null until a reply with at least one row arrives, so after an
				// empty or missing reply this toast keeps showing.
				if (prolist == null) {
					CustomMessageShow.getInst().showLongToast(PriceBookActivity.this, "数据加载中，请稍候");
					return;
				}
				ArrayList<String> names = new ArrayList<String>();
				for (PriceQuerysParse.prodCodeData row : prolist) {
					names.add(row.prodName);
				}
				// Names keep prolist's order, so the index that comes back as pznum can be used
				// directly in prolist.
				pick("pingzhong", "PingZhongList", names);
			}
		});
		findViewById(R.id.new_pricebook_serialnumber_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (variety < 0) {
					CustomMessageShow.getInst().showLongToast(PriceBookActivity.this, "请先选择品种");
					return;
				}
				ArrayList<String> names = new ArrayList<String>();
				// The 牌号 list shown belongs to the variety picked, and its order matches seqlist
				// for the phnum that comes back.
				for (PriceQuerysParse.valData s : prolist.get(variety).seqNumList.seqlist) {
					names.add(s.valDescCn);
				}
				pick("paihao", "PaiHaoList", names);
			}
		});

		CustomMessageShow.getInst().showProgressDialog(this);
		new PriceBookBusi(this, this).iExecute();
	}

	private void pick(String mode, String key, ArrayList<String> data) {
		Intent intent = new Intent(this, XuanZheActivity.class);
		intent.putExtra("xuanzhe", mode);
		intent.putStringArrayListExtra(key, data);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also covers the path where onCreate went to login and returned early, since prolist is
		// still null there.
		if (prolist == null) {
			return;
		}
		SharedPreferences back = getSharedPreferences("xuanzheback", Context.MODE_PRIVATE);
		String where = back.getString("where", "");
		// pznum is compared with the size of the current list, so an index above it is not used.
		if (where.equals("pingzhong") && back.getInt("pznum", -1) < prolist.size()) {
			showVariety(back.getInt("pznum", -1));
		} else if (where.equals("paihao") && variety >= 0
				&& back.getInt("phnum", -1) < prolist.get(variety).seqNumList.seqlist.size()) {
			// The text shown is phbackstr as returned, while paihao keeps the index used for
			// seqNum at query time.
			paihao = back.getInt("phnum", -1);
			paihaoText.setText(back.getString("phbackstr", ""));
		}
		// Removed after handling, so the same pick is not applied again on a later resume.
		back.edit().remove("where").commit();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		CustomMessageShow.getInst().cancleProgressDialog();
		if (obj instanceof PriceBookBusi) {
			PriceQuerysParse ds = (PriceQuerysParse) obj.getBaseStruct();
			// A null commonData is treated as no reply at all. A reply with zero rows shows the
			// server's msg after the sorry text.
			if (ds.commonData == null) {
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			} else if (ds.getProlist().size() == 0) {
				CustomMessageShow.getInst().showLongToast(this, "对不起，没有数据！" + ds.commonData.msg);
			} else {
				prolist = ds.getProlist();
			}
		}
	}

	private void showVariety(int index) {
		variety = index;
		// A new variety makes the old 牌号 index meaningless, so it is reset and its text is
		// cleared.
		paihao = -1;
		PriceQuerysParse.prodCodeData row = prolist.get(index);
		varietyText.setText(row.prodName);
		paihaoText.setText("");
		// The two latest months with a price book.
		int n = row.monthList.size();
		month1.setText(n > 0 ? row.monthList.get(n - 1) : "");
		month1.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
		month1.setChecked(n > 0);
		month2.setText(n > 1 ? row.monthList.get(n - 2) : "");
		month2.setVisibility(n > 1 ? View.VISIBLE : View.GONE);
	}

	// 查询
	public void queryButtonAction(View v) {
		if (variety < 0) {
			CustomMessageShow.getInst().showLongToast(this, "请选择品种");
		} else if (paihao < 0) {
			CustomMessageShow.getInst().showLongToast(this, "请选择牌号");
		} else if (!month1.isChecked() && !month2.isChecked()) {
			CustomMessageShow.getInst().showLongToast(this, "请选择月份");
		} else {
			PriceQuerysParse.prodCodeData row = prolist.get(variety);
			HashMap<String, String> map = new HashMap<String, String>();
			// The server code val of the 牌号 is sent, not the valDescCn shown to the user.
			map.put("seqNum", row.seqNumList.seqlist.get(paihao).val);
			// priceDate is the text of whichever month button is checked, with month1 tested
			// first.
			map.put("priceDate", (month1.isChecked() ? month1 : month2).getText().toString());
			map.put("prodCode", row.prodCode);
			ExitApplication.getInstance().startActivity(this, PriceBookResultActivity.class, map);
		}
	}

	// 返回
	public void backButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}
}
