/*
 * Shows the details of one contract. onCreate binds the title and twelve detail views, then
 * testBusi shows a blocking progress dialog and sends a HeTongInfoBusi request. The request
 * carries orderNum and companyCode from the intent extras. The response arrives in uiCallBack,
 * which passes the parsed HeTongInfoPare to getData. getData closes the dialog and either shows an
 * error toast or fills every field. onResume logs the visit, and onDestroy closes the dialog if it
 * is still showing.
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
import com.valsalia.logistics.req.HeTongInfoBusi;
import com.valsalia.logistics.resp.HeTongInfoPare;
import com.valsalia.main.ExitApplication;

public class HeTongInfoActivity extends DaoHangActivity implements UiCallBack
{
	private ProgressDialog progressDialog;
	private DataBaseFactory db;
	private TextView hetong_info_dinghuo;
	private TextView hetong_info_dinghuoliang;
	private TextView hetong_info_yunshu;
	private TextView hetong_info_weituo;
	private TextView hetong_info_yicheng;
	private TextView hetong_info_shouhuo;
	private TextView hetong_info_zhuantai;
	private TextView hetong_info_paihao;
	private TextView hetong_info_guige;
	private TextView hetong_info_zhixiao;
	private TextView hetong_info_zuizhong;
	private TextView hetong_info_lianxi;
	private TextView biaoti_text;
	private Button biaoti_button_left;
	private DBHelper dbHelper;

	@Override
	protected void onResume()
	{
		super.onResume();
		dbHelper = DataBaseFactory.getInstance(this);
		// Runs on every resume, so each return to this screen is logged.
		dbHelper.insertOperation("首页", "合同进度", "合同信息");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.hetong_info_activity);
		initView();
		// The request starts only after initView, because getData writes into the views that
		// initView finds.
		testBusi();
	}

	private void initView()
	{
		hetong_info_zhuantai = (TextView) findViewById(R.id.hetong_info_zhuantai);
		hetong_info_paihao = (TextView) findViewById(R.id.hetong_info_paihao);
		hetong_info_guige = (TextView) findViewById(R.id.hetong_info_guige);
		hetong_info_dinghuo = (TextView) findViewById(R.id.hetong_info_dinghuo);
		hetong_info_dinghuoliang = (TextView) findViewById(R.id.hetong_info_dinghuoliang);
		hetong_info_weituo = (TextView) findViewById(R.id.hetong_info_weituo);
		hetong_info_zhixiao = (TextView) findViewById(R.id.hetong_info_zhixiao);
		hetong_info_yunshu = (TextView) findViewById(R.id.hetong_info_yunshu);
		hetong_info_yicheng = (TextView) findViewById(R.id.hetong_info_yicheng);
		hetong_info_zuizhong = (TextView) findViewById(R.id.hetong_info_zuizhong);
		hetong_info_shouhuo = (TextView) findViewById(R.id.hetong_info_shouhuo);
		hetong_info_lianxi = (TextView) findViewById(R.id.hetong_info_lianxi);
		biaoti_button_left = (Button) findViewById(R.id.biaoti_button_left);
		biaoti_button_left.setVisibility(View.VISIBLE);
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		biaoti_text.setText("合同信息");
	}

	private void testBusi()
	{
		// The dialog cannot be cancelled by the user. It is dismissed in getData or when the
		// activity is destroyed, so every response has to reach getData or the screen stays blocked.
		progressDialog = ProgressDialog.show(this, null, "正在加载数据！", true,
				false);
		HeTongInfoBusi busi = new HeTongInfoBusi(this, this);
		// Bundle.getString returns null for a missing key, and that null is passed on to the
		// request unchanged.
		busi.orderNum = getIntent().getExtras().getString("orderNum");
		busi.companyCode = getIntent().getExtras()
				.getString("companyCode");
		busi.iExecute();
	}

	/**
	 * This activity is the UiCallBack for its own requests, so this method is where the response
	 * is handled.
	 */
	@Override
	public void uiCallBack(BaseBusi obj)
	{
		// Only HeTongInfoBusi results are handled. Any other BaseBusi passes through without
		// touching the views or the dialog.
		if (obj instanceof HeTongInfoBusi)
		{
			HeTongInfoBusi busi = (HeTongInfoBusi) obj;
			HeTongInfoPare ds = (HeTongInfoPare) busi.getBaseStruct();
			getData(ds);
		}
	}

	public void getData(HeTongInfoPare parse)
	{
		// The dialog is dismissed first, so it closes on every outcome of this method, whether
		// error or success.
		progressDialog.dismiss();

		// A missing commonData and a status other than "1" show the same message. Only status "1"
		// fills the views.
		if (parse.commonData == null)
		{
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
		} else if (!parse.commonData.status.equals("1"))
		{
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
		} else
		{

			hetong_info_zhuantai.setText(parse.commonData.data.orderStatusCode);
			hetong_info_paihao.setText(parse.commonData.data.shopsign);
			hetong_info_guige.setText(parse.commonData.data.sizeDesc);
			hetong_info_dinghuo.setText(parse.commonData.data.directUserName);
			// The unit is appended to the raw weight, so a value of 25.5 displays as 25.5吨.
			hetong_info_dinghuoliang.setText(parse.commonData.data.orderWt
					+ "吨");
			hetong_info_weituo.setText(parse.commonData.data.depositOrd);
			hetong_info_zhixiao.setText(parse.commonData.data.directContract);
			hetong_info_yunshu.setText(parse.commonData.data.trnpModeName);
			hetong_info_yicheng.setText(parse.commonData.data.deliveryPlaceNameDq);
			hetong_info_zuizhong.setText(parse.commonData.data.deliveryPlaceName);
			hetong_info_shouhuo.setText(parse.commonData.data.consigneeName);
			hetong_info_lianxi.setText(parse.commonData.data.consigneeTel);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Closing the dialog here keeps its window from outliving the activity when the user
		// leaves before a response arrives.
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
}
