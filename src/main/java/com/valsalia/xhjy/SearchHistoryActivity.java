/*
 * Shows the user's saved search history and lets them reopen, collect or delete entries. On create
 * it logs an operation, shows a progress dialog and runs SearchHistoryBusi, whose result comes
 * back through uiCallBack. updateNoticeList turns each server row into display text in list and a
 * JSON-like tag string in list2 at the same index, drops rows whose display text repeats, then
 * showView builds one row view per pair. Tapping a row's checkbox sends a collect or delete
 * request chosen by the flag in its tag, and its completion relaunches this activity to reload.
 * Tapping the row body copies that entry's criteria into ObjectStores and opens SearchActivity.
 */
package com.valsalia.xhjy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/***
 * 描述：搜索历史页面
 * **/
public class SearchHistoryActivity extends JQActivity implements UiCallBack,RadioGroup.OnCheckedChangeListener,View.OnClickListener {
	
	/**
	 * Row container that showView appends to; updateNotice empties it before relaunching.
	 */
	CustomListView rowslist;
	ArrayList<String> datalist;
	private View view;

	/**
	 * list holds each entry's display text and list2 the tag string for the same entry; the
	 * duplicate removal and showView both depend on the two staying aligned by index.
	 */
	List<String> list = new ArrayList<String>();
	List<String> list2 = new ArrayList<String>();
	private String sellername = "";
	private String type4 = "";
	private String orderby = "";
	private String shopsign = "";
	private String thickmin = "";
	private String thickmax = "";
	private String widemin = "";
	private String widemax = "";
	private String lengthmin = "";
	private String lengthmax = "";
	private String pricemin = "";
	private String pricemax = "";
	private String locArea = "";
	private String qualityGrade = "";
	private String info = "";
	/**
	 * limit and pages are written to ObjectStores both by setGlobal and when a row body is tapped.
	 */
	private String limit = "11";// 每页显示的条数
	private String pages = "0";	
	/**
	 * Holder for one history row, filled from server columns 0 to 9; alldata is the joined display
	 * text, and the wide, length, area and grade fields are not filled in this class.
	 */
	class SearchRow {
		public String number;
		public String type4;
		public String sellername;
		public String maxPrice;
		public String minPrice;
		public String maxThick;
		public String minThick;
		public String shopsign;
		public String orderBy;
		public String flag;
		public String logid;
		public String alldata;
		public String widemin = "";
		public String widemax = "";
		public String lengthmin = "";
		public String lengthmax = "";
		public String locArea = "";
		public String qualityGrade = "";
	}
	private DBHelper dbHelper;
	//数据操作
	private DataBaseFactory db;
	private RadioButton radio_notice;
	private LinearLayout linLayout;
	private LinearLayout lin2;

	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        ExitApplication.getInstance().addActivity(this);
	        
	        setContentView(R.layout.xhjy_searchhistory);

	    	// Records an operation entry each time the screen is created.
	    	dbHelper = DataBaseFactory.getInstance(this);
	    	dbHelper.insertOperation("现货交易", "搜索历史", "搜索历史");
	     
	        rowslist = (CustomListView)findViewById(R.id.rowslist_history);
	        
	        radio_notice = (RadioButton)findViewById(R.id.radio_search3);
	        // onResume checks this button again, so it stays selected after returning to the
	        // screen.
	        radio_notice.setChecked(true);
	        
	    	// Empty on purpose as far as this class goes; row taps are handled by the click
	    	// listener set on each row's layout in buildRowView2.
	    	rowslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    		@Override
	    		public void onItemClick(AdapterView<?> parent, View v,
	    				int position, long id) {
	    		}
	    	});

	    	// Starts the history load; the list is drawn only once uiCallBack receives the result.
	    	testBusi();
	    	
	 }
	 

	 /**
	  * 描述：测试接口
	  * **/
	 public void testBusi(){
	     	// The dialog is cancelled in uiCallBack for this request, or in updateNotice after a
	     	// collect or delete.
	     	CustomMessageShow.getInst().showProgressDialog(SearchHistoryActivity.this);

	     	// The activity is passed both as context and as the callback that receives the
	     	// finished request.
	     	SearchHistoryBusi shBusi =new SearchHistoryBusi(this,this);
	     	shBusi.iExecute();
	 }	 
	 
	/**
	 * 描述：回调
	 * **/
	 @Override
	public void uiCallBack(BaseBusi obj) {
		 // Only the history load closes the dialog here; the collect and delete results close it
		 // inside updateNotice.
		 if(obj instanceof SearchHistoryBusi){
			 	SearchHistoryBusi busi=(SearchHistoryBusi)obj;
			 	SearchHistoryParse ds=(SearchHistoryParse)busi.getBaseStruct();
			 	CustomMessageShow.getInst().cancleProgressDialog();
			    updateNoticeList(ds);
			 }
	
		 // Collect and delete both end in updateNotice, which reloads the whole screen instead of
		 // changing one row.
		 if(obj instanceof HistoryCollectBusi){
			HistoryCollectBusi busi=(HistoryCollectBusi)obj;
		 	SearchParse ds=(SearchParse)busi.getBaseStruct();
		    updateNotice(ds);
		 }
		 
		 if(obj instanceof HistoryDeleteBusi){
			 	HistoryDeleteBusi busi=(HistoryDeleteBusi)obj;
			 	SearchParse ds=(SearchParse)busi.getBaseStruct();
			    updateNotice(ds);
		 }           
	}

	 /**
	  * 描述：点击收藏之后更新收藏界面
	  * **/
	 void updateNotice(SearchParse shParse) {		   
        CustomMessageShow.getInst().cancleProgressDialog();
        // Clears views and both lists, then starts a fresh instance of this activity and finishes
        // this one, so the history is fetched again with the new collect state.
        rowslist.removeAllView();
        list.clear();
        list2.clear();
		Intent in = new Intent(SearchHistoryActivity.this, SearchHistoryActivity.class);
		startActivity(in);
		finish();
		
	 }
	 
	 void updateNoticeList(SearchHistoryParse shParse) {
		 // With no commonData only a toast is shown; nothing is drawn and setGlobal is not called.
		 if (shParse.commonData == null) {
       		CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		 } else {
			 // When r0 or the row list is null, the toast in the else branch below is shown
			 // instead.
			 if(shParse.commonData.blocks.r0!=null&&shParse.commonData.blocks.r0.mar.rows.rows!=null){
			// 判断查询的数据是否有数据
			if (shParse.commonData.blocks.r0.mar.rows.rows.size() == 0) {
				// An empty row list shows this dialog, and OK goes to Xhjy_indexActivity; the code
				// after this if still runs, so showView adds nothing and setGlobal is still
				// called.
				new AlertDialog.Builder(
						SearchHistoryActivity.this)
						.setMessage("对不起，没有数据!")
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										Intent intent = new Intent();
										intent.setClass(
												SearchHistoryActivity.this
														.getApplicationContext(),
												Xhjy_indexActivity.class);
										startActivity(intent);
										finish();
									}
								}).show();

			} else {
				// 判断不等于 null
				// blocks的值不能等于空
				// blocks下的r0不能等于空
				// mar 下的rows不能等于空
				// rows下的rows不能等于空
				if (shParse.commonData != null && shParse.commonData.blocks != null && shParse.commonData.blocks.r0 != null &&
						 shParse.commonData.blocks.r0.mar != null && shParse.commonData.blocks.r0.mar.rows != null &&
						 shParse.commonData.blocks.r0.mar.rows.rows != null)
					for (int i = 0; i < shParse.commonData.blocks.r0.mar.rows.rows
							.size(); i++) {

						// data is built as an object literal with single-quoted keys; org.json's
						// JSONObject parser accepts this form, which onClick relies on. Columns
						// map as 0 type4, 1 sellername, 2 minPrice, 3 maxPrice, 4 minThick, 5
						// maxThick, 6 shopsign, 7 orderBy, 8 flag, 9 logid.
						String data= "";
						ArrayList<String> rowdata = shParse.commonData.blocks.r0.mar.rows.rows.get(i);

						SearchRow sr = new SearchRow();
						data = data + "{";
						if (rowdata != null) {
							for (int k = 0; k < rowdata.size(); k++) {
								if (k == 0) {
									sr.number = String.valueOf(i + 1) + ".";
									sr.type4 = rowdata.get(k);
									// Both the bare text null and the quoted form "null" are
									// turned into an empty string.
									if("null".equals(sr.type4)||sr.type4.equals("\"null\"")){
										sr.type4 = "";
									}
									// type4 and sellername pass through JSONObject.quote, which
									// escapes quotes and backslashes; the later columns are
									// wrapped in plain single quotes.
									data = data + "'type4':" + JSONObject.quote(sr.type4) + ",";
								}
								if (k == 1) {
									sr.sellername = rowdata.get(k);
									if("null".equals(sr.sellername)||sr.sellername.equals("\"null\"")){
										sr.sellername ="";
									}
									data = data + "'sellername':" + JSONObject.quote(sr.sellername) + ",";
								} else if (k == 2) {
									sr.minPrice = rowdata.get(k);
									if("null".equals(sr.minPrice)||sr.minPrice.equals("\"null\"")){
										sr.minPrice ="";
									}
									data = data + "'minPrice':" + "'" + sr.minPrice + "',";
								} else if (k == 3) {
									sr.maxPrice = rowdata.get(k);
									if("null".equals(sr.maxPrice)||sr.maxPrice.equals("\"null\"")){
										sr.maxPrice ="";
									}
									data = data + "'maxPrice':" + "'" + sr.maxPrice + "',";
								} else if (k == 4) {
									sr.minThick = rowdata.get(k);
									if("null".equals(sr.minThick)||sr.minThick.equals("\"null\"")){
										sr.minThick ="";
									}
									data = data + "'minThick':" + "'" + sr.minThick + "',";
								} else if (k == 5) {
									sr.maxThick = rowdata.get(k);
									if("null".equals(sr.maxThick)||sr.maxThick.equals("\"null\"")){
										sr.maxThick ="";
									}
									data = data + "'maxThick':" + "'" + sr.maxThick + "',";
								} else if (k == 6) {
									sr.shopsign = rowdata.get(k);
									if("null".equals(sr.shopsign)||sr.shopsign.equals("\"null\"")){
										sr.shopsign = "";
									}
									data = data + "'shopsign':" + "'" + sr.shopsign + "',";
								} else if (k == 7) {
									// The tag keeps the raw sort string so a reopened search can
									// reuse it, while sr.orderBy is replaced only for the display
									// text.
									sr.orderBy = rowdata.get(k);
									if("null".equals(sr.orderBy)||sr.orderBy.equals("\"null\"")){
										sr.orderBy = "";
										data = data + "'orderBy':" + "'" + sr.orderBy + "',";
									}else{
										// These eight order strings are written to the tag and
										// the display text is replaced by a label. Any other
										// value is written to the tag as is and stays raw in the
										// display text.
										if("t.price asc".equals(sr.orderBy)||"price asc".equals(sr.orderBy)||"T.SPEC1 asc".equals(sr.orderBy)||"to_number(T.SPEC1) asc".equals(sr.orderBy)){
											data = data + "'orderBy':" + "'" + sr.orderBy + "',";
											sr.orderBy = "价格从低到高";
										}else
										if("t.price desc".equals(sr.orderBy)||"price desc".equals(sr.orderBy)||"T.SPEC1 desc".equals(sr.orderBy)||"to_number(T.SPEC1) desc".equals(sr.orderBy)){
											data = data + "'orderBy':" + "'" + sr.orderBy + "',";
											sr.orderBy = "价格从高到低";
										}else{
											data = data + "'orderBy':" + "'" + sr.orderBy + "',";
										}
										
									}
								} else if (k == 8) {
									// The digit gets a flag prefix, e.g. 1 becomes flag1, and null
									// becomes flag0; onClick cuts characters 4 to 5 to recover the
									// digit, and buildRowView2 searches for flag1 or flag0.
									sr.flag = "flag"+rowdata.get(k);
									if(rowdata.get(k)==null||"null".equals(rowdata.get(k))) {
										sr.flag = "flag0";
									}
									data = data + "'flag':"+"'" + sr.flag+ "',";
								} else if (k == 9) {
									// Only the bare text null is cleared here; logid is the last
									// key, so it has no trailing comma.
									sr.logid = rowdata.get(k);
									if("null".equals(sr.logid)) {
										sr.logid ="";
									}
									data = data + "'logid':"+"'" + sr.logid+ "'";
								}
							}
							data = data + "}";

							// Each non-empty part is followed by a separator; the price range
							// joins as min元到max+ and thickness as 厚度min到max+. Example: sellername
							// A, type4 H, prices 3000 and 4000, order price asc gives
							// A+H+3000元到4000+价格从低到高+, and the trailing + is cut when shown.
							sr.alldata = "";
							if(!"".equals(sr.sellername)){
								sr.alldata = sr.alldata + sr.sellername +"+";
							}
							
							if(!"".equals(sr.type4)){
								sr.alldata = sr.alldata + sr.type4 +"+";
							}
							
							if(!"".equals(sr.minPrice)){
								sr.alldata = sr.alldata + sr.minPrice +"元";
							}
							
							if(!"".equals(sr.maxPrice)){
								sr.alldata = sr.alldata + "到"+ sr.maxPrice +"+";
							}
							
							if(!"".equals(sr.shopsign)){
								sr.alldata = sr.alldata + sr.shopsign +"+";
							}
							
							if(!"".equals(sr.minThick)){
								sr.alldata = sr.alldata + "厚度"+sr.minThick+"到";
							}
							
							if(!"".equals(sr.maxThick)){
								sr.alldata = sr.alldata + sr.maxThick+"+";
							}
							
							if(!"".equals(sr.orderBy)){
								sr.alldata = sr.alldata + sr.orderBy+"+";
							}
							
							
							// Both lists grow together, one entry per server row.
							list.add(sr.alldata);
							list2.add(data);
			
							// Empties the row inside the parsed result once its values are copied
							// out.
							rowdata.clear();
						}
					}
			}
				// 去除重复值
				 for (int i = 0; i < list.size(); i++) { 
		             String str1 = list.get(i);  
		             for (int j = i + 1; j < list.size(); j++) {  
		                   String str2 = list.get(j);  
		                   if (str1.equals(str2)) { 
		                	   list.remove(j);
		                	   list2.remove(j);
		                	   j--; 
		                   } 
		             } 
		        } 
				// 创建视图
				showView();
				setGlobal();	
		  }else{
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		  } 
		}
	 }



	 /**
		 * 将数据显示到界面上(刷新数据)
		 * **/
		void showView() {
			// Numbers shown start at 1, so j is always i plus 1.
			String data_show;
			String data_intent; 
			int j = 1;
			int len = list.size();

			for (int i = 0; i < len; i++) {
				data_show = list.get(i);
				data_intent = list2.get(i);

				View view = buildRowView2(data_show,j,data_intent);
				rowslist.addViewToLast(view);
				j = j+1;
			}	   
			// Tells the list view that the refresh is finished once all rows are added.
			rowslist.onRefreshComplete();
		}

		
		/*************************** 界面相关 *********************************/
		/**
		 * 描述：出事化View
		 * */
		private View buildRowView2(String data_show,int num,String data_intent) {
			
			// The view field is overwritten on each call, so afterwards it holds only the last row
			// built.
			view = View.inflate(this, R.layout.xhjy_searchhistory_row, null);
			linLayout = (LinearLayout) view.findViewById(R.id.searchhistory_LLout01);
			// The tag carries the entry's criteria, flag and logid; onClick reads it back as JSON.
			linLayout.setTag(data_intent);
			linLayout.setOnClickListener(this);
			TextView TV_number = (TextView)  view.findViewById(R.id.TV_number_xhjy_list); 
			TextView recode = (TextView)  view.findViewById(R.id.TV_search_recode_xhjy_list); 

			CheckBox shoucan = (CheckBox)view.findViewById(R.id.IB_shoucang_xhjy_hislist1);
			shoucan.setTag(data_intent);
			shoucan.setOnClickListener(this);
			// If the tag holds neither flag1 nor flag0, the checkbox keeps its layout default.
			if(data_intent.indexOf("flag1")!=-1){
				shoucan.setChecked(true); 
			}
			if(data_intent.indexOf("flag0")!=-1){
				shoucan.setChecked(false); 
			}
			TV_number.setText(num+" ");
			// Drops the last separator character; an empty string is shown as is.
			recode.setText(data_show.length() > 0 ? data_show.substring(0, data_show.length()-1) : data_show);

			return view;
		}

	 	/**
	 	 * 描述：返回主页面
	 	 * **/
		public void main_home_buttonaction(View v){
			// Each of these button actions opens a screen through ExitApplication.
			ExitApplication.getInstance().startActivity(this,MainNineActivity.class);
		}
		
		/**
		 * 描述：现货交易页面
		 * **/
		public void xhjy_home_buttonaction(View v){
			ExitApplication.getInstance().startActivity(this,Xhjy_indexActivity.class);
		}
		
		/**
		 * 描述：现货交易页面搜索
		 * **/
		public void xhjy_search_buttonaction(View v){
			// Opens this same history screen again.
			ExitApplication.getInstance().startActivity(this,SearchHistoryActivity.class);
		}
		
		/**
		 * 描述：现货交易商店
		 * **/
		public void xhjy_shop_buttonaction(View v){
			ExitApplication.getInstance().startActivity(this,ShopActivity.class);
		}
		
		/**
		 * 描述：合同
		 * **/
		public void xhjy_contract_buttonaction(View v){
			ExitApplication.getInstance().startActivity(this,ContractListActivity.class);
		}
		
		/**
		 * 描述：进入到搜索历史
		 * **/
		public void xhjy_search_history_ButtonAction(View v) {

		}
		/**
		 * 描述： 进入到搜索界面
		 * **/
		public void xhjy_choose_ButtonAction(View v) {
			ExitApplication.getInstance().startActivity(this,ChooseActivity.class);
		}
		
		/**
		 * 描述：点击返回事件
		 * **/
		public void xhjy_history_back_ButtonAction(View v) {
			// Lets ExitApplication step back before this screen closes.
			ExitApplication.getInstance().back(this);
			finish();
		}
		
		/**
		 * 描述：重写返回事件
		 * **/
		@Override
		public void onBackPressed(){
			// Same steps as the back button, followed by the default back handling.
			ExitApplication.getInstance().back(this);
			finish();
			super.onBackPressed();
		}
		
		@Override
		public void onClick(View v) {
			// Dispatches on the exact runtime class name, so only views whose class is exactly
			// CheckBox or LinearLayout are handled.
			String type = v.getClass().getName().toString();
			if("android.widget.CheckBox".equals(type)){
				// A collect or delete needs a contactid in ObjectStores; without it the login
				// prompt below is shown.
				if(ObjectStores.getInst().getObject("contactid")!=null&&ObjectStores.getInst().getObject("contactid").toString()!=""){
					v.getTag().toString();
					
					try {
						JSONObject item=new JSONObject(v.getTag().toString());
						String type4 = item.getString("type4");
						String orderby = item.getString("orderBy");
						String shopsign = item.getString("shopsign");
						String thickmin = item.getString("minThick");
						String thickmax = item.getString("maxThick");
						String pricemin = item.getString("minPrice");
						String pricemax = item.getString("maxPrice");
						String sellername = item.getString("sellername");
						String flag = item.getString("flag");
						// Takes the digit after the flag prefix, so flag1 gives 1.
						flag = flag.substring(4, 5);
						
						String logid = item.getString("logid");
						// A collected entry is deleted by logid alone; an uncollected one is sent
						// with all its criteria. Any other digit sends nothing and shows no
						// dialog.
						if("1".equals(flag)){
					     	CustomMessageShow.getInst().showProgressDialog(SearchHistoryActivity.this);

							HistoryDeleteBusi delBusi =new HistoryDeleteBusi(this,this);
							delBusi.logid = logid;
							delBusi.iExecute();
						}else if("0".equals(flag)){
					     	CustomMessageShow.getInst().showProgressDialog(SearchHistoryActivity.this);

							HistoryCollectBusi hcBusi =new HistoryCollectBusi(this,this);
							hcBusi.type4 = type4;
							hcBusi.orderby = orderby;
							hcBusi.shopsign = shopsign;
							hcBusi.thickmin = thickmin;
							hcBusi.thickmax = thickmax;
							hcBusi.pricemin = pricemin;
							hcBusi.pricemax = pricemax;
							hcBusi.sellername = sellername;
							hcBusi.flag = flag;
							hcBusi.logid = logid;
							hcBusi.iExecute();
						}
						
						
					} catch (Exception e) {
						((CheckBox) v).toggle();
						CustomMessageShow.getInst().showLongToast(this, "操作失败！");
					}
					
				}else{
					new AlertDialog.Builder(this).setMessage("您还没有登录,请登录！").setPositiveButton("Ok", 
							new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Stores this marker under index in the index_mark preferences
									// before opening the login screen.
									String index="SearchHistoryshoucan";
									SharedPreferences sp =getSharedPreferences("index_mark",MODE_PRIVATE);
									SharedPreferences.Editor editor = sp.edit();
									//Put函数有多个重载形式，以满不同的数据类型要求。
									editor.putString("index", index);
									editor.commit();//写入
									ExitApplication.getInstance().startActivity(SearchHistoryActivity.this, Login_indexActivity.class);
								}	
					}).show();	
				}
			}
			if("android.widget.LinearLayout".equals(type)){
				v.getTag().toString();
				try{
					// Copies the tapped entry's criteria into ObjectStores for SearchActivity; a
					// parse error is ignored, keys already written stay, and SearchActivity still
					// opens with who set to searchHistory.
					JSONObject item=new JSONObject(v.getTag().toString());
					ObjectStores.getInst().putObject("type4", item.getString("type4"));
					ObjectStores.getInst().putObject("orderby",item.getString("orderBy"));
					ObjectStores.getInst().putObject("shopsign",item.getString("shopsign"));
					ObjectStores.getInst().putObject("thickmin", item.getString("minThick"));
					ObjectStores.getInst().putObject("thickmax", item.getString("maxThick"));
					ObjectStores.getInst().putObject("pricemin",item.getString("minPrice"));
					ObjectStores.getInst().putObject("pricemax", item.getString("maxPrice"));
					ObjectStores.getInst().putObject("sellername", item.getString("sellername"));
					ObjectStores.getInst().putObject("limit",limit);
					ObjectStores.getInst().putObject("pages",pages);
					ObjectStores.getInst().putObject("searchbody", "History");
				}catch (Exception e) {
				}		
				HashMap<String, Object> hashmap =new HashMap<String,Object>();
				hashmap.put("who","searchHistory");
				ExitApplication.getInstance().startActivity(this, SearchActivity.class,hashmap);
			}
		}	

/**
 * 描述：将条件参数保存在ObjectStores中
 * **/
public void setGlobal() {
	
	// No criteria field here is assigned before onDestroy, so these writes store empty strings
	// plus limit 11 and pages 0.
	ObjectStores.getInst().putObject("type4", type4);
	ObjectStores.getInst().putObject("orderby", orderby);
	ObjectStores.getInst().putObject("shopsign",shopsign);
	ObjectStores.getInst().putObject("thickmin", thickmin);
	ObjectStores.getInst().putObject("thickmax", thickmax);
	ObjectStores.getInst().putObject("widemin",widemin);
	ObjectStores.getInst().putObject("widemax", widemax);
	ObjectStores.getInst().putObject("lengthmin",lengthmin);
	ObjectStores.getInst().putObject("lengthmax", lengthmax);
	ObjectStores.getInst().putObject("pricemin",pricemin);
	ObjectStores.getInst().putObject("pricemax", pricemax);
	ObjectStores.getInst().putObject("sellername", sellername);
	ObjectStores.getInst().putObject("locArea",locArea);
	ObjectStores.getInst().putObject("qualityGrade", qualityGrade);
	ObjectStores.getInst().putObject("info", info);
	ObjectStores.getInst().putObject("limit",limit);
	ObjectStores.getInst().putObject("pages",pages);
}

/**
 * 描述：处理单选按钮的点击事件
 * **/
	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Keeps radio_search3 selected each time the screen comes back.
		radio_notice.setChecked(true);
	}
	
	@Override  
	protected void onDestroy() {  
	// Drops references to views, lists and strings before the default teardown.
	rowslist = null;
	datalist = null;
	view = null;
	list = null;
	list2 = null;
	sellername = null;
	type4 = null;
	orderby = null;
	shopsign = null;
	thickmin = null;
	thickmax =null;
	widemin = null;
	widemax = null;
	lengthmin = null;
	lengthmax = null;
	pricemin = null;
	pricemax = null;
	locArea = null;
	qualityGrade = null;
	info = null;
	limit = null;
	pages = null;
	linLayout = null;
	lin2 = null;
	super.onDestroy();

	}
}
