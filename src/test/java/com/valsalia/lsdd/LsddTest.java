/*
 * Tests the order-history flow for customer C10001: the filter screen's input checks, the result
 * list built from the filter's intent, and the detail dialog of one order. Each test first starts
 * the local server and stores the user id in the shared ObjectStores, and builds its screens with
 * Robolectric; the filter-to-list hand-off goes through the intent the filter started, fetched
 * with started.
 */
package com.valsalia.lsdd;

import static com.valsalia.jgxx.PriceBookTest.started;
import static com.valsalia.kskh.Screens.click;
import static com.valsalia.kskh.Screens.dialogText;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.andframework.ui.CustomListView;
import com.valsalia.R;
import com.valsalia.TestSupport;

/** Order history of a salesman's customer. */
@RunWith(RobolectricTestRunner.class)
public class LsddTest {

	/**
	 * Runs before each test, so list requests are answered by the server started here under the
	 * user id stored in ObjectStores.
	 */
	@Before
	public void customerC10001() {
		TestSupport.startServer();
		ObjectStores.getInst().putObject("parameter_userid", "C10001");
	}

	/**
	 * Replaces the whole text of EditText id on activity a.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void gradeAndThicknessFindTheOrderAndItsDetails() {
		Activity filter = Robolectric.buildActivity(Lsdd_filterActivity.class).setup().get();
		// Pressing 完成 with nothing typed must show the empty-grade dialog before any search.
		click(filter, "完成");
		assertEquals("对不起，牌号不能为空！", dialogText());
		// The grade is typed in lower case; with thickness 2 to 4 the list still finds two orders.
		type(filter, R.id.edit_lsdd_ph, "q235");
		type(filter, R.id.edit_lsdd_lhd, "2");
		type(filter, R.id.edit_lsdd_hhd, "4");
		click(filter, "完成");
		// started returns the intent the filter launched; the list screen is built from it, so the
		// filter's extras reach the search.
		Intent toList = started(filter);
		Activity page = Robolectric.buildActivity(Lsdd_indexActivity.class, toList).setup().get();
		CustomListView list = (CustomListView) page.findViewById(R.id.lsdd_list);
		// Polls until the list holds exactly two orders.
		TestSupport.waitFor(() -> list.getCount() == 2);
		// Position 1 is clicked with a null view, and the details are then read from the latest
		// dialog.
		list.performItemClick(null, 1, 1);
		Dialog details = ShadowDialog.getLatestDialog();
		assertEquals("合同号:HT20260001", ((TextView) details.findViewById(R.id.lsdd_list_hth)).getText().toString());
		assertEquals("制造厂别:热轧厂", ((TextView) details.findViewById(R.id.lsdd_list_zzcb)).getText().toString());
		assertEquals("发货重量:118.2", ((TextView) details.findViewById(R.id.lsdd_list_fhzl)).getText().toString());
	}

	@Test
	public void thicknessRangeMustNotBeReversed() {
		Activity filter = Robolectric.buildActivity(Lsdd_filterActivity.class).setup().get();
		type(filter, R.id.edit_lsdd_ph, "Q235B");
		// Lower bound 6 above upper bound 4 must be refused by the filter itself.
		type(filter, R.id.edit_lsdd_lhd, "6");
		type(filter, R.id.edit_lsdd_hhd, "4");
		click(filter, "完成");
		assertEquals("厚度输入有误，上线必须大于下限...！", dialogText());
	}

	@Test
	public void noMatchingOrderSaysThereIsNoData() {
		// The filter screen is skipped: the list is started directly with grade DC04, for which
		// the server returns no order.
		Intent intent = new Intent().putExtra("ph", "DC04");
		Robolectric.buildActivity(Lsdd_indexActivity.class, intent).setup();
		TestSupport.waitFor(() -> dialogText() != null);
		assertEquals("对不起，没有数据!", dialogText());
	}
}
