/*
 * Shows a paged list of steel resource search results and lets the user open one row's details or
 * re-sort the list. Query values are written into the ObjectStores key-value store, then a
 * SearchBusi request is started, and its parsed result comes back through uiCallBack into
 * updateNoticeList, which builds one row view per result. Each page asks for 11 rows and shows at
 * most 10; an 11th row only means another page exists. A footer row loads the next page, with the
 * offset taken from countNo, the number of rows loaded so far.
 */
package com.valsalia.xhjy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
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
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends JQActivity implements UiCallBack {

	private CustomListView rowslist;
	private View footview,view2;
	private TextView textcont;
	private DBHelper dbHelper;
	private DataBaseFactory db;
	private View view;
	private String who="";
	private String sellername="";
	private String type4="";
	
	private String orderby="";
	private String shopsign="";
	private String thickmin="";
	private String thickmax="";
	private String widemin="";
	private String widemax="";
	private String lengthmin="";
	private String lengthmax="";
	private String pricemin="";
	private String pricemax="";
	private String locArea="";
	private String qualityGrade="";
	private String info="";
	/**
	 * Page size kept in ObjectStores: 10 shown rows plus one extra row that signals a further
	 * page.
	 */
	private String limit="11";
	/**
	 * Offset of the next page as a string, set from countNo before each follow-up request;
	 * updateNoticeList also adds it to each row's display number.
	 */
	private String pages="0";
	/**
	 * Rows taken from the latest response: rowsCount minus one when 11 came back, otherwise
	 * rowsCount.
	 */
	private int Count=0;
	private String offset="0";
	/**
	 * Size of the latest response; 11 means more pages remain, and onItemClick checks it to tell
	 * whether the footer should load more.
	 */
	private int rowsCount=0;
	/**
	 * Also decides the footer text, and each sort action resets it to 0 before requesting.
	 */
	private int countNo=0;//显示条目，记录加载过的个数
	/**
	 * Kept parallel to the list rows: the list position p maps to index p - 1 here.
	 */
	private ArrayList<SearchRow> LisItems = new ArrayList<SearchRow>();
	private SearchBusi searchBusi;
	private SearchParse searchParse;
	
	/**
	 * Sets up the list and footer, reads the seller name from the intent, and starts a search
	 * whose parameters depend on the "searchbody" marker in ObjectStores.
	 */
	@Override
	/** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.xhjy_search);
		dbHelper = DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("现货交易","筛选资源列表","筛选资源列表");
		rowslist=(CustomListView)this.findViewById(R.id.rowslist);
		footview = View.inflate(this, R.layout.xhjy_list_bottom_button, null);
		textcont = (TextView) footview.findViewById(R.id.xhjy_list_bottom_text);
		
		RadioButton radio_notice = (RadioButton) this.findViewById(R.id.radio_search3);
		radio_notice.setChecked(true);

		Intent intent = this.getIntent();
		Bundle bundle=intent.getExtras();
		
		// getExtras returns null when the intent has no extras; the exception is swallowed and
		// both fields keep "", while a missing key gives null.
		try
		{
			sellername=bundle.getString("sellername");
			who=bundle.getString("who");
		}
		catch(Exception e){
			
		}

		rowslist.setClickable(true);

		rowslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapetrView, View view,
					int id, long arg3) {
				// Position p is read as LisItems index p - 1, so the position just past the last
				// item is the footer. If the last response held fewer than 11 rows there is no
				// further page, and the footer click is ignored.
				if (rowsCount != 11 && id - 1 == LisItems.size()) {
					// 最后一页的页脚不响应点击
				} else if (id - 1 == LisItems.size()) {
					// The offset is the count of rows already shown; after a first page of 10 it
					// becomes "10", and the next rows are numbered from "11.".
					pages = String.valueOf(countNo);
					CustomMessageShow.getInst().showProgressDialog(
							SearchActivity.this);
					ObjectStores.getInst().putObject("pages", pages);
					testBusi();
				} else {

					String productname2 = LisItems.get(id - 1).productname
							.toString();

					String company2 = LisItems.get(id - 1).company.toString();

					String mertial2 = LisItems.get(id - 1).mertial.toString();

					String format2 = LisItems.get(id - 1).format.toString();

					String price2 = LisItems.get(id - 1).price.toString();

					String desunit2 = LisItems.get(id - 1).desunit.toString();

					String productaddr2 = LisItems.get(id - 1).productaddr
							.toString();

					// Carries the row's display strings and its three ids under keys with a "2"
					// suffix to the detail screen.
					HashMap hasmap = new HashMap();

					hasmap.put("productname2", productname2);
					hasmap.put("company2", company2);
					hasmap.put("mertial2", mertial2);
					hasmap.put("format2", format2);
					hasmap.put("price2", price2);
					hasmap.put("desunit2", desunit2);
					hasmap.put("productaddr2", productaddr2);
					hasmap.put("productid2",
							LisItems.get(id - 1).productid.toString());
					hasmap.put("wproviderId2",
							LisItems.get(id - 1).wproviderId.toString());
					
					hasmap.put("sellerid2",
							LisItems.get(id - 1).sellerid.toString());

					ExitApplication.getInstance().startActivity(
							SearchActivity.this,
							SearchItemInfoActivity.class, hasmap);
				}
			}
		});
		// No marker means a fresh entry: the default filters are published, a search runs, and the
		// marker becomes "0". A marker naming another screen runs the search with whatever that
		// screen left in the store, then resets the marker to "0".
		if(ObjectStores.getInst().getObject("searchbody")==null){
			setGlobal();
			testBusi();
			ObjectStores.getInst().putObject("searchbody", "0");
		}
		else
		{
			
			if(ObjectStores.getInst().getObject("searchbody").toString() =="Area")
			{
				
				String Area2=(String) ObjectStores.getInst().getObject("locArea");
				ObjectStores.getInst().putObject("locArea",Area2);
				testBusi();
				ObjectStores.getInst().putObject("searchbody", "0");
			}
			else if(ObjectStores.getInst().getObject("searchbody").toString() =="qualityGrade")
			{
				
				String qualityGrade2=(String) ObjectStores.getInst().getObject("qualityGrade");
				ObjectStores.getInst().putObject("qualityGrade",qualityGrade2);
				testBusi();
				ObjectStores.getInst().putObject("searchbody", "0");
			}
			else if(ObjectStores.getInst().getObject("searchbody").toString() =="0")
			{
				setGlobal();
				testBusi();
			}
			else if(ObjectStores.getInst().getObject("searchbody").toString() =="ChooseActivity")//条件筛选
			{
				testBusi();
				ObjectStores.getInst().putObject("searchbody", "0");
			}
			else if(ObjectStores.getInst().getObject("searchbody").toString() =="xhjy_search")
			{
				testBusi();
				ObjectStores.getInst().putObject("searchbody", "0");
			}
			else if(ObjectStores.getInst().getObject("searchbody").toString() =="History")
			{
				testBusi();
				ObjectStores.getInst().putObject("searchbody", "0");
			}
			
		}
	
	}

	/**
	 * This class passes no query values to SearchBusi directly; it only writes them into
	 * ObjectStores before calling. The progress dialog is closed in uiCallBack.
	 */
	public  void testBusi() {
		CustomMessageShow.getInst().showProgressDialog(
				SearchActivity.this);

		
			searchBusi = new SearchBusi(this, this);

	
		searchBusi.iExecute();

	}


	/**
	 * Only SearchBusi results are handled. The dialog is dismissed before the list is updated, so
	 * it also closes when updateNoticeList bails out with a toast.
	 */
	@Override
	public void uiCallBack(BaseBusi obj) {
		if (obj instanceof SearchBusi) {
			SearchBusi busi = (SearchBusi) obj;
			SearchParse ds= (SearchParse) busi.getBaseStruct();
			CustomMessageShow.getInst().cancleProgressDialog();
			updateNoticeList(ds);
		}
	}
	
	/**
	 * Opens the condition filter screen, tagged as coming from search.
	 */
	public void xhjy_search_filterButtonAction(View v){
		 
		 HashMap hasmap = new HashMap();
		 hasmap.put("who", "search");
		 ExitApplication.getInstance().startActivity(this, ChooseActivity.class, hasmap);
		 
	}
	
	/**
	 * FilterLocAreaActivity serves both this button and the location button; the label in
	 * "who_for_me" and the methodName extra tell the two apart.
	 */
	public void xhjy_search_levelButtonAction(View v)
	{
		
		ObjectStores.getInst().putObject("who_for_me", "质量等级");

		HashMap hasmap = new HashMap();
		hasmap.put("methodName", "queryQualityGrade");

		ExitApplication.getInstance().startActivity(this,
				FilterLocAreaActivity.class, hasmap);
		
	}
	
	public void xhjy_search_addressButtonAction(View v)
	{

		ObjectStores.getInst().putObject("who_for_me", "所在地");

		HashMap hasmap = new HashMap();
		hasmap.put("methodName", "queryLocArea");

		ExitApplication.getInstance().startActivity(this,
				FilterLocAreaActivity.class, hasmap);
	
	}
	
	public void xhjy_search_backButtonAction(View v){
		ExitApplication.getInstance().back(this);
	}
	

	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}
	
	/**
	 * Each sort action clears the shown rows, the items and the footer, and resets offset, page
	 * size and countNo to the first page before the request. Without the countNo reset,
	 * updateNoticeList would treat the new first page as a later page and never re-add the footer.
	 */
	public void priceRadioAction(View v) {

		CustomMessageShow.getInst().showProgressDialog(
				SearchActivity.this);
		
		rowslist.removeAllView();
		
		
		LisItems.clear();
		rowslist.removeFooterView(footview);

	
			searchBusi = new SearchBusi(this, this);

		


		
		orderby= "t.price asc";
		ObjectStores.getInst().putObject("orderby", orderby);
		ObjectStores.getInst().putObject("limit", "11");
		ObjectStores.getInst().putObject("pages", "0");
		pages="0";
		limit="11";
		countNo=0;
		searchBusi.iExecute();
	}

	public void thicknesstohRadioAction(View v) {

		CustomMessageShow.getInst().showProgressDialog(
				SearchActivity.this);
		
		rowslist.removeAllView();
		rowslist.removeFooterView(footview);
		
		LisItems.clear();

	
			searchBusi = new SearchBusi(this, this);


		// Sorts by SPEC1 converted to a number, ascending; the next action uses the same
		// expression descending.
		orderby= "to_number(T.SPEC1) asc";
		ObjectStores.getInst().putObject("orderby", orderby);
		ObjectStores.getInst().putObject("limit", "11");
		ObjectStores.getInst().putObject("pages", "0");
		countNo=0;
		pages="0";
		limit="11";
		searchBusi.iExecute();
	}
	
	public void thicknesstolRadioAction(View v) {

		CustomMessageShow.getInst().showProgressDialog(
				SearchActivity.this);
		
		rowslist.removeAllView();
		LisItems.clear();
		rowslist.removeFooterView(footview);

	
			searchBusi = new SearchBusi(this, this);


		orderby= "to_number(T.SPEC1) desc";
		ObjectStores.getInst().putObject("orderby", orderby);
		ObjectStores.getInst().putObject("limit", "11");
		ObjectStores.getInst().putObject("pages", "0");
		countNo=0;
		pages="0";
		limit="11";
		searchBusi.iExecute();
	}
	
	

	/**
	 * A missing payload or missing rows gives a toast and backs out, and an empty row list shows a
	 * dialog whose OK button backs out. Otherwise the rows are appended after any already shown.
	 */
	void updateNoticeList(SearchParse searchParse) {
		if (searchParse.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			ExitApplication.getInstance().back(0);
		} else if (searchParse.commonData.blocks.r0 == null || searchParse.commonData.blocks.r0.mar.rows.rows == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			ExitApplication.getInstance().back(0);
		} else if (searchParse.commonData.blocks.r0.mar.rows.rows.size() == 0) {

			new AlertDialog.Builder(this).setMessage(
					"对不起，暂时没有搜索到您要的资源。请更换条件，或者稍后再试试。").setPositiveButton(
					"确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ExitApplication.getInstance().back(0);
						}
					}).show();

		} 
		else if (searchParse.commonData != null
				&& searchParse.commonData.blocks != null
				&& searchParse.commonData.blocks.r0 != null
				&& searchParse.commonData.blocks.r0.mar != null
				&& searchParse.commonData.blocks.r0.mar.rows != null
				&& searchParse.commonData.blocks.r0.mar.rows.rows != null
				) {
			rowsCount = searchParse.commonData.blocks.r0.mar.rows.rows.size();
			// With 11 rows the last one is not shown: 11 gives Count 10, and 7 gives 7.
			if(rowsCount==11){
				Count=rowsCount-1;
			}
			else
			{
				Count=rowsCount;
			}
			// A null row is skipped and not counted, but it still uses up index i, so the
			// numbering of later rows jumps by one.
			for (int i = 0; i < Count; i++) {
				ArrayList<String> rowdata = searchParse.commonData.blocks.r0.mar.rows.rows.get(i);
				
				SearchRow sr = new SearchRow();
				
				if (rowdata != null) {

					for (int k = 0; k < rowdata.size(); k++) {
						if(k==0){
							sr.number=(i+1+Integer.valueOf(pages))+".";//1.
							sr.sellerid=rowdata.get(k);//0 sellerid
						}
						// Columns are chosen by fixed index, and a row shorter than 30 columns
						// leaves the later fields null. Column 17 also reads column 18, giving
						// e.g. "3件 / 12.5吨".
						if (k == 11) {
							sr.productname = rowdata.get(k);//11 卷号
						} else if (k == 12) {
							sr.productid = rowdata.get(k);//12 productid
						} else if (k == 13) {
							sr.mertial = "材质:" + rowdata.get(k);//13 材质
						} else if (k == 15) {
							sr.format = "规格:" + rowdata.get(k);//15 规格
						} else if (k == 16) {
							sr.wproviderId = rowdata.get(k);//16 wproviderId
						} else if (k == 17) {
							sr.desunit = rowdata.get(k) + "件 / "
									+ rowdata.get(k + 1) + "吨";//17 件数 //18 重量
						} else if (k == 20) {
							sr.price = rowdata.get(k);//20 价格
						} else if (k == 24) {
							sr.productaddr = "产地:" + rowdata.get(k);//24 产地
							
						} else if (k == 29) {
							sr.company = "卖家:" + rowdata.get(k);//29 卖家
						}
							}
					
					countNo++;
					LisItems.add(sr);
					view2 = buildRowView(sr);
					rowslist.addViewToLast(view2);
				}
				
			}

			// countNo stays below 11 only after the first page, and that is the only time the
			// footer is added. Later pages just change its text: 11 rows giving countNo 20 leaves
			// "下10条...", 5 rows giving countNo 15 hits countNo % 10 != 0, and 10 rows hits
			// rowsCount % 10 == 0. The last two set "这是最后一页".
			if (countNo < 11) {

				if (rowsCount == 11) {

					textcont.setText("下" + 10 + "条...");

				} 
				else
				{

					textcont.setText("这是最后一页");

				}

				rowslist.addFooterView(footview);
			} 
			else 
			{
				if (rowsCount%10==0) {

					 textcont.setText("这是最后一页");

				} else if (countNo%10!=0) {
					
					 textcont.setText("这是最后一页");
					

				} 
			}

			rowslist.onRefreshComplete();

		}
	}

	/**
	 * Inflates a fresh row and copies the eight display fields of the SearchRow into it; the three
	 * ids are not shown but stay in LisItems for the detail screen.
	 */
	private View buildRowView(SearchRow sr) {
		// --- 完成View的设置 -----
		view = View.inflate(this, R.layout.xhjy_search_row, null);
		TextView TV_number = (TextView) view.findViewById(R.id.TV_number);
		TextView TV_productname = (TextView) view
				.findViewById(R.id.TV_productname);
		TextView TV_company = (TextView) view.findViewById(R.id.TV_company);
		TextView TV_mertial = (TextView) view.findViewById(R.id.TV_mertial);
		TextView TV_format = (TextView) view.findViewById(R.id.TV_format);
		TextView TV_price = (TextView) view.findViewById(R.id.TV_price);
		TextView TV_desunit = (TextView) view.findViewById(R.id.TV_desunit);
		TextView TV_productaddr = (TextView) view
				.findViewById(R.id.TV_productaddr);
		
		// 设置文字框中内容

		TV_number.setText(sr.number);
		TV_productname.setText(sr.productname);
		TV_company.setText(sr.company);
		TV_mertial.setText(sr.mertial);
		TV_format.setText(sr.format);
		TV_price.setText(sr.price);
		TV_desunit.setText(sr.desunit);
		TV_productaddr.setText(sr.productaddr);
		
		return view;
	}

	
	/**
	 * Each of these handlers opens another screen through ExitApplication without passing any
	 * values.
	 */
	public void main_home_buttonaction(View v){
		ExitApplication.getInstance().startActivity(this,MainNineActivity.class);
	}

	public void xhjy_home_buttonaction(View v){
		ExitApplication.getInstance().startActivity(this,Xhjy_indexActivity.class);
	}
   
	public void xhjy_search_buttonaction(View v){

		ExitApplication.getInstance().startActivity(this,SearchHistoryActivity.class);
	}

	public void xhjy_shop_buttonaction(View v){
		ExitApplication.getInstance().startActivity(this,ShopActivity.class);
	}
	
	public void xhjy_contract_buttonaction(View v){
		ExitApplication.getInstance().startActivity(this,ContractListActivity.class);
			}
	
	/**
	 * Display-ready strings for one result row; material, format, origin and seller carry their
	 * Chinese label prefixes, and number ends with ".".
	 */
	class SearchRow {
		public String number;
		public String productname;
		public String productid;
		public String wproviderId;
		public String company;
		public String mertial;
		public String format;
		public String price;
		public String desunit;
		public String productaddr;
		public String sellerid;
	
	}
	
	/**
	 * Publishes the current field values under keys of the same names. Called from onCreate, every
	 * filter is still empty except sellername from the intent, with limit "11" and pages "0".
	 */
	public void setGlobal()
	{
		
		ObjectStores.getInst().putObject("type4", type4);
		ObjectStores.getInst().putObject("orderby", orderby);
		ObjectStores.getInst().putObject("shopsign", shopsign);
		ObjectStores.getInst().putObject("thickmin", thickmin);
		ObjectStores.getInst().putObject("thickmax", thickmax);
		ObjectStores.getInst().putObject("widemin", widemin);
		ObjectStores.getInst().putObject("widemax", widemax);
		ObjectStores.getInst().putObject("lengthmin", lengthmin);
		ObjectStores.getInst().putObject("lengthmax", lengthmax);
		ObjectStores.getInst().putObject("pricemin", pricemin);
		ObjectStores.getInst().putObject("pricemax", pricemax);
		ObjectStores.getInst().putObject("sellername", sellername);
		ObjectStores.getInst().putObject("locArea", locArea);
		ObjectStores.getInst().putObject("qualityGrade", qualityGrade);
		ObjectStores.getInst().putObject("info", info);
		ObjectStores.getInst().putObject("limit", limit);
		ObjectStores.getInst().putObject("pages", pages);

	}
	
	/**
	 * Drops the view references, strings and item list, and zeroes the counters before the
	 * framework teardown.
	 */
	@Override
	protected void onDestroy() {
		rowslist = null;
		footview = null;
		textcont = null;
		view = null;
		view2 = null;
		who = null;
		sellername = null;
		type4 = null;

		orderby = null;
		shopsign = null;
		thickmin = null;
		thickmax = null;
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
		countNo = 0;
		Count=0;
		LisItems = null;
		super.onDestroy();
	}
	
}
