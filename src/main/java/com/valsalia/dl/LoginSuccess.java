/*
 * Shows the service units a logged-in user can enter and routes the user into the chosen one.
 * onCreate displays the stored name and company, then starts LoginServerUnitBuSi. Its reply,
 * handled in uiCallBack, fills listItem with rows tagged "1"; LoginServerUnitBuSis then runs, and
 * its reply adds rows tagged "2" and renders the whole list. A tap on a "1" row stores that unit
 * in ObjectStores and opens the contract filter screen. A tap on a "2" row sends
 * LoginServerUnitBuSis_true, whose reply stores the user's details, logs the login and opens the
 * service index screen.
 */
package com.valsalia.dl;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomListView;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.khfw.Contract_filterActivity;
import com.valsalia.khfw.Khfw_indexActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.ArrayList;

public class LoginSuccess extends JQActivity implements UiCallBack {
	private TextView userName;                   /**姓名*/
	private TextView fullName;                   /**公司全称*/

	private LinearLayout linears;
	CustomListView list;                /**自定义的列表控件*/
	
	private View view1;
	private View view2;
	private DataBaseFactory db;          /***数据库*/
	private DBHelper dbHelper;           /***sqlite操作类*/

	
	/**
	 * Filled by both reply handlers and read by the click listener; its indexes are the list
	 * positions minus one, and onDestroy sets it to null.
	 */
	private ArrayList<LoginSURow> listItem 	= 	new ArrayList<LoginSURow>();          /**列表数据*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/**关联布局*/
		setContentView( R.layout.login_success);
		// Registered with ExitApplication, which also performs every screen switch in this class.
		ExitApplication.getInstance().addActivity(this);                     //将当前Activity推入栈中
		
		userName   		= 	(TextView) findViewById(R.id.text2);					//寻找控件
		fullName  		= 	(TextView) findViewById(R.id.textinfo);
		linears  		= 	(LinearLayout) findViewById(R.id.linearnull);
		list  			= 	(CustomListView) findViewById(R.id.fwdy_rowslist);		//寻找控件
		
		//登录成功后的人名 和 公司全称显示
		userName.setText((String) ObjectStores.getInst().getObject("GfullName"));
		fullName.setText((String) ObjectStores.getInst().getObject("companyFullName"));
		
	
		/**初始化登陆业务方法*/
		testBusi();
	 
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {   /**为listview绑定点击事件*/
	    	@Override
	        public void onItemClick(AdapterView<?> arg0, final View view, final int position, long arg3) {
			  // The list reports positions one above the listItem indexes, so tapping position 1
			  // selects listItem.get(0).
			  int num = position-1; //列表位置减一对应数据下标
			  String index_sign = listItem.get(num).index_sign.toString();
			  //如果是已登陆的话，直接进入下一页的首页
			
			  LoginServerUnitBuSis_true ly = new LoginServerUnitBuSis_true(LoginSuccess.this,LoginSuccess.this);
			  if (index_sign == "1") {
				  // These keys are what the next screen can read from ObjectStores for the chosen
				  // unit.
				  ObjectStores.getInst().putObject("index_sign", index_sign);
				  ObjectStores.getInst().putObject("isSeller", listItem.get(num).textIsSeller);
				  ObjectStores.getInst().putObject("dateList", listItem.get(num).textDateList);
				  ObjectStores.getInst().putObject("segNo", listItem.get(num).textSegNo);
				  ObjectStores.getInst().putObject("segName", listItem.get(num).textSegName);
				  ExitApplication.getInstance().startActivity(LoginSuccess.this, Contract_filterActivity.class);
			  }else if (index_sign == "2") {
				  // Overwrites the session defaults with the tapped row, so the request describes
				  // that unit rather than whatever was stored before.
				  ly.segNo=listItem.get(num).textSegNo;
				  ly.customerId=listItem.get(num).textCustomerId;
				  ly.customerName=listItem.get(num).textCustomerName;
				  ly.userId=listItem.get(num).textUserId;
				  ly.userName=listItem.get(num).textUserName;
				  ly.memberId=listItem.get(num).textMemberId;
				  ly.positionName=listItem.get(num).textPositionName;   
				  TelephonyManager telephoneManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
				  // The device id from TelephonyManager replaces the value the constructor read
				  // from the deviceid key.
				  ly.ipaddr=telephoneManager.getDeviceId();		
				  // Closed in uiCallBack when the LoginServerUnitBuSis_true reply arrives.
				  CustomMessageShow.getInst().showProgressDialog(LoginSuccess.this);
				  ly.iExecute();
			  }
	        }
	    });
	} 	
	
     public void abcButtonAction(View v){  
     Toast.makeText(this,"hello",Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 执行登陆业务
     */
    public void testBusi(){
    	// The LoginServerUnitBuSi branch of uiCallBack leaves this dialog open; the
    	// LoginServerUnitBuSis branch closes it.
    	CustomMessageShow.getInst().showProgressDialog(this);
    	LoginServerUnitBuSi SUBusi	=	new LoginServerUnitBuSi(this,this);		//设置访问接口，和解析设置了
		SUBusi.iExecute();
		
	}
   
    /**
     * 执行登陆业务
     */
    public void testBusi2(){
		LoginServerUnitBuSis SUBusi	=	new LoginServerUnitBuSis(this,this);		//设置访问接口，和解析设置了
		SUBusi.iExecute();
		
	}
	 /**uiCallBack接口的实现，这个方法中执行解析成功后的显示列表等方法*/
	@Override
	public void uiCallBack(BaseBusi obj) {
		// The three checks are separate ifs, one per business class, and each reply goes to the
		// handler that knows its block and column layout.
		if(obj instanceof LoginServerUnitBuSi){                                 /**判断是否是实例，可以根据请求的不同业务类来跳到第一个页面还是第二个页面*/

			LoginServerUnitBuSi busi 		= 	(LoginServerUnitBuSi)obj;						
			LoginSUParse ds 					=	(LoginSUParse)busi.getBaseStruct();
			updateNoticeList(ds);
			}
		
		if(obj instanceof LoginServerUnitBuSis){                                 /**判断是否是实例，可以根据请求的不同业务类来跳到第一个页面还是第二个页面*/
			CustomMessageShow.getInst().cancleProgressDialog();
			LoginServerUnitBuSis busi 		= 	(LoginServerUnitBuSis)obj;						
			LoginSUParse ds 					=	(LoginSUParse)busi.getBaseStruct();
			updateNoticeLists(ds);
			}
		if(obj instanceof LoginServerUnitBuSis_true){                                 /**判断是否是实例，可以根据请求的不同业务类来跳到第一个页面还是第二个页面*/

			LoginServerUnitBuSis_true busi 		= 	(LoginServerUnitBuSis_true)obj;						
			LoginSUParse ds 					=	(LoginSUParse)busi.getBaseStruct();
			CustomMessageShow.getInst().cancleProgressDialog();
			updateNoticeLists2(ds);
			}

	}
	/**
	 * 登录 后 返回结果 有可能是一个结果
	 * 可能是二个以上结果
	 * @param moreSUParse
	 */
	private void updateNoticeList(LoginSUParse moreSUParse){             	   /**解析成功后 确定智能列表 */
		// If any level is missing, no rows are added, yet testBusi2 still runs below, so the
		// second request follows the first reply in every case.
		if ((moreSUParse.commonData != null)                                                 	/**判断有没有对应的数值*/
		    && (moreSUParse.commonData.blocks != null) 
			&& (moreSUParse.commonData.blocks.r0 != null) 
			&& (moreSUParse.commonData.blocks.r0.mar != null)
			&& (moreSUParse.commonData.blocks.r0.mar.rows != null)
			&& (moreSUParse.commonData.blocks.r0.mar.rows.rows != null)
		   )
		{
			for(int i=0;i<moreSUParse.commonData.blocks.r0.mar.rows.rows.size();i++){	    /**单条数据最外层循环*/
				
				ArrayList<String> rowdata = moreSUParse.commonData.blocks.r0.mar.rows.rows.get(i); 
				LoginSURow nr = new LoginSURow();                                                             /**创建列表适配器的数据对象*/
				
				// isSeller and dateList come from the reply's attr section and are copied onto
				// every row from this reply.
				nr.textIsSeller			= moreSUParse.commonData.attr.isSeller;
				nr.textDateList			= moreSUParse.commonData.attr.dateList;
				
				if (rowdata != null)                                                                  /**判断判断是否有空值*/
				{
				// Column 0 is the unit number and column 1 its name. The other fields and the "1"
				// tag are set inside the loop, so a row with no columns leaves them all null. The
				// empty textCustomerName is what buildRowView later shows under the name.
				for(int k=0;k<rowdata.size();k++){                                                    /**循环赋值*/
				     if(k==1)         nr.textSegName			= rowdata.get(k);                       /**循环每一条数据里面的每一条数据 数据列号要与标签里面的顺序对应*/
					 if(k==0)         nr.textSegNo			= rowdata.get(k);
					 nr.textCustomerId		="";
					 nr.textCustomerName	= "";
					 nr.textUserLoginNo		= "";
					 nr.textUserId			= "";
					 nr.textMemberId		= "";
					 nr.textUserName		= "";
					 nr.textParentOrgId		= "";
					 nr.textPositionName	= "";
					 nr.textOrgPosition		= "";
					 nr.textSegNo_zz		= "";
					 nr.index_sign			= "1";
				     }
				 }
				listItem.add(nr);                                                                /**将数据对象添加到列表数组中*/
			}
		}
		// Chains the second request; its reply reaches updateNoticeLists, which renders the rows
		// from both requests.
		testBusi2();

	}
	private void updateNoticeLists(LoginSUParse moreSUParse)
	{ 
		// With no commonData a toast is shown. setView runs after the checks in every case, so the
		// rows already loaded are shown even when a deeper level is missing.
		if (moreSUParse.commonData == null)
		{
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		}
		else if ((moreSUParse.commonData != null)   
			&& (moreSUParse.commonData.blocks != null) 
			&& (moreSUParse.commonData.blocks.r0 != null) 
			&& (moreSUParse.commonData.blocks.r0.mar != null)
			&& (moreSUParse.commonData.blocks.r0.mar.rows != null)
			&& (moreSUParse.commonData.blocks.r0.mar.rows.rows != null)
		   )
		{
			for(int i=0;i<moreSUParse.commonData.blocks.r0.mar.rows.rows.size();i++){
			
			ArrayList<String> rowdata = moreSUParse.commonData.blocks.r0.mar.rows.rows.get(i);
			LoginSURow nr = new LoginSURow(); 
				if (rowdata != null)
				{
				// Columns map by index: 0 unit number, 1 customer id, 2 customer name, 3 login
				// number, 4 user id, 5 user name, 6 member id, 7 unit name and position, 9 org
				// position, 10 parent org id, 11 second unit number. For a 12-column row whose
				// column 7 is null, the unit name stays null and the position falls back to column
				// 8.
				for(int k=0;k<rowdata.size();k++){
    				
					if(k==7) nr.textSegName		= rowdata.get(k);                
					if(k==2) nr.textCustomerName= rowdata.get(k);
					if(k==0) nr.textSegNo		= rowdata.get(k);
					if(k==1) nr.textCustomerId  = rowdata.get(k);
					if(k==3) nr.textUserLoginNo = rowdata.get(k);
					if(k==4) nr.textUserId		= rowdata.get(k);
					if(k==5) nr.textUserName	= rowdata.get(k);
					if(k==6) nr.textMemberId	= rowdata.get(k);
					if(k==7) {
						nr.textPositionName	= rowdata.get(k);//职位
						if (rowdata.get(7) == null) {
							nr.textPositionName = rowdata.get(8);
						}
					}
					if(k==9)  nr.textOrgPosition= rowdata.get(k);
					if(k==10) nr.textParentOrgId= rowdata.get(k);
					if(k==11) nr.textSegNo_zz   = rowdata.get(k); 
					// Set on each column pass, so every row with at least one column is tagged "2"
					// and, when tapped, sends the LoginServerUnitBuSis_true request.
					nr.index_sign 				= "2" ;
					 
				    }
				 }
			    listItem.add(nr);
			   }
		}
		setView();
	
	}

	/**
	 * Handles the reply to the chosen unit's request: it stores the user's details in the session
	 * and leaves for the service index screen.
	 */
	private void updateNoticeLists2(LoginSUParse moreSUParse) 
	{ 
			if ((moreSUParse.commonData != null)                                                 
			  && (moreSUParse.commonData.blocks != null) 
			  && (moreSUParse.commonData.blocks.i0 != null) 
			  && (moreSUParse.commonData.blocks.i0.mar != null)
			  && (moreSUParse.commonData.blocks.i0.mar.rows != null)
			  && (moreSUParse.commonData.blocks.i0.mar.rows.rows != null)
			  )
			{
			
			
			  // Reads block i0, whose layout differs from updateNoticeLists: 1 unit number, 2
			  // customer id, 3 customer name, 4 user id, 5 user name, 7 member id, 8 position.
			  // Columns 0 and 6 are not read.
			  for(int i=0;i<moreSUParse.commonData.blocks.i0.mar.rows.rows.size();i++){
				
				ArrayList<String> rowdata = moreSUParse.commonData.blocks.i0.mar.rows.rows.get(i);//每一条数据记录
				LoginSURow nr = new LoginSURow();//每条记录中的列表 
					
					if (rowdata != null)
					{
						
					for(int k=0;k<rowdata.size();k++){
						if(k==1) nr.textSegNo		= rowdata.get(k);//机构号  
						if(k==2) nr.textCustomerId  = rowdata.get(k);//客户号 
						if(k==3) nr.textCustomerName= rowdata.get(k);//客户名
						if(k==4) nr.textUserId		= rowdata.get(k);//ID
						if(k==5) nr.textUserName	= rowdata.get(k);//用户名
						if(k==7) nr.textMemberId	= rowdata.get(k);//会员号
						if(k==8) nr.textPositionName= rowdata.get(k);//职位
						nr.index_sign="2"; 
					}
					//存储用户信息
					ObjectStores.getInst().putObject("index_sign",nr.index_sign);
					ObjectStores.getInst().putObject("isSeller", nr.textIsSeller);
					ObjectStores.getInst().putObject("dateList", nr.textDateList);
					ObjectStores.getInst().putObject("index_sign",nr.index_sign);
					ObjectStores.getInst().putObject("segName",nr.textSegName);
					ObjectStores.getInst().putObject("customerId",nr.textCustomerId);
					ObjectStores.getInst().putObject("customerName", nr.textCustomerName);
					ObjectStores.getInst().putObject("userId", nr.textUserId);
					ObjectStores.getInst().putObject("userName",nr.textUserName);
					ObjectStores.getInst().putObject("positionName",nr.textPositionName);
					ObjectStores.getInst().putObject("segNo",nr.textSegNo);
					ObjectStores.getInst().putObject("segNo_zz",nr.textSegNo_zz);
					ObjectStores.getInst().putObject("memberId",nr.textMemberId); 
					
				}
			}
			
			// This runs outside the checks, so the login is logged and the index screen opened
			// even when the reply had no i0 rows; in that case the session keeps its earlier
			// values.
			dbHelper = DataBaseFactory.getInstance(this);//登录成功记录
	        dbHelper.insertOperation("登录", "登录", "选择服务单元");
			ExitApplication.getInstance().startActivity(this, Khfw_indexActivity.class);

		}
	}

			
	
	private void setView()
	{
		// An empty list shows the placeholder layout instead of rows.
		if(listItem.size() == 0)
		{
			linears.setVisibility(View.VISIBLE); 
		} 
		else
		{
			for(int k=0; k<listItem.size(); k++)
			{
				view1=buildRowView(listItem.get(k));
				list.addViewToLast(view1); 
				// Called after each added row rather than once at the end.
				list.onRefreshComplete();
			}
		}
	}
	
	/**
	 * 
	 * 生成Item对象
	 * 将listItem数据对象生成包含listItem的数据的View对象
	 * 根据位置选择背景，给控件填充值,返回数据对象
	 * @param loginSURow 为数据对象
	 */
	private View buildRowView(LoginSURow loginSURow) 
	{	
		    view2 = View.inflate( this, R.layout.more_changes_row, null);                             /** 关联布局文件1 */           
		    // The background depends on where the row falls: itemnum is the list's current count
		    // and length is the number of rows. With three rows, a count of 1 gives the
		    // top-rounded shape, a count of 3 the bottom-rounded one, and a count of 2 the square
		    // middle shape. A single row with a count of 1 is rounded at both ends.
		    int itemnum = list.getCount();        //列表中当前的条数
		    int length = listItem.size();         //列表数据总条数
		    
		    if(itemnum != 1)
		    	list.setDividerHeight(0);
		    if(length == 0)                              
		    {  
		    	 view2.setBackgroundResource(R.drawable.shape_top_bottom_corner);      /**根据当前条目是第几条*/
			}
			else if(itemnum == 1)                        
			{
				//本条数据是第一条
				if(length == 1)
				{
					//本条数据是最后一条
		    	 view2.setBackgroundResource(R.drawable.shape_top_bottom_corner);
				}
				else
				{
				view2.setBackgroundResource(R.drawable.shape_top_corner_no_bottom_line);
				}
			}
			else
			{
			    if(itemnum == length)
			    {
			    	
			    	view2.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
			    }
			    else
			    {
				view2.setBackgroundResource(R.drawable.shape_no_corner_without_bottom);
			    }
			}

			TextView textSegName	= (TextView) view2.findViewById(R.id.text2);
			TextView textInfo		= (TextView) view2.findViewById(R.id.textinfo);
			// textCustomerName must be non-null here, because toString is called on it.
			textSegName.setText(loginSURow.textSegName);
			textInfo.setText(loginSURow.textCustomerName.toString());
		

		return view2;
	}
	   

	/** 返回 */
	public void backButtonAction(View v) 
	{
		ExitApplication.getInstance().startActivity(this, MainNineActivity.class);

	}
	
	//重写返回键
	@Override
	public void onBackPressed() 
	{	
		// Opens the home grid screen before the default back handling runs.
		ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
		super.onBackPressed();            
	}
	
	//重新登陆按钮
	public void logOutButtonAction(View v) 
	{    
		// Shows the menu built in onCreateOptionsMenu, whose only item is the logout entry with id
		// 1.
		openOptionsMenu();

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, "注销此账号").setIcon(android.R.drawable.ic_menu_delete);

		return true;
	}
	
	@Override
	public void openOptionsMenu() {
		
		super.openOptionsMenu();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		case 1:
			{
				 // Clears the session keys first, then records the logout and returns to the login
				 // screen.
				 setGlobalAll();
				 dbHelper = DataBaseFactory.getInstance(this);
				 dbHelper.insertOperation("登录", "注销", "");
				 ExitApplication.getInstance().startActivity(this, Login_indexActivity.class, null, 1);
			}
			break;
        } 
		
        // Returns false for every item, including the handled logout.
        return false;        
	}
	
	/**
	 * Overwrites the listed session keys with empty strings, except reStr, which is reset to "0";
	 * keys not listed here keep their values.
	 */
	private void setGlobalAll() {
		 /**全局变量的清空*/
		String segNo = "";        
		String inputUserName = "";
		String inputPassword = "";
		String XH_msg = "";
		String contactid  = "";
		String parameter_usertokenid ="";
		String buyerid = "";
		String  reStr 	  = "0";
		String IEC_reStr = "";
		String BGZX_reStr ="";
		String XH_reStr ="";
		String companyCode ="";
		String  G_User ="";
		String GfullName = "";
		String BSP_companyCode ="";
		String positionName = "";
		 //存储变量
		ObjectStores.getInst().putObject("segNo", segNo);
		ObjectStores.getInst().putObject("inputUserName", inputUserName);
		ObjectStores.getInst().putObject("inputPassword", inputPassword);
		ObjectStores.getInst().putObject("XH_msg", XH_msg);
		ObjectStores.getInst().putObject("GfullName", GfullName);
		ObjectStores.getInst().putObject("parameter_usertokenid",parameter_usertokenid);
		ObjectStores.getInst().putObject("companyCode",companyCode);
		ObjectStores.getInst().putObject("positionName",positionName);
		ObjectStores.getInst().putObject("BSP_companyCode", BSP_companyCode); 
		ObjectStores.getInst().putObject("BSP_companyCode", BSP_companyCode);
		ObjectStores.getInst().putObject("G_User",G_User);
		ObjectStores.getInst().putObject("XH_reStr", XH_reStr); 
		ObjectStores.getInst().putObject("IEC_reStr", IEC_reStr); 
		ObjectStores.getInst().putObject("BGZX_reStr", BGZX_reStr); 
		ObjectStores.getInst().putObject("reStr", reStr);
		ObjectStores.getInst().putObject("contactid", contactid);
		ObjectStores.getInst().putObject("buyerid", buyerid);
	}
	@Override
	protected void onDestroy() 
	{
		// Releases the view and list references; listItem is nulled too, so nothing may use it
		// after destroy.
		view1   	= null;
		view2       = null;
		userName   	= null; 
		fullName   	= null; 
		list    	= null; 
		listItem	= null;  
		linears     = null; 
		super.onDestroy();
	}
	/**
	 * One selectable row. Its fields hold either the unit-only data from the first reply or the
	 * user data from the second, and index_sign ("1" or "2") chooses the tap route.
	 */
	class LoginSURow 
	{
		public String textIsSeller;
		public ArrayList textDateList;
		public String index_sign;
		public String textSegName;
		public String textSegNo;
		public String textCustomerId; 
	    public String textCustomerName;
	    public String textUserLoginNo;
	    public String textUserId;
	    public String textMemberId;
	    public String textUserName;
	    public String textParentOrgId;
	    public String textPositionName;
	    public String textOrgPosition;
	    public String textSegNo_zz;
	}
}
