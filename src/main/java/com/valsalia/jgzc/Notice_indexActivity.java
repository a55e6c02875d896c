/*
 * Shows one fixed page in an embedded WebView with JavaScript enabled, and keeps every link the
 * page opens inside that same view. The list button reloads the starting page, the home button
 * hands off to ExitApplication.back(0), and the back key steps through the WebView's history
 * before the activity handles it.
 */
package com.valsalia.jgzc;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

public class Notice_indexActivity extends JQActivity {
	private Button homeBtn;
	private Button listBtn;
	private WebView mWebView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jg_list);
		ExitApplication.getInstance().addActivity(Notice_indexActivity.this);
		homeBtn = (Button) this.findViewById(R.id.homebutton);
		listBtn = (Button) this.findViewById(R.id.listbutton);

		mWebView = (WebView) this.findViewById(R.id.weblist);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		load();
		homeBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				ExitApplication.getInstance().back(0);
			}
		});
		
		listBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				load();
			}
		});

	}
	
	private void load(){
		// 请求界面地址
				mWebView.loadUrl("http://www.exchange-portal.example/exchange/jsp/navigation/common/createFle/mbgtj/index.html");
				// A new client is attached after each loadUrl, so every load call replaces the
				// previous client. Link handling goes through it from then on.
				mWebView.setWebViewClient(new HelloWebViewClient());
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 在当前WebView中继续打开下一个网页
			view.loadUrl(url);
			// Returning true tells the WebView the app handled the URL. The page has just been
			// loaded into this same view rather than handed to an external browser.
			return true;
		}
	}

	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed only while the WebView has history to return to. With no history, or
		// for any other key, the default activity handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
