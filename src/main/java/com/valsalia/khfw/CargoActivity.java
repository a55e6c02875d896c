/*
 * Shows the "my cargo" screen and its bottom radio navigation. For index_sign "2", onCreate loads
 * the khfw_cargo layout, wires both lists to open Cargo_listActivity and starts a CargoBusi
 * request under a progress dialog. For index_sign "1" it shows a full-screen image layout instead.
 * uiCallBack closes the dialog and passes the parsed result to updateCargo, which fills the
 * company total and at most two product rows and three warehouse rows, each built by buildRowView1
 * or buildRowView2. The list fields, the capped counts and the measured row heights are shared
 * between updateCargo and these builders.
 */
package com.valsalia.khfw;

import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @功能说明:该类为"我的货物"
 * @类名:CargoActivity.java
 * @包名:com.valsalia.khfw
 */
public class CargoActivity extends JQActivity implements UiCallBack ,RadioGroup.OnCheckedChangeListener{
	/**
	 * 按品种列表
	 */
	private CustomListView khfw_cargo_apz_list1;
	/**
	 * 按仓库列表
	 */
	private CustomListView khfw_cargo_ack_list2;
	/**
	 * 按钮选择
	 */
	private RadioGroup radioderGroup;
	/**
	 * Listview中的每行品种的元素
	 */
	private ArrayList<ListRow1> listItem1 = new ArrayList<ListRow1>();
	/**
	 * Listview中的每行仓库的元素
	 */
	private ArrayList<ListRow2> listItem2 = new ArrayList<ListRow2>();
	/**
	 * 显示公司吨
	 */
	private TextView khfw_cargo_company,khfw_cargo_company_dun;
	/**
	 * 判断登录类型
	 */
	private String index_sign="";
	/**
	 * 判断从哪里进入详情事件
	 */
	private String index_marks="";
	
	/**
	 * 操作数据库对象
	 */
	private DataBaseFactory db;
	/**
	 * 数据库帮助类
	 */
	private DBHelper dbHelper;
	
	/**
	 * Number of product rows to show: the r1 row count capped at 2 in updateCargo. buildRowView1
	 * uses it to pick each row's background.
	 */
	private int list1;
	/**
	 * Same as list1 for warehouse rows from r2, capped at 3 and read by buildRowView2.
	 */
	private int list2;
	/**
	 * Measured height of the last warehouse row built by buildRowView2, 0 until the first one is
	 * built; updateCargo multiplies it by the list count to size the list.
	 */
	private int ackRowHeight;
	private int apzRowHeight;
	private View view1,view2,view3,view4;
	
	/**
	 * Display size, clamped to at least 240 by 320 and used as the maximum bounds of the image on
	 * the index_sign "1" screen.
	 */
	private int mScreenHeight, mScreenWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		index_sign=(String)ObjectStores.getInst().getObject("index_sign");
		//插入操作日志
		dbHelper = DataBaseFactory.getInstance(this);
	 	// Records the visit before the layout is chosen, so it is logged for either login type.
	 	dbHelper.insertOperation("货物查询", "我的货物", "我的货物--首页");
	 	if(index_sign=="2"){
			   setContentView(R.layout.khfw_cargo);
		       khfw_cargo_apz_list1=(CustomListView) findViewById(R.id.khfw_cargo_apz_list);
		       khfw_cargo_ack_list2=(CustomListView) findViewById(R.id.khfw_cargo_ack_list);
		       // Requests data before the click listeners are attached; the response arrives later
		       // through uiCallBack.
		       testBusi();
			   /*
			    * 按品种明细监听事件
			    */
			   khfw_cargo_apz_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						index_marks="pz";
						HashMap<String, String> hasmap = new HashMap<String, String>();
						// The clicked position is reduced by one before indexing listItem1, so
						// position 1 opens the first stored product. Its id and name go to
						// Cargo_listActivity under "product" and "products".
						hasmap.put("product", listItem1.get(position-1).productTypeId.toString());
						hasmap.put("products", listItem1.get(position-1).productTypeName.toString());
						hasmap.put("index_marks", index_marks);//标识库存从哪里进入
						//该时间用于筛选
						hasmap.put("beginDate", "");
						hasmap.put("endDate", "");
						ExitApplication.getInstance().startActivity(CargoActivity.this, Cargo_listActivity.class,hasmap);
					}
			   });
			   /*
			    * 按仓库明细监听事件
			    */
			   khfw_cargo_ack_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						index_marks="ck";
						HashMap<String, String> hasmap = new HashMap<String, String>();
						// Same shift by one as the product list; the warehouse id and name go
						// under "warehouse" and "warehouses", with marker "ck".
						hasmap.put("warehouse", listItem2.get(position-1).providerId.toString());
						hasmap.put("warehouses", listItem2.get(position-1).providerName.toString());
						hasmap.put("index_marks", index_marks);//标识库存从哪里进入
						//该时间用于筛选
						hasmap.put("beginDate", "");
						hasmap.put("endDate", "");
						ExitApplication.getInstance().startActivity(CargoActivity.this, Cargo_listActivity.class,hasmap);
					}
				});
	 	 }
		if(index_sign=="1") {
			
			DisplayMetrics dm = new DisplayMetrics();  
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			mScreenWidth = dm.widthPixels;  
			mScreenHeight = dm.heightPixels;  
			
			// A display reported as 200 by 300 pixels is treated as 240 by 320, so the image's
			// maximum bounds are at least that size.
			if(mScreenWidth < 240){  
				mScreenWidth = 240;  
			}  
			  
			if(mScreenHeight < 320){  
				mScreenHeight = 320;  
			}  
			
			View view =View.inflate(this, R.layout.khfw_zbs,null);
			ImageView img=	(ImageView) view.findViewById(R.id.khfw_zbs_img);
			img.setImageResource(R.drawable.bg_index_building);
			img.setAdjustViewBounds(true);
			img.setMaxWidth(mScreenWidth);  
			img.setMaxHeight(mScreenHeight); 
			// FIT_XY stretches the drawable to fill the view without keeping its aspect ratio.
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			
			setContentView(view);
		}
		// The cargo button is checked before the listener is attached, so this does not trigger
		// onCheckedChanged and relaunch CargoActivity.
		RadioButton radio_cargo = (RadioButton)findViewById(R.id.radio_cargo);
	    radio_cargo.setChecked(true);
	   /*
		* 按钮点击事件
		*/
		radioderGroup = (RadioGroup)findViewById(R.id.khfw_main_radio);
	    radioderGroup.setOnCheckedChangeListener(this);

	}
    /**
	 * 恢复应用
	 */
	@Override
	protected void onResume() {
		// The listener is removed while radio_cargo is checked again, so returning to this screen
		// does not fire the radio_cargo case, which would start another CargoActivity. It is
		// attached again right after.
		radioderGroup.setOnCheckedChangeListener(null);
		RadioButton radio_cargo = (RadioButton)findViewById(R.id.radio_cargo);
	    radio_cargo.setChecked(true);
	   /*
		* 按钮点击事件
		*/
		radioderGroup = (RadioGroup)findViewById(R.id.khfw_main_radio);
	    radioderGroup.setOnCheckedChangeListener(this);
		super.onResume();
	}
	
	/**
	 * Has the public single-View signature that a layout onClick attribute needs; it returns
	 * through ExitApplication.back.
	 */
	public void khfw_cargoBackButtonAction(View v){
		ExitApplication.getInstance().back(this);
	}
	// 返回 of the khfw_zbs layout, shown for index_sign "1"
	public void khfw_ContractBackButtonAction(View v){
		khfw_cargoBackButtonAction(v);
	}
	/**
	按下返回键实现事件
	*/
	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}
	
	public void khfw_cargoSxButtonAction(View v){
		ExitApplication.getInstance().startActivity(this, Cargo_filterActivity.class);
	}
   
	/**
	 * 调用业务获取数据
	 */
	public void testBusi() {
		// The dialog opened here is closed at the start of uiCallBack, whatever the result type.
		CustomMessageShow.getInst().showProgressDialog(this);
		CargoBusi cargoBusi = new CargoBusi(this,this);
		cargoBusi.iExecute();
	}
	
	/**
	 *异步访问线程 
	 */
	@Override
	public void uiCallBack(BaseBusi obj) {
		
		CustomMessageShow.getInst().cancleProgressDialog();
		// Only CargoBusi results are handled. Its base struct is cast to Khfw_ContractParse, so
		// CargoBusi must produce that parse type.
		if (obj instanceof CargoBusi) {
			//判断步骤完成
			CargoBusi busi = (CargoBusi) obj;
			Khfw_ContractParse ds = (Khfw_ContractParse) busi.getBaseStruct();
			updateCargo(ds);
			
		}
	}
	/**
	 * 公司库存点击监听事件
	 * @param v
	 */
	public void campanyButtonAction(View v){
		// Opens Cargo_listActivity with marker "kc" and empty dates, but without the product or
		// warehouse keys that the row clicks add.
		index_marks="kc";
		HashMap<String, String> hasmap = new HashMap<String, String>();
		hasmap.put("index_marks", index_marks);//标识库存从哪里进入
		//该时间用于筛选
		hasmap.put("beginDate", "");
		hasmap.put("endDate", "");
		ExitApplication.getInstance().startActivity(this, Cargo_listActivity.class,hasmap);
	}
			
	/**
	 * 更新库存数据显示
	 * @param ds
	 */
	@SuppressWarnings("deprecation")
	void updateCargo(Khfw_ContractParse ds) {
		// Looks up the header views on each call and puts the stored positionName into the stock
		// label before checking the data.
		khfw_cargo_company = (TextView) findViewById(R.id.khfw_cargo_company);//我的库存
		khfw_cargo_company.setText("我在"+ObjectStores.getInst().getObject("positionName")+"的库存量为:");
		LinearLayout line_apz0 = (LinearLayout) findViewById(R.id.khfw_cargo_apz0);//按品种无数据时显示
		LinearLayout line_ack0 = (LinearLayout) findViewById(R.id.khfw_cargo_ack0);//按仓库无数据时显示
		if(ds.commonData==null){
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		} else{
			//有公司吨数据返回
			if(ds.commonData!=null&&ds.commonData.blocks!=null&&ds.commonData.blocks.r0!=null &&ds.commonData.blocks.r0.mar!=null && 
					ds.commonData.blocks.r0.mar.rows!=null&&ds.commonData.blocks.r0.mar.rows.rows!=null&&ds.commonData.blocks.r0.mar.rows.rows.size()>0){
				
				System.out.println("库存量 有1条数据");
				khfw_cargo_company_dun = (TextView) findViewById(R.id.khfw_cargo_company_dun);
				khfw_cargo_company_dun.setText(Html.fromHtml("<u>"+ ds.commonData.blocks.r0.mar.rows.rows.get(0).get(0) + "</u>"));
			}
		  //品种表	无结算数据返回
		if(ds.commonData!=null&&ds.commonData.blocks!=null&&ds.commonData.blocks.r1!=null &&ds.commonData.blocks.r1.mar!=null && 
				ds.commonData.blocks.r1.mar.rows!=null&&ds.commonData.blocks.r1.mar.rows.rows.size()==0){
				// An empty r1 row list shows the khfw_cargo_apz0 placeholder and adds no product
				// rows.
				System.out.println("按品种 有0条数据");	
				line_apz0.setVisibility((View.VISIBLE));
					
				//有结算数据
				} else if(ds.commonData!=null&&ds.commonData.blocks!=null&&ds.commonData.blocks.r1!=null &&ds.commonData.blocks.r1.mar!=null && 
				ds.commonData.blocks.r1.mar.rows!=null&&ds.commonData.blocks.r1.mar.rows.rows.size()>=1){
				System.out.println("按品种 有1条数据");	
				
				// Five product rows give list1 = 5, which is capped to 2, so only rows 0 and 1 are
				// shown.
				list1=ds.commonData.blocks.r1.mar.rows.rows.size();
				
				 if(list1>2){
					 list1=2;
				 }
				 for (int i = 0; i < list1; i++) //有结算明细
				{
					 ArrayList<String> rowdata_r1 = ds.commonData.blocks.r1.mar.rows.rows.get(i);
					 ListRow1 nr1 = new ListRow1();
					 if (rowdata_r1 != null) {
						 // Cells 1, 2 and 3 of a row are the product id, name and weight. The
						 // weight gets the 吨 unit appended, so "30" is shown as "30吨".
						 for (int k = -1; k< rowdata_r1.size(); k++) {
							  if (k == 1) 
								   	nr1.productTypeId = rowdata_r1.get(k);
							  if (k == 2) 
							   	 	nr1.productTypeName = rowdata_r1.get(k);
							  if (k == 3) {
								   	nr1.productStorageWeight=rowdata_r1.get(k)+"吨";
							  }
						}  
						 
						 // Each row is kept in listItem1 so the item click can map back to it;
						 // rows are appended after any already stored.
						 listItem1.add(nr1);
			 			 view1=buildRowView1(nr1);
			 			 //数据累加列表高显示会变
			 			 ViewGroup.LayoutParams params= khfw_cargo_apz_list1.getLayoutParams();
						 // buildRowView1 has just measured the row, so apzRowHeight is current.
						 // The height is set before the new row is added, so rows of 40 pixels and
						 // a count of 2 give 85.
						 params.height=apzRowHeight*khfw_cargo_apz_list1.getCount()+5;
						 khfw_cargo_apz_list1.setLayoutParams(params);	 
						 khfw_cargo_apz_list1.addViewToLast(view1);
						 
					 }
				
				}
				// 停止更新
				khfw_cargo_apz_list1.onRefreshComplete();
			}
			//仓库表 没有数据
			if(  ds.commonData!=null&&ds.commonData.blocks!=null&&ds.commonData.blocks.r2!=null &&ds.commonData.blocks.r2.mar!=null && 
					ds.commonData.blocks.r2.mar.rows!=null&&ds.commonData.blocks.r2.mar.rows.rows!=null&&ds.commonData.blocks.r2.mar.rows.rows.size()==0){
					System.out.println("按仓库 有0条数据");	
					line_ack0.setVisibility((View.VISIBLE));

			//有结算数据
				}else if(ds.commonData!=null && ds.commonData.blocks!=null&&ds.commonData.blocks.r2!=null &&ds.commonData.blocks.r2.mar!=null && 
				ds.commonData.blocks.r2.mar.rows!=null&&ds.commonData.blocks.r2.mar.rows.rows!=null&&ds.commonData.blocks.r2.mar.rows.rows.size()>=1){
				System.out.println("按仓库 有1条数据");	

				// Warehouse rows are capped at three, so 7 rows give list2 = 3.
				list2=ds.commonData.blocks.r2.mar.rows.rows.size();
				
				 if(list2>3){
					 list2=3;
				 }
				for (int i = 0; i < list2; i++)
				{
					
					ArrayList<String> rowdata_r2 = ds.commonData.blocks.r2.mar.rows.rows.get(i);
					ListRow2 nr2 = new ListRow2();
					if (rowdata_r2 != null) {
					 // Cells 4, 5 and 6 of a warehouse row hold the name, id and weight, with 吨
					 // appended to the weight.
					 for (int k = -1; k < rowdata_r2.size(); k++) {
							  if (k == 4) 
								   nr2.providerName = rowdata_r2.get(k);
							  if (k == 5) 
							   	    nr2.providerId = rowdata_r2.get(k);
							  if (k == 6) {
								    nr2.providerStorageWeight = rowdata_r2.get(k)+"吨";
							  }
						 } 
					}
					listItem2.add(nr2);
					view2=buildRowView2(nr2);
					ViewGroup.LayoutParams params= khfw_cargo_ack_list2.getLayoutParams();
					params.height=ackRowHeight*khfw_cargo_ack_list2.getCount()+5;
		 			khfw_cargo_ack_list2.setLayoutParams(params);
							
		 			khfw_cargo_ack_list2.addViewToLast(view2);
				
				}
					
		}
				  // Runs whenever commonData is present, including when no warehouse rows were
				  // added.
				  khfw_cargo_ack_list2.onRefreshComplete();
	  }
   }
	 /**
	 * 品种动态加载实现
	 * @param nr1
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private View buildRowView1(ListRow1 nr1) {
		// Each call inflates a new row view, replacing view3, and measures it unconstrained so
		// apzRowHeight holds its natural height.
		view3 = View.inflate(this, R.layout.khfw_bankroll_body_row, null);
		
		view3.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));  
		apzRowHeight = view3.getMeasuredHeight();
		
		TextView TV_productTypeName = (TextView) view3.findViewById(R.id.khfw_bankroll_cell1);
		TextView TV_productStorageWeight = (TextView) view3.findViewById(R.id.khfw_bankroll_cell2);
		
		// The count is read before the row is added. With list1 = 2, a count of 1 gives the
		// top_corner shape and a count of 2 the bottom_corner one, while a single row gets the
		// top_bottom_corner shape.
		int itemnum=khfw_cargo_apz_list1.getCount();
		khfw_cargo_apz_list1.setDividerHeight(0);
		
		if(list1==0){
			view3.setBackgroundResource(R.drawable.shape_top_bottom_corner);
		}
		if(list1==1){
			view3.setBackgroundResource(R.drawable.shape_top_bottom_corner);
		}
    	if(list1>=2){
    		if(itemnum==1){
    			view3.setBackgroundResource(R.drawable.shape_top_corner_no_bottom_line);
    		}else if(itemnum==list1){
    			view3.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
    		}else{
    			view3.setBackgroundResource(R.drawable.shape_no_corner_without_bottom);
	    	}	
    	}
		TV_productTypeName.setText(nr1.productTypeName);//品种名称
		TV_productStorageWeight.setText(nr1.productStorageWeight);//当前重量
		
		return view3;
	} 
	 
	 
	 /**
		 * 仓库动态加载实现
		 * @param nr2
		 * @return
		 */
	   @SuppressWarnings("deprecation")
	private View buildRowView2(ListRow2 nr2) {
				// Mirrors buildRowView1 for the warehouse list: it sets ackRowHeight and chooses
				// the background from list2.
				view4 = View.inflate(this, R.layout.khfw_bankroll_body_row, null);
				view4.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));  
				ackRowHeight = view4.getMeasuredHeight();
				
				TextView TV_providerName = (TextView) view4.findViewById(R.id.khfw_bankroll_cell1);
				TextView TV_providerStorageWeight = (TextView) view4.findViewById(R.id.khfw_bankroll_cell2);
				
				int itemnum=khfw_cargo_ack_list2.getCount();
				khfw_cargo_ack_list2.setDividerHeight(0);
		    	
				if(list2==0){
					view4.setBackgroundResource(R.drawable.shape_top_bottom_corner);
				}
				if(list2==1){
					view4.setBackgroundResource(R.drawable.shape_top_bottom_corner);
				}
		    	// With list2 = 3, a count of 1 picks the top shape, a count of 3 the bottom shape
		    	// and anything else the middle shape, so a count of 2 gives the middle shape.
		    	if(list2>=2){
		    		if(itemnum==1){
		    			view4.setBackgroundResource(R.drawable.shape_top_corner_no_bottom_line);
		    		}else if(itemnum==list2){
		    			view4.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
		    		}else{
		    			view4.setBackgroundResource(R.drawable.shape_no_corner_without_bottom);
			    	}	
		    	}
				
				
				TV_providerName.setText(nr2.providerName);//仓库名称
				TV_providerStorageWeight.setText(nr2.providerStorageWeight);//当前重量
				
				return view4;
	  }
	 /**
	 * 品种行
	 *
	 */
	class ListRow1 {
		/**
		 * （品种名称）
		 */
		public String productTypeName;
		
		/**
		 * （品种编号）
		 */
		public String productTypeId;
		
		/**
		 * （当前重量）
		 */
		public String productStorageWeight;
		
	}
	 /**
	 * 仓库行
	 *
	 */
	 class ListRow2 {
		/**
		 * （仓库名称）
		 */
		public String providerName;
		
		/**
		 * 仓库编号
		 */
		public String providerId;
		
		/**
		 * （当前重量）
		 */
		public String providerStorageWeight;
		
	}
	 
	 //监听RadioGroup的变化
	    @Override
	    public void onCheckedChanged(RadioGroup group, int checkedId) {
	    	// Every case re-checks its own button and calls BeanFactory.distroyContractFilter
	    	// before starting the next screen.
	    	System.out.println("changed-----值:"+(R.id.khfw_radio_contract == checkedId));
	    	switch (checkedId) {
			case R.id.radio_home:
				RadioButton radio_home = (RadioButton)findViewById(R.id.radio_home);
				radio_home.setChecked(true);
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
				break;
			case R.id.radio_contract:
				RadioButton radio_contract = (RadioButton)findViewById(R.id.radio_contract);
				radio_contract.setChecked(true);
				
				  // This local copy is read fresh from ObjectStores and hides the field. The
				  // target screen differs by login type, and only this case finishes the current
				  // activity.
				  String index_sign=(String)ObjectStores.getInst().getObject("index_sign");
				  if(index_sign=="2"){
					BeanFactory.distroyContractFilter();
					ExitApplication.getInstance().startActivity(this, Khfw_indexActivity.class);
				}
				if(index_sign=="1"){
					BeanFactory.distroyContractFilter();
					ExitApplication.getInstance().startActivity(this, Contract_filterActivity.class);
				}
				finish();	
				break;
			case R.id.radio_cargo:
				RadioButton radio_cargo = (RadioButton)findViewById(R.id.radio_cargo);
				radio_cargo.setChecked(true);
				BeanFactory.distroyContractFilter();
				// Choosing cargo again starts a new CargoActivity rather than staying on this one.
				ExitApplication.getInstance().startActivity(this, CargoActivity.class);
				break;
			case R.id.radio_bankroll:
				RadioButton radio_bankroll = (RadioButton)findViewById(R.id.radio_bankroll);
				radio_bankroll.setChecked(true);
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this, BankrollActivity.class);
				break;
			case R.id.radio_zbs:
				RadioButton radio_zbs = (RadioButton)findViewById(R.id.radio_zbs);
				radio_zbs.setChecked(true);
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(this, ZbsActivity.class);
				break;

			default:
				break;
			}
	    }
	    /**
	     * 释放对象资源
	     */
		@Override
		protected void onDestroy() 
		{
			// Drops the references to the views, row lists and markers before the activity is
			// destroyed.
			khfw_cargo_apz_list1=null;
			khfw_cargo_ack_list2=null;
			listItem1 =null;
			listItem2=null;
			khfw_cargo_company=null;
			khfw_cargo_company_dun=null;
			index_sign="";
			index_marks="";
			view1=null;
			view2=null;
			view3=null;
			view4=null;
			super.onDestroy();
		}
}
