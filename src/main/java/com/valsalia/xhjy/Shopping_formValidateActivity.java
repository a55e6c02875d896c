/*
 * Shows an order-confirmation screen: onCreate reads the seller, totals and ids from the launching
 * intent, logs the visit, and asks Shopping_formValidateBusi for the order lines. Each request
 * reports back through uiCallBack, which routes by business type to updateNoticeList (order
 * lines), updateList (order result) or updateList2 (contract result). The agreement flag in state
 * gates the submit button, and type picks which submit request is sent: "00" for a contract and
 * "10" for an order. Results are shown in dialogs whose buttons move on to the next screen.
 */
package com.valsalia.xhjy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

/** 订单确认 */
public class Shopping_formValidateActivity extends JQActivity implements UiCallBack{

	/**
	 * List that gets one inflated row view per order line; onCreate sets its page size to 100.
	 */
	CustomListView indents_list;
	//传递参数
	private String msg="";
	/**
	 * Ids from the intent: shoppingId2 and orderId2 feed the line query, and shoppingId2 with
	 * sellerId feeds the submit request.
	 */
	private String shoppingId2="";
	private String orderId2="";
	/**
	 * Holds "00" or "10" from the intent; it picks the submit request and, for "10", the submit
	 * button background.
	 */
	private String type="";
	private String sellerId="";
	private String wpName;
	private DBHelper dbHelper;
	private DataBaseFactory db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.xhjy_shopping_formvalidate1);

		// 操作数据
		dbHelper = DataBaseFactory.getInstance(this);
		// Records this screen visit under the spot-trading module before any UI setup.
		dbHelper.insertOperation("现货交易", "订单确认", "订单确认");

		indents_list=(CustomListView)findViewById(R.id.indents_list);
		indents_list.setPageSize(100);
		RadioButton radio_notice=(RadioButton)findViewById(R.id.radio_shopcar3);
		seller_indent=(TextView) findViewById(R.id.seller_indent);
		piece_indent=(TextView) findViewById(R.id.piece_indent);
		zongdun_indent=(TextView) findViewById(R.id.zongdun_indent);
		zongjine_indent=(TextView) findViewById(R.id.zongjine_indent);
		IV_state1=(ImageView) findViewById(R.id.IV_indent_choose);
		btn_rigth=(Button) findViewById(R.id.btn_fiter_indent);
		radio_notice.setChecked(true);
		indents_list.setClickable(true);
		//勾选
		IV_state1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(state){
					state=false;
					IV_state1.setBackgroundResource(R.drawable.opt_empty_bg);
				}else if(!state){
					state=true;
					IV_state1.setBackgroundResource(R.drawable.opt_selected_bg);
				}
			}
		});
		//接收参数
		Intent intent=this.getIntent();
		Bundle bundle=intent.getExtras();

		// If the intent has no extras, bundle is null, so the first setText throws and the catch
		// swallows it, leaving the ids at their initial empty strings and who at null; a missing
		// key instead yields null from getString.
		try {
			seller_indent.setText(bundle.getString("sellerName"));
			piece_indent.setText(bundle.getString("piece"));
			zongdun_indent.setText(bundle.getString("weight"));
			zongjine_indent.setText(bundle.getString("amount"));
			shoppingId2=bundle.getString("shoppingId2");
			orderId2=bundle.getString("orderId2");
			wpName=bundle.getString("wpName");
			type=bundle.getString("type");
			who=bundle.getString("who");
			sellerId=bundle.getString("sellerId");
		} catch (Exception e) {
		}
		if("10".equals(type)){
			btn_rigth.setBackgroundResource(R.drawable.button_quyijia_selector);
		}
		// The query must run after the ids are read, because testBusi copies them into the
		// request.
		testBusi();
	}
	public void testBusi(){
		Shopping_formValidateBusi sfvBusi = new Shopping_formValidateBusi(this, this);
		// shoppingId and orderId are static on the busi class, so these assignments set values
		// shared by every instance, which its prepare then reads.
		sfvBusi.shoppingId=shoppingId2;
		sfvBusi.orderId=orderId2;
		sfvBusi.iExecute();
	}
	public void uiCallBack(BaseBusi obj) {
		// Separate checks, one per busi type; each casts getBaseStruct to the parse type paired
		// with that busi, e.g. Shopping_formValidateBusi passes SearchParse.class to its
		// superclass.
		if(obj instanceof Shopping_formValidateBusi){
			Shopping_formValidateBusi busi = (Shopping_formValidateBusi)obj;
			SearchParse ds = (SearchParse)busi.getBaseStruct();
			updateNoticeList(ds);
		}
		if (obj instanceof Shop_toOrderBusi) {
			Shop_toOrderBusi toBusi = (Shop_toOrderBusi) obj;
			Shop_toOrderParse ds = (Shop_toOrderParse) toBusi.getBaseStruct();
			updateList(ds);
		}
		if (obj instanceof Shop_toContractRealBusi) {
			Shop_toContractRealBusi toBusi = (Shop_toContractRealBusi) obj;
			Shop_toContractRealParse ds = (Shop_toContractRealParse) toBusi.getBaseStruct();
			updateList2(ds);
		}
	}
	//处理业务
	void updateNoticeList(SearchParse searchParse) {
		// Missing data at any level of commonData.blocks.r0.mar.rows.rows shows a toast and backs
		// out, while an empty row list shows a dialog that returns to ShopActivity and finishes
		// this screen.
		if(searchParse.commonData==null){
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			ExitApplication.getInstance().back(0);
		}else if(searchParse.commonData.blocks==null||searchParse.commonData.blocks.r0==null||searchParse.commonData.blocks.r0.mar==null||searchParse.commonData.blocks.r0.mar.rows==null||searchParse.commonData.blocks.r0.mar.rows.rows==null){
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			ExitApplication.getInstance().back(0);
		}else if(searchParse.commonData.blocks.r0.mar.rows.rows.size()==0){
            new AlertDialog.Builder(this).setMessage("对不起，没有数据!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent=new Intent();
					intent.setClass(getApplicationContext(), ShopActivity.class);
					startActivity(intent);
					finish();
				}
			})
		    .show();
		}else{

		if (searchParse.commonData != null) {
			if (searchParse.commonData.blocks != null) {
				if (searchParse.commonData.blocks.r0 != null) {
					if (searchParse.commonData.blocks.r0.mar != null) {
						if (searchParse.commonData.blocks.r0.mar.rows != null) {
							if (searchParse.commonData.blocks.r0.mar.rows.rows!=null) {
						    // Each server row is a list of strings by column position: 0 name, 1
						    // spec, 2 pieces, 3 tons, 4 origin, 5 material, 6 price, 7 product id,
						    // 8 seller id.
						    for(int i=0;i<searchParse.commonData.blocks.r0.mar.rows.rows.size();i++){
							ArrayList<String> rowdata = searchParse.commonData.blocks.r0.mar.rows.rows.get(i);
							SearchRow sr = new SearchRow();
							
							if(rowdata!=null){
								for (int k=0;k<rowdata.size();k++){
								if(k==0){
									// Numbering is 1-based: the row at i=0 shows "1." before the
									// product name.
									sr.number=String.valueOf(i+1)+".";
									sr.productname = rowdata.get(k);	
								}if(k==1){ 
									sr.format ="规格:"+rowdata.get(k);
								}else if(k==2){
									// Column k+1 is read here as well, so column 3 has no branch
									// of its own; e.g. "5" and "12.3" give "5件/12.3吨".
									sr.desunit = rowdata.get(k) + "件/" + rowdata.get(k + 1) + "吨";
								}else if(k==4){
									sr.productaddr ="产地:"+rowdata.get(k);
								}else if(k==5){
									sr.mertial ="材质:"+rowdata.get(k);
								}else if(k==6){
									sr.price = rowdata.get(k);
								}else if(k==7){
									sr.productid = rowdata.get(k);
								}else if(k==8){
									sr.sellerid = rowdata.get(k);
								}
							}
								// The row is kept in LisItems and its view appended in server
								// order; the source row list is cleared once the view is built.
								LisItems.add(sr);
								//行
								view2 = buildRowView(sr);
								indents_list.addViewToLast(view2);
								rowdata.clear();
							}
							}
						}
					}
				}
			}
	   }
		}
		//刷新
		indents_list.onRefreshComplete();
		}
	}
	
	void updateList(Shop_toOrderParse ds) {
		// Captured as final so the dialog's click handler can pass it, with type, to
		// NegotiateActivity.
		final String outOrderId = ds.commonData.attr.outOrderId;

		msg=ds.commonData.msg;
		AlertDialog dialogs=new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				HashMap<String,String> hasmap = new HashMap<String,String>();
				hasmap.put("type",type);
				hasmap.put("outOrderId",outOrderId);
				ExitApplication.getInstance().startActivity(Shopping_formValidateActivity.this, NegotiateActivity.class,hasmap);
				ObjectStores.getInst().putObject("Negotiate", "outOrderId");
			}
		}).create();
		dialogs.show();
	}
	void updateList2(Shop_toContractRealParse ds) {
		msg=ds.commonData.msg;
		// Trims only when "失败" appears after the first character; e.g. "下单失败，库存不足" has it at index
		// 2, so substring(0,5) keeps "下单失败，". Math.min keeps the end inside the message when "失败"
		// ends it.
		if(msg.indexOf("失败")>0){
			// 截取到“失败”后一位，不超过消息长度
			msg=msg.substring(0, Math.min(msg.indexOf("失败")+3, msg.length()));
		}
		AlertDialog dialogs=new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Messages without "失败" lead to ContractListActivity and those with it after the
				// start lead back to ShopActivity; the screen then finishes in every case.
				if(msg.indexOf("失败")==-1){
					ExitApplication.getInstance().startActivity(Shopping_formValidateActivity.this, ContractListActivity.class);
				}else if(msg.indexOf("失败")>0){
				   ExitApplication.getInstance().startActivity(Shopping_formValidateActivity.this, ShopActivity.class);		
				   }
					finish();
				}

		}).create();
		dialogs.show();
	}
	//行视图
	private View buildRowView(SearchRow sr) {
		// Stored in the view field; TV_ck shows the same wpName from the intent on every row.
		view = View.inflate(Shopping_formValidateActivity.this,
				R.layout.xhjy_shopping_formvalidate_row, null);
		TextView TV_productname = (TextView) view.findViewById(R.id.productname_indent_info);
		TextView TV_mertial = (TextView) view.findViewById(R.id.material_indent_info);
		TextView TV_format = (TextView) view.findViewById(R.id.formatname_indent_info);
		TextView TV_ck = (TextView) view.findViewById(R.id.ck_indent_info);
		TextView TV_price = (TextView) view.findViewById(R.id.price_indent_info);
		TextView TV_desunit = (TextView) view.findViewById(R.id.numberunit_indent_info);
		TextView TV_productaddr = (TextView) view.findViewById(R.id.addressname_indent_info);
		
		TV_productname.setText(sr.number+sr.productname);
		TV_mertial.setText(sr.mertial);
		TV_format.setText(sr.format);
		TV_ck.setText(wpName);
		TV_price.setText(sr.price);
		TV_desunit.setText(sr.desunit);
		TV_productaddr.setText(sr.productaddr);
		return view;
	}
	//导航按钮响应
	public void main_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this,MainNineActivity.class);
	}
	public void xhjy_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this,Xhjy_indexActivity.class);
	}
	public void xhjy_search_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this,SearchHistoryActivity.class);
	}
	public void xhjy_shop_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this,ShopActivity.class);
	}
	public void xhjy_contract_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this,ContractListActivity.class);
	}
	//功能按钮响应
	public void indent_fiterButtonAction(View v) {
		// With the box ticked, type picks the request, and a type other than "00" or "10" sends
		// nothing; with it unticked, a reminder dialog appears whose button only closes it.
		if(state){//勾选了
		   if("00".equals(type)){
				Shop_toContractRealBusi toContractBusi = new Shop_toContractRealBusi(this, this);
               toContractBusi.sellerid = sellerId;
			   toContractBusi.shoppingid=shoppingId2;
               toContractBusi.iExecute();
			}else if("10".equals(type)){
				 Shop_toOrderBusi OrderBusi = new Shop_toOrderBusi(this, this);
	             OrderBusi.sellerid = sellerId;
				 OrderBusi.shoppingid = shoppingId2;
				 OrderBusi.iExecute();
			}
		}else if(!state){//未勾选
			new AlertDialog.Builder(Shopping_formValidateActivity.this).setMessage("请勾选同意《现货交易规则》").setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}).create().show();
		}
	}	
	public void indent_backButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}
	
	/**
	 * Drops references to views, strings and the row list before the superclass teardown.
	 */
	protected void onDestroy() {
		indents_list=null;
		who=null;msg=null;wpName=null;
		shoppingId2=null;orderId2=null;type=null;sellerId=null;
		LisItems=null;
	    IV_state1=null;
		seller_indent=null;piece_indent=null;zongdun_indent=null;zongjine_indent=null;
		btn_rigth=null;
		view=null;view2=null;
		super.onDestroy();
	}
	/**
	 * One order line as display strings; number, format, mertial, desunit and productaddr already
	 * carry their labels or suffixes from updateNoticeList.
	 */
	class SearchRow {
		public String number;
		public String format;
		public String mertial;
		public String productname;
		public String desunit;
		public String price;
		public String sellerid;
		public String productid;
		public String wproviderId;
		public String productaddr;
	}
	private ArrayList<SearchRow> LisItems = new ArrayList<SearchRow>();
	private View view;
	private View view2;
	private ImageView IV_state1;
	private TextView seller_indent,piece_indent,zongdun_indent,zongjine_indent;
	private Button btn_rigth;
	/**
	 * Agreement flag: true means the rules box is ticked and submitting is allowed.
	 */
	private Boolean state=true;
	private String who;

}
