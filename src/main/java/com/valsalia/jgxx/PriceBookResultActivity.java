/*
 * Loads a price-book page for one product and shows it in a WebView. onCreate reads seqNum,
 * priceDate and prodCode from the intent extras, so the screen must be started with a Bundle.
 * testBusi() shows a blocking progress dialog and starts PriceBookResultBusi, and uiCallBack()
 * closes the dialog and passes the parsed reply to updateNoticeList(). Each failure shows a dialog
 * whose button leaves the screen through dialogAction. The screen button writes the returned
 * product code to the "PriceVal" preferences and opens the query screen.
 */
package com.valsalia.jgxx;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.fwyz.PriceQueryActivity;
import com.valsalia.main.ExitApplication;

/**
 * 价格本查询加载
 */
public class PriceBookResultActivity extends JQActivity implements UiCallBack {
	private ProgressDialog dialog;
	private Button button, button2;
	private TextView textView;
	private WebView view;
	private String html;
	private String seqNum;
	private String priceDate;
	private String prodCode;
	/**
	 * Filled from the reply only when a page loads; it stays null until then and is the value
	 * screenButtonAction writes out.
	 */
	private String prodCodes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);

		setContentView(R.layout.new_pricebook_result);

		dialog = new ProgressDialog(this);
		// Not cancelable, so the user cannot touch the screen until uiCallBack dismisses it.
		dialog.setCancelable(false);
		dialog.setIndeterminate(true);
		dialog.setMessage("数据加载中...");

		textView = (TextView) findViewById(R.id.new_title_textview);
		textView.setText("价格本查询");
		button = (Button) findViewById(R.id.new_title_index_button);
		button2 = (Button) findViewById(R.id.new_title_screen_button);
		button2.setVisibility(View.GONE);

		button.setBackgroundResource(R.drawable.button_back_selector);

		// getExtras() is called once for each key, and an activity started with no extras fails
		// here.
		seqNum = this.getIntent().getExtras().getString("seqNum");
		priceDate = this.getIntent().getExtras().getString("priceDate");
		prodCode = this.getIntent().getExtras().getString("prodCode");

		view = (WebView) findViewById(R.id.pricebook_webview);
		WebSettings webSettings = view.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);

		// Runs only after the WebView and dialog are set up, since both are used by the request
		// and its callback.
		testBusi();
	}

	public void testBusi() {
		dialog.show();
		PriceBookResultBusi pqsBusi = new PriceBookResultBusi(this, this);
		pqsBusi.seqNum = seqNum;
		// The request's month field gets the price date passed from the caller.
		pqsBusi.month = priceDate;
		pqsBusi.prodCode = prodCode;
		pqsBusi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		dialog.dismiss();
		// Errors thrown in updateNoticeList are caught here too; for example, a reply whose msg is
		// null makes the contains call throw, and the user sees the no-data dialog.
		try {
			if (obj instanceof PriceBookResultBusi) {
				PriceBookResultBusi busi = (PriceBookResultBusi) obj;
				PriceQueryParse ds = (PriceQueryParse) busi.getBaseStruct();

				updateNoticeList(ds);
			}
		} catch (Exception e) {
			System.out.println(e);
			new AlertDialog.Builder(PriceBookResultActivity.this)
					.setMessage("对不起，没有数据")
					.setNegativeButton("确定", dialogAction).show();
		}
	}

	public void updateNoticeList(PriceQueryParse shParse) {
		// Checks run in order: a missing reply, then a message without the success word, then a
		// missing attr or page value; each of these ends in a dialog.
		if (shParse.commonData == null) {
			new AlertDialog.Builder(this).setMessage("服务器无数据返回")
					.setNegativeButton("确定", dialogAction).show();
		} else if (!shParse.commonData.msg.contains("成功")) {
			// 服务器异常
			new AlertDialog.Builder(PriceBookResultActivity.this)
					.setMessage("对不起，没有数据")
					.setNegativeButton("确定", dialogAction).show();
		} else if (shParse.commonData == null
				|| shParse.commonData.attr == null
				|| shParse.commonData.attr.productPriceHtml == null) {
			new AlertDialog.Builder(PriceBookResultActivity.this)
					.setMessage("对不起，没有数据")
					.setNegativeButton("确定", dialogAction).show();
		} else {
			html = shParse.commonData.attr.productPriceHtml;
			prodCodes = shParse.commonData.attr.prodCode;
			Log.d("html=====>", html);
			// The returned productPriceHtml is passed to loadUrl, so it is treated as a page
			// address, not as markup.
			view.loadUrl(html);

		}

	}

	/**
	 * Shared by every error dialog, so dismissing any of them takes the user back out of this
	 * screen.
	 */
	private DialogInterface.OnClickListener dialogAction = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			ExitApplication.getInstance().back(PriceBookResultActivity.this);
		}
	};

	public void screenButtonAction(View v) {
		SharedPreferences preferences = getSharedPreferences("PriceVal",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Writes prodCodes as it stands; before a page has loaded that is null.
		editor.putString("prodCode", prodCodes);
		editor.commit();
		Intent intent = new Intent(this,PriceQueryActivity.class);
		 startActivity(intent);
		 finish();
	}
	
	// 返回首页
	public void backButtonAction(View v) {
		ExitApplication.getInstance().back(this);
		finish();
	}
}
