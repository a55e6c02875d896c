/*
 * Shows a fixed knowledge-search page with the title "常见问题" in a WebView that has JavaScript on,
 * and keeps every followed link inside that view. A WebViewClient counts page starts and finishes
 * in pageLoadCount and checks the count against loadRound to decide when the back button shows.
 * backButtonAction then steps the WebView back. The tab handlers switch to the main screen or to
 * ZXLYActivity through ExitApplication. onResume re-checks this screen's tab each time the screen
 * returns.
 */
package com.valsalia.zxkf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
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

public class CJWTActivity extends JQActivity{
	private RadioButton chaxunbookbuton;
	private WebView webView;
	 /**
	  * Both callbacks add to this count, and it is never reset, so it keeps growing for the life
	  * of the activity.
	  */
	 private int pageLoadCount=0;//记录onPageStarted和onPageFinished被调用的次数
	    /**
	     * Raised each time the button is shown, which moves the next threshold up by two.
	     */
	    private int loadRound=1;//记录页面加载的轮数
	private Button about_valsalia_backbutton;
	private TextView about_valsalia_titletextview;
	 protected void onResume() {
			 super.onResume();
			// onResume runs after onCreate has set the layout, so the view lookup finds the tab in
			// the zaixian_liuyan layout.
			chaxunbookbuton   =  (RadioButton)findViewById(R.id.radio_contract3);
			chaxunbookbuton.setChecked(true);
	  }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is registered with ExitApplication before the layout is set.
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.zaixian_liuyan);
		 about_valsalia_backbutton    =(Button)findViewById(R.id.about_valsalia_backbutton);
		about_valsalia_titletextview    =(TextView )findViewById(R.id.about_valsalia_titletextview );
		about_valsalia_titletextview.setText("常见问题");
		    webView = ((WebView)findViewById(R.id.about_valsalia_web));
	        WebSettings settings = webView.getSettings();
	        settings.setJavaScriptEnabled(true);//支持js
	        settings.setBuiltInZoomControls(false);
	        String url = "http://test.portal.example/portal_ts/ts/knowledge.do?method=knowledgeSearchMobile";
         webView.loadUrl(url);
         
         webView.setWebViewClient(new WebViewClient() {

             @Override
             public void onPageFinished(WebView view, String url)
             {// 页面加载完成时自动被调用
            	 super.onPageFinished(view, url);
            	 // For example, the first page's start makes the count 1 and its finish makes it
            	 // 2, which is not 4, so the button is hidden. A followed link then gives 3 and 4,
            	 // so the button shows and loadRound becomes 2. The next link gives 5 and 6, which
            	 // matches 2*2+2.
            	 pageLoadCount++;
            	 Log.d("你在onPageFinished点了我", "你在onPageFinished点了我"+pageLoadCount);
                 // Starts and finishes both raise the count. With loadRound at 1 the button shows
                 // when the count reaches 4, and the threshold then moves to 6, 8 and so on. Any
                 // other finish hides the button.
                 if (pageLoadCount==(loadRound*2+2))
                 {
                	
                	 // This is raised before the next finish, so the following page needs two more
                	 // events to show the button again.
                	 loadRound++;
                	 about_valsalia_backbutton.setVisibility(View.VISIBLE);//显示按钮
                	                 }
                 else
                 about_valsalia_backbutton.setVisibility(View.INVISIBLE);
             }

             @Override
             public void onPageStarted(WebView view, String url, Bitmap favicon)
             {//页面开始加载时自动被调用
            	 super.onPageStarted(view, url, favicon);
                 // Every start also counts, so one full page load adds 2 to the count.
                 pageLoadCount++;
                 Log.d("你在onPageStarted点了我", "你在onPageStarted点了我"+pageLoadCount);
             }
             @Override
             public boolean shouldOverrideUrlLoading(WebView view, String url)
             {
            	
            	 Log.d("你在shouldOverrideUrlLoading点了我", "你在shouldOverrideUrlLoading点了我");
             // Loading the link here keeps navigation in this WebView. Returning true tells the
             // WebView that the app has handled the URL itself.
             view.loadUrl(url);// 在当前WebView中打开新链接
            return true;
             }
             public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {

          	// The WebView's error description is appended to the fixed toast text. The error does
          	// not change pageLoadCount.
          	Toast.makeText(CJWTActivity.this, "没有网络连接"+description, Toast.LENGTH_SHORT).show();
          	}
         });
	}
	//主界面的点击事件
	 public void main_home_buttonaction(View v)
	    {
	    	// Opens the main screen through the shared ExitApplication helper.
	    	ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
	    
	    }
	 //在线留言事件
	 public void xhjy_home_buttonaction(View v)
	    {
		 			 // Opens the online message screen, which uses the same layout.
		 			 ExitApplication.getInstance().startActivity(this, ZXLYActivity.class);
	    
	    }
	//常见问题的按钮事件
	 public void xhjy_contract_buttonaction(View v)
	    {
	    
	    }
	 public void backButtonAction(View v)
	    {
	   // Steps back one entry in the WebView history. This is a step in the page history, not a
	   // change of activity.
	   webView.goBack();
	    
	    }
}
