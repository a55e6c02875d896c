/*
 * Robolectric tests that walk a buyer through spot trading: the cart list, the order confirmation
 * built from a cart, bargaining on an order, and the contract list, filter and detail screens.
 * Each test starts a screen with intent extras, acts on its views, then checks both the texts
 * shown and the records behind them, read through record from the xhCarts, xhOrders, xhContracts
 * and xhResources tables. The helper confirm supplies the confirmation screen's extras and bid
 * does the type-send-answer steps for one bid, so several tests share the same steps. The helpers
 * cart and order turn lookup errors into test failures so they can be called anywhere.
 */
package com.valsalia.xhjy;

import static com.valsalia.xhjy.Xh.cell;
import static com.valsalia.xhjy.Xh.click;
import static com.valsalia.xhjy.Xh.dialog;
import static com.valsalia.xhjy.Xh.message;
import static com.valsalia.xhjy.Xh.next;
import static com.valsalia.xhjy.Xh.nextIntent;
import static com.valsalia.xhjy.Xh.ok;
import static com.valsalia.TestSupport.record;
import static com.valsalia.xhjy.Xh.row;
import static com.valsalia.xhjy.Xh.rows;
import static com.valsalia.xhjy.Xh.start;
import static com.valsalia.xhjy.Xh.tap;
import static com.valsalia.xhjy.Xh.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.andframework.ui.CustomListView;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.dl.Login_indexActivity;

/** Spot trading: cart, order, bargaining, contracts. */
@RunWith(RobolectricTestRunner.class)
public class SpotOrderTest {

	@Before
	public void setUp() {
		Xh.loginDemo();
	}

	/** The buyer's carts; the bin removes one; a cart opens its order confirmation. */
	@Test
	public void cartListsRemovesAndSettles() {
		ShopActivity shop = start(ShopActivity.class);
		CustomListView lv = rows(shop, R.id.shoppingcartlist, 2);
		// The amount 172815.00 is 42.150 t at 4100 yuan per tonne, and the same weight and amount
		// are what confirm passes for cart C0001.
		assertEquals("南方公司", cell(lv, 0, R.id.TV_sellername_shop));
		assertEquals("42.150吨", cell(lv, 0, R.id.TV_tonne_shop));
		assertEquals("172815.00元", cell(lv, 0, R.id.TV_price_shop));
		assertEquals("议价", cell(lv, 1, R.id.TV_format1_shop));

		// Tap positions run one ahead of cell indexes in these lists: position 1 opens the cart
		// whose cells sit at index 0, which is C0001 of seller S01, not the bargaining cart at
		// index 1.
		tap(lv, 1);
		Intent settle = nextIntent(shop, Shopping_formValidateActivity.class);
		assertEquals("C0001", settle.getStringExtra("shoppingId2"));
		assertEquals("00", settle.getStringExtra("type"));
		assertEquals("S01", settle.getStringExtra("sellerId"));

		// The bin of the second row, cart C0002, asks first; only after the dialog is confirmed do
		// the record and the row go, which is checked through waitFor rather than asserted at
		// once.
		row(lv, 1).findViewById(R.id.IV_materia_shopcar).performClick();
		ok(dialog());
		TestSupport.waitFor(() -> cart("C0002") == null && lv.getListNum() == 1);
	}

	/** A fixed-price cart: its lines, then the contract; the contract list opens. */
	@Test
	public void fixedPriceCartBecomesAContract() throws Exception {
		// Type 00 marks the fixed-price cart; its confirm button creates contract XHHT0013
		// directly, with no bargaining step in between.
		Shopping_formValidateActivity confirm = confirm("C0001", "00", "172815.00");
		CustomListView lv = rows(confirm, R.id.indents_list, 1);
		assertEquals("1.热轧卷", cell(lv, 0, R.id.productname_indent_info));
		assertEquals("2件/42.150吨", cell(lv, 0, R.id.numberunit_indent_info));
		confirm.findViewById(R.id.btn_fiter_indent).performClick();
		assertEquals("合同生成成功，合同号：XHHT0013", message(dialog()));
		ok(dialog());
		nextIntent(confirm, ContractListActivity.class);
		// After the OK the cart record is gone and the new contract is stored under order XO0013
		// with contact CT10001.
		assertNull(cart("C0001"));
		assertEquals("CT10001", record("xhContracts", "orderid", "XO0013").getString("contactid"));
	}

	/** A bargaining cart: the order is bargained, the seller accepts, the buyer confirms. */
	@Test
	public void bargainingCartIsBidAcceptedAndConfirmed() throws Exception {
		// Type 10 marks the bargaining cart C0002; confirming it creates order XD0003 instead of a
		// contract and hands that id to the bargaining screen as outOrderId.
		Shopping_formValidateActivity confirm = confirm("C0002", "10", "64480.00");
		rows(confirm, R.id.indents_list, 1);
		confirm.findViewById(R.id.btn_fiter_indent).performClick();
		assertEquals("订单XD0003已生成，请议价", message(dialog()));
		ok(dialog());
		NegotiateActivity nego = next(confirm, NegotiateActivity.class);
		assertEquals("XD0003", nego.getIntent().getStringExtra("outOrderId"));

		// A 30 yuan/t discount is within what the seller grants, so the history row shows 接受 and
		// the label shows 订单议, where a refused bid leaves 还剩 as in the next test.
		CustomListView lv = bid(nego, "30");
		assertEquals("接受", cell(lv, 0, R.id.negotiate_row_msg));
		assertEquals("请优惠30元/吨", cell(lv, 0, R.id.negotiate_row_price));
		assertEquals("订单议", text(nego, R.id.TV_negotiate_shengyu));

		// The same button now confirms the accepted price; the order status reaching 40 is awaited
		// before the contract list is expected.
		nego.findViewById(R.id.btn_ok_negotiate_).performClick();
		TestSupport.waitFor(() -> "40".equals(order("XD0003").optString("status")));
		nextIntent(nego, ContractListActivity.class);
		// The contract line stores 5170 as its price, the price agreed in the bargaining.
		assertEquals("5170", record("xhContracts", "orderid", "XO0013").getJSONArray("lines").getJSONObject(0)
				.getString("price"));
	}

	/** A discount above what the seller grants is refused and the bid stays open; after five bids the app sends no more, also when opened again. */
	@Test
	public void tooLargeDiscountIsRefusedAndFiveBidsAreAll() throws Exception {
		NegotiateActivity nego = start(NegotiateActivity.class, "outOrderId", "XD0002", "type", "10");
		// A 200 yuan/t discount is above what the seller grants: the row shows 拒绝, the label reads
		// 还剩 and the order stays at status 32, so bidding remains open.
		CustomListView lv = bid(nego, "200");
		assertEquals("拒绝", cell(lv, 0, R.id.negotiate_row_msg));
		assertEquals("还剩", text(nego, R.id.TV_negotiate_shengyu));
		assertEquals("32", order("XD0002").optString("status"));
		// Four more discounts make five bids in all; each still goes through bid, whose dialog
		// must quote the discount typed.
		for (String discount : new String[] { "190", "180", "170", "160" }) {
			bid(nego, discount);
		}
		((EditText) nego.findViewById(R.id.ET_price_negotiate)).setText("150");
		nego.findViewById(R.id.btn_ok_negotiate_).performClick();
		assertEquals("您已经议价5次了", message(dialog()));
		dialog().dismiss();
		// the screen opened again a moment later counts the bids already made
		Thread.sleep(1000);
		NegotiateActivity again = start(NegotiateActivity.class, "outOrderId", "XD0002", "type", "10");
		rows(again, R.id.negotiatelist, 1);
		((EditText) again.findViewById(R.id.ET_price_negotiate)).setText("150");
		again.findViewById(R.id.btn_ok_negotiate_).performClick();
		assertEquals("您已经议价5次了", message(dialog()));
		// Both refused sixth attempts are checked against a stored count of 10 rounds for the five
		// bids made.
		assertEquals(10, order("XD0002").getJSONArray("rounds").length());
	}

	/** While the seller has not answered, no new bid is sent. */
	@Test
	public void noBidWhileWaitingForTheSeller() throws Exception {
		// Logged in as CT30003, order XD0001 holds one round still marked as waiting, so a new
		// discount is refused and the round count stays at 1.
		Xh.login("CT30003", "BY30003");
		NegotiateActivity nego = start(NegotiateActivity.class, "outOrderId", "XD0001", "type", "10");
		CustomListView lv = rows(nego, R.id.negotiatelist, 1);
		assertEquals("，等待回复", cell(lv, 0, R.id.negotiate_row_stats));
		((EditText) nego.findViewById(R.id.ET_price_negotiate)).setText("100");
		nego.findViewById(R.id.btn_ok_negotiate_).performClick();
		assertEquals("请耐心等待买家回复！", message(dialog()));
		assertEquals(1, order("XD0001").getJSONArray("rounds").length());
	}

	/** Account 140466 has no bidding; its bid is not sent. */
	@Test
	public void account140466CannotBid() throws Exception {
		// For account 140466 the app refuses the bid with its own message and order XD0002 keeps 0
		// rounds.
		Xh.login("140466", "BY10001");
		NegotiateActivity nego = start(NegotiateActivity.class, "outOrderId", "XD0002", "type", "10");
		TestSupport.waitFor(() -> true);
		((EditText) nego.findViewById(R.id.ET_price_negotiate)).setText("100");
		nego.findViewById(R.id.btn_ok_negotiate_).performClick();
		assertEquals("您的账号没有出价功能！", message(dialog()));
		assertEquals(0, order("XD0002").getJSONArray("rounds").length());
	}

	/** A cart whose pack was sold meanwhile gives no contract and goes back to the cart. */
	@Test
	public void soldPackFailsTheContract() throws Exception {
		// Marking the first pack of resource P1001 as sold before confirming makes the contract
		// step fail with that pack's number, B100101; no XO0013 contract is stored and the screen
		// returns to the cart.
		record("xhResources", "productid", "P1001").getJSONArray("packs").getJSONObject(0).put("sold", true);
		Shopping_formValidateActivity confirm = confirm("C0001", "00", "172815.00");
		rows(confirm, R.id.indents_list, 1);
		confirm.findViewById(R.id.btn_fiter_indent).performClick();
		assertEquals("捆包B100101已售出，生成合同失败", message(dialog()));
		ok(dialog());
		nextIntent(confirm, ShopActivity.class);
		assertNull(record("xhContracts", "orderid", "XO0013"));
	}

	/** Without a login the cart sends to the login and marks where to return. */
	@Test
	public void cartNeedsALogin() {
		Xh.logout();
		ShopActivity shop = start(ShopActivity.class);
		assertEquals("您还没有登录,请登录！", message(dialog()));
		ok(dialog());
		nextIntent(shop, Login_indexActivity.class);
		// The return mark Shopcar sits under index in the index_mark preferences; the empty
		// default makes a missing mark fail the assert.
		assertEquals("Shopcar", shop.getSharedPreferences("index_mark", Context.MODE_PRIVATE).getString("index", ""));
	}

	/** The buyer's contracts, newest first, ten a page; the footer brings the rest. */
	@Test
	public void contractListPages() {
		// Ten contracts fill the first page, newest first, so XHHT0012 heads it; position 11, one
		// past the last row, is the footer, and its tap adds the remaining two, the last numbered
		// 12.
		ContractListActivity list = start(ContractListActivity.class);
		CustomListView lv = rows(list, R.id.contractslist, 10);
		assertEquals(10, lv.getListNum());
		assertEquals("XHHT0012", cell(lv, 0, R.id.TV_contractid_clist));
		assertEquals("有效日期:2026-12-21", cell(lv, 0, R.id.TV_format_clist).trim());
		assertEquals("下10条...", text(list, R.id.xhjy_list_bottom_text));
		tap(lv, 11);
		TestSupport.waitFor(() -> lv.getListNum() == 12);
		assertEquals("12.合同号:", cell(lv, 11, R.id.TV_number_clist));
	}

	/** The filter screen narrows the list to one contract number. */
	@Test
	public void contractFilterFindsOneContract() {
		Contract_siltActivity filter = start(Contract_siltActivity.class);
		((EditText) filter.findViewById(R.id.contarct_sift_contractnum)).setText("XHHT0003");
		((EditText) filter.findViewById(R.id.begintime_contract_sift)).setText("2026-01-01");
		((EditText) filter.findViewById(R.id.endtime_contract_sift)).setText("2026-12-31");
		// Number, begin date and end date are typed before 查询, and the list then holds only
		// XHHT0003, whose state is 撤销.
		click(filter, "查询");
		ContractListActivity list = next(filter, ContractListActivity.class);
		CustomListView lv = rows(list, R.id.contractslist, 1);
		assertEquals(1, lv.getListNum());
		assertEquals("合同状态:撤销", cell(lv, 0, R.id.TV_desunit_clist));
	}

	/** A buyer with no contracts is told so. */
	@Test
	public void noContracts() {
		// CT30003 has no contracts, so opening the list shows the no-data dialog.
		Xh.login("CT30003", "BY30003");
		start(ContractListActivity.class);
		assertEquals("对不起，没有数据!", message(dialog()));
	}

	/** A contract's lines, and the packs of a line. */
	@Test
	public void contractLinesAndPacks() {
		ContractListActivity list = start(ContractListActivity.class);
		tap(rows(list, R.id.contractslist, 10), 1);
		ContractActivity contract = next(list, ContractActivity.class);
		assertEquals("卖家:北方公司", text(contract, R.id.seller_contract));
		// The total 190390.00 is 48.200 t at 3950 yuan per tonne for the contract's single line.
		assertEquals("190390.00元", text(contract, R.id.zongjine_contract));
		CustomListView lines = rows(contract, R.id.contract_resource_list, 1);
		assertEquals("1.热轧卷 SS400 4*1500*C", cell(lines, 0, R.id.productname));
		assertEquals("2件/48.200吨", cell(lines, 0, R.id.numberunit));

		// Position 1 opens the packs of that single line: material SS400, two packs, the first of
		// 24.300 t at Z-12-01.
		tap(lines, 1);
		Contract_bind_infoActivity packs = next(contract, Contract_bind_infoActivity.class);
		assertEquals("材质:SS400", text(packs, R.id.material_contract_bind));
		CustomListView pl = rows(packs, R.id.contract_bind_list, 2);
		assertEquals("重量:  24.300吨", cell(pl, 0, R.id.weight_contract_bind_row));
		assertEquals("库位:  Z-12-01", cell(pl, 0, R.id.khw_contract_bind_row));
	}

	/**
	 * Starts the order confirmation for seller S01 with fixed seller, warehouse and quantity
	 * extras (2 pieces, 42.150 t); only the cart id, type and amount vary, and orderId2 is empty.
	 */
	private static Shopping_formValidateActivity confirm(String cart, String type, String amount) {
		return start(Shopping_formValidateActivity.class, "sellerName", "南方公司", "piece", "2", "weight", "42.150",
				"amount", amount, "shoppingId2", cart, "orderId2", "", "wpName", "广州黄埔仓", "type", type,
				"sellerId", "S01");
	}

	/** Types the discount, confirms the bid and waits for the history to show the seller's answer. */
	private static CustomListView bid(NegotiateActivity nego, String discount) {
		((EditText) nego.findViewById(R.id.ET_price_negotiate)).setText(discount);
		nego.findViewById(R.id.btn_ok_negotiate_).performClick();
		// The confirmation dialog must quote the typed discount; the OK sends it, and the returned
		// list is the bargaining history read by the callers' assertions.
		assertTrue(message(dialog()).contains(discount));
		ok(dialog());
		return rows(nego, R.id.negotiatelist, 1);
	}

	/**
	 * Looks up a cart by shoppingId, with null expected once the cart is gone; catching Exception
	 * lets the waitFor lambda and tests without a throws clause call it, and turns any lookup
	 * error into a test failure.
	 */
	private static JSONObject cart(String id) {
		try {
			return record("xhCarts", "shoppingId", id);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Looks up an order by orderid in the same way; callers read its status and its rounds array.
	 */
	private static JSONObject order(String id) {
		try {
			return record("xhOrders", "orderid", id);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
