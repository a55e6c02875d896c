/*
 * Contract filter screen: it loads seller names for the seller spinner through CompanyMoreBusi,
 * lets the user pick a contract status, a seller, a contract number and a begin and end date, then
 * hands those choices to ContractListActivity through ObjectStores. The server result comes back
 * in uiCallBack and goes to updateNoticeList, which fills list2 behind adapter2. The spinner
 * listeners copy the shown text into sellername and contract_stats, and setGlobal turns that text
 * into query values when the filter button is pressed. Both date fields share one year, month and
 * day state, which each date dialog starts from and writes back into.
 */
package com.valsalia.xhjy;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// 合同筛选
public class Contract_siltActivity extends JQActivity implements
		UiCallBack {

	private DBHelper dbHelper;

	private DataBaseFactory db;

	/**
	 * limit and offset go into ObjectStores unchanged. The other fields hold the filter values;
	 * sellername and contract_stats hold spinner text until setGlobal rewrites them.
	 */
	public String limit = "11";
	public String offset = "0";
	public String sellername = "";
	public String contract_stats = "";
	public String contract_num = "";
	public String begin_time = "";
	public String end_time = "";

	private Spinner stats_Spinner;
	private Spinner allseller_Spinner;
	private ArrayAdapter<String> adapter;
	private ArrayAdapter<String> adapter2;
	private List<String> list = new ArrayList<String>();
	private List<String> list2 = new ArrayList<String>();

	public EditText contractnum;

	/**
	 * Shared by the begin and end pickers. mMonth is zero-based, as Calendar and DatePicker give
	 * it, so the display adds one.
	 */
	private int mYear;// 年
	private int mMonth;// 月
	private int mDay;// 日

	/**
	 * Ids passed to showDialog. Both ids build a DatePickerDialog: DATE_DIALOG_ID for the begin
	 * date and TIME_DIALOG_ID for the end date.
	 */
	private static final int DATE_DIALOG_ID = 1;

	private static final int TIME_DIALOG_ID = 3;

	/**
	 * Message.what codes for dateandtimeHandler: SHOW_DATAPICK opens the begin-date dialog and
	 * SHOW_TIMEPICK opens the end-date dialog.
	 */
	private static final int SHOW_DATAPICK = 0;

	private static final int SHOW_TIMEPICK = 2;

	public EditText ET_beginTime;// 起始时间

	public EditText ET_endTime;// 结束时间

	/**
	 * One parsed server row: number is its 1-based position and sellername is taken from column 1.
	 */
	class SearchRow {
		public String number;
		public String sellername;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		this.setContentView(R.layout.xhjy_contract_sift);
		dbHelper = DataBaseFactory.getInstance(this);
		// Writes an operation-log entry for this screen.
		dbHelper.insertOperation("现货交易", "合同筛选", "合同筛选");
		// updateNoticeList writes through adapter2, which initializeViews creates, so the result
		// must be delivered after initializeViews has run.
		testBusi();

		// The current year sets the default date text, and the month and day set where the pickers
		// first open.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		initializeViews();
	}

	public void testBusi() {
		CompanyMoreBusi cmBusi = new CompanyMoreBusi(this, this);
		cmBusi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		if (obj instanceof CompanyMoreBusi) {
			CompanyMoreBusi busi = (CompanyMoreBusi) obj;
			ContractParse ds = (ContractParse) busi.getBaseStruct();

			updateNoticeList(ds);
		}
	}

	/**
	 * Appends column 1 of each returned row to list2 after the 所有卖家 entry, then refreshes the
	 * seller spinner. A null commonData shows a toast, and any other missing level returns
	 * silently, which leaves only 所有卖家. Each row is cleared after it is read, so the same parse
	 * yields no names a second time.
	 */
	void updateNoticeList(ContractParse shParse) {
		if (shParse.commonData == null) {

			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			return;
		}

		if (shParse.commonData.blocks == null
				|| shParse.commonData.blocks.r0 == null
				|| shParse.commonData.blocks.r0.mar == null
				|| shParse.commonData.blocks.r0.mar.rows == null
				|| shParse.commonData.blocks.r0.mar.rows.rows == null)
			return;

		if (shParse.commonData != null && shParse.commonData.blocks != null
				&& shParse.commonData.blocks.r0 != null
				&& shParse.commonData.blocks.r0.mar != null
				&& shParse.commonData.blocks.r0.mar.rows != null
				&& shParse.commonData.blocks.r0.mar.rows.rows != null) {
			for (int i = 0; i < shParse.commonData.blocks.r0.mar.rows.rows
					.size(); i++) {
				ArrayList<String> rowdata = shParse.commonData.blocks.r0.mar.rows.rows
						.get(i);

				SearchRow sr = new SearchRow();
				if (rowdata != null) {
					for (int k = 0; k < rowdata.size(); k++) {
						if (k == 0)
							sr.number = String.valueOf(i + 1);
						if (k == 1) {
							sr.sellername = rowdata.get(k);
							list2.add(sr.sellername);
						}
					}
					rowdata.clear();// 清除该行数据
				}
			}
			// Without this notify the spinner keeps showing only the entries it had when the
			// adapter was set.
			adapter2.notifyDataSetChanged();
		}
	}

	public void main_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
	}

	public void xhjy_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, Xhjy_indexActivity.class);
	}

	public void xhjy_search_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, SearchHistoryActivity.class);
	}

	public void xhjy_shop_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, ShopActivity.class);
	}

	public void xhjy_contract_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, ContractListActivity.class);
	}

	public void contarct_siftt_backButtonAction(final View v) {
		ExitApplication.getInstance().back(this);
	}

	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}

	/**
	 * setGlobal must run first so ContractListActivity reads the current values from ObjectStores.
	 */
	public void contarct_sift_fiterButtonAction(final View v) {
		setGlobal();
		ExitApplication.getInstance().startActivity(this, ContractListActivity.class);
	}

	/**
	 * Reads the three text fields and turns spinner text into query values: 所有卖家 and 所有合同 become
	 * empty, 有效 becomes 1 and 撤销 becomes 0. The fields are rewritten in place, so a second call
	 * leaves 1 or 0 as they are, until a new spinner selection puts display text back.
	 */
	public void setGlobal() {
		contract_num = contractnum.getText().toString();
		begin_time = ET_beginTime.getText().toString();
		end_time = ET_endTime.getText().toString();

		if ("所有卖家".equals(sellername)) {
			sellername = "";
		}
		if ("所有合同".equals(contract_stats)) {
			contract_stats = "";
		} else if ("有效".equals(contract_stats)) {
			contract_stats = "1";
		} else if ("撤销".equals(contract_stats)) {
			contract_stats = "0";
		}

		ObjectStores.getInst().putObject("limit", limit);
		ObjectStores.getInst().putObject("offset", offset);
		ObjectStores.getInst().putObject("sellername", sellername);
		ObjectStores.getInst().putObject("contract_stats", contract_stats);
		ObjectStores.getInst().putObject("contract_num", contract_num);
		ObjectStores.getInst().putObject("begin_time", begin_time);
		ObjectStores.getInst().putObject("end_time", end_time);
		ObjectStores.getInst().putObject("somebody", "1");//判断是从筛选按钮进入合同列表
	}

	private void initializeViews() {
		contractnum = (EditText) findViewById(R.id.contarct_sift_contractnum);

		// 所有卖家
		list2.add("所有卖家");
		stats_Spinner = (Spinner) this.findViewById(R.id.contarct_sift_allcontracts);
		stats_Spinner.setBackgroundColor(0xAB792D);
		allseller_Spinner = (Spinner) this.findViewById(R.id.contarct_sift_allsellers);
		allseller_Spinner.setBackgroundColor(0xAB792D);

		list.add("所有合同");
		list.add("有效");
		list.add("撤销");
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list2);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stats_Spinner.setAdapter(adapter);
		allseller_Spinner.setAdapter(adapter2);

		// A spinner reports its initial item once it is laid out, so contract_stats becomes 所有合同
		// even if the user never touches it. The seller spinner sets sellername to 所有卖家 the same
		// way.
		stats_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView parent, View view, int position, long id) {
				contract_stats = adapter.getItem(position);
				parent.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		stats_Spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setVisibility(View.VISIBLE);
			}
		});
		allseller_Spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView parent, View view,
							int position, long id) {
						sellername = adapter2.getItem(position);
						parent.setVisibility(View.VISIBLE);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		allseller_Spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setVisibility(View.VISIBLE);
			}
		});

		RadioButton radio_notice2 = (RadioButton) findViewById(R.id.radio_contract3);
		radio_notice2.setChecked(true);

		// 起始时间，结束时间定义
		ET_beginTime = (EditText) findViewById(R.id.begintime_contract_sift);
		ET_endTime = (EditText) findViewById(R.id.endtime_contract_sift);
		// 设置起始时间不可输入
		ET_beginTime.setInputType(InputType.TYPE_NULL);
		ET_endTime.setInputType(InputType.TYPE_NULL);
		// The default range is the whole current year, from -01-01 to -12-31.
		ET_beginTime.setText(new StringBuilder().append(mYear)
				.append("-01-01").toString());
		ET_endTime.setText(new StringBuilder().append(mYear)
				.append("-12-31").toString());
		ET_beginTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new Message has what equal to 0, the same value as SHOW_DATAPICK, so the
				// begin-date dialog opens.
				Message msg = new Message();
				if (ET_beginTime.equals((EditText) v))
					msg.what = SHOW_DATAPICK;
				dateandtimeHandler.sendMessage(msg);
			}
		});
		ET_endTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				if (ET_endTime.equals((EditText) v))
					msg.what = SHOW_TIMEPICK;
				dateandtimeHandler.sendMessage(msg);
			}
		});
	}

	Handler dateandtimeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			case SHOW_TIMEPICK:
				showDialog(TIME_DIALOG_ID);
				break;
			}
		}
	};

	/**
	 * Begin-date listener. It writes the shared fields, so the end picker next opens at the date
	 * just chosen.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	private DatePickerDialog.OnDateSetListener mDateSetListeners = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateTimeDisplay();
		}
	};

	/** Update date TextView */
	private void updateDateDisplay() {
		StringBuilder beginTimeShow = new StringBuilder().append(mYear)
				.append("-").append(
						(mMonth + 1) < 10 ? "0" + (mMonth + 1)
								: (mMonth + 1)).append("-").append(
						(mDay < 10) ? "0" + mDay : mDay);
		String beginTimeShows = beginTimeShow.toString();

		ET_beginTime.setText(beginTimeShows);
	}

	private void updateTimeDisplay() {
		StringBuilder endTimeShow = new StringBuilder().append(mYear)
				.append("-").append(
						(mMonth + 1) < 10 ? "0" + (mMonth + 1)
								: (mMonth + 1)).append("-").append(
						(mDay < 10) ? "0" + mDay : mDay);
		String endTimeShows = endTimeShow.toString();

		ET_endTime.setText(endTimeShows);
	}

	/**
	 * showDialog calls this only the first time for each id and reuses that dialog afterwards.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListeners, mYear,
					mMonth, mDay);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	/**
	 * Drops the spinner lists when the activity is destroyed.
	 */
	protected void onDestroy() {
		this.list = null;
		this.list2 = null;
		super.onDestroy();
	}
}
