/*
 * Robolectric tests of the price policy page, the price book form and its result page. Each test
 * starts the local TestSupport server and stores login values before building any activity.
 * Screens are chained by building each next activity from the intent the previous one started:
 * started() waits for and takes that intent, and pick() drives a row's picker and returns its
 * choice to the form. Expected values such as the month 202603, sequence 101 and base price 3920
 * are what the tests expect back after those picks.
 */
package com.valsalia.jgxx;

import static com.valsalia.kskh.Screens.click;
import static com.valsalia.kskh.Screens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.andframework.common.ObjectStores;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.fwyz.PriceQueryActivity;
import com.valsalia.main.MainNineActivity;

/** The price policy page and the price book. */
@RunWith(RobolectricTestRunner.class)
public class PriceBookTest {

	@Before
	public void loggedInAsDemo() {
		// Runs before any activity is built, so activities created later in the test come after
		// the server start.
		TestSupport.startServer();
		ObjectStores.getInst().putObject("mustUpdate", "NO");
		ObjectStores.getInst().putObject("XH_reStr", "1");
		ObjectStores.getInst().putObject("inputUserName", "demo");
		ObjectStores.getInst().putObject("companyCode", "C10001");
	}

	public static Intent started(Activity from) {
		// Waits with peek, which leaves the intent queued, and then takes it with get, so each
		// call consumes exactly one started intent.
		TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Taps a row of the form, picks row POSITION in the picker it opens and confirms. */
	public static void pick(ActivityController<? extends Activity> form, int row, int position) {
		// The row is clicked again on every poll because a click may start nothing until the form
		// is ready; polling stops as soon as a picker intent is queued.
		TestSupport.waitFor(() -> {
			form.get().findViewById(row).performClick();
			return shadowOf(form.get()).peekNextStartedActivity() != null;
		});
		Activity picker = Robolectric.buildActivity(XuanZheActivity.class, started(form.get())).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.activity_xuanzhe_list);
		// No item view is needed; the position is given both as the position and as the row id.
		list.performItemClick(null, position, position);
		click(picker, "确定");
		// Cycles the form through pause and resume, as returning from the picker would, before the
		// next row is picked or read.
		form.pause().resume();
	}

	@Test
	public void pricePolicyPageOffersQueryAndPriceBook() {
		MainNineActivity home = Robolectric.buildActivity(MainNineActivity.class).setup().get();
		// The tile handler is called directly with a null view, so it must not rely on its
		// argument.
		home.jgzc_ImageViewAction(null);
		Activity page = Robolectric.buildActivity(BGZX_Notice_indexActivity.class, started(home)).setup().get();
		WebView web = (WebView) page.findViewById(R.id.weblist);
		assertEquals("http://www.portal.example/exchange/jsp/navigation/common/createFle/mbgtj/index.html",
				shadowOf(web).getLastLoadedUrl());
		click(page, "查询");
		assertEquals(PriceQueryActivity.class.getName(), started(page).getComponent().getClassName());
		// The earlier started() call already consumed the query intent, so this one sees only the
		// price book intent.
		click(page, "价格本");
		assertEquals(PriceBookActivity.class.getName(), started(page).getComponent().getClassName());
	}

	@Test
	public void pickedVarietyAndGradeShowTheirPriceBook() throws Exception {
		ActivityController<PriceBookActivity> form = Robolectric.buildActivity(PriceBookActivity.class).setup();
		pick(form, R.id.new_pricebook_variety_layout, 0);
		pick(form, R.id.new_pricebook_serialnumber_layout, 0);
		assertEquals("202603", ((RadioButton) form.get().findViewById(R.id.new_pricebook_month1)).getText().toString());
		click(form.get(), "查询");
		Intent toBook = started(form.get());
		// The query carries the sequence number "101" chosen through the two picks at position 0.
		assertEquals("101", toBook.getStringExtra("seqNum"));
		Activity book = Robolectric.buildActivity(PriceBookResultActivity.class, toBook).setup().get();
		WebView web = (WebView) book.findViewById(R.id.pricebook_webview);
		// The result page sets its page later than setup(), so the test waits until a URL has been
		// loaded.
		TestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The page content arrives percent-encoded inside the loaded URL, so it is decoded as
		// UTF-8 before searching it for the Chinese text.
		String page = URLDecoder.decode(shadowOf(web).getLastLoadedUrl(), "UTF-8");
		assertTrue(page, page.contains("热轧卷板 Q235B 202603 价格本") && page.contains("基价 3920"));
	}

	@Test
	public void priceBookWithoutLoginAsksForItFirst() {
		// With an empty login marker the form must start login, finish itself and leave "pb" as
		// the mark.
		ObjectStores.getInst().putObject("XH_reStr", "");
		Activity form = Robolectric.buildActivity(PriceBookActivity.class).setup().get();
		assertEquals(Login_indexActivity.class.getName(), started(form).getComponent().getClassName());
		assertTrue(form.isFinishing());
		assertEquals("pb", RuntimeEnvironment.getApplication().getSharedPreferences("index_mark", Context.MODE_PRIVATE)
				.getString("index", ""));
	}

	@Test
	public void monthWithoutPriceBookSaysThereIsNoData() {
		// Month 202602 under sequence 102 is expected to have no price book, so only the no-data
		// dialog appears.
		Intent intent = new Intent().putExtra("seqNum", "102").putExtra("priceDate", "202602").putExtra("prodCode", "RZ");
		Robolectric.buildActivity(PriceBookResultActivity.class, intent).setup();
		TestSupport.waitFor(() -> dialogText() != null);
		assertEquals("对不起，没有数据", dialogText());
	}
}
