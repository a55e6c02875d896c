/*
 * Shows the product varieties available for contracts as a checkable list and hands the checked
 * ones back to the calling screen. onCreate starts a Contract_filter_pzBuSi request with mark
 * "contract". Its reply arrives in uiCallBack, which turns each server row into a map holding
 * "pzid" and "contractpz" and binds MyAdapter. The isSelected map is created by MyAdapter and
 * updated by row clicks, and confirmButtonAction reads it to join the checked names and ids with
 * commas and return them as the activity result. The bottom radio group switches to other
 * sections, and the cargo tab first queries user permissions on a worker thread.
 */
package com.valsalia.khfw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
import com.valsalia.common.JQActivity;
import com.valsalia.logistics.MainActivitys;
import com.valsalia.logistics.req.GetUserPermissionBusi;
import com.valsalia.logistics.resp.GetUserPermissionParse;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.valsalia.xhjy.NoticeParse;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 合同->品种
 * 
 */

@SuppressLint("UseSparseArrays")
public class Contract_filter_pz extends JQActivity implements UiCallBack, 
RadioGroup.OnCheckedChangeListener{

	private CustomListView rowslist;
	private LinearLayout linear;
	private MyAdapter adapter;
	private ArrayList<HashMap<String, String>> arrayList;
	private ArrayList<Cargo_filter_pz.ContractPzRow> listItem=new ArrayList<Cargo_filter_pz.ContractPzRow>();
	private ArrayList<String> list=new ArrayList<String>();
	private CheckBox checkBox;
	private View view1;
	private View view2;
	/**
	 * Keyed by arrayList index. It is replaced with all-false entries each time a MyAdapter is
	 * constructed, so it is null until the first server reply arrives.
	 */
	public HashMap<Integer,Boolean>isSelected;//插入的数据是否被选择
	private RadioGroup radioderGroup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.khfw_contract_filter_pz);
		rowslist=(CustomListView)findViewById(R.id.khfw_contract_filter_pz);
		linear=(LinearLayout)findViewById(R.id.linear1);
		RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);
		// The contract tab is checked before the listener is attached two lines down, so this
		// initial check does not trigger the onCheckedChanged navigation.
		radio_contract.setChecked(true);
		radioderGroup = (RadioGroup) findViewById(R.id.khfw_main_radio);
		radioderGroup.setOnCheckedChangeListener(this);
		// Sends the variety request; the result comes back later through uiCallBack.
		testBusi();
		rowslist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapters, View v,
					int position, long id) {
				ViewHanld holder=(ViewHanld) v.getTag();
				holder.box.toggle();
				// The new checkbox state is stored under position minus one, so the key matches
				// the arrayList index only when the list places one extra row ahead of the data
				// rows.
				isSelected.put(position-1, holder.box.isChecked());
				
			}
			
		});

	}
	//返回
	public void BackButtonAction(View v){
		ExitApplication.getInstance().back(this);
	}
	//确定
	public void confirmButtonAction(View v){
		// Builds comma-joined lists of checked names and ids in arrayList order. For example, rows
		// 0 and 2 checked with ids 11 and 13 give "11,13," for pzid, which becomes "11,13" once
		// the trailing comma is cut below.
		String contractpz = "";
		String pzid="";
		if(arrayList != null) {
			for(int i = 0; i < arrayList.size(); i ++){
				if(isSelected.get(i) == true){
					contractpz += arrayList.get(i).get("contractpz")+",";
					pzid += arrayList.get(i).get("pzid")+",";
				}
			}
			
		}
		// Drops the comma added after the last entry; when nothing was checked the string stays
		// empty.
		if(contractpz.length() == 0){
			contractpz = "";
		}else{
			contractpz = contractpz.substring(0, contractpz.length() - 1);
		}
		
		if(pzid.length() == 0){
			pzid = "";
		}else{
			
			pzid = pzid.substring(0, pzid.length() - 1);
		}
		/*
		 * 返回值到前一个页面
		 */
		Bundle bundle=new Bundle();  
		// The previous screen receives result code 1 with the names under "result" and the ids
		// under "pzid".
		bundle.putString("result", contractpz);  
		bundle.putString("pzid", pzid);  
		Intent intent=new Intent();  
		intent.putExtras(bundle);  
		Contract_filter_pz.this.setResult(1, intent);  
		//结束当前的Activity  
		Contract_filter_pz.this.finish();  
		
	}
	 private void testBusi() {// 测试BUSI层
			// This progress dialog is dismissed in uiCallBack once the reply arrives.
			CustomMessageShow.getInst().showProgressDialog(this);
			String mark = "contract";
			Contract_filter_pzBuSi contidBuSi = new Contract_filter_pzBuSi(this, this);
			contidBuSi.mark=mark;
			contidBuSi.iExecute();
	}
	@Override
	public void uiCallBack(BaseBusi obj) {
		// The dialog is dismissed whatever the reply. listItem is set to null only in onDestroy,
		// so a reply that arrives after the screen is destroyed is ignored.
		CustomMessageShow.getInst().cancleProgressDialog();
		if (listItem == null) {
			return;
		}
		if (obj instanceof Contract_filter_pzBuSi) {
			Contract_filter_pzBuSi busi = (Contract_filter_pzBuSi) obj;
			 NoticeParse ds = (NoticeParse)
			busi.getBaseStruct();
			 updatecontractpz(ds);
		}
		
	}
	private void updatecontractpz(NoticeParse ds) {
		 // A missing commonData shows a toast. A reply whose row list is absent or empty shows the
		 // empty-data layout instead.
		 if (ds.commonData == null) {
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
				return;
		 }
		 else if(ds.commonData != null && ds.commonData.blocks != null && ds.commonData.blocks.r0 != null && ds.commonData.blocks.r0.mar != null && ds.commonData.blocks.r0.mar.rows != null && ds.commonData.blocks.r0.mar.rows.rows != null && ds.commonData.blocks.r0.mar.rows.rows.size() != 0) {
				if(ds.commonData != null && ds.commonData.blocks != null && ds.commonData.blocks.r0 != null) {
					if(ds.commonData.blocks.r0.mar != null && ds.commonData.blocks.r0.mar.rows != null) {
						if(ds.commonData.blocks.r0.mar.rows.rows != null) {
							// A fresh list replaces any earlier result.
							arrayList = new ArrayList<HashMap<String,String>>();
							for(int i = 0; i < ds.commonData.blocks.r0.mar.rows.rows.size(); i++){
								/*
								 *将每行数据转换成HashMap
								 */
								ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows.get(i);
								HashMap<String ,String> hashMap=new HashMap<String, String>();
								if(rowdata != null){
									for(int k = 0;k < rowdata.size(); k++){
										// Only the first two columns are kept: column 0 is the id
										// and column 1 the display name. A null row still adds an
										// empty map, so indexes stay aligned with the server rows.
										if(k == 0)
										{
											hashMap.put("pzid", rowdata.get(k));
										}
										if(k == 1)
										{
											hashMap.put("contractpz", rowdata.get(k));
										}
										
									}
								}
								arrayList.add(hashMap);
								// The adapter is rebuilt and set again after every row, and each
								// rebuild resets isSelected to all false. The adapter made after
								// the last row covers the full list.
								adapter = new MyAdapter(this);
								rowslist.setAdapter(adapter);
								
							}
						}
					}
				}
		 }
		else {
				linear.setVisibility(View.VISIBLE);//若服务器端没数据，动态设置空数据样式布局显示
		}
		
	}
	
	/**
	 * Holds a row's text view and checkbox in the row view's tag, so getView and the click
	 * listener can reach them without looking them up again.
	 */
	public class ViewHanld{
		TextView textView;
		CheckBox box;
	}
	public class MyAdapter extends BaseAdapter{

		private LayoutInflater mMyAdapterInflater;
		
		public MyAdapter(Context context) {
			mMyAdapterInflater = LayoutInflater.from(context);
			isSelected=new HashMap<Integer, Boolean>();
			initDate();
			
		}
		
		private void initDate() {
			// Every current index starts unchecked. getView depends on this because it unboxes
			// isSelected.get(position).
			for(int i=0;i<arrayList.size();i++){
				isSelected.put(i,false);
			}
			
		}
		

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row's map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHanld hanld=null;
			// Recycled row views reuse their tagged holder. The checkbox is always set from
			// isSelected, so a recycled view does not keep another row's check state.
			if(convertView==null){
				hanld=new ViewHanld();
				convertView=mMyAdapterInflater.inflate(R.layout.khfw_contract_filter_pz_row, null);
				hanld.textView=(TextView)convertView.findViewById(R.id.contract_pz);
				hanld.box=(CheckBox)convertView.findViewById(R.id.check_contract_pz);
				convertView.setTag(hanld);
			}else{
				hanld=(ViewHanld) convertView.getTag();
				
			}
			
				hanld.textView.setText((CharSequence) arrayList.get(position).get("contractpz"));
			hanld.box.setChecked(isSelected.get(position));
			return convertView;
		}
		
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Every tab except contract clears the contract filter bean through BeanFactory before
		// leaving. The contract tab clears it only when it navigates.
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
			// index_sign from the shared ObjectStores decides which screen the contract tab
			// returns to: "2" opens Khfw_indexActivity and "1" opens Contract_filterActivity. This
			// screen finishes in either case.
			String index_sign = (String) ObjectStores.getInst().getObject("index_sign");
			if(index_sign == "2"){
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,Khfw_indexActivity.class);
			}
			if(index_sign == "1"){
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,Contract_filterActivity.class);
			}
			finish();
			break;
		case R.id.radio_cargo:
			RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);
			radio_cargo.setChecked(true);
			BeanFactory.distroyContractFilter();
			// The permission request runs off the main thread and passes its raw reply to handler,
			// which picks the next screen on the main thread.
			new Thread(new Runnable(){

				@Override
				public void run() {
					GetUserPermissionBusi getUserPermission = new GetUserPermissionBusi();
					String result = getUserPermission
							.postTest(
									(String) ObjectStores
											.getInst()
											.getObject(
													"BSP_companyCode"),
									(String) ObjectStores
											.getInst()
											.getObject(
													"memberId"),
									(String) ObjectStores
											.getInst()
											.getObject(
													"segNo"));
	
					// what 0 is the only code that handler acts on.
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
			ExitApplication.getInstance().startActivity(this, BankrollActivity.class);
			break;
		case R.id.radio_zbs:
			RadioButton radio_zbs = (RadioButton) findViewById(R.id.radio_zbs);
			radio_zbs.setChecked(true);
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().startActivity(this, ZbsActivity.class);
			break;
		}
		
	}
	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		// Setting listItem to null marks the destroyed state that uiCallBack checks.
		rowslist = null;
		linear = null;
		listItem = null;
		list = null;
		checkBox = null;
		view1 = null;
		view2 = null;
		super.onDestroy();
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				String result = (String) msg.obj;
				System.out.println("result==>" + result);
				// parse stores its result in the static GetUserPermissionParse.commonData, which
				// is read right after. Status "1" opens MainActivitys with userNum passed in a
				// map, and any other status opens CargoActivity.
				GetUserPermissionParse.parse(result);
				String status = GetUserPermissionParse.commonData.data.status;
				String userNum = GetUserPermissionParse.commonData.data.userNum;
				System.out.println("status==>" + status);
				System.out.println("userNum==>" + userNum);
				if ("1".equals(status)) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("userNum", userNum);
					ExitApplication.getInstance().startActivity(Contract_filter_pz.this, MainActivitys.class, hashMap);
				} else {
					ExitApplication.getInstance().startActivity(Contract_filter_pz.this, CargoActivity.class);
				}
				break;

			}
		}
	};
}
