/*
 * Confirmation screen that creates a contract from one cart entry. onCreate builds the screen,
 * then testBusi fetches the party list with PayCTFootModeBusi; that reply fills the name, address
 * and invoice fields and keeps the list and payment code. Child screens opened for a result return
 * text that replaces the payment/signing or invoice label. The finish button turns those labels
 * into codes and posts AddCTPactBusi; its reply is shown in a dialog whose button leaves the
 * screen. One ProgressDialog field serves both requests, and the intent extras gpls, zje and yjdh
 * must be present.
 */
package com.valsalia.xhjy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.common.caitubusi.AddCTPactBusi;
import com.valsalia.common.caitubusi.PayCTFootModeBusi;
import com.valsalia.common.parse.PayCTFootModeParse;
import com.valsalia.common.parse.ShoppingCartListParse;
import com.valsalia.main.ExitApplication;
import com.velnevik.common.ResultData;
import com.velnevik.ui.JQUICallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class AddCTPactActivity extends JQActivity {
	private TextView caitu_queren_dinghuoname;
	private TextView caitu_queren_zuizhongname;
	private TextView caitu_queren_shouhuoname;
	private TextView caitu_queren_dizhi;
	private TextView caitu_queren_szhifu;
	private TextView caitu_queren_fapiao;
	private TextView caitu_queren_biaozhun;
	private TextView caitu_queren_ziqu;
	private TextView caitu_queren_tihuo_fangshi;
	private ProgressDialog progressDialog;
	/**
	 * Party rows from the first reply: row 0 supplies the ordering and final-receiver name and id,
	 * and row 1 supplies the delivery unit id, address and invoice name. It stays null until that
	 * reply arrives, which the finish button checks.
	 */
	private ArrayList<HashMap<String, String>> arrayList;
	/**
	 * Copied from commonData.zffs and sent as fkfs.
	 */
	private String zff = ""; // 支付方式
	/**
	 * The defaults match the initial labels 标准 and 全款+纸质合同; all three are recomputed from the
	 * labels when the finish button is pressed.
	 */
	String kpfs = "10"; // 开票方式
	private String qyfss = "0";//签约方式
	private String jsfs = "0";//结算方式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//添加activity到list
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.caitu_add_hetong);
		// 调用封装的加载方法
		initView();
		testBusi();

	}

	private void initView() {
		caitu_queren_dinghuoname = (TextView) findViewById(R.id.caitu_queren_dinghuoname);
		caitu_queren_zuizhongname = (TextView) findViewById(R.id.caitu_queren_zuizhongname);
		caitu_queren_shouhuoname = (TextView) findViewById(R.id.caitu_queren_shouhuoname);
		caitu_queren_dizhi = (TextView) findViewById(R.id.caitu_queren_dizhi);
		caitu_queren_szhifu = (TextView) findViewById(R.id.caitu_queren_szhifu);
		caitu_queren_fapiao = (TextView) findViewById(R.id.caitu_queren_fapiao);
		caitu_queren_biaozhun = (TextView) findViewById(R.id.caitu_queren_biaozhun);
		caitu_queren_ziqu = (TextView) findViewById(R.id.caitu_queren_ziqu);
		caitu_queren_tihuo_fangshi = (TextView) findViewById(R.id.caitu_queren_tihuo_fangshi);
		// The finish button splits this label on '+', so any text placed here must keep that
		// two-part form.
		caitu_queren_szhifu.setText("全款+纸质合同");
		caitu_queren_biaozhun.setText("标准");
	}

	/**
	 * Handles the party-list reply; the parse type selects the AddCaiTuList overload that fills
	 * the fields.
	 */
	private JQUICallBack httpCallBack = new JQUICallBack() {
		@Override
		public void callBack(ResultData result) {
			System.out.println("result.getStringData()====>"
					+ result.getStringData());
			// 解析返回的result.getStringData()数据
			PayCTFootModeParse ds = PayCTFootModeParse.parse(result
					.getStringData());
			// 调用方法进行操作
			AddCaiTuList(ds);
		}
	};

	private void testBusi() {
		// The dialog cannot be cancelled. The callbacks or onDestroy dismiss it.
		progressDialog = ProgressDialog.show(this, null, "数据加载中", true, false);
		PayCTFootModeBusi busi = new PayCTFootModeBusi(this);
		busi.czy = (String) ObjectStores.getInst().getObject("czy");
		busi.hy = (String) ObjectStores.getInst().getObject("hy");
		// getExtras() returns null when the intent carries no extras, and this line then throws,
		// so the caller must pass gpls.
		busi.gpls = getIntent().getExtras().getString("gpls");
		busi.setHttpCallBack(httpCallBack);
		busi.iExecute();
	}

	/**
	 * Reads the static PayCTFootModeParse.commonData rather than the argument. A non-null result
	 * must hold at least two rows, because indexes 0 and 1 are both read.
	 */
	void AddCaiTuList(PayCTFootModeParse shParse) {
		progressDialog.dismiss();
		// 测试返回对象是否为空
		if (PayCTFootModeParse.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		} else if (PayCTFootModeParse.commonData != null) {
			arrayList = PayCTFootModeParse.commonData.arrayList;
			zff = PayCTFootModeParse.commonData.zffs;
			String id = arrayList.get(0).get("id");
			String name = arrayList.get(0).get("name");
			String name2 = arrayList.get(1).get("name");
			String addrdetail = arrayList.get(1).get("addrdetail");
			String contact = arrayList.get(0).get("contact");
			String tel = arrayList.get(0).get("tel");
			String type = arrayList.get(0).get("Type");
			String status = arrayList.get(0).get("zt");
			String isDefault = arrayList.get(0).get("Default");
			String isSelf = arrayList.get(0).get("IsSelf");

			// One name fills all three party fields.
			caitu_queren_dinghuoname.setText(name);
			caitu_queren_zuizhongname.setText(name);
			caitu_queren_shouhuoname.setText(name);
			caitu_queren_dizhi.setText(addrdetail);

			// The invoice field shows the name from row 1, not row 0.
			caitu_queren_fapiao.setText(name2);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			String result = data.getExtras().getString("result");// 得到新Activity
																	// 关闭后返回的数据
			Log.d("result", result);
			Log.d("resultCode", resultCode + "");
			Log.d("requestCode", requestCode + "");

			if (requestCode == 1) {
				// The returned text must stay in A+B form, since the finish button reads both
				// halves.
				caitu_queren_szhifu.setText(result);
			}
			if (requestCode == 2) {
				// Any text other than 标准 makes the finish button send kpfs 30.
				caitu_queren_biaozhun.setText(result);
			}

		} catch (Exception e) {
		}
	}

	public void DingHuoAction(View v) {
		ExitApplication.getInstance().startActivity(this,
				DingHuoInfoActivity.class);
	}

	public void ZhiFuACtion(View v) {
		Intent intent = new Intent(AddCTPactActivity.this,
				ZhiFuAndQianYueActivity.class);
		startActivityForResult(intent, 1);
	}

	public void FaPiaoAction(View v) {
		Intent intent = new Intent(AddCTPactActivity.this,
				FaPiaoInfoActivity.class);
		startActivityForResult(intent, 2);
	}

	public void TiHuoAction(View v) {
		ExitApplication.getInstance().startActivity(this,
				TiHuoFangShiActivity.class);
	}

	public void xhjy_choose_back_ButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}

	public void xhjy_choose_finish_ButtonAction(View v) {
		if (arrayList == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			return;
		}
		// The '+' is escaped because split takes a regex. For example, 全款+纸质合同 gives [全款, 纸质合同],
		// so jsfs becomes 0 and qyfss becomes 0. A label without '+' gives one element, and
		// dish[1] throws.
		String[] dish = caitu_queren_szhifu.getText().toString().split("\\+");

		if(caitu_queren_biaozhun.getText().toString().equals("标准")){
			kpfs = "10";
		}else{
			kpfs = "30";
		}
		
		// Only 全款 maps to 0; any other first half maps to 2.
		if(dish[0].equals("全款")){
			jsfs = "0";
		}else{
			jsfs = "2";
		}		
		// Only 纸质合同 maps to 0; any other second half maps to E.
		if(dish[1].equals("纸质合同")){
			qyfss = "0";
		}else {
			qyfss =  "E";
		}
		
		
		// The field is reassigned here. The earlier dialog was already dismissed in AddCaiTuList
		// before arrayList could be non-null.
		progressDialog = ProgressDialog.show(this, null, "数据加载中", true, false);
		AddCTPactBusi addCTPactBusi = new AddCTPactBusi(this);
		addCTPactBusi.czy = (String) ObjectStores.getInst().getObject("czy");
		addCTPactBusi.hy = (String) ObjectStores.getInst().getObject("hy");
		addCTPactBusi.gpls = getIntent().getExtras().getString("gpls");

		addCTPactBusi.qyfs = qyfss;// 签约方式
		addCTPactBusi.kpfs = kpfs;// 开票方式：10 标准；30 专票
		// The delivery mode is fixed to 1 and the pick-up mode is sent empty.
		addCTPactBusi.qpfs = "1";// 发货方式
		addCTPactBusi.jsfs = jsfs;// 结算方式
		addCTPactBusi.thfs = "";// 提货方式
		// Row 1 supplies the delivery unit and row 0 the final receiver, matching the fields
		// filled from the first reply.
		addCTPactBusi.shdwId = arrayList.get(1).get("id"); // 送货单位
		addCTPactBusi.zzdwId = arrayList.get(0).get("id"); // 最终收货单位
		addCTPactBusi.fkfs = zff; // 返回的zffs
		// The cart row that starts this screen hands on its total and bargaining number.
		addCTPactBusi.zje = getIntent().getExtras().getString("zje");
		addCTPactBusi.yjdh = getIntent().getExtras().getString("yjdh");
		addCTPactBusi.setHttpCallBack(httpCallBack2);
		addCTPactBusi.iExecute();

	}

	/**
	 * Dismisses the dialog itself, because the AddCaiTuList overload it calls does not.
	 */
	private JQUICallBack httpCallBack2 = new JQUICallBack() {
		@Override
		public void callBack(ResultData result) {
			progressDialog.dismiss();
			System.out.println("result.getStringData()====>"
					+ result.getStringData());
			// 解析返回的result.getStringData()数据
			ShoppingCartListParse ds = ShoppingCartListParse.parse(result
					.getStringData());
			// 调用方法进行操作
			AddCaiTuList(ds);
		}
	};

	void AddCaiTuList(ShoppingCartListParse searchParse) {
		// Reads the static ShoppingCartListParse.commonData. Both branches show the message with
		// an OK button that leaves the screen; only the test for 成功 separates them.
		String msg = ShoppingCartListParse.commonData.msg;
		if (msg.contains("成功")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(AddCTPactActivity.this);
			builder.setMessage(msg);
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							ExitApplication.getInstance().back(
									AddCTPactActivity.this);

						}
					}).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(AddCTPactActivity.this);
			builder.setMessage(msg);
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ExitApplication.getInstance().back(
									AddCTPactActivity.this);
						}
					}).show();
		}

	}

	@Override
	protected void onDestroy() {
		// Dismisses a dialog still showing, for example when the screen closes before a reply
		// arrives.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
