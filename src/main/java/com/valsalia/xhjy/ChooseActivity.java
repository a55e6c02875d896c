/*
 * Collects the filter settings for a spot-trade resource search and passes them to the search
 * screen through the shared ObjectStores key-value store. onCreate logs the visit, puts the
 * all-sellers entry in the seller list, requests more sellers through CompanyMoreBusi, then runs
 * init. uiCallBack receives that request's result and appends seller names to the spinner's list.
 * init turns the stored sign codes into range labels and min/max store keys. The confirm button
 * writes the sort order, seller and mark number to the store and opens SearchActivity, while most
 * bottom-bar buttons first call Golbe to reset every filter key.
 */
package com.valsalia.xhjy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseActivity extends JQActivity implements UiCallBack {
	private DBHelper dbHelper;
	private TextView choose_sift_paixu;
	private TextView choose_sift_allname;
	private TextView TV_choose_sift_price;
	private TextView TV_choose_sift_thickness;
	private TextView TV_choose_sift_width;
	private TextView TV_choose_sift_length;
	private Spinner choose_Spinner_allsellers;
	private DataBaseFactory db;
	private ArrayAdapter<String> adapter;
	/**
	 * Sort choices offered by PriceOrderByAction; the handler matches on these exact strings, so
	 * renaming an entry here requires the same change there.
	 */
	final String[] itemDate = { "价格从低到高", "价格从高到低" };
	/**
	 * Holds "price asc", "price desc" or "" (no ordering); only the sort dialog changes it, and
	 * the confirm button copies it into the "orderby" key.
	 */
	private String orderBy = "";
	/**
	 * Backing list for the seller spinner; index 0 is always the all-sellers entry added in
	 * onCreate, followed by names appended by updateNoticeList.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Seller picked in the spinner; starts empty and is turned back into "" on confirm when the
	 * all-sellers entry is chosen.
	 */
	private String sellername="";
	private String price="";
	private String thickness="";
	private String width="";
	private String length="";
	private String number="";
	private String pname="";
	/**
	 * Sign codes read from the store in init; each selects which label and min/max values the
	 * matching filter shows.
	 */
	private String length_sing;
	private String price_sign;
	private String thickness_sign;
	private String width_sign;
	private String product_sign;
	private String price_order;
	private String shopsign="";
	/**
	 * Text field for the mark number, read into shopsign.
	 */
	private EditText paihao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.xhjy_choose);
		dbHelper = DataBaseFactory.getInstance(this);
		// Records this screen visit in the local database before any views are bound.
		dbHelper.insertOperation("现货交易", "搜索资源", "搜索资源");
		// Must be added before testBusi and init so the all-sellers entry stays at position 0,
		// ahead of any names from the server.
		list.add("所有卖家");
		testBusi();
		init();
	}

	void init() {
		// The five sign keys must already hold values in the store, because toString is called
		// directly on each lookup.
		length_sing=ObjectStores.getInst().getObject("length_sign").toString();
		price_sign=ObjectStores.getInst().getObject("price_sign").toString();
		thickness_sign=ObjectStores.getInst().getObject("thickness_sign").toString();
		width_sign=ObjectStores.getInst().getObject("width_sign").toString();
		product_sign=ObjectStores.getInst().getObject("product_sign").toString();
		((RadioButton) findViewById(R.id.radio_search3)).setChecked(true);

		choose_sift_allname = (TextView) findViewById(R.id.choose_sift_allname);

		choose_sift_paixu = (TextView) findViewById(R.id.choose_sift_paixu);

		//价格筛选
		TV_choose_sift_price = (TextView) findViewById(R.id.TV_choose_sift_price);
		
		
		//厚度筛选
		TV_choose_sift_thickness = (TextView) findViewById(R.id.TV_choose_sift_thickness);	
		
		//宽度筛选
		TV_choose_sift_width = (TextView) findViewById(R.id.TV_choose_sift_width);
		
		//长度筛选
		TV_choose_sift_length = (TextView) findViewById(R.id.TV_choose_sift_length);		
		
		paihao=(EditText)findViewById(R.id.choose_sift_ack252);
		// This early read only gives the starting text; the confirm action reads the field again
		// so it uses what the user typed.
		shopsign=paihao.getText().toString();
		//点击品名跳到另外一个界面
		choose_sift_allname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ExitApplication.getInstance().startActivity(ChooseActivity.this,
						Choose_productActivity.class);
			}
		});	
		
		//品种选择回来改变标题
		if(product_sign=="0")
		{
			// Branch for sign "0": shows the all-products label and clears type4 so no product
			// filter is passed on.
			choose_sift_allname.setText("所有品种");
			//把改过的品名重新付为空
			ObjectStores.getInst().putObject("type4", "");
		}
		else
		{
			// Any other product code is shown as the label and stored under type4 unchanged.
			choose_sift_allname.setText(product_sign);
			//把即时保存的品名给全局变量
			ObjectStores.getInst().putObject("type4", product_sign);
		}
		//长度选择回来改变标题
		if(length_sing=="0")
		{
			// Each length branch sets the label and writes the matching lengthmin/lengthmax pair;
			// "0" writes empty strings for both, meaning no length bounds.
			TV_choose_sift_length.setText("所有长度");
			ObjectStores.getInst().putObject("lengthmin","");
			ObjectStores.getInst().putObject("lengthmax","");
		}
		else if(length_sing=="010")
		{
			// Fixed presets: "010" gives 0 to 10, "0100" gives 0 to 100, "10100" gives 10 to 100
			// and "50100" gives 50 to 100, all in mm.
			TV_choose_sift_length.setText("0-10mm");
			ObjectStores.getInst().putObject("lengthmin", "0");
			ObjectStores.getInst().putObject("lengthmax","10");
		}
		else if(length_sing=="0100")
		{
			TV_choose_sift_length.setText("0-100mm");
			ObjectStores.getInst().putObject("lengthmin", "0");
			ObjectStores.getInst().putObject("lengthmax","100");
		}
		else if(length_sing=="10100")
		{
			TV_choose_sift_length.setText("10-100mm");
			ObjectStores.getInst().putObject("lengthmin", "10");
			ObjectStores.getInst().putObject("lengthmax","100");
		}
		else if(length_sing=="50100")
		{
			TV_choose_sift_length.setText("50-100mm");
			ObjectStores.getInst().putObject("lengthmin", "50");
			ObjectStores.getInst().putObject("lengthmax","100");
		}
		else if(length_sing=="11")
		{
			// Sign "11" means a custom range already stored: the bounds are read back and only
			// used to build the label, e.g. lengthmin "20" and lengthmax "80" give "20 mm-80 mm";
			// writing them back leaves the store unchanged.
			String lmin=ObjectStores.getInst().getObject("lengthmin").toString();
			String lmax=ObjectStores.getInst().getObject("lengthmax").toString();
			TV_choose_sift_length.setText(lmin+" mm-"+lmax+" mm");
			ObjectStores.getInst().putObject("lengthmin", lmin);
			ObjectStores.getInst().putObject("lengthmax", lmax);
		}
		//厚度选择回来改变标题
		if(thickness_sign=="0")
		{
			// Thickness follows the same codes as length but uses the thickmin/thickmax keys.
			TV_choose_sift_thickness.setText("所有厚度");
			ObjectStores.getInst().putObject("thickmin","");
			ObjectStores.getInst().putObject("thickmax","");
		}
		else if(thickness_sign=="010")
		{
			TV_choose_sift_thickness.setText("0-10mm");
			ObjectStores.getInst().putObject("thickmin", "0");
			ObjectStores.getInst().putObject("thickmax","10");
		}
		else if(thickness_sign=="0100")
		{
			TV_choose_sift_thickness.setText("0-100mm");
			ObjectStores.getInst().putObject("thickmin", "0");
			ObjectStores.getInst().putObject("thickmax","100");
		}
		else if(thickness_sign=="10100")
		{
			TV_choose_sift_thickness.setText("10-100mm");
			ObjectStores.getInst().putObject("thickmin", "10");
			ObjectStores.getInst().putObject("thickmax","100");
		}
		else if(thickness_sign=="50100")
		{
			TV_choose_sift_thickness.setText("50-100mm");
			ObjectStores.getInst().putObject("thickmin", "50");
			ObjectStores.getInst().putObject("thickmax","100");
		}
		else if(thickness_sign=="11")
		{
			String tmin=ObjectStores.getInst().getObject("thickmin").toString();
			String tmax=ObjectStores.getInst().getObject("thickmax").toString();
			TV_choose_sift_thickness.setText(tmin+" mm-"+tmax+" mm");
			ObjectStores.getInst().putObject("thickmin", tmin);
			ObjectStores.getInst().putObject("thickmax",tmax);
		}
		//宽度选择回来改变标题
		if(width_sign=="0")
		{
			// Width follows the same codes as length but uses the widemin/widemax keys.
			TV_choose_sift_width.setText("所有宽度");
			ObjectStores.getInst().putObject("widemin","");
			ObjectStores.getInst().putObject("widemax","");
		}
		else if(width_sign=="010")
		{
			TV_choose_sift_width.setText("0-10mm");
			ObjectStores.getInst().putObject("widemin", "0");
			ObjectStores.getInst().putObject("widemax","10");
		}
		else if(width_sign=="0100")
		{
			TV_choose_sift_width.setText("0-100mm");
			ObjectStores.getInst().putObject("widemin", "0");
			ObjectStores.getInst().putObject("widemax","100");
		}
		else if(width_sign=="10100")
		{
			TV_choose_sift_width.setText("10-100mm");
			ObjectStores.getInst().putObject("widemin", "10");
			ObjectStores.getInst().putObject("widemax","100");
		}
		else if(width_sign=="50100")
		{
			TV_choose_sift_width.setText("50-100mm");
			ObjectStores.getInst().putObject("widemin", "50");
			ObjectStores.getInst().putObject("widemax","100");
		}
		else if(width_sign=="11")
		{
			String wmin=ObjectStores.getInst().getObject("widemin").toString();
			String wmax=ObjectStores.getInst().getObject("widemax").toString();
			TV_choose_sift_width.setText(wmin+" mm-"+wmax+" mm");
			ObjectStores.getInst().putObject("widemin", wmin);
			ObjectStores.getInst().putObject("widemax",wmax);
		}
		//价格选择回来改变标题
		if(price_sign=="0")
		{
			// Price uses its own codes: "14", "46" and "68" map to 1000-4000, 4000-6000 and
			// 6000-8000.
			TV_choose_sift_price.setText("所有价格");
			ObjectStores.getInst().putObject("pricemin","");
			ObjectStores.getInst().putObject("pricemax","");
		}
		else if(price_sign=="14")
		{
			TV_choose_sift_price.setText("1000-4000");
			ObjectStores.getInst().putObject("pricemin", "1000");
			ObjectStores.getInst().putObject("pricemax","4000");
		}
		else if(price_sign=="46")
		{
			TV_choose_sift_price.setText("4000-6000");
			ObjectStores.getInst().putObject("pricemin", "4000");
			ObjectStores.getInst().putObject("pricemax","6000");
		}
		else if(price_sign=="68")
		{
			TV_choose_sift_price.setText("6000-8000");
			ObjectStores.getInst().putObject("pricemin", "6000");
			ObjectStores.getInst().putObject("pricemax","8000");
		}
		else if(price_sign=="8")
		{
			// Code "8" sets only a lower bound of 8000 and leaves pricemax empty, so no upper
			// figure is sent.
			TV_choose_sift_price.setText("8000元以上");
			ObjectStores.getInst().putObject("pricemin", "8000");
			ObjectStores.getInst().putObject("pricemax","");
		}
		else if(price_sign=="11")
		{
			// Custom price range, handled like the length case but labelled in yuan, e.g. "3000
			// 元-5000 元".
			String pmin=ObjectStores.getInst().getObject("pricemin").toString();
			String pmax=ObjectStores.getInst().getObject("pricemax").toString();
			TV_choose_sift_price.setText(pmin+" 元-"+pmax+" 元");
			ObjectStores.getInst().putObject("pricemin", pmin);
			ObjectStores.getInst().putObject("pricemax",pmax);
		}
		choose_Spinner_allsellers = (Spinner) this
				.findViewById(R.id.choose_sift_allsellers5);
		choose_Spinner_allsellers.setBackgroundColor(11237677);

		// The adapter wraps the same list object that updateNoticeList appends to.
		adapter = new ArrayAdapter<String>(ChooseActivity.this,
				android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
	
		choose_Spinner_allsellers.setAdapter(adapter);
		choose_Spinner_allsellers
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					public void onItemSelected(AdapterView arg0, View arg1,
							int arg2, long arg3) {
						// Takes the name at the selected position; position 0 yields the
						// all-sellers text, which the confirm action clears.
						sellername = adapter.getItem(arg2);
						arg0.setVisibility(View.VISIBLE);
					}

					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		choose_Spinner_allsellers.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		    @Override
		    public void onFocusChange(View v, boolean hasFocus) {  
		        v.setVisibility(View.VISIBLE);  
		    }  
		});  
	}

	// 填充spinner
	public void testBusi() {
		// The result comes back through uiCallBack with this activity as the callback target.
		CompanyMoreBusi cmBusi = new CompanyMoreBusi(this, this);
		cmBusi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		// Only CompanyMoreBusi results are handled; any other BaseBusi is ignored.
		if (obj instanceof CompanyMoreBusi) {
			CompanyMoreBusi busi = (CompanyMoreBusi) obj;
			ContractParse ds = (ContractParse) busi.getBaseStruct();
			updateNoticeList(ds);
		}

	}

	void updateNoticeList(ContractParse shParse) {
		// With no common data, shows a "server returned no data" toast and leaves the list with
		// only the all-sellers entry.
		if (shParse.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			return;
		}
		// If any level of the nested result is missing or the row list is empty, nothing is added.
		if (shParse.commonData.blocks == null
				|| shParse.commonData.blocks.r0 == null
				|| shParse.commonData.blocks.r0.mar == null
				|| shParse.commonData.blocks.r0.mar.rows == null
				|| shParse.commonData.blocks.r0.mar.rows.rows == null
				|| shParse.commonData.blocks.r0.mar.rows.rows.size() == 0) {			
			// 没有卖家数据
		} else if (shParse.commonData != null
				&& shParse.commonData.blocks != null
				&& shParse.commonData.blocks.r0 != null
				&& shParse.commonData.blocks.r0.mar != null
				&& shParse.commonData.blocks.r0.mar.rows != null
				&& shParse.commonData.blocks.r0.mar.rows.rows != null) {
			int lens = shParse.commonData.blocks.r0.mar.rows.rows.size();
			for (int i = 0; i < lens; i++) {
				ArrayList<String> rowdata = shParse.commonData.blocks.r0.mar.rows.rows
						.get(i);

				if (rowdata == null)
					continue;

				// Only the value in column 1 (the second field) of each row is taken as the seller
				// name; rows with fewer than two fields add nothing.
				for (int k = 0; k < rowdata.size(); k++) {

					if (k == 1) {
						list.add(rowdata.get(k));
					}
				}
			}

		}

	}

	// 6个底部按钮事件---------------------

	// ----1,首页----
	public void main_home_buttonaction(View v) {
		// Unlike the other bottom-bar buttons, this one leaves the stored filter keys unchanged.
		ExitApplication.getInstance().startActivity(this,
				MainNineActivity.class);
	}

	// ----2,现货交易----
	public void xhjy_home_buttonaction(View v) {
		// Resets every sign and bound before leaving, so the next visit to the filter screens
		// starts from the "all" state.
		Golbe();
		ExitApplication.getInstance().startActivity(this,
				Xhjy_indexActivity.class);
	}

	// ----3,搜索----
	public void xhjy_search_buttonaction(View v) {
		Golbe();
		ExitApplication.getInstance().startActivity(this,
				SearchHistoryActivity.class);
	}

	// ----4,店铺----
	public void xhjy_shop_buttonaction(View v) {
		Golbe();
		ExitApplication.getInstance().startActivity(this, ShopActivity.class);
	}

	// ----5,合同----
	public void xhjy_contract_buttonaction(View v) {
		Golbe();
		ExitApplication.getInstance().startActivity(this,
				ContractListActivity.class);
	}

	// ----6,更多----
	public void xhjy_search_history2_ButtonAction(View v) {
		Golbe();
		ExitApplication.getInstance().startActivity(this,
				SearchHistoryActivity.class);
	}

	/**
	 * Resets the stored filter keys without leaving this screen.
	 */
	public void xhjy_choose2_ButtonAction(View v) {
		Golbe();
	}

	public void xhjy_choose_back_ButtonAction(View v) {
		ExitApplication.getInstance().back(this);

	}
	
	@Override
	public void onBackPressed() {
		// Hands the back step to ExitApplication first, then lets the default handling run.
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}

	/**
	 * 执行搜索按钮动作
	 * 
	 * @param v
	 */
	@SuppressWarnings({ "unchecked" })
	public void xhjy_choose_finish_ButtonAction(View v) {

		// 我想点确定按钮将orderBy的值传入全局变量
		if (orderBy == "price asc") {
			// Copies the sort choice into the store; the three branches cover all values orderBy
			// can hold.
			ObjectStores.getInst().putObject("orderby", "price asc");
		} else if (orderBy == "price desc") {
			ObjectStores.getInst().putObject("orderby", "price desc");
		} else if (orderBy == "") {
			ObjectStores.getInst().putObject("orderby", "");
		}
		
		//给全局变量付值 搜索页面那地方自己区别的
		ObjectStores.getInst().putObject("searchbody","ChooseActivity");
		// The all-sellers entry maps to an empty seller name, which means no seller filter.
		if (sellername.equals("所有卖家"))
			sellername = "";
		shopsign=paihao.getText().toString();
		ObjectStores.getInst().putObject("sellername", sellername);
		ObjectStores.getInst().putObject("shopsign", shopsign);
		// Clears "info" so an older value in the store is not picked up by the search.
		ObjectStores.getInst().putObject("info", "");
		// Extras for SearchActivity: the mark number and a "who" tag of "Choose_sift" naming where
		// the search came from.
		HashMap hasmap = new HashMap();
		hasmap.put("shopsign", shopsign);
		hasmap.put("who", "Choose_sift");
		ExitApplication.getInstance().startActivity(this, SearchActivity.class, hasmap);
	}

	// 价格排序
	public void PriceOrderByAction(View v) {
		new AlertDialog.Builder(this)
				.setTitle("请选择交货期排序")
				.setItems(itemDate, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Matches by text on itemDate[which]: index 0 sets "price asc", index 1
						// sets "price desc", and the label is updated to match.
						if (itemDate[which].equals("价格从低到高")) {
							orderBy = "price asc";
							choose_sift_paixu.setText("价格从低到高");
						} else if (itemDate[which].equals("价格从高到低")) {
							orderBy = "price desc";
							choose_sift_paixu.setText("价格从高到低");
						} 
					}

				}).create().show();
	}

	// 价格筛选
	public void choose_sift_priceDataAction(View v) {
		// init reads the price_sign key and the pricemin/pricemax keys, so those are the store
		// entries this screen relies on after the picker.
		ExitApplication.getInstance().startActivity(this,
				Choose_filter_price.class);
	}

	// 厚度筛选
	public void choose_sift_thicknessAction(View v) {
		// Thickness picker; init reads thickness_sign and thickmin/thickmax.
		ExitApplication.getInstance().startActivity(this,
				Choose_filter_thickness.class);
	}

	// 宽度筛选
	public void choose_sift_widthAction(View v) {
		// Width picker; init reads width_sign and widemin/widemax.
		ExitApplication.getInstance().startActivity(this,
				Choose_filter_width.class);
	}

	// 长度筛选
	public void choose_sift_lengthAction(View v) {
		// Length picker; init reads length_sign and lengthmin/lengthmax.
		ExitApplication.getInstance().startActivity(this,
				Choose_filter_length.class);
	}
	/**
	 * 全局变量付值的方法
	 */
	void Golbe(){
		// Sets all five sign codes to "0", which init shows as the "all" labels.
		ObjectStores.getInst().putObject("length_sign", "0");
		ObjectStores.getInst().putObject("price_sign", "0");
		ObjectStores.getInst().putObject("thickness_sign", "0");
		ObjectStores.getInst().putObject("width_sign", "0");
		ObjectStores.getInst().putObject("product_sign", "0");
		
		// Empties all eight min/max keys so no range from an earlier search is carried over.
		ObjectStores.getInst().putObject("thickmin","");
		ObjectStores.getInst().putObject("thickmax","");
		ObjectStores.getInst().putObject("widemin","");
		ObjectStores.getInst().putObject("widemax","");
		ObjectStores.getInst().putObject("lengthmin","");
		ObjectStores.getInst().putObject("lengthmax","");
		ObjectStores.getInst().putObject("pricemin","");
		ObjectStores.getInst().putObject("pricemax","");
	}
	
	@Override
	protected void onDestroy() {
		choose_sift_paixu = null;
		choose_sift_allname = null;		
		TV_choose_sift_price = null;
		TV_choose_sift_thickness = null;
		TV_choose_sift_width = null;
		TV_choose_sift_length = null;			
		choose_Spinner_allsellers = null;
		// Clears the seller list before dropping the references, then releases the view and string
		// fields before the superclass teardown.
		list.clear();
		list = null;
		adapter = null;
		sellername = null;
		price = null;
		thickness = null;
		width = null;
		length = null;
		number = null;
		pname = null;
		length_sing = null;
		price_sign = null;
		thickness_sign = null;
		width_sign = null;
		product_sign = null;
		price_order = null;
		shopsign = null;
		paihao=null;
		super.onDestroy();
	}

}
