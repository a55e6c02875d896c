/*
 * Shows the first quick-account-opening screen, logs the visit through DBHelper and sends the user
 * onward. The methods that take a View open the next screens: nextStepAction opens the
 * introductions screen, and kskh_index_shape1 to 3 open the sample screen with kskh_index set to
 * 1, 2 or 3. A click on linearpz opens the sample screen with 4. The other clickable text offers a
 * phone call to request an authorization letter. Screens are started and backed out of through the
 * ExitApplication singleton.
 */
package com.valsalia.kskh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;

import java.util.HashMap;

public class Kskh_indexActivity extends JQActivity implements View.OnClickListener {
	View view;
	RadioButton radio_button0;
	TextView textView_suoqu;
	LinearLayout linearpz;
	private DBHelper dbHelper;
	private DataBaseFactory db;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with ExitApplication, which the back and next-screen methods also go through.
        ExitApplication.getInstance().addActivity(this);
		view = View.inflate(this, R.layout.kskh_index, null);
		setContentView(view);
        dbHelper = DataBaseFactory.getInstance(this);
        // Records a visit to this screen as one operation entry with three text labels.
        dbHelper.insertOperation("快速开户","快速开户--主页","快速开户--主页");
		linearpz = (LinearLayout) view.findViewById(R.id.linearpz);
		textView_suoqu = (TextView) view.findViewById(R.id.textView_suoqu);
		linearpz.setOnClickListener(this);
		textView_suoqu.setOnClickListener(this);
		radio_button0 = (RadioButton) view.findViewById(R.id.radio_button0);
		radio_button0.setBackgroundResource(R.drawable.kskh_btn_tools_ready1);
    }
    public void backButtonAction(View v) {
    	ExitApplication.getInstance().back(0);
    }
    @Override
    public void onBackPressed() {
    	// back(0) runs first, then the superclass back handling.
    	ExitApplication.getInstance().back(0);
    	super.onBackPressed();
    }
    public void nextStepAction(View v) {
		ExitApplication.getInstance().startActivity(this, Kskh_introductionsActivity.class);
    }
    public void kskh_index_shape1(View v){
    	HashMap<String, String> hasmap = new HashMap<String, String>();
    	hasmap.put("kskh_index", "1");
    	ExitApplication.getInstance().startActivity(this, Kskh_showsampleActivity.class,hasmap);
	}
    public void kskh_index_shape2(View v){
    	HashMap<String, String> hasmap = new HashMap<String, String>();
    	hasmap.put("kskh_index", "2");
    	ExitApplication.getInstance().startActivity(this, Kskh_showsampleActivity.class,hasmap);
	}
	public void kskh_index_shape3(View v){
    	HashMap<String, String> hasmap = new HashMap<String, String>();
    	hasmap.put("kskh_index", "3");
    	ExitApplication.getInstance().startActivity(this, Kskh_showsampleActivity.class,hasmap);
	}

	@Override
	public void onClick(View v) {
		// Only textView_suoqu and linearpz get this listener. A LinearLayout is not a TextView, so
		// the two branches cannot overlap. A RadioButton is a TextView, though, so it would take
		// the first branch if it were ever given this listener.
		if(v instanceof TextView){
			//索取委托书：提示拨打服务电话
			new AlertDialog.Builder(this).setMessage("请拨打服务电话400-000-0000，"
					+ "向客服人员索取委托书信息！").setPositiveButton("呼叫",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.cancel();
							// ACTION_CALL places the call at once instead of opening the dialer,
							// and Android requires the CALL_PHONE permission for it.
							Intent intent = new Intent(
									Intent.ACTION_CALL,
									Uri.parse("tel:4000000000"));
							startActivity(intent);
						}
					}).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.cancel();
						}
					}).show();
		}else if(v instanceof  LinearLayout){
			HashMap<String, String> hasmap = new HashMap<String, String>();
			// The value 4 marks the sample opened from linearpz; values 1 to 3 come from the
			// kskh_index_shape methods.
			hasmap.put("kskh_index", "4");
			ExitApplication.getInstance().startActivity(this, Kskh_showsampleActivity.class,hasmap);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the view references so they are not kept after the activity is destroyed.
		view = null;
		view = null;
		textView_suoqu = null;
		linearpz = null;
		radio_button0 = null;
		super.onDestroy();
	}
}
