/*
 * Lets the user pick a payment type and a contract-signing type from two radio groups, then
 * returns the pair to the caller as one string result. Each group's listener rewrites its own
 * field when the checked button changes. The finish button puts both fields into a "result" extra
 * and ends with RESULT_OK; the back button leaves through ExitApplication without setting a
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

/**
 * 支付方式以及合同签约方式选择
 *
 */
public class ZhiFuAndQianYueActivity extends JQActivity {

    /**
     * These defaults match the buttons initView checks first, so finishing without any change
     * returns "全款+纸质合同".
     */
    private String paymentType = "全款";
    private String contractType = "纸质合同";
    private RadioGroup radiogroup_one;
    private RadioGroup radiogroup_two;
    private RadioButton fukuan_radiobutton_one;
    private RadioButton fukuan_radiobutton_two;
    private RadioButton qianyue_radiobutton_one;
    private RadioButton qianyue_radiobutton_two;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.zhifu_qianyue);
		// The views must be looked up before the listeners are attached, because they dereference
		// the group fields.
		initView();
		 radiogroup_one.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	        	
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// An ID other than the two known buttons leaves paymentType unchanged.
					if(checkedId==R.id.fukuan_radiobutton_one){
						paymentType="全款";
					}
					if(checkedId==R.id.fukuan_radiobutton_two){
						paymentType="定金";
					}
				}
	        });
		 
		 
		 radiogroup_two.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	        	
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(checkedId==R.id.qianyue_radiobutton_one){
						contractType="纸质合同";
					}
					if(checkedId==R.id.qianyue_radiobutton_two){
						contractType="电子合同";
					}
				}
	        });
	}
    private void initView() {
        radiogroup_one = ((RadioGroup) findViewById(R.id.radiogroup_one));
        radiogroup_two = ((RadioGroup) findViewById(R.id.radiogroup_two));
        fukuan_radiobutton_one = ((RadioButton) findViewById(R.id.fukuan_radiobutton_one));
        fukuan_radiobutton_two = ((RadioButton) findViewById(R.id.fukuan_radiobutton_two));
        qianyue_radiobutton_one = ((RadioButton) findViewById(R.id.qianyue_radiobutton_one));
        qianyue_radiobutton_two = ((RadioButton) findViewById(R.id.qianyue_radiobutton_two));
        // These checks happen before the listeners are attached, so they do not run the listener
        // code; the field defaults supply the same values.
        radiogroup_one.check(fukuan_radiobutton_one.getId());
        radiogroup_two.check(qianyue_radiobutton_one.getId());
    }
	/**
	 * 支付方式以及签约的完成按钮，返回选择结果
	 * @param v
	 */
	public void xhjy_choose_finish_ButtonAction(View v){
        Bundle bundle=new Bundle();
        // The two choices are joined with "+". For example, choosing the second payment button and
        // the first contract button gives "定金+纸质合同".
        bundle.putString("result", paymentType+"+"+contractType);
        Intent intent = new Intent(this, AddCTPactActivity.class);  
        intent.putExtras(bundle);
        // The intent only carries the extras back to the screen that started this one for a
        // result; setResult does not start AddCTPactActivity.
        setResult(RESULT_OK, intent);  
        finish(); 
	}
	public void xhjy_choose_back_ButtonAction(View v){
		// Leaves without calling setResult here.
		ExitApplication.getInstance().back(this);
	}
}
