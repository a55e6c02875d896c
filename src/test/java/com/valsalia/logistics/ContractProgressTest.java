/*
 * Drives the logistics screens under Robolectric for customer Logi.CUSTOMER, comparing what they
 * show with the server data TestSupport starts. Tests start a screen through Logi.start with
 * string extras and call its action methods directly or click its views. Logi.next then asserts
 * which screen was started, and Logi.open builds it. Lists are read through Logi.rows, which waits
 * until the unwrapped adapter holds exactly the given number of rows, and Logi.cell, which builds
 * one row's view and reads one TextView. Removals are checked in StandInServer.data().
 */
package com.valsalia.logistics;

import static com.valsalia.logistics.Logi.cell;
import static com.valsalia.logistics.Logi.next;
import static com.valsalia.logistics.Logi.open;
import static com.valsalia.logistics.Logi.row;
import static com.valsalia.logistics.Logi.rows;
import static com.valsalia.logistics.Logi.start;
import static com.valsalia.logistics.Logi.text;
import static com.valsalia.kskh.Screens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.logistics.hetong.HeTongActivity;
import com.valsalia.logistics.hetong.HeTongInfoActivity;
import com.valsalia.logistics.hetong.HeTongJingDuActivity;
import com.valsalia.logistics.hetong.ShaiXuanActivity;
import com.valsalia.logistics.hetong.ShaiXuanTwoActivity;
import com.valsalia.logistics.shezhi.SheZhiActivity;
import com.valsalia.standin.StandInServer;

/** Logistics home, cycles, favourites and contract progress: one test per job. */
@RunWith(RobolectricTestRunner.class)
public class ContractProgressTest {

	@Before
	public void setUp() {
		// Each test gets the customer number and empty search_start and search_end again, so a
		// period saved by one test doesn't change the figures another test sees.
		Logi.enter();
	}

	/** The home loads the customer's figures, keeps them for the other screens and opens them. */
	@Test
	public void homeLoadsFiguresAndOpensTheScreens() {
		MainActivitys home = start(MainActivitys.class, "userNum", Logi.CUSTOMER);
		// The company name appears only once the figures have loaded, so its non-empty text is the
		// signal to read the rest.
		TestSupport.waitFor(() -> text(home, R.id.main_gongsi_text).length() > 0);
		assertEquals("演示钢铁贸易有限公司", text(home, R.id.main_gongsi_text));
		assertEquals("出厂物流周期：4.1天", text(home, R.id.tishi_wuliu_out_text));
		assertEquals("本期新订单2个，本期未执行1个，逾期未执行1个", text(home, R.id.tishi_xiaotishi));
		// The home keeps planWayPeriods in the wuliu preferences for the other screens to read.
		assertEquals("6.1", home.getSharedPreferences("wuliu", Context.MODE_PRIVATE).getString("planWayPeriods", null));

		((EditText) home.findViewById(R.id.main_qishi_edit)).setText("2014-02");
		((EditText) home.findViewById(R.id.main_zhongzhi_edit)).setText("2014-03");
		// queryAction reads both period fields; the detail text changes to the new totals, and the
		// start period is saved under search_start.
		home.queryAction(null);
		TestSupport.waitFor(() -> text(home, R.id.tishi_xiangxi_text).equals("订货量：1450吨  交付量：250吨"));
		assertEquals("2014-02", home.getSharedPreferences("savaData", Context.MODE_PRIVATE).getString("search_start", null));

		home.XiangXiAction(null);
		// The detail screen gets the end period from the zhongzhi field as its main_zhongzhi_date
		// extra.
		assertEquals("2014-03", next(home, DetailInfoActivity.class).getStringExtra("main_zhongzhi_date"));
		home.ShouChangAction(null);
		next(home, MyShouChangActivtiy.class);
		home.reightAction(null);
		next(home, HeTongActivity.class);
		home.findViewById(R.id.hangbanRadioButton).performClick();
		next(home, SheZhiActivity.class);
	}

	/** The cycle summary shows plan against actual from the home's figures and opens both lists. */
	@Test
	public void cycleSummaryShowsTheDifference() {
		MainActivitys home = start(MainActivitys.class);
		// Started without a userNum extra, the home still loads from the finUserNum that
		// Logi.enter saved.
		TestSupport.waitFor(() -> text(home, R.id.tishi_wuliu_into_text).length() > 0);
		home.WuLiuZhuoQiAction(null);
		WuLiuZhuoQiActivity cycles = open(home, WuLiuZhuoQiActivity.class);
		assertEquals("演示钢铁贸易有限公司", text(cycles, R.id.wuliuzuoqi_gonsi_text));
		assertEquals("-0.6天", text(cycles, R.id.wuliuzhuoqi_chuchang_right_text));
		assertEquals("-2.9天", text(cycles, R.id.wuliuzhuoqi_zaitu_right_text));
		cycles.PingZhongAction(null);
		next(cycles, PinZhonZhuoQiActivity.class);
		cycles.HeTongAction(null);
		next(cycles, HeTongZhuoQiActivity.class);
	}

	/** Contract cycles, five a page, the next page on "查看更多"; the filter picks one resource no. */
	@Test
	public void contractCyclesPageAndFilter() {
		HeTongZhuoQiActivity list = start(HeTongZhuoQiActivity.class);
		// Five is the first page. Logi.rows wants an exact count, so a wrong page size makes the
		// wait fail rather than an assertion.
		ListView lv = rows(list, R.id.hetong_zuoqi_listview, 5);
		assertEquals("ZY1401001", cell(lv, 0, R.id.zuoqi_item_hetong_num));
		assertEquals("-0.5天", cell(lv, 0, R.id.zhuoqi_chuchang_right_text));
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// The footer loads the next page into the same list, bringing the rows to seven, so row 6
		// is the last contract.
		rows(list, R.id.hetong_zuoqi_listview, 7);
		assertEquals("ZY1404001", cell(lv, 6, R.id.zuoqi_item_hetong_num));

		list.reightAction(null);
		HeTongZhouQiShaiXuanActivity filter = open(list, HeTongZhouQiShaiXuanActivity.class);
		((EditText) filter.findViewById(R.id.ziyuan_edit)).setText("zy1403001");
		filter.reightAction(null);
		// The filter starts a fresh contract-cycle screen that holds just the matching contract.
		HeTongZhuoQiActivity one = open(filter, HeTongZhuoQiActivity.class);
		assertEquals("ZY1403001", cell(rows(one, R.id.hetong_zuoqi_listview, 1), 0, R.id.zuoqi_item_hetong_num));
	}

	/** Variety cycles, the averages of the customer's contracts of each variety. */
	@Test
	public void varietyCycles() {
		PinZhonZhuoQiActivity list = start(PinZhonZhuoQiActivity.class);
		// Four varieties are expected; rows 0 and 3 are checked by name.
		ListView lv = rows(list, R.id.pingzhon_zuoqi_listview, 4);
		assertEquals("热轧卷板", cell(lv, 0, R.id.zuoqi_item_hetong_num));
		assertEquals("-0.2天", cell(lv, 0, R.id.zhuoqi_chuchang_right_text));
		assertEquals("中厚板", cell(lv, 3, R.id.zuoqi_item_hetong_num));
	}

	/** Favourites; a row opens its progress, "取消" removes it on the server. */
	@Test
	public void favouritesOpenAndRemove() throws Exception {
		MyShouChangActivtiy fav = start(MyShouChangActivtiy.class);
		ListView lv = (ListView) fav.findViewById(R.id.shouchang_listview);
		TestSupport.waitFor(() -> lv.getAdapter() != null);
		int i = 0;
		// Rows are scanned in order until the contract is found, so the test depends on ZY1403001
		// being in the customer's favourites.
		while (!cell(lv, i, R.id.item_hetonghao).equals("ZY1403001")) {
			i++;
		}
		assertEquals("演示钢铁贸易有限公司", cell(lv, i, R.id.item_yonhu));
		lv.performItemClick(row(lv, i), i, i);
		Intent progress = next(fav, HeTongJingDuActivity.class);
		assertEquals("ZY1403001", progress.getStringExtra("orderNum"));

		// The cancel button sits inside the row, and removal happens only after the confirm
		// dialog's positive button.
		row(lv, i).findViewById(R.id.shouchang_item_quxiao).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> "取消收藏成功！".equals(dialogText()));
		assertFalse(StandInServer.data().getJSONArray("logisticsFavourites").toString().contains("ZY1403001"));
	}

	/** A contract no. typed and Enter opens its progress and goes into the history. */
	@Test
	public void contractSearchKeepsHistory() {
		HeTongActivity search = start(HeTongActivity.class);
		EditText no = (EditText) search.findViewById(R.id.main_hetong_sos);
		// The number is typed in lower case with a trailing space, and the progress screen must
		// still get ZY1402002.
		no.setText("zy1402002 ");
		no.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Intent progress = next(search, HeTongJingDuActivity.class);
		assertEquals("ZY1402002", progress.getStringExtra("orderNum"));
		// The into extra names the screen the progress view was opened from.
		assertEquals("HeTongActivity", progress.getStringExtra("into"));
		HeTongActivity again = start(HeTongActivity.class);
		// A new search screen lists the number just searched as its first history entry.
		assertEquals("ZY1402002", cell((ListView) again.findViewById(R.id.main_hetong_listview), 0, android.R.id.text1));
		again.reightAction(null);
		next(again, ShaiXuanActivity.class);
	}

	/** The advanced filter: a variety picked from the server's codes selects its contracts. */
	@Test
	public void advancedFilterPicksAVariety() {
		ShaiXuanActivity filter = start(ShaiXuanActivity.class);
		// The code list is read only after the loading dialog has closed.
		TestSupport.waitFor(() -> !((AlertDialog) ShadowAlertDialog.getLatestDialog()).isShowing());
		ListView codes = (ListView) filter.findViewById(R.id.shaixuan_listview);
		// getChildAt needs the list laid out; position 2 is the third code.
		codes.performItemClick(codes.getChildAt(2), 2, 2);
		Intent pick = next(filter, ShaiXuanTwoActivity.class);
		ShaiXuanTwoActivity two = org.robolectric.Robolectric.buildActivity(ShaiXuanTwoActivity.class, pick).setup().get();
		ListView varieties = (ListView) two.findViewById(R.id.shaixuan__two_listview);
		assertEquals("冷轧卷板", cell(varieties, 1, R.id.shaixuan_item_two_text));
		varieties.performItemClick(varieties.getChildAt(1), 1, 1);
		assertTrue(two.isFinishing());
		// The chosen variety is handed back to the filter by hand, as the finished screen's result
		// intent.
		shadowOf(filter).receiveResult(pick, Activity.RESULT_OK, shadowOf(two).getResultIntent());
		filter.reightAction(null);
		Intent result = next(filter, HeTongJingDuActivity.class);
		// Picking that variety sets prodCode "02", and the progress list then holds its two
		// contracts in order.
		assertEquals("02", result.getStringExtra("prodCode"));
		HeTongJingDuActivity progress = org.robolectric.Robolectric.buildActivity(HeTongJingDuActivity.class, result).setup().get();
		ListView lv = rows(progress, R.id.hetong_listview, 2);
		assertEquals("：ZY1401002", cell(lv, 0, R.id.hetong_jindu_hetonghao));
		assertEquals("：ZY1403002", cell(lv, 1, R.id.hetong_jindu_hetonghao));
	}

	/** Contract progress of one contract: stages, rates, the favourite toggle, the details icon. */
	@Test
	public void progressOfOneContract() {
		// The into extra names the screen the progress view came from, and orderNum names the
		// contract shown.
		HeTongJingDuActivity progress = start(HeTongJingDuActivity.class, "into", "HeTongActivity", "orderNum", "ZY1401001");
		ListView lv = rows(progress, R.id.hetong_listview, 1);
		View r = row(lv, 0);
		assertEquals("2014-1-5", Logi.cell(lv, 0, R.id.hetong_jingdu_date));
		assertEquals("96.0%", cell(lv, 0, R.id.hetong_jingdu_chuchang_baifenbi));
		assertEquals("400", cell(lv, 0, R.id.hetong_jingdu_difangjgon_int));
		assertEquals("80.0%", cell(lv, 0, R.id.hetong_jingdu_zaitu_baifenbi));
		CheckBox fav = (CheckBox) r.findViewById(R.id.hetong_jindu_shouchang_image);
		// ZY1401001 starts as a favourite; clicking it off and then on again waits each time for
		// the server's message.
		assertTrue(fav.isChecked());
		fav.performClick();
		TestSupport.waitFor(() -> "取消收藏成功！".equals(dialogText()));
		fav.performClick();
		TestSupport.waitFor(() -> "收藏成功！".equals(dialogText()));

		r.findViewById(R.id.hetong_jindu_info_image).performClick();
		// The info icon opens the details with the contract's company code.
		assertEquals("BG", next(progress, HeTongInfoActivity.class).getStringExtra("companyCode"));
	}

	/** The details of a contract. */
	@Test
	public void contractDetails() {
		// The details screen is started directly with both extras.
		HeTongInfoActivity info = start(HeTongInfoActivity.class, "orderNum", "ZY1403001", "companyCode", "BG");
		TestSupport.waitFor(() -> text(info, R.id.hetong_info_paihao).length() > 0);
		assertEquals("SPHC", text(info, R.id.hetong_info_paihao));
		assertEquals("600吨", text(info, R.id.hetong_info_dinghuoliang));
		assertEquals("南京仓库", text(info, R.id.hetong_info_zuizhong));
	}
}
