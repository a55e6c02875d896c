/*
 * Screen for setting goods-query filters: contract, delivery-month range, product type,
 * thickness/width ranges, brand number and warehouse. onCreate() loads earlier choices from the
 * shared contractFilter bean returned by BeanFactory, turns nulls into "", and init() then writes
 * them to the labels. Other screens (contract, product, date, warehouse pickers) are started from
 * here, while the size dialog updates the fields and the bean directly. The finish button packs
 * every filter into a map for Cargo_listActivity. Leaving by back or by switching tabs calls
 * distroyContractFilter() so the stored filter is cleared.
 */
package com.valsalia.khfw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.R;
import com.valsalia.common.BeanFactory;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.valsalia.model.contractFilter;
import com.valsalia.xhjy.NoticeParse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class Cargo_filterActivity extends JQActivity implements UiCallBack,OnCheckedChangeListener  {
	
	TextView specification;
	TextView dateOfDelivery;
	TextView contractId;
	TextView shopSign;
	EditText paihao;
	TextView warehous;
	EditText h_min_weight;
	EditText h_max_weight;
	EditText k_min_weight;
	EditText k_max_weight;
	String h_min;
	String h_max;
	String k_min;
	String k_max;
	String standardText_thick;
	String standardText_width;
	/**
	 * Text shown when neither thickness nor width is given.
	 */
	String standardText= "所有尺寸";
	String content[] = null;
	/**
	 * Used to build default year-month bounds when no delivery dates are stored.
	 */
	int curYear;//当前年份 
	Calendar calendar = Calendar.getInstance();
	private RadioGroup radioderGroup;
	public String index_marks;
	public String conId = "";
	/**
	 * Full dates sent to the list screen; init() extends the stored year-month values into these.
	 */
	public String begintime = "";
	public String endtime = "";
	public String conpz = "";
	public String conpzid = "";
	public String h_mins = "";
	public String h_maxs = "";
	public String k_mins = "";
	public String k_maxs = "";
	public String warehouseid = "";
	public String warehouse = "";
	/**
	 * Year-month forms ("year-MM") shown on the date label and passed to the date picker.
	 */
	public String begintimes = "";
	public String endtimes = "";
	private DataBaseFactory  db;
	private DBHelper dbHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.khfw_cargo_filter);
		ExitApplication.getInstance().addActivity(this);
		dbHelper = DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("货物查询", "筛选条件", "筛选条件");
		contractId = (TextView)this.findViewById(R.id.khfw_cargo_ack212);
		specification = (TextView)this.findViewById(R.id.khfw_cargo_ack225);
		dateOfDelivery = (TextView)this.findViewById(R.id.khfw_cargo_ack223);
		shopSign = (TextView)this.findViewById(R.id.khfw_cargo_ack224);
		paihao = (EditText) this.findViewById(R.id.cargo_paohao);
		warehous = (TextView)this.findViewById(R.id.khfw_cargo_ack232);
		curYear = calendar.get(Calendar.YEAR);
		Intent intent = this.getIntent();
		index_marks = intent.getStringExtra("index_marks");
		if(index_marks==null){
			index_marks="";
		}
		contractFilter  cf = BeanFactory.getPersonInstance();
		conId = cf.getContractId();
		if(conId==null){
			conId = "";
		}
		conpzid = cf.getContractPzId();
		if(conpzid==null){
			conpzid = "";
		}
		conpz = cf.getContractPz();
		if(conpz==null){
			conpz = "";
		}
		begintime = cf.getBeginDate();
		// With no stored begin date, the range defaults to January of the current year; otherwise
		// the first two "-" parts are kept, so a stored month 03 shows as year-03.
		if(begintime==null||begintime.equals("")){
			begintime = "";
			begintimes = curYear+"-"+"01";
		}else{
			begintimes = begintime.split("-")[0]+"-"+begintime.split("-")[1];
		}
		endtime = cf.getEndDate();
		// Likewise an empty end date defaults to December of the current year.
		if(endtime==null||endtime.equals("")){
			endtime = "";
			endtimes = curYear+"-"+"12";
		}else{
			
			endtimes = endtime.split("-")[0]+"-"+endtime.split("-")[1] ;
		}
		warehouseid = cf.getWarehouseId();
		if(warehouseid==null){
			warehouseid = "";
		}
		warehouse = cf.getWarehouse();
		if(warehouse==null){
			warehouse = "";
		}
		h_mins = cf.getH_min();
		if(h_mins==null){
			h_mins = "";
		}
		h_maxs = cf.getH_max();
		if(h_maxs==null){
			h_maxs = "";
		}
		k_mins = cf.getK_min();
		if(k_mins==null){
			k_mins = "";
		}
		k_maxs = cf.getK_max();
		if(k_maxs==null){
			k_maxs = "";
		}
		// init() needs every field to be non-null first, because it calls equals() on the size
		// values.
		init();
		RadioButton radio_cargo = (RadioButton)findViewById(R.id.radio_cargo);
		// The cargo tab is checked before the listener is set, so this initial check does not
		// trigger navigation in onCheckedChanged().
		radio_cargo.setChecked(true);
		//获取RadioGRoup控件
		radioderGroup = (RadioGroup)findViewById(R.id.khfw_main_radio);
		//设置radioderGroup的状态改变监听器
		radioderGroup.setOnCheckedChangeListener(this);
	}
	
	
	/**
	 * Fills the labels from the fields and expands begintime/endtime into full dates: a begin
	 * month 03 gives year-03-01, and the end month always gets day 31. With no dates, it uses
	 * January 1 to December 31 of the current year.
	 */
	public void init(){
		
		
		int curYear = calendar.get(Calendar.YEAR);
		if(conId!=null&&!conId.equals("")){
			contractId.setText(conId);
		}else{
			contractId.setText("所有合同");
		}
		if((this.begintime!=null&&!this.begintime.equals(""))||(this.endtime!=null&&!this.endtime.equals(""))){
			dateOfDelivery.setText(begintimes+"到"+endtimes);
			if(Integer.valueOf(this.begintime.split("-")[1])<10){
				this.begintime = this.begintime.split("-")[0]+"-"+this.begintime.split("-")[1]+"-"+"01";
			}else{
				this.begintime = this.begintime+"-"+"01";
			}
			if(Integer.valueOf(this.endtime.split("-")[1])<10){
				this.endtime = this.endtime.split("-")[0]+"-"+this.endtime.split("-")[1]+"-"+"31";
			}else{
				this.endtime = this.endtime+"-"+"31";
			}
		}else{
			this.begintime = curYear+"-"+"01"+"-"+"01";
			this.endtime = curYear+"-"+"12"+"-"+"31";
			dateOfDelivery.setText(begintimes+"到"+endtimes);
		}
		if(conpz!=null&&!conpz.equals("")){
			shopSign.setText(conpz);
		}else{
			shopSign.setText("所有品种");
		}	
		// Builds the thickness text: an empty pair gives "", one side gives just that value, and
		// both give a range; for example min "2" and max "5" give "厚:2-5".
		if(h_mins.equals("") && h_maxs.equals("")){
		     standardText_thick = "";
		}else if(!h_mins.equals("") && h_maxs.equals("")){
			 standardText_thick = "厚:"+h_mins;
		}else if(h_mins.equals("") && !h_maxs.equals("")){
	         standardText_thick = "厚:"+h_maxs;
	    }else if(!h_mins.equals("") && !h_maxs.equals("")){
			 standardText_thick = "厚:"+h_mins+"-"+h_maxs;
		}
		if(k_mins.equals("") && k_maxs.equals("")){
			 standardText_width = "";
	    }else if(!k_mins.equals("") && k_maxs.equals("")){
	    	 standardText_width = "宽:"+k_mins;
	    }else if(k_mins.equals("") && !k_maxs.equals("")){
	    	 standardText_width = "宽:"+k_maxs;
	    }else if(!k_mins.equals("") && !k_maxs.equals("")){
	    	 standardText_width = "宽:"+k_mins+"-"+k_maxs;
	    }
		// Width text is appended straight after thickness, so thickness "厚:2-5" and width "宽:10"
		// show as "厚:2-5宽:10".
		if(standardText_thick.equals("") && standardText_width.equals("")){
			standardText= "所有尺寸";
		}else{
			standardText= standardText_thick+standardText_width;
		}
		specification.setText(standardText);
		if(warehouse!=null && !warehouse.equals("")){
			// Long warehouse names are cut to 8 characters plus "...", so a 10-character name
			// shows its first 8 and then "...".
			if(warehouse.length()>8){
				warehous.setText(warehouse.substring(0, 8)+"...");
			}else{
				warehous.setText(warehouse);
			}
			
		}else{
			warehous.setText("所有仓库");
		}
	}
	
	public void khfw_cargo_filterBackButtonAction(View v) {//返回上一页按钮事件
		// Clears the shared filter so the next visit starts with no stored choices.
		BeanFactory.distroyContractFilter();
		ExitApplication.getInstance().back(this);
	}
	
	public void onBackPressed() {//监听物理实体虚拟返回键
		BeanFactory.distroyContractFilter();
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}
	
	/**
	 * Null values are turned into "" so the map never carries null. The brand number is read from
	 * the input at this moment rather than being stored.
	 */
	public void khfw_CargoWcButtonAction(View v) {//完成按钮事件
		if(conId==null){
			conId = "";
		}
		if(conpzid==null){
			conpzid = "";
		}
		if(begintime==null){
			begintime = "";
		}
		if(endtime==null){
			endtime = "";
		}
		if(warehouseid==null){
			warehouseid = "";
		}
		String paihaos = paihao.getText().toString();
		HashMap hasmap = new HashMap();
		hasmap.put("index_marks", index_marks);
		hasmap.put("conId", conId);
		// begintime/endtime are the full dates that init() produced, not the year-month forms
		// shown on screen.
		hasmap.put("bginTime", begintime);//到货时间
		hasmap.put("endTime", endtime);
		hasmap.put("product", conpzid);//品种id
		hasmap.put("h_min", h_mins);
		hasmap.put("h_max", h_maxs);
		hasmap.put("k_min", k_mins);
		hasmap.put("k_max", k_maxs);
		hasmap.put("paihaos", paihaos);
		hasmap.put("warehouse", warehouseid);
		hasmap.put("products", conpz);
		hasmap.put("warehouses", warehouse);
		ExitApplication.getInstance().startActivity(this, Cargo_listActivity.class,hasmap);
	}
	
	
	public void cargoIdButtonAction(View v) {//合同号按钮事件
		ExitApplication.getInstance().startActivity(this, Cargo_filter_conId.class);
	}
	
	public void cargopzButtonAction(View v) {//品种按钮事件
		HashMap hasmap = new HashMap();
		hasmap.put("product", conpzid);
		ExitApplication.getInstance().startActivity(this, Cargo_filter_pz.class,hasmap);
	}
	
	public void dateOfDeliveryAction(View v){//日期按钮事件
		HashMap hasmap = new HashMap();
		hasmap.put("type", "cargoTime");//类型
		// The date picker gets the year-month forms, not the full dates.
		hasmap.put("beginTime", begintimes);//开始时间
		hasmap.put("endTime",endtimes);//结束时间
		ExitApplication.getInstance().startActivity(this, Khfw_date.class,hasmap);
		
	}

	/**
	 * Opens a dialog with four inputs for thickness and width ranges. On confirm it rebuilds the
	 * size text with the same rules as init() and copies the raw inputs into h_mins..k_maxs. It
	 * also saves them on the shared contractFilter, so the choice outlasts this screen.
	 */
	public void specificationAction(View v){//规格按钮事件
		LayoutInflater factory = LayoutInflater.from(getApplicationContext());
		final View textEntryView = factory.inflate(R.layout.insert_style, null);
		h_min_weight = (EditText) textEntryView.findViewById(R.id.khfw_contract_min_weight);
		h_max_weight = (EditText) textEntryView.findViewById(R.id.khfw_contract_max_weight);
		k_min_weight = (EditText) textEntryView.findViewById(R.id.khfw_contract_min_weight2);
		k_max_weight = (EditText) textEntryView.findViewById(R.id.khfw_contract_max_weight2);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(textEntryView);
		builder.setTitle("请填写规格")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						h_min = h_min_weight.getText().toString();
						h_max = h_max_weight.getText().toString();
						k_min = k_min_weight.getText().toString();
						k_max = k_max_weight.getText().toString(); 
						if(h_min.equals("") && h_max.equals("")){
						     standardText_thick = "";
						}else{
							if(!h_min.equals("") && h_max.equals("")){
								 standardText_thick = "厚:"+h_min;
							}
							if(h_min.equals("") && !h_max.equals("")){
						         standardText_thick = "厚:"+h_max;
						    }
							if(!h_min.equals("") && !h_max.equals("")){
								 standardText_thick = "厚:"+h_min+"-"+h_max;
							}
						}
						if(k_min.equals("") && k_max.equals("")){
							 standardText_width = "";
					    }else{
					    	if(!k_min.equals("") && k_max.equals("")){
						    	 standardText_width = "宽:"+k_min;
						    }
					    	if(k_min.equals("") && !k_max.equals("")){
						    	 standardText_width = "宽:"+k_max;
						    }
					    	if(!k_min.equals("") && !k_max.equals("")){
						    	 standardText_width = "宽:"+k_min+"-"+k_max;
						    }
					   }
						if(standardText_thick.equals("") && standardText_width.equals("")){
							standardText= "所有尺寸";
						}else{
							standardText= standardText_thick+standardText_width; 
						}
						specification.setText(standardText);
						h_mins = h_min;
						h_maxs = h_max;
						k_mins = k_min;
						k_maxs = k_max;
						contractFilter  cf = BeanFactory.getPersonInstance();
						cf.setH_min(h_mins);
						cf.setH_max(h_maxs);
						cf.setK_min(k_mins);
						cf.setK_max(k_maxs);
						// The dialog's input fields stay referenced by the activity until
						// onDestroy() clears them.
						dialog.cancel();
						
					}

				});
		builder.create().show();
		
	}

	public void khfw_cargo_filter_ckButtonAction(View v) {//仓库按钮事件
		
		HashMap hasmap = new HashMap();
		hasmap.put("warehouse", warehouseid);
		ExitApplication.getInstance().startActivity(this, Cargo_filter_cangku.class,hasmap);
		
	}
	
	/*加载合同列表*/
	public void testBusi(){
    	// Passes this activity as the callback, so the result comes back through uiCallBack().
    	ContractBusi contractBusi = new ContractBusi(this,this);
		contractBusi.iExecute();
	}
	
	@Override
	public void uiCallBack(BaseBusi obj) {
		// Only ContractBusi results are handled; the parsed structure is cast to NoticeParse.
		if(obj instanceof ContractBusi){
			ContractBusi busi = (ContractBusi)obj;
			NoticeParse ds = (NoticeParse)busi.getBaseStruct();
			updateContract(ds);
		}
	}
	void updateContract(NoticeParse ds){
		// Each level of the nested response path is checked in turn, and the method returns early
		// at the first null so that reaching the rows list cannot throw.
		if(ds.commonData==null)
			return;
		if(ds.commonData.blocks == null || ds.commonData.blocks.r0 == null)
			return;
		if(ds.commonData.blocks.r0.mar == null || ds.commonData.blocks.r0.mar.rows == null)
			return;
		ArrayList<ArrayList<String>> list = ds.commonData.blocks.r0.mar.rows.rows;
	}
	
	void updateContractList(NoticeParse ds){
		if(ds.commonData==null)
			return;
		if(ds.commonData.blocks == null || ds.commonData.blocks.r0 == null)
			return;
		if(ds.commonData.blocks.r0.mar == null || ds.commonData.blocks.r0.mar.rows == null)
			return;
		ArrayList<ArrayList<String>> list = ds.commonData.blocks.r0.mar.rows.rows;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab clears the shared filter before opening its screen. The contract tab picks its
		// target by login type ("2" gives Khfw_indexActivity, "1" gives Contract_filterActivity)
		// and then closes this activity; with any other login type it only closes.
		switch (checkedId) {
		case R.id.radio_home : //首页
				RadioButton radio_home = (RadioButton)findViewById(R.id.radio_home);
                radio_home.setChecked(true);
                BeanFactory.distroyContractFilter();
                ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
				break;
		case R.id.radio_contract : //合同
				RadioButton radio_contract = (RadioButton)findViewById(R.id.radio_contract);
				radio_contract.setChecked(true);
				String index_sign = (String) ObjectStores.getInst().getObject("index_sign");//登录类型标识
				if("2".equals(index_sign)){
					BeanFactory.distroyContractFilter();
					ExitApplication.getInstance().startActivity(this,Khfw_indexActivity.class);//合同
				}
				if("1".equals(index_sign)){
					BeanFactory.distroyContractFilter();
					ExitApplication.getInstance().startActivity(this,Contract_filterActivity.class);//合同
				}
				finish();
				break;
		case R.id.radio_cargo : //货物
				RadioButton radio_cargo = (RadioButton)findViewById(R.id.radio_cargo);
				radio_cargo.setChecked(true);
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,CargoActivity.class);
				break;
		case R.id.radio_bankroll : //资金
				RadioButton radio_bankroll = (RadioButton)findViewById(R.id.radio_bankroll);
				radio_bankroll.setChecked(true);
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,BankrollActivity.class);
				break;
		case R.id.radio_zbs : //招标书
			    RadioButton radio_zbs = (RadioButton)findViewById(R.id.radio_zbs);
				radio_zbs.setChecked(true);
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,ZbsActivity.class);
				break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the view references and resets the filter strings to "" when the activity is
		// destroyed.
		specification = null;
		dateOfDelivery = null;
		contractId = null;
		shopSign = null;
		warehous = null;
		h_min_weight = null;
		h_max_weight = null;
		k_min_weight = null;
		k_max_weight   = null;
		paihao = null;
		  h_min = "";
		  h_max = "";
		  k_min = "";
		  k_max = "";
		  standardText_thick = null;
		  standardText_width = null;
		  conId = "";
		  begintime = "";
		  endtime = "";
		  conpz = "";
		  conpzid = "";
		  h_mins = "";
		  h_maxs = "";
		  k_mins = "";
		  k_maxs = "";
		  warehouseid = "";
		  warehouse = "";
		super.onDestroy();
	}


}
