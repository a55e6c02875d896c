/*
 * Shows a company introduction page in a WebView on a screen with a bottom tab bar; each tab
 * handler opens a sibling screen through ExitApplication. The back button starts hidden and
 * appears once the page follows a link, after which backButtonAction steps the WebView back
 * through its history. onResume checks this screen's tab radio button every time the screen
 * returns to the front.
 */
package com.valsalia.xhjy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalia.R;
import com.valsalia.about.BGXWActivtiy;
import com.valsalia.about.CPJSActivity;
import com.valsalia.about.YXWLActivity;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

public class AboutValsaliaActivity extends JQActivity {
    private Button about_valsalia_backbutton;
    private TextView about_valsalia_titletextview;
    private RadioButton chaxunbookbuton;

    private WebView webView;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on each resume, so coming back from another tab's screen shows this tab as
        // selected.
        chaxunbookbuton = (RadioButton) findViewById(R.id.radio_notice3);
        chaxunbookbuton.setChecked(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.about_valsalia_layout);
        about_valsalia_backbutton = (Button) findViewById(R.id.about_valsalia_backbutton);
        // Hidden at start because the first page has no history to go back to.
        about_valsalia_backbutton.setVisibility(View.INVISIBLE);
        about_valsalia_titletextview = (TextView) findViewById(R.id.about_valsalia_titletextview);
        about_valsalia_titletextview.setText("公司介绍");

        webView = (WebView) findViewById(R.id.about_valsalia_web);
        (webView.getSettings()).setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);// 不显示缩放按钮
        webView.loadUrl("http://portal.example/app/contents/4083/66296.html");
        // Keeps link clicks inside this WebView. Returning true after loadUrl means the WebView
        // does not open the link another way, and every followed link reveals the back button.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                about_valsalia_backbutton.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;
            }

            // Any load error shows a short toast with the WebView's description text appended.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Handle the error
                Toast.makeText(AboutValsaliaActivity.this, "没有网络连接" + description,
                        Toast.LENGTH_SHORT).show();
            }
        });


    }

    public void main_home_buttonaction(View v) {

        ExitApplication.getInstance().startActivity(this,
                MainNineActivity.class);
    }

    /**
     * This screen's own tab, so tapping it does nothing.
     */
    public void xhjy_home_buttonaction(View v) {

    }

    public void xhjy_search_buttonaction(View v) {

        ExitApplication.getInstance().startActivity(this, CPJSActivity.class);
    }

    public void xhjy_shop_buttonaction(View v) {

        ExitApplication.getInstance().startActivity(this, YXWLActivity.class);
    }

    public void xhjy_contract_buttonaction(View v) {
        ExitApplication.getInstance().startActivity(this, BGXWActivtiy.class);

    }

    public void backButtonAction(View v) {
        // Nothing hides the back button again, so it stays visible after going back to the first
        // page.
        webView.goBack();
    }
}
