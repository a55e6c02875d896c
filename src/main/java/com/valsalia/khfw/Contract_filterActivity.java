/*
 * Builds the contract search filter screen. It loads earlier choices from the shared
 * contractFilter bean from BeanFactory, shows each one as a label, and lets the user change
 * contract number, status, delivery range, variety, thickness and width, and date order. The
 * search button then passes them all as extras to Contract_listActivity. The status, variety, size
 * and order pickers write both to this activity's public fields and to the shared bean. The
 * index_sign value in ObjectStores picks the status labels and codes and how the date range is
 * read, and back and most tab switches drop the bean through BeanFactory.distroyContractFilter.
 */
package com.valsalia.khfw;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.andframework.ui.CustomListView;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class Contract_filterActivity extends JQActivity implements RadioGroup.OnCheckedChangeListener{
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog to build the status
	 * multi-choice dialog.
	 */
	private static final int FLAG = 1;
	TextView dateOrderBy;
	TextView contractStatus;
	TextView specification;
	TextView dateOfDelivery;
	TextView contractId;
	TextView shopSign;
	EditText paihao;
	private RadioGroup radioderGroup;
	/**
	 * Text for the size row; it falls back to the all-sizes label whenever both the thickness part
	 * and the width part are empty.
	 */
	String standardText="所有尺寸";
	
	//联系人
	private LinearLayout linearUserNameCode;
	EditText userNameCode;
	
	//用于对合同状态接收用户所选的条件。
	String[] contents = null;
	
	//创建一个 state 布尔数组用于获取用户所选的状态  
	boolean[] state = new boolean[6];
	
	CustomListView contractslist;
	
	//用来接收用户所选的合同状态  
	String[] content=null;
	
	private DataBaseFactory db;  
    /**
     * Set in onCreate from DataBaseFactory.getInstance and used once there to record a usage entry
     * for this screen.
     */
    private DBHelper dbHelper; 
	
	//合同状态编号
	private  String[] contentNum = null;	
	//H重量
	EditText h_min_weight;
	EditText h_max_weight;
	//K重量
	EditText k_min_weight;
	EditText k_max_weight;
	String h_min;
	String h_max;
	String k_min;
	String k_max; 
	String standardText_thick;
	String standardText_width;
	/**
	 * Status codes used when index_sign is "1"; the multi-choice listener picks the code at the
	 * same position as each checked label in contents.
	 */
	private String[]contentNums1={"H02","H01","H03","H04","H05","H06","H07","H08","H10"};
	/**
	 * Codes used for every other index_sign value, matched to the labels the same way, by
	 * position.
	 */
	private String[]contentNums2={"05","10","40","50","60","70"};
	
	

	

	/**
	 * Passed through to the list screen unchanged; a missing intent extra becomes an empty string
	 * in onCreate.
	 */
	public String index_marks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.khfw_contract_filter);
		dbHelper =  DataBaseFactory.getInstance(Contract_filterActivity.this);
		dbHelper.insertOperation("合同查询", "我的合同--筛选", "我的合同--筛选");
		//我的合同--筛选所有的条件
		dateOrderBy = (TextView) findViewById(R.id.khfw_cargo_ack272);//日期排序
		contractStatus =(TextView) findViewById(R.id.khfw_cargo_ack222);//合同状态
		specification =(TextView) findViewById(R.id.khfw_cargo_ack262);//尺寸
		dateOfDelivery =(TextView) findViewById(R.id.khfw_cargo_ack232);//交货日期
		contractId =(TextView) findViewById(R.id.khfw_cargo_ack212);//合同号
		shopSign = (TextView) findViewById(R.id.khfw_cargo_ack242);//商标&品种&牌号
		paihao = (EditText) findViewById(R.id.khfw_cargo_ack252);
		//显示联系人
		linearUserNameCode = (LinearLayout) findViewById(R.id.LinearUserNameCode);
		userNameCode = (EditText) findViewById(R.id.khfw_userNameCode);
		
		// curYear must be set before the default date labels below and before init, both of which
		// build strings from it.
		curYear = calendar.get(Calendar.YEAR);
		index_marks = getIntent().getStringExtra("index_marks");
		if(index_marks==null){
			index_marks="";
		}
		// For index_sign "1", the contact row and the array_checkbox_fzjdh labels are used only
		// when isSeller is "true". Everyone else uses array_checkbox.
		if(ObjectStores.getInst().getObject("index_sign").equals("1")){
			if(ObjectStores.getInst().getObject("isSeller").equals("true")){
				linearUserNameCode.setVisibility(View.VISIBLE);
				contents = getResources().getStringArray(R.array.array_checkbox_fzjdh);
			}else{
				contents = getResources().getStringArray(R.array.array_checkbox);
			}
		}else{
			contents = getResources().getStringArray(R.array.array_checkbox);//合同状态
		}
		// Replaces the six-slot initial array with one flag per status label, so init, the dialog
		// and the listener all index state by the same position as contents.
		state = new boolean[contents.length];
		//获取合同筛选对象
		
		contractFilter cf=BeanFactory.getPersonInstance();
		conId=cf.getContractId();
		if(conId==null){
		  conId="";
		}
		conpzId=cf.getContractPzId();
		conpz=cf.getContractPz();
		if(conpzId==null){
			conpzId="";
		}
		if(conpz==null){
			conpz="";
		}
		begintime=cf.getBeginDate();
		//截取日期格式
		if(begintime==null||begintime.equals("")){
			begintime="";
			// With no stored start, only the label falls back to January of the current year,
			// written as curYear-01; begintime itself stays empty.
			begintimes=curYear+"-01";
		}else{
			// Keeps only the year and month parts of the stored value, so it must contain at least
			// one dash.
			begintimes=begintime.split("-")[0]+"-"+begintime.split("-")[1];
		} 
		endtime=cf.getEndDate();
		//截取日期格式
		if(endtime==null||endtime.equals("")){
			endtime="";
			// With no stored end, the label falls back to curYear-12 while endtime stays empty.
			endtimes=curYear+"-12";
		}else{
			endtimes=endtime.split("-")[0]+"-"+endtime.split("-")[1];
	    } 
		conStatus=cf.getConStatus();
		if(conStatus==null){
			conStatus="";
		}
		conSta=cf.getConSta();
		if(conSta==null){
			conSta="";
		}
		conStatusNo=cf.getConStatusNo();
		if(conStatusNo==null){
			conStatusNo="";
		}
		orderBy=cf.getOrderBy();
		if(orderBy==null){
			orderBy="";
		}
		
		h_mins=cf.getH_min();
		if(h_mins==null){
			h_mins="";
		}
		h_maxs=cf.getH_max();
		if(h_maxs==null){
			h_maxs="";
		}
		k_mins=cf.getK_min();
		if(k_mins==null){
			k_mins="";
		}
		k_maxs=cf.getK_max();
		if(k_maxs==null){
			k_maxs="";
		}
		// init reads every field normalised above, so it has to run after them.
		init();
		RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);
		// Checked before the listener is attached on the next lines, so this starting selection
		// does not trigger navigation in onCheckedChanged.
		radio_contract.setChecked(true);
		radioderGroup = (RadioGroup) findViewById(R.id.khfw_main_radio);
		radioderGroup.setOnCheckedChangeListener(this);
	} 
	
	/**
	 * Fills each label from the restored filter values and pre-checks the status boxes; depending
	 * on index_sign it also turns begintime and endtime into day-level values or reads them from
	 * the shared dateList.
	 */
	public void init(){
		int curYear = calendar.get(Calendar.YEAR);
		  if(conId!=null&&!conId.equals("")){
			  contractId.setText(conId);
		  }else{
			  contractId.setText("所有合同");
		}
		  // conStatus holds the checked labels, each followed by a comma. split drops the trailing
		  // empty piece, so "A,B," gives two labels, and each one is matched back to its position
		  // in contents to set state.
		  content=conStatus.split(",");
		  if(conSta.equals("")){
			  contractStatus.setText("所有状态");
		  }else{
			  contractStatus.setText(conSta);
			  for(int i=0;i<contents.length;i++){
				  for(int j=0;j<content.length;j++){
					 if(contents[i].equals(content[j])){
						 state[i]=true;
					 } 
				  }
			 }
		  }
		  	String index_sign = (String) ObjectStores.getInst().getObject("index_sign");//区别首页和合同的返回按钮是否显示
			if(index_sign=="2"){
				if((begintime!=null&&!begintime.equals(""))||(endtime!=null&&!endtime.equals(""))){
					dateOfDelivery.setText(begintimes+"到"+endtimes);
					// The month part is read as a number. For a month below 10 the value is
					// rebuilt from its year and month parts only; otherwise the day is added to
					// the whole string. The start always gets "-01" and the end "-31".
					if(Integer.valueOf(begintime.split("-")[1])<10){
						begintime=begintime.split("-")[0]+"-"+begintime.split("-")[1]+"-01";
					}else{
						begintime=begintime+"-01";
					}
					if(Integer.valueOf(endtime.split("-")[1])<10){
						endtime=endtime.split("-")[0]+"-"+endtime.split("-")[1]+"-31";
					}else{
						endtime=endtime+"-31";
					}
				}else{
					  // With no range chosen, the query covers the whole current year, while the
					  // label shows the defaults set in onCreate.
					  begintime=curYear+"-01-01";
					  endtime=curYear+"-12-31";
					  dateOfDelivery.setText(begintimes+"到"+endtimes);
				}
			}
		
		if(index_sign=="1"){
			  // For this path dateList is expected in ObjectStores. Its first entry gives the
			  // start and its last the end, and substring(0, 7) keeps a seven-character prefix, so
			  // each entry needs at least that length.
			  ArrayList   dateList = (ArrayList) ObjectStores.getInst().getObject("dateList");
			  String begintimes="";
			  String endtimes="";
			// With a single entry both ends come from it; an empty list leaves both sides of the
			// label empty.
			for(int i=0;i<dateList.size();i++){
				if(i==0){
				 begintime=dateList.get(i).toString();
				 begintimes=dateList.get(i).toString().substring(0, 7);
				}
				if(i==dateList.size()-1){
				 endtime=dateList.get(i).toString();
				 endtimes=dateList.get(i).toString().substring(0, 7);
				}
			}
			dateOfDelivery.setText(begintimes+"到"+endtimes);
		  }
		 
		if(conpz!=null&&!conpz.equals("")){
			shopSign.setText(conpz);
		}else{
			shopSign.setText("所有品种");
		}
		
		//判断H\K是否为空
			if(h_mins.equals("")&&h_maxs.equals("")){
				standardText_thick="";
			  }else if(!h_mins.equals("")&&h_maxs.equals("")){
				  standardText_thick="厚:"+h_mins;
			  }else if(h_mins.equals("")&&!h_maxs.equals("")){
				  standardText_thick="厚:"+h_maxs;
			  }else if(!h_mins.equals("")&&!h_maxs.equals("")){
				  standardText_thick="厚:"+h_mins+"-"+h_maxs;
			  }
			if(k_mins.equals("")&&k_maxs.equals("")){
				  standardText_width="";
			  }else if(!k_mins.equals("")&&k_maxs.equals("")){
				  standardText_width="宽:"+k_mins;
			  }else if(k_mins.equals("")&&!k_maxs.equals("")){
				  standardText_width="宽:"+k_maxs;
			  }else if(!k_mins.equals("")&&!k_maxs.equals("")){
				  standardText_width="宽:"+k_mins+"-"+k_maxs;
			  }
			if(standardText_thick.equals("")&&standardText_width.equals("")){
			  standardText="所有尺寸";
			}else{
			  standardText=standardText_thick+standardText_width;//厚&&宽
			}
			 specification.setText(standardText);
			// orderBy is "asc", "desc" or empty, as stored by dateOrderByAction; any other value
			// leaves the label empty.
			if(orderBy.equals("")){
				  dateOrderBy.setText("日期排序");
			  }else{
				  String  dateOrder="";
				if(orderBy.equals("asc")){
					dateOrder="日期升序";
				}
				if(orderBy.equals("desc")){
					dateOrder="日期降序";
				}
				dateOrderBy.setText(dateOrder);
			  }
	}
	
	/**返回事件(左上角的返回按钮)**/
	public void khfw_Contract_filterBackButtonAction(View v){
		// Both branches drop the shared filter bean before leaving; index_sign "1" calls back(-1),
		// and every other value goes back from this activity.
		String index_sign = (String) ObjectStores.getInst().getObject("index_sign");//区别首页和合同的返回按钮是否显示
		if(index_sign=="1"){
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().back(-1);
		}else{
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().back(Contract_filterActivity.this);
		}	
	}	
	@Override
	public void onBackPressed() {
		// Does the same as the top-left back button, then lets the framework finish the activity.
		String index_sign = (String) ObjectStores.getInst().getObject("index_sign");//区别首页和合同的返回按钮是否显示
		if(index_sign=="1"){
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().back(-1);
		}else{
			BeanFactory.distroyContractFilter();
			ExitApplication.getInstance().back(Contract_filterActivity.this);
		}
		super.onBackPressed();
	}
	//合同状态
	public String conStatus="";
	//合同状态编号
	public String conStatusNo="";
	//显示状态
	public String conSta="";
	//合同号
	public String conId="";
	//开始的日期
	public String begintime="";
	//结束的日期
	public String endtime="";
    //品种
	public String conpz="";
	//品种id
	public String conpzId="";
	//H重量
	public String h_mins="";
	public String h_maxs="";
	//K重量
	public String k_mins="";
	public String k_maxs="";
	
	/**
	 * Holds "asc", "desc" or empty and is sent to the list screen under the dateOrderBy key.
	 */
	public String orderBy="";
	
	/**
	 * Year-month strings shown in the date label and handed to the date picker; the query itself
	 * sends begintime and endtime.
	 */
	public String begintimes="";
	public String endtimes="";
	/**筛选事件**/
	public void Khfw_ContractSxButtonAction(View v){
		// Re-checks fields that later code can set to null, such as conpzId after a variety result
		// without pzid, before they go into the map.
		if(conId==null){
			conId="";
		 }
		 if(conpzId==null){
			 conpzId="";
		 }
		 if(begintime==null){
			 begintime="";
		 }
		 if(endtime==null){
			 endtime="";
		 }
		 String paihaos=paihao.getText().toString();
		 // contractStatus carries the comma-joined codes, contractStatuses the comma-ended label
		 // list and contractSta the shortened display text; dsxht is always sent empty.
		 HashMap<String,String> hasmap=new HashMap<String,String>();
		 hasmap.put("index_marks", index_marks);
		 hasmap.put("conId", conId);
		 hasmap.put("contractStatus", conStatusNo);
		 hasmap.put("bginTime", begintime);
		 hasmap.put("endTime", endtime);
		 hasmap.put("product", conpzId);
		 hasmap.put("h_min", h_mins);
		 hasmap.put("h_max", h_maxs);
		 hasmap.put("k_min", k_mins);
		 hasmap.put("k_max", k_maxs);
		 hasmap.put("paihaos", paihaos);
		 hasmap.put("dateOrderBy", orderBy);
		 hasmap.put("dsxht","");
		 hasmap.put("products", conpz);
		 hasmap.put("contractSta", conSta);
		 hasmap.put("contractStatuses", conStatus);
		 hasmap.put("usernameCode", userNameCode.getText().toString());
		 ExitApplication.getInstance().startActivity(this, Contract_listActivity.class,hasmap);
	}
	
	/**合同号**/
	public void contractIdAction(View v){
		// Opens the contract-number picker without a request code, so onActivityResult reads
		// nothing back from it.
		ExitApplication.getInstance().startActivity(this, Contract_filter_contId.class);
	}
	
	
	/**合同状态**/
	public void contractStatusAction(View v){
		// Shows the dialog that onCreateDialog builds for FLAG; the activity reuses it on later
		// calls.
		showDialog(FLAG);
	}
	
	/**交货日期**/
	public void dateOfDeliveryAction(View v){
		HashMap<String, String> hasmap=new HashMap<String, String>();
		// The picker gets the year-month label strings, not the day-level begintime and endtime.
		hasmap.put("type","contractTime");
		hasmap.put("beginTime",begintimes);
		hasmap.put("endTime",endtimes);
		 ExitApplication.getInstance().startActivity(this, Khfw_date.class,hasmap);
	}
	/**商标&品种&牌号**/
	public void cultivarAction(View v){
		 Intent in=new Intent();
         in.setClass(this, Contract_filter_pz.class);
         Bundle b=new Bundle();
         b.putString("product",conpzId);
         in.putExtras(b);  
         // Request code 1 is the one onActivityResult treats as a variety selection.
         startActivityForResult(in, 1);  
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// With no data returned, the label resets to all varieties, but conpz and conpzId keep
		// their earlier values.
		if(data!=null){
	        if(requestCode==1){
	       //requestCode 1 代表商标&品种&牌号
	       conpz=data.getExtras().getString("result");
	       conpzId=data.getExtras().getString("pzid");  
	       BeanFactory.getPersonInstance().setContractPz(conpz);
	       BeanFactory.getPersonInstance().setContractPzId(conpzId);
	        }
       if(conpz!=null&&!conpz.equals("")){
          shopSign.setText(conpz);
		}else{
		   shopSign.setText("所有品种");
		}
	  }else{
		  shopSign.setText("所有品种");
	  }
   }
	/**规格**/
	public void specificationAction(View v){
		// A new view and dialog are built on each tap, and the four EditText fields are bound
		// again to that view.
		LayoutInflater infalter = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		View view = infalter.inflate(R.layout.insert_style, null);  
		h_min_weight = (EditText) view.findViewById(R.id.khfw_contract_min_weight);
		h_max_weight = (EditText) view.findViewById(R.id.khfw_contract_max_weight);
		k_min_weight = (EditText) view.findViewById(R.id.khfw_contract_min_weight2);
		k_max_weight = (EditText) view.findViewById(R.id.khfw_contract_max_weight2);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);		
		builder.setTitle("请填写规格")
		.setPositiveButton("确定", new Dialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The entered text replaces all four bounds, so a box left empty clears that
					// bound.
					h_min = h_min_weight.getText().toString();
					h_max = h_max_weight.getText().toString();
					k_min = k_min_weight.getText().toString();
					k_max = k_max_weight.getText().toString();
					//判断H\K是否为空
					  if(h_min.equals("")&&h_max.equals("")){
						   standardText_thick="";
					  }else{
						if(!h_min.equals("")&&h_max.equals("")){
							standardText_thick="厚:"+h_min;
						  }
						if(h_min.equals("")&&!h_max.equals("")){
							standardText_thick="厚:"+h_max;
						  }
						if(!h_min.equals("")&&!h_max.equals("")){
							standardText_thick="厚:"+h_min+"-"+h_max;
						  }
					  }
					  if(k_min.equals("")&&k_max.equals("")){
						  standardText_width="";
					  }else{
						if(!k_min.equals("")&&k_max.equals("")){
							standardText_width="宽:"+k_min;
						  }
						if(k_min.equals("")&&!k_max.equals("")){
							standardText_width="宽:"+k_max;
						  }
						if(!k_min.equals("")&&!k_max.equals("")){
							standardText_width="宽:"+k_min+"-"+k_max;
						  }
					  }
					  if(standardText_thick.equals("")&&standardText_width.equals("")){
					   standardText="所有尺寸";
					  }else{
					   standardText=standardText_thick+standardText_width;//厚&&宽
					  }
					
				   specification.setText(standardText);
				   // The committed values go to h_mins through k_maxs, which the search sends, and
				   // to the shared bean so init can rebuild the label later.
				   h_mins=h_min;
				   h_maxs=h_max;
				   k_mins=k_min;
				   k_maxs=k_max;
				   contractFilter cf=BeanFactory.getPersonInstance();
					cf.setH_min(h_mins);
					cf.setH_max(h_maxs);
					cf.setK_min(k_mins);
					cf.setK_max(k_maxs);
				dialog.cancel();
			}}).create().show();
		
	}
	
	/**日期排序**/
		final String[] itemDate = new String[]{"日期升序","日期降序"};
		/**
		 * Maps the tapped label to "asc" or "desc" by comparing its text with itemDate, then
		 * stores the result in orderBy and on the bean.
		 */
		public void dateOrderByAction(View v){
			new AlertDialog.Builder(this)
	        .setTitle("请选择交货期排序")
	        .setItems(this.itemDate, new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int which) {
	        	String orderBys="";
	        	if(itemDate[which].equals("日期升序")){
	        		 orderBys="asc";
	        		 dateOrderBy.setText("日期升序");
	        	}else if(itemDate[which].equals("日期降序")){
	        		 orderBys="desc";
	        		 dateOrderBy.setText("日期降序");
	        	}
	        	contractFilter cf=BeanFactory.getPersonInstance();
	        	orderBy=orderBys;
	        	cf.setOrderBy(orderBy);
	        	}
	      })
	     .create()
	     .show();
			
		}
	
		
	/**
	 * Created when the activity object is built, so its year stays fixed for the life of the
	 * activity.
	 */
	Calendar calendar = Calendar.getInstance();  
	//当前年
    int curYear;
  //合同状态
	  protected Dialog onCreateDialog(int id) {  
	      // Only FLAG produces a dialog; any other id returns null.
	      Dialog dialog = null;  
	      switch (id) {  
	      // The activity caches this dialog after the first showDialog. The state array is handed
	      // over directly, so checks made in the dialog and the state array stay in step. The
	      // labels come from contents.
	      case FLAG:  
	       AlertDialog.Builder builder = new AlertDialog.Builder(this);  
	       builder.setTitle("请选择合同状态"); // 设置提示框的标题  
	       builder.setMultiChoiceItems(contents, state, onMultiChoiceClickListener);  
	       builder.setPositiveButton("确定", clickListener2);  
	       // 创建提示对话框  
	       dialog = builder.create();  
	       
	       break;  
	   }  
	   return dialog;  
	  } 
	  
		//为提示对话框列表中可以进行多选的选项添加监听器  
	   private DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener = new DialogInterface.OnMultiChoiceClickListener(){  
	    @Override  
	    public void onClick(DialogInterface dialog, int which, boolean isChecked) {  
	     // Each click rebuilds the whole selection from state instead of adding or removing one
	     // item.
	     state[which] = isChecked;  
	    String result="";
	    String results="";
	    String resultno="";
	    // The code table is chosen again on each click from index_sign; a null index_sign falls
	    // back to contentNums2.
	    if(ObjectStores.getInst().getObject("index_sign")!=null&&ObjectStores.getInst().getObject("index_sign").equals("1")){
	    	contentNum=contentNums1;
		 }else{
			 contentNum=contentNums2;
		 }
	    //循环遍历所选的合同状态，其中所选的合同状态在里面创建了结果result 并进行累加 并在每个累加的结果result后添加 " , ".符号  
	     for(int i=0; i<state.length;i++ ){  
	         // The loop covers every slot of state, one per entry of contents, matched to
	         // contentNum by position.
	         if(state[i]){  
	          // Builds three parallel strings: the codes, the full labels, and a copy of the
	          // labels that is shortened below for display.
	          resultno=resultno+contentNum[i]+",";
	          result=result+contents[i]+",";  //中间添加一个逗号
	          results=results+contents[i]+",";
	          }  
	       }  
	    	
	    	 ////判断所有状态
	    	 if(result.length()==0){
	    		 contractStatus.setText("所有状态");
	    		 conSta="";
	    		 conStatus="";
	    		 conStatusNo="";
	    		 contractFilter cf=BeanFactory.getPersonInstance();
	    		 cf.setConSta(conSta);
	    		 cf.setConStatus(conStatus);
	    		 cf.setConStatusNo(conStatusNo);
	    	 }else{	    		
	    		 // Display text keeps at most eight characters. Shorter text only loses its
	    		 // trailing comma; longer text is cut and gets "...". For example, two
	    		 // four-character labels make "AAAA,BBBB,", which becomes "AAAA,BBB...".
	    		 if(result.length()< 8){
	    			if((result.length()-1)>0){
		    			result = result.substring(0,result.length()-1);
	    			}else{
	    				contractStatus.setText("所有状态");
	    			}
				 }else{
					 result=result.substring(0,8)+"..."; 
				 }
	    		 contractStatus.setText(result);//给TextView赋值选中的合同状态
	    		 conSta=result;
	    		 // conStatus keeps the full comma-ended label list that init splits to restore the
	    		 // checks.
	    		 conStatus=results;
	    		 conStatusNo=resultno;
	    		  contractFilter cf=BeanFactory.getPersonInstance();
	    		 cf.setConSta(conSta);
	    		 cf.setConStatus(conStatus);
	    		 // The codes lose their trailing comma, so "X,Y," is stored as "X,Y".
	    		 if(!conStatusNo.equals("")){
	    			 conStatusNo=conStatusNo.substring(0,conStatusNo.length()-1);
	    		 }
	    		 cf.setConStatusNo(conStatusNo);
	    	}
	    }  
	   };
	   
	   //为提示对话框中的确定按钮添加监听事件    
	   private DialogInterface.OnClickListener clickListener2 = new DialogInterface.OnClickListener() {  
	    // The positive button only closes the dialog; the selection was already saved on each
	    // click.
	    public void onClick(DialogInterface dialog, int which) {  
       
	    //使用 Dialog中的 cancel 方法关闭对话框  
	    dialog.cancel();  
	    }  
	   };
	 /**按钮跳转页面**/
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {		
			// Each tab marks its button, drops the shared filter bean and opens its screen; the
			// cargo tab first asks the server for permissions on a worker thread.
			switch(checkedId){
			case R.id.radio_home://主页
				RadioButton radio_home = (RadioButton) findViewById(R.id.radio_home);
				radio_home.setChecked(true);
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this,MainNineActivity.class);
				break;
			case R.id.radio_contract://合同管理
				
				RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);
				radio_contract.setChecked(true);
				String index_sign = (String) ObjectStores.getInst().getObject("index_sign");//区别首页和合同的返回按钮是否显示
				if(index_sign=="2"){
					BeanFactory.distroyContractFilter();
					ExitApplication.getInstance().startActivity(this, Khfw_indexActivity.class);
				}
				if(index_sign=="1"){
					BeanFactory.distroyContractFilter();
					ExitApplication.getInstance().startActivity(this, Contract_filterActivity.class);
				}
				break;
			case R.id.radio_cargo://货物流转				
					RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);
					radio_cargo.setChecked(true);
					BeanFactory.distroyContractFilter();
					// The network call runs off the main thread; its result is posted to handler,
					// which starts the next screen on the main thread.
					new Thread(new Runnable() {	
						@Override
						public void run() {
							GetUserPermissionBusi getUserPermission = new GetUserPermissionBusi();
							// Sends the BSP_companyCode, memberId and segNo values from
							// ObjectStores as they are stored.
							String result = getUserPermission.postTest((String)ObjectStores.getInst().getObject("BSP_companyCode"),(String)ObjectStores.getInst().getObject("memberId"),(String)ObjectStores.getInst().getObject("segNo"));
							Message msg = handler.obtainMessage();
							msg.obj = result;
							msg.what = 0;
							handler.sendMessage(msg);
						}
					}).start();
					
				break;
			case R.id.radio_bankroll://资金管理				
					RadioButton radio_bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
					radio_bankroll.setChecked(true);
					BeanFactory.distroyContractFilter();
					ExitApplication.getInstance().startActivity(this,BankrollActivity.class);
				break;
			case R.id.radio_zbs://招标书			
					RadioButton radio_zbs = (RadioButton) findViewById(R.id.radio_zbs);
					radio_zbs.setChecked(true);
					BeanFactory.distroyContractFilter();
					ExitApplication.getInstance().startActivity(this,ZbsActivity.class);				
				break;
			default:break;
			}
		}
		private Handler handler = new Handler(){
			// Message what 0 carries the permission response; status "1" opens MainActivitys with
			// userNum, and any other status opens CargoActivity.
			public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result;
			switch(msg.what){				
			case 0:
				result = (String)msg.obj;
				System.out.println("result==>"+result);
				// parse fills the static commonData read on the next lines, so it must run first.
				GetUserPermissionParse.parse(result);
				String status = GetUserPermissionParse.commonData.data.status;
				String userNum = GetUserPermissionParse.commonData.data.userNum;
				System.out.println("status==>"+status);
				System.out.println("userNum==>"+userNum);
				if("1".equals(status))
				{
					HashMap<String,String> hashMap = new HashMap<String,String>();
					hashMap.put("userNum", userNum);
					ExitApplication.getInstance().startActivity(Contract_filterActivity.this,MainActivitys.class,hashMap);
				}
				else
				{
					ExitApplication.getInstance().startActivity(Contract_filterActivity.this,CargoActivity.class);
				}
				break;
		}
	 }
	};
	 @Override  
	    protected void onDestroy() {  
		 // Clears the view references and resets the filter fields on this activity; the shared
		 // bean is left as it is.
		 dateOrderBy=null;
		 contractStatus=null;
		 specification=null;
		 dateOfDelivery=null;
		 contractId=null;
		 shopSign=null; 
		 paihao=null;
		 contents=null;
		 h_min_weight=null;
		 h_max_weight=null;
		 k_min_weight=null;
		 k_max_weight=null;
		 paihao=null;
		 h_min=null; 
		 h_max=null;
		 k_min=null;
		 k_max=null;
		 standardText_thick=null;
		 standardText_width=null;
		 conId="";
		 conStatus="";
		 conSta="";
		 begintime="";
		 endtime="";
		 conpz="";
		 conpzId="";
		 h_mins="";
		 h_maxs="";
		 k_mins="";
		 k_maxs="";
		 orderBy="";
		 linearUserNameCode=null;
	     userNameCode=null;
		 super.onDestroy();
	    }  
}
