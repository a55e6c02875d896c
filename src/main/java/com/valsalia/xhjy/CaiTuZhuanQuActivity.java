/*
 * Shows a paged list of color-coated resources filtered by criteria taken from the launching
 * Intent's extras. Each load builds a ZhiYuanLeiBiaoBusi with those filters and a sort order,
 * stores the row offset under the "offset" key in ObjectStores, and runs it. The shared
 * httpCallBack parses the reply, and updateNoticeList appends rows both to the CustomListView and
 * to LisItems, which stay index-aligned. A reply of 11 rows means there is another page, so only
 * 10 are shown and the footer offers the next batch. The three radio actions restart from offset 0
 * with a new sort, while footer clicks go through testBusi, which keeps the current sort.
 */
package com.valsalia.xhjy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.andframework.ui.CustomListView;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.caitubusi.ZhiYuanLeiBiaoBusi;
import com.valsalia.common.parse.CaiTuZhiYuanParse;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.velnevik.common.ResultData;
import com.velnevik.ui.JQUICallBack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 彩涂专区类
 * 
 */
public class CaiTuZhuanQuActivity extends JQActivity {
	
	
	private String orderby = "";
	/**
	 * Starts at "11" and is reset to "10" by the radio actions, but no shown code reads it.
	 */
	private String limit = "11";
	/**
	 * Row offset as a string; set to the value of countNo before a further page is requested and
	 * published to ObjectStores under "offset".
	 */
	private String offset = "0";
	/**
	 * Size of the most recent reply; 11 means another page exists, and the click listener only
	 * pages when it equals 11.
	 */
	private int rowsCount = 0;
	/**
	 * Rows appended since the last reset, counted across pages; it becomes the next offset, and
	 * the radio actions set it back to 0.
	 */
	private int countNo=0;
	/**
	 * Number of rows from the current reply to display: rowsCount, or 10 when the 11th row only
	 * signals more data.
	 */
	private int Count=0;
	private ZhiYuanLeiBiaoBusi searchBusi;
	private CustomListView rowslist;
	private ProgressDialog progressDialog;
	/**
	 * Parallel to the visible rows: the list row at position p maps to LisItems.get(p - 1), as the
	 * click handler assumes.
	 */
	private ArrayList<SearchRow> LisItems = new ArrayList<SearchRow>();
	/**
	 * Extras from the launching Intent, holding the filter fields that are copied into every new
	 * search.
	 */
	private Bundle bundle;
	private View footview;
	private TextView textcont;
	private DBHelper dbHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the screen with ExitApplication, whose back and startActivity calls the
		// handlers below use for navigation.
		ExitApplication.getInstance().addActivity(this);
		this.setContentView(R.layout.caitu_zhaunqu_xiangqing);
		dbHelper = DataBaseFactory.getInstance(this);
		// Records a usage entry through the DBHelper before any data is loaded.
		dbHelper.insertOperation("现货交易","彩涂专区","彩涂专区列表");
		Intent in=getIntent();//获取Intent
		bundle=in.getExtras();//获取Bundle
		rowslist = (CustomListView) this.findViewById(R.id.caitu_rowslist);
		// 获取底部view
		footview = View.inflate(this, R.layout.xhjy_list_bottom_button, null);
		// The footer is built once and reused: it is attached after the first page and removed
		// whenever a radio action resets the list.
		textcont = (TextView) footview
				.findViewById(R.id.xhjy_list_bottom_text);
		
		RadioButton radio_notice = (RadioButton) this
				.findViewById(R.id.radio_search3);
		radio_notice.setChecked(true);
		
		rowslist.setClickable(true);
		// 点击列表监听器
		rowslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are offset by one, so position - 1 equal to LisItems.size() is the
				// footer. The footer only triggers paging when the last reply had 11 rows; on the
				// last page, clicking it does nothing.
				if (rowsCount==11 || (position - 1) != (LisItems.size())) {
					if ((position - 1) == (LisItems.size())) {
						// Continues after the rows already loaded. For example, after one full
						// page countNo is 10, so offset becomes "10".
						offset = String.valueOf(countNo);
						CustomMessageShow.getInst().showProgressDialog(
								CaiTuZhuanQuActivity.this);
						// Must be stored before testBusi runs, because the offset reaches the
						// request only through ObjectStores.
						ObjectStores.getInst().putObject("offset", offset);
						testBusi();

					} else {
						// Copies the tapped row's fields into a fresh Bundle for
						// CaiTuXiangQingActivity. The local bundle shadows the field, which still
						// holds the filter criteria.
						String pm = LisItems.get(position - 1).pm
								.toString();
						String cz = LisItems.get(position - 1).cz
								.toString();
						String basicType = LisItems.get(position - 1).basicType
								.toString();
						String color = LisItems.get(position - 1).color
								.toString();
						String paintTypeTC = LisItems.get(position - 1).paintTypeTC
								.toString();
						String coatStructure = LisItems.get(position - 1).coatStructure
								.toString();
						String coatWeight = LisItems.get(position - 1).coatWeight
								.toString();
						String hzjc = LisItems.get(position - 1).hzjc
								.toString();
						String dj3 = LisItems.get(position - 1).dj3
								.toString();
						String weightBysl = LisItems.get(position - 1).weightBysl
								.toString();
						String gg = LisItems.get(position - 1).gg
								.toString();
						String htfphm=LisItems.get(position-1).htfphm.toString();
						Bundle bundle=new Bundle();
						bundle.putString("pm", pm);
						bundle.putString("cz", cz);
						bundle.putString("basicType", basicType);
						bundle.putString("color", color);
						bundle.putString("paintTypeTC", paintTypeTC);
						bundle.putString("coatStructure", coatStructure);
						bundle.putString("coatWeight", coatWeight);
						bundle.putString("hzjc", hzjc);
						bundle.putString("dj3", dj3);
						bundle.putString("weightBysl", weightBysl);
						bundle.putString("gg", gg);
						bundle.putString("htfphm", htfphm);
						Intent intent=new Intent(CaiTuZhuanQuActivity.this, CaiTuXiangQingActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);

					}
				}

			}

		});		
		// First load uses offset "0" and the default price sort that testBusi applies when no
		// earlier search exists.
		ObjectStores.getInst().putObject("offset", offset);
		testBusi();
	}
	public void testBusi() {
		// The dialog is modal and cannot be cancelled; httpCallBack dismisses whichever dialog
		// this field holds at reply time.
		progressDialog = android.app.ProgressDialog.show(this, null,
				"数据加载中", true, false);
		ZhiYuanLeiBiaoBusi previousBusi = searchBusi;
		searchBusi = new ZhiYuanLeiBiaoBusi(this);
		searchBusi.sortName = "dj3,rkrq";
		searchBusi.sortValue = "asc";
		// Later pages keep the order chosen for the rows already shown.
		if (previousBusi != null) {
			searchBusi.sortName = previousBusi.sortName;
			searchBusi.sortValue = previousBusi.sortValue;
		}
		// Filters always come from the launching extras, so every page and every sort change
		// queries the same criteria.
		searchBusi.cz = bundle.getString("cz");
		searchBusi.coatWeight = bundle.getString("coatWeight");
		searchBusi.coatStructure = bundle.getString("coatStructure");
		searchBusi.color = bundle.getString("color");
		searchBusi.paintTypeTC = bundle.getString("paintTypeTC");
		searchBusi.gg = bundle.getString("gg");
		searchBusi.setHttpCallBack(httpCallBack);
		searchBusi.iExecute();
	}
	
	public void xhjy_caitu_backButtonAction(View v){
		ExitApplication.getInstance().back(CaiTuZhuanQuActivity.this);
	}
	
	public void xhjy_caitu_filterButtonAction(View v){
		//跳转到彩涂筛选类
		ExitApplication.getInstance().startActivity(CaiTuZhuanQuActivity.this, CaiTuShaiXuanActivity.class);
	}
	
	/**
	 * Re-sorts by dj3 then rkrq ascending. The visible rows, LisItems, the footer, countNo and
	 * offset are all cleared first, so the reply rebuilds the list from its first row.
	 */
	public void CaiTupriceRadioAction(View v) {
		progressDialog = android.app.ProgressDialog.show(this, null, "数据加载中",
				true, false);
		rowslist.removeAllView();
		LisItems.clear();
		rowslist.removeFooterView(footview);
		searchBusi = new ZhiYuanLeiBiaoBusi(this);
		searchBusi.cz = bundle.getString("cz");
		searchBusi.coatWeight = bundle.getString("coatWeight");
		searchBusi.coatStructure = bundle.getString("coatStructure");
		searchBusi.color = bundle.getString("color");
		searchBusi.paintTypeTC = bundle.getString("paintTypeTC");
		searchBusi.gg = bundle.getString("gg");
		searchBusi.sortName = "dj3,rkrq";
		searchBusi.sortValue = "asc";
		offset = "0";
		ObjectStores.getInst().putObject("offset", offset);
		limit = "10";
		countNo=0;
		searchBusi.setHttpCallBack(httpCallBack);
		searchBusi.iExecute();

	}

	/**
	 * Same reset as the price action, but sorts by ggxs1 then rkrq ascending.
	 */
	public void CaiTuthicknesstohRadioAction(View v) {
		progressDialog = android.app.ProgressDialog.show(this, null, "数据加载中",
				true, false);
		rowslist.removeAllView();
		rowslist.removeFooterView(footview);
		LisItems.clear();
		searchBusi = new ZhiYuanLeiBiaoBusi(this);
		searchBusi.cz = bundle.getString("cz");
		searchBusi.coatWeight = bundle.getString("coatWeight");
		searchBusi.coatStructure = bundle.getString("coatStructure");
		searchBusi.color = bundle.getString("color");
		searchBusi.paintTypeTC = bundle.getString("paintTypeTC");
		searchBusi.gg = bundle.getString("gg");
		searchBusi.sortName = "ggxs1,rkrq";
		searchBusi.sortValue = "asc";
		countNo=0;
		offset = "0";
		ObjectStores.getInst().putObject("offset", offset);
		limit = "10";
		searchBusi.setHttpCallBack(httpCallBack);
		searchBusi.iExecute();

	}

	/**
	 * Same reset, sorting by ggxs1 then rkrq descending; later footer pages keep this order
	 * through testBusi.
	 */
	public void CaiTuthicknesstolRadioAction(View v) {
		progressDialog = android.app.ProgressDialog.show(this, null, "数据加载中",
				true, false);
		rowslist.removeAllView();
		LisItems.clear();
		rowslist.removeFooterView(footview);
		searchBusi = new ZhiYuanLeiBiaoBusi(this);
		searchBusi.cz = bundle.getString("cz");
		searchBusi.coatWeight = bundle.getString("coatWeight");
		searchBusi.coatStructure = bundle.getString("coatStructure");
		searchBusi.color = bundle.getString("color");
		searchBusi.paintTypeTC = bundle.getString("paintTypeTC");
		searchBusi.gg = bundle.getString("gg");
		searchBusi.sortName = "ggxs1,rkrq";
		searchBusi.sortValue = "desc";
		countNo=0;
		offset = "0";
		ObjectStores.getInst().putObject("offset", offset);
		limit = "10";
		searchBusi.setHttpCallBack(httpCallBack);
		searchBusi.iExecute();
	}
	
	private JQUICallBack httpCallBack = new JQUICallBack() {

		@Override
		public void callBack(ResultData result) {

			// Closes both the blocking load dialog and the paging progress dialog, since either
			// may have been shown for this request.
			progressDialog.dismiss();
			CustomMessageShow.getInst().cancleProgressDialog();
			System.out.println("result.getStringData()====>"
					+ result.getStringData());
			CaiTuZhiYuanParse ds = CaiTuZhiYuanParse.parse(result
					.getStringData());

			updateNoticeList(ds);

		}
	};
	
	/**
	 * Reads the static CaiTuZhiYuanParse.commonData rather than its parameter. A missing payload
	 * or list shows a toast and goes back, and an empty list shows a dialog that goes back on
	 * confirm.
	 */
	void updateNoticeList(CaiTuZhiYuanParse searchParse) {

		try {
			if (CaiTuZhiYuanParse.commonData == null) {
				// 服务器无数据返回！
				CustomMessageShow.getInst().showLongToast(CaiTuZhuanQuActivity.this, "服务器无数据返回！");
				ExitApplication.getInstance().back(0);
			} else if (CaiTuZhiYuanParse.commonData.arrayList == null) {
				// 服务器无数据返回！
				CustomMessageShow.getInst().showLongToast(CaiTuZhuanQuActivity.this, "服务器无数据返回！");
				ExitApplication.getInstance().back(0);
			} else if (CaiTuZhiYuanParse.commonData.arrayList.size() == 0) {
				new AlertDialog.Builder(CaiTuZhuanQuActivity.this)
						.setMessage("对不起，暂时没有搜索到您要的资源。请更换条件，或者稍后再试试。")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										ExitApplication.getInstance().back(0);
									}

								}).show();

			} else if(CaiTuZhiYuanParse.commonData != null && 
					CaiTuZhiYuanParse.commonData.arrayList != null &&
					CaiTuZhiYuanParse.commonData.arrayList.size() != 0){
				// With 11 rows, Count is 10 and the 11th row is dropped; any smaller reply is
				// shown in full.
				rowsCount = CaiTuZhiYuanParse.commonData.arrayList.size();
				if (rowsCount==11) {
					Count=rowsCount-1;
				}else{
					Count=rowsCount;
				}
				
				for (int i = 0; i < Count; i++) {
					HashMap<String, String> rowdata = CaiTuZhiYuanParse.commonData.arrayList
							.get(i);
					SearchRow sr = new SearchRow();
					if (rowdata != null) {

						// Every field is set from its own key, so the result does not depend on
						// the map's size as long as it is non-empty.
						for (int k = 0; k < rowdata.size(); k++) {
							// num is i + 1, the index within this reply, so numbering starts again
							// at 1 on each page.
							sr.num = new StringBuilder(String.valueOf(i + 1))
							.toString();
							sr.pm = rowdata.get("pm");
							sr.basicType = rowdata.get("basicType");
							sr.cz = rowdata.get("cz");
							sr.color = rowdata.get("color");
							sr.paintTypeTC = rowdata.get("paintTypeTC");
							sr.coatStructure = rowdata.get("coatStructure");
							sr.coatWeight = rowdata.get("coatWeight");
							sr.hzjc = rowdata.get("hzjc");
							sr.dj3 = rowdata.get("dj3");
							sr.weightBysl = rowdata.get("weightBysl");
							sr.gg = rowdata.get("gg");
							sr.htfphm = rowdata.get("htfphm");

						}
						// Incremented only for non-null rows, so countNo and LisItems.size() stay
						// equal.
						countNo++;
						LisItems.add(sr);

						View view2 = buildRowView(sr);
						rowslist.addViewToLast(view2);
					}
				}
				// countNo below 11 means this is the first page. With 11 rows it shows 10 and
				// labels the footer for the next batch; otherwise it marks the last page.
				if (countNo < 11) {
					if (rowsCount == 11) {
						textcont.setText("下10条...");
					} else {
						textcont.setText("这是最后一页");
					}

					rowslist.addFooterView(footview);
				} else {
					// On later pages the footer is already attached. For example, a second reply
					// of 7 rows gives countNo 17 and rowsCount 7, so the label becomes the
					// last-page text. A second reply of 11 gives countNo 20 and rowsCount 11, so
					// neither test matches and the next-batch label stays.
					if (rowsCount%10 == 0) {
						textcont.setText("这是最后一页");
					} else if (countNo%10 != 0) {
						textcont.setText("这是最后一页");
					}

				}
				rowslist.onRefreshComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CustomMessageShow.getInst().showLongToast(CaiTuZhuanQuActivity.this, "数据加载失败！");
			rowslist.onRefreshComplete();
		}
	}

	/**
	 * Inflates one row layout per record; weightBysl is shown in the view with id
	 * caitu_spec1Min_text, and htfphm is not displayed.
	 */
	private View buildRowView(SearchRow sr) {
		View view = View.inflate(this, R.layout.caitu_zhiyuan_activity, null);
		TextView TV_number = (TextView) view
				.findViewById(R.id.TV_number);
		TextView pm = (TextView) view.findViewById(R.id.caitu_pm_tet);
		TextView basicType = (TextView) view.findViewById(R.id.caitu_basicType_text);
		TextView cz = (TextView) view.findViewById(R.id.caitu_paihao_text);
		TextView color = (TextView) view.findViewById(R.id.caitu_color_text);
		TextView paintTypeTC = (TextView) view.findViewById(R.id.caitu_paintTypeTC_text);
		TextView coatStructure = (TextView) view.findViewById(R.id.caitu_coatStructure_text);
		TextView coatWeight = (TextView) view.findViewById(R.id.caitu_coatWeight_text);
		TextView hzjc = (TextView) view.findViewById(R.id.caitu_hzjc_text);
		TextView dj3 = (TextView) view.findViewById(R.id.caitu_dj3_text);
		TextView weightBysl = (TextView) view.findViewById(R.id.caitu_spec1Min_text);
		TextView gg = (TextView) view.findViewById(R.id.caitu_gg_text);
		
		// Appends a period to the number, so the third row reads "3.".
		TV_number.setText(new StringBuilder(String.valueOf(sr.num)).append(".").toString());
		pm.setText(sr.pm);
		basicType.setText(sr.basicType);
		cz.setText(sr.cz);
		color.setText(sr.color);
		paintTypeTC.setText(sr.paintTypeTC);
		coatStructure.setText(sr.coatStructure);
		coatWeight.setText(sr.coatWeight);
		hzjc.setText(sr.hzjc);
		dj3.setText(sr.dj3);
		weightBysl.setText(sr.weightBysl);
		gg.setText(sr.gg);
		return view;

	}
	
	/**
	 * 窗口主页
	 * 
	 * @param v
	 */
	public void main_home_buttonaction(View v) {

		ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
	}
		
	/**
	 * 现货交易首页
	 * 
	 * @param v
	 */
	public void xhjy_home_buttonaction(View v) {

		ExitApplication.getInstance().startActivity(this, Xhjy_indexActivity.class);
	}
		
	/**
	 * 搜索
	 * 
	 * @param v
	 */
	public void xhjy_search_buttonaction(View v) {

		ExitApplication.getInstance().startActivity(this, CaiTuSearchHistoryActivity.class);
	}
		

	/**
	 * 店面
	 * 
	 * @param v
	 */
	public void xhjy_shop_buttonaction(View v) {

		ExitApplication.getInstance().startActivity(this, ShopActivity.class);
	}

	/**
	 * 合约
	 * 
	 * @param v
	 */
	public void xhjy_contract_buttonaction(View v) {

		ExitApplication.getInstance().startActivity(this, ContractListActivity.class);
	}
	
	@Override
	protected void onDestroy() {
		// Dismisses a dialog that is still showing so it does not outlive the destroyed window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();

	}
	
	/**
	 * One row per record. All values are strings copied from the reply map, and any field can be
	 * null when its key is absent.
	 */
	class SearchRow {
		public String num;
		public String pm;
		public String basicType;
		public String cz;
		public String color;
		public String paintTypeTC;
		public String coatStructure;
		public String coatWeight;
		public String hzjc;
		public String dj3;
		public String weightBysl;
		public String gg;
		public String htfphm;	
	}

}
