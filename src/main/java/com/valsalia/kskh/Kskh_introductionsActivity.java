/*
 * Shows the introduction screen of quick account opening, with notes on continuing an existing
 * registration and a contact line whose number is drawn in red. nextStepAction opens the
 * basic-information screen for a new registration. goonStepAction opens the login screen for
 * continuing one. Both go through ExitApplication.
 */
package com.valsalia.kskh;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

public class Kskh_introductionsActivity extends JQActivity {
	View view ;
	TextView text1;
	TextView text2;
	TextView text3;
	RadioButton radio_button0;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
		view = View.inflate(this, R.layout.kskh_introductions, null);
		text1 = (TextView)view.findViewById(R.id.text1) ;
		text2 = (TextView)view.findViewById(R.id.text2) ;
		text3 = (TextView)view.findViewById(R.id.text3) ;
		text1.setText("如果已经有登录用户名 , 则无需重新注册 , 直接点击\"继续注册\" , 输入用户名密码后 , 继续提交材料;");
		text2.setText("如果申请材料不完整的用户 , 被退回的用户 , 也可以直接点击\"继续注册\" , 输入用户名密码后 , 重新提交材料;");
		String text = "开户进度 , 请拨打 800-000-0001 转1用户准备好以上材料。";
        SpannableStringBuilder style = new SpannableStringBuilder ( text );
        // Start 11 and exclusive end 26 cover the characters from the first digit through 转1. Any
        // change to the text before or inside that stretch needs both indices updated.
        style.setSpan ( new ForegroundColorSpan ( Color.RED ) , 11 , 26 , Spannable.SPAN_EXCLUSIVE_INCLUSIVE ) ;
        text3.setText(style);
        // setContentView comes after the texts are set; this works because the views are looked up
        // on the inflated view, not through the activity.
        setContentView(view);
		radio_button0 = (RadioButton) view.findViewById(R.id.radio_button0);
		radio_button0.setBackgroundResource(R.drawable.kskh_btn_tools_ready1);
    }
    public void backButtonAction(View v) {
    	ExitApplication.getInstance().back(0);
    }
    @Override
    public void onBackPressed() {
    	ExitApplication.getInstance().back(0);
    	super.onBackPressed();
    }
    public void nextStepAction(View v) {
		ExitApplication.getInstance().startActivity(this, Kskh_basicInfoActivity.class);
    }

	public void goonStepAction(View v) {
		ExitApplication.getInstance().startActivity(this, Kskh_loginActivity.class);
	}

	@Override
	protected void onDestroy() {
		// Clears the view fields before the superclass teardown runs.
		view = null;
		text1 = null ;
		text2 = null;
		text3 = null;
		radio_button0 = null;
		super.onDestroy();
	}
}
