/*
 * Collects contract, bundle, mark, net-weight and spec values for a product lookup, and lets the
 * bundle, spec and weight fields be filled by scanning with CaptureActivity. Each scan button
 * saves the typed contract and mark numbers to the private "scanType" preferences, together with
 * isText, which names the field the scan targets. When a "backIntent" bundle arrives, onCreate
 * writes the scanned text into that field and reloads the others from preferences.
 * screenButtonAction checks the required fields, splits the spec into three parts and starts
 * AuthentictityResultActivity, while the back button clears every saved value.
 */
package com.valsalia.fwyz;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.google.zxing.client.android.CaptureActivity;

public class AuthenticityActivity extends JQActivity {

	private EditText contractnum;
	private EditText Bunpacknum;
	private EditText marknum;
	private EditText netweight;
	private EditText normsnum;
	private Button button;

	// sharedPreferences本地化存储
	private SharedPreferences sp;

	// 合同号值
	private String contractstr;
	// 标记号值
	private String markstr;
	// 扫描值类型
	private String isText;
	// 获取传递的值
	private Bundle bundle = null;
	// 返回的二维码详细内容
	private String[] backValue;

	// 单重

	private String weightActive;
	// 合同号
	private String orderNum;
	// 捆包号
	private String packNum;
	// 标牌号
	private String shopSign;
	
	//厚度
	private String thick;
	//宽度
	private String width;
	//长度
	private String length;
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_price_fangwei_caxun);
		ExitApplication.getInstance().addActivity(this);
		// 隐藏底部按钮
		button = (Button) findViewById(R.id.new_price_fangwei_bottom_button);
		button.setVisibility(View.GONE);

		contractnum = (EditText) findViewById(R.id.new_fangwei_contractnumber_editext);
		// 录入数据自动转化为大写字母
		contractnum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			// On losing focus the text is replaced by its upper-case form, so "ab12" becomes
			// "AB12"; the bundle and mark fields below follow the same rule.
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!contractnum.hasFocus()) {
					contractnum.setText(contractnum.getText().toString().toUpperCase());
				}
			}
		});
		Bunpacknum = (EditText) findViewById(R.id.new_fangwei_balenumber_editext);
		// 录入数据自动转化为大写字母
		Bunpacknum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!Bunpacknum.hasFocus()) {
					Bunpacknum.setText(Bunpacknum.getText().toString().toUpperCase());
				}
			}
		});
		marknum = (EditText) findViewById(R.id.new_fangwei_marknumber_editext);
		// 录入数据自动转化为大写字母
		marknum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!marknum.hasFocus()) {
					marknum.setText(marknum.getText().toString().toUpperCase());
				}
			}
		});
		netweight = (EditText) findViewById(R.id.new_fangwei_netweight_editext);
		normsnum = (EditText) findViewById(R.id.new_fangwei_normsnumber_length_editext);

		// All form state that must survive the scan round trip lives here under the keys
		// contractstr, markstr, isText, Bunstr, normsstr and netweightstr.
		sp = getSharedPreferences("scanType", MODE_PRIVATE);
		contractnum.setText(sp.getString("contractstr", ""));
		marknum.setText(sp.getString("markstr", ""));
		// 获取Editor对象
		SharedPreferences.Editor editor = sp.edit();
		// Empty until a scan button has been pressed, and then no branch below matches.
		isText = sp.getString("isText", "");

		// -----------------获取传递的值-----------------//
		bundle = getIntent().getBundleExtra("backIntent");

		if (bundle != null) {

			// Only the first element is used, so the array must be non-null and hold at least one
			// entry.
			backValue = bundle.getStringArray("backValue");

			// 将回车替换成换行
			String showQrInfo = backValue[0].toString().replace("<br>", "\n").replace("#", "\n\n").replaceAll("/J", "*");

			// 扫描完成后的操作
			if (isText.equals("Bunpacknum")) {
				Bunpacknum.setText(showQrInfo);
				editor.putString("Bunstr", showQrInfo);
				normsnum.setText(sp.getString("normsstr", ""));
				netweight.setText(sp.getString("netweightstr", ""));
			} else if (isText.equals("normsnum")) {
				normsnum.setText(showQrInfo);
				editor.putString("normsstr", showQrInfo);
				Bunpacknum.setText(sp.getString("Bunstr", ""));
				netweight.setText(sp.getString("netweightstr", ""));
			} else if (isText.equals("netweightnum")) {
				netweight.setText(showQrInfo);
				editor.putString("netweightstr", showQrInfo);
				Bunpacknum.setText(sp.getString("Bunstr", ""));
				normsnum.setText(sp.getString("normsstr", ""));
			}
			editor.commit();
		}

		// -----------------点击返回上一界面--------------------------------

		// 捆包号不为空
		if (!sp.getString("Bunstr", "").equals("")) {
			Bunpacknum.setText(sp.getString("Bunstr", ""));
		}
		// 规格不为空
		if (!sp.getString("normsstr", "").equals("")) {

			normsnum.setText(sp.getString("normsstr", ""));
		}
		// 净重不为空
		if (!sp.getString("netweightstr", "").equals("")) {

			netweight.setText(sp.getString("netweightstr", ""));
		}

		// 合同号不为空
		if (!TextUtils.isEmpty(contractstr)) {

			contractnum.setText(sp.getString("contractstr", ""));
		}
		// 标记号不为空
		if (!TextUtils.isEmpty(markstr)) {
			marknum.setText(sp.getString("markstr", ""));
		}

	}

	// 捆包号按钮
	public void KunBaoHaoAction(View v) {
		// 获得Editor对象
		SharedPreferences.Editor editor = sp.edit();
		// 将isText传递给二维码
		editor.putString("isText", "Bunpacknum");
		// Saves the typed contract and mark numbers before leaving, because onCreate refills those
		// fields from preferences when it runs again. GuiGeAction and JinZhongAction do the same
		// with their own isText values.
		editor.putString("scanTypeSave", "一维码");
		contractstr = contractnum.getText().toString();
		editor.putString("contractstr", contractstr);
		markstr = marknum.getText().toString();
		editor.putString("markstr", markstr);
		editor.commit();
		ExitApplication.getInstance().startActivity(this, CaptureActivity.class);
	}

	// 规格按钮
	public void GuiGeAction(View v) {
		SharedPreferences.Editor editor = sp.edit();
		// 将isText传递给二维码
		editor.putString("isText", "normsnum");
		editor.putString("scanTypeSave", "一维码");
		contractstr = contractnum.getText().toString();
		editor.putString("contractstr", contractstr);
		markstr = marknum.getText().toString();
		editor.putString("markstr", markstr);
		editor.commit();
		ExitApplication.getInstance().startActivity(this, CaptureActivity.class);
	}

	// 净重按钮
	public void JinZhongAction(View v) {
		// 获取Editor对象
		SharedPreferences.Editor editor = sp.edit();
		// 将isText传递给二维码
		editor.putString("isText", "netweightnum");
		editor.putString("scanTypeSave", "一维码");
		contractstr = contractnum.getText().toString();
		editor.putString("contractstr", contractstr);
		markstr = marknum.getText().toString();
		editor.putString("markstr", markstr);
		editor.commit();
		ExitApplication.getInstance().startActivity(this, CaptureActivity.class);

	}

	// 查询按钮
	public void screenButtonAction(View v) {
		orderNum = contractnum.getText().toString();
		packNum = Bunpacknum.getText().toString();
		shopSign = marknum.getText().toString();
		weightActive = netweight.getText().toString();
		// split takes a regex, so '*' is escaped. "2*1000*3000" gives thick 2, width 1000 and
		// length 3000, while any other count of parts, such as "2*1000", sends all three empty.
		String[] norms = normsnum.getText().toString().split("\\*");
		if(norms.length == 3) {
			thick=norms[0];
			width=norms[1];
			length=norms[2];
		}else {
			thick="";
			width="";
			length="";
		}
		
	
		// Only the contract and bundle numbers are required; mark, weight and spec may be sent
		// empty.
		if (TextUtils.isEmpty(orderNum)) {
			AlartDlogDamo("合同号不能为空！");
			return;
		} else if (TextUtils.isEmpty(packNum)) {
			AlartDlogDamo("捆包号不能为空！");
			return;
		}
		else {
			Intent intent=new Intent(this,AuthentictityResultActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("orderNum", orderNum);
			bundle.putString("packNum", packNum);
			bundle.putString("shopSign", shopSign);
			bundle.putString("weightActive", weightActive);
			bundle.putString("thickProduct", thick);
			bundle.putString("widthProduct", width);
			bundle.putString("lengthProduct", length);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}
	
	
	private void AlartDlogDamo(String str){
		AlertDialog.Builder dialog=new AlertDialog.Builder(this);
		dialog.setMessage(str);
		dialog.setNegativeButton("确定", null).show();
	}

	// 返回按钮
	public void backButtonAction(View v) {
		SharedPreferences.Editor editor = sp.edit();
		// Removes every key in scanType, including the contract and mark numbers, so the next
		// visit starts with an empty form.
		editor.clear();
		editor.commit();
		ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
	}

}
