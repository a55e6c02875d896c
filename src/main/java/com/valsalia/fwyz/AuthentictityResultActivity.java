/*
 * Starts a PriceQueryBusi with the product fields from the intent extras and shows a progress
 * dialog; uiCallBack then lists the returned r0 rows. Each row becomes one multi-line list entry
 * that pairs its first seven columns with LABELS. No data gives a toast, and an empty result shows
 * the server's message in a dialog.
 */
package com.valsalia.fwyz;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.jgxx.PriceQueryBusi;
import com.valsalia.jgxx.PriceQueryParse;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;

/**
 * 防伪查询结果: queries the certificate records matching the values of the authenticity form
 * (queryProductBogusInfo) and lists them, or shows the server's message when none match.
 */
public class AuthentictityResultActivity extends JQActivity implements UiCallBack {

	// 返回行的各列: 合同号, 捆包号, 标牌号, 品名, 规格, 净重, 质保书号
	private static final String[] LABELS = { "合同号", "捆包号", "标牌号", "品名", "规格", "净重", "质保书号" };

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_fangwei_result);
		ExitApplication.getInstance().addActivity(this);
		listView = (ListView) findViewById(R.id.new_fangwei_result_listtelle);

		Bundle extras = getIntent().getExtras();
		PriceQueryBusi busi = new PriceQueryBusi(this, this);
		// Each field is copied as received, so a missing extra leaves null in the request.
		busi.orderNum = extras.getString("orderNum");
		busi.packNum = extras.getString("packNum");
		busi.shopSign = extras.getString("shopSign");
		busi.weightActive = extras.getString("weightActive");
		busi.thickProduct = extras.getString("thickProduct");
		busi.widthProduct = extras.getString("widthProduct");
		busi.lengthProduct = extras.getString("lengthProduct");
		// uiCallBack cancels this dialog first, whatever the reply.
		CustomMessageShow.getInst().showProgressDialog(this);
		busi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		CustomMessageShow.getInst().cancleProgressDialog();
		if (obj instanceof PriceQueryBusi) {
			PriceQueryParse ds = (PriceQueryParse) obj.getBaseStruct();
			// A null commonData means that nothing usable came back from the server.
			if (ds.commonData == null) {
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			} else if (ds.commonData.blocks.r0 == null || ds.commonData.blocks.r0.mar.rows.rows.size() == 0) {
				new AlertDialog.Builder(this).setMessage(ds.commonData.msg).setNegativeButton("确定", null).show();
			} else {
				ArrayList<String> items = new ArrayList<String>();
				for (ArrayList<String> row : ds.commonData.blocks.r0.mar.rows.rows) {
					StringBuilder item = new StringBuilder();
					// Columns beyond the seven labels are dropped, and a short row stops at its
					// last column; for example, a five-column row shows 合同号 through 规格.
					for (int k = 0; k < row.size() && k < LABELS.length; k++) {
						if (k > 0) {
							item.append('\n');
						}
						// Each line reads label, full-width colon, value, for example 净重：2.5.
						item.append(LABELS[k]).append("：").append(row.get(k));
					}
					items.add(item.toString());
				}
				// simple_list_item_1 shows each multi-line entry as one list row.
				listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
			}
		}
	}

	// 返回查询页
	public void backButtonAction(View v) {
		// Returns to the query form that opened this screen.
		ExitApplication.getInstance().back(this);
	}
}
