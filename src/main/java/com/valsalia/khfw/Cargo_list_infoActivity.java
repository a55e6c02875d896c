/*
 * Shows the details of one cargo item and lists its packs. Header text views are filled from the
 * launching intent's extras. A Cargo_list_infoBusi request is sent with the warehouse code,
 * contract sub-item and resource number from that intent. When the reply reaches uiCallBack, each
 * returned row becomes an inflated row view appended to the CustomListView, numbered by a running
 * counter. A bottom RadioGroup moves to the other modules through ExitApplication, clearing the
 * contract filter first.
 */
package com.valsalia.khfw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomListView;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.BeanFactory;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.valsalia.xhjy.NoticeParse;

import java.util.ArrayList;

public class Cargo_list_infoActivity extends JQActivity implements UiCallBack,RadioGroup.OnCheckedChangeListener{

	private TextView carhth;
	private TextView carzyh;
	private TextView carpz;
	private TextView cargg;
	private TextView carjhq;
	private TextView carys;
	private TextView cargj;
	private TextView carph;
	private TextView carzt;
	private TextView carck;


	private CustomListView cargoList;
	/**
	 * Size of the row list in the latest reply; used only as the loop bound in updateCargo_list.
	 */
	private int rowsCount;
	private View view1;
	private View view2;
	private RadioGroup radioderGroup;
	private DBHelper dbHelper;
	/**
	 * Running row number for displayed rows; it is not reset between replies, so numbering
	 * continues across callbacks until onDestroy sets it back to 0.
	 */
	private int countNo = 0;
	private DataBaseFactory db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.khfw_cargo_list_info);
		// Registers this activity with ExitApplication, which the back handlers and the navigation
		// below rely on.
		ExitApplication.getInstance().addActivity(this);
		dbHelper=DataBaseFactory.getInstance(this);
		// Records an operation entry through DBHelper with this page's labels each time the
		// activity is created.
		dbHelper.insertOperation("货物查询", "货物详情","货物详情");
		// Views must be bound before the request starts, because uiCallBack appends rows to
		// cargoList.
		getView();
		testBusi();
	}

	private void getView() {
		carhth = (TextView) findViewById(R.id.cargo_hth);
		carzyh = (TextView) findViewById(R.id.cargo_zyh);
		carpz = (TextView) findViewById(R.id.cargo_pz);
		cargg = (TextView) findViewById(R.id.cargo_gg);
		carjhq = (TextView) findViewById(R.id.cargo_jhq);
		carys = (TextView) findViewById(R.id.cargo_ys);
		cargj = (TextView) findViewById(R.id.cargo_gj);
		carph = (TextView) findViewById(R.id.cargo_ph);
		carzt = (TextView) findViewById(R.id.cargo_zt);
		carck = (TextView) findViewById(R.id.cargo_ck);
		// 货物详情填写
		cargoList = (CustomListView)findViewById(R.id.khfw_cargorowslist);
		cargoList.setPageSize(110);
		RadioButton rb_cargo = (RadioButton) findViewById(R.id.radio_cargo);
		// The cargo button is checked before the listener is attached on the next lines, so this
		// initial check does not trigger onCheckedChanged and open CargoActivity.
		rb_cargo.setChecked(true);
		// RadioGroup 按钮的监听
		radioderGroup = (RadioGroup) findViewById(R.id.khfw_main_radio);
		radioderGroup.setOnCheckedChangeListener(this);

		carhth.setText(getIntent().getStringExtra("cargo_hth"));
		carzyh.setText(getIntent().getStringExtra("cargo_zyh"));
		carpz.setText(getIntent().getStringExtra("cargo_pz"));
		cargg.setText(getIntent().getStringExtra("cargo_gg"));
		carjhq.setText(getIntent().getStringExtra("cargo_jhq"));
		carys.setText(getIntent().getStringExtra("cargo_ys"));
		cargj.setText(getIntent().getStringExtra("cargo_gj"));
		carph.setText(getIntent().getStringExtra("cargo_ph"));
		System.out.println("状态："+getIntent().getStringExtra("cargo_zt"));
		carzt.setText(getIntent().getStringExtra("cargo_zt"));
		carck.setText(getIntent().getStringExtra("cargo_ck"));
		
		
	}

	private void testBusi() {
		// The progress dialog opened here is closed in uiCallBack when the reply arrives.
		CustomMessageShow.getInst().showProgressDialog(this);
		Cargo_list_infoBusi cargo_list_info = new Cargo_list_infoBusi(this,this);
		String htzxh = getIntent().getStringExtra("cargo_htzxh");
		String gczyh = getIntent().getStringExtra("cargo_zyh");
		// The resource extra must contain a colon; the part after the first colon is sent. For
		// example, 资源号:ABC splits into 资源号 and ABC, giving ABC, and a:b:c gives b. With no colon,
		// s[1] throws ArrayIndexOutOfBoundsException.
		String[] s = gczyh.split(":", -1);
		gczyh = s[1];
		String ckdm = getIntent().getStringExtra("cargo_ckId");
		// The warehouse id extra becomes provider and cargo_htzxh becomes contractSubId; both are
		// copied into the request JSON when it is prepared.
		cargo_list_info.provider = ckdm;
		cargo_list_info.contractSubId = htzxh;
		cargo_list_info.factoryProductId = gczyh;
		cargo_list_info.iExecute();
	}
	public void backButtonAction(View v){
		// Unlike onBackPressed, this handler does not call super.onBackPressed, so leaving the
		// screen depends entirely on ExitApplication.back(0).
		ExitApplication.getInstance().back(0);
	}
	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(0);
		super.onBackPressed();

	}
	@Override
	public void uiCallBack(BaseBusi obj) {
		// The dialog is cancelled for any busi result, but only a Cargo_list_infoBusi result is
		// parsed; its base struct is the NoticeParse type given to that busi's constructor.
		CustomMessageShow.getInst().cancleProgressDialog();
		if (obj instanceof Cargo_list_infoBusi) {
			Cargo_list_infoBusi busi = (Cargo_list_infoBusi) obj;
			NoticeParse ds = (NoticeParse) busi.getBaseStruct();
			updateCargo_list(ds);
		}
	}

	private void updateCargo_list(NoticeParse ds) {

		// A null commonData gives only a toast, and the screen stays open.
		if (ds.commonData==null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		}else if (ds.commonData == null
				|| ds.commonData.blocks == null
				|| ds.commonData.blocks.r0 == null
				|| ds.commonData.blocks.r0.mar == null
				|| ds.commonData.blocks.r0.mar.rows == null
				|| ds.commonData.blocks.r0.mar.rows.rows == null
				|| ds.commonData.blocks.r0.mar.rows.rows.size() == 0) {
			// Missing blocks or rows, or an empty row list, show a dialog whose button leaves the
			// screen through ExitApplication.back with this activity.
			new AlertDialog.Builder(this).setMessage(
					"对不起，没有数据!").setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ExitApplication.getInstance().back(Cargo_list_infoActivity.this);
								}
							}).show();
		} else {

			
			if (ds.commonData != null
					&& ds.commonData.blocks != null
					&& ds.commonData.blocks.r0 != null
					&& ds.commonData.blocks.r0.mar != null
					&& ds.commonData.blocks.r0.mar.rows != null
					&& ds.commonData.blocks.r0.mar.rows.rows != null) {
				 rowsCount = ds.commonData.blocks.r0.mar.rows.rows.size();
				// Every row from the reply is appended after the rows already shown, so a second
				// reply extends the list rather than replacing it.
				for (int i = 0; i < rowsCount; i++) {
					ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows
							.get(i);
					ListInfoRow sr = new ListInfoRow();
					if (rowdata != null) {
						for (int k = 0; k < rowdata.size(); k++) {
							//序号
							if (k==0) {
								// The number comes from countNo, not from the row data, and is set
								// only when the row has at least one column; the third row
								// appended gets 3.
								sr.number = String.valueOf(countNo+1);
							}
							//重量
							if (k==3) {
								// Columns 3, 4, 10 and 13 of each row hold weight, quantity,
								// location and bale state; a row shorter than 14 columns leaves
								// the later fields null, and they then show as the text null.
								sr.weight = rowdata.get(k);
							}
							//数量
							if (k==4) {
								sr.quantity = rowdata.get(k);
							}
							//库位
							if (k==10) {
								sr.location = rowdata.get(k);
							}
							//捆包状态
							if (k==13) {
								sr.baleState = rowdata.get(k);
							}
						}
					}
					// A view is built even for a null row, so the row still takes a number, with
					// empty fields.
					view1 = buildRowView(sr);
					cargoList.addViewToLast(view1);
					// The counter advances for every row, null or not, keeping the numbers
					// continuous.
					countNo+=1;
					// Called after each appended row, not once after the loop.
					cargoList.onRefreshComplete();
				}

			}

		}
	}

	private View buildRowView(ListInfoRow sr) {
		// A fresh layout is inflated with no parent for every row, and view2 keeps only the latest
		// one.
		view2 = View.inflate(this, R.layout.khfw_cargo_list_info_row, null);

		TextView number = (TextView) view2.findViewById(R.id.cargo_num);
		TextView weight = (TextView) view2.findViewById(R.id.cargo_zlsl);
		TextView location = (TextView) view2.findViewById(R.id.cargo_kw);
		TextView baleState = (TextView) view2.findViewById(R.id.cargo_kbzt);
		number.setText(sr.number);
		// Weight and quantity share one line; weight 12.5 and quantity 3 show as 重量/数量:12.5吨/3件.
		weight.setText("重量/数量:" + sr.weight + "吨/" + sr.quantity + "件");
		location.setText("库位:" + sr.location);
		baleState.setText("捆包状态:" + sr.baleState);

		return view2;
	}
	// RadioGroup的onCheckChenged的时间监听
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab re-checks its own button, clears the contract filter through BeanFactory and
		// starts the target activity through ExitApplication.
		switch (checkedId) {

		case R.id.radio_home:
			RadioButton radio_home = (RadioButton) findViewById(R.id.radio_home);
			radio_home.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this, MainNineActivity.class);

			break;
		case R.id.radio_contract:
			RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);
			radio_contract.setChecked(true);
			
			// The contract tab's target depends on index_sign: 2 opens Khfw_indexActivity and 1
			// opens Contract_filterActivity; for any other value nothing is started, but this
			// activity still finishes.
			String index_sign=(String) ObjectStores.getInst().getObject("index_sign");
			if("2".equals(index_sign)){
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this, Khfw_indexActivity.class);
			}
			if("1".equals(index_sign)){
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this, Contract_filterActivity.class);
			}
			// Only the contract tab finishes this activity; the other tabs leave it on the stack.
			this.finish();
			
			
			break;
		case R.id.radio_cargo:
			RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);
			radio_cargo.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this, CargoActivity.class);
			break;
		case R.id.radio_bankroll:

			RadioButton radio_bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
			radio_bankroll.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance()
			.startActivity(this,
					BankrollActivity.class);

			break;
		case R.id.radio_zbs:

			
			RadioButton radio_zbs = (RadioButton) findViewById(R.id.radio_zbs);
			radio_zbs.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance()
				.startActivity(this,
						ZbsActivity.class);

			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// References are dropped and both counters reset, so a new instance starts numbering from
		// 1.
		carhth = null;
		carzyh=null;
		carpz=null;
		cargg=null;
		carjhq=null;
		carys=null;
		cargj=null;
		carph=null;
		carzt=null;
		rowsCount=0;
		view1=null;
		view2=null;
		cargoList=null;
		countNo=0;
		super.onDestroy();
	}
	/**
	 * Values for one displayed row, filled by updateCargo_list and read by buildRowView.
	 */
	class ListInfoRow {
		public String number;
		public String weight;
		public String quantity;
		public String location;
		public String baleState;
	}
}
