/*
 * Sample screen for the required upload documents: it shows a caption and a reference image chosen
 * by the "kskh_index" string extra. The values "1" to "4" select the organization code
 * certificate, the business licence, the tax registration certificate or the administrator
 * authorization letter. Any other value, or null, leaves the text and image from the layout
 * unchanged. The back button and back key both go through ExitApplication.back(0).
 */
package com.valsalia.kskh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

/**
 * 上传材料样式示例页面
 *
 */
public class Kskh_showsampleActivity extends JQActivity 
{
	View view;
	TextView text;
	ImageView imageview;
	RadioButton radio_button0;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);        
        ExitApplication.getInstance().addActivity(this);
        view=View.inflate(this, R.layout.kskh_showsample, null);
        text = (TextView) view.findViewById(R.id.textView);
        imageview =(ImageView)view.findViewById(R.id.imageview);
        setContentView(view);
        
        Intent intent = getIntent();
        // A missing extras bundle throws here, so the launching intent must supply "kskh_index".
        String kskh_index = intent.getExtras().getString("kskh_index");
        // The four checks are independent ifs, but each compares against a different value, so at
        // most one of them applies.
        if ("1".equals(kskh_index)) {
        	text.setText("组织机构代码证参考样式:");
        	imageview.setImageResource(R.drawable.kskh_zzdm);
		}
        if ("2".equals(kskh_index)) {
        	text.setText("企业法人营业执照参考样式:");
        	imageview.setImageResource(R.drawable.kskh_qyfr);
		}
        if ("3".equals(kskh_index)) {
        	text.setText("税务登记证参考样式:");
        	imageview.setImageResource(R.drawable.kskh_swdj);
		}
        if ("4".equals(kskh_index)) {
        	text.setText("管理员授权委托书参考样式:");
        	imageview.setImageResource(R.drawable.kskh_gly);
		}
        
        radio_button0 = (RadioButton) view.findViewById(R.id.radio_button0);
		// This screen highlights radio_button0 with kskh_btn_tools_ready1, where the other two
		// screens use radio_button2 with kskh_btn_tools_upload1.
		radio_button0.setBackgroundResource(R.drawable.kskh_btn_tools_ready1);

    }
    
    //返回按钮
    public void backButtonAction(View v) {		
    	ExitApplication.getInstance().back(0);
    }
	
    //返回键
	@Override
    public void onBackPressed() {
		
		ExitApplication.getInstance().back(0);		
        super.onBackPressed();
    }

	@Override
	protected void onDestroy() {
		view=null;
		text=null;
		imageview=null;
		radio_button0=null;
		super.onDestroy();
	}
}
