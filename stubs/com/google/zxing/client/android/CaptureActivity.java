/*
 * Stand-in for the camera scanner of the zxing "Barcode Scanner" (com.google.zxing.client.android.CaptureActivity),
 * which can't be had here. A plain screen where the code is typed in place of a scan. Like the scanner
 * it hands the text on to the screen that prefs "scanType"/"scanTypeSave" names: "一维码" (bar code) →
 * the authenticity form, otherwise (QR) → the certificate check, with the Bundle extra "backIntent"
 * holding the String[] "backValue" whose first item is the text.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalia.fwyz.AuthenticityActivity;
import com.valsalia.zbs.Code_indexActivity;

public class CaptureActivity extends Activity {

	private EditText code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView label = new TextView(this);
		label.setText("请输入条码内容");
		layout.addView(label);
		code = new EditText(this);
		code.setId(android.R.id.edit);
		layout.addView(code);
		Button ok = new Button(this);
		ok.setId(android.R.id.button1);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handOn(code.getText().toString());
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}

	/** Hands the text on as a scan result, as the scanner does after decoding. */
	private void handOn(String text) {
		if (text.length() == 0) {
			return;
		}
		String scanType = getSharedPreferences("scanType", MODE_PRIVATE).getString("scanTypeSave", "");
		Intent intent = new Intent(this, "一维码".equals(scanType) ? AuthenticityActivity.class : Code_indexActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArray("backValue", new String[] { text });
		intent.putExtra("backIntent", bundle);
		startActivity(intent);
		finish();
	}
}
