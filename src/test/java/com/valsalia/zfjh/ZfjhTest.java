package com.valsalia.zfjh;

import static com.valsalia.jgxx.PriceBookTest.started;
import static com.valsalia.kskh.Screens.click;
import static com.valsalia.kskh.Screens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.andframework.ui.CustomListView;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.standin.StandInServer;

/** Visit plans of a salesman. */
@RunWith(RobolectricTestRunner.class)
public class ZfjhTest {

	@Before
	public void salesmanDemoAtUnitSU01() {
		TestSupport.startServer();
		ObjectStores.getInst().putObject("segNo", "SU01");
		ObjectStores.getInst().putObject("BSP_companyCode", "DEMO01");
		ObjectStores.getInst().putObject("login_nickname", "演示");
		ObjectStores.getInst().putObject("fb_index", "");
	}

	/**
	 * Builds the view at a position of the header-wrapping adapter, so position 0 is the header.
	 */
	static String text(CustomListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void nextTenAddsThePageUnderOneFooter() {
		Activity page = Robolectric.buildActivity(Zfjh_indexActivity.class).setup().get();
		CustomListView list = (CustomListView) page.findViewById(R.id.zfjh_listview);
		// 12 is the header, ten plans and the footer at position 11.
		TestSupport.waitFor(() -> list.getCount() == 12);
		assertEquals("Mar", text(list, 1, R.id.textViewTime1));
		// Tapping the footer fetches the second page. A count of 14 means its two plans took the
		// old footer's place and a single new footer follows them.
		list.performItemClick(null, 11, 11);
		// header, 12 plans, one footer
		TestSupport.waitFor(() -> list.getCount() == 14);
		assertEquals("这是最后一页", text(list, 13, R.id.khfw_list_bottom_text));
		// Position 12 holds the twelfth plan.
		assertEquals("年度合同洽谈 12", text(list, 12, R.id.textView1));
	}

	@Test
	public void feedbackIsSentWithTheLastKnownLocation() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.23);
		here.setLongitude(121.47);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Every provider gets the same fix, so the sent latitude does not depend on which provider
		// the feedback screen asks.
		for (String provider : lm.getAllProviders()) {
			shadowOf(lm).setLastKnownLocation(provider, here);
		}
		Activity page = Robolectric.buildActivity(Zfjh_indexActivity.class).setup().get();
		CustomListView list = (CustomListView) page.findViewById(R.id.zfjh_listview);
		TestSupport.waitFor(() -> list.getCount() == 12);
		// Position 3 is the third plan, V003.
		list.performItemClick(null, 3, 3);
		Intent toFeedback = started(page);
		assertEquals("V003", toFeedback.getStringExtra("visit_id"));
		Activity feedback = Robolectric.buildActivity(Zfjh_feedback_info.class, toFeedback).setup().get();
		click(feedback, "提交");
		// Read without waiting, because an empty remark is refused on the spot, before any reply
		// could arrive.
		assertEquals("对不起，反馈信息不能为空!", dialogText());
		((EditText) feedback.findViewById(R.id.zfjh_fkxx)).setText("客户计划下月追加订货");
		click(feedback, "提交");
		TestSupport.waitFor(() -> "提交成功！".equals(dialogText()));
		// Presses OK on the success dialog. The wait below then expects the feedback screen to
		// finish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> feedback.isFinishing());
		assertEquals("y", ObjectStores.getInst().getObject("fb_index"));
		JSONObject sent = StandInServer.data().getJSONArray("visitPlans").getJSONObject(2).getJSONArray("feedback")
				.getJSONObject(0);
		assertEquals("客户计划下月追加订货", sent.getString("remark"));
		// The latitude is stored as text, so 31.23 is checked as "31.23".
		assertEquals("31.23", sent.getString("latitude"));
	}

	@Test
	public void calendarDayListsThePlansOfThatDay() {
		Activity page = Robolectric.buildActivity(Zfjh_indexActivity.class).setup().get();
		click(page, "日历");
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 2 comes out as 03 in the sysdate extra.
		picker.updateDate(2026, 2, 4);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent toDay = started(page);
		assertEquals("2026-03-04", toDay.getStringExtra("sysdate"));
		Activity day = Robolectric.buildActivity(Zfjh_list_infoActivity.class, toDay).setup().get();
		CustomListView list = (CustomListView) day.findViewById(R.id.zfjh_listview);
		// header and the one plan running that day
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("回访无锡分公司 2", text(list, 1, R.id.textView1));
		assertEquals("2026-03-04", text(list, 1, R.id.textView2));
	}
}
