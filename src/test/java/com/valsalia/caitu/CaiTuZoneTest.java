/*
 * End-to-end Robolectric tests of the colour-coated zone screens, run against the server that
 * TestSupport starts. setUp restores the zone tables from the data file and logs in through
 * ObjectStores keys. Each test builds screens by hand from the intents that earlier screens
 * recorded. The helpers at the bottom chain screens the way the app does, send zone requests
 * directly with a callback that parses the reply, and read or click views by their shown text.
 * Many steps wait with TestSupport.waitFor because requests answer on a worker thread and their
 * results reach the views through the main looper.
 */
package com.valsalia.caitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.andframework.ui.CustomListView;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.common.caitubusi.ShoppingCartListBusi;
import com.valsalia.common.parse.ShoppingCartListParse;
import com.valsalia.main.ExitApplication;
import com.valsalia.standin.StandInServer;
import com.valsalia.xhjy.AddCTPactActivity;
import com.valsalia.xhjy.CaiTuSearchHistoryActivity;
import com.valsalia.xhjy.CaiTuShaiXuanActivity;
import com.valsalia.xhjy.CaiTuXiangQingActivity;
import com.valsalia.xhjy.CaiTuZhuanQuActivity;
import com.valsalia.xhjy.FaPiaoInfoActivity;
import com.valsalia.xhjy.ShaiXuanTwoActivity;
import com.valsalia.xhjy.ShopActivity;
import com.valsalia.xhjy.Xhjy_indexActivity;
import com.valsalia.xhjy.ZhiFuAndQianYueActivity;
import com.velnevik.common.JQFrameworkConfig;

/** The colour-coated zone: one test per job, then the rules and error paths. */
@RunWith(RobolectricTestRunner.class)
public class CaiTuZoneTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		JQFrameworkConfig.getInst().init(RuntimeEnvironment.getApplication());
		// the zone's records as the data file has them (earlier tests changed them)
		JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(StandInServer.DATA_FILE)),
				StandardCharsets.UTF_8));
		// Only these five tables are reset, so any other table keeps whatever earlier tests left
		// in it.
		for (String key : new String[] { "ctResources", "ctMembers", "ctCarts", "ctPacts", "xhCarts" }) {
			StandInServer.data().put(key, file.get(key));
		}
		ExitApplication.getInstance().exit();
		// logged in as the login screen leaves it
		ObjectStores.getInst().putObject("reStr", "1");
		ObjectStores.getInst().putObject("XH_reStr", "1");
		ObjectStores.getInst().putObject("czy", "DEMO01");
		ObjectStores.getInst().putObject("hy", "HY10001");
	}

	// ---- zone list, paged and sorted ----

	@Test
	public void zoneListShowsTenRowsThenTheNextPage() {
		// the contract list leaves its paging offset in the shared key
		ObjectStores.getInst().putObject("offset", "10");
		Xhjy_indexActivity home = Robolectric.buildActivity(Xhjy_indexActivity.class).setup().get();
		click(home, "彩涂专区");
		CaiTuZhuanQuActivity list = openList(shadowOf(home).getNextStartedActivity());
		CustomListView rows = (CustomListView) list.findViewById(R.id.caitu_rowslist);
		// The first page holds 10 rows, and the zone data has 13 in all, as the waits below show.
		assertEquals(10, rows.getListNum());
		assertEquals("5800.00", cell(rows, 0, R.id.caitu_dj3_text));
		// Positions count a header at 0, so with 10 rows at positions 1 to 10 the footer is at 11,
		// and with 13 rows it is at 14.
		rows.performItemClick(null, 11, 0); // the footer: next 10
		TestSupport.waitFor(() -> rows.getListNum() == 13);
		rows.performItemClick(null, 14, 0); // last page: the footer does nothing
		// There are no more rows, so the count stays at 13 with no wait needed.
		assertEquals(13, rows.getListNum());
	}

	@Test
	public void thicknessSortStartsAgainFromTheFirstPage() {
		CaiTuZhuanQuActivity list = openList(extras("sellername", "彩涂专区"));
		CustomListView rows = (CustomListView) list.findViewById(R.id.caitu_rowslist);
		rows.performItemClick(null, 11, 0);
		TestSupport.waitFor(() -> rows.getListNum() == 13);
		// Changing the sort reloads from page one, so the count drops from 13 back to 10.
		click(list, "厚度降序");
		TestSupport.waitFor(() -> rows.getListNum() == 10);
		// In descending thickness the first page runs from 0.6 down to 0.45, and the three rows on
		// the next page are all 0.4.
		assertTrue(cell(rows, 0, R.id.caitu_gg_text).startsWith("0.6*"));
		assertTrue(cell(rows, 9, R.id.caitu_gg_text).startsWith("0.45*"));
		// the next page keeps the chosen order
		rows.performItemClick(null, 11, 0);
		TestSupport.waitFor(() -> rows.getListNum() == 13);
		for (int i = 10; i < 13; i++) {
			assertTrue(cell(rows, i, R.id.caitu_gg_text).startsWith("0.4*"));
		}
	}

	// ---- filter with its pickers, kept in the history ----

	@Test
	public void filterPicksSpecAndSearchesTheZone() {
		CaiTuShaiXuanActivity filter = Robolectric.buildActivity(CaiTuShaiXuanActivity.class).setup().get();
		((EditText) filter.findViewById(R.id.caitu_paihao_edit)).setText("tdc51d");
		pick(filter, R.id.caitu_guige_value, "0.5*1000*C");
		assertEquals("0.5*1000*C", text(filter, R.id.caitu_guige_value));
		click(filter, "完成");
		Intent toList = shadowOf(filter).getNextStartedActivity();
		CaiTuZhuanQuActivity list = openList(toList);
		CustomListView rows = (CustomListView) list.findViewById(R.id.caitu_rowslist);
		// Exactly two zone rows match both the grade and the spec.
		assertEquals(2, rows.getListNum());
		for (int i = 0; i < 2; i++) {
			assertEquals("0.5*1000*C", cell(rows, i, R.id.caitu_gg_text));
			// The grade was typed in lower case, and the rows are checked for the upper-case
			// TDC51D prefix.
			assertTrue(cell(rows, i, R.id.caitu_paihao_text).startsWith("TDC51D"));
		}
	}

	@Test
	public void filterWithNoHitSaysSoAndLeaves() {
		CaiTuShaiXuanActivity filter = Robolectric.buildActivity(CaiTuShaiXuanActivity.class).setup().get();
		((EditText) filter.findViewById(R.id.caitu_color_value)).setText("金色");
		// No record has the colour typed above, so the list finds nothing.
		click(filter, "完成");
		// The list screen is built but not kept, because only its dialog is checked.
		Robolectric.buildActivity(CaiTuZhuanQuActivity.class, shadowOf(filter).getNextStartedActivity()).setup();
		TestSupport.waitFor(() -> dialogText() != null);
		assertTrue(dialogText().startsWith("对不起，暂时没有搜索到您要的资源"));
	}

	// ---- search history ----

	@Test
	public void historyRowRepeatsItsSearch() {
		// Two searches, each with one field filled, make two history rows, and the later search is
		// at position 1.
		search("TS250GD", "");
		search("", "海蓝");
		CaiTuSearchHistoryActivity history = Robolectric.buildActivity(CaiTuSearchHistoryActivity.class).setup().get();
		ListView lv = (ListView) history.findViewById(R.id.caitu_search_history_list);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("海蓝", rowText(lv, 1));
		// Tapping the row runs its search again, and the next intent carries the stored colour.
		lv.performItemClick(null, 1, 1);
		Intent toList = shadowOf(history).getNextStartedActivity();
		assertEquals("海蓝", toList.getStringExtra("color"));
		CustomListView rows = (CustomListView) openList(toList).findViewById(R.id.caitu_rowslist);
		for (int i = 0; i < rows.getListNum(); i++) {
			assertEquals("海蓝", cell(rows, i, R.id.caitu_color_text));
		}
	}

	@Test
	public void starredHistoryRowMovesToTheTopAndStaysThere() {
		search("TS250GD", "");
		search("", "海蓝");
		CaiTuSearchHistoryActivity history = Robolectric.buildActivity(CaiTuSearchHistoryActivity.class).setup().get();
		ListView lv = (ListView) history.findViewById(R.id.caitu_search_history_list);
		View row = lv.getAdapter().getView(1, null, lv);
		((CheckBox) row.findViewById(R.id.IB_shoucang_xhjy_hislist1)).setChecked(true);
		// Checking the box on a row view taken from the adapter is enough, because a history
		// screen built afterwards shows that row first and still checked.
		CaiTuSearchHistoryActivity again = Robolectric.buildActivity(CaiTuSearchHistoryActivity.class).setup().get();
		ListView lv2 = (ListView) again.findViewById(R.id.caitu_search_history_list);
		assertEquals("海蓝", rowText(lv2, 0));
		assertTrue(((CheckBox) lv2.getAdapter().getView(0, null, lv2).findViewById(R.id.IB_shoucang_xhjy_hislist1)).isChecked());
		assertEquals("TS250GD", rowText(lv2, 1));
	}

	// ---- resource detail, add to the zone cart ----

	@Test
	public void detailShowsTheResourceAndAddsItToTheCart() throws Exception {
		CaiTuXiangQingActivity detail = openFirstDetail();
		// The first list row opens GP240001, which is the gpls the cart record is checked for
		// below.
		assertEquals("牌    号:TDC51D+Z", text(detail, R.id.paiHaoText));
		assertEquals("入库日期:2024-01-01", text(detail, R.id.intokuText));
		click(detail, "加入购物车");
		// The confirmation appears only after the server replies, so the test waits for it.
		TestSupport.waitFor(() -> dialogText() != null);
		assertEquals("已经成功加入购物车!\n是否继续购物", dialogText());
		// setUp reset ctCarts, so exactly one record means this add wrote it.
		JSONArray carts = StandInServer.data().getJSONArray("ctCarts");
		assertEquals(1, carts.length());
		assertEquals("GP240001", carts.getJSONObject(0).getString("gpls"));
	}

	@Test
	public void addingToTheCartWhenLoggedOutAsksForLogin() throws Exception {
		CaiTuXiangQingActivity detail = openFirstDetail();
		// The user is logged out after the detail has loaded; the dialog is asserted at once with
		// no wait, and ctCarts stays empty.
		ObjectStores.getInst().putObject("reStr", "0");
		click(detail, "加入购物车");
		assertEquals("您还没有登录,请登录！", dialogText());
		assertEquals(0, StandInServer.data().getJSONArray("ctCarts").length());
	}

	@Test
	public void unknownResourceShowsNoDataAndLeaves() {
		HashMap<String, String> row = new HashMap<String, String>();
		// The zone data has no record with this htfphm, so the detail request returns nothing.
		row.put("htfphm", "CT999999");
		// the screen goes back to the first screen of the app's stack
		ExitApplication.getInstance().addActivity(Robolectric.buildActivity(Activity.class).setup().get());
		CaiTuXiangQingActivity detail = Robolectric.buildActivity(CaiTuXiangQingActivity.class, extras(row)).setup().get();
		TestSupport.waitFor(() -> "服务器无数据返回！".equals(ShadowToast.getTextOfLatestToast()));
		// The screen finishes itself after showing the toast.
		assertTrue(detail.isFinishing());
	}

	// ---- zone cart (view, delete, clear) in the cart tab; a row starts the contract submission ----

	@Test
	public void cartTabListsDeletesStartsTheContractAndClears() throws Exception {
		// The three coils go in through the add request itself rather than through the detail
		// screen.
		putInCart("GP240001", "GP240002", "GP240003");
		// the spot cart above it as the login leaves it (not empty, so no dialog)
		ObjectStores.getInst().putObject("buyerid", "BY10001");
		ObjectStores.getInst().putObject("contactid", "CT10001");
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		CustomListView spot = (CustomListView) shop.findViewById(R.id.shoppingcartlist);
		CustomListView rows = (CustomListView) shop.findViewById(R.id.caitu_shoppingcartlist);
		// The two lists load separately, so the wait covers both the spot cart and the three zone
		// rows.
		TestSupport.waitFor(() -> spot.getListNum() > 0 && rows.getListNum() == 3);
		assertEquals("示例彩涂销售有限公司", cell(rows, 1, R.id.TV_sellername_shop));
		assertEquals("6.390吨", cell(rows, 1, R.id.TV_tonne_shop));
		assertEquals("37828.80元", cell(rows, 1, R.id.TV_price_shop));

		((View) rows.getAdapter().getItem(2)).findViewById(R.id.IV_materia_shopcar).performClick();
		// The line above tapped the delete icon on getItem(2), which is the second data row
		// because item 0 is a header; this click confirms the delete.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits for both the shorter list and the success toast, after which the server's ctCarts
		// holds 2 records.
		TestSupport.waitFor(() -> rows.getListNum() == 2 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, StandInServer.data().getJSONArray("ctCarts").length());

		// Position 2 is now the second of the remaining rows, and the intent carries that row's
		// gpls.
		rows.performItemClick(null, 2, 0);
		Intent toPact = shadowOf(shop).getNextStartedActivity();
		assertEquals(AddCTPactActivity.class.getName(), toPact.getComponent().getClassName());
		// yjdh is empty for this row, so the joined string ends with a bare separator.
		assertEquals("GP240003|27240.40|", toPact.getStringExtra("gpls") + "|" + toPact.getStringExtra("zje") + "|"
				+ toPact.getStringExtra("yjdh"));

		// Clearing needs confirmation, and afterwards both the server table and the list must end
		// up empty.
		click(shop, "清空");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> StandInServer.data().optJSONArray("ctCarts").length() == 0 && rows.getListNum() == 0);
	}

	// ---- contract submission ----

	@Test
	public void contractWithDepositEContractAndContractInvoice() throws Exception {
		putInCart("GP240002");
		String[] item = viewCart().get(0);
		// item[4], item[3] and item[8] are gpls, zje and yjdh, in viewCart's order.
		AddCTPactActivity pact = openPact(item[4], item[3], item[8]);

		((View) pact.findViewById(R.id.caitu_queren_szhifu).getParent()).performClick();
		// The tap on the value label's parent row started this chooser for a result, and answer
		// checks the second payment and second signing buttons.
		answer(pact, ZhiFuAndQianYueActivity.class, R.id.fukuan_radiobutton_two, R.id.qianyue_radiobutton_two);
		assertEquals("定金+电子合同", text(pact, R.id.caitu_queren_szhifu));
		((View) pact.findViewById(R.id.caitu_queren_biaozhun).getParent()).performClick();
		answer(pact, FaPiaoInfoActivity.class, R.id.biaozhun_radiobutton_two);
		assertEquals("按合约", text(pact, R.id.caitu_queren_biaozhun));

		click(pact, "提交合同");
		// The reply dialog appears only after the server answers, and it carries the new contract
		// number.
		TestSupport.waitFor(() -> dialogText() != null);
		assertEquals("合同提交成功，合同号：HT000001", dialogText());
		JSONObject saved = StandInServer.data().getJSONArray("ctPacts").getJSONObject(0);
		// The stored fields must hold the codes for the chosen options and the cart total
		// unchanged.
		assertEquals("2|E|30|10|" + item[3], saved.getString("jsfs") + "|" + saved.getString("qyfs") + "|"
				+ saved.getString("kpfs") + "|" + saved.getString("fkfs") + "|" + saved.getString("zje"));
		// Submitting the contract also empties the member's zone cart.
		assertEquals(0, viewCart().size());
		// the contracted coil leaves the zone list
		CustomListView rows = (CustomListView) openList(extras("sellername", "彩涂专区")).findViewById(R.id.caitu_rowslist);
		rows.performItemClick(null, 11, 0);
		// With one coil contracted, 12 of the 13 zone rows remain, so the second page now holds 2.
		TestSupport.waitFor(() -> rows.getListNum() == 12);
	}

	// ---- the screens as the app joins them ----

	private static Intent extras(String key, String value) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put(key, value);
		return extras(m);
	}

	private static Intent extras(HashMap<String, String> m) {
		// Each map entry becomes a string extra, and the intent names no component, which the
		// caller supplies.
		Intent intent = new Intent();
		for (String k : m.keySet()) {
			intent.putExtra(k, m.get(k));
		}
		return intent;
	}

	/** Opens the zone list and waits for its first page. */
	private static CaiTuZhuanQuActivity openList(Intent intent) {
		// The intent may come from another screen or from extras, so its target is set here.
		intent.setClass(RuntimeEnvironment.getApplication(), CaiTuZhuanQuActivity.class);
		CaiTuZhuanQuActivity list = Robolectric.buildActivity(CaiTuZhuanQuActivity.class, intent).setup().get();
		CustomListView rows = (CustomListView) list.findViewById(R.id.caitu_rowslist);
		// Waits for the first page's request to fill at least one row.
		TestSupport.waitFor(() -> rows.getListNum() > 0);
		return list;
	}

	/** The zone list's first row (cheapest) opened, its detail loaded. */
	private static CaiTuXiangQingActivity openFirstDetail() {
		CaiTuZhuanQuActivity list = openList(extras("sellername", "彩涂专区"));
		((CustomListView) list.findViewById(R.id.caitu_rowslist)).performItemClick(null, 1, 0);
		// The click above used position 1, the first data row after the header at 0.
		CaiTuXiangQingActivity detail = Robolectric
				.buildActivity(CaiTuXiangQingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// The detail is filled by a request, so a non-empty grade label shows that it has loaded.
		TestSupport.waitFor(() -> text(detail, R.id.paiHaoText).length() > 0);
		return detail;
	}

	/** Runs the filter screen with a grade and a colour typed in. */
	private static void search(String grade, String color) {
		CaiTuShaiXuanActivity filter = Robolectric.buildActivity(CaiTuShaiXuanActivity.class).setup().get();
		((EditText) filter.findViewById(R.id.caitu_paihao_edit)).setText(grade);
		((EditText) filter.findViewById(R.id.caitu_color_value)).setText(color);
		// The list screen this click starts is never built, and the history tests rely on these
		// clicks alone.
		click(filter, "完成");
	}

	/** Taps a picker field and picks this text in ShaiXuanTwoActivity. */
	private static void pick(CaiTuShaiXuanActivity filter, int field, String choice) {
		filter.findViewById(field).performClick();
		// The field starts the picker for a result, which Robolectric records instead of running
		// it.
		IntentForResult asked = shadowOf(filter).getNextStartedActivityForResult();
		ShaiXuanTwoActivity picker = Robolectric.buildActivity(ShaiXuanTwoActivity.class, asked.intent).setup().get();
		ListView lv = (ListView) picker.findViewById(R.id.shaixuan__two_listview);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Items are compared as strings, and every matching row is clicked.
			if (choice.equals(lv.getAdapter().getItem(i))) {
				lv.performItemClick(null, i, i);
			}
		}
		// The picker's result code and intent are passed back as if the picker had finished.
		shadowOf(filter).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Answers the chooser AddCTPactActivity started for a result by checking these buttons. */
	private static void answer(AddCTPactActivity pact, Class<? extends Activity> chooser, int... checks) {
		IntentForResult asked = shadowOf(pact).getNextStartedActivityForResult();
		assertEquals(chooser.getName(), asked.intent.getComponent().getClassName());
		Activity c = Robolectric.buildActivity(chooser, asked.intent).setup().get();
		for (int id : checks) {
			((RadioButton) c.findViewById(id)).performClick();
		}
		click(c, "完成");
		shadowOf(pact).receiveResult(asked.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
	}

	/** Opens the contract screen as the cart row does and waits for the member's units. */
	private static AddCTPactActivity openPact(String gpls, String zje, String yjdh) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("gpls", gpls);
		m.put("zje", zje);
		m.put("yjdh", yjdh);
		AddCTPactActivity pact = Robolectric.buildActivity(AddCTPactActivity.class, extras(m)).setup().get();
		// The member's ordering unit and address arrive by request, so the name is waited for
		// before the address is asserted.
		TestSupport.waitFor(() -> "演示钢铁贸易有限公司".equals(text(pact, R.id.caitu_queren_dinghuoname)));
		assertEquals("江苏省苏州市相城区示例路8号", text(pact, R.id.caitu_queren_dizhi));
		return pact;
	}

	/** Puts coils in the member's zone cart as the detail screen's add does (its request as the app sends it). */
	private static void putInCart(String... gplsList) throws Exception {
		for (String gpls : gplsList) {
			// substring(4) of GP240002 is 0002, so its record is taken from index 1; this relies
			// on ctResources being ordered by that number.
			JSONObject o = StandInServer.data().getJSONArray("ctResources").getJSONObject(
					Integer.parseInt(gpls.substring(4)) - 1);
			com.valsalia.common.caitubusi.AddCTShoppingCart add = new com.valsalia.common.caitubusi.AddCTShoppingCart(
					RuntimeEnvironment.getApplication());
			add.czy = "DEMO01";
			add.hy = "HY10001";
			add.gpls = o.getString("gpls");
			add.fphm = o.getString("htfphm");
			add.Pzid = o.getString("id");
			add.kbh = o.getString("kbh");
			add.zl = o.getString("weightBysl");
			// Each add must report the reply msg 加入购物车成功 before the next coil is sent.
			assertEquals("加入购物车成功", send(b -> add.setHttpCallBack(b), add::iExecute));
		}
	}

	private static List<String[]> viewCart() {
		ShoppingCartListBusi busi = new ShoppingCartListBusi(RuntimeEnvironment.getApplication());
		busi.czy = "DEMO01";
		busi.hy = "HY10001";
		// The list reply is parsed into ShoppingCartListParse.commonData, which the loop below
		// reads.
		send(b -> busi.setHttpCallBack(b), busi::iExecute);
		List<String[]> rows = new ArrayList<String[]>();
		for (HashMap<String, String> r : ShoppingCartListParse.commonData.arrayList) {
			// The array order is 0 mj, 1 zsl, 2 zzl, 3 zje, 4 gpls, 5 htfphm, 6 flag, 7 yjzt and 8
			// yjdh.
			rows.add(new String[] { r.get("mj"), r.get("zsl"), r.get("zzl"), r.get("zje"), r.get("gpls"),
					r.get("htfphm"), r.get("flag"), r.get("yjzt"), r.get("yjdh") });
		}
		return rows;
	}

	/** Sends a zone busi and returns the msg of its reply (read by ShoppingCartListParse). */
	private static String send(java.util.function.Consumer<com.velnevik.ui.JQUICallBack> setCallBack, Runnable execute) {
		// A one-element array lets the lambda hand back the msg, and null means no reply has
		// arrived yet.
		String[] msg = new String[1];
		setCallBack.accept(result -> {
			// The callback runs on the main looper, which waitFor pumps, so msg is set during the
			// wait.
			ShoppingCartListParse.parse(result.getStringData());
			msg[0] = ShoppingCartListParse.commonData.msg;
		});
		// The callback is set before execute runs, so a fast reply is not missed.
		execute.run();
		TestSupport.waitFor(() -> msg[0] != null);
		return msg[0];
	}

	// ---- reading and clicking what a screen shows ----

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String cell(CustomListView rows, int row, int id) {
		// Item 0 is a header, so data row n is item n+1, and the items are the row views
		// themselves.
		View v = (View) rows.getAdapter().getItem(row + 1);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String rowText(ListView lv, int row) {
		// Builds a fresh row view from the adapter to read its text, whatever is currently on
		// screen.
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.TV_search_recode_xhjy_list))
				.getText().toString();
	}

	private static String dialogText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A spinner is also an AlertDialog, so spinners and closed dialogs read as no dialog yet,
		// which keeps waitFor polling.
		if (d == null || !d.isShowing() || d instanceof ProgressDialog) {
			return null;
		}
		return String.valueOf(shadowOf(d).getMessage());
	}

	private static void click(Activity a, String label) {
		// Searches the whole window from the decor view, so a label in any part of the layout can
		// be found.
		View v = find(a.getWindow().getDecorView(), label);
		if (v == null) {
			throw new AssertionError("no view shows " + label);
		}
		v.performClick();
	}

	private static View find(View v, String label) {
		// Hidden views and their subtrees are skipped, so only a visible label matches, and the
		// first match in depth-first order wins.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
