/*
 * Shows one business reminder's type, content and date, all taken from the launching intent's
 * extras, and then sends a read request for it to the server. onCreate fills the three text views
 * and then calls testBusi, which passes the intent's sendIndex and segno to a YwDetailsBusi and
 * runs it with this activity as the callback. When the parsed YwNoticeParse comes back with the
 * expected success message, a "y" read flag is stored in the shared ObjectStores.
 */
package com.valsalia.ywtx;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;

public class YwDetails extends JQActivity implements UiCallBack {
	private TextView ywType, ywContent, ywDate;
	private String segno, sendIndex;
	// db
	private DBHelper dbHelper;
	private DataBaseFactory db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yw_details);
		
		ExitApplication.getInstance().addActivity(this);
		dbHelper = DataBaseFactory.getInstance(this);
		// Calls insertOperation with two fixed labels and an empty third argument each time the
		// screen is created.
		dbHelper.insertOperation("业务提醒", "详细信息", "");
		ywType = (TextView) this.findViewById(R.id.type);
		ywContent = (TextView) this.findViewById(R.id.content);
		ywDate = (TextView) this.findViewById(R.id.date);
		
		// Kept as fields rather than locals because testBusi reads them after onCreate has
		// finished with the extras.
		sendIndex=getIntent().getStringExtra("sendIndex");
		segno=getIntent().getStringExtra("segno");
		String type=getIntent().getStringExtra("type");
		String content=getIntent().getStringExtra("content");
		String date=getIntent().getStringExtra("date");
		ywType.setText(type);
		ywContent.setText(content);
		ywDate.setText(date);
		// Must come after the two fields above are assigned, since the request copies them.
		testBusi();
	}

	
	private void testBusi() {
		YwDetailsBusi ywDetailsBusi = new YwDetailsBusi(this, this);
		// These replace the request's defaults. A missing segno extra replaces the default "00107"
		// with null.
		ywDetailsBusi.sendIndex=sendIndex;
		ywDetailsBusi.segno = segno;
		ywDetailsBusi.iExecute();
	}
	
	// 返回按钮
	public void backButtonAction(View v) {
		ExitApplication.getInstance().back(0);
	}

	@Override
	public void uiCallBack(BaseBusi busi) {
		// Results from any other BaseBusi are ignored.
		if (busi instanceof YwDetailsBusi) {
			YwNoticeParse ds = (YwNoticeParse) busi.getBaseStruct();
			updateYwNoticeList(ds);
		}

	}


	// Marks the notice as read once the server confirms the read
	private void updateYwNoticeList(YwNoticeParse ds) {

		// The flag is set only on an exact match of this server message. Any other message leaves
		// ObjectStores unchanged.
		if (ds.commonData.msg.equals("读取成功！")) {
			String index_readFlag="y";
			ObjectStores.getInst().putObject("index_readFlag", index_readFlag);
		} 

	
	}
}
