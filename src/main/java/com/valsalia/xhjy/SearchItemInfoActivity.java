/*
 * Shows the header of one product passed in by the previous screen, fetches that product's packs
 * from the server, and lets the user tick packs and add them to the cart. onCreate fills the
 * header from the intent extras, keeps the product, provider and seller ids, and calls testBusi to
 * run SearchItemInfoBusi. The framework replies through uiCallBack, which routes pack data to
 * updateNoticeList to build one row view per server row. Selection state lives in each SearchRow's
 * stats, toggled by item clicks and read by the finish button, which checks flags in ObjectStores
 * before sending Shop_addShoppingBusi. updateNotice then reports that reply in a dialog.
 */
package com.valsalia.xhjy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.andframework.parse.BaseParse;
import com.andframework.ui.CustomListView;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchItemInfoActivity extends JQActivity implements UiCallBack{
	/* 界面控件 */
	CustomListView myiteminfo_list ;
	
	/**
	 * Holds the most recently inflated row; buildRowView overwrites it on every call.
	 */
	private View view  ;
	private View view2  ;
	
	//界面文字TextView
	TextView TV_productname ;
	TextView TV_company ;
	TextView TV_mertial ;
	TextView TV_format ;
	TextView TV_price ;
	TextView TV_desunit ;
	TextView TV_productaddr ;
	private ImageView IV_choose;
	
	/**
	 * Checkbox images loaded once in onCreate and swapped by the item-click handler to show the
	 * selected or empty state.
	 */
	Drawable opt_selected_bg ;
	Drawable opt_empty_bg ;
	
	/**
	 * These ids come from the intent extras, are sent with the pack query, and are handed to the
	 * login screen so this screen can be rebuilt with the same data.
	 */
	private String productid2;//产品id
	private String wproviderId2;//供应商id
	private String sellerid2;
	
	
	/*从上一级(SearchActivity界面)传递进来的数据*/
	private String productname2;//产品名称
	private String company2;
	private String mertial2;
	private String format2;
	private String price2;
	private String desunit2;
	private String productaddr2;
	
	private Boolean list_stats = false ;

	/* 数据库控件 */
	private DBHelper dbHelper;
	
	/*iteminfo列表数量*/
	private  int list_num = 0 ; 
	/**
	 * One entry per row view, in list order; the click handler relies on list position minus one
	 * matching an index here.
	 */
	private ArrayList<SearchRow> LisItems = new ArrayList<SearchRow>();
	
	private DataBaseFactory db  ;

	/**
	 * 刷新通知
	 * @param searchParse
	 */
	void updateNoticeList(SearchParse searchParse){
		// Any missing level of the reply, from commonData down to the row list, is treated as no
		// data: a toast is shown and the screen goes back.
		if(searchParse.commonData==null){
			CustomMessageShow.getInst().showLongToast(this,  "服务器无数据返回！");
			ExitApplication.getInstance().back(0);
			return;
		}

		if(searchParse.commonData.blocks==null || searchParse.commonData.blocks.r0==null
				|| searchParse.commonData.blocks.r0.mar==null || searchParse.commonData.blocks.r0.mar.rows==null
				|| searchParse.commonData.blocks.r0.mar.rows.rows==null){
			CustomMessageShow.getInst().showLongToast(this,  "服务器无数据返回！");
			ExitApplication.getInstance().back(0);
			return;
		}
		
		// An empty row list is not an error path; a dialog says there is no data, and its button
		// leaves the screen.
		if(searchParse.commonData.blocks.r0.mar.rows.rows.size()==0)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	          builder.setMessage("对不起，没有数据!").setPositiveButton(
	                          "确定", new DialogInterface.OnClickListener() {
	                                  public void onClick(DialogInterface dialog, int which) {  
	                                	  
	                                	  ExitApplication.getInstance().back(0);
	                                	  
	                                  }
	                          }).show();
			
		}
		else if (searchParse.commonData != null && searchParse.commonData.blocks != null && searchParse.commonData.blocks.r0 != null
				&& searchParse.commonData.blocks.r0.mar != null && searchParse.commonData.blocks.r0.mar.rows != null 
				&& searchParse.commonData.blocks.r0.mar.rows.rows != null) {
			
			int j=searchParse.commonData.blocks.r0.mar.rows.rows.size();
			
		// Columns used from each row are 1 pack id, 6 warehouse, 7 location number, 9 weight and
		// 28 remark; others are ignored, and a short row leaves the later fields null.
		for (int i = 0; i < j ; i++) {
			ArrayList<String> rowdata = searchParse.commonData.blocks.r0.mar.rows.rows.get(i);//所列(数据显示)
			
			 SearchRow sr= new SearchRow();
			 
			 
			 if(rowdata!=null)
			 {
				 for (int k = 0; k < rowdata.size(); k++) 
				 {
					if(k==0)
					{
						// The displayed number is the 1-based row position, and every row starts
						// unselected with stats 0; both are set while handling column 0.
						sr.number=String.valueOf(i+1);
						sr.stats=String.valueOf(0);
					}
					if(k==1)
					{
						sr.packId=rowdata.get(k);
						
					}
					if(k==6)
					{
						 // Warehouse and location values are stored with their labels already
						 // attached, ready for display.
						 sr.ck="仓库:"+rowdata.get(k);
					}
					if(k==7)
					{
						 sr.khw="库位号:"+rowdata.get(k);
					}
					if(k==9)
					{
						 sr.weight=rowdata.get(k);
						 // Keeps at most three decimals: "12.34567" has its dot at index 2, so
						 // substring(0, min(6, 8)) gives "12.345", while "1.5" stays whole. A
						 // value without a dot, or starting with one, is not trimmed; the result
						 // is then wrapped with the weight label and tonne unit.
						 if(sr.weight.indexOf(".")>0)
						 {
							 //保留至多三位小数
							 int wei=sr.weight.indexOf(".");
							 sr.weight=sr.weight.substring(0, Math.min(wei+4, sr.weight.length()));
							 
						 }
						 sr.weight="重量:"+sr.weight+"吨";
					}
					if(k==28)
					{
						 sr.bz=rowdata.get(k);
						 // The text "null" or a single space means no remark and gives an empty
						 // field. Other text gets the remark label, and the labelled string is cut
						 // to its first 46 characters.
						 if(sr.bz.equals("null"))
						 {
							 sr.bz="";
						 }
						 else if(sr.bz.equals(" "))
						 {
							 sr.bz="";
						 }
						 else
						 {
							 sr.bz="备注:"+rowdata.get(k);
							 if(sr.bz.length()>46)
							 {
								 sr.bz=sr.bz.substring(0, 46);
							 }	
						 }
					}
					
				}
				 // Storing each row and appending its view in the same step keeps LisItems aligned
				 // with list positions.
				 LisItems.add(sr);
				 view2 = this.buildRowView(sr);
				 myiteminfo_list.addViewToLast(view2);
				 // Empties the row list inside the parsed reply once the SearchRow has taken the
				 // strings it needs.
				 rowdata.clear();
			}	 
		}
		// Ends the list's loading state; reached only when rows were returned.
		myiteminfo_list.onRefreshComplete();
		
		}
	}
	
  /**
	 * 给view设值
	 * @param sr
	 * @return
	 */
	private View buildRowView(SearchRow sr) {
			// A fresh row is inflated for each call; the view's tag carries stats, which is 0 at
			// build time.
			view = View.inflate(this, R.layout.xhjy_searchiteminfo_row, null);
		
			TextView TV_number = (TextView)view.findViewById(R.id.TV_num_iteminfo_list);
			TextView TV_weight = (TextView)view.findViewById(R.id.weight_iteminfo_list);
			TextView TV_khw = (TextView)view.findViewById(R.id.khw_iteminfo_list);
			TextView TV_ck = (TextView)view.findViewById(R.id.ck_iteminfo_list);
			TextView TV_bei = (TextView)view.findViewById(R.id.bei_iteminfo_list);
			
		view.setTag(sr.stats);
		TV_number.setText(sr.number);
		TV_weight.setText(sr.weight);
		TV_khw.setText(sr.khw);
		TV_ck.setText(sr.ck);
		TV_bei.setText(sr.bz);
		return view;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.xhjy_searchiteminfo);
		// insertOperation is called on every creation of this screen with fixed module and page
		// names.
		this.dbHelper = DataBaseFactory.getInstance(this);	
		this.dbHelper.insertOperation("现货交易", "捆包明细", "捆包明细");
		myiteminfo_list = (CustomListView) this.findViewById(R.id.xhjy_iteminfo_list);
		myiteminfo_list.setPageSize(50);//50条数据
		
		TV_productname = (TextView)findViewById(R.id.TV_productname_iteminfo);
		TV_company = (TextView)findViewById(R.id.TV_company_iteminfo);
		TV_mertial = (TextView)findViewById(R.id.TV_mertial_iteminfo);
		TV_format = (TextView)findViewById(R.id.TV_format_iteminfo);
		TV_price = (TextView)findViewById(R.id.TV_price_iteminfo);
		TV_desunit = (TextView)findViewById(R.id.TV_desunit_iteminfo);
		TV_productaddr = (TextView)findViewById(R.id.TV_productaddr_iteminfo);
		opt_selected_bg = this.getResources().getDrawable(R.drawable.opt_selected_bg);
		opt_empty_bg = this.getResources().getDrawable(R.drawable.opt_empty_bg);
		
		//----------菜单初始设置---------
		RadioButton radio_set = (RadioButton)this.findViewById(R.id.radio_search3);
		radio_set.setChecked(true);
		//------------------------------------
		
		
		//-------获得产品的id，wproviderId,sellerid
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
 		// If the extras bundle is missing or any read throws, the exception is swallowed and every
 		// field not yet read stays null.
 		try {
			//得到传递的值
 			productname2 = bundle.getString("productname2");
 			company2 = bundle.getString("company2");
 			mertial2 = bundle.getString("mertial2");
 			format2 = bundle.getString("format2");
 			price2 = bundle.getString("price2");
 			desunit2 = bundle.getString("desunit2");
 			productaddr2 = bundle.getString("productaddr2");

 			//显示在textView中
 			this.TV_productname.setText(productname2);
 			this.TV_company.setText(company2);
 			this.TV_mertial.setText(mertial2);
 			this.TV_format.setText(format2);
 			this.TV_price.setText(price2);
 			this.TV_desunit.setText(desunit2);
 			this.TV_productaddr.setText(productaddr2);
 			//--------------------------------------------------
 			productid2 = bundle.getString("productid2");
 			wproviderId2 = bundle.getString("wproviderId2");
 			sellerid2 = bundle.getString("sellerid2");
 		} 
 		catch (Exception e) {
		}
		
		//setOnItemClickListener中使用了 LisItems
		this.myiteminfo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void
					onItemClick(AdapterView<?> arg0, View v, int num1, long arg3) { 	
				
				/*当前点击的Item项对应LisItems中的num1-1*/
				String stats = LisItems.get(num1-1).stats ;
				IV_choose = (ImageView)v.findViewById(R.id.checkbox_iteminfo_list2);
				
				// stats flips between "0" and "1"; any other value leaves the row unchanged. The
				// chosen state is kept in LisItems, not in the view.
				if("0".equals(stats)) {
					LisItems.get(num1-1).stats = "1";
					IV_choose.setImageDrawable(opt_selected_bg);
				}
				else if("1".equals(stats)) {
					v.setTag("0");
					LisItems.get(num1-1).stats = "0";
					IV_choose.setImageDrawable(opt_empty_bg);
				}
			}} );
		
		// The query starts only after the header and click listener are in place.
		this.testBusi() ;
	}

	public void testBusi() {   
		// The progress dialog shown here is cancelled in uiCallBack when the pack reply arrives.
		CustomMessageShow.getInst().showProgressDialog(this);
		SearchItemInfoBusi busi = new SearchItemInfoBusi(this,this);  
		busi.productid = this.productid2;
		busi.wproviderId = this.wproviderId2;
		busi.sellerid = this.sellerid2;
		// The activity was passed as the UiCallBack, so the reply comes back through uiCallBack
		// below.
		busi.iExecute();  
	}

	/**
	 * 界面刷新返回
	 */
	@Override
	public void uiCallBack(BaseBusi obj) {
		// Dispatches by request type: pack-query replies rebuild the list, and add-to-cart replies
		// go to updateNotice.
		if (obj instanceof SearchItemInfoBusi) {
			SearchItemInfoBusi busi = (SearchItemInfoBusi)obj;
			SearchParse ds = (SearchParse)busi.getBaseStruct(); 
			CustomMessageShow.getInst().cancleProgressDialog();
			this.updateNoticeList(ds);
		}
		if (obj instanceof Shop_addShoppingBusi) {
			Shop_addShoppingBusi busi = (Shop_addShoppingBusi)obj;
			SearchParse ds = (SearchParse)busi.getBaseStruct(); 
			this.updateNotice(ds);
		}
	}

	/**
	 * 刷新通知
	 * @param searchParse
	 */
	void updateNotice(SearchParse searchParse){
		String ms="";
		// Success is detected by the reply message containing the word for success. Only then does
		// a dialog offer to keep shopping, returning to SearchActivity, or to open ShopActivity.
		// Any other message is shown as is, and a missing message gives a toast.
		if(searchParse.commonData !=null && searchParse.commonData.msg !=null){
			String msg = searchParse.commonData.msg;
			ms="已经成功加入购物车！\n是否继续购物";
			if (msg.indexOf("成功")!=-1) 
			{
				 new AlertDialog.Builder(this).setMessage(ms)
	              .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int which) {  
	                	   //返回查询结果的第一级别Activity
	                	  ExitApplication.getInstance().startActivity(SearchItemInfoActivity.this,SearchActivity.class);
	                	  
	                  }
	              })
	              .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int which) {  
	                	  ExitApplication.getInstance().startActivity(SearchItemInfoActivity.this,ShopActivity.class ,null,1);
	                  }
	              })
	              .show();
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
		          builder.setMessage(msg).setPositiveButton(
		                          "确定", new DialogInterface.OnClickListener() {
		                                  public void onClick(DialogInterface dialog, int which) {  
		                                	  dialog.cancel();
		                                  }
		                          }).show();
			}
		}else {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		}
	}

	
	/**
	 * 云平台点击响应
	 * @param v
	 */
	public void main_home_buttonaction(View v) {   
 	   // Bottom-bar handlers, bound by method name from the layout; each opens another screen
 	   // through ExitApplication.
 	   ExitApplication.getInstance().startActivity(this,MainNineActivity.class);
	}
	
	/**
	 * 交易平台点击响应
	 * @param v
	 */
	public void xhjy_home_buttonaction(View v) { 
 	   ExitApplication.getInstance().startActivity(this,Xhjy_indexActivity.class);
	}
	
	/**
	 * 订单查询点击响应
	 * @param v
	 */
	public void xhjy_search_buttonaction(View v) { 
 	   ExitApplication.getInstance().startActivity(this,SearchHistoryActivity.class);
	}
	
	/**
	 * 智能采购确认
	 * @param v
	 */
	public void xhjy_shop_buttonaction(View v) { 
 	   ExitApplication.getInstance().startActivity(this,ShopActivity.class);
	}
	
	/**
	 * 以销定产合同
	 * @param v
	 */
	public void xhjy_contract_buttonaction(View v) { 
 	   ExitApplication.getInstance().startActivity(this,ContractListActivity.class);
	}
	
 	//Activity附带的按钮(由当前Activity转回上一级Activity)
 	public void xhjy_iteminfo_back_ButtonAction(View v) {    
 		/*界面转回上一级*/	
 		ExitApplication.getInstance().back(0);
 		
 	}
	@Override
	public void onBackPressed() {
		/*返回上一页按钮*/
		ExitApplication.getInstance().back(0);
		super.onBackPressed();
	}
	//将已选择的捆包加入购物车
	public void xhjy_iteminfo_finish_ButtonAction(View v) { 
		// Builds packids from the selected rows, each followed by a bar: selecting packs A and C
		// gives "A|C|", and the trailing bar is removed before sending.
		String packids = "";
		BaseParse dc = new BaseParse();
	
		for(int i=0;i<LisItems.size();i++) 
		{  
			if("1".equals(LisItems.get(i).stats) )
			{
				packids = packids + LisItems.get(i).packId.toString()+"|";
			}
			getSystemService("connectivity");
		}
		
		System.out.println("已选择的捆包-----:"+ packids);
		//必须在登录后才可加入购物车
		if(ObjectStores.getInst().getObject("reStr")!= "1")
		{
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		          builder.setMessage("您还没有登录,请登录！").setPositiveButton(
		                          "Ok", new DialogInterface.OnClickListener() {
		                                  public void onClick(DialogInterface arg0, int arg1) {
		                            		
		                            		 //保存页面标志
		                                	String index = "SearchItemInfo12";
		                            		// Saves a page marker under the index_mark
		                            		// preferences, then passes every extra that onCreate
		                            		// reads, so this screen can be rebuilt with the same
		                            		// product after login.
		                            		SharedPreferences sp = getSharedPreferences("index_mark", MODE_PRIVATE);
		                            		SharedPreferences.Editor editor =  sp.edit();
		                            		editor.putString("index",index);
		                            		editor.commit();
		                                	
		                            		HashMap<String, String> hash = new HashMap<String, String>();
		                            		hash.put("productname2",productname2);
		                            		hash.put("company2",company2);
		                            		hash.put("mertial2", mertial2);
		                            		hash.put("format2", format2);
		                            		hash.put("price2", price2);
		                            		hash.put("desunit2", desunit2);
		                            		hash.put("productaddr2",productaddr2);
		                            		hash.put("productid2",productid2);
		                                	hash.put("wproviderId2",wproviderId2);
		                                	hash.put("sellerid2",sellerid2);
		                            		ExitApplication.getInstance().startActivity(SearchItemInfoActivity.this,Login_indexActivity.class,hash);
		                                  }
		                          }).show();
		}
		else if(ObjectStores.getInst().getObject("XH_reStr").toString() == "1") 
		{
			// An empty packids means no row has stats 1, so the user is asked to choose packs and
			// nothing is sent.
			if("".equals(packids))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
		          builder.setMessage("请选择捆包").setPositiveButton(
		                          "确定", new DialogInterface.OnClickListener() {
		                                  public void onClick(DialogInterface arg0, int arg1) { 
		                                	  
		                                  }
		                          }).show();
			}
			else
			{
				// Drops the trailing bar, so the packs go as a bar-separated list together with
				// this product's seller id.
				packids = packids.substring(0, packids.length()-1);
				Shop_addShoppingBusi busi = new Shop_addShoppingBusi(this,this);  
				busi.packid = packids;
				busi.sellerid = this.sellerid2;
				busi.iExecute();
			}
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	          builder.setMessage("现货频道未开启，请联系管理员！").setPositiveButton(
	                          "确定", new DialogInterface.OnClickListener() {
	                                  public void onClick(DialogInterface arg0, int arg1) { 
		                              //返回云平台第一级别Activity
	                                	  ExitApplication.getInstance().startActivity(SearchItemInfoActivity.this,MainNineActivity.class);
	                                  }
	                          }).show();
		}
	}
	
	@Override
	protected void onDestroy() {
		
		// Releases views and data references; LisItems becomes null, so click and button handlers
		// must not run after destroy.
		this.myiteminfo_list = null ;
		
		this.view = null ;
		this.view2 = null ;
		
		this.TV_productname = null ;
		this.TV_company = null ;
		this.TV_mertial = null ;
		this.TV_format = null ;
		this.TV_price = null ;
		this.TV_desunit = null ;
		this.TV_productaddr = null ;
		
		this.productid2 = null ;
		this.wproviderId2 = null ;
		this.sellerid2 = null ;
		this.productname2 = null ;
		this.company2 = null ;
		this.mertial2 = null ;
		this.format2 = null ;
		this.price2 = null ;
		this.desunit2 = null ;
		this.productaddr2 = null ;

		this.IV_choose = null ;	
		this.list_num = 0 ; //list控件所显示数目
		this.LisItems = null ;		
		super.onDestroy();
	}
	
 
	/**
	 * 捆包明细数据结构体
	 */
	class SearchRow {
		
		/**
		 * number is the 1-based display position, and stats holds "0" for unselected or "1" for
		 * selected, as read by the finish button.
		 */
		public String number ;//序号1,2,3,4
		public String stats = "0";
		
		public String packId;// 捆包号 
		public String productid3;
		public String wproviderId3;
		public String sellerid3;
		
		public String ck;//仓库
		public String khw;//库位号
		public String weight ;//重量
		
		
		public String bz ;//备注
	}
}
