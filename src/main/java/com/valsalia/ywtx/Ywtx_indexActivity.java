/*
 * Shows business notices in a list, ten per page, fetched through YwNoticeBusi. testBusi asks for
 * eleven rows, and uiCallBack passes the parsed result to updateYwNoticeList. That method builds
 * one row view per notice, appends it to the CustomListView and sets the footer text to offer the
 * next page when an eleventh row came back. Filtering, sorting and onResume (when "index_readFlag"
 * is "y") each clear listItem and the list and reset offset, limit and countNo together before
 * fetching again. Tapping a row opens YwDetails with that row's fields, and tapping the footer
 * fetches from offset countNo.
 */
package com.valsalia.ywtx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.HashMap;

public class Ywtx_indexActivity extends JQActivity implements UiCallBack{

	CustomListView rowslist;
	public YwNoticeParse ywNoticeParse;
	/**
	 * Footer row; it is added once, on the first page, and only its text changes afterwards.
	 */
	private View view;	//底部固定的行
	private View view1;
	private View view2;
	private TextView textcont;
	final String[] itemStrings = new String[] { "电子合同", "发货通知","到货通知","质量异议"};
	private ArrayList<YwtxRow> listItem = new ArrayList<YwtxRow>();
    private String orderBy = "";		//排序方式(升降序)
    private String moduleType = "";		//筛选类型
    private String offset = "0";		//分页偏移
    /**
     * One more than the page size, so that getting back 11 rows signals another page.
     */
    public String limit = "11";
    /**
     * Size of the last response, before the eleventh row is dropped.
     */
    private int rowsCount = 0;           //length
    /**
     * Rows appended since the last reset, used as the offset of the next page.
     */
    private int countNo = 0;
    /**
     * Rows of the last response actually shown: rowsCount minus one when it is 11.
     */
    private int count = 0;
    private DataBaseFactory db;
    private DBHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		dbHelper=DataBaseFactory.getInstance(this); 
		dbHelper.insertOperation("业务提醒", "信息列表", "");
	   setContentView(R.layout.yw_list);
	   
	   rowslist = (CustomListView) findViewById(R.id.yw_rowslist);
	   view = View.inflate(this, R.layout.khfw_list_bottom_button, null);
	   textcont = (TextView) view.findViewById(R.id.khfw_list_bottom_text);
	   
	   rowslist.setDividerHeight(0);
	   testBusi();
	   
	   //ListView子项的单击事件
	   rowslist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		   @Override
		   public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			   // List positions run one ahead of listItem indexes, so position - 1 ==
			   // listItem.size() is the footer. A footer tap only acts when the last response was
			   // full; on "这是最后一页" it is ignored.
			   if(rowsCount == 11 || position - 1 != listItem.size()){
				   if (position - 1 == listItem.size()) {

						dbHelper.insertOperation("业务提醒", "下10条", "");
						// After a first page of 10 rows countNo is 10, so the next request is
						// offset "10", limit "11".
						offset = String.valueOf(countNo);
						testBusi();

					} else {
						String sendIndex, type, content, date, readFlag, segno;
						int num=position-1;
						
						sendIndex = listItem.get(num).sendIndex.toString();
						type = listItem.get(num).type.toString();
						content = listItem.get(num).content.toString();
						date = listItem.get(num).date.toString();
						readFlag = listItem.get(num).readFlag.toString();
						segno = listItem.get(num).segno.toString();

						HashMap<String, String> hasmap = new HashMap<String, String>();
						hasmap.put("sendIndex", sendIndex);
						hasmap.put("type", type);
						hasmap.put("content",content);
						hasmap.put("date", date);
						hasmap.put("readFlag", readFlag);
						hasmap.put("segno", segno);
						ExitApplication.getInstance().startActivity(
								Ywtx_indexActivity.this, YwDetails.class,
								hasmap);
					}
				
			   }
		   }});
	}
		
	/**
	 * The "index_readFlag" object is expected to be set to "y" elsewhere; it makes the list reload
	 * from the first page with the current filter and sort.
	 */
	protected void onResume() {
		super.onResume();
		if (ObjectStores.getInst().getObject("index_readFlag") != null) {
			if(ObjectStores.getInst().getObject("index_readFlag").equals("y")){
				rowslist.removeAllView();
				listItem.clear();
				rowslist.removeFooterView(view);
				offset="0";
				limit = "11";
				countNo = 0;
				testBusi();
			}
		}
	}

	/**
	 * Copies the current query fields into a new YwNoticeBusi on each call; the progress dialog
	 * shown here is cancelled in uiCallBack.
	 */
	private void testBusi() {
		CustomMessageShow.getInst().showProgressDialog(this);
		YwNoticeBusi ywNoticeBusi = new YwNoticeBusi(this,this);
		ywNoticeBusi.orderBy = orderBy;
		ywNoticeBusi.limit = limit;
		ywNoticeBusi.offset = offset;
		ywNoticeBusi.moduleType = moduleType;
		ywNoticeBusi.iExecute();
	}

	/**
	 * Results from other BaseBusi types only close the progress dialog.
	 */
	public void uiCallBack(BaseBusi obj) {
		CustomMessageShow.getInst().cancleProgressDialog();
		if (obj instanceof YwNoticeBusi) {
			YwNoticeBusi busi = (YwNoticeBusi) obj;
			YwNoticeParse ds = (YwNoticeParse) busi.getBaseStruct();
			updateYwNoticeList(ds);
		}

	}
	
	/**
	 * 弹出列表，选择筛选条件
	 * @param v
	 */
	public void filterButtonAction(View v){

		new AlertDialog.Builder(this)
			.setTitle("请选择筛选条件")
			.setItems(itemStrings, new DialogInterface.OnClickListener() {
				
				@Override
				//默认的参数代表选择哪一项
				public void onClick(DialogInterface dialog, int which) {

					// Maps the chosen label to the module code sent as moduleType; buildRowView
					// maps codes back to labels. orderBy is kept, so the chosen sort still
					// applies.
					if(itemStrings[which].equals("发货通知")){
						moduleType = "FH";
					}else if(itemStrings[which].equals("电子合同")){
						moduleType = "CA";
					}else if(itemStrings[which].equals("到货通知")){
						moduleType = "DH";
					}else if(itemStrings[which].equals("质量异议")){
						moduleType = "ZL";
					}
					dbHelper.insertOperation("业务提醒", "筛选类型", "");
					rowslist.removeAllView();
					listItem.clear();
					rowslist.removeFooterView(view);
					offset="0";
					limit = "11";
					countNo = 0;
					testBusi();
				}
			})
			.create()
			.show();
	}
	
	//返回首页
	public void backButtonAction(View v){
		ExitApplication.getInstance().back(0);
	}
	
	//重写手机的返回键返回首页
	public void onBackPressed(){
		ExitApplication.getInstance().back(0);
		super.onBackPressed();
	}
	
	//时间倒序
	public void timentofRadioAction(View v){
		// Sort actions keep moduleType, so a chosen filter still applies after re-sorting.
		dbHelper.insertOperation("业务提醒", "排序", "");
		rowslist.removeAllView();
		rowslist.removeFooterView(view);
		listItem.clear();
		orderBy = "operate_date desc";
		limit = "11";
		offset = "0";
		countNo = 0;
		testBusi();
	}
	
	
	//时间顺序
	public void timeftonRadioAction(View v){
		dbHelper.insertOperation("业务提醒", "排序", "");
		rowslist.removeAllView();
		rowslist.removeFooterView(view);
		listItem.clear();
		orderBy = "operate_date asc";
		limit = "11";
		offset = "0";
		countNo = 0;
		testBusi();
	}
	
	//按类型排序
	public void typeRadioAction(View v){
		dbHelper.insertOperation("业务提醒", "排序", "");
		rowslist.removeAllView();
		rowslist.removeFooterView(view);
		listItem.clear();
		orderBy = "module_type desc";
		limit = "11";
		offset = "0";
		countNo = 0;
		testBusi();
	}
	
	//解析ywNotice服务器返回的信息
	private void updateYwNoticeList(YwNoticeParse ywNoticeParse) {
		// Prints the row count for debugging when the data block is present.
		if (ywNoticeParse.commonData != null && ywNoticeParse.commonData.blocks.r0 != null) {
			System.out.println("----"+ ywNoticeParse.commonData.blocks.r0.mar.rows.rows.size());
		}
		// A missing data block gives a toast, while an empty row list shows a dialog whose OK goes
		// back. An empty filter result therefore leaves the screen.
		if (ywNoticeParse.commonData == null || ywNoticeParse.commonData.blocks.r0 == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		} else if(ywNoticeParse.commonData.blocks.r0.mar.rows.rows.size() == 0){
			new AlertDialog.Builder(this)
			.setMessage("对不起，没有数据!")
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					ExitApplication.getInstance().back(0);
				}
			}).show();
		}else {
			if (ywNoticeParse.commonData != null
					&& ywNoticeParse.commonData.blocks != null
					&& ywNoticeParse.commonData.blocks.r0 != null
					&& ywNoticeParse.commonData.blocks.r0.mar != null
					&& ywNoticeParse.commonData.blocks.r0.mar.rows != null
					&& ywNoticeParse.commonData.blocks.r0.mar.rows.rows != null) {

				rowsCount = ywNoticeParse.commonData.blocks.r0.mar.rows.rows
						.size();
				
				//返回11条时只显示前10条，第11条表示还有下一页
				if(rowsCount==11){
					count=rowsCount-1;
				}else{
					count=rowsCount;
				}
				

				for (int i = 0; i < count; i++) {

					ArrayList<String> rowdata = ywNoticeParse.commonData.blocks.r0.mar.rows.rows
							.get(i);
					YwtxRow sr = new YwtxRow();
					
					if (rowdata != null) {
						// Columns are read by position: 0 sendIndex, 1 content, 2 type, 4 date, 5
						// readFlag, 6 segno. Column 3 is not read.
						for (int k = 0; k < rowdata.size(); k++) {
							if (k == 0) {
								// i counts within this response, so numbering restarts at 1 on
								// every page.
								sr.number =String.valueOf(i+1);
								sr.sendIndex = rowdata.get(k);
							}
							if(k==2){
								sr.type=rowdata.get(k);
							}
							if (k == 1) {
								sr.content = rowdata.get(k);
								// A content of 60 characters is shown as its first 50 plus "...",
								// while the full text stays in content for the details screen.
								if (sr.content.length() > 50) {
									sr.contents = sr.content.substring(0, 50)
											+ "...";
								} else {
									sr.contents = sr.content;
								}
							}
							if (k == 4) {
								sr.date = rowdata.get(k);
							}
							if (k == 5) {
								sr.readFlag = rowdata.get(k);
							}
							if (k == 6) {
								sr.segno = rowdata.get(k);
							}
						}
						listItem.add(sr);
						// Only non-null rows are counted, so the next offset matches the rows
						// actually added.
						countNo++;

						view2 = buildRowView(sr);
						if (i % 2 == 0) {
							view2.setBackgroundResource(R.drawable.list_item_bg2);
						} else {
							view2.setBackgroundResource(R.drawable.list_item_bg2);
						}

						rowslist.addViewToLast(view2);
					}

				}
				
				// countNo stays below 11 only after the first page, so the footer is added once.
				// For example, 11 rows give countNo 10 and the text "下10条...". A second page of 5
				// rows makes countNo 15, and only the text switches to "这是最后一页".
				if (countNo < 11) {
					if (rowsCount == 11) {
						textcont.setText("下10条...");
					} else {
						textcont.setText("这是最后一页");
					}
					rowslist.addFooterView(view);
				} else {  //当countNO>11或者=11的时候
					if (rowsCount != 11) {
						textcont.setText("这是最后一页");

					}
				}
				// Called whenever rows were parsed, even if none were added.
				rowslist.onRefreshComplete();
			}
		}
	}

	//创建list列表样式
	private View buildRowView(YwtxRow sr) {
		// Inflates a fresh view on each call, so the grey styling below never carries over to
		// another row.
		view1 = View.inflate(this, R.layout.yw_list_row, null);

		TextView noticetitle = (TextView) view1.findViewById(R.id.noticetitle);
		TextView textTitle = (TextView) view1.findViewById(R.id.textTitle);
		TextView textcontext = (TextView) view1.findViewById(R.id.textcontext);
		TextView textdate = (TextView) view1.findViewById(R.id.textdate);
		ImageView image = (ImageView) view1.findViewById(R.id.noticeindex);
		ImageView image2 = (ImageView) view1.findViewById(R.id.noticeindex2);

		// Overwrites sr.type in place, so listItem and the "type" passed to YwDetails hold the
		// label, not the code.
		if (sr.type.equals("FH")) {
			sr.type = "发货通知";
		} else if (sr.type.equals("CA")) {
			sr.type = "电子合同";
		} else if (sr.type.equals("DH")) {
			sr.type = "到货通知";
		} else if (sr.type.equals("ZL")) {
			sr.type = "质量异议";
		}
		
		// readFlag "1" greys the title and content and swaps the icon.
		if(sr.readFlag.equals("1")){
			textTitle.setTextColor(Color.GRAY);
			textcontext.setTextColor(Color.GRAY);
			image.setVisibility(View.GONE);
			image2.setVisibility(View.VISIBLE);
		}
		textdate.setTextColor(Color.GRAY);
		
		
		// Empty or "null" text is shown as a single space.
		if (!sr.number.equals("") && !sr.number.equals(null) && !sr.number.equals("null")) {
			noticetitle.setText(sr.number);
		}else{
			noticetitle.setText(" ");
		}

		if (!sr.type.equals("") && !sr.type.equals(null) && !sr.type.equals("null")) {
			textTitle.setText(sr.type);
		}else{
			textTitle.setText(" ");
		}

		if (!sr.contents.equals("") && !sr.contents.equals(null) && !sr.contents.equals("null")) {
			textcontext.setText(sr.contents);
		}else{
			textcontext.setText(" ");
		}

		if (!sr.date.equals("") && !sr.date.equals(null) && !sr.date.equals("null")) {
			textdate.setText(sr.date);
		}else{
			textdate.setText(" ");
		}

		return view1;
	}
	
	protected void onDestroy() {
		
		rowslist = null;

		listItem = null;

		orderBy = "";
		
		moduleType = "";
		
		view1 = null;
		
		view2 = null;
		
		view = null;

		// Clears the flag so that a later onResume does not reload again without cause.
		ObjectStores.getInst().putObject("index_readFlag", "");
		
		super.onDestroy();
		
	}
	
	/**
	 * One parsed notice; contents is the display-shortened content, and number is the 1-based
	 * position within its response.
	 */
	class YwtxRow {
		public String sendIndex;
		public String type;
		public String content;
		public String contents;
		public String date;
		public String readFlag;
		public String segno;
		public String number;
	}


}
