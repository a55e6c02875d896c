/*
 * Shows the marketing network screen: a zoomable WebView plus a popup menu of four service-system
 * pages. About 200 ms after onCreate, a Timer thread sends message 1 to myHandler, which opens the
 * popup on the main thread unless onDestroy has already set destroyed. Picking a row loads its
 * page through loadurl and dismisses the popup, and the shop tab button reopens it. The chrome
 * client only toggles the back button's visibility; backButtonAction does the going back.
 */
package com.valsalia.about;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.valsalia.xhjy.AboutValsaliaActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 营销网络页面
 */
public class YXWLActivity extends JQActivity {

	private WebView webView;
	private Button about_valsalia_backbutton;
	private TextView about_valsalia_titletextview;
	/**
	 * Popup offsets taken in onCreate: a 1080 by 1920 display gives y = 1920 / 10 = 192 and x =
	 * 1080 / 15 = 72 pixels.
	 */
	int x, y;
	/**
	 * Row order here is the index order that onItemClick switches on, 0 to 3.
	 */
	private String[] title = { "国内贸易服务体系", "海外贸易服务体系", "加工服务体系", "售后服务体系" };
	private PopupWindow popupWindow;
	private RadioButton chaxunbookbuton;
	private Timer timer;
	/**
	 * Set in onDestroy so that a timer message arriving late does not open a popup on a finished
	 * activity.
	 */
	private boolean destroyed;

	@Override
	protected void onResume() {
		super.onResume();
		chaxunbookbuton = (RadioButton) findViewById(R.id.radio_shopcar3);
		chaxunbookbuton.setChecked(true);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * Raised on each onPageStarted and only used in the log line.
	 */
	int pageStartCount = 0;
	int i = 1;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.yxwl_activity);
		chaxunbookbuton = (RadioButton) findViewById(R.id.radio_shopcar3);
		y = getWindowManager().getDefaultDisplay().getHeight() / 10;
		x = getWindowManager().getDefaultDisplay().getWidth() / 15;
		about_valsalia_backbutton = (Button) findViewById(R.id.about_valsalia_backbutton);

		about_valsalia_backbutton.setVisibility(View.INVISIBLE);
		about_valsalia_titletextview = (TextView) findViewById(R.id.about_valsalia_titletextview);
		about_valsalia_titletextview.setText("营销网络");

		webView = (WebView) findViewById(R.id.about_valsalia_web);
		setWebView(webView);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (webView.canGoBack()) {
					about_valsalia_backbutton.setVisibility(View.VISIBLE);
				} else {
					about_valsalia_backbutton.setVisibility(View.INVISIBLE);

				}
			}

		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadurl(view, url);
				return true;
			}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			pageStartCount = pageStartCount + 1;
			Log.d("你在onPageStarted点了我", "你在onPageStarted点了我" + pageStartCount);
		}	
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Toast.makeText(YXWLActivity.this, "没有网络连接" + description,
					Toast.LENGTH_SHORT).show();
		}

		});
		// The TimerTask runs on the Timer's own thread, which must not touch views, so it only
		// hands message 1 to myHandler.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {

				Message m = new Message();
				m.what = 1;
				myHandler.sendMessage(m);
				// The single delayed run is over, so the timer thread is ended here.
				timer.cancel();

			}

		};

		timer = new Timer();
		timer.schedule(task, 200);
	}

	/**
	 * Applies JavaScript, zoom and wide-viewport settings to the given view; NewApi is suppressed
	 * for newer-API calls such as setDisplayZoomControls.
	 */
	@SuppressLint("NewApi")
	public void setWebView(WebView webView){
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webView.getSettings().setSupportZoom(true);
		
	}
	/**
	 * Created during construction on the activity's thread, so handleMessage runs there and may
	 * build the popup; only a what value of 1 is acted on.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!destroyed) {
					showPopupWindow(x, y);
				}
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * 下面显示他的功能选项
	 * 
	 * @param x
	 *            显示的位置坐标
	 * @param y
	 *            显示的位置坐标
	 */
	public void showPopupWindow(int x, int y) {
		View layout = (LinearLayout) LayoutInflater.from(YXWLActivity.this)
				.inflate(R.layout.layout_popupwindow, null);
		ListView listView = (ListView) layout.findViewById(R.id.lv_dialog);
		listView.setAdapter(new ArrayAdapter<String>(YXWLActivity.this,
				R.layout.text, R.id.tv_text, title));
		popupWindow = new PopupWindow(YXWLActivity.this);
		// A background is set so that the outside-touchable and focusable settings below can
		// dismiss the popup on an outside touch or back press.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Half the screen wide and a quarter high; each call builds a fresh window and replaces
		// the field.
		popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
		popupWindow.setHeight(getWindowManager().getDefaultDisplay().getHeight() / 4);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		// The radio button only supplies a window token; with BOTTOM|RIGHT gravity, x and y are
		// offsets from the screen's bottom-right corner.
		popupWindow.showAtLocation((RadioButton)findViewById(R.id.radio_shopcar3), Gravity.BOTTOM | Gravity.RIGHT,
				x, y);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				switch (arg2) {
				case 0:
					loadurl(webView,"http://portal.example/app/contents/4513/69163.html");
					break;
				case 1:
					// Cases 1 to 3 reapply the setWebView settings before loading their page.
					setWebView(webView);
					loadurl(webView,"http://portal.example/app/contents/4513/69164.html");
					break;
				case 2:
					setWebView(webView);
					loadurl(webView,"http://portal.example/app/contents/4513/69165.html");
					break;
				case 3:
					setWebView(webView);
					loadurl(webView,"http://portal.example/app/contents/4513/69166.html");
					break;
				}
				// Dismissed and cleared after any row, including an index outside 0 to 3, which
				// loads nothing.
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
	}
	/**
	 * Posts the load to the view's queue so it runs on the UI thread after the current callback
	 * returns; shouldOverrideUrlLoading relies on this and returns true.
	 */
	public void loadurl(final WebView view,final String url) {
		view.post(new Runnable() {
			@Override
			public void run() {
				view.loadUrl(url);
			}
		});
	}
	

	public void main_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
	}

	public void xhjy_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, AboutValsaliaActivity.class);
	}

	public void xhjy_search_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, CPJSActivity.class );
	}

	public void xhjy_shop_buttonaction(View v) {
		// This screen's own tab, so tapping it reopens the service menu instead of starting an
		// activity.
		showPopupWindow(x, y);
	}

	public void xhjy_contract_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, BGXWActivtiy.class);

	}

	public void backButtonAction(View v) {
		// Guarded by canGoBack: the back button is only visible when that holds, but the handler
		// does not rely on it.
		if (webView.canGoBack()) {
			webView.goBack();
		}

	}

}
