/*
 * Invoice-type picker: two radio buttons map to 标准 or 按合约 in result, and the finish button returns
 * that text under the key result with RESULT_OK to the activity that started this one for a
 * result.
 */
package com.valsalia.xhjy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

/*
 * 采途发票信息
 */
public class FaPiaoInfoActivity extends JQActivity {

	private RadioGroup radiogroup_one;
	private RadioButton biaozhun_radiobutton_one;
	private RadioButton biaozhun_radiobutton_two;
	/**
	 * Matches the button checked in onCreate, so finishing without a change returns 标准.
	 */
	private String result = "标准";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.caitu_fapiao_info);

		radiogroup_one = (RadioGroup) findViewById(R.id.radiogroup_one);
		biaozhun_radiobutton_one = (RadioButton) findViewById(R.id.biaozhun_radiobutton_one);
		biaozhun_radiobutton_two = (RadioButton) findViewById(R.id.biaozhun_radiobutton_two);

		// Checked before the listener is attached, so the listener does not run for this first
		// check; result already holds the same value.
		radiogroup_one.check(biaozhun_radiobutton_one.getId());
		radiogroup_one
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.biaozhun_radiobutton_one) {
							result = "标准";
						}
						if (checkedId == R.id.biaozhun_radiobutton_two) {
							result = "按合约";
						}
					}
				});
	}

	public void xhjy_choose_finish_ButtonAction(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("result", result);
		Intent intent = new Intent(FaPiaoInfoActivity.this,
				AddCTPactActivity.class);
		intent.putExtras(bundle);
		// setResult must come before finish so the caller's onActivityResult gets the choice.
		setResult(RESULT_OK, intent);
		this.finish();
	}

	public void xhjy_choose_back_ButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}

}
