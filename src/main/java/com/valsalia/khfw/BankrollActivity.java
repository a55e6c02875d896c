/*
 * Shows the customer-funds screen, or a full-screen picture, depending on the index_sign value
 * kept in ObjectStores. In the funds layout a background business call is started, and its parsed
 * result comes back through uiCallBack. updateBankroll then fills the free-funds texts from block
 * r0 and builds rows for two lists from blocks r1 and r2. Tapping a row opens a detail screen and
 * passes on that row's raw period value. A bottom radio group switches between app sections. The
 * cargo tab first runs a permission query on a worker thread, and the Handler then picks which
 * activity to start.
 */
package com.valsalia.khfw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.valsalia.logistics.MainActivitys;
import com.valsalia.logistics.req.GetUserPermissionBusi;
import com.valsalia.logistics.resp.GetUserPermissionParse;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class BankrollActivity extends JQActivity implements UiCallBack, RadioGroup.OnCheckedChangeListener
{

	private DataBaseFactory db;
	private DBHelper dbHelper;
	TextView khfw_bankroll_company, khfw_bankroll_company_zyk, khfw_bankroll_company_qk;
	// 待提定金货款、待配首付款
	CustomListView khfw_bankroll_dtdjhk_list2, khfw_bankroll_dpsfk_list1;
	// 待配首付款listItem
	private ArrayList<ListRow1> listItem1 = new ArrayList<ListRow1>();
	// 待提定金货款listItem
	private ArrayList<ListRow2> listItem2 = new ArrayList<ListRow2>();
	/**
	 * view1 and view2 hold the last row views added to the two lists. view3 and view4 hold the
	 * last row views inflated by the two row builders.
	 */
	private View view1, view2, view3, view4;
	private RadioGroup radioderGroup;
	// 存储待配首付款数组list大小 -------------------------------------
	private int list1;
	// 存储待提定金货款数组list大小 -------------------------------------
	private int list2;
	// 动态改listview组建高度 --------------------------------------
	private int row1Height, row2Height;
	// 首页入口标识
	private String index_sign = "";
	// 获取手机屏幕分辨率 ------------------
	int mScreenWidth;
	int mScreenHeight;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ExitApplication.getInstance().addActivity(BankrollActivity.this);
		index_sign = (String) ObjectStores.getInst().getObject("index_sign");
		dbHelper = DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("资金查询", "我的资金", "我的资金--首页");
		// The funds layout, its lists and the data request are set up only when the stored
		// index_sign is the literal "2". For "1" the picture layout is shown instead. Any other
		// value sets no content view here.
		if (index_sign == "2")
		{
			setContentView(R.layout.khfw_bankroll);
			khfw_bankroll_dtdjhk_list2 = (CustomListView) findViewById(R.id.khfw_bankroll_dtdjhk_list1);
			khfw_bankroll_company = (TextView) findViewById(R.id.khfw_bankroll_company);
			khfw_bankroll_company_zyk = (TextView) findViewById(R.id.khfw_bankroll_zyk);
			khfw_bankroll_company_qk = (TextView) findViewById(R.id.khfw_bankroll_ythqk);
			khfw_bankroll_dpsfk_list1 = (CustomListView) findViewById(R.id.khfw_bankroll_dpsfk_list);// 待配首付款
			khfw_bankroll_dpsfk_list1.setClickable(true);
			khfw_bankroll_dtdjhk_list2.setClickable(true);
			testBusi();
			khfw_bankroll_dpsfk_list1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int arg2, long i)
				{
					// The tapped position is shifted down by one before indexing listItem1, so
					// position 1 maps to listItem1[0]. The raw period string, not the "月份" display
					// text, is passed to the detail screen under "periodNum".
					int num = arg2-1;
					String periodNum=listItem1.get(num).periodNum2.toString();
					 HashMap hasmap = new HashMap();
					 hasmap.put("periodNum", periodNum);
					ExitApplication.getInstance().startActivity(BankrollActivity.this, Bankroll_list_dpsfkActivity.class,hasmap);
				}
			});
			khfw_bankroll_dtdjhk_list2.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3){
					// Same offset as the other list. The raw period of the tapped row goes to the
					// detail screen under the key "time".
					int num=position-1;
					String date=listItem2.get(num).periodNum2.toString();
					 HashMap hasmap = new HashMap();
					 hasmap.put("time", date);
					ExitApplication.getInstance().startActivity(BankrollActivity.this, Bankroll_list_dtdjhkActivity.class,hasmap);
				}
				
			});
		}
		else if (index_sign == "1")
		{
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			mScreenWidth = dm.widthPixels;
			mScreenHeight = dm.heightPixels;

			// Width and height are raised to at least 240 by 320. They cap the image size, and the
			// FIT_XY scaling then stretches the image to fill its view.
			if (mScreenWidth < 240)
			{
				mScreenWidth = 240;
			}

			if (mScreenHeight < 320)
			{
				mScreenHeight = 320;
			}
			View view = View.inflate(this, R.layout.khfw_zbs, null);
			ImageView img = (ImageView)view.findViewById(R.id.khfw_zbs_img);
			img.setImageResource(R.drawable.bg_index_building);
			img.setAdjustViewBounds(true);
			img.setMaxWidth(mScreenWidth);
			img.setMaxHeight(mScreenHeight);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			setContentView(view);
		}

		// The bankroll tab is checked before the listener is attached, so this setChecked does not
		// fire onCheckedChanged and start another activity.
		RadioButton radio_bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
		radio_bankroll.setChecked(true);

		radioderGroup = (RadioGroup) findViewById(R.id.khfw_main_radio);
		radioderGroup.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onResume()
	{
		// The listener is detached while the tab is re-checked on return to this screen, then
		// attached again. Without this, restoring the checked state would trigger navigation.
		radioderGroup = (RadioGroup) findViewById(R.id.khfw_main_radio);
		radioderGroup.setOnCheckedChangeListener(null);
		RadioButton radio_bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
		radio_bankroll.setChecked(true);

		radioderGroup.setOnCheckedChangeListener(this);
		super.onResume();
	}

	// 已提货欠款onclick
	public void khfw_bankroll_ythqkAction(View v)
	{
		// The test matches the exact text written by updateBankroll, for example server value
		// "0.00" shown as "0.00元". In that case a dialog appears instead of the list screen. Any
		// other formatting, such as "0元", opens the list.
		if (khfw_bankroll_company_qk.getText().toString().equals("0.00元"))
		{
			new AlertDialog.Builder(BankrollActivity.this).setMessage("没有已提货欠款").setPositiveButton("确定",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{
							arg0.cancel();
						}
					}).show();
		}
		else
		{
			ExitApplication.getInstance().startActivity(BankrollActivity.this, Bankroll_list_ythqkActivity.class);
		}
	}

	// back onclick
	public void khfw_bankrollBackImageViewAction(View v)
	{
		ExitApplication.getInstance().back(BankrollActivity.this);
	}
	// 返回 of the khfw_zbs layout, shown for index_sign "1"
	public void khfw_ContractBackButtonAction(View v)
	{
		khfw_bankrollBackImageViewAction(v);
	}
	// 本地按键返回
	@Override
	public void onBackPressed()
	{
		// ExitApplication.back runs first, then the default back behaviour.
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}
	// 自由款onclick
	public void khfw_bankroll_zyklistAction(View v)
	{
		ExitApplication.getInstance().startActivity(BankrollActivity.this, Bankroll_list_zykActivity.class);
	}

	// 筛选onclick
	public void khfw_bankroll_HrefToFilterAction(View v)
	{
		ExitApplication.getInstance().startActivity(BankrollActivity.this, Bankroll_filterActivity.class);
	}

	public void testBusi()
	{
		// The progress dialog shown here is dismissed in uiCallBack when the business call reports
		// back.
		CustomMessageShow.getInst().showProgressDialog(BankrollActivity.this);
		// STEP1 、new Busi
		BankrollBusi bankrollBusi = new BankrollBusi(this, this);
		// STEP2 、iExecute the busi
		bankrollBusi.iExecute();
	}

	@Override
	public void uiCallBack(BaseBusi obj)
	{
		// The dialog is dismissed for every callback, before the type check, so a result of
		// another type still clears it.
		CustomMessageShow.getInst().cancleProgressDialog();
		if (obj instanceof BankrollBusi)
		{
			BankrollBusi busi = (BankrollBusi) obj;
			Khfw_ContractParse ds = (Khfw_ContractParse) busi.getBaseStruct();
			updateBankroll(ds);
		}
	}

	void updateBankroll(Khfw_ContractParse ds)
	{
		// The company name comes from the shared positionName entry and is cast to String.
		khfw_bankroll_company.setText("我在" + (String) ObjectStores.getInst().getObject("positionName") + "的自由款为:");
		LinearLayout line_dtdjhk0 = (LinearLayout) findViewById(R.id.khfw_bankroll_dtdjhk0);
		LinearLayout line_dpsfk0 = (LinearLayout) findViewById(R.id.khfw_bankroll_dpsfk0);
		// Apart from this null check, each block below is checked separately. A missing r0, r1 or
		// r2 just skips that section.
		if (ds.commonData == null)
		{
			CustomMessageShow.getInst().showLongToast(BankrollActivity.this, "服务器无数据返回！");
		}
		else
		{
			// 自由款欠款 ----------------------------------------
			if (ds.commonData != null && ds.commonData.blocks != null && ds.commonData.blocks.r0 != null
					&& ds.commonData.blocks.r0.mar != null && ds.commonData.blocks.r0.mar.rows != null
					&& ds.commonData.blocks.r0.mar.rows.rows != null
					&& ds.commonData.blocks.r0.mar.rows.rows.size() == 1)
			{
				// Only exactly one row is used. Column 0 is the free-funds amount, underlined
				// through Html.fromHtml. Column 1 is the picked-up debt with "元" appended, and
				// khfw_bankroll_ythqkAction later compares against that text.
				System.out.println("自由款欠款 有1条数据");
				 khfw_bankroll_company_zyk.setText(Html.fromHtml("<u>" + ds.commonData.blocks.r0.mar.rows.rows.get(0).get(0) + "</u>")); 
				khfw_bankroll_company_qk.setText(ds.commonData.blocks.r0.mar.rows.rows.get(0).get(1) + "元");
			}

			if (ds.commonData != null && ds.commonData.blocks != null && ds.commonData.blocks.r1 != null
					&& ds.commonData.blocks.r1.mar != null && ds.commonData.blocks.r1.mar.rows != null
					&& ds.commonData.blocks.r1.mar.rows.rows != null && ds.commonData.blocks.r1.mar.rows.rows.size() == 0)
			{
				System.out.println("待配首付款 有0条数据");
				// An empty r1 shows the placeholder line and hides the list.
				line_dpsfk0.setVisibility(View.VISIBLE);
				khfw_bankroll_dpsfk_list1.setVisibility(View.GONE);
			}
			else if (ds.commonData != null && ds.commonData.blocks != null && ds.commonData.blocks.r1 != null
					&& ds.commonData.blocks.r1.mar != null && ds.commonData.blocks.r1.mar.rows != null
					&& ds.commonData.blocks.r1.mar.rows.rows != null && ds.commonData.blocks.r1.mar.rows.rows.size() >= 1)
			{
				System.out.println("待配首付款 有多条数据");
				// list1 is stored before any row is built, because buildRowView1 reads it to
				// choose each row's rounded-corner background.
				list1 = ds.commonData.blocks.r1.mar.rows.rows.size();
				System.out.println("list1大小-----:" + list1);
				for (int i = 0; i < list1; i++)
				{
					ArrayList<String> rowdata_r1 = ds.commonData.blocks.r1.mar.rows.rows.get(i);
					ListRow1 nr1 = new ListRow1();
					if (rowdata_r1 != null)
					{
						for (int k = 0; k < rowdata_r1.size(); k++)
						{
							// 日期 ---
							if (k == 2)
							{
								nr1.periodNum2=rowdata_r1.get(k);
								// The first four characters are dropped, so "201403" shows as
								// "03月份". The full string is kept in periodNum2. A value shorter
								// than four characters throws StringIndexOutOfBoundsException.
								nr1.periodNum =rowdata_r1.get(k).substring(4, (rowdata_r1.get(k)).length()) + "月份" ;
								
							}
							// 待配首付款 ----
							if (k == 3)
							{
								nr1.dphtk = rowdata_r1.get(k) + "元";
							}
						}
					}
					listItem1.add(nr1);
					view1 = buildRowView1(nr1);
					// row1Height was just measured by buildRowView1. The count is read before the
					// new row is added, plus 5 pixels. For example, a 60-pixel row and a count of
					// 3 give 185.
					ViewGroup.LayoutParams params = khfw_bankroll_dpsfk_list1.getLayoutParams();
					params.height = row1Height * khfw_bankroll_dpsfk_list1.getCount()+5;
				    khfw_bankroll_dpsfk_list1.setLayoutParams(params);
					khfw_bankroll_dpsfk_list1.addViewToLast(view1);
				}
			}
			// The refresh-complete call is made whether or not rows were added.
			khfw_bankroll_dpsfk_list1.onRefreshComplete();

			if (ds.commonData != null && ds.commonData.blocks != null && ds.commonData.blocks.r2 != null
					&& ds.commonData.blocks.r2.mar != null && ds.commonData.blocks.r2.mar.rows != null
					&& ds.commonData.blocks.r2.mar.rows.rows != null && ds.commonData.blocks.r2.mar.rows.rows.size() == 0)
			{
				System.out.println("待提定金货款 有0条数据");
				// Unlike r1, an empty r2 only shows the placeholder and leaves the list visible.
				line_dtdjhk0.setVisibility(View.VISIBLE);
			}
			else if (ds.commonData != null && ds.commonData.blocks != null && ds.commonData.blocks.r2 != null
					&& ds.commonData.blocks.r2.mar != null && ds.commonData.blocks.r2.mar.rows != null
					&& ds.commonData.blocks.r2.mar.rows.rows != null && ds.commonData.blocks.r2.mar.rows.rows.size() >= 1)
			{
				System.out.println("待提定金货款 有多条数据");
				list2 = ds.commonData.blocks.r2.mar.rows.rows.size();
				for (int i = 0; i < list2; i++)
				{
					ArrayList<String> rowdata_r2 = ds.commonData.blocks.r2.mar.rows.rows.get(i);
					ListRow2 nr2 = new ListRow2();

					if (rowdata_r2 != null)
					{
						for (int k = 0; k < rowdata_r2.size(); k++)
						{
							// 日期 ---
							if (k == 2)
							{
								// Same period handling as r1. The amount here is taken from column
								// 4, where r1 uses column 3.
								nr2.periodNum =rowdata_r2.get(k).substring(4, (rowdata_r2.get(k)).length()) + "月份";
								nr2.periodNum2=rowdata_r2.get(k);
							}
							// 待提货款 ----
							if (k == 4)
							{
								nr2.dthk = rowdata_r2.get(k) + "元";
							}
						}
					}
					listItem2.add(nr2);
					view2 = buildRowView2(nr2);
					
					// 重新设置listview高度 --
					ViewGroup.LayoutParams params = khfw_bankroll_dtdjhk_list2.getLayoutParams();
					// Same sizing rule as the first list, using row2Height and this list's count
					// before the new row is added.
					params.height = row2Height * khfw_bankroll_dtdjhk_list2.getCount() + 5;	
				    khfw_bankroll_dtdjhk_list2.setLayoutParams(params);
				    
					khfw_bankroll_dtdjhk_list2.addViewToLast(view2);
			
				}
			}
			khfw_bankroll_dtdjhk_list2.onRefreshComplete();
		}

	}

	// 待配首付款行 -------------------------------------------------------------
	private View buildRowView1(ListRow1 nr1)
	{
		// The row is measured with unspecified specs to get its natural height. The caller reads
		// that height from row1Height to size the list.
		view3 = View.inflate(this, R.layout.khfw_bankroll_body_row, null);
		view3.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		row1Height = view3.getMeasuredHeight();
		TextView TV_periodNum = (TextView) view3.findViewById(R.id.khfw_bankroll_cell1);
		TextView TV_dphtk = (TextView) view3.findViewById(R.id.khfw_bankroll_cell2);
		// The count is read before this row is added to the list, and it selects the shape. When
		// list1 is 2 or more, a count of 1 gives top corners, a count equal to list1 gives bottom
		// corners, and anything else gives a square middle row. With list1 = 3 and counts 1, 2, 3
		// the rows get top, middle and bottom shapes.
		int itemnum = khfw_bankroll_dpsfk_list1.getCount();
		khfw_bankroll_dpsfk_list1.setDividerHeight(0);
		if (list1 == 0)
		{
			view3.setBackgroundResource(R.drawable.shape_top_bottom_corner);
		}
		if (list1 == 1)
		{
			view3.setBackgroundResource(R.drawable.shape_top_bottom_corner);
		}
		if (list1 >= 2)
		{
			if (itemnum == 1)
			{
				view3.setBackgroundResource(R.drawable.shape_top_corner_no_bottom_line);
			}
			else if (itemnum == list1)
			{
				view3.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
			}
			else
			{
				view3.setBackgroundResource(R.drawable.shape_no_corner_without_bottom);
			}
		}
		TV_periodNum.setText(nr1.periodNum);
		TV_dphtk.setText(nr1.dphtk);

		return view3;
	}

	// 待提定金行 -----------------------------------------------------------
	private View buildRowView2(ListRow2 nr2)
	{
		view4 = View.inflate(this, R.layout.khfw_bankroll_body_row, null);
		// Mirrors buildRowView1 for the second list, using list2 and row2Height.
		view4.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		row2Height = view4.getMeasuredHeight();
		
		
		TextView TV_periodNum = (TextView) view4.findViewById(R.id.khfw_bankroll_cell1);
		TextView TV_dthk = (TextView) view4.findViewById(R.id.khfw_bankroll_cell2);
		int itemnum = khfw_bankroll_dtdjhk_list2.getCount();
		khfw_bankroll_dtdjhk_list2.setDividerHeight(0);
		if (list2 == 0)
		{
			view4.setBackgroundResource(R.drawable.shape_top_bottom_corner);
		}
		if (list2 == 1)
		{
			view4.setBackgroundResource(R.drawable.shape_top_bottom_corner);
		}
		if (list2 >= 2)
		{
			if (itemnum == 1)
			{
				view4.setBackgroundResource(R.drawable.shape_top_corner_no_bottom_line);
			}
			else if (itemnum == list2)
			{
				view4.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
			}
			else
			{
				view4.setBackgroundResource(R.drawable.shape_no_corner_without_bottom);
			}
		}
		TV_periodNum.setText(nr2.periodNum);
		TV_dthk.setText(nr2.dthk);
		return view4;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Each case re-checks the chosen button and clears the contract filter before starting the
		// target screen.
		switch(checkedId)
		{
			case R.id.radio_home:
				RadioButton radio_home = (RadioButton) findViewById(R.id.radio_home);
				radio_home.setChecked(true);
				BeanFactory.distroyContractFilter();  
				ExitApplication.getInstance().startActivity(BankrollActivity.this, MainNineActivity.class);
				break;
			case R.id.radio_contract:
				RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);
				radio_contract.setChecked(true);
				
				 // The contract target depends on index_sign read again from ObjectStores: "2"
				 // opens Khfw_indexActivity and "1" opens Contract_filterActivity. Only this case
				 // finishes the current activity.
				 String index_sign2=(String)ObjectStores.getInst().getObject("index_sign");
				 if(index_sign2=="2"){
					 BeanFactory.distroyContractFilter();
						ExitApplication.getInstance().startActivity(BankrollActivity.this, Khfw_indexActivity.class);
				 }
				  if(index_sign2=="1"){
					  BeanFactory.distroyContractFilter();
					ExitApplication.getInstance().startActivity(BankrollActivity.this, Contract_filterActivity.class);
				  }
				finish();
				break;
			case R.id.radio_cargo:
				RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);
				radio_cargo.setChecked(true);
				BeanFactory.distroyContractFilter();
				// 后台线程查询用户权限，结果交给handler处理
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						GetUserPermissionBusi getUserPermission = new GetUserPermissionBusi();
						String result = getUserPermission.postTest((String) ObjectStores.getInst().getObject("BSP_companyCode"), (String) ObjectStores.getInst().getObject("memberId"), (String) ObjectStores.getInst().getObject("segNo"));

						Message msg = handler.obtainMessage();

						msg.obj = result;
						msg.what = 0;
						handler.sendMessage(msg);
					}
				}).start();
				break;
			case R.id.radio_bankroll:
				RadioButton radio_bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
				radio_bankroll.setChecked(true);
				BeanFactory.distroyContractFilter();
				// Selecting the bankroll tab starts a new instance of this same activity.
				ExitApplication.getInstance().startActivity(BankrollActivity.this, BankrollActivity.class);
				break;
			case R.id.radio_zbs:
				RadioButton radio_zbs = (RadioButton) findViewById(R.id.radio_zbs);
				radio_zbs.setChecked(true);
				BeanFactory.distroyContractFilter();
				ExitApplication.getInstance().startActivity(BankrollActivity.this, ZbsActivity.class);
				break;
		}

	}

	/**
	 * The Handler is created as the activity is constructed, so it binds to that thread's looper
	 * and handleMessage runs there.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
				case 0:

					String result = (String) msg.obj;
					// The parser stores its result in static fields, so status and userNum are
					// read from GetUserPermissionParse after parse returns.
					GetUserPermissionParse.parse(result);
					String status = GetUserPermissionParse.commonData.data.status;
					String userNum = GetUserPermissionParse.commonData.data.userNum;

					System.out.println("status==>" + status);
					System.out.println("userNum==>" + userNum);

					// Only status "1" opens MainActivitys with userNum. Any other value, including
					// null, opens CargoActivity.
					if ("1".equals(status))
					{
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("userNum", userNum);

						ExitApplication.getInstance().startActivity(BankrollActivity.this, MainActivitys.class, hashMap);
					}
					else
					{
						ExitApplication.getInstance().startActivity(BankrollActivity.this, CargoActivity.class);
					}
					break;

				default:
					break;
			}
		}

	};
	@Override
	protected void onDestroy()
	{
		// The view, list and text references are cleared and index_sign is reset to "" before the
		// superclass teardown.
		view1 = null;
		view2 = null;
		view3 = null;
		view4 = null;
		khfw_bankroll_dtdjhk_list2 = null;
		khfw_bankroll_dpsfk_list1 = null;
		listItem1 = null;
		listItem2 = null;
		khfw_bankroll_company = null;
		khfw_bankroll_company_zyk = null;
		khfw_bankroll_company_qk = null;
		index_sign = "";
		super.onDestroy();
	}

	/**
	 * One row of the 待配首付款 list: display text, raw period for the detail screen, and amount text.
	 * It is built in updateBankroll and kept in listItem1 for row clicks.
	 */
	class ListRow1
	{
		// 日期
		public String periodNum;
		// 原始日期，跳转传参使用
		public String periodNum2;
		// 待配首付款
		public String dphtk;
	}

	/**
	 * One row of the 待提定金货款 list, filled the same way from block r2 and kept in listItem2 for row
	 * clicks.
	 */
	class ListRow2
	{
		// 日期
		public String periodNum;
		// 原始日期，跳转传参使用
		public String periodNum2;
		// 待提货款
		public String dthk;
	}

}
