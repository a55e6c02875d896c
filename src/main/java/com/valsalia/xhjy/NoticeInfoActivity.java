/*
 * Shows one notice in a WebView. onCreate records the visit through DBHelper, reads the notice id
 * sId from the launching Intent, sets up zoom, and loads a detail page whose URL ends with that
 * id. HelloWebViewClient keeps clicked links inside the same WebView. The button handlers open
 * other screens, and onDestroy releases the WebView.
 */
package com.valsalia.xhjy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RadioButton;

import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

@SuppressLint("SetJavaScriptEnabled")
public class NoticeInfoActivity extends JQActivity {
	RadioButton radio_notice;
	public String sId = "";
	private WebView aView = null;
	private Button homeBtn;
	private DataBaseFactory db;
	private DBHelper dbHelper;
	/**
	 * The initial scale in percent, shared by all instances: 100 starts the page unscaled, while 0
	 * or less would turn zoom support off instead.
	 */
	static int gWebviewZoom = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.noticeinfo);
		dbHelper = DataBaseFactory.getInstance(this);
		// This runs on every onCreate, so one operation record is written each time the screen is
		// created.
		dbHelper.insertOperation("现货交易", "现货公告--详情", "现货公告--详情");
		// 返回按钮
		homeBtn = (Button) findViewById(R.id.homebutton_noticeInfo);
		// 导航
		radio_notice = (RadioButton) findViewById(R.id.radio_notice3);
		radio_notice.setChecked(true);
		// 页面加载
		aView = (WebView) findViewById(R.id.weblist_noticeInfo);
		aView.getSettings().setJavaScriptEnabled(true);

		// 接受上级界面传来的参数
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// getExtras returns null when the Intent has no extras; the resulting NullPointerException
		// is swallowed and sId stays "", so the page loads with an empty announceId.
		try {
			this.sId = extras.getString("sId");
		} catch (Exception ex) {
		}
		// 返回按钮：点击返回按钮，返回上一界面
		homeBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// ---------------Add dynamically WebView of Zoom support-----------------
		aView.clearView();
		aView.setBackgroundColor(Color.TRANSPARENT);
		if (gWebviewZoom > 0) {
			aView.setInitialScale(gWebviewZoom);
		} else {
			aView.getSettings().setSupportZoom(false);
		}

		// ---------------Set specific zoom density based on dpi
		// mechanism-----------------
		int dpi = getResources().getDisplayMetrics().densityDpi;
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		// Densities other than the three listed keep MEDIUM; for example a 320 dpi screen gets
		// MEDIUM, and a 240 dpi screen gets FAR.
		switch (dpi) {
		case DisplayMetrics.DENSITY_HIGH: // 240
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		case DisplayMetrics.DENSITY_MEDIUM: // 160
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_LOW: // 120
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		}
		aView.getSettings().setDefaultZoom(zoomDensity);
		// ---------------------------------------------------------------------------------------

		aView.requestFocus();
		// Zoom support is turned on here whichever branch ran above, together with the built-in
		// zoom controls.
		aView.getSettings().setSupportZoom(true);
		aView.getSettings().setBuiltInZoomControls(true);
		// sId is appended without URL encoding.
		aView.loadUrl("http://www.trade-portal.example/bgxh/DispatchAction.do?efFormEname=BP014&methodName=xhAnnounceDetail&serviceName=BP01&announceId="
				+ sId);
		// 使点击超链接加载网页时候不跳转浏览器
		aView.setWebViewClient(new HelloWebViewClient());
	}

	/**
	 * webView 重写shouldOverrideUrlLoading()
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in this view and returning true keeps every followed link inside the
			// WebView instead of passing it to an external browser.
			view.loadUrl(url);
			return true;
		}
	}

	public void main_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this,
				MainNineActivity.class);
	}

	public void xhjy_home_buttonaction(View v) {
		ExitApplication.getInstance()
				.startActivity(this, Xhjy_indexActivity.class);
	}

	public void xhjy_search_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this,
				SearchHistoryActivity.class);
	}

	public void xhjy_shop_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, ShopActivity.class);
	}

	public void xhjy_contract_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this,
				ContractListActivity.class);
	}

	/**
	 * Unlike the other handlers, this one starts the target directly and finishes this screen, so
	 * Back from the target does not return here.
	 */
	public void index_more_ImageViewAction(View v) {
		Intent intent = new Intent(this, CompanyMoreActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// The view is destroyed before super.onDestroy to free its resources, and the field is
		// nulled so no later call reaches the destroyed view.
		if (aView != null) {
			aView.destroy();
			aView = null;
		}
		super.onDestroy();
	}
}
