/*
 * Shows a fixed chat page with the title "在线留言" in a WebView that has JavaScript on. The default
 * zoom level is picked from the screen density. A WebViewClient keeps followed links in the view.
 * The back button starts hidden and is made visible when a link is followed, after which
 * backButtonAction steps the WebView back. This screen shares the zaixian_liuyan layout with
 * CJWTActivity, and its tab handlers switch to the main screen or to CJWTActivity through
 * ExitApplication.
 */
package com.valsalia.zxkf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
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

/**
 * 在线留言
 * */
public class ZXLYActivity extends JQActivity{
	private RadioButton chaxunbookbuton;
	private WebView webView;
	private Button about_valsalia_backbutton;
	private TextView about_valsalia_titletextview ;
	 protected void onResume() {
			 super.onResume();
		// The tab is re-checked on each resume, after onCreate has set the layout.
		chaxunbookbuton   =  (RadioButton)findViewById(R.id.radio_notice3);
		chaxunbookbuton.setChecked(true);
	  }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.zaixian_liuyan);
		about_valsalia_backbutton= (Button)findViewById(R.id.about_valsalia_backbutton);
		// The button is hidden for the first page, since there is no history to go back to yet.
		about_valsalia_backbutton.setVisibility(View.INVISIBLE);
		about_valsalia_titletextview    =(TextView )findViewById(R.id.about_valsalia_titletextview );
		about_valsalia_titletextview.setText("在线留言");
		webView = ((WebView)findViewById(R.id.about_valsalia_web));
	        WebSettings settings = webView.getSettings();
	        settings.setJavaScriptEnabled(true);//支持js
	        int densityDpi= getResources().getDisplayMetrics().densityDpi;	        //根据屏幕密度设置缩放级别
	        // MEDIUM is the fallback for densities the switch does not list. For example, 320 dpi
	        // keeps MEDIUM.
	        WebSettings.ZoomDensity zoomDensity=WebSettings.ZoomDensity.MEDIUM;
	        switch (densityDpi)
	        {
	        // 120 dpi maps to CLOSE, 160 dpi to MEDIUM and 240 dpi to FAR.
	        case 120:
	        	zoomDensity=WebSettings.ZoomDensity.CLOSE;
	        	break;
	        case 160:
	        	zoomDensity=WebSettings.ZoomDensity.MEDIUM;
	        	break;
	        case 240:
	        	zoomDensity=WebSettings.ZoomDensity.FAR;
	        	break;

	        }
	        // This is the same settings object as above, so the chosen zoom applies together with
	        // the JavaScript setting.
	        webView.getSettings().setDefaultZoom(zoomDensity);
	        String url = "http://esales.portal.example/webchat/offlinechat.jsp";
         webView.loadUrl(url);
         webView.setWebChromeClient(new MyWebChromeClient());
         webView.setWebViewClient(new WebViewClient()
         {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
             // Nothing shown here hides the button again, so it stays visible even after going
             // back to the first page.
             about_valsalia_backbutton.setVisibility(View.VISIBLE);//显示按钮
             // Returning true means the app handles the URL, so the page loads in this WebView.
             view.loadUrl(url);// 当打开新链接时，使用当前的WebView，不会使用系统其他浏览器
            return true;
             }
             public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {

          	// The WebView's error description is appended to the fixed toast text.
          	Toast.makeText(ZXLYActivity.this, "没有网络连接"+description, Toast.LENGTH_SHORT).show();
          	}
         });
	}
	//主界面的点击事件
	 public void main_home_buttonaction(View v)
	    {
		 ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
	    
	    }
	 //在线留言事件
	 public void xhjy_home_buttonaction(View v)
	    {
	    
	    }
	//常见问题的按钮事件
	 public void xhjy_contract_buttonaction(View v)
	    {
 		 // Opens CJWTActivity through the shared ExitApplication helper.
 		 ExitApplication.getInstance().startActivity(this, CJWTActivity.class);
	    
	    }
	 public void backButtonAction(View v)
	    {
	   // Steps back one entry in the WebView history.
	   webView.goBack();
	    
	    }
}
