/*
 * Shows regional logistics quantities for one contract. onCreate binds the views and displays the
 * order number from the extras. testBusi then shows a non-cancellable dialog and sends a
 * QuYuWuLiuBusi request with companyCode, orderNum and tab_num. uiCallBack passes the parsed
 * ChuChangWuLiuPare to getData. getData closes the dialog and either shows an error toast or fills
 * two rows of stock, inbound and outbound amounts plus a cumulative processing total.
 */
package com.valsalia.logistics.hetong;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.DaoHangActivity;
import com.valsalia.logistics.req.QuYuWuLiuBusi;
import com.valsalia.logistics.resp.ChuChangWuLiuPare;
import com.valsalia.main.ExitApplication;

public class QuYuWuLiuActivity extends DaoHangActivity implements UiCallBack
{
	private ProgressDialog progressDialog;
	private DataBaseFactory db;
	private TextView quyu_kuc_text, quyu_rku_text, quyu_chuku_text;
	private TextView quyu_kuc_text2, quyu_rku_text2, quyu_chuku_text2;
	private TextView quyu_kuc_text3;
	private TextView zaitu_wuliu_hetong_num;
	private TextView biaoti_text;
	private Button biaoti_button_left;
	private DBHelper dbHelper;

	@Override
	protected void onResume()
	{
		super.onResume();
		dbHelper = DataBaseFactory.getInstance(this);
		// Logged on every resume, like the other contract screens.
		dbHelper.insertOperation("首页", "合同进度", "区域物流");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.quyuwuliu_activity);
		initView();
		testBusi();
	}

	private void initView()
	{
		quyu_kuc_text = (TextView) findViewById(R.id.quyu_kuc_text);
		quyu_rku_text = (TextView) findViewById(R.id.quyu_rku_text);
		quyu_chuku_text = (TextView) findViewById(R.id.quyu_chuku_text);
		quyu_kuc_text2 = (TextView) findViewById(R.id.quyu_kuc_text2);
		quyu_rku_text2 = (TextView) findViewById(R.id.quyu_rku_text2);
		quyu_chuku_text2 = (TextView) findViewById(R.id.quyu_chuku_text2);
		quyu_kuc_text3 = (TextView) findViewById(R.id.quyu_kuc_text3);
		zaitu_wuliu_hetong_num = (TextView) findViewById(R.id.zaitu_wuliu_hetong_num);
		// Appending "" makes a missing orderNum show as the text null instead of passing null to
		// setText.
		zaitu_wuliu_hetong_num.setText(getIntent().getExtras().getString(
				"orderNum")
				+ "");

		biaoti_button_left = (Button) findViewById(R.id.biaoti_button_left);
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		biaoti_button_left.setVisibility(View.VISIBLE);
		biaoti_text.setText("区域物流");
	}

	private void testBusi()
	{
		// The dialog is not cancellable. getData or onDestroy dismisses it, so it stays up until a
		// QuYuWuLiuBusi response arrives.
		progressDialog = ProgressDialog.show(this, null, "正在加载数据！", true,false);
		QuYuWuLiuBusi busi = new QuYuWuLiuBusi(this, this);
		busi.companyCode = getIntent().getExtras().getString("companyCode");
		// Both values come from the same extras that initView reads, so the request and the header
		// show the same order number.
		busi.orderNum = getIntent().getExtras().getString("orderNum");
		busi.tab_num = 4;

		busi.iExecute();
	}

	public void getData(ChuChangWuLiuPare parse)
	{
		// Dismissed before the branch, so the dialog closes for error and success alike.
		progressDialog.dismiss();
		// Only status "1" fills the view. A null commonData and any other status produce the same
		// toast.
		if (parse.commonData == null)
		{
			CustomMessageShow.getInst().showLongToast(this,
					"服务器无数据返回或者网络异常,请检查！");
		} else if (!parse.commonData.status.equals("1"))
		{
			CustomMessageShow.getInst().showLongToast(this,
					"服务器无数据返回或者网络异常,请检查！");
		} else
		{
			// The first row uses the d-prefixed fields and the second row qCurwhWt and the trade-prefixed ones.
			quyu_kuc_text.setText("库存量：" + parse.commonData.data.dCurwhWt);
			quyu_rku_text.setText("入库量："
					+ parse.commonData.data.depositPutinStack);
			quyu_chuku_text.setText("出库量："
					+ parse.commonData.data.depositPutoutStack);
			quyu_kuc_text2.setText("库存量：" + parse.commonData.data.qCurwhWt);
			quyu_rku_text2.setText("入库量：" + parse.commonData.data.tradePutinStack);
			quyu_chuku_text2.setText("出库量：" + parse.commonData.data.tradePutoutStack);
			// Each value is shown after its label, so a value of 120 reads 累计加工量：120.
			quyu_kuc_text3.setText("累计加工量：" + parse.commonData.data.tradeMachiningStack);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Closes a still-pending dialog so its window does not outlive the activity.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	public void leftAction(View v)
	{
		ExitApplication.getInstance().back(this);
	}

	@Override
	public void uiCallBack(BaseBusi obj)
	{
		// Results from any other busi type are ignored, and the dialog stays up for them.
		if (obj instanceof QuYuWuLiuBusi)
		{
			QuYuWuLiuBusi busi = (QuYuWuLiuBusi) obj;
			// The cast requires this request's struct to be a ChuChangWuLiuPare. Any other type
			// throws ClassCastException here.
			ChuChangWuLiuPare ds = (ChuChangWuLiuPare) busi.getBaseStruct();
			getData(ds);
		}
	}
}
