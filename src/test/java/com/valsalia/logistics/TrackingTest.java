/*
 * Drives the logistics screens under Robolectric, one test per feature: the delivery rate and its
 * month charts, the stock trend chart with its web page and warehouse list, the four logistics
 * views reached from one contract's progress row, and the settings screen. Each test starts a
 * screen through the static Logi helpers. Where data arrives later it waits with
 * TestSupport.waitFor, then follows clicks into the next screen and checks texts, list cells,
 * loaded URLs and started intents. The contract tests share progressRow, which hands back both the
 * progress screen and its first row.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.common.Utils;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.logistics.hetong.ChangneiWuLiuActivity;
import com.valsalia.logistics.hetong.ChuChangWuLiuActivity;
import com.valsalia.logistics.hetong.DangQianWeiZhi;
import com.valsalia.logistics.hetong.HeTongJingDuActivity;
import com.valsalia.logistics.hetong.QuYuWuLiuActivity;
import com.valsalia.logistics.hetong.ZaiTuWuLiuActivity;
import com.valsalia.logistics.shezhi.MingChiJieshi;
import com.valsalia.logistics.shezhi.MingcCiJieShiTwo;
import com.valsalia.logistics.shezhi.SheZhiActivity;

import org.achartengine.GraphicalView;

/** Delivery ratio, stock, plant and transit tracking, settings: one test per job. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	@Before
	public void setUp() {
		// Runs before every test, so each one begins from whatever state Logi.enter prepares
		// rather than from what the previous test left.
		Logi.enter();
	}

	/** The progress row of contract ZY1401001 (marketing: all five stages shown). */
	private static View progressRow(HeTongJingDuActivity[] holder) {
		// holder is an out-parameter: the one-element array lets the caller keep the progress
		// screen, which it needs to pick up the screen the row's click starts, while the row
		// itself is the return value.
		holder[0] = start(HeTongJingDuActivity.class, "into", "HeTongActivity", "orderNum", "ZY1401001");
		// Takes row 0 of the contract list; each caller clicks a different stage link on it.
		return row(rows(holder[0], R.id.hetong_listview, 1), 0);
	}

	/** Delivery ratio: the rate, the month rings, and a tapped ring shows that month's bars. */
	@Test
	public void deliveryRatioByMonth() {
		// Both date extras are empty here, unlike the zero-order test below, which passes 2014-05
		// for both ends.
		DetailInfoActivity detail = start(DetailInfoActivity.class, "main_qishi_date", "", "main_zhongzhi_date", "");
		// Waits until the rate text is non-empty, so the exact-value check below does not read the
		// field before it is filled.
		TestSupport.waitFor(() -> text(detail, R.id.detail_info_lv_text).length() > 0);
		assertEquals("70.4%", text(detail, R.id.detail_info_lv_text));
		assertEquals("2014年02月", text(detail, R.id.RoundProgressBar_two_text));
		// The first child of chartlinear must be an achartengine GraphicalView, so the month chart
		// has been built and attached.
		assertTrue(((ViewGroup) detail.findViewById(R.id.chartlinear)).getChildAt(0) instanceof GraphicalView);
		// Tapping the second ring swaps the charts: chartlinear2 becomes visible with its own
		// GraphicalView and chartlinear is hidden.
		detail.findViewById(R.id.RoundProgressBar_two).performClick();
		ViewGroup feb = (ViewGroup) detail.findViewById(R.id.chartlinear2);
		assertEquals(View.VISIBLE, feb.getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.chartlinear).getVisibility());
		assertTrue(feb.getChildAt(0) instanceof GraphicalView);
	}

	/** A period without orders shows a rate of 0 instead of dividing by zero. */
	@Test
	public void periodWithoutOrdersShowsNoDelivery() {
		// Start and end are the same month, 2014-05, for which the rate text must read 0.0%.
		DetailInfoActivity detail = start(DetailInfoActivity.class, "main_qishi_date", "2014-05", "main_zhongzhi_date", "2014-05");
		TestSupport.waitFor(() -> text(detail, R.id.detail_info_lv_text).length() > 0);
		assertEquals("0.0%", text(detail, R.id.detail_info_lv_text));
	}

	/** The stock trend; a tapped point loads that day's page; the list by warehouse, two tabs. */
	@Test
	public void stockTrendAndWarehouses() {
		MainActivitys home = start(MainActivitys.class);
		TestSupport.waitFor(() -> text(home, R.id.tishi_kucun_text).length() > 0);
		assertEquals("当前库存：870吨", text(home, R.id.tishi_kucun_text));
		// KuCunAction is called directly with a null view, as a click handler would be, and the
		// trend screen is then taken from what home started.
		home.KuCunAction(null);
		KuCunBianHuaActivity trend = open(home, KuCunBianHuaActivity.class);
		WebView page = (WebView) trend.findViewById(R.id.kuc_webview);
		// stockPageUrl comes from the network config, so the expected prefix follows whatever host
		// the config names.
		String base = Utils.getNetConfigProperties().getProperty("stockPageUrl");
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(base + "iPlatMBS/DispatchAction.do?efFormEname=MTVW8101"));
		// The first page load carries time 20140430; the tap below must switch it to 20140228.
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("&time=20140430"));

		GraphicalView chart = (GraphicalView) ((ViewGroup) trend.findViewById(R.id.lineraone)).getChildAt(0);
		// The chart width is zero until layout, and the tap position below is computed from it.
		TestSupport.waitFor(() -> chart.getWidth() > 0);
		// Horizontal tap position is 30 plus a third of the width less 50; for a 350-pixel chart
		// that is 30 + 300/3 = 130, with y fixed at 50.
		float x = 30 + (chart.getWidth() - 50) / 3f;
		long t = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same point, 50 ms apart, form one tap for the chart's touch
		// handling.
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 50, 0));
		// The page reloads only after the tap is handled, so the check polls for the 20140228 time
		// parameter.
		TestSupport.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("&time=20140228"));

		trend.reightAction(null);
		KuChengQingDang stock = open(trend, KuChengQingDang.class);
		ListView lv = rows(stock, R.id.qingdan_listview, 2);
		assertEquals("热轧成品库", cell(lv, 0, R.id.qingdang_item_ck));
		assertEquals("520.500吨", cell(lv, 0, R.id.qingdang_item_ckliang));
		// The second tab narrows the same ListView to one warehouse, so the adapter count drops
		// from two rows to one.
		stock.findViewById(R.id.radiobutton2).performClick();
		assertEquals(1, Logi.adapter(lv).getCount());
		assertEquals("武汉仓库", cell(lv, 0, R.id.qingdang_item_ck));

		// another customer's trend shows that customer's page
		MainActivitys other = start(MainActivitys.class, "userNum", "000035");
		TestSupport.waitFor(() -> text(other, R.id.tishi_kucun_text).length() > 0);
		other.KuCunAction(null);
		WebView otherPage = (WebView) open(other, KuCunBianHuaActivity.class).findViewById(R.id.kuc_webview);
		assertTrue(shadowOf(otherPage).getLastLoadedUrl().contains("&finUserNum=000035&"));
	}

	/** In-plant logistics of the contract: its ready notes. */
	@Test
	public void inPlantLogistics() {
		// Each contract test clicks a different stage link on the same progress row and checks the
		// screen that link opens.
		HeTongJingDuActivity[] p = new HeTongJingDuActivity[1];
		progressRow(p).findViewById(R.id.liner_zhunfa_action).performClick();
		ChangneiWuLiuActivity plant = open(p[0], ChangneiWuLiuActivity.class);
		ListView lv = rows(plant, R.id.changnei_wuliu_listview, 2);
		assertEquals("ZY1401001", text(plant, R.id.changnei_wuliu_hetong_num));
		assertEquals("热轧卷板", text(plant, R.id.changnei_wuliu_two_text));
		// Row 1 is the second ready note; both cells are compared as plain text.
		assertEquals("ZF140102", cell(lv, 1, R.id.changnei_wuliu_zhunfa));
		assertEquals("240", cell(lv, 1, R.id.changnei_wuliu_zhongliang));
	}

	/** Out-of-plant logistics: the shipping notes. */
	@Test
	public void outOfPlantLogistics() {
		HeTongJingDuActivity[] p = new HeTongJingDuActivity[1];
		progressRow(p).findViewById(R.id.liner_chuchang_action).performClick();
		ChuChangWuLiuActivity out = open(p[0], ChuChangWuLiuActivity.class);
		ListView lv = rows(out, R.id.chuchang_wuliu_listview, 1);
		assertEquals("MD140101", cell(lv, 0, R.id.chuchang_wuliu_hetong_num));
		assertEquals("沪东航运", cell(lv, 0, R.id.chuchang_wuliu_chengyun));
		assertEquals("CP1401-01", cell(lv, 0, R.id.chuchang_wuliu_chuanpi_num));
	}

	/** In transit: a call to the carrier, and the track page of the shipment. */
	@Test
	public void inTransitCallAndTrack() {
		HeTongJingDuActivity[] p = new HeTongJingDuActivity[1];
		progressRow(p).findViewById(R.id.liner_difangrku_action).performClick();
		ZaiTuWuLiuActivity transit = open(p[0], ZaiTuWuLiuActivity.class);
		ListView lv = rows(transit, R.id.zaitu_wuliu_listview, 1);
		View r = row(lv, 0);
		assertEquals("1.海运一号/", cell(lv, 0, R.id.zaitu_wuliu_zhufa_name));
		// The phone field opens a dialog showing the number; in this flow the call is placed
		// through the dialog's negative button.
		r.findViewById(R.id.zaitu_wuliu_tel).performClick();
		assertEquals("13800000001", dialogText());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The ACTION_CALL intent appears only after the button click is handled, so the test polls
		// for it before taking it.
		TestSupport.waitFor(() -> shadowOf(transit).peekNextStartedActivity() != null);
		Intent call = shadowOf(transit).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());

		// Tapping the current-position field of the same row opens the track page.
		r.findViewById(R.id.dangqian_weizhi_name).performClick();
		DangQianWeiZhi track = open(transit, DangQianWeiZhi.class);
		String url = shadowOf((WebView) track.findViewById(R.id.kuc_webview)).getLastLoadedUrl();
		// Everything after the last '=' is cut off, so the value of height is left out of the
		// comparison; for a URL ending in height=480 the compared prefix ends in height=.
		assertEquals(Utils.getNetConfigProperties().getProperty("trackPageUrl")
				+ "iPlatMBS/DispatchAction.do?efFormEname=MTVW8103&batchNo=CP1401-01&height=", url.substring(0, url.lastIndexOf('=') + 1));
	}

	/** Regional warehouse figures of the contract. */
	@Test
	public void regionalFigures() {
		HeTongJingDuActivity[] p = new HeTongJingDuActivity[1];
		progressRow(p).findViewById(R.id.liner_difangjgon_action).performClick();
		QuYuWuLiuActivity region = open(p[0], QuYuWuLiuActivity.class);
		// Only the first figure is polled for; the other four are read once it is present.
		TestSupport.waitFor(() -> text(region, R.id.quyu_kuc_text).length() > 0);
		assertEquals("库存量：120", text(region, R.id.quyu_kuc_text));
		assertEquals("库存量：60", text(region, R.id.quyu_kuc_text2));
		assertEquals("入库量：200", text(region, R.id.quyu_rku_text2));
		assertEquals("出库量：140", text(region, R.id.quyu_chuku_text2));
		assertEquals("累计加工量：35", text(region, R.id.quyu_kuc_text3));
	}

	/** Settings: the version, the glossary, and logging out to the login screen. */
	@Test
	public void settingsGlossaryAndLogout() {
		SheZhiActivity settings = start(SheZhiActivity.class);
		// The version text is read straight after start, with no wait.
		assertEquals("1.0.0", text(settings, R.id.shezhi_banbenhao));
		settings.findViewById(R.id.shezhi_text).performClick();
		MingChiJieshi terms = open(settings, MingChiJieshi.class);
		ListView lv = (ListView) terms.findViewById(R.id.minchi_listview);
		// Item click at position 3 with id 3; that term's meaning list then shows the
		// delivery-ratio definition in textview_jieshi_item.
		lv.performItemClick(row(lv, 3), 3, 3);
		MingcCiJieShiTwo term = open(terms, MingcCiJieShiTwo.class);
		ListView meaning = (ListView) term.findViewById(R.id.minchi__two_listview);
		assertEquals("在选定的交货期范围内，客户所订合同的交付量和订货量的比值", cell(meaning, 0, R.id.textview_jieshi_item));
		// The glossary is clicked again at position 2, and this time the first cell checked is
		// textView_mingci_item.
		lv.performItemClick(row(lv, 2), 2, 2);
		ListView abnormal = (ListView) open(terms, MingcCiJieShiTwo.class).findViewById(R.id.minchi__two_listview);
		assertEquals("异常合同", cell(abnormal, 0, R.id.textView_mingci_item));

		// TuiChuAction is invoked with a null view; next then checks the following screen against
		// Login_indexActivity.
		settings.TuiChuAction(null);
		next(settings, Login_indexActivity.class);
	}
}
