/*
 * Holds the filter screen for the funds list. It collects a contract id, a multi-choice contract
 * status, a delivery date range, and the contract, business and payment types, then sends them as
 * a map to Bankroll_listActivity. onCreate copies the shared contractFilter from BeanFactory into
 * string fields, turning nulls into "". init then shows those fields in the labels and expands the
 * dates. Each picker writes to both its field and the shared contractFilter, so onCreate can
 * restore the choice later. The bottom radio group switches sections; the cargo tab makes a
 * permission request on a background thread and the Handler picks the target screen.
 */
package com.valsalia.khfw;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.R;
import com.valsalia.common.BeanFactory;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.MainActivitys;
import com.valsalia.logistics.req.GetUserPermissionBusi;
import com.valsalia.logistics.resp.GetUserPermissionParse;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.valsalia.model.contractFilter;
import com.valsalia.xhjy.NoticeParse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**************************************************************
 * @类名：Bankroll_filterActivity  资金查询主页
 * 
 */
public class Bankroll_filterActivity extends JQActivity implements UiCallBack,
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup radioderGroup;
	TextView hth, htzt,jhq,htlx,ywlx,fklx;
	TextView contractStatus, dateOfDelivery, contractId;// 合同状态，交货日期，合同号
	/**
	 * Picker labels, where the chosen index decides the code that is sent. For contract types,
	 * index 0 maps to "", 1 to "10" and 2 to "20". init maps the codes back to these same labels.
	 */
	final String[] itemht = { "所有类型", "期货", "现货" };//合同类型
	final String[] itemyw = { "所有类型", "贸易", "配送", "委托加工", "仓储付款类型" };//业务类型
	final String[] itemfk = { "所有类型", "全额预付", "定金", "见单付款", "货到付款" };// 付款类型
	String[] contents = null;
	/**
	 * Checked flags for the status dialog, indexed like contents and contentNums. init sets the
	 * entries that match the saved status list, and the multi-choice listener keeps them in step
	 * with later taps.
	 */
	boolean[] state = new boolean[6];
	String[] content = null;
	/**
	 * Status codes sent to the list query, parallel to state: checking the first and third boxes
	 * yields "05,40".
	 */
	private String[] contentNums = {"05","10","40","50","60","70"};
	Calendar calendar = Calendar.getInstance();
	/**
	 * Filter values held as strings, with "" meaning no filter. begintime and endtime hold full
	 * dates once init has run. conSta is the display text and conStatus is the comma-terminated
	 * label list.
	 */
	public String conId = "", conSta = "",conStatus = "", 
			begintime = "",endtime = "", contractType = "",
			businessType = "", payStyle = "";
	
	/**
	 * Comma-separated codes taken from contentNums, sent under the contractStatus key.
	 */
	public String conStatusNo="";
	/**
	 * Year-month forms of the range, shown in the label and handed to the date picker. With no
	 * saved dates they are, for example, "2024-01" and "2024-12".
	 */
	public String begintimes ="",endtimes ="";
	int curYear;
	private  static final int  FLAG = 1;
	
	private DBHelper dbHelper;
	private DataBaseFactory db;

	/**
	 * Copies the shared filter into the fields before init, because init calls split and equals on
	 * them and a null would throw. A saved begin date of "2023-05-01" gives begintimes "2023-05";
	 * an empty one falls back to January of the current year.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.khfw_bankroll_filter);
		ExitApplication.getInstance().addActivity(this);
		dbHelper = DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("资金查询", "资金帐查询", "资金帐查询");
		
		htlx = (TextView) findViewById(R.id.khfw_bankroll_filter_htlx);
		ywlx = (TextView) findViewById(R.id.khfw_bankroll_filter_ywlx);
		fklx = (TextView) findViewById(R.id.khfw_bankroll_filter_fklx);
		contractStatus = (TextView) findViewById(R.id.khfw_bankroll_ack213);
		dateOfDelivery = (TextView) findViewById(R.id.khfw_bankroll_ack222);
		contractId = (TextView) findViewById(R.id.khfw_bankroll_ack212);
		curYear = calendar.get(Calendar.YEAR);
		// Status labels from resources; the status dialog is built from the same array, so its
		// indices line up with state and contentNums.
		contents = getResources().getStringArray(R.array.bankroll_array_checkbox);
		
		contractFilter cf = BeanFactory.getPersonInstance();
		conId = cf.getContractId();
		if (conId == null) {
			conId = "";
		}
		begintime = cf.getBeginDate();
		if (begintime != null
				&& !begintime.equals("")) {
			begintimes = begintime.split("-")[0] + "-"
					+ begintime.split("-")[1];
		} else {
			begintime = "";
			begintimes = curYear + "-01";
		}
		endtime = cf.getEndDate();
		if (endtime != null
				&& !endtime.equals("")) {
			endtimes = endtime.split("-")[0] + "-"
					+ endtime.split("-")[1];

		} else {
			endtime = "";
			endtimes = curYear + "-12";

		}
		conStatus = cf.getConStatus();
		if ( conStatus == null) {
			conStatus = "";
		}
		conSta =  cf.getConSta();
		if(conSta == null){
			conSta = "";
		}
		conStatusNo =  cf.getConStatusNo();
		if(conStatusNo == null){
			conStatusNo = "";
		}
		
		contractType = cf.getContractType();
		if ( contractType == null) {
			contractType = "";
		}
		businessType = cf.getBusinessType();
		if ( businessType == null) {
			businessType = "";
		}
		payStyle = cf.getPayStyle();
		if ( payStyle == null) {
			payStyle = "";
		}
		
		init();
		
		// The current tab is checked before the listener is attached, so this setChecked does not
		// trigger navigation.
		RadioButton radio_bankroll = (RadioButton) this
				.findViewById(R.id.radio_bankroll);
		radio_bankroll.setChecked(true);
		this.radioderGroup = ((RadioGroup) this
				.findViewById(R.id.khfw_main_radio));
		this.radioderGroup.setOnCheckedChangeListener(this);
	}

	
	
	/**
	 * Shows the saved filter in the labels and turns the saved dates into full query dates; it
	 * reads fields that onCreate has already made non-null.
	 */
	public void init(){
		int curYear = calendar.get(Calendar.YEAR);
		if (conId != null && !conId.equals("")) {
			contractId.setText(conId);
		} else {
			contractId.setText("所有合同");
		}
		
		content = conStatus.split(",");//合同状态分割

		if (conSta.equals("")) {
			contractStatus.setText("所有状态");
		} else {//---合同状态--
			contractStatus.setText(conSta);
			// Sets state[i] for each dialog label found in the saved list; entries are only set
			// true here, never cleared.
			for (int i = 0; i < contents.length; i++) {
				for (int j = 0; j < content.length; j++) {
					if (contents[i].equals(content[j])) {
						state[i] = true;
					}
				}
			}
		}
		
		// When either saved date exists, both are expanded to full dates: "2023-05" becomes
		// "2023-05-01" for the start and "2023-05-31" for the end, while the label shows the
		// year-month forms.
		if ((this.begintime != null && !this.begintime.equals(""))
				|| (this.endtime != null && !this.endtime
						.equals(""))) {
			dateOfDelivery.setText(begintimes + "到"
					+ endtimes);
			// 起始日期补全为当月1日，结束日期补全为31日
			if (Integer.valueOf(this.begintime.split("-")[1]) < 10)
				this.begintime = this.begintime.split("-")[0]
						+ "-" + this.begintime.split("-")[1]
						+ "-01";
			else
				this.begintime = this.begintime + "-01";
			if (Integer.valueOf(this.endtime.split("-")[1]) < 10)
				this.endtime = this.endtime.split("-")[0] + "-"
						+ this.endtime.split("-")[1] + "-31";
			else
				this.endtime = this.endtime + "-31";
		} else {
			// Without saved dates the query covers the whole current year, for example 2024-01-01
			// to 2024-12-31.
			this.begintime = curYear + "-01-01";
			this.endtime = curYear + "-12-31";
			dateOfDelivery.setText(begintimes + "到"
					+ endtimes);
		}
		
		// Maps stored codes back to picker labels; a code not listed here leaves the label blank.
		if (contractType.equals("")) {//所有类型
			htlx.setText("所有类型");
		} else {//从过滤对象中获取类型值反显
			String contracttype = "";
			if (contractType.equals("10")) {
				contracttype = "期货";
			} 
			if (contractType.equals("20")) {
				contracttype = "现货";
			}
			
			htlx.setText(contracttype);
		}
		
		if (businessType.equals("")) {//所有类型
			ywlx.setText("所有类型");
		} else {
			String businesstype = "";
			if (businessType.equals("10")) {
				businesstype = "贸易";
			} 
			if (businessType.equals("20")) {
				businesstype = "配送";
			}
			if (businessType.equals("30")) {
				businesstype = "委托加工";
			}
			if (businessType.equals("40")) {
				businesstype = "仓储付款类型";
			}
			ywlx.setText(businesstype);
		}
		
		if (payStyle.equals("")) {//所有类型
			fklx.setText("所有类型");
		} else {
			String dateOrder = "";
			if (payStyle.equals("10")) {
				dateOrder = "全额预付";
			} 
			if (payStyle.equals("20")) {
				dateOrder = "定金";
			}
			if (payStyle.equals("30")) {
				dateOrder = "见单付款";
			}
			if (payStyle.equals("40")) {
				dateOrder = "货到付款";
			}
			
			fklx.setText(dateOrder);
		}
	}
	
	/**
	 * 返回
	 * 
	 * @param v
	 * 
	 **/
	public void khfw_bankroll_filterBackButtonAction(View v) {
		// Calls BeanFactory.distroyContractFilter before going back; the tab navigation below does
		// the same before leaving.
		BeanFactory.distroyContractFilter();
		ExitApplication.getInstance().back(this);
	}

	/**
	 * 自带返回
	 * 
	 **/
	@Override
	public void onBackPressed() {
		BeanFactory.distroyContractFilter();
		ExitApplication.getInstance().back(this);
		// The default back handling runs only after ExitApplication.back(this) has been called.
		super.onBackPressed();
	}
	
	
	/**
	 * 完成按钮：带筛选条件跳转资金列表
	 * @param v
	 * 
	 */
	public void khfw_bankrollWcButtonAction(View v) {
		// The map carries codes, not labels: contractStatus gets conStatusNo such as "05,40", and
		// the dates are the full forms built in init.
		if (conId == null) {
			conId = "";
		}
		if (begintime == null) {
			begintime = "";
		}
		if (endtime == null) {
			endtime = "";
		}
		HashMap<String, String> hasmap = new HashMap<String, String>();
		hasmap.put("conId", conId);
		hasmap.put("contractStatus", conStatusNo);
		hasmap.put("bginTime", begintime);
		hasmap.put("endTime", endtime);
		hasmap.put("contractType", contractType);
		hasmap.put("businessType", businessType);
		hasmap.put("payStyle", payStyle);
		ExitApplication.getInstance().startActivity(this,
				Bankroll_listActivity.class, hasmap);
	}
	
	
	/**
	 * 跳转合同编号列表
	 * @param v
	 */
	public void bankroll_contractId_buttonAction(View v){
		ExitApplication.getInstance().startActivity(this,Bankroll_filter_conId.class);
	}

	
	/**
	 * 时间跳转监听
	 * @param v
	 * 
	 ***/
	public void dateButtonAction(View v) {
		// Passes the year-month forms, not the expanded dates, together with a type tag.
		HashMap<String, String> hasmap = new HashMap<String, String>();
		hasmap.put("type", "bankrollTime");
		hasmap.put("beginTime", begintimes);
		hasmap.put("endTime", endtimes);
		ExitApplication.getInstance().startActivity(this,
				Khfw_date.class, hasmap);
	}
	
	
	/**
	 * 合同状态跳转多选按钮
	 * 
	 * **/
	public void khfw_contractstatus_buttonAction(View v) {
		// The platform creates this dialog once through onCreateDialog and shows the same instance
		// on later calls, so it keeps working on the state array it was built with.
		showDialog(FLAG);
	}

	
	/**
	 * 选择合同类型
	 * 
	 * **/
	public void khfw_bankroll_filter_htlxAction(View v) {
		// The chosen index picks both the label and the code. Writing the code to the shared
		// contractFilter lets onCreate restore the choice.
		new AlertDialog.Builder(this).setTitle("请选择合同类型")
				.setItems(itemht, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
						String contractTypes = "";
						if (itemht[which].equals("所有类型")) {
							contractTypes = "";
							htlx.setText("所有类型");
						} else if (itemht[which].equals("期货")) {
							contractTypes = "10";
							htlx.setText("期货");
						} else if (itemht[which].equals("现货")) {
							contractTypes = "20";
							htlx.setText("现货");
						} 
						contractType = contractTypes;
						contractFilter cf = BeanFactory.getPersonInstance();
						cf.setContractType(contractType);
			}
		}).create().show();
	}
	
	
	/**
	 * 选择业务类型
	 * 
	 * **/
	public void khfw_bankroll_filter_ywlxAction(View v) {
		new AlertDialog.Builder(this).setTitle("请选择业务类型")
				.setItems(itemyw, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
						String businessTypes = "";
						if (itemyw[which].equals("所有类型")) {
							businessTypes = "";
							ywlx.setText("所有类型");
						} else if (itemyw[which].equals("贸易")) {
							businessTypes = "10";
							ywlx.setText("贸易");
						} else if (itemyw[which].equals("配送")) {
							businessTypes = "20";
							ywlx.setText("配送");
						} else if (itemyw[which].equals("委托加工")) {
							businessTypes = "30";
							ywlx.setText("委托加工");
						} else if (itemyw[which].equals("仓储付款类型")) {
							businessTypes = "40";
							ywlx.setText("仓储付款类型");
						}
						businessType = businessTypes;
						contractFilter cf = BeanFactory.getPersonInstance();
						cf.setBusinessType(businessType);
			}
		}).create().show();
	}
	
	/**
	 * 选择付款类型
	 * 
	 * **/
	public void khfw_bankroll_filter_fklxAction(View v) {
		new AlertDialog.Builder(this).setTitle("请选择付款类型")
				.setItems(itemfk, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
						// For "所有类型" payStyles stays "", so payStyle ends up "" either way.
						String payStyles = "";
						if (itemfk[which].equals("所有类型")) {
							payStyle = "";
							fklx.setText("所有类型");
						} else if (itemfk[which].equals("全额预付")) {
							payStyles = "10";
							fklx.setText("全额预付");
						} else if (itemfk[which].equals("定金")) {
							payStyles = "20";
							fklx.setText("定金");
						} else if (itemfk[which].equals("见单付款")) {
							payStyles = "30";
							fklx.setText("见单付款");
						} else if (itemfk[which].equals("货到付款")) {
							payStyles = "40";
							fklx.setText("货到付款");
						}
						payStyle = payStyles;
						contractFilter cf = BeanFactory.getPersonInstance();
						cf.setPayStyle(payStyle);
			}
		}).create().show();
	}

	/**
	 * 测试网络
	 * 
	 */
	public void testBusi() {
        // Runs ContractBusi with this activity as its callback; the result arrives in uiCallBack.
        ContractBusi contractBusi = new ContractBusi(this, this);
        contractBusi.iExecute();	
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
        if (obj instanceof ContractBusi) {
            ContractBusi busi = (ContractBusi) obj;
            NoticeParse ds = (NoticeParse) busi.getBaseStruct();
            updateContract(ds);
        }

	}
	
    void updateContract(NoticeParse ds){
        // Walks the parsed response with a null check at each level before reading the rows.
        if (ds.commonData != null
		 && ds.commonData.blocks != null
		 && ds.commonData.blocks.r0 != null
		 && ds.commonData.blocks.r0.mar != null
		 && ds.commonData.blocks.r0.mar.rows != null) {
			ArrayList<ArrayList<String>> rows = ds.commonData.blocks.r0.mar.rows.rows;
        }
    }
    
    
    void updateContractList(NoticeParse ds){
        if (ds.commonData != null
        && ds.commonData.blocks != null
        && ds.commonData.blocks.r0 != null
        && ds.commonData.blocks.r0.mar != null
        && ds.commonData.blocks.r0.mar.rows != null) {
			ArrayList<ArrayList<String>> rows = ds.commonData.blocks.r0.mar.rows.rows;
       }
   }
    
	/**
	 * Rebuilds all three status strings from the whole state array on every tap, not just from the
	 * box that was tapped.
	 */
	private DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener = new DialogInterface.OnMultiChoiceClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which,
				boolean isChecked) {
			state[which] = isChecked;
			String result = "";
			String results = "";
			String resultno = "";
			for (int i = 0; i < state.length; i++) {
				if (state[i]) {
					resultno += contentNums[i]+",";
					result += contents[i] + ",";
					results += contents[i] + ",";
				}
			}
			// With no box checked, the status filter is cleared both in the fields and in the
			// shared filter.
			if (result.length() == 0) {
				contractStatus.setText("所有状态");
				conSta = "";
				conStatus = "";
				conStatusNo = "";
				contractFilter cf = BeanFactory.getPersonInstance();
				cf.setConSta(conSta);
				cf.setConStatus(conStatus);
				cf.setConStatusNo(conStatusNo);
			} else {
				// Short display text loses its trailing comma. From 8 characters on it is cut to
				// the first 8 plus "...", so a 10-character list shows 8 characters followed by
				// the ellipsis.
				if (result.length() < 8) {
					if (result.length() - 1 > 0) {
						result = result.substring(0, result.length() - 1);
					} else {
						contractStatus.setText("所有状态");
					}
				} else {
					result = result.substring(0, 8) + "...";
				}
				contractStatus.setText(result);
				conSta = result;
				// conStatus keeps the full comma-terminated label list even when the display is
				// cut, so init can re-check the boxes from it.
				conStatus = results;
				
				conStatusNo = resultno;
				
				contractFilter cf = BeanFactory.getPersonInstance();
				cf.setConSta(conSta);
				cf.setConStatus(conStatus);
				// The trailing comma is dropped from the codes before they are saved: "05,40,"
				// becomes "05,40".
				if(!conStatusNo.equals("")){
					conStatusNo = conStatusNo.substring(0, conStatusNo.length() - 1);
				}
				cf.setConStatusNo(conStatusNo);
			}
		}
	};

	/**
	 * The confirm button only closes the dialog; the choices have already been saved by the
	 * multi-choice listener.
	 */
	private DialogInterface.OnClickListener clickListener2 = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
	};

    /**
     * 创建各自的Dialog
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only FLAG builds a dialog, and any other id returns null. The builder is given state, so
        // the dialog opens with the boxes that init set.
        Dialog dialog = null;
        switch (id) {
        case FLAG:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择合同状态");
            builder.setMultiChoiceItems(R.array.bankroll_array_checkbox, state,
                    onMultiChoiceClickListener);
            builder.setPositiveButton("确定", clickListener2);

            dialog = builder.create();
            break;

        default:
            break;
        }
        return dialog;
    }
    

	/**
	 * 底部菜单按钮监听
	 * @param group
	 * @param checkedId
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String index_sign = "";

		// Most tabs clear the shared filter and open their own screen. The contract tab clears it
		// only on its two index_sign branches.
		switch (checkedId) {
		case R.id.radio_home:
			RadioButton radio_home = (RadioButton) findViewById(R.id.radio_home);
			radio_home.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this,MainNineActivity.class);
			break;
		case R.id.radio_contract:
			RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);
			radio_contract.setChecked(true);
			// The contract screen that opens depends on index_sign stored in ObjectStores; this
			// activity finishes afterwards in every case.
			index_sign = (String) ObjectStores.getInst().getObject("index_sign");
			if (index_sign == "2") {
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,Khfw_indexActivity.class);
			}
			if (index_sign == "1") {
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,Contract_filterActivity.class);
			}
			finish();
			break;
		case R.id.radio_cargo:
			RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);
			radio_cargo.setChecked(true);
			BeanFactory.distroyContractFilter();
			// The permission request runs off the UI thread, and its reply is posted to handler
			// with what set to 0.
			new Thread(new Runnable() {
				@Override
				public void run() {
					GetUserPermissionBusi getUserPermission = new GetUserPermissionBusi();
					String result = getUserPermission.postTest((String) ObjectStores.getInst().getObject("BSP_companyCode"), 
							(String) ObjectStores.getInst().getObject("memberId"), (String) ObjectStores.getInst().getObject("segNo"));
					Message msg = handler.obtainMessage();
					msg.obj = result;
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}).start();
			
			break;
		case R.id.radio_bankroll:
			RadioButton radio_bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
			radio_bankroll.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this,BankrollActivity.class);
			break;
		case R.id.radio_zbs:
			RadioButton radio_zbs = (RadioButton) findViewById(R.id.radio_zbs);
			radio_zbs.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this,ZbsActivity.class);
			break;
		default:
			break;
		}
	}
	
	
    /**
     * Created with the activity on the UI thread, so handleMessage can start activities. A status
     * of "1" opens MainActivitys with userNum; any other status opens CargoActivity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0:
            	String result = (String) msg.obj;
            	
            	GetUserPermissionParse.parse(result);
            	String status = GetUserPermissionParse.commonData.data.status;
            	String userNum = GetUserPermissionParse.commonData.data.userNum;
            	System.out.println("status==>" + status);
            	System.out.println("userNum==>" + userNum);
            	if ("1".equals(status)) {
            		HashMap<String, String> hashMap = new HashMap<String, String>();
        			hashMap.put("userNum", userNum);
        			ExitApplication.getInstance().startActivity(Bankroll_filterActivity.this,MainActivitys.class,hashMap);
				} else {
					ExitApplication.getInstance().startActivity(Bankroll_filterActivity.this,CargoActivity.class);
				}
            	break;
            default:
                break;
            }
        }
    };
	
	
	
	@Override
	protected void onDestroy() {
		// Drops the view references and resets the filter fields to "" when the activity is
		// destroyed.
		hth = null;
		htzt  = null;
		jhq  = null;
		htlx = null;
		ywlx = null;
		fklx = null;
		contractStatus  = null;
		dateOfDelivery  = null;
		contractId    = null;
		
		conId = ""; conSta = "";conStatus = ""; begintime = "";endtime = ""; 
		contractType = "";businessType = ""; payStyle = "";
		
		super.onDestroy();
	}
}
