/*
 * Shows a fixed web page inside a WebView as the policy tab of the price section, and opens the
 * sibling query, price-book and home screens through ExitApplication. The WebChromeClient watches
 * page progress and turns homeBtn into an in-page back button whenever the WebView has history,
 * hiding it otherwise. load() sets the start URL and the in-app link handler, and both onCreate
 * and the list button call it. The hardware back key also walks the WebView history before leaving
 * the screen.
 */
package com.valsalia.jgxx;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RadioButton;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.fwyz.PriceQueryActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

/**
 * 报告中心价格政策界面
 */
public class BGZX_Notice_indexActivity extends JQActivity
{
	private RadioButton radio_jiagezc;
	private Button homeBtn;
	private Button listBtn;
	private WebView mWebView = null;
	private String logined = " ";

	@Override
	protected void onRestart() {
		super.onRestart();
		radio_jiagezc = (RadioButton) findViewById(R.id.jiage_radio_zhengce);
		radio_jiagezc.setChecked(true);
	}	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bgzx_jg_list);
		ExitApplication.getInstance().addActivity(this);
		
		radio_jiagezc = (RadioButton) findViewById(R.id.jiage_radio_zhengce);
		radio_jiagezc.setChecked(true);
		
		homeBtn = (Button) findViewById(R.id.homebutton);
		// Hidden at start, since a freshly loaded page has no history to go back to.
		homeBtn.setVisibility(View.INVISIBLE);

		listBtn = (Button) findViewById(R.id.listbutton);

		mWebView = (WebView) findViewById(R.id.weblist);
		mWebView.getSettings().setJavaScriptEnabled(true);

		// 设置处理标题、进度信息的对象WebChromeClient
		mWebView.setWebChromeClient(new WebChromeClient() {
			// Runs on every progress update, so the button's look, visibility and listener track
			// the history as pages load.
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// With history, the button steps back one page; without it, the button is hidden,
				// and its listener calls back(0) instead.
				if (mWebView.canGoBack()) {
					homeBtn.setVisibility(View.VISIBLE);
					homeBtn.setBackgroundResource(R.drawable.button_back_selector);
					homeBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mWebView.goBack();
						}
					});
				} else {
					homeBtn.setVisibility(View.INVISIBLE);
					homeBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ExitApplication.getInstance().back(0);

						}
					});
				}
			}
		});
		load();

		// This listener lasts only until the first progress callback, which replaces it with one
		// of the two listeners above.
		homeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ExitApplication.getInstance().startActivity(BGZX_Notice_indexActivity.this, MainNineActivity.class);
			}
		});
		// Reloads the start page, which drops the user back to the top of the site from any page.
		listBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				load();
			}
		});

	}

	private void load() {
		// The WebViewClient is set again on each call; one instance would serve as well, but this
		// keeps load() self-contained.
		mWebView.loadUrl("http://www.portal.example/exchange/jsp/navigation/common/createFle/mbgtj/index.html");
		mWebView.setWebViewClient(new HelloWebViewClient());
	}

	// 内部类，私有的
	private class HelloWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every followed link in this WebView
			// rather than handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key pops WebView history first; only at the first page does the activity's
		// default handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			// 判断webView是否有上一页，有就返回上一页
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	// 政策
	public void jiage_zhengce_buttonaction(View v)
	{
	}

	// 查询
	public void jiage_chaxun_buttonaction(View v)
	{
		 ExitApplication.getInstance().startActivity(
		 										BGZX_Notice_indexActivity.this,
		 										PriceQueryActivity.class);
	}

	// 价格本
	public void jiage_book_buttonaction(View v)
	{
		 ExitApplication.getInstance().startActivity(
		 										BGZX_Notice_indexActivity.this,
		 										PriceBookActivity.class);
	}
	// 返回
	public void jiage_home_buttonaction(View v)
	{
		 ExitApplication.getInstance().startActivity(
		 										BGZX_Notice_indexActivity.this,
		 										MainNineActivity.class);
	}

}
