/*
 * Shows a paged, pull-to-refresh list of contract progress rows and lets the user open detail
 * screens and mark rows as favorites. Each server call is built in a request object and started
 * with iExecute; this activity is passed in as the callback, so every response comes back through
 * uiCallBack, which dispatches by the request's runtime type. The first-page request (testBusi)
 * and the load-more request (testBusisx) both end in getData, which either replaces arrayList or
 * appends to it, while the favorite requests (testBusi2, testBusi3) end in getData2. MyAdapter
 * reads arrayList directly and draws each row as a timeline of stages, with weights, dates,
 * percentages of the planned weight and marker colors. The shared state is arrayList, adapter,
 * CURRENTPAGE, collectUserId and the single progressDialog reference, and all of it is changed
 * only from these callbacks and list gestures.
 */
package com.valsalia.logistics.hetong;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.DaoHangActivity;
import com.valsalia.logistics.refreshview.TextViewVertical;
import com.valsalia.logistics.refreshview.XListView;
import com.valsalia.logistics.req.AddCollectBusi;
import com.valsalia.logistics.req.CancelCollectBusi;
import com.valsalia.logistics.req.HeTongJInDuTwoBusi;
import com.valsalia.logistics.req.HeTongJinDuBusi;
import com.valsalia.logistics.resp.HeTongJingDuParse;
import com.valsalia.logistics.resp.MyShouchangParse;
import com.valsalia.main.ExitApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements the XListView listener for the pull-to-refresh and load-more gestures, and UiCallBack
 * to receive finished requests.
 */
public class HeTongJingDuActivity extends DaoHangActivity implements XListView.IXListViewListener,UiCallBack{

	private DataBaseFactory db;
	/**
	 * Obtained anew in every onResume, which then records the menu path through insertOperation
	 * each time the screen comes to the front.
	 */
	private DBHelper dbHelper;
	
	/**
	 * Stays null until the first successful full load, which creates a new adapter and attaches it
	 * to the list.
	 */
	private MyAdapter adapter;
	/**
	 * Row data as key-to-string maps. A full load swaps in the parser's list, load-more appends
	 * copies to it, and the favorite checkbox writes collectFlag into it.
	 */
	private ArrayList<HashMap<String, String>>arrayList;
	/**
	 * The "savaData" preferences hold the saved search_start and search_end range.
	 */
	private SharedPreferences preferences;
	/**
	 * One reference shared by every request. Each show() replaces it, and getData and getData2
	 * dismiss whatever it currently holds.
	 */
	private ProgressDialog progressDialog;
	private TextView biaoti_text;
	private Button biaoti_button_left;
	private Button biaoti_button_reight;
	private XListView listView;
	private Handler mHandler;
	/**
	 * The page of the data last loaded. It is set from the server on a full load, raised by
	 * onLoadMore before the request, and lowered again when a load-more fails. It starts at 0, and
	 * testBusisx sends a page number only when it is nonzero.
	 */
	private int CURRENTPAGE;
	
	private String search_start = "";//开始日期
	private String search_end = "";// 结束日期 
	/**
	 * Taken from the last successful list response and sent with both favorite requests. It is
	 * null until a list has loaded.
	 */
	private String collectUserId;//登陆名
	@Override
	protected void onResume() {
		super.onResume();
		dbHelper = DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("首页", "合同进度", "合同进度");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hetong_jindu_index);
		ExitApplication.getInstance().addActivity(this);
		initView();
		testBusi("");
	}
	  private void initView() {
	    	// These copies of the date range are what the ShaiXuanActivity branches send. The
	    	// DetailInfoActivity branches read the preferences again on every call instead.
	    	preferences=getSharedPreferences("savaData", Context.MODE_PRIVATE);
	    	search_start=preferences.getString("search_start", "");
			search_end=preferences.getString("search_end", "");
	        biaoti_text=(TextView) findViewById(R.id.biaoti_text);
	        biaoti_button_left=(Button) findViewById(R.id.biaoti_button_left);
	        biaoti_button_reight=(Button) findViewById(R.id.biaoti_button_reight);
			biaoti_text.setText("合同进度");
			biaoti_button_left.setVisibility(View.VISIBLE);
			biaoti_button_reight.setVisibility(View.VISIBLE);
			listView=(XListView) findViewById(R.id.hetong_listview);
			// Load-more starts enabled, and testBusi turns it off again for the single-order case.
			listView.setPullLoadEnable(true);
			listView.setXListViewListener(this);
			mHandler = new Handler();
		}
	public void leftAction(View v){
	    	ExitApplication.getInstance().back(this);
	    }
	public void reightAction(View v){
		ExitApplication.getInstance().startActivity(this, ShaiXuanActivity.class);
	}
	/**
	 * Builds and starts the first-page request. The type "刷新" comes from onRefresh and skips the
	 * modal dialog. getData still calls dismiss, which then acts on the dialog left from an
	 * earlier call.
	 */
	private void testBusi(String type) {
    	if (!type.equals("刷新")) {
			progressDialog = ProgressDialog.show(this, null, "正在加载数据！", true,false);
		}
    	// The launching intent must carry extras with an "into" string. Its value picks one of
    	// three parameter sets: the saved date range, the full filter from the filter screen, or
    	// otherwise a single orderNum.
    	String into= getIntent().getExtras().getString("into");
		HeTongJinDuBusi busi = new HeTongJinDuBusi(this,this);
		if (into.equals("DetailInfoActivity")) {
			busi.search_start = preferences.getString("search_start", "");
			busi.search_end = preferences.getString("search_end", "");
		}else if (into.equals("ShaiXuanActivity")) {
			String innrerUnitId=getIntent().getExtras().getString("innrerUnitId");
			String prodCode=getIntent().getExtras().getString("prodCode");
			String tab_num=getIntent().getExtras().getString("tab_num");
 			int tab_nums;
			// A non-empty tab_num is parsed to an int, so "3" becomes 3, and an empty one falls
			// back to 5. Integer.valueOf throws NumberFormatException on text that is not digits.
			if (!tab_num.equals("")&&!TextUtils.isEmpty(tab_num)) {
	 			tab_nums=Integer.valueOf(tab_num);
			}else{
				tab_nums=5;
			}
 			String trnpModeCode=getIntent().getExtras().getString("trnpModeCode");
			String sosdata=getIntent().getExtras().getString("sosdata");
			String sosdataval=getIntent().getExtras().getString("sosdataval");
			// sosdata names which field receives sosdataval. Only the two labels checked here are
			// mapped, so any other label sends neither field.
			if (sosdata.equals("钢厂资源号")) {
				busi.factoryProductId = sosdataval;
			}
			if (sosdata.equals("销售合同号")) {
				busi.sContractId = sosdataval;
			}
			busi.search_start = search_start;
			busi.search_end = search_end;
			busi.innrerUnitId=innrerUnitId;
			busi.prodCode=prodCode;
			busi.tab_num=tab_nums;
			busi.trnpModeCode=trnpModeCode;
			listView.setPullLoadEnable(true);
		}else{
			// A single-order view turns off both pull gestures, so onRefresh and onLoadMore cannot
			// fire for it.
			String orderNum=getIntent().getExtras().getString("orderNum"); 
			busi.orderNum = orderNum;
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
		}

		// The result arrives in uiCallBack as a HeTongJinDuBusi and is handled by getData with
		// loadMore false.
		busi.iExecute();
	}
	
    /**
     * The load-more counterpart of testBusi. It uses the same three branches, but it adds
     * current_page, shows no progress dialog, and passes tab_num on as the raw string with no
     * default of 5. Its result reaches getData with loadMore true.
     */
    private void testBusisx () {
   	String into= getIntent().getExtras().getString("into");
		HeTongJInDuTwoBusi busi = new HeTongJInDuTwoBusi(this,this);		
		// onLoadMore raises CURRENTPAGE before calling here, so if the first response reported
		// page 1, the first pull sends "2".
		if (CURRENTPAGE!=0) {
			busi.current_page=String.valueOf(CURRENTPAGE);
		}
		if (into.equals("DetailInfoActivity")) {
			busi.search_start = preferences.getString("search_start", "");
			busi.search_end = preferences.getString("search_end", "");
		}else if (into.equals("ShaiXuanActivity")) {
			String innrerUnitId=getIntent().getExtras().getString("innrerUnitId");
			String prodCode=getIntent().getExtras().getString("prodCode");
 			String tab_num=getIntent().getExtras().getString("tab_num");
 			String trnpModeCode=getIntent().getExtras().getString("trnpModeCode");
			String sosdata=getIntent().getExtras().getString("sosdata");
			String sosdataval=getIntent().getExtras().getString("sosdataval");
			if (sosdata.equals("钢厂资源号")) {
				busi.factoryProductId = sosdataval;
			}
			if (sosdata.equals("销售合同号")) {
				busi.sContractId = sosdataval;
			}
			busi.search_start = search_start;
			busi.search_end = search_end;
			busi.innrerUnitId=innrerUnitId;
			busi.prodCode=prodCode;
			busi.tab_num=tab_num;
			busi.trnpModeCode=trnpModeCode;
			listView.setPullLoadEnable(true);
		}else{
			String orderNum=getIntent().getExtras().getString("orderNum"); 
			busi.orderNum = orderNum;
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
		}
		busi.iExecute();
	}
	/**
	 * Sends a cancel-favorite request for the row at possition, keyed by that row's orderNum and
	 * companyCode and by collectUserId from the last list response.
	 */
	private void testBusi2(int possition) {
    	progressDialog = ProgressDialog.show(this, null, "正在加载数据！", true,false);
		CancelCollectBusi busi = new CancelCollectBusi(this,this);
		busi.orderNum = arrayList.get(possition).get("orderNum");
		busi.collectUserId = collectUserId;
		busi.search_start = search_start;
		busi.search_end = search_end;
		busi.companyCode =arrayList.get(possition).get("companyCode");
		busi.iExecute();
	}
	/**
	 * Sends an add-favorite request for row p. The row's orderNum also serves as the remark.
	 */
	private void testBusi3(int p) {
    	progressDialog = ProgressDialog.show(this, null, "正在加载数据！", true,false);
		AddCollectBusi busi = new AddCollectBusi(this,this);
		busi.orderNum = arrayList.get(p).get("orderNum");
		busi.collectUserId =collectUserId;
		busi.collectRemark =arrayList.get(p).get("orderNum");
		busi.companyCode = arrayList.get(p).get("companyCode");
		busi.search_start = search_start;
		busi.search_end = search_end;
		busi.iExecute();
	}
	@Override
	public void uiCallBack(BaseBusi obj) {
		if (obj instanceof HeTongJinDuBusi) {
			HeTongJinDuBusi busi=(HeTongJinDuBusi)obj;
			HeTongJingDuParse ds=(HeTongJingDuParse)busi.getBaseStruct();
			getData(ds,false);
		}
		if (obj instanceof HeTongJInDuTwoBusi) {
			HeTongJInDuTwoBusi busi=(HeTongJInDuTwoBusi)obj;
			HeTongJingDuParse ds=(HeTongJingDuParse)busi.getBaseStruct();
			getData(ds,true);
		}
		if (obj instanceof CancelCollectBusi) {
			CancelCollectBusi busi=(CancelCollectBusi)obj;
			MyShouchangParse ds=(MyShouchangParse)busi.getBaseStruct();
			getData2(ds,"取消收藏成功！");
		}
		if (obj instanceof AddCollectBusi) {
			AddCollectBusi busi=(AddCollectBusi)obj;
			MyShouchangParse ds=(MyShouchangParse)busi.getBaseStruct();
			getData2(ds,"收藏成功！");
		}
	}
	/**
	 * Handles both list responses. A null commonData, a status other than "1" and any exception
	 * while reading the data all show the same toast. On load-more each of these also lowers
	 * CURRENTPAGE, so page 2 raised to 3 drops back to 2 and the next pull asks for 3 again.
	 */
	public void getData(HeTongJingDuParse parse,boolean loadMore) {
		progressDialog.dismiss();
		// Stops both XListView indicators whatever the outcome, so a failed pull does not leave
		// its header or footer spinning.
		onLoad();
    	if (parse.commonData == null) {
    		if (loadMore) CURRENTPAGE--;
    		CustomMessageShow.getInst().showLongToast(HeTongJingDuActivity.this,"服务器无数据返回或者网络异常,请检查！");
		}else {
			if (!parse.commonData.status.equals("1")) {
				if (loadMore) CURRENTPAGE--;
				CustomMessageShow.getInst().showLongToast(HeTongJingDuActivity.this,"服务器无数据返回或者网络异常,请检查！");
			} else {
				try {
					// Read before the branch but used only on a full load. A load-more leaves
					// CURRENTPAGE at the value onLoadMore raised it to.
					String Currentpage=parse.commonData.data.CURRENTPAGE;
					collectUserId = parse.commonData.data.collectUserId;
					Log.d("collectUserId======>", collectUserId);
					// Only the 15 keys listed below are copied into each appended row. Any other
					// key the parser supplies, such as tab_num, which the stage click handlers
					// read, is absent on rows added by load-more. A new key that getView needs
					// must be added here too.
					if (loadMore) {
						ArrayList<HashMap<String, String>> arrayList1 = parse.commonData.data.lists.arrayList;
						// An empty page turns off further load-more and shows a toast. The loop
						// that follows then adds nothing.
						if(arrayList1.size()<1||arrayList1==null){
							listView.setPullLoadEnable(false);
							Toast.makeText(HeTongJingDuActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
						}
						for (int i = 0; i < arrayList1.size(); i++) {
							HashMap<String, String> hashMap=new HashMap<String, String>();
							hashMap.put("companyCode",arrayList1.get(i).get("companyCode"));
							hashMap.put("orderPlanWeight", arrayList1.get(i).get("orderPlanWeight"));
							hashMap.put("firstReadyTime", arrayList1.get(i).get("firstReadyTime"));
							hashMap.put("transportWt",arrayList1.get(i).get("transportWt"));
							hashMap.put("firstPosTime",arrayList1.get(i).get("firstPosTime"));
							hashMap.put("traInNetweight",arrayList1.get(i).get("traInNetweight"));
							hashMap.put("firstTrainTime",arrayList1.get(i).get("firstTrainTime"));
							hashMap.put("traOutNetweight",arrayList1.get(i).get("traOutNetweight"));
							hashMap.put("firstTraoutTime",arrayList1.get(i).get("firstTraoutTime"));
							hashMap.put("bgDeliverWeight", arrayList1.get(i).get("bgDeliverWeight"));
							hashMap.put("bgFirstDeliverTime",arrayList1.get(i).get("bgFirstDeliverTime")); 
							hashMap.put("traceType", arrayList1.get(i).get("traceType"));
							hashMap.put("collectFlag", arrayList1.get(i).get("collectFlag"));
							hashMap.put("orderNum", arrayList1.get(i).get("orderNum"));
							hashMap.put("orderTypeCode", arrayList1.get(i).get("orderTypeCode"));
							// This relies on arrayList and adapter already existing from an
							// earlier full load.
							arrayList.add(hashMap);
						}
						adapter.notifyDataSetChanged();
						onLoad();
						return ;
					}
					
					// A full load takes the parser's list as the data. A new MyAdapter is attached
					// because the adapter reads this field directly.
					arrayList=parse.commonData.data.lists.arrayList;
					// The server's page string becomes the load-more base, so "1" leads the next
					// pull to send 2. A missing or non-numeric value throws and ends in the catch
					// below.
					CURRENTPAGE=Integer.valueOf(Currentpage);
					adapter=new MyAdapter(this);
					listView.setAdapter(adapter);
					onLoad();
					Log.d("HeTongJingDuActivity.getData", "当前页面"+CURRENTPAGE+"arraylist长度"+arrayList.size());
				} catch (Exception e) {
					if (loadMore) CURRENTPAGE--;
			   		CustomMessageShow.getInst().showLongToast(HeTongJingDuActivity.this,"服务器无数据返回或者网络异常,请检查！");
				}	
			}
		}
    }
	/**
	 * Handles both favorite responses. On status "1" it shows messageStr in a dialog; otherwise it
	 * shows the network toast. The row's collectFlag was already set by the checkbox listener and
	 * keeps that value whatever the outcome here.
	 */
	public void getData2(MyShouchangParse parse,String messageStr) {
		progressDialog.dismiss();
    	if (parse.commonData == null) {
    		CustomMessageShow.getInst().showLongToast(HeTongJingDuActivity.this,"服务器无数据返回或者网络异常,请检查！");
		}else if (!parse.commonData.status.equals("1")) {
			CustomMessageShow.getInst().showLongToast(HeTongJingDuActivity.this,"服务器无数据返回或者网络异常,请检查！");
		}else if (parse.commonData.status.equals("1")) {
			// The OK button's listener is empty, so pressing it only closes the dialog.
			new AlertDialog.Builder(this).setTitle("提示").setMessage(messageStr).setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		}
    }
	/**
	 * Drops the last character and parses the rest, which matches the "%"-suffixed output of
	 * getBaiFenBi. For example, "25.0%" gives 25.0 and "0.0%" gives 0.0.
	 */
	public double getBl(String s) {
		String s2=s.substring(0, s.length()-1);
		double dou=Double.valueOf(s2);
		return dou;
	}
	/**
	 * Returns val2 as a percentage of val1, with one decimal. For example, plan 200 and done 50
	 * gives 50 / 200 * 100 = "25.0%". If either value does not parse, the result stays 0 and the
	 * "0.0" pattern gives "0.0%", which getBl reads as 0.
	 */
	public String getBaiFenBi(String val1,String val2){
		double bfb=0;
		try {
		// A plan of "0" makes the division give Infinity, such as 5/0, or NaN for 0/0, and the
		// check below resets both to 0. Results above 100 are kept: plan 200 and done 300 give
		// "150.0%".
		bfb=Double.valueOf(val2)/Double.valueOf(val1)*100;
		} catch (Exception e) {
		}
		if (Double.isInfinite(bfb)||Double.isNaN(bfb)) {
			bfb=0;
		}
		// US symbols keep "." as the decimal separator. Under a locale that uses "," the text
		// would be "25,0%", which getBl's Double.valueOf cannot parse.
		return new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US)).format(bfb)+"%";
	}
	/**
	 * Turns a JSON object holding year, month and date numbers into "y-m-d" text. The year is
	 * counted from 1900 and the month from 0, following java.util.Date, so both are shifted here.
	 * Parts are not zero-padded, and any exception while parsing, including null or non-object
	 * input, returns "".
	 */
	public String getdateJSon(String JSON){
		String result = "";
		try {
			JSONTokener jsonParser = new JSONTokener(JSON);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			int year=person.getInt("year")+1900;
			int month=person.getInt("month")+1;
			int date=person.getInt("date");
			result = year + "-" + month + "-"
					+ date;
		} catch (Exception e) {
		}
		return result;
	}
	/**
	 * Reads the outer arrayList field rather than a copy, so any change to that list must be
	 * followed by notifyDataSetChanged or a new adapter.
	 */
	class MyAdapter extends BaseAdapter{
		 private LayoutInflater mMyAdapterInflater;
	        public MyAdapter(Context context){
	            mMyAdapterInflater=LayoutInflater.from(context);
	        }

			@Override
			public int getCount() {
				return arrayList.size();
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			/**
			 * Builds one row. It wires the detail button and the five stage areas to their
			 * screens, fills stage texts according to traceType, colors the timeline markers from
			 * the percentages, and binds the favorite checkbox.
			 */
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				 View vi=null;
				ViewHolder holder;
	            if(vi==null){
	            	holder = new ViewHolder();
	                vi=mMyAdapterInflater.inflate(R.layout.hetong_jindu_layout, null);
	                holder.hetong_jingdu_date = (TextView)vi.findViewById(R.id.hetong_jingdu_date);//订单准备进度日期...
					holder.hetong_jingdu_baifenbi = (TextView)vi.findViewById(R.id.hetong_jingdu_baifenbi);//订单准备进度百分比..
					holder.hetong_jingdu_zhunfa_int = (TextView)vi.findViewById(R.id.hetong_jingdu_zhunfa_int);//发运量.
					holder.liner_zhunfa_action = (LinearLayout)vi.findViewById(R.id.liner_zhunfa_action);//准发滑动.
					holder.hetong_jingdu_chuchang_date = (TextView)vi.findViewById(R.id.hetong_jingdu_chuchang_date);//提货进度日期..
					holder.hetong_jingdu_chuchang_baifenbi = (TextView)vi.findViewById(R.id.hetong_jingdu_chuchang_baifenbi);//提货进度百分比..
					holder.hetong_jingdu_chuchang_int = (TextView)vi.findViewById(R.id.hetong_jingdu_chuchang_int);//实际出场重量
					holder.liner_chuchang_action = (LinearLayout)vi.findViewById(R.id.liner_chuchang_action);//出场滑动
					holder.hetong_jingdu_difangrku_date = (TextView)vi.findViewById(R.id.hetong_jingdu_difangrku_date);//发运进度日期...
					holder.hetong_jingdu_difangrku_baifenbi = (TextView)vi.findViewById(R.id.hetong_jingdu_difangrku_baifenbi);//发运进度百分比.
					holder.hetong_jingdu_difangrku_int = (TextView)vi.findViewById(R.id.hetong_jingdu_difangrku_int);//入库重量.
					holder.liner_difangrku_action = (LinearLayout)vi.findViewById(R.id.liner_difangrku_action);//地方入库 
					holder.hetong_jingdu_difangjgon_date = (TextView)vi.findViewById(R.id.hetong_jingdu_difangjgon_date);//物流进度日期
					holder.hetong_jingdu_difangjgon_baifenbi = (TextView)vi.findViewById(R.id.hetong_jingdu_difangjgon_baifenbi);//物流进度百分比
					holder.hetong_jingdu_difangjgon_int = (TextView)vi.findViewById(R.id.hetong_jingdu_difangjgon_int);//交接量
					holder.liner_difangjgon_action = (LinearLayout)vi.findViewById(R.id.liner_difangjgon_action);//地方交接
					holder.hetong_jingdu_zaitu_date = (TextView)vi.findViewById(R.id.hetong_jingdu_zaitu_date);//在途签收日期
					holder.hetong_jingdu_zaitu_baifenbi = (TextView)vi.findViewById(R.id.hetong_jingdu_zaitu_baifenbi);//在途签收百分比
					holder.hetong_jingdu_zaitu_int = (TextView)vi.findViewById(R.id.hetong_jingdu_zaitu_int);//签收量
					holder.liner_zaitu_action = (LinearLayout)vi.findViewById(R.id.liner_zaitu_action);//在途签收滑动
					holder.button=(CheckBox) vi.findViewById(R.id.hetong_jindu_shouchang_image);//收藏按钮..
					holder.imageView=(ImageView) vi.findViewById(R.id.hetong_jindu_info_image);//合同详细信息按钮..
					holder.hetong_jindu_hetonghao=(TextViewVertical) vi.findViewById(R.id.hetong_jindu_hetonghao);
					holder.hetongjindu_bule_one = (ImageView)vi.findViewById(R.id.hetongjindu_bule_one);//蓝色 背景
					holder.hetongjindu_bule_two = (ImageView)vi.findViewById(R.id.hetongjindu_bule_two);//蓝色 背景
					holder.hetongjindu_bule_three = (ImageView)vi.findViewById(R.id.hetongjindu_bule_three);//蓝色 背景
					holder.hetongjindu_bule_four = (ImageView)vi.findViewById(R.id.hetongjindu_bule_four);//蓝色 背景
					holder.hetongjindu_bule_five = (ImageView)vi.findViewById(R.id.hetongjindu_bule_five);//蓝色 背景
					holder.hetongjindu_bule_six = (ImageView)vi.findViewById(R.id.hetongjindu_bule_six);//蓝色 背景
					holder.hetongjindu_bule_seven = (ImageView)vi.findViewById(R.id.hetongjindu_bule_seven);//蓝色 背景
					holder.hetongjindu_radiao1 = (ImageView)vi.findViewById(R.id.hetongjindu_radiao1);//小球
					holder.hetongjindu_radiao2 = (ImageView)vi.findViewById(R.id.hetongjindu_radiao2);//小球
					holder.hetongjindu_radiao3 = (ImageView)vi.findViewById(R.id.hetongjindu_radiao3);//小球
					holder.hetongjindu_radiao4 = (ImageView)vi.findViewById(R.id.hetongjindu_radiao4);//小球
					holder.hetongjindu_radiao5 = (ImageView)vi.findViewById(R.id.hetongjindu_radiao5);//小球
					holder.hetongjindu_radiao6 = (ImageView)vi.findViewById(R.id.hetongjindu_radiao6);//小球
					holder.hetongjindu_jiafu = (TextView)vi.findViewById(R.id.hetongjindu_jiafu);//交付
					vi.setTag(holder);	                
	            }else {
	            	holder=(ViewHolder) vi.getTag();
				}
	            // position is final so the click listeners can capture it. Every handler looks up
	            // its row by index when clicked.
	            holder.imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Bundle bundle=new Bundle();
						bundle.putString("orderNum", arrayList.get(position).get("orderNum"));
						bundle.putString("companyCode", arrayList.get(position).get("companyCode"));
						Intent intent=new Intent(HeTongJingDuActivity.this, HeTongInfoActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
	            // Order types starting with "QY" or "CZ" get a dialog telling the user to contact
	            // the regional company's sales staff instead of the in-plant logistics screen. An
	            // empty or null type navigates as usual.
	            holder.liner_zhunfa_action.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final String orderTypeCode = arrayList.get(position).get("orderTypeCode");//进销存
						if (!TextUtils.isEmpty(orderTypeCode)) {
							if (orderTypeCode.substring(0, 2).equals("QY")||orderTypeCode.substring(0, 2).equals("CZ")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(HeTongJingDuActivity.this);
								builder.setTitle("提示");
								builder.setMessage("请联系地区公司业务员");
								builder.setNegativeButton("确定", null);
								builder.create().show();
							}else{
								Bundle bundle=new Bundle(); 
								bundle.putString("orderNum", arrayList.get(position).get("orderNum"));
								bundle.putString("companyCode", arrayList.get(position).get("companyCode"));
								bundle.putString("tab_num", arrayList.get(position).get("tab_num"));
								Intent intent=new Intent(HeTongJingDuActivity.this, ChangneiWuLiuActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}else{
							Bundle bundle=new Bundle(); 
							bundle.putString("orderNum", arrayList.get(position).get("orderNum"));
							bundle.putString("companyCode", arrayList.get(position).get("companyCode"));
							bundle.putString("tab_num", arrayList.get(position).get("tab_num"));
							Intent intent=new Intent(HeTongJingDuActivity.this, ChangneiWuLiuActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
	            // The same prefix rule guards the pickup stage, which opens ChuChangWuLiuActivity.
	            holder.liner_chuchang_action.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final  String orderTypeCode = arrayList.get(position).get("orderTypeCode");//进销存
						if (!TextUtils.isEmpty(orderTypeCode)) {
							if (orderTypeCode.substring(0, 2).equals("QY")||orderTypeCode.substring(0, 2).equals("CZ")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(HeTongJingDuActivity.this);
								builder.setTitle("提示");
								builder.setMessage("请联系地区公司业务员");
								builder.setNegativeButton("确定", null);
								builder.create().show();
							}else{
								Bundle bundle=new Bundle(); 
								bundle.putString("orderNum", arrayList.get(position).get("orderNum"));
								bundle.putString("companyCode", arrayList.get(position).get("companyCode"));
								bundle.putString("tab_num", arrayList.get(position).get("tab_num"));
								Intent intent=new Intent(HeTongJingDuActivity.this, ChuChangWuLiuActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}else{
							Bundle bundle=new Bundle(); 
							bundle.putString("orderNum", arrayList.get(position).get("orderNum"));
							bundle.putString("companyCode", arrayList.get(position).get("companyCode"));
							bundle.putString("tab_num", arrayList.get(position).get("tab_num"));
							Intent intent=new Intent(HeTongJingDuActivity.this, ChuChangWuLiuActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
	            // The local in-storage stage opens ZaiTuWuLiuActivity with orderNum and
	            // companyCode but no tab_num.
	            holder.liner_difangrku_action.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							Bundle bundle=new Bundle(); 
							bundle.putString("orderNum", arrayList.get(position).get("orderNum"));
							bundle.putString("companyCode", arrayList.get(position).get("companyCode"));
							Intent intent=new Intent(HeTongJingDuActivity.this, ZaiTuWuLiuActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);

					}
				});
	            // The local handover stage opens QuYuWuLiuActivity.
	            holder.liner_difangjgon_action.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							Bundle bundle=new Bundle(); 
							bundle.putString("orderNum", arrayList.get(position).get("orderNum"));
							bundle.putString("companyCode", arrayList.get(position).get("companyCode"));
							Intent intent=new Intent(HeTongJingDuActivity.this, QuYuWuLiuActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
					}
				});
	            // The in-transit stage opens ZaiTuWuLiuActivity with tab_num as well.
	            holder.liner_zaitu_action.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							Bundle bundle=new Bundle(); 
							bundle.putString("orderNum", arrayList.get(position).get("orderNum"));
							bundle.putString("companyCode", arrayList.get(position).get("companyCode"));
							bundle.putString("tab_num", arrayList.get(position).get("tab_num"));
							Intent intent=new Intent(HeTongJingDuActivity.this, ZaiTuWuLiuActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
					}
				});
				
				// The planned weight is the denominator of every percentage in the row.
				String orderPlanWeight = arrayList.get(position).get("orderPlanWeight");//销售
				String traceType = arrayList.get(position).get("traceType");//进销存
				// Rows with traceType "2" hide the two local stages, marker 4 and 5 and bars 4 and
				// 5, and fill the in-transit stage from bgDeliverWeight. All other values show
				// every stage.
				if (traceType.equals("2")) {
					//代表是进销存
					holder.liner_difangrku_action.setVisibility(View.GONE);//地方入库 
					holder.liner_difangjgon_action.setVisibility(View.GONE);//地方交接
					holder.hetongjindu_radiao4.setVisibility(View.GONE);
					holder.hetongjindu_radiao5.setVisibility(View.GONE);
					holder.hetongjindu_bule_four.setVisibility(View.GONE);
					holder.hetongjindu_bule_five.setVisibility(View.GONE);
					String bgDeliverWeight = arrayList.get(position).get("bgDeliverWeight");//进销存物流运输
					String bgFirstDeliverTime =getdateJSon(arrayList.get(position).get("bgFirstDeliverTime"));//进销存（物流）时间
					String ztbaifenhao = getBaiFenBi(orderPlanWeight, bgDeliverWeight);
					holder.hetong_jingdu_zaitu_date.setText(bgFirstDeliverTime);
					holder.hetong_jingdu_zaitu_int.setText(bgDeliverWeight);
					holder.hetong_jingdu_zaitu_baifenbi.setText(ztbaifenhao);
				}else{
					//代表是营销
					holder.liner_difangrku_action.setVisibility(View.VISIBLE);//地方入库 
					holder.liner_difangjgon_action.setVisibility(View.VISIBLE);//地方交接
					holder.hetongjindu_radiao4.setVisibility(View.VISIBLE);
					holder.hetongjindu_radiao5.setVisibility(View.VISIBLE);
					holder.hetongjindu_bule_four.setVisibility(View.VISIBLE);
					holder.hetongjindu_bule_five.setVisibility(View.VISIBLE);
					// setOnClickListener above made this area clickable. Calling
					// setClickable(false) after it leaves the in-transit area inert for these
					// rows, and swapping the two calls would make it clickable again.
					holder.liner_zaitu_action.setClickable(false);
					holder.hetongjindu_jiafu.setText("交付：");
					String traInNetweight = arrayList.get(position).get("traInNetweight");//地方入库
					String traOutNetweight = arrayList.get(position).get("traOutNetweight");//地方交接
					String firstTrainTime = getdateJSon(arrayList.get(position).get("firstTrainTime"));//地方入库营销
					String firstTraoutTime= getdateJSon(arrayList.get(position).get("firstTraoutTime"));//地方交接营销 
					holder.hetong_jingdu_difangrku_int.setText(traInNetweight);
					holder.hetong_jingdu_difangjgon_int.setText(traOutNetweight);
					holder.hetong_jingdu_difangrku_date.setText(firstTrainTime);
					holder.hetong_jingdu_difangjgon_date.setText(firstTraoutTime);
					String qyrkbaifenhao = getBaiFenBi(orderPlanWeight, traInNetweight);
					String qyjgbaifenhao = getBaiFenBi(orderPlanWeight, traOutNetweight);
					holder.hetong_jingdu_difangrku_baifenbi.setText(qyrkbaifenhao);
					holder.hetong_jingdu_difangjgon_baifenbi.setText(qyjgbaifenhao);
					// In this mode the in-transit stage repeats the local handover date, weight
					// and percentage.
					holder.hetong_jingdu_zaitu_date.setText(firstTraoutTime);//在途日期（合同签收）
					holder.hetong_jingdu_zaitu_int.setText(traOutNetweight);//在途重量（合同签收）
					holder.hetong_jingdu_zaitu_baifenbi.setText(qyjgbaifenhao);//在途率（合同签收）
					//地方入库选择填充
					if (getBl(qyrkbaifenhao)<100&&getBl(qyrkbaifenhao)>0) {
						holder.hetongjindu_radiao4.setBackgroundResource(R.drawable.hetonjindu_radiao2);
						holder.hetongjindu_bule_five.setBackgroundResource(R.drawable.hetongjindu_center_black);
						holder.hetongjindu_radiao5.setBackgroundResource(R.drawable.hetonjindu_radiao3);
						holder.hetongjindu_bule_six.setBackgroundResource(R.drawable.hetongjindu_center_black);
						holder.hetongjindu_radiao6.setBackgroundResource(R.drawable.hetonjindu_radiao3);
						holder.hetongjindu_bule_seven.setBackgroundResource(R.drawable.hetongjindu_center_black);
					}else if(getBl(qyrkbaifenhao)==0){
						holder.hetongjindu_bule_four.setBackgroundResource(R.drawable.hetongjindu_center_black);
						holder.hetongjindu_radiao4.setBackgroundResource(R.drawable.hetonjindu_radiao3);
						holder.hetongjindu_bule_five.setBackgroundResource(R.drawable.hetongjindu_center_black);
						holder.hetongjindu_radiao5.setBackgroundResource(R.drawable.hetonjindu_radiao3);
						holder.hetongjindu_bule_six.setBackgroundResource(R.drawable.hetongjindu_center_black);
						holder.hetongjindu_radiao6.setBackgroundResource(R.drawable.hetonjindu_radiao3);
						holder.hetongjindu_bule_seven.setBackgroundResource(R.drawable.hetongjindu_center_black);
					}
					//地方交接选择填充
					if (getBl(qyjgbaifenhao)<100&&getBl(qyjgbaifenhao)>0) {
						holder.hetongjindu_radiao5.setBackgroundResource(R.drawable.hetonjindu_radiao2);
						holder.hetongjindu_bule_six.setBackgroundResource(R.drawable.hetongjindu_center_black);
						holder.hetongjindu_radiao6.setBackgroundResource(R.drawable.hetonjindu_radiao3);
						holder.hetongjindu_bule_seven.setBackgroundResource(R.drawable.hetongjindu_center_black);
					}else if(getBl(qyjgbaifenhao)==0){
						holder.hetongjindu_bule_five.setBackgroundResource(R.drawable.hetongjindu_center_black);
						holder.hetongjindu_radiao5.setBackgroundResource(R.drawable.hetonjindu_radiao3);
						holder.hetongjindu_bule_six.setBackgroundResource(R.drawable.hetongjindu_center_black);
						holder.hetongjindu_radiao6.setBackgroundResource(R.drawable.hetonjindu_radiao3);
						holder.hetongjindu_bule_seven.setBackgroundResource(R.drawable.hetongjindu_center_black);
					}
				}
				String hetonghao=arrayList.get(position).get("orderNum");//合同号
				// The contract number is shown after a full-width colon.
				holder.hetong_jindu_hetonghao.setText("："+hetonghao);
				String s = arrayList.get(position).get("stockingWt");//订单准备进度
				String transportWt = arrayList.get(position).get("transportWt");//出场
				String bgDeliverWeight = arrayList.get(position).get("bgDeliverWeight");//物流进度
				//准发重量
				holder.hetong_jingdu_zhunfa_int.setText(orderPlanWeight);
				//提货量
				holder.hetong_jingdu_chuchang_int.setText(transportWt);
				
				String firstPosTime =getdateJSon(arrayList.get(position).get("firstPosTime"));//实际提货的日期
				String firstReadyTime =getdateJSon(arrayList.get(position).get("firstReadyTime"));//准发日期
				String yuanshifirstReadyTime =getdateJSon(arrayList.get(position).get("bgFirstDeliverTime"));//物流时间
				holder.hetong_jingdu_date.setText(firstReadyTime);//订单准备时间
				holder.hetong_jingdu_chuchang_date.setText(firstPosTime);//提货时间
				String collectFlag = arrayList.get(position).get("collectFlag");
				String ccbaifenhao = getBaiFenBi(orderPlanWeight,transportWt);
				// The plan divided by itself gives "100.0%" whenever the plan parses and is
				// nonzero, and "0.0%" otherwise, for example when it is "0" or missing.
				String zfbaifenhao = getBaiFenBi(orderPlanWeight,orderPlanWeight);//准发百分比
				String ztbaifenhao = getBaiFenBi(orderPlanWeight, bgDeliverWeight);
				holder.hetong_jingdu_baifenbi.setText(zfbaifenhao);
				holder.hetong_jingdu_chuchang_baifenbi.setText(ccbaifenhao);//提货百分比
				// The old listener is detached first, so setting the checkbox from collectFlag
				// does not fire an add or cancel request.
				holder.button.setOnCheckedChangeListener(null);
				if (collectFlag.equals("Y")) {
					holder.button.setChecked(true);
				}else{
					holder.button.setChecked(false);
				}
				holder.button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The row map is updated before the request so the next redraw shows the
						// new state. Checking sends an add and unchecking sends a cancel.
						arrayList.get(position).put("collectFlag", isChecked ? "Y" : "N");
						if(isChecked){
							testBusi3(position);
						}else{
							testBusi2(position);
						}
					}
				});
				//提货百分比背景
	            if (getBl(ccbaifenhao)<100&&getBl(ccbaifenhao)>0) {
	            	holder.hetongjindu_radiao3.setBackgroundResource(R.drawable.hetonjindu_radiao2);
					holder.hetongjindu_bule_four.setBackgroundResource(R.drawable.hetongjindu_center_black);
					holder.hetongjindu_radiao4.setBackgroundResource(R.drawable.hetonjindu_radiao3);
					holder.hetongjindu_bule_five.setBackgroundResource(R.drawable.hetongjindu_center_black);
					holder.hetongjindu_radiao5.setBackgroundResource(R.drawable.hetonjindu_radiao3);
					holder.hetongjindu_bule_six.setBackgroundResource(R.drawable.hetongjindu_center_black);
					holder.hetongjindu_radiao6.setBackgroundResource(R.drawable.hetonjindu_radiao3);
					holder.hetongjindu_bule_seven.setBackgroundResource(R.drawable.hetongjindu_center_black);
				}else if(getBl(ccbaifenhao)==0){
					holder.hetongjindu_bule_three.setBackgroundResource(R.drawable.hetongjindu_center_black);
					holder.hetongjindu_radiao3.setBackgroundResource(R.drawable.hetonjindu_radiao3);
					holder.hetongjindu_bule_four.setBackgroundResource(R.drawable.hetongjindu_center_black);
					holder.hetongjindu_radiao4.setBackgroundResource(R.drawable.hetonjindu_radiao3);
					holder.hetongjindu_bule_five.setBackgroundResource(R.drawable.hetongjindu_center_black);
					holder.hetongjindu_radiao5.setBackgroundResource(R.drawable.hetonjindu_radiao3);
					holder.hetongjindu_bule_six.setBackgroundResource(R.drawable.hetongjindu_center_black);
					holder.hetongjindu_radiao6.setBackgroundResource(R.drawable.hetonjindu_radiao3);
					holder.hetongjindu_bule_seven.setBackgroundResource(R.drawable.hetongjindu_center_black);
				}
	           //在途率百分比背景
	            if (getBl(ztbaifenhao)<100&&getBl(ztbaifenhao)>0) {
	            	holder.hetongjindu_radiao6.setBackgroundResource(R.drawable.hetonjindu_radiao2);
					holder.hetongjindu_bule_seven.setBackgroundResource(R.drawable.hetongjindu_center_black);
				}else if(getBl(ztbaifenhao)==0){
					holder.hetongjindu_bule_six.setBackgroundResource(R.drawable.hetongjindu_center_black);
					holder.hetongjindu_radiao6.setBackgroundResource(R.drawable.hetonjindu_radiao3);
					holder.hetongjindu_bule_seven.setBackgroundResource(R.drawable.hetongjindu_center_black);
				}
				return vi;
			}

		
	        
		}
		  /**
		   * Holds the row's view references found in getView and stored as the row view's tag.
		   */
		  public class ViewHolder{
			  TextViewVertical hetong_jindu_hetonghao;//合同号
			  TextView hetong_jingdu_date;//订单准备进度日期...
			  TextView hetong_jingdu_baifenbi;//订单准备进度百分比..
			  TextView hetong_jingdu_zhunfa_int;//发运量.
			  LinearLayout liner_zhunfa_action;//准发滑动.
			  TextView hetong_jingdu_chuchang_date;//提货进度日期..
			  TextView hetong_jingdu_chuchang_baifenbi;//提货进度百分比..
			  TextView hetong_jingdu_chuchang_int;//实际出场重量
			  LinearLayout liner_chuchang_action;//出场滑动
			  TextView hetong_jingdu_difangrku_date;//发运进度日期...
			  TextView hetong_jingdu_difangrku_baifenbi;//发运进度百分比.
			  TextView hetong_jingdu_difangrku_int;//入库重量.
			  LinearLayout liner_difangrku_action;//地方入库 
			  TextView hetong_jingdu_difangjgon_date;//物流进度日期
			  TextView hetong_jingdu_difangjgon_baifenbi;//物流进度百分比
			  TextView hetong_jingdu_difangjgon_int;//交接量
			  LinearLayout liner_difangjgon_action;//地方交接
			  TextView hetong_jingdu_zaitu_date;//在途签收日期
			  TextView hetong_jingdu_zaitu_baifenbi;//在途签收百分比
			  TextView hetong_jingdu_zaitu_int;//签收量
			  LinearLayout liner_zaitu_action;//在途签收滑动
			  CheckBox button;//收藏按钮
			  ImageView imageView;//详细内容按钮
			  ImageView hetongjindu_bule_one;//蓝色 背景
				ImageView hetongjindu_bule_two;//蓝色 背景
				ImageView hetongjindu_bule_three;//蓝色 背景
				ImageView hetongjindu_bule_four;//蓝色 背景
				ImageView hetongjindu_bule_five;//蓝色 背景
				ImageView hetongjindu_bule_six;//蓝色 背景
				ImageView hetongjindu_bule_seven;//蓝色 背景
				ImageView hetongjindu_radiao1;//小球
				ImageView hetongjindu_radiao2;//小球
				ImageView hetongjindu_radiao3;//小球
				ImageView hetongjindu_radiao4;//小球
				ImageView hetongjindu_radiao5;//小球
				ImageView hetongjindu_radiao6;//小球
				TextView hetongjindu_jiafu;//交付
		  }
	        
	  /**
	   * Ends both the refresh and load-more indicators and sets the refresh-time label to "刚刚". It
	   * is called from every getData response.
	   */
	  private void onLoad() {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime("刚刚");
		}
	  
	  @Override
	  public void onRefresh() {
		// the list is still null when the first load failed
		if (arrayList != null) {
			// Clearing and notifying before the reload removes stale rows from the screen. The
			// full-load path then resets CURRENTPAGE from the server.
			arrayList.clear();
			adapter.notifyDataSetChanged();
		}
		testBusi("刷新");
	  }
	  @Override
	public void onLoadMore() {
		// The page number goes up before the request, and a failed load-more response takes it
		// back.
		CURRENTPAGE++;
		testBusisx();
	}

	@Override
	protected void onDestroy() {
		// Dismissing an open progress dialog before super.onDestroy keeps it from outliving the
		// activity's window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
