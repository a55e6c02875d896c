/*
 * Collects a required ph value, optional lower and upper bounds for thickness, width and length
 * (per the dialog messages) and a qtsx text, checks them and opens the result list with them. For
 * each bound pair, both sides must be filled before the lower value is compared with the upper
 * one, both parsed as floats. The first failed check shows a dialog and stops the action.
 * Otherwise all eight strings are put in a map under the keys Lsdd_indexActivity reads back, and
 * that activity is started through ExitApplication.
 */
package com.valsalia.lsdd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

import java.util.HashMap;

public class Lsdd_filterActivity extends JQActivity {
	/**
	 * Bound in getView, which must run after setContentView; lsdd_WcButtonAction reads their text.
	 */
	private EditText editPh, editlhd, edithhd, editlkd, edithkd,
			editlcd, edithcd, editqtsx;
	/**
	 * Snapshot of the field texts, taken afresh on each press of the confirm button.
	 */
	private String ph, lhd, hhd, lkd, hkd,lcd, hcd, qtsx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);

		// Keeps the screen on and keeps the soft keyboard hidden when the screen opens.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		     WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.lsdd_filter);
		getView();
	}

	private void getView() {
		editPh = (EditText) findViewById(R.id.edit_lsdd_ph);
		editlhd = (EditText) findViewById(R.id.edit_lsdd_lhd);
		edithhd = (EditText) findViewById(R.id.edit_lsdd_hhd);
		editlkd = (EditText) findViewById(R.id.edit_lsdd_lkd);
		edithkd = (EditText) findViewById(R.id.edit_lsdd_hkd);
		editlcd = (EditText) findViewById(R.id.edit_lsdd_lcd);
		edithcd = (EditText) findViewById(R.id.edit_lsdd_hcd);
		editqtsx = (EditText) findViewById(R.id.edit_lsdd_qtsx);
	}

	public void lsdd_WcButtonAction(View v) {
		ph = editPh.getText().toString();
		lhd = editlhd.getText().toString();
		hhd = edithhd.getText().toString();
		lkd = editlkd.getText().toString();
		hkd = edithkd.getText().toString();
		lcd = editlcd.getText().toString();
		hcd = edithcd.getText().toString();
		qtsx = editqtsx.getText().toString();
		
		if (!"".equals(ph) == true) {
			// Example: lhd "5" with hhd "3" fails because 5 > 3. Equal bounds pass, and a pair
			// with either side empty is not checked at all.
			if (!"".equals(lhd) == true && !"".equals(hhd) == true) {
				if (Float.valueOf(lhd) > Float.valueOf(hhd) == true) {
					new AlertDialog.Builder(Lsdd_filterActivity.this)
							.setMessage("厚度输入有误，上线必须大于下限...！")
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int arg1) {
											dialog.dismiss();
										}
									}).show();
					return;
				}
			}
			if (!"".equals(lkd) == true && !"".equals(hkd) == true) {
				if (Float.valueOf(lkd) > Float.valueOf(hkd) == true) {
					new AlertDialog.Builder(Lsdd_filterActivity.this)
							.setMessage("宽度输入有误，上线必须大于下限...！")
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int arg1) {
											dialog.dismiss();
										}
									}).show();
					return;
				}
			}
			if (!"".equals(lcd) == true && !"".equals(hcd) == true) {
				if (Float.valueOf(lcd) > Float.valueOf(hcd) == true) {
					new AlertDialog.Builder(Lsdd_filterActivity.this)
							.setMessage("长度输入有误，上线必须大于下限...")
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int arg1) {
											dialog.dismiss();
										}
									}).show();
					return;
				}
			}
			// Unfilled fields are passed along as empty strings; the receiving activity
			// substitutes "" only for extras that are missing.
			HashMap<String,String>hasmap = new HashMap<String,String>();
			hasmap.put("ph", ph);
			hasmap.put("lhd", lhd);
			hasmap.put("hhd", hhd);
			hasmap.put("lkd", lkd);
			hasmap.put("hkd", hkd);
			hasmap.put("lcd", lcd);
			hasmap.put("hcd", hcd);
			hasmap.put("qtsx", qtsx);
	        ExitApplication.getInstance().startActivity(Lsdd_filterActivity.this, Lsdd_indexActivity.class,hasmap) ;
		} else {
			new AlertDialog.Builder(Lsdd_filterActivity.this)
					.setMessage("对不起，牌号不能为空！")
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int arg1) {
									dialog.dismiss();
								}
							}).show();
		}
	}
	
	public void lsdd_BackButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}
	/**
	 * Runs the same ExitApplication.back step as the back button, then the default handling.
	 */
	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}
}
