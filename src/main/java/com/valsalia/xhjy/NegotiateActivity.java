/*
 * Shows one order's price negotiation and lets the buyer send counter-offers. onCreate reads the
 * order id and a status from the launching intent, then requests the order info. uiCallBack routes
 * each finished request by its class: the info result starts the reply countdown and requests the
 * bid history, and the history result fills the list and the bids-left count. A sent bid triggers
 * a history reload, and the order confirmation opens the contract list. success_stats, num and
 * LisItems2 are shared between the history parser and the bid button, so what the button does
 * depends on the last history loaded.
 */
package com.valsalia.xhjy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * <p>
 * FileName: com.valsalia.xhjy.NegotiateActivity.java
 * </p>
 * <p>
 * Description: 议价录入
 * </p>
 */
public class NegotiateActivity extends JQActivity implements UiCallBack {
	/**
	 * Bids left: starts at 5, every bid sent takes one, and the loaded bid history sets it.
	 */
	private int num = 5;//议价次数

	/**
	 * Holds the countdown fields read from one info row, all kept as strings: column 5 into
	 * orderid, 24 into minutes, 25 into seconds and 26 into numder.
	 */
	class infoRow {// 关于商家回复次数的显示信息
		public String orderid;
		public String minutes;//分钟
		public String seconds;//秒

		public String numder;//第numder次还价
	}

	/**
	 * One displayed history entry. updateNoticeList2 sets disStatus, price, stats_msg and
	 * one_time, and buildRowView reads them; the other fields are not set in this class.
	 */
	class SearchRow {// 关于买家出价的显示信息
		public String disStatus;//状态

		public String order_stats;
		public int order_num;//出价次数
		public String one_time;
		public String price;//价格
		public String price_msg;
		public String stats_msg;
		public String orderid;//订单ID
	}

	/**
	 * Filled by updateNoticeList; in this class it is otherwise read only by refreshAtion, which
	 * reloads only while this list is non-empty.
	 */
	public ArrayList<infoRow> LisItems = new ArrayList<infoRow>();

	/**
	 * History entries in the order they were shown. Its size tells the bid button whether this is
	 * the first bid, and entry 0 tells it whether a reply is pending.
	 */
	public ArrayList<SearchRow> LisItems2 = new ArrayList<SearchRow>();
	private CustomListView negotiate_list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在初始化界面的时候加入到Activity容器中
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.xhjy_negotiate);
		dbHelper = DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("现货交易", "议价","议价");  
		((RadioButton) findViewById(R.id.radio_shopcar3)).setChecked(true);
		tv = (TextView) findViewById(R.id.TV_seconds);
		tv2 = (TextView) findViewById(R.id.TV_minutes);
		TV_num = (TextView) findViewById(R.id.TV_negotiate_num);//次数
		TV_shengyu =(TextView) findViewById(R.id.TV_negotiate_shengyu);//还剩
		TV_fenzh =(TextView) findViewById(R.id.TV_negotiate_fenzh);//分钟
		TV_miao =(TextView) findViewById(R.id.TV_negotiate_miao);//秒
		TV_shengyu02 =(TextView) findViewById(R.id.TV_negotiate_shengyu02);//请出价
		TV_cishu =(TextView) findViewById(R.id.TV_negotiate_cishu);//次
		TV_LLout02 =(LinearLayout) findViewById(R.id.TV_negotiate_LLout02);
		btn_ok=(Button)findViewById(R.id.btn_ok_negotiate_);//出价
		negotiate_list = (CustomListView) findViewById(R.id.negotiatelist);//列表
		ET_price = (EditText) findViewById(R.id.ET_price_negotiate);//价格

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// If the intent has no extras, getExtras returns null and getString throws; the catch then
		// leaves outOrderId and success_stats at their empty defaults.
		try {
			outOrderId = bundle.getString("outOrderId");
			success_stats=bundle.getString("type");
			if (success_stats == null) success_stats = "";
			
		} catch (Exception e) {

		}
		// Status 30 or 40 only swaps the button background; the bid logic in
		// negotiate_fiterButtonAction does not check these values.
		if(success_stats.equals("30")||success_stats.equals("40")){
			btn_ok.setBackgroundResource(R.drawable.btn_queding2);//置灰色
		}
		// The info request comes first, and its callback starts the history request, so the list
		// is not loaded until the info has arrived.
		testBusi();

	}

	/**
	 * The activity is passed as the UiCallBack, and uiCallBack below handles the finished request
	 * by checking its class.
	 */
	public void testBusi() {// 将outOrderId订单ID发送给NegotiateInfoBusi类
		NegotiateInfoBusi infoBusi = new NegotiateInfoBusi(this, this);
		infoBusi.outOrderId =outOrderId;//outOrderId
		infoBusi.iExecute();
	}

	public void testBusi2() {// 取议价历史记录
		NegotiateHistoryBusi hBusi = new NegotiateHistoryBusi(this, this);
		

		hBusi.outOrderId =outOrderId;//outOrderId
		hBusi.iExecute();
	}

	/**
	 * Dispatch by request class: info goes to updateNoticeList, history to updateNoticeList2, a
	 * sent bid to updateList3 and the order update to updateOrderList4. Each parsed struct is cast
	 * without a null check.
	 */
	@Override
	public void uiCallBack(BaseBusi obj) {
		SearchParse ds;
		if (obj instanceof NegotiateInfoBusi) {
			NegotiateInfoBusi busi = (NegotiateInfoBusi) obj;
			ds = (SearchParse) busi.getBaseStruct();
			updateNoticeList(ds);
		} 
		if (obj instanceof NegotiateHistoryBusi) {
			NegotiateHistoryBusi busi = (NegotiateHistoryBusi) obj;
			ds = (SearchParse) busi.getBaseStruct();
			updateNoticeList2(ds);
		}

		
		
		if (obj instanceof Shop_sendNegoRealBusi) {
			
			Shop_sendNegoRealBusi busi = (Shop_sendNegoRealBusi) obj;
			Shop_toOrderParse ds0 = (Shop_toOrderParse) busi.getBaseStruct();

			updateList3(ds0);
		}
		if (obj instanceof Shop_updateOrderBusi) {
			Shop_updateOrderBusi busi = (Shop_updateOrderBusi) obj;
			ds = (SearchParse) busi.getBaseStruct();

			updateOrderList4(ds);
		}
	}

	/**
	 * Reached after the bid button sends the order update for an accepted bid; the parsed result
	 * is not inspected.
	 */
	void updateOrderList4(SearchParse searchParse) {//跳转
		ExitApplication.getInstance().startActivity(this,
				ContractListActivity.class);

	}

	/**
	 * A sent bid reloads the history, which recounts num and rebuilds the list that was emptied
	 * before sending.
	 */
	void updateList3(Shop_toOrderParse searchParse) {

		testBusi2();

	}

	/**
	 * A missing data tree shows a toast and goes back, and an empty row list offers a dialog that
	 * leads to ShopActivity. Otherwise each row is read by column index into an infoRow.
	 */
	void updateNoticeList(SearchParse searchParse) {
		if(  (searchParse.commonData ==null) ){
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			ExitApplication.getInstance().back(0);//退回
			return;
		}else if(searchParse.commonData.blocks == null || searchParse.commonData.blocks.r0 == null
				|| searchParse.commonData.blocks.r0.mar == null || searchParse.commonData.blocks.r0.mar.rows == null
				||	searchParse.commonData.blocks.r0.mar.rows.rows ==null){
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		
			ExitApplication.getInstance().back(0);
			return;
			
		}else if (searchParse.commonData.blocks.r0.mar.rows.rows.size() == 0) {
			new AlertDialog.Builder(this)
					.setMessage("对不起，暂时没有搜索到您要的资源。请更换条件，或者稍后再试试。")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									intent.setClass(getApplicationContext(),
											ShopActivity.class);
									startActivity(intent);
									finish();
								}
							}).show();
			return;
		}
		// Repeats the checks already passed above, so this block runs whenever it is reached.
		if (searchParse.commonData != null
				&& searchParse.commonData.blocks != null
				&& searchParse.commonData.blocks.r0 != null
				&& searchParse.commonData.blocks.r0.mar != null
				&& searchParse.commonData.blocks.r0.mar.rows != null
				&& searchParse.commonData.blocks.r0.mar.rows.rows != null) {
			for (int i = 0; i < searchParse.commonData.blocks.r0.mar.rows.rows
					.size(); i++) {
				ArrayList<String> rowdata = searchParse.commonData.blocks.r0.mar.rows.rows
						.get(i);
				infoRow sr = new infoRow();
				if (rowdata != null) {
					for (int k = 0; k < rowdata.size(); k++) {
						if (k== 5)// 5订单ID
						{
							sr.orderid = rowdata.get(k);
					
						}
						if (k == 24) // 24分钟
							sr.minutes = rowdata.get(k);
						else if (k == 25) // 25秒
							sr.seconds = rowdata.get(k);
						else if (k == 26)// 26第几次还价
							sr.numder = rowdata.get(k);

					}

					// 15分钟0秒时不做处理
					if (!("15".equals(sr.minutes) && "0".equals(sr.seconds))) {
						// When the reply timer has already reached 0:0, the labels are zeroed and
						// no countdown starts, but the history is still loaded.
						if (("0".equals(sr.minutes)) && ("0".equals(sr.seconds))) {
							tv2.setText("0");
							tv.setText("0");
							TV_num.setText("0");
							testBusi2();
						}

						else {
							// Integer.valueOf throws on null or non-numeric text, so rows must
							// carry columns 24 and 25 as digit strings. Example: 12 and 30 give
							// 60000*12 + 30*1000 = 750000 ms.
							int time_m = Integer.valueOf(sr.minutes);
							int time_s = Integer.valueOf(sr.seconds);
							mc = new MyCount(60000 * time_m + time_s * 1000, 1000);//倒计时总毫秒数，每1秒一个点
							mc.start();
							int n = searchParse.commonData.blocks.r0.mar.rows.rows
									.size()+1;
              
							// n is the row count plus one, halved by integer division: 1 row gives
							// 5-1=4, 2 rows give 5-1=4, and 3 rows give 5-2=3.
							TV_num.setText(5 - n / 2+"");//剩余议价次数
						
							testBusi2();//取历史记录
						}
					}
					// The row is stored even in the 15:00 case, which starts no countdown and
					// loads no history.
					LisItems.add(sr);
				}
			}
		}
	}

	/**
	 * Uses the same null checks as updateNoticeList, but a failure only shows a toast without
	 * leaving. After an empty result the dialog is shown and the code still falls through to
	 * onRefreshComplete and hidd.
	 */
	void updateNoticeList2(SearchParse searchParse) {//接收售价的显示信息

		
		if(  (searchParse.commonData == null || searchParse.commonData.blocks == null
				|| searchParse.commonData.blocks.r0 == null || searchParse.commonData.blocks.r0.mar == null
				|| searchParse.commonData.blocks.r0.mar.rows ==null
				|| searchParse.commonData.blocks.r0.mar.rows.rows == null)  ){
			
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			return;
			
		}else if (searchParse.commonData.blocks.r0.mar.rows.rows.size() == 0) {
			new AlertDialog.Builder(this).setMessage("对不起，没有数据!")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(),
									ShopActivity.class);
							startActivity(intent);
							finish();
						}
					}).show();

		} else if (searchParse.commonData != null
				&& searchParse.commonData.blocks != null
				&& searchParse.commonData.blocks.r0 != null
				&& searchParse.commonData.blocks.r0.mar != null
				&& searchParse.commonData.blocks.r0.mar.rows != null
				&& searchParse.commonData.blocks.r0.mar.rows.rows != null) {
			int j = searchParse.commonData.blocks.r0.mar.rows.rows.size();
			// Remaining bids are 5 minus half the row count, rounded up: j=3 gives 5-2=3, and j=4
			// also gives 3. The bids left follow the history, so a reopened screen keeps the limit.
			if (j % 2 == 1) {
				num = 5-((j + 1) / 2);
				TV_num.setText(num+"");//奇数
				} else {
					num = 5-(j / 2);
					TV_num.setText(num+"");//偶数
				}
			// A row is listed only when column 5 is 31 or 32, or 10 on the first row. An accepted
			// or rejected row takes its price from column 6 of the next row, so such a row cannot
			// be the last one.
			for (int i = 0; i < j; i++) {//后台返回的状态：31:接受  32:拒绝  首条为10时:等待
				SearchRow sr = new SearchRow();
				sr.disStatus = searchParse.commonData.blocks.r0.mar.rows.rows.get(i).get(5);
				// success_stats 31 is read later by hidd, to switch the screen to its finished
				// layout, and by the bid button, to confirm the order instead of bidding.
				if (sr.disStatus.equals("31")) {
					sr.disStatus = "接受";
					sr.price = searchParse.commonData.blocks.r0.mar.rows.rows.get(i + 1).get(6);
					success_stats="31";
				}
				if (sr.disStatus.equals("32")) {
					sr.disStatus = "拒绝";
					sr.price = searchParse.commonData.blocks.r0.mar.rows.rows.get(i + 1).get(6);
				}
				if (sr.disStatus.equals("10")&&i==0) {
					sr.disStatus = "等待";
				}
				if (sr.disStatus.equals("等待") || sr.disStatus.equals("接受")|| sr.disStatus.equals("拒绝")) 
				{
					sr.stats_msg = searchParse.commonData.blocks.r0.mar.rows.rows.get(i).get(2);
					sr.one_time = searchParse.commonData.blocks.r0.mar.rows.rows.get(i).get(4);
					// Keeps column 4 from index 11 onward; the value needs at least 11 characters
					// or substring throws.
					sr.one_time = sr.one_time.substring(11, sr.one_time.length());
					sr.price = sr.price;

					if (sr.disStatus.equals("等待")) {
						// k picks the round image in buildRowView. For a waiting first row out of
						// 3 rows, k = 3, which shows the second image.
						int k = j - i;

						view2 = buildRowView(sr, k);
						LisItems2.add(sr);
						negotiate_list.addViewToLast(view2);//显示多次出价的地方了。

					}
					if (sr.disStatus.equals("接受")) {
						// Reply rows are offset by 2. With 4 rows, a reply at i = 0 gives k = 2
						// (second image) and one at i = 2 gives k = 0 (first image).
						int k = j - i - 2;
						success_stats="31";

						view2 = buildRowView(sr, k);
						LisItems2.add(sr);
						negotiate_list.addViewToLast(view2);
					}
					if (sr.disStatus.equals("拒绝")) {
						int k = j - i - 2;

						view2 = buildRowView(sr, k);
						LisItems2.add(sr);
						negotiate_list.addViewToLast(view2);

					}

				}

			}
		

		}
		// Ends the list's refresh state; hidd then applies the accepted layout if success_stats is
		// 31.
		negotiate_list.onRefreshComplete();

		hidd();

	}

	void hidd() {// 议价成功后隐藏倒计时和次数
		if (success_stats.equals("31")) {
			btn_ok.setBackgroundResource(R.drawable.button_queding_selector);//正常的按钮就放这里了
			// Input type 0 stops the field from taking typed text, so no new price can be entered.
			ET_price.setInputType(0);
			// TV_shengyu, TV_fenzh and TV_miao are given pieces that read as one sentence, while
			// the number views tv2 and tv are hidden.
			TV_shengyu.setText("订单议");
			tv2.setVisibility(View.GONE);
			TV_fenzh.setText("价已");
			tv.setVisibility(View.GONE);
			TV_miao.setText("功成");
			TV_LLout02.setVisibility(View.GONE);
			TV_shengyu02.setText("");
			TV_num.setText("");
			TV_cishu.setText("");
		}

	}

	/**
	 * Each bid round covers two values of i, so 0 and 1 map to the first image, 2 and 3 to the
	 * second, and so on up to 8 and 9 for the fifth. Any other value leaves the layout's default
	 * image.
	 */
	private View buildRowView(SearchRow sr, int i) {
		view = View.inflate(this, R.layout.xhjy_negotiate_row, null);

		TextView TV_time = (TextView) view.findViewById(R.id.negotiate_row_time);// 时间
		TextView TV_price = (TextView) view.findViewById(R.id.negotiate_row_price);// 价格
		TextView TV_stats = (TextView) view.findViewById(R.id.negotiate_row_stats);// 状态
		TextView TV_msg = (TextView) view.findViewById(R.id.negotiate_row_msg);// 日志
		ImageView IV_num = (ImageView) view.findViewById(R.id.IV_negotiate_row1);//次数

		if (i == 0) IV_num.setBackgroundResource(R.drawable.btn_num1);

		if (i == 2) IV_num.setBackgroundResource(R.drawable.btn_num2);
		if (i == 4)IV_num.setBackgroundResource(R.drawable.btn_num3);
		if (i == 6)IV_num.setBackgroundResource(R.drawable.btn_num4);
		if (i == 8)	IV_num.setBackgroundResource(R.drawable.btn_num5);

		if (i == 1) IV_num.setBackgroundResource(R.drawable.btn_num1);

		if (i == 3) IV_num.setBackgroundResource(R.drawable.btn_num2);
		if (i == 5)IV_num.setBackgroundResource(R.drawable.btn_num3);
		if (i == 7)IV_num.setBackgroundResource(R.drawable.btn_num4);
		if (i == 9)	IV_num.setBackgroundResource(R.drawable.btn_num5);

		// 显示的时间
		TV_time.setText(sr.one_time + "   ");
		// 价格
		TV_price.setText("请优惠" + sr.price + "元/吨");
		// For a waiting row the price line is replaced by the column 2 text. Accepted and rejected
		// rows keep the discount price line.
		if ("等待".equals(sr.disStatus)) {
			TV_price.setText(sr.stats_msg);
			TV_stats.setText("，等待回复");
			TV_msg.setText("...");
		}// 如果是“等待”显示的内容
		if ("接受".equals(sr.disStatus)) {
			TV_stats.setText("，卖家已");
			TV_msg.setText("接受");
		}// 如果是“接受”显示的内容
		if ("拒绝".equals(sr.disStatus)) {
			TV_stats.setText("，卖家已");
			TV_msg.setText("拒绝");
		}// 如果是“拒绝”显示的内容

		return view;
	}

	public void main_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this,
				MainNineActivity.class);

	}

	public void xhjy_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this,
				Xhjy_indexActivity.class);
	}

	public void xhjy_search_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this,
				SearchHistoryActivity.class);
	}

	public void xhjy_shop_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, ShopActivity.class);
	}

	public void xhjy_contract_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this,
				ContractListActivity.class);
	}

	public void negotiate_fiterButtonAction(View v) {
		
		dbHelper.insertOperation("现货交易", "出价","出价");  
		// After an accepted bid the button confirms the order instead; the result reaches
		// updateOrderList4, which opens the contract list.
		if (success_stats.equals("31")) {//成功选择按钮变色
			btn_ok.setBackgroundResource(R.drawable.button_queding_selector);//正常的按钮就放这里了
			ET_price.setInputType(0);
		//订单号+确认出价了
			Shop_updateOrderBusi uBusi = new Shop_updateOrderBusi(this, this);

			uBusi.outOrderId = outOrderId;
			uBusi.iExecute();
		} else {
			// toString throws if ObjectStores holds no contactid, so one must be stored before
			// this button is pressed.
			String contactid= ObjectStores.getInst().getObject("contactid").toString();
			int len = LisItems2.size();//根据价格的个数判断出价次数
			
			// This one contact id gets a refusal dialog, and no bid is sent.
			if( "140466".equals(contactid)) 
			{
				new AlertDialog.Builder(this)
						.setMessage("您的账号没有出价功能！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int which) {
							}
						}).show();
				return;
			}  
			// No history rows means this is the first bid. This path shows 4 bids left and starts a
			// fresh 15-minute countdown.
			if (len == 0) //从未出价
			{
				// The price is copied into the field sendprice because the dialog's listener runs
				// later, after ET_price has been cleared below.
				sendprice = ET_price.getText().toString();
				if ("".equals(sendprice)) {
					new AlertDialog.Builder(this).setMessage("请输入价格")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
				} else {
					new AlertDialog.Builder(this)
					.setMessage("是否确定要优惠元" + sendprice + "吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Shop_sendNegoRealBusi srBusi = new Shop_sendNegoRealBusi(
									NegotiateActivity.this,NegotiateActivity.this);
							srBusi.orderid = outOrderId;
							srBusi.sendprice = sendprice;
							srBusi.iExecute();
							// num is decremented here, but the history reload started by the
							// callback sets num again from the row count.
							num = num - 1;
							TV_num.setText("4");//出价次数
							mc = new MyCount(1000 * 60 * 15, 1000);//倒计时15分钟 
							mc.start();//开始倒计时
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).create().show();

				}
				ET_price.setText("");
		
			}
		
			// The first-bid branch does not change LisItems2 before this test, so at most one of
			// the two branches runs per click.
			if (len > 0)//已有出价记录
			{
				// Entry 0 is the first history row. While it is still waiting for a reply, no new
				// bid is allowed.
				if("等待".equals( LisItems2.get(0).disStatus.toString()))
					{
					new AlertDialog.Builder(this).setMessage("请耐心等待买家回复！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
					
				} else {
					// When num is 0, the else branch below only shows the five-bids message.
					if (num > 0) { //还有剩余议价次数
					sendprice = ET_price.getText().toString();
					if ("".equals(sendprice)) {
						new AlertDialog.Builder(this).setMessage("请输入价格")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
						
					} else {
						new AlertDialog.Builder(this)
								.setMessage("是否确定要优惠元" + sendprice+ "吗？")
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int which) {
												// The list and LisItems2 are emptied before sending,
												// so the history reload triggered by the reply
												// rebuilds them without duplicates.
												negotiate_list.removeAllView();//清空了listview内容
												LisItems2.clear();

												Shop_sendNegoRealBusi srBusi = new Shop_sendNegoRealBusi(NegotiateActivity.this,NegotiateActivity.this);
												srBusi.orderid = outOrderId;
												srBusi.sendprice = sendprice;
												srBusi.iExecute();
												num = num - 1;
											}
										}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).create().show();

					}
					// The field is cleared before the user answers the dialog; sendprice already
					// holds the value.
					ET_price.setText("");
			
				} else {
					new AlertDialog.Builder(this).setMessage("您已经议价5次了")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
				}
			}
		}}
	}
	public void negotiatet_backButtonAction(View v) {
		ExitApplication.getInstance().back(0);
	}

	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(0);
		super.onBackPressed();
	}

	public void negotiate_refreshAtion(View v) {

		refreshAtion();
	}

	/**
	 * Reloads only after both the info and the history have produced rows; otherwise the refresh
	 * button does nothing. Each step is wrapped in try so that one error does not stop the reload.
	 */
	void refreshAtion() {
		if (LisItems.size() > 0 && LisItems2.size() > 0) {
			try {
				
				negotiate_list.removeAllView();
			
				
			} catch (Exception e) {
			}
			try {
				// removeAll with the list itself empties it, just as clear would.
				LisItems.removeAll(LisItems);
				LisItems2.removeAll(LisItems2);
			} catch (Exception e) {

			}
			try {
				// mc is null when no countdown was started; the catch absorbs that.
				mc.cancel();
			} catch (Exception e) {
			}
			testBusi();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps onTick from writing to the views after the activity is gone.
		if (mc != null) mc.cancel();
		view = null;
		view2 = null;
		super.onDestroy();
	}

	/**
	 * Calls refreshAtion up to 15 times, 10 seconds apart, about 150 seconds in all; an interrupt
	 * ends the loop early.
	 */
	class MyThread implements Runnable {
		public void run() {
			int i = 0;
			while (i < 15) {
				refreshAtion();
				try {
					Thread.sleep(10 * 1000);
				} catch (InterruptedException e) {
					break;
				}
				i++;
			}
		}
	}

	/**
	 * Writes the remaining minutes and seconds into tv2 and tv once per interval, and zeroes both
	 * at the end.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);//总计时间，每隔countDownInterval一个点

		}

		public void onFinish() {

			tv.setText("0");
			tv2.setText("0");

		}

		public void onTick(long mss) {

			// Example: 125000 ms left gives 125000 % 3600000 / 60000 = 2 minutes and 125000 %
			// 60000 / 1000 = 5 seconds.
			long minutes = (mss % (1000 * 60 * 60) / (1000 * 60));//分
			long seconds = (mss % (1000 * 60) / 1000);//秒

			tv.setText(seconds + "");
			tv2.setText(minutes + "");

		}

	}

	/**
	 * Null until updateNoticeList or the first bid starts a countdown.
	 */
	private MyCount mc;

	/**
	 * Seconds label, written by MyCount and zeroed when the timer has already run out.
	 */
	private TextView tv;

	/**
	 * Minutes label, written by MyCount and zeroed when the timer has already run out.
	 */
	private TextView tv2;

	private TextView TV_num;
	private TextView TV_shengyu;//剩余
	private TextView TV_fenzh;//分钟
	private TextView TV_miao;//秒
	private TextView TV_shengyu02;//剩余02
	private TextView TV_cishu;//次
   private LinearLayout TV_LLout02;

	private String outOrderId = "";//订单编号
	private String sendprice = "";//议价的时候，发送给商家的信息
	private View view, view2;
	private EditText ET_price;
	private Button btn_ok;
	/**
	 * Starts as the intent's type and becomes 31 once the history shows an accepted reply.
	 */
	private String success_stats = "";
	private DBHelper dbHelper;
	private DataBaseFactory db;
}
