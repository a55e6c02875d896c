/*
 * Lets the user search contract cycles by either a sales contract number or a mill resource
 * number, and opens the results screen for the one that was filled in. Focus listeners keep the
 * two fields from both holding text. The right title button checks the fields and picks a label
 * for the filled one. It saves the label and value to preferences and sends the same pair as
 * extras to HeTongZhuoQiActivity.
 */
package com.valsalia.logistics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.main.ExitApplication;

public class HeTongZhouQiShaiXuanActivity extends DaoHangActivity {

    private Button button1, button2;
    /**
     * hetong_edit holds the sales contract number and ziyuan_edit the mill resource number;
     * reightAction reads both.
     */
    private EditText hetong_edit, ziyuan_edit;
    private TextView biaoti_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.hetong_zhouqi_shaixuan);

        hetong_edit = (EditText) this.findViewById(R.id.hetong_edit);
        ziyuan_edit = (EditText) this.findViewById(R.id.ziyuan_edit);


        button1 = (Button) this.findViewById(R.id.biaoti_button_left);
        button2 = (Button) this.findViewById(R.id.biaoti_button_reight);
        button2.setBackgroundResource(R.drawable.button_wangcheng_selextor);
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);

        biaoti_text = (TextView) this.findViewById(R.id.biaoti_text);

        biaoti_text.setText("合同周期");

        // Only one search field may hold a value at a time
        hetong_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Clearing happens only when a field gains focus, so leaving a field keeps its
                // text until the other field is entered.
                if (hasFocus) {
                    ziyuan_edit.setText("");
                }
            }
        });

        ziyuan_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hetong_edit.setText("");
                }
            }
        });

    }

    public void leftAction(View v) {
        // Hands the back navigation to ExitApplication, which also tracked this activity in
        // onCreate.
        ExitApplication.getInstance().back(this);
    }

    public void reightAction(View v) {
        String edit1 = hetong_edit.getText().toString();
        String edit2 = ziyuan_edit.getText().toString();
        String sosdata = "";
        String sosdataval = "";

        // Blank fields show a prompt dialog and start nothing.
        if (TextUtils.isEmpty(edit1) && TextUtils.isEmpty(edit2)) {
            AlertDialog.Builder builer = new AlertDialog.Builder(this);
            builer.setTitle("提示");
            builer.setMessage("请输入要查询的信息");
            builer.setNegativeButton("确定", null);
            builer.create().show();
        } else {

            // Exactly one of these two branches runs when one field is empty. If both held text,
            // neither would run and sosdata and sosdataval would stay "".
            if (TextUtils.isEmpty(edit1)) {
                sosdata = "钢厂资源号";
                sosdataval = edit2;
            }


            if (TextUtils.isEmpty(edit2)) {
                sosdata = "销售合同号";
                sosdataval = edit1;
            }


            // commit writes synchronously, so the saved pair is on disk before the results screen
            // starts.
            SharedPreferences preferences = this.getSharedPreferences(
                    "hetongzhouqishaixuan", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("sosdata", sosdata);
            editor.putString("sosdataval", sosdataval);

            editor.commit();

            // HeTongZhuoQiActivity reads these two extras in testBusi and upper-cases the value
            // before sending it.
            Bundle bundle = new Bundle();
            bundle.putString("sosdata", sosdata);
            bundle.putString("sosdataval", sosdataval);

            Intent intent = new Intent(this, HeTongZhuoQiActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
