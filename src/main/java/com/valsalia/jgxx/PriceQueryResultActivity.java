/*
 * Fetches two price values for one product and shows them in two text views. onCreate reads the
 * product filters from the intent extras, and testBusi() starts PriceQuerysResultBusi behind a
 * blocking progress dialog. uiCallBack() closes the dialog and passes the parsed reply to
 * updateNoticeList(). That method checks the nested row structure and copies the row cells into a
 * two-slot array. Parse or copy errors end in a toast, and an empty reply ends in an alert that
 * leaves the user on the screen.
 */
package com.valsalia.jgxx;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;

public class PriceQueryResultActivity extends JQActivity implements UiCallBack {
	
	private Button button,button1;
	private TextView jijia,sjia, titlle;
	private ProgressDialog dialog;
	private String varietiesName, serialnum, thicknessVal, productTypeCode,
			priceDate, widthVal;
	private String[] welcomeDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_price_qurey_result);
		ExitApplication.getInstance().addActivity(this);

		dialog = new ProgressDialog(this);
		dialog.setCancelable(false);
		dialog.setIndeterminate(true);
		dialog.setMessage("数据加载中...");

		titlle = (TextView) findViewById(R.id.new_title_textview);
		titlle.setText(getString(R.string.new_result_head_text));
		button1 = (Button) findViewById(R.id.new_title_index_button);
		button1.setBackgroundResource(R.drawable.button_back_selector);
		button = (Button) findViewById(R.id.new_title_screen_button);
		// The screen button is hidden, so this screen only offers the back action.
		button.setVisibility(View.GONE);
		jijia = (TextView) findViewById(R.id.new_result_jijianum_text);
		sjia = (TextView) findViewById(R.id.new_result_sjianum_text);
		
		// The caller's serialnum extra is later sent as the request's shopSignNum.
		serialnum = this.getIntent().getExtras().getString("serialnum");
		priceDate = this.getIntent().getExtras().getString("priceDate");
		productTypeCode = this.getIntent().getExtras()
				.getString("productTypeCode");
		varietiesName = this.getIntent().getExtras().getString("varietiesName");
		widthVal = this.getIntent().getExtras().getString("widthVal");
		thicknessVal = this.getIntent().getExtras().getString("thicknessVal");
		testBusi();
	}

	public void testBusi() {
		dialog.show();
		PriceQuerysResultBusi pqsrBusi = new PriceQuerysResultBusi(this, this);
		// The project name is set here as a fixed value rather than read from SysConfig.
		pqsrBusi.projectName = "PortalOnline";
		pqsrBusi.productTypeCode = productTypeCode;
		pqsrBusi.shopSignNum = serialnum;
		pqsrBusi.priceDate = priceDate;
		pqsrBusi.varietiesName = varietiesName;
		pqsrBusi.widthVal = widthVal;
		pqsrBusi.thicknessVal = thicknessVal;
		pqsrBusi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		dialog.dismiss();
		// Any exception from the cast or from updateNoticeList, such as a row with too many cells,
		// ends as the "数据解析失败" toast.
		try {
			if (obj instanceof PriceQuerysResultBusi) {
				PriceQuerysResultBusi busi = (PriceQuerysResultBusi) obj;
				PriceQueryParse ds = (PriceQueryParse) busi.getBaseStruct();

				updateNoticeList(ds);
			}
		} catch (Exception e) {
			CustomMessageShow.getInst().showLongToast(this, "数据解析失败！");
		}
	}

	void updateNoticeList(PriceQueryParse shParse) {

		// A missing reply shows a toast; a reply whose row path is missing or empty at any level
		// shows an alert instead.
		if (shParse.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");

		} else if (shParse.commonData == null
				|| shParse.commonData.blocks == null
				|| shParse.commonData.blocks.r0 == null
				|| shParse.commonData.blocks.r0.mar == null
				|| shParse.commonData.blocks.r0.mar.rows == null
				|| shParse.commonData.blocks.r0.mar.rows.rows == null
				|| shParse.commonData.blocks.r0.mar.rows.rows.size() == 0) {
			new AlertDialog.Builder(this).setMessage("返回数据为空！！！")
					.setNegativeButton("确定", null).show();
		} else {
			// A new array is made for each reply, so values from an earlier reply are not kept.
			welcomeDate = new String[2];
			for (int i = 0; i < shParse.commonData.blocks.r0.mar.rows.rows
					.size(); i++) {
				ArrayList<String> rowdata = shParse.commonData.blocks.r0.mar.rows.rows
						.get(i);
				if (rowdata != null) {
					// Cells are copied by column index, so each later row overwrites the earlier
					// one; rows [["100","120"],["110","130"]] end as "110" and "130". A row with
					// more than two cells throws and reaches the catch in uiCallBack.
					for (int k = 0; k < rowdata.size(); k++) {

						welcomeDate[k] = rowdata.get(k);
					}
				}
			}
			// A slot that no row filled stays null when it is set here.
			jijia.setText(welcomeDate[0]);
			sjia.setText(welcomeDate[1]);
		}
	}
	// 返回首页
	public void backButtonAction(View v)
	{
		ExitApplication.getInstance().back(this);
		finish();
	}

}
