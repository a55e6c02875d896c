/*
 * Shows a shipment's tracking web page, with the shipment number taken from the intent extra
 * "truckShipNo". onCreate builds the page URL from the "trackPageUrl" network property, the
 * encoded number and a computed height, then calls loadUrl. loadUrl opens a progress dialog, and
 * the WebViewClient dismisses it in onPageFinished. onResume records the visit through DBHelper.
 */
package com.valsalia.logistics.hetong;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.DaoHangActivity;
import com.valsalia.logistics.utils.Utils;
import com.valsalia.main.ExitApplication;

/**
 * 在途物流
 * 
 */
public class DangQianWeiZhi extends DaoHangActivity
{
	private WebView kuc_webview;
	/**
	 * Created in loadUrl and dismissed by the WebViewClient each time a page finishes loading.
	 */
	private ProgressDialog dialog;
	private RelativeLayout lineraone;
	private DataBaseFactory db;
	private int height;
	private DBHelper dbHelper;
	private Button biaoti_button_left;
	private TextView biaoti_text;
	String batchNo = "";

	@Override
	protected void onResume()
	{
		super.onResume();
		dbHelper = DataBaseFactory.getInstance(this);
		// Runs on every resume, so returning to this screen from another one logs the visit again.
		dbHelper.insertOperations("首页", "合同进度", "在途物流", "轨迹跟踪");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.kuc_webview_activity);
		lineraone = (RelativeLayout) findViewById(R.id.lineraone);
		lineraone.setVisibility(View.GONE);
		kuc_webview = (WebView) findViewById(R.id.kuc_webview);
		biaoti_button_left = (Button) findViewById(R.id.biaoti_button_left);
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);

		biaoti_button_left.setVisibility(View.VISIBLE);
		biaoti_text.setText("轨迹跟踪");

		// The launching Intent must carry extras; otherwise getExtras() returns null and this line
		// throws.
		batchNo = getIntent().getExtras().getString("truckShipNo");
		kuc_webview = (WebView) findViewById(R.id.kuc_webview);
		
		// For a 1920-pixel screen with a 72-pixel status bar, the height comes to 1920 - 72 - 1280
		// = 568.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// height passed to the page: screen height minus status bar and two thirds of the screen
		height = dm.heightPixels - Utils.getStatusBarHeight(this)- (2*dm.heightPixels / 3);
		kuc_webview.getSettings().setJavaScriptEnabled(true);
		// Uri.encode escapes the batch number, so characters such as & or spaces cannot break the
		// query string. The configured base is joined directly to the path, so it must end with
		// its separator.
		url = com.valsalia.common.Utils.getNetConfigProperties().getProperty("trackPageUrl") + "iPlatMBS/DispatchAction.do?efFormEname=MTVW8103&batchNo="+Uri.encode(batchNo)+"&height="+height;
		// If the layout has no kuc_webview, no client is set and nothing loads.
		if (kuc_webview != null)
		{
			kuc_webview.setWebViewClient(new WebViewClient()
			{
				@Override
				public void onPageFinished(WebView view, String url)
				{
					dialog.dismiss();
				}
			});
			loadUrl(url);

		}
	}

	/**
	 * Field initializers run before onCreate, so this empty default never overwrites the URL built
	 * there.
	 */
	private String url = "";

	public void loadUrl(String url)
	{
		if (kuc_webview != null)
		{
			this.kuc_webview.loadUrl(url);
			// The dialog is assigned before this method returns. onPageFinished arrives later on
			// the main thread, so it always finds a dialog to dismiss.
			dialog = ProgressDialog.show(this, null, "页面加载中，请稍后..");
			this.kuc_webview.reload();
		}
	}

	/**
	 * Its signature is the form an android:onClick attribute requires.
	 */
	public void leftAction(View v)
	{
		ExitApplication.getInstance().back(this);
	}
}
