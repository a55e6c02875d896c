/*
 * Shows the logistics-cycle screen. It reads actual and planned out-of-factory and in-transit day
 * counts saved under the "wuliu" preferences, prints how far each actual figure sits from its
 * plan, and feeds both figures into two TXProgressBar views. All of this happens once in onCreate
 * from stored values. onResume logs a visit into the operation table each time the screen returns
 * to the front, and the three action methods hand navigation to ExitApplication.
 */
package com.valsalia.logistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.refreshview.TXProgressBar;
import com.valsalia.main.ExitApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 物流周期页面
 * 
 */
public class WuLiuZhuoQiActivity extends DaoHangActivity{
	
	private Button biaoti_button_left;
	private TextView biaoti_text;
	/**
	 * Preferences named "wuliu", the source of the four cycle values read in onCreate.
	 */
	private SharedPreferences preferences;
	private TXProgressBar bar1,bar2;
	private TextView wuliuzhuoqi_chuchang_right_text;
	private TextView wuliuzhuoqi_zaitu_right_text;
	private TextView wuliuzuoqi_gonsi_text;
	private DBHelper dbHelper;
	private DataBaseFactory db;

	@Override
	protected void onResume() {
		super.onResume();
		// Fetched on every resume, so each return to this screen adds one more operation record.
		dbHelper = DataBaseFactory.getInstance(this);
		//插入用户操作表
			dbHelper.insertOperation("首页", "物流周期", "物流周期");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with ExitApplication, whose back and startActivity calls the handlers below
		// rely on.
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.wuliuzuoqi_index_activity);
		preferences = getSharedPreferences("wuliu", Context.MODE_PRIVATE);
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		biaoti_text.setText("物流周期");
		biaoti_button_left = (Button) findViewById(R.id.biaoti_button_left);
		biaoti_button_left.setVisibility(View.VISIBLE);
		wuliuzuoqi_gonsi_text = (TextView) findViewById(R.id.wuliuzuoqi_gonsi_text);
		SharedPreferences prs = getSharedPreferences("savaData", Context.MODE_PRIVATE); 
		// The company name comes from the separate "savaData" preferences; an absent key shows an
		// empty label.
		wuliuzuoqi_gonsi_text.setText(prs.getString("chineseUserName", ""));//单位
		// The "0" default covers only a missing key; a key stored as an empty string still comes
		// back empty, hence the checks below.
		String outFactoryPeriods = preferences.getString("outFactoryPeriods", "0");
		String onTheWayPeriods = preferences.getString("onTheWayPeriods", "0");
		String planOutFactPeriods = preferences.getString("planOutFactPeriods", "0");
		String planWayPeriods = preferences.getString("planWayPeriods", "0");
		// Empty becomes "0" so Double.valueOf can parse it; any other stored value must already be
		// a decimal string for the parses below to succeed.
		if(outFactoryPeriods.equals("")){
			outFactoryPeriods="0";
		}
		if(onTheWayPeriods.equals("")){
			onTheWayPeriods="0";
		}
		if(planOutFactPeriods.equals("")){
			planOutFactPeriods="0";
		}
		if(planWayPeriods.equals("")){
			planWayPeriods="0";
		}
		// Actual minus plan in days. For example, actual 12 and plan 10 give 2.0, shown below as
		// "+2.0天", while actual 8 gives -2.0, shown as "-2.0天".
		Double reight1 = Double.valueOf(outFactoryPeriods)-Double.valueOf(planOutFactPeriods);
		Double reight2 = Double.valueOf(onTheWayPeriods)-Double.valueOf(planWayPeriods);
		bar1 = (TXProgressBar) findViewById(R.id.seekbar1);
		bar2 = (TXProgressBar) findViewById(R.id.seekbar2);
		wuliuzhuoqi_chuchang_right_text = (TextView) findViewById(R.id.wuliuzhuoqi_chuchang_right_text);
		wuliuzhuoqi_zaitu_right_text = (TextView) findViewById(R.id.wuliuzhuoqi_zaitu_right_text);
		// Negative gaps already carry their minus sign, so only zero and positive gaps get a "+"
		// prefix.
		if(reight1<0){
			wuliuzhuoqi_chuchang_right_text.setText(ww(reight1)+"天");
		}else{
			wuliuzhuoqi_chuchang_right_text.setText("+"+ww(reight1)+"天");
		}
		if(reight2<0){
			wuliuzhuoqi_zaitu_right_text.setText(ww(reight2)+"天");
		}else{
			wuliuzhuoqi_zaitu_right_text.setText("+"+ww(reight2)+"天");
		}
		Double outFactoryPeriods1 = Double.valueOf(outFactoryPeriods);
		Double onTheWayPeriods1 = Double.valueOf(onTheWayPeriods);
		Double planOutFactPeriods1 = Double.valueOf(planOutFactPeriods);
		Double planWayPeriods1 = Double.valueOf(planWayPeriods);
		Log.d("outFactoryPeriods1", outFactoryPeriods1+"");
		Log.d("onTheWayPeriods1", onTheWayPeriods1+"");
		Log.d("planOutFactPeriods1", planOutFactPeriods1+"");
		Log.d("planWayPeriods1", planWayPeriods1+"");
		// The bar maximum is 10% above the larger of actual and plan, rounded to one decimal,
		// which leaves headroom past the longer marker: plan 10 and actual 12 give
		// ww(13.200000000000001) = 13.2.
		if(outFactoryPeriods1<planOutFactPeriods1){
			bar1.setMax(ww(planOutFactPeriods1*1.1));
		}else{
			bar1.setMax(ww(outFactoryPeriods1*1.1));
		}
		if(onTheWayPeriods1<planWayPeriods1){
			bar2.setMax(ww(planWayPeriods1*1.1));
		}else{
			bar2.setMax(ww(onTheWayPeriods1*1.1));
		}
		// The planned figure goes into the first progress value and label, the actual figure into
		// the second; bar2 repeats this for the in-transit pair.
		bar1.setProgress(planOutFactPeriods1);
		bar1.setProgress2(outFactoryPeriods1);
		bar1.setJidutext(planOutFactPeriods1+"天");
		bar1.setJidutext2(outFactoryPeriods1+"天");
		bar2.setProgress(planWayPeriods1);
		bar2.setProgress2(onTheWayPeriods1);
		bar2.setJidutext(planWayPeriods1+"天");
		bar2.setJidutext2(onTheWayPeriods1+"天");
	}
	
	/***
	 * 将数字保留到小数点后一位
	 * 
	 * @param value
	 * @return
	 */
	public Double ww(Double value) {
		// Locale.US fixes '.' as the decimal separator, so the formatted text parses back with
		// Double.valueOf on any device locale. "#.#" keeps at most one decimal and drops a
		// trailing zero: 13.25 gives "13.2" under DecimalFormat's default half-even rounding, and
		// 3.0 gives "3".
		DecimalFormat formatter = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
		Double rounded = Double.valueOf(formatter.format(value));
		return rounded;
	}
	
	/**
	 * 合同周期
	 */
	public void HeTongAction(View v){
		// Opens the contract-cycle screen through ExitApplication.
		ExitApplication.getInstance().startActivity(WuLiuZhuoQiActivity.this, HeTongZhuoQiActivity.class);
	}
	
	/**
	 * 品种周期
	 */
	public void PingZhongAction(View v){
		// Opens the variety-cycle screen through ExitApplication.
		ExitApplication.getInstance().startActivity(WuLiuZhuoQiActivity.this, PinZhonZhuoQiActivity.class);
	}
	
	/**
	 * 返回
	 */
    public void leftAction(View v){
        // Leaves this screen through ExitApplication's back handling.
        ExitApplication.getInstance().back(WuLiuZhuoQiActivity.this);
    }

}
