/*
 * Shows the satisfaction survey web page inside a WebView, opened with the company code from
 * ObjectStores and a token saved in preferences. Each time the screen resumes, it checks the
 * stored login flag. When the user is not logged in, it offers a dialog that records this screen
 * as the return target and opens the login screen. Links open inside the same WebView, and both
 * the back key and a header button step back through its history before leaving the screen.
 */
package com.valsalia.common.manyidu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.andframework.common.ObjectStores;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.valsalia.zxkf.MyWebChromeClient;

public class ManYiDuWebActivtiy extends JQActivity {
	private WebView webView;
	private RadioButton radio_notice3;
	private Button homeBtn;

	
	@Override
	protected void onResume() {
		super.onResume();		
		// Looked up again on every resume so this screen's radio button is checked each time it
		// returns to the front.
		radio_notice3=(RadioButton) findViewById(R.id.radio_notice3);
		 radio_notice3.setChecked(true);
		if(ObjectStores.getInst().getObject("reStr")!="1"){//判断是否登录成功
	        //如果登录不成功,则提示信息,登陆后才可以查询
	        AlertDialog.Builder alertDialog=new AlertDialog.Builder(ManYiDuWebActivtiy.this);
	        alertDialog.setMessage("您还没有登录,请登录！");
	        
	                
	        //为"确认"按钮绑定事件监听器
	        alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener(){

	            @Override
	            public void onClick(DialogInterface dialog, int which) {                          
	                   // Stores ManYiDu under the key index in index_mark before opening the login
	                   // screen; commit writes synchronously, so the value is saved before the
	                   // login screen starts.
	                   final String index ="ManYiDu";
	                    SharedPreferences sp = getSharedPreferences("index_mark", MODE_PRIVATE);
	                    SharedPreferences.Editor editor = sp.edit();
	                    editor.putString("index", index);
	                    editor.commit();
	                    
	                ExitApplication.getInstance().startActivity(ManYiDuWebActivtiy.this, Login_indexActivity.class, null,1);
	                    
	            
	                }
	        });
	        
	        
	        alertDialog.show();   
		}else{
			ObjectStores.getInst().getObject("XH_reStr").toString();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.manyidu_web_activtiy);
		
		
		
		
		// The token is read from the simToken file under the same key, with an empty string when
		// it is absent.
		SharedPreferences pref = this.getSharedPreferences("simToken", MODE_PRIVATE);  
	
		
		// The value stored as BSP_companyCode fills both the companyCode and staffId query
		// parameters.
		String staffId = (String) ObjectStores.getInst().getObject("BSP_companyCode");
		String token = null;
		token = pref.getString("simToken", "");
		homeBtn=(Button) findViewById(R.id.homebutton);
		homeBtn.setVisibility(View.INVISIBLE);
		webView = (WebView) findViewById(R.id.weblist);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.loadUrl("https://esales.example/mobile/satisfactions.do?" +
				"companyCode="+staffId+"&staffId="+staffId+"&token="+token);
		// The logged address leaves out the token parameter.
		Log.d("html", "https://esales.example/mobile/satisfactions.do?" +
				"companyCode="+staffId+"&staffId="+staffId);
		webView.setWebChromeClient(new MyWebChromeClient(){

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Re-evaluated on every progress update: the header button appears with a goBack
				// listener whenever the page has history and is hidden otherwise, so it follows
				// the current page without a separate navigation hook.
				if(webView.canGoBack()){
					homeBtn.setVisibility(View.VISIBLE);
					homeBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							webView.goBack();
						}
					});
				}else{
					homeBtn.setVisibility(View.INVISIBLE);
				}
				
			}
			
		});
		
		webView.setWebViewClient(new WebViewClient()
    	{
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every requested link in this WebView and returns true, so no link is
				// handed to an outside browser.
				view.loadUrl(url);  
				return true;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				  // Shows the error description after a fixed no-network message, whatever the
				  // actual error code.
				  Toast.makeText(ManYiDuWebActivtiy.this,"没有网络连接"+description,Toast.LENGTH_SHORT).show();
			}

		});
		
	}
	
	/**
	 * 主页、后退、查询按钮事件方法
	 * 
	 */
	public void main_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(ManYiDuWebActivtiy.this,
				MainNineActivity.class);
	}
	
	public void xhjy_home_buttonaction(View v) {


	}
	
	public void xhjy_search_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(ManYiDuWebActivtiy.this,
				DiaoChaIndexActivity.class);
		
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first; only when there is nothing to go back to does
		// the activity handle the key as usual.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK
				&& webView.canGoBack()) {

			webView.goBack();

			return true;

		}

		return super.onKeyDown(keyCode, event);

	}
	
}
