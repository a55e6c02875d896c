/*
 * Activity of the contract query section where the user types a contract number or picks one from
 * a list sent by the server. onCreate wires the views and starts a Contract_filter_conBuSi request
 * with mark "contract". Its reply arrives in uiCallBack, where updatecontractid turns each row
 * into a ContractIdRow and setView appends one inflated view per item to the CustomListView.
 * Tapping a row opens Contract_listActivity with that number, and the confirm button stores the
 * typed number in the shared contractFilter bean. The radio group switches sections; the cargo
 * choice first runs a permission query on a worker thread and gets its result back through
 * handler.
 */
package com.valsalia.khfw;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.valsalia.model.contractFilter;
import com.valsalia.xhjy.NoticeParse;

import java.util.ArrayList;
import java.util.HashMap;

//合同查询--页面--合同录入

public class Contract_filter_contId extends JQActivity implements UiCallBack,RadioGroup.OnCheckedChangeListener{

	private EditText contractId;
	private LinearLayout linear1,linear2;
	private CustomListView rowslist;
	private RadioGroup radioderGroup;
	private String conId;
	/**
	 * Rows parsed from the reply, in the same order as the views appended to rowslist. It is set
	 * to null in onDestroy as a sign that the screen is gone.
	 */
	private ArrayList<ContractIdRow> listItem = new ArrayList<ContractIdRow>();
	private View view1;

	private View view2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.khfw_contract_filter_contid);

		contractId = (EditText)findViewById(R.id.edit_contract_id);
		rowslist=(CustomListView)findViewById(R.id.khfw_contract_filter_contid);
		linear1=(LinearLayout)findViewById(R.id.linear1);
		linear2=(LinearLayout)findViewById(R.id.linear2);
		rowslist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				HashMap<String, String> hasmap=new HashMap<String, String>();
				// The click position is treated as one ahead of the listItem index, so position 1
				// opens the first row. A row whose contract number is null does nothing.
				if(listItem.get(position-1).contractid==null){
					return;
				}
				hasmap.put("conId",listItem.get(position-1).contractid);
				ExitApplication.getInstance().startActivity(Contract_filter_contId.this,Contract_listActivity.class,hasmap);
			}
		});

		// The request is sent and radio_contract is checked before the listener is attached, so
		// that check does not reach onCheckedChanged.
		testBusi();
		RadioButton radio_contract=(RadioButton)findViewById(R.id.radio_contract);
		radio_contract.setChecked(true);
		radioderGroup=(RadioGroup)findViewById(R.id.khfw_main_radio);
		radioderGroup.setOnCheckedChangeListener(this);
	}
	//返回
	public void BackButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}
	@Override
	public void onBackPressed() {
		// Both ExitApplication.back and the default back handling run for this activity.
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}
	//确定
	public void confirmButtonAction(View v){
		conId=contractId.getText().toString();
		// The typed number, empty if nothing was entered, is passed on through the contractFilter
		// bean from BeanFactory instead of as an extra on the start call.
		contractFilter cf=BeanFactory.getPersonInstance();
		cf.setContractId(conId);
		ExitApplication.getInstance().startActivity(this,Contract_filterActivity.class);
	}

	private void testBusi(){
		// This progress dialog is closed at the start of uiCallBack.
		CustomMessageShow.getInst().showProgressDialog(this);

		String mark="contract";
		Contract_filter_conBuSi contidBuSi=new Contract_filter_conBuSi(this,this);
		contidBuSi.mark=mark;
		contidBuSi.iExecute();
	}
	@Override
	public void uiCallBack(BaseBusi obj) {
		CustomMessageShow.getInst().cancleProgressDialog();
		// listItem is null only after onDestroy, so a reply that arrives after the activity is
		// destroyed is dropped.
		if(listItem==null){
			return;
		}
		if(obj instanceof Contract_filter_conBuSi){
			Contract_filter_conBuSi busi=(Contract_filter_conBuSi)obj;
			NoticeParse ds=(NoticeParse)busi.getBaseStruct();
			updatecontractid(ds);
		}
	}

	//更新数据
	private void updatecontractid(NoticeParse ds){
		// A reply without commonData shows a toast. A reply missing any level of the
		// blocks.r0.mar.rows chain shows nothing at all.
		if(ds.commonData==null){
			CustomMessageShow.getInst().showLongToast(this,"服务器无数据返回！");
		}else if(ds.commonData!=null && ds.commonData.blocks!=null && ds.commonData.blocks.r0!=null && ds.commonData.blocks.r0.mar!=null && ds.commonData.blocks.r0.mar.rows!=null && ds.commonData.blocks.r0.mar.rows.rows!=null){
			// An empty row list hides linear1 and shows linear2 instead of building the list.
			if(ds.commonData.blocks.r0.mar.rows.rows.size()==0){
				linear1.setVisibility(View.GONE);
				linear2.setVisibility(View.VISIBLE);
			}else{
				try {
				for (int i = 0; i < ds.commonData.blocks.r0.mar.rows.rows.size(); i++) {
					ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows.get(i);
					ContractIdRow sr=new ContractIdRow();
					if(rowdata!=null){
						// Column 0 becomes the contract number and column 1 its date, and further
						// columns are ignored; a row ["A1","B2"] gives contractid A1 and
						// contractdate B2. A null row still adds an item with both fields null,
						// which the click handler skips.
						for (int k = 0; k < rowdata.size(); k++) {
							if(k==0){sr.contractid=rowdata.get(k);}
							if(k==1){sr.contractdate=rowdata.get(k);}
						}
					}
					listItem.add(sr);
				}
			}catch (Exception e){
				// 解析失败时仍显示已读取的行
			}
				setView();
			}
		}
	}

	private void setView(){
		// Items are inflated and appended in listItem order, with onRefreshComplete called after
		// every append.
		for(int k=0;k<listItem.size();k++){
			view1=buildRowView(listItem.get(k));
			rowslist.addViewToLast(view1);
			rowslist.onRefreshComplete();
		}
	}

	private View buildRowView(ContractIdRow sr) {
		view2= View.inflate(this, R.layout.khfw_contract_filter_conid_row, null);
		TextView contract_id= (TextView) view2.findViewById(R.id.contract_id);
		TextView contract_date= (TextView) view2.findViewById(R.id.contract_date);

		// The background depends on how many items rowslist reports before this view is appended.
		// When that count equals listItem.size(), the bottom-corner shape is used; otherwise the
		// shape without a bottom edge is used.
		int itemnum=rowslist.getCount();
		int length=listItem.size();
		if(itemnum==length){
			view2.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
		}else{
			view2.setBackgroundResource(R.drawable.shape_no_corner_without_bottom);
		}

		contract_id.setText(sr.contractid);
		contract_date.setText(sr.contractdate);

		return view2;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every section choice clears the shared contractFilter bean through
		// distroyContractFilter, except that the contract choice clears it only when index_sign
		// matches "1" or "2".
		switch (checkedId) {
			case R.id.radio_home:
				RadioButton radio_home=(RadioButton)findViewById(R.id.radio_home);
				radio_home.setChecked(true);
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,MainNineActivity.class);
				break;
			case R.id.radio_contract:
				RadioButton radio_contract=(RadioButton)findViewById(R.id.radio_contract);
				radio_contract.setChecked(true);
				String index_sign=(String) ObjectStores.getInst().getObject("index_sign");
				// index_sign decides the contract entry page: "2" opens Khfw_indexActivity and "1"
				// opens Contract_filterActivity. This activity finishes after the checks even when
				// neither matches.
				if(index_sign=="2"){
					ExitApplication.getInstance().startActivity(this,Khfw_indexActivity.class);
					BeanFactory.distroyContractFilter();
				}
				if(index_sign=="1"){
					ExitApplication.getInstance().startActivity(this,Contract_filterActivity.class);
					BeanFactory.distroyContractFilter();
				}
				finish();
				break;
			case R.id.radio_cargo:
				RadioButton radio_cargo=(RadioButton)findViewById(R.id.radio_cargo);
				radio_cargo.setChecked(true);
				BeanFactory.distroyContractFilter();

				//与B2b的权限问题相结合
				new Thread(new Runnable() {
					@Override
					public void run() {
						GetUserPermissionBusi getUserPermission=new GetUserPermissionBusi();
						// The query sends the stored BSP_companyCode, memberId and segNo as three
						// separate arguments.
						String result=getUserPermission.postTest((String) ObjectStores.getInst().getObject("BSP_companyCode"),
								(String) ObjectStores.getInst().getObject("memberId"),
								(String) ObjectStores.getInst().getObject("segNo"));
						Message msg=handler.obtainMessage();
						msg.obj=result;
						msg.what = 0;
						handler.sendMessage(msg);
					}
				}).start();
				break;
			case R.id.radio_bankroll:
				RadioButton radio_bankroll=(RadioButton)findViewById(R.id.radio_bankroll);
				radio_bankroll.setChecked(true);
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,BankrollActivity.class);
				break;
			case R.id.radio_zbs:
				RadioButton radio_zbs=(RadioButton)findViewById(R.id.radio_zbs);
				radio_zbs.setChecked(true);
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,ZbsActivity.class);
				break;
			default:
				break;
		}

	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case 0:
					String result=(String)msg.obj;
					System.out.println("result==>"+result);
					// parse fills the static GetUserPermissionParse.commonData, which is read
					// right after. Status "1" opens MainActivitys with userNum as an extra, and
					// any other status, including null, opens CargoActivity.
					GetUserPermissionParse.parse(result);
					String status=GetUserPermissionParse.commonData.data.status;
					String userNum=GetUserPermissionParse.commonData.data.userNum;
					System.out.println("status==>"+status);
					System.out.println("userNum==>"+userNum);
					//得到状态status再进行下一个页面的跳转
					if("1".equals(status)){
						HashMap<String,String>hashMap=new HashMap<String,String>();
						hashMap.put("userNum",userNum);
						ExitApplication.getInstance().startActivity(Contract_filter_contId.this,MainActivitys.class,hashMap);
					}else{
						ExitApplication.getInstance().startActivity(Contract_filter_contId.this,CargoActivity.class);
					}

					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Releases view and data references; the cleared listItem is what uiCallBack checks to
		// ignore late replies.
		contractId=null;
		rowslist=null;
		linear1=null;
		linear2=null;
		conId=null;
		listItem=null;
		view1=null;
		view2=null;
		super.onDestroy();
	}

	/**
	 * One list entry, filled from columns 0 and 1 of a reply row; either field can stay null when
	 * the row is short or null.
	 */
	class ContractIdRow{
		String contractid;
		String contractdate;
	}
}
