/*
 * Shows the customer's logistics figures for the saved period and links to the logistics screens.
 * onCreate stores any userNum extra, fills the views from savaData and calls testBusi. testBusi
 * shows a progress dialog that cannot be cancelled and runs NoticeBusi with the saved search_start
 * and search_end. The reply comes back through uiCallBack to getData, which closes the dialog,
 * stops unless status is "1" with data, and fills only the blocks present. It saves the user name
 * to savaData and the four cycle periods to wuliu. queryAction saves the typed period first and
 * then loads again.
 */
package com.valsalia.logistics;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.logistics.hetong.HeTongActivity;
import com.valsalia.logistics.req.NoticeBusi;
import com.valsalia.logistics.resp.NoticeParse;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 物流首页: the customer's figures for the chosen period (delivery period "yyyy-MM" to "yyyy-MM",
 * empty = all), and the ways into the logistics screens. It keeps what the other screens read:
 * preferences "savaData" (finUserNum, search_start, search_end, chineseUserName) and "wuliu" (the
 * four periods of the logistics-cycle summary).
 */
public class MainActivitys extends DaoHangActivity implements UiCallBack {

	private TextView biaoti_text, main_gongsi_text;
	private Button biaoti_button_left, biaoti_button_reight;
	private EditText main_qishi_edit, main_zhongzhi_edit;
	private TextView tishi_wuliu_out_text, tishi_wuliu_into_text, tishi_xiangxi_text, tishi_kucun_text,
			tishi_shouchang_text, tishi_xiaotishi;
	private SharedPreferences saving;
	private ProgressDialog progressDialog;
	/** Stock of the customer by settle date, for the stock-trend chart. */
	private ArrayList<HashMap<String, String>> userInvList;

	@Override
	protected void onResume() {
		super.onResume();
		DataBaseFactory.getInstance(this).insertOperation("首页", "首页", "首页");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_main);
		saving = getSharedPreferences("savaData", Context.MODE_PRIVATE);
		// The permission check hands on the customer number; the bottom bar's home button does not,
		// and then the one kept from before stays.
		String userNum = getIntent().getStringExtra("userNum");
		if (userNum != null) {
			saving.edit().putString("finUserNum", userNum).commit();
		}
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		biaoti_text.setText("物流服务");
		biaoti_button_left = (Button) findViewById(R.id.biaoti_button_left);
		biaoti_button_left.setVisibility(View.VISIBLE);
		biaoti_button_reight = (Button) findViewById(R.id.biaoti_button_reight);
		biaoti_button_reight.setVisibility(View.VISIBLE);
		biaoti_button_reight.setBackgroundResource(R.drawable.btn_bg);
		biaoti_button_reight.setText("合同查询");
		main_gongsi_text = (TextView) findViewById(R.id.main_gongsi_text);
		// Shows the name saved from the last reply before the new load finishes.
		main_gongsi_text.setText(saving.getString("chineseUserName", ""));
		main_qishi_edit = (EditText) findViewById(R.id.main_qishi_edit);
		main_zhongzhi_edit = (EditText) findViewById(R.id.main_zhongzhi_edit);
		main_qishi_edit.setText(saving.getString("search_start", ""));
		main_zhongzhi_edit.setText(saving.getString("search_end", ""));
		tishi_wuliu_out_text = (TextView) findViewById(R.id.tishi_wuliu_out_text);
		tishi_wuliu_into_text = (TextView) findViewById(R.id.tishi_wuliu_into_text);
		tishi_xiangxi_text = (TextView) findViewById(R.id.tishi_xiangxi_text);
		tishi_kucun_text = (TextView) findViewById(R.id.tishi_kucun_text);
		tishi_shouchang_text = (TextView) findViewById(R.id.tishi_shouchang_text);
		tishi_xiaotishi = (TextView) findViewById(R.id.tishi_xiaotishi);
		((RadioGroup) findViewById(R.id.khfw_main_radio)).setOnCheckedChangeListener(this);
		testBusi();
	}

	private void testBusi() {
		// The dialog can't be cancelled by the user. It is closed in getData or onDestroy.
		progressDialog = ProgressDialog.show(this, null, "正在加载数据！", true, false);
		NoticeBusi busi = new NoticeBusi(this, this);
		// The saved period is sent, not the edit boxes, so typed text counts only after
		// queryAction has saved it.
		busi.search_start = saving.getString("search_start", "");
		busi.search_end = saving.getString("search_end", "");
		busi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		if (obj instanceof NoticeBusi) {
			getData((NoticeParse) obj.getBaseStruct());
		}
	}

	public void getData(NoticeParse parse) {
		// The dialog is closed before the checks, so it also goes away when the reply is rejected.
		// testBusi always creates it before the request, so it is not null here.
		progressDialog.dismiss();
		if (parse.commonData == null || !parse.commonData.status.equals("1") || parse.commonData.data == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
			return;
		}
		NoticeParse.NoticeAttribute data = parse.commonData.data;
		// Each block is optional. A missing block leaves the text from an earlier load on screen.
		if (data.userList != null) {
			saving.edit().putString("chineseUserName", data.userList.chineseUserName).commit();
			main_gongsi_text.setText(data.userList.chineseUserName);
		}
		if (data.userPeriodsList != null) {
			// All four periods are stored for the cycle screen, but only two are shown here.
			getSharedPreferences("wuliu", Context.MODE_PRIVATE).edit()
					.putString("outFactoryPeriods", data.userPeriodsList.outFactoryPeriods)
					.putString("onTheWayPeriods", data.userPeriodsList.onTheWayPeriods)
					.putString("planOutFactPeriods", data.userPeriodsList.planOutFactPeriods)
					.putString("planWayPeriods", data.userPeriodsList.planWayPeriods).commit();
			tishi_wuliu_out_text.setText("出厂物流周期：" + data.userPeriodsList.outFactoryPeriods + "天");
			tishi_wuliu_into_text.setText("在途物流周期：" + data.userPeriodsList.onTheWayPeriods + "天");
		}
		if (data.userDeliverWtList != null) {
			tishi_xiangxi_text.setText("订货量：" + data.userDeliverWtList.allOrderWt + "吨  交付量："
					+ data.userDeliverWtList.allDeliverWt + "吨");
		}
		if (data.orderExList != null) {
			tishi_xiaotishi.setText("本期新订单" + data.orderExList.neUnOrderCounts + "个，本期未执行"
					+ data.orderExList.oeUnOrderCounts + "个，逾期未执行" + data.orderExList.unOrderCounts + "个");
		}
		tishi_shouchang_text.setText("未查看订单：" + data.loginUserCOCount + "个");
		if (data.userInvList != null) {
			userInvList = data.userInvList.arrayList;
			if (!userInvList.isEmpty()) {
				// The last entry is taken as the current stock, so the list is read in settle-date
				// order. For three entries, index 2 is shown.
				tishi_kucun_text.setText("当前库存：" + userInvList.get(userInvList.size() - 1).get("invNetWeight") + "吨");
			}
		}
	}

	/** Keeps the period typed and loads the figures again. */
	public void queryAction(View v) {
		// Values are trimmed before saving, and an empty text means the whole span.
		saving.edit().putString("search_start", main_qishi_edit.getText().toString().trim())
				.putString("search_end", main_zhongzhi_edit.getText().toString().trim()).commit();
		testBusi();
	}

	/** 物流周期 */
	public void WuLiuZhuoQiAction(View v) {
		ExitApplication.getInstance().startActivity(this, WuLiuZhuoQiActivity.class);
	}

	/** 详细信息: the delivery ratio of the period. */
	public void XiangXiAction(View v) {
		Intent intent = new Intent(this, DetailInfoActivity.class);
		// The saved period is passed, so the detail screen matches the last completed query rather
		// than unsaved typing.
		intent.putExtra("main_qishi_date", saving.getString("search_start", ""));
		intent.putExtra("main_zhongzhi_date", saving.getString("search_end", ""));
		startActivity(intent);
	}

	/** 库存变化 */
	public void KuCunAction(View v) {
		Intent intent = new Intent(this, KuCunBianHuaActivity.class);
		// An empty list is sent before any data has loaded, so the chart screen always gets a
		// non-null extra.
		intent.putExtra("arraylist", userInvList == null ? new ArrayList<HashMap<String, String>>() : userInvList);
		startActivity(intent);
	}

	/** 我的收藏 */
	public void ShouChangAction(View v) {
		ExitApplication.getInstance().startActivity(this, MyShouChangActivtiy.class);
	}

	/** 合同查询 */
	public void reightAction(View v) {
		ExitApplication.getInstance().startActivity(this, HeTongActivity.class);
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// closed here first.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	public void leftAction(View v) {
		ExitApplication.getInstance().back(this);
	}
}
