/*
 * Shows the product introduction page in an embedded WebView, set up the same way as the other
 * about screens. onCreate registers with ExitApplication, sets the title, enables JavaScript and
 * loads one fixed page. The chrome client shows the back button only while the view can go back,
 * and HelloWebViewClient keeps every tapped link in the same view so that this history exists.
 * onResume checks this screen's tab, and the tab handlers start the sibling activities.
 */
package com.valsalia.about;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.valsalia.xhjy.AboutValsaliaActivity;

/**
 * 产品介绍页面
 */
public class CPJSActivity extends JQActivity {

	private WebView webView;
	private Button about_valsalia_backbutton;
	private TextView about_valsalia_titletextview;
	private RadioButton chaxunbookbuton;

	@Override
	protected void onResume() {
		super.onResume();
		// Fetched on each resume rather than kept from onCreate, and set checked so that returning
		// here re-selects the search tab.
		chaxunbookbuton = (RadioButton) findViewById(R.id.radio_search3);
		chaxunbookbuton.setChecked(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.about_valsalia_layout);

		about_valsalia_backbutton = (Button) findViewById(R.id.about_valsalia_backbutton);

		// 让后退键消失
		about_valsalia_backbutton.setVisibility(View.INVISIBLE);
		about_valsalia_titletextview = (TextView) findViewById(R.id.about_valsalia_titletextview);
		about_valsalia_titletextview.setText("产品介绍");

		webView = (WebView) findViewById(R.id.about_valsalia_web);

		// Enabled before load() runs, so scripts on the first page can run.
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebChromeClient(new WebChromeClient() {
		
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Runs on every progress update. Each call replaces the previous listener, so only one
				// is attached.
				if (webView.canGoBack()) {
					about_valsalia_backbutton.setVisibility(View.VISIBLE);
					about_valsalia_backbutton
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									webView.goBack();
								}
							});
				} else {
					about_valsalia_backbutton.setVisibility(View.INVISIBLE);
				}
			}
		});
		load();
	}

	private void load() {
		webView.loadUrl("http://esales.example/portal/online/MobileBusiness/productInfo.html");
		// Links tapped on the loaded page go through this client.
		webView.setWebViewClient(new HelloWebViewClient());
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading in place keeps the user inside this view instead of
			// handing the link off, so canGoBack later sees the earlier page.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Toast.makeText(CPJSActivity.this, "没有网络连接" + description,
					Toast.LENGTH_SHORT).show();
		}

	}

	public void main_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
	}

	public void xhjy_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, AboutValsaliaActivity.class);
	}

	/**
	 * Empty because the search tab is the one this screen already shows.
	 */
	public void xhjy_search_buttonaction(View v) {

	}

	public void xhjy_shop_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, YXWLActivity.class);
	}

	public void xhjy_contract_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, BGXWActivtiy.class);
	}

	public void backButtonAction(View v) {
		webView.goBack();
	}
}
