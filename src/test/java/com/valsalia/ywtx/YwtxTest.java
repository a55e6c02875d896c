package com.valsalia.ywtx;

import static com.valsalia.jgxx.PriceBookTest.started;
import static com.valsalia.kskh.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.andframework.ui.CustomListView;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.main.MainNineActivity;
import com.valsalia.standin.StandInServer;

/** Business reminders. */
@RunWith(RobolectricTestRunner.class)
public class YwtxTest {

	/**
	 * Puts the session keys into the shared store before any screen is built. index_readFlag
	 * starts empty so that the wait for "y" in readingAReminderMarksItRead passes only after the
	 * details screen has set it.
	 */
	@Before
	public void loggedInAtUnitSU01() {
		TestSupport.startServer();
		ObjectStores.getInst().putObject("mustUpdate", "NO");
		ObjectStores.getInst().putObject("XH_reStr", "1");
		ObjectStores.getInst().putObject("segNo", "SU01");
		ObjectStores.getInst().putObject("memberId", "M10001");
		ObjectStores.getInst().putObject("index_readFlag", "");
	}

	/**
	 * Goes through the list's own header-wrapping adapter, so position 0 is the header and
	 * position 1 is the first reminder.
	 */
	static View row(CustomListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void nextTenLoadsTheSecondPageOnce() {
		MainNineActivity home = Robolectric.buildActivity(MainNineActivity.class).setup().get();
		// Calls the home tile's handler directly with a null view. The reminder screen is then
		// built from the intent that started(home) hands back.
		home.ywtx_ImageViewAction(null);
		Activity page = Robolectric.buildActivity(Ywtx_indexActivity.class, started(home)).setup().get();
		CustomListView list = (CustomListView) page.findViewById(R.id.yw_rowslist);
		// 12 is the header, the first ten reminders and the footer at position 11 that offers the
		// next ten.
		TestSupport.waitFor(() -> list.getCount() == 12);
		assertEquals("下10条...", text(row(list, 11), R.id.khfw_list_bottom_text));
		// Taps the footer at position 11 by its position alone, passing no view.
		list.performItemClick(null, 11, 11);
		// header, 12 reminders (R012 .. R001, newest first), one footer
		TestSupport.waitFor(() -> list.getCount() == 14);
		assertEquals("这是最后一页", text(row(list, 13), R.id.khfw_list_bottom_text));
		// Position 12 holds the twelfth and oldest reminder. It is drawn grey, the colour
		// readingAReminderMarksItRead expects of a read reminder.
		View last = row(list, 12);
		assertEquals("电子合同", text(last, R.id.textTitle));
		assertEquals(Color.GRAY, ((TextView) last.findViewById(R.id.textTitle)).getCurrentTextColor());
	}

	@Test
	public void filterAndSortAskTheServerAgain() {
		Activity page = Robolectric.buildActivity(Ywtx_indexActivity.class).setup().get();
		CustomListView list = (CustomListView) page.findViewById(R.id.yw_rowslist);
		TestSupport.waitFor(() -> list.getCount() == 12);
		click(page, "筛选");
		// Picks the second entry of the filter list dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// 发货通知: R002, R006, R010
		TestSupport.waitFor(() -> list.getCount() == 5);
		assertEquals("发货通知", text(row(list, 1), R.id.textTitle));
		click(page, "时间顺序");
		// The count stays at 5 while the re-sorted reply is pending, so the wait also checks the
		// first row's date to know that the new order has been drawn.
		TestSupport.waitFor(() -> list.getCount() == 5 && text(row(list, 1), R.id.textdate).startsWith("2026-03-02"));
		// Position 3 is the last of the three filtered rows.
		assertEquals("2026-03-10 09:00:00", text(row(list, 3), R.id.textdate));
	}

	@Test
	public void readingAReminderMarksItRead() throws Exception {
		// The controller is kept so that the same list screen can be paused and resumed later.
		ActivityController<Ywtx_indexActivity> page = Robolectric.buildActivity(Ywtx_indexActivity.class).setup();
		CustomListView list = (CustomListView) page.get().findViewById(R.id.yw_rowslist);
		TestSupport.waitFor(() -> list.getCount() == 12);
		// Position 1 is the newest reminder, R012, and the sendIndex extra carries it to the
		// details screen.
		list.performItemClick(null, 1, 1);
		Intent toDetails = started(page.get());
		assertEquals("R012", toDetails.getStringExtra("sendIndex"));
		Activity details = Robolectric.buildActivity(YwDetails.class, toDetails).setup().get();
		assertEquals("质量异议", ((TextView) details.findViewById(R.id.type)).getText().toString());
		TestSupport.waitFor(() -> "y".equals(ObjectStores.getInst().getObject("index_readFlag")));
		// Cycles the list screen through pause and resume. The wait that follows expects the first
		// row to be redrawn grey.
		page.pause().resume();
		TestSupport.waitFor(() -> list.getCount() == 12
				&& ((TextView) row(list, 1).findViewById(R.id.textTitle)).getCurrentTextColor() == Color.GRAY);
		JSONObject r012 = StandInServer.data().getJSONArray("businessReminds").getJSONObject(11);
		assertEquals("1", r012.getString("readFlag"));
	}
}
