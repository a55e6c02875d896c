/*
 * Shows a fixed map page in a WebView with JavaScript on. The plain WebViewClient keeps followed
 * links inside the view. Because of that, the back button first walks back through the WebView
 * history and only leaves the screen when there is no page left.
 */
package com.valsalia.gsmp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

/**
 * 公司名片: the map of the company's sites, a web page shown in a WebView.
 */
public class Gsmp_indexActivity extends JQActivity {

	private static final String MAP_URL = "http://portal.example/app/map.html";

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gsmp_index);
		ExitApplication.getInstance().addActivity(this);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a client, a followed link would be handed to an outside browser and canGoBack
		// would have nothing to go back to.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(MAP_URL);
	}

	public void backButtonAction(View v) {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			ExitApplication.getInstance().back(this);
		}
	}
}
