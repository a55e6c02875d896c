/*
 * Shows two cart lists and keeps each in step with a parallel item list. On a spot-channel login,
 * testBusi asks ShoppingListBusi for the spot carts, and uiCallBack hands the SearchParse to
 * updateShopList, which fills LisItems and shoppingcartlist in the same order. caituBusi loads the
 * zone cart through caituListCallBack into ctItems and caitucartlist. A delete or clear clears its
 * list and item array and then reloads it, so rows always show what the server kept. Row taps
 * index the item arrays by position minus the header.
 */
package com.valsalia.xhjy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.valsalia.common.caitubusi.ClearShoppingCartListBusi;
import com.valsalia.common.caitubusi.DelShoppingCartBusi;
import com.valsalia.common.caitubusi.ShoppingCartListBusi;
import com.valsalia.common.parse.ShoppingCartListParse;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.velnevik.common.ResultData;
import com.velnevik.ui.JQUICallBack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购物车: the buyer's carts, one per seller, warehouse and trade type. A row opens the order
 * confirmation (Shopping_formValidateActivity); its bin removes the cart's packs.
 * Below it the colour-coated zone's cart (彩涂购物车): a row opens the contract (AddCTPactActivity),
 * its bin deletes the item, 清空 empties it.
 */
public class ShopActivity extends JQActivity implements UiCallBack {

	/**
	 * Every view added here has its ShopRow at the same index in LisItems; both are emptied
	 * together before each reload.
	 */
	private CustomListView shoppingcartlist;
	private ArrayList<ShopRow> LisItems = new ArrayList<ShopRow>();
	private CustomListView caitucartlist;
	/**
	 * Holds the zone-cart maps in the order their views were added to caitucartlist, so that a tap
	 * can find its map again.
	 */
	private ArrayList<HashMap<String, String>> ctItems = new ArrayList<HashMap<String, String>>();
	/**
	 * Set on each spot-cart load in testBusi.
	 */
	private DBHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.xhjy_shoplist);
		((RadioButton) findViewById(R.id.radio_shopcar3)).setChecked(true);
		shoppingcartlist = (CustomListView) findViewById(R.id.shoppingcartlist);
		caitucartlist = (CustomListView) findViewById(R.id.caitu_shoppingcartlist);

		// Same gate as the contract list: the spot channel must be open for this login.
		if ("1".equals(ObjectStores.getInst().getObject("XH_reStr"))) {
			// The spot list listener and both loads are set up only inside this branch, so the
			// zone cart is also shown only when the spot channel is open.
			shoppingcartlist.setClickable(true);
			shoppingcartlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// The list has one header row, so position 1 is LisItems.get(0).
					if (position < 1 || position > LisItems.size()) {
						return;
					}
					// For example, with three carts, a tap on position 2 opens LisItems.get(1),
					// the second cart; the bounds check above drops header and footer taps.
					ShopRow sr = LisItems.get(position - 1);
					HashMap<String, String> hasmap = new HashMap<String, String>();
					hasmap.put("sellerName", sr.sellerName);
					hasmap.put("piece", sr.piece);
					hasmap.put("weight", sr.weight);
					hasmap.put("amount", sr.amount);
					// The cart and order ids are passed under the keys shoppingId2 and orderId2,
					// not under the names used in ShopRow.
					hasmap.put("shoppingId2", sr.shoppingId);
					hasmap.put("orderId2", sr.orderId);
					hasmap.put("wpName", sr.wpName);
					hasmap.put("type", sr.type);
					hasmap.put("sellerId", sr.sellerId);
					ExitApplication.getInstance().startActivity(ShopActivity.this,
							Shopping_formValidateActivity.class, hasmap);
				}
			});
			testBusi();
			caitucartlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					if (position < 1 || position > ctItems.size()) {
						return;
					}
					// The same one-row header offset applies here: position 1 is ctItems.get(0).
					HashMap<String, String> ct = ctItems.get(position - 1);
					HashMap<String, String> hasmap = new HashMap<String, String>();
					hasmap.put("gpls", ct.get("gpls"));
					hasmap.put("zje", ct.get("zje"));
					hasmap.put("yjdh", ct.get("yjdh"));
					ExitApplication.getInstance().startActivity(ShopActivity.this,
							AddCTPactActivity.class, hasmap);
				}
			});
			// Only a login with a zone member (czy, hy) has a zone cart.
			if (!TextUtils.isEmpty((String) ObjectStores.getInst().getObject("hy"))) {
				caituBusi();
			}
		} else if ("1".equals(ObjectStores.getInst().getObject("IEC_reStr"))) {
			// A login for which only IEC_reStr is "1" gets this notice and is sent to the main
			// screen; no list is loaded.
			new AlertDialog.Builder(this).setMessage("现货频道未开启，请联系管理员！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							ExitApplication.getInstance().startActivity(ShopActivity.this,
									MainNineActivity.class);
						}
					}).show();
		} else {
			// Reached when neither flag is "1"; the login screen is then opened with request code
			// 1.
			new AlertDialog.Builder(this).setMessage("您还没有登录,请登录！")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Login_indexActivity comes back here when index is "Shopcar".
							SharedPreferences sp = getSharedPreferences("index_mark",
									Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("index", "Shopcar");
							editor.commit();
							ExitApplication.getInstance().startActivity(ShopActivity.this,
									Login_indexActivity.class, null, 1);
						}
					}).show();
		}
	}

	/**
	 * Shows a progress dialog that uiCallBack cancels, and passes this activity as both context
	 * and UiCallBack so that the reply comes back to uiCallBack.
	 */
	public void testBusi() {
		dbHelper = DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("现货交易", "购物车", "购物车");
		CustomMessageShow.getInst().showProgressDialog(this);
		ShoppingListBusi listBusi = new ShoppingListBusi(this, this);
		listBusi.iExecute();
	}

	/**
	 * Shows no progress dialog, and its reply goes to caituListCallBack; czy and hy are read fresh
	 * from ObjectStores on each call.
	 */
	public void caituBusi() {
		ShoppingCartListBusi listBusi = new ShoppingCartListBusi(this);
		listBusi.czy = (String) ObjectStores.getInst().getObject("czy");
		listBusi.hy = (String) ObjectStores.getInst().getObject("hy");
		listBusi.setHttpCallBack(caituListCallBack);
		listBusi.iExecute();
	}

	private JQUICallBack caituListCallBack = new JQUICallBack() {
		@Override
		public void callBack(ResultData result) {
			// ShoppingCartListParse keeps its result in static commonData, which is read right
			// after parse.
			ShoppingCartListParse.parse(result.getStringData());
			// With no arrayList the toast is shown and onRefreshComplete is not called for this
			// load.
			if (ShoppingCartListParse.commonData.arrayList == null) {
				CustomMessageShow.getInst().showLongToast(ShopActivity.this, "服务器无数据返回！");
				return;
			}
			// Rows are appended and not replaced, so a caller that reloads must first clear
			// ctItems and caitucartlist, as caituChangeCallBack does.
			for (HashMap<String, String> ct : ShoppingCartListParse.commonData.arrayList) {
				ctItems.add(ct);
				caitucartlist.addViewToLast(buildCaiTuRowView(ct));
			}
			caitucartlist.onRefreshComplete();
		}
	};

	/** Delete and clear answer with a msg; the zone cart is then read again. */
	private JQUICallBack caituChangeCallBack = new JQUICallBack() {
		@Override
		public void callBack(ResultData result) {
			// Cancels the dialog opened by the delete or clear confirmation.
			CustomMessageShow.getInst().cancleProgressDialog();
			ShoppingCartListParse.parse(result.getStringData());
			// The server's msg is shown whether the change worked or not, and the zone cart is
			// reloaded in either case.
			CustomMessageShow.getInst().showLongToast(ShopActivity.this,
					ShoppingCartListParse.commonData.msg);
			caitucartlist.removeAllView();
			ctItems.clear();
			caituBusi();
		}
	};

	@Override
	public void uiCallBack(BaseBusi obj) {
		// The two checks are separate, and each one handles only its own request type.
		if (obj instanceof ShoppingListBusi) {
			CustomMessageShow.getInst().cancleProgressDialog();
			// ShoppingListBusi is built with SearchParse.class, so its result is a SearchParse.
			updateShopList((SearchParse) obj.getBaseStruct());
		}
		if (obj instanceof RemoveShoppingBusi) {
			CustomMessageShow.getInst().cancleProgressDialog();
			SearchParse ds = (SearchParse) obj.getBaseStruct();
			// commonData is null when the reply could not be read.
			if (ds.commonData == null) {
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			} else {
				CustomMessageShow.getInst().showLongToast(this, ds.commonData.msg);
			}
			// The list is read again, so it shows what the server kept.
			shoppingcartlist.removeAllView();
			LisItems.clear();
			// testBusi shows the progress dialog again and records the visit again for the reload.
			testBusi();
		}
	}

	void updateShopList(SearchParse searchParse) {
		// A reply that has no r0 block is treated like no data at all.
		if (searchParse.commonData == null || searchParse.commonData.blocks.r0 == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
			return;
		}
		ArrayList<ArrayList<String>> rows = searchParse.commonData.blocks.r0.mar.rows.rows;
		// An empty cart only shows a notice; the loop below then adds nothing, and
		// onRefreshComplete still runs.
		if (rows.size() == 0) {
			new AlertDialog.Builder(this).setMessage("您的购物车是空的！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		}
		for (int i = 0; i < rows.size(); i++) {
			ArrayList<String> rowdata = rows.get(i);
			// Columns: 0 shoppingId, 1 sellerid, 2 seller, 3 warehouse, 4 pieces, 5 weight,
			// 6 amount, 7 type, 8 pack ids, 9 orderId.
			if (rowdata == null || rowdata.size() < 10) {
				// A short row is left out of both LisItems and the view list, so the two stay
				// aligned.
				continue;
			}
			ShopRow sr = new ShopRow();
			sr.shoppingId = rowdata.get(0);
			sr.sellerId = rowdata.get(1);
			sr.sellerName = rowdata.get(2);
			sr.wpName = rowdata.get(3);
			sr.piece = rowdata.get(4);
			sr.weight = rowdata.get(5);
			sr.amount = rowdata.get(6);
			sr.type = rowdata.get(7);
			sr.packIds = rowdata.get(8);
			sr.orderId = rowdata.get(9);
			LisItems.add(sr);
			// The view is added right after its ShopRow, which keeps tap positions matched to
			// LisItems.
			shoppingcartlist.addViewToLast(buildRowView(sr));
		}
		shoppingcartlist.onRefreshComplete();
	}

	/**
	 * Type "10" is labelled 议价; any other value, such as "00", is labelled 一口价.
	 */
	private View buildRowView(final ShopRow sr) {
		View view = View.inflate(this, R.layout.xhjy_shoplist_row, null);
		((TextView) view.findViewById(R.id.TV_sellername_shop)).setText(sr.sellerName);
		((TextView) view.findViewById(R.id.TV_storage_shop)).setText("仓库:" + sr.wpName);
		((TextView) view.findViewById(R.id.TV_piece_shop)).setText(sr.piece);
		((TextView) view.findViewById(R.id.TV_jian_shop)).setText("件/");
		((TextView) view.findViewById(R.id.TV_tonne_shop)).setText(sr.weight + "吨");
		((TextView) view.findViewById(R.id.TV_format1_shop))
				.setText("10".equals(sr.type) ? "议价" : "一口价");
		((TextView) view.findViewById(R.id.TV_price_shop)).setText(sr.amount + "元");
		ImageView remove = (ImageView) view.findViewById(R.id.IV_materia_shopcar);
		remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(ShopActivity.this)
						.setMessage("是否从购物车删除" + sr.sellerName + "的资源？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								CustomMessageShow.getInst().showProgressDialog(ShopActivity.this);
								RemoveShoppingBusi removeBusi = new RemoveShoppingBusi(
										ShopActivity.this, ShopActivity.this);
								// The pack ids are passed on unchanged as the "|"-joined string
								// from column 8, so every pack of this cart is removed together.
								removeBusi.packid = sr.packIds;
								removeBusi.sellerid = sr.sellerId;
								removeBusi.shopid = sr.shoppingId;
								removeBusi.iExecute();
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		return view;
	}

	private View buildCaiTuRowView(final HashMap<String, String> ct) {
		// The spot row layout is reused; the warehouse and price-type fields are not set, so they
		// keep whatever the layout holds.
		View view = View.inflate(this, R.layout.xhjy_shoplist_row, null);
		((TextView) view.findViewById(R.id.TV_sellername_shop)).setText(ct.get("mj"));
		((TextView) view.findViewById(R.id.TV_piece_shop)).setText(ct.get("zsl"));
		((TextView) view.findViewById(R.id.TV_jian_shop)).setText("件/");
		((TextView) view.findViewById(R.id.TV_tonne_shop)).setText(ct.get("zzl") + "吨");
		((TextView) view.findViewById(R.id.TV_price_shop)).setText(ct.get("zje") + "元");
		view.findViewById(R.id.IV_materia_shopcar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(ShopActivity.this)
						.setMessage("是否从购物车删除" + ct.get("mj") + "的资源？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								CustomMessageShow.getInst().showProgressDialog(ShopActivity.this);
								// The item is identified by its gpls, htfphm and yjdh plus the
								// login's czy and hy; the reply goes to caituChangeCallBack, which
								// reloads the list.
								DelShoppingCartBusi delBusi = new DelShoppingCartBusi(ShopActivity.this);
								delBusi.czy = (String) ObjectStores.getInst().getObject("czy");
								delBusi.hy = (String) ObjectStores.getInst().getObject("hy");
								delBusi.gpls = ct.get("gpls");
								delBusi.htfphm = ct.get("htfphm");
								delBusi.yjdh = ct.get("yjdh");
								delBusi.setHttpCallBack(caituChangeCallBack);
								delBusi.iExecute();
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		return view;
	}

	public void caitu_clearButtonAction(View v) {
		new AlertDialog.Builder(this).setMessage("是否清空彩涂购物车？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CustomMessageShow.getInst().showProgressDialog(ShopActivity.this);
						// Sends only czy and hy, so the whole zone cart of this member is emptied;
						// the reply then reloads the list through caituChangeCallBack.
						ClearShoppingCartListBusi clearBusi = new ClearShoppingCartListBusi(ShopActivity.this);
						clearBusi.czy = (String) ObjectStores.getInst().getObject("czy");
						clearBusi.hy = (String) ObjectStores.getInst().getObject("hy");
						clearBusi.setHttpCallBack(caituChangeCallBack);
						clearBusi.iExecute();
					}
				}).setNegativeButton("取消", null).show();
	}

	public void main_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
	}

	public void xhjy_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, Xhjy_indexActivity.class);
	}

	public void xhjy_search_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, SearchHistoryActivity.class);
	}

	public void xhjy_shop_buttonaction(View v) {
		// Opens this same screen again from its own tab, which loads both carts afresh.
		ExitApplication.getInstance().startActivity(this, ShopActivity.class);
	}

	public void xhjy_contract_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, ContractListActivity.class);
	}

	public void shop_backButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}

	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}

	/** One cart as the list shows it. */
	class ShopRow {
		/**
		 * The fields are filled from columns 0 to 9 of an r0 row, in the order listed at
		 * updateShopList.
		 */
		public String shoppingId;
		public String sellerId;
		public String sellerName;
		public String wpName;
		public String piece;
		public String weight;
		public String amount;
		public String type;
		public String packIds;
		public String orderId;
	}
}
