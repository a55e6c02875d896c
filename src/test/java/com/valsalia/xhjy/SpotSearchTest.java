/*
 * Robolectric tests for the browse side of spot trading: the notice list and page, the resource
 * search with its paging and sorting, the area, seller, product, price and thickness pickers,
 * saved searches, the packs of one resource, and the about page. Pickers hand their choice on
 * through keys in the ObjectStores singleton, such as searchbody, product_sign, thickness_sign and
 * thickmin, which the next ChooseActivity or SearchActivity shows or searches by, so the order of
 * steps within a test matters. Results are checked on the rows shown and, for saved searches and
 * the cart, on the xhSearchLogs and xhCarts records. The helper packs supplies the extras of one
 * resource, and flag reads a saved search's flag.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.andframework.common.ObjectStores;
import com.andframework.ui.CustomListView;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.about.CPJSActivity;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.main.MainNineActivity;

/** Spot trading: notices, search, pickers, saved searches, packs, sellers, about. */
@RunWith(RobolectricTestRunner.class)
public class SpotSearchTest {

	@Before
	public void setUp() {
		Xh.loginDemo();
	}

	/** The spot home lists the 8 newest notices; a notice opens its page. */
	@Test
	public void homeListsNoticesAndOpensOne() {
		Xhjy_indexActivity home = start(Xhjy_indexActivity.class);
		// Eight notices are expected; tap position 1, one ahead of cell index 0, opens a notice
		// whose id N2026010 goes in the sId extra.
		CustomListView notices = rows(home, R.id.noticelist, 8);
		assertEquals(8, notices.getListNum());
		assertEquals("浦东国贸镀锌资源上线公告", cell(notices, 0, R.id.noticetitle));
		tap(notices, 1);
		assertEquals("N2026010", nextIntent(home, NoticeInfoActivity.class).getStringExtra("sId"));
	}

	/** The notice page shows the portal's page of that notice. */
	@Test
	public void noticePageLoadsTheNotice() {
		NoticeInfoActivity page = start(NoticeInfoActivity.class, "sId", "N2026003");
		// The WebView's last loaded URL is read from its Robolectric shadow, and only its ending,
		// the announceId parameter, is checked.
		String url = shadowOf((WebView) page.findViewById(R.id.weblist_noticeInfo)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("announceId=N2026003"));
	}

	/** Ten resources a page, the footer brings the next ten, a sort starts again. */
	@Test
	public void searchPagesAndSorts() {
		SearchActivity search = start(SearchActivity.class);
		CustomListView lv = rows(search, R.id.rowslist, 10);
		assertEquals(10, lv.getListNum());
		assertEquals("热轧卷", cell(lv, 0, R.id.TV_productname));
		assertEquals("卖家:南方公司", cell(lv, 0, R.id.TV_company));
		assertEquals("3件 / 64.250吨", cell(lv, 0, R.id.TV_desunit));
		assertEquals("下10条...", text(search, R.id.xhjy_list_bottom_text));

		// Position 11 is the footer after ten rows; the second page adds the last four, 14 in all,
		// numbered on from 11., and the footer then reads 这是最后一页.
		tap(lv, 11);
		TestSupport.waitFor(() -> lv.getListNum() == 14);
		assertEquals("11.", cell(lv, 10, R.id.TV_number));
		assertEquals("这是最后一页", text(search, R.id.xhjy_list_bottom_text));

		// Calling the price sort handler directly with a null view starts again from page one: the
		// list falls back to 10 rows, lowest price first (3950, then 4000).
		search.priceRadioAction(null);
		TestSupport.waitFor(() -> lv.getListNum() == 10);
		assertEquals("3950", cell(lv, 0, R.id.TV_price));
		assertEquals("4000", cell(lv, 1, R.id.TV_price));
	}

	/** The home search box looks for the text in the resources. */
	@Test
	public void homeSearchBoxFindsByText() {
		Xhjy_indexActivity home = start(Xhjy_indexActivity.class);
		((EditText) home.findViewById(R.id.search)).setText("酸洗");
		home.findViewById(R.id.search_btn).performClick();
		SearchActivity search = next(home, SearchActivity.class);
		CustomListView lv = rows(search, R.id.rowslist, 2);
		assertEquals(2, lv.getListNum());
		assertEquals("材质:SPHC", cell(lv, 0, R.id.TV_mertial));
		assertEquals("这是最后一页", text(search, R.id.xhjy_list_bottom_text));
	}

	/** A pushed resource message, answered 确定 on the home screen, searches by the pushed values alone. */
	@Test
	public void pushedResourceMessageSearchesItsValues() {
		// mustUpdate is put in ObjectStores before the home starts; the first dialog is then
		// answered 确定 and must lead to the search, where the pushed grade, type, seller, thickness
		// and width leave one resource.
		ObjectStores.getInst().putObject("mustUpdate", "NO");
		MainNineActivity home = start(MainNineActivity.class, "pushMessage", "您有未读消息 Q235B 热轧 南方公司 2 3.5 1000 1600",
				"id", "1", "contactid", "DEMO01", "shopsign", "Q235B", "producttype", "热轧", "customername", "南方公司",
				"thickmin", "2", "thickmax", "3.5", "widemin", "1000", "widemax", "1600", "lengthmin", "", "lengthmax", "");
		ok(dialog());
		SearchActivity search = next(home, SearchActivity.class);
		CustomListView lv = rows(search, R.id.rowslist, 1);
		assertEquals(1, lv.getListNum());
		assertEquals("卖家:南方公司", cell(lv, 0, R.id.TV_company));
		assertEquals("材质:Q235B", cell(lv, 0, R.id.TV_mertial));
	}

	/** The address button lists the areas; an area searches there. */
	@Test
	public void areaPickerSearchesTheArea() {
		SearchActivity search = start(SearchActivity.class);
		rows(search, R.id.rowslist, 10);
		// The 所在地 button opens the area list; tap position 2 picks the area at index 1, 佛山, sets
		// searchbody to Area and gives three resources.
		click(search, "所在地");
		FilterLocAreaActivity areas = next(search, FilterLocAreaActivity.class);
		CustomListView lv = rows(areas, R.id.rowslist_area, 5);
		assertEquals("佛山", cell(lv, 1, R.id.TV_area_xhjy));
		tap(lv, 2);
		assertEquals("Area", ObjectStores.getInst().getObject("searchbody"));
		SearchActivity there = next(areas, SearchActivity.class);
		CustomListView found = rows(there, R.id.rowslist, 3);
		assertEquals(3, found.getListNum());
		assertEquals("产地:梅山", cell(found, 0, R.id.TV_productaddr));
	}

	/** Sellers fill the spinner; the product and price pickers set the filter; it searches. */
	@Test
	public void filterScreenPicksKindAndPriceAndSearches() {
		ChooseActivity choose = start(ChooseActivity.class);
		Spinner sellers = (Spinner) choose.findViewById(R.id.choose_sift_allsellers5);
		// Nine spinner entries stand against the eight rows of the seller list, with 揭阳宝钢 at index
		// 2 here and at index 1 there.
		TestSupport.waitFor(() -> sellers.getAdapter().getCount() == 9);
		assertEquals("揭阳宝钢", sellers.getAdapter().getItem(2));

		choose.findViewById(R.id.choose_sift_allname).performClick();
		Choose_productActivity kinds = next(choose, Choose_productActivity.class);
		ListView kl = (ListView) kinds.findViewById(R.id.product_list);
		// Item 1 of the plain ListView is clicked through its shadow; assertSame checks that
		// product_sign holds the same String object as the literal 热轧, not just an equal one.
		shadowOf(kl).performItemClick(1);
		assertSame("热轧", ObjectStores.getInst().getObject("product_sign"));
		Intent back = nextIntent(kinds, ChooseActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP returns to an existing ChooseActivity instead of stacking
		// another.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// The price picker is started on its own, yet the ChooseActivity it opens shows both 热轧
		// and 1000-4000, so the earlier product choice survives in ObjectStores.
		Choose_filter_price prices = start(Choose_filter_price.class);
		click(prices, "1000-4000");
		ChooseActivity again = next(prices, ChooseActivity.class);
		assertEquals("热轧", text(again, R.id.choose_sift_allname));
		assertEquals("1000-4000", text(again, R.id.TV_choose_sift_price));

		// 搜索 applies both choices: two resources, the cheapest at 3950 from 北方公司.
		click(again, "搜索");
		SearchActivity search = next(again, SearchActivity.class);
		CustomListView lv = rows(search, R.id.rowslist, 2);
		assertEquals(2, lv.getListNum());
		assertEquals("3950", cell(lv, 0, R.id.TV_price));
		assertEquals("卖家:北方公司", cell(lv, 0, R.id.TV_company));
	}

	/** A typed range is stored as sign "11" with its bounds, which the filter shows. */
	@Test
	public void customThicknessRange() {
		Choose_filter_thickness t = start(Choose_filter_thickness.class);
		((EditText) t.findViewById(R.id.ET_min_filter)).setText("2");
		((EditText) t.findViewById(R.id.ET_max_filter)).setText("4");
		click(t, "确定");
		// As with product_sign, assertSame checks identity with the literal 11.
		assertSame("11", ObjectStores.getInst().getObject("thickness_sign"));
		ChooseActivity choose = next(t, ChooseActivity.class);
		assertEquals("2 mm-4 mm", text(choose, R.id.TV_choose_sift_thickness));
		assertEquals("2", ObjectStores.getInst().getObject("thickmin"));
	}

	/** The buyer's searches, newest first; the star saves one; a row searches again. */
	@Test
	public void savedSearchesSaveAndSearchAgain() throws Exception {
		// Row 0 is log L0002, unstarred, and row 1 is L0001, starred; starring row 0 sets its flag
		// to 1, after which the screen opens itself again with that star ticked.
		SearchHistoryActivity history = start(SearchHistoryActivity.class);
		CustomListView lv = rows(history, R.id.rowslist_history, 2);
		assertEquals("冷轧+厚度0到10", cell(lv, 0, R.id.TV_search_recode_xhjy_list));
		assertEquals("南方公司+热轧+3000元到5000+价格从低到高", cell(lv, 1, R.id.TV_search_recode_xhjy_list));
		CheckBox star = (CheckBox) row(lv, 0).findViewById(R.id.IB_shoucang_xhjy_hislist1);
		assertFalse(star.isChecked());
		assertTrue(((CheckBox) row(lv, 1).findViewById(R.id.IB_shoucang_xhjy_hislist1)).isChecked());

		star.performClick();
		TestSupport.waitFor(() -> "1".equals(flag("L0002")));
		SearchHistoryActivity reloaded = next(history, SearchHistoryActivity.class);
		CustomListView lv2 = rows(reloaded, R.id.rowslist_history, 2);
		assertTrue(((CheckBox) row(lv2, 0).findViewById(R.id.IB_shoucang_xhjy_hislist1)).isChecked());

		// Tapping the text area of row 1 runs that saved search again: searchbody becomes History
		// and one resource at 4100 is found.
		row(lv2, 1).findViewById(R.id.searchhistory_LLout01).performClick();
		assertEquals("History", ObjectStores.getInst().getObject("searchbody"));
		SearchActivity search = next(reloaded, SearchActivity.class);
		CustomListView found = rows(search, R.id.rowslist, 1);
		assertEquals(1, found.getListNum());
		assertEquals("4100", cell(found, 0, R.id.TV_price));
	}

	/** The star of a saved search removes it. */
	@Test
	public void starOfASavedSearchRemovesIt() throws Exception {
		SearchHistoryActivity history = start(SearchHistoryActivity.class);
		CustomListView lv = rows(history, R.id.rowslist_history, 2);
		// Clicking the ticked star of L0001 deletes its log record, so flag returns null and the
		// reopened screen has one row.
		row(lv, 1).findViewById(R.id.IB_shoucang_xhjy_hislist1).performClick();
		TestSupport.waitFor(() -> flag("L0001") == null);
		assertEquals(1, rows(next(history, SearchHistoryActivity.class), R.id.rowslist_history, 1).getListNum());
	}

	/** The packs of a resource; ticked packs go into the cart. */
	@Test
	public void packsGoIntoTheCart() throws Exception {
		SearchItemInfoActivity info = packs();
		CustomListView lv = rows(info, R.id.xhjy_iteminfo_list, 3);
		assertEquals("重量:21.350吨", cell(lv, 0, R.id.weight_iteminfo_list));
		assertEquals("库位号:A-01-01", cell(lv, 0, R.id.khw_iteminfo_list));
		// Position 3 ticks the third pack; BUTTON_NEGATIVE declines to keep shopping and leads to
		// the cart, whose C0001 record then lists B100101 to B100103 in that order, compared as
		// JSON text.
		tap(lv, 3);
		click(info, "加入购物车");
		assertEquals("已经成功加入购物车！\n是否继续购物", message(dialog()));
		Xh.press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		nextIntent(info, ShopActivity.class);
		assertEquals("[\"B100101\",\"B100102\",\"B100103\"]",
				record("xhCarts", "shoppingId", "C0001").getJSONArray("packs").toString());
	}

	/** Without a login the packs screen sends to the login and marks where to return. */
	@Test
	public void packsNeedALogin() {
		Xh.logout();
		SearchItemInfoActivity info = packs();
		// Logged out, adding a ticked pack sends to the login with the resource's productid2, and
		// SearchItemInfo12 is left as the return mark in index_mark.
		tap(rows(info, R.id.xhjy_iteminfo_list, 3), 1);
		click(info, "加入购物车");
		assertEquals("您还没有登录,请登录！", message(dialog()));
		ok(dialog());
		Intent login = nextIntent(info, Login_indexActivity.class);
		assertEquals("P1001", login.getStringExtra("productid2"));
		assertEquals("SearchItemInfo12",
				info.getSharedPreferences("index_mark", Context.MODE_PRIVATE).getString("index", ""));
	}

	/** The seller list; a seller searches that seller's resources. */
	@Test
	public void sellerListSearchesTheSeller() {
		CompanyMoreActivity more = start(CompanyMoreActivity.class);
		// Eight sellers are listed; position 2 picks 揭阳宝钢 at index 1, whose resources fill two
		// rows.
		CustomListView lv = rows(more, R.id.rowslist_companymore, 8);
		assertEquals("揭阳宝钢", cell(lv, 1, R.id.TV_name_companymore));
		tap(lv, 2);
		SearchActivity search = next(more, SearchActivity.class);
		CustomListView found = rows(search, R.id.rowslist, 2);
		assertEquals(2, found.getListNum());
		assertEquals("卖家:揭阳宝钢", cell(found, 1, R.id.TV_company));
	}

	/** The about page shows the company page; its tabs open the other about pages. */
	@Test
	public void aboutPageAndTabs() {
		AboutValsaliaActivity about = start(AboutValsaliaActivity.class);
		// The about page loads a fixed portal page, and its radio_search3 tab opens CPJSActivity.
		assertEquals("http://portal.example/app/contents/4083/66296.html",
				shadowOf((WebView) about.findViewById(R.id.about_valsalia_web)).getLastLoadedUrl());
		about.findViewById(R.id.radio_search3).performClick();
		nextIntent(about, CPJSActivity.class);
	}

	/**
	 * Starts the packs screen for resource P1001 of seller S01 at warehouse W01, with display
	 * texts in the form the search rows show them, prefixes such as 卖家: and 材质: included.
	 */
	private static SearchItemInfoActivity packs() {
		return start(SearchItemInfoActivity.class, "productname2", "热轧卷", "company2", "卖家:南方公司", "mertial2",
				"材质:Q235B", "format2", "规格:3*1500*C", "price2", "4100", "desunit2", "3件 / 64.250吨",
				"productaddr2", "产地:宝山", "productid2", "P1001", "wproviderId2", "W01", "sellerid2", "S01");
	}

	/**
	 * Returns null when no xhSearchLogs record has that logid, otherwise the record is read a
	 * second time for its flag; errors become AssertionError so the waitFor lambdas can call it.
	 */
	private static String flag(String logid) {
		try {
			return record("xhSearchLogs", "logid", logid) == null ? null
					: record("xhSearchLogs", "logid", logid).getString("flag");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
