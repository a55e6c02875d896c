/*
 * Shows the text from a QR scan and lets the user validate it online or scan again. onCreate reads
 * the scan result from the backIntent bundle and displays a readable form of it. It also stores a
 * compacted form under "content" in the check_content SharedPreferences. checkButtonAction reads
 * that stored value back and sends it through CodeBuSi. uiCallBack receives the reply and shows
 * its message in a dialog.
 */
package com.valsalia.zbs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.R;
import com.valsalia.common.CodeFilter;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;
import com.google.zxing.client.android.CaptureActivity;

public class Code_indexActivity extends JQActivity implements UiCallBack {
	
	private DBHelper dbHelper;
	private DataBaseFactory db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.code);
		dbHelper = DataBaseFactory.getInstance(this);
		// Logs the opening of this screen through DBHelper.insertOperation.
		dbHelper.insertOperation("质保书二维码","二维码扫描","二维码扫描");
		
		Button btn = (Button)findViewById(R.id.button);
		TextView content = (TextView)findViewById(R.id.textcontent);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("backIntent");
		// The launching intent must carry a backIntent bundle whose backValue array has at least
		// one element; otherwise these lines throw.
		String[] backValue = bundle.getStringArray("backValue");
		// Display form: "a,<br>b#c" shows as a, newline, b, blank line, c. Submitted form below:
		// ",<br>" becomes ",|" and other <br> tags are dropped, so the same input becomes
		// "a,|b#c".
		String showQrInfo = backValue[0].toString().replace("<br>", "\n").replace("#", "\n\n");
		String qrInfo = backValue[0].toString().replace(",<br>", ",|").replace("<br>", "");
		SharedPreferences sp = getSharedPreferences("check_content", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// commit() writes synchronously, so the value is stored before the screen continues and
		// checkButtonAction later reads this exact string.
		editor.putString("content", qrInfo);
		editor.commit();
		content.setText(showQrInfo);
		
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent();
				
				in.setClass(Code_indexActivity.this, CaptureActivity.class);
				
				startActivity(in);
				finish();
				
			}
		});
		
	}
	
	
	public void backButtonAction (View v) {
		ExitApplication.getInstance().back(this);
	}
	
	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}
	
	//在线验证
	public void checkButtonAction(View v){
		dbHelper.insertOperation("质保书二维码","在线验证","在线验证");
		CodeBuSi codeBuSi = new CodeBuSi(this,this);
		SharedPreferences sp = getSharedPreferences("check_content", Context.MODE_PRIVATE);
		// Falls back to an empty string if nothing was stored, and CodeBuSi then sends an empty
		// qrInfo.
		String content = sp.getString("content", "");
		codeBuSi.content = content;
		codeBuSi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		// Only CodeBuSi results are handled; any other BaseBusi passed in is ignored.
		if (obj instanceof CodeBuSi) {
			CodeBuSi busi = (CodeBuSi)obj;
			CodeParse ds = (CodeParse)busi.getBaseStruct();
			updateCodeList(ds);
		}
	}
	

	private void updateCodeList(CodeParse codeParse) {
		CodeRow sr = new CodeRow();
		// No dialog appears when commonData is null. Otherwise msg passes through
		// CodeFilter.sToUtf before being shown.
		if (codeParse.commonData!=null) {
			CodeFilter code = new CodeFilter();
			sr.message= code.sToUtf(codeParse.commonData.msg);
			new AlertDialog.Builder(this)
			.setTitle("验证信息")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setMessage(sr.message)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					 dialog.cancel();
				}
			}).create().show();
		}
	}
	
	class CodeRow {
		public String message;
	}
}
