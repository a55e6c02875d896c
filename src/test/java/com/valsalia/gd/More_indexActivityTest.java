/*
 * Robolectric tests of the "more" screen: the version label, the switch entry that writes a mark
 * to the "index_mark" preferences and then opens either the unit switch or login, and the session
 * expiry on resume. Each test starts with login values in the ObjectStores singleton, and the
 * tests read that same store to check what the screen cleared. The first test changes the login
 * marker halfway through, so the second click shows how a logged-out user is routed.
 */
package com.valsalia.gd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.service.MessageSetting;

@RunWith(RobolectricTestRunner.class)
public class More_indexActivityTest {

	@Before
	public void loggedIn() {
		// Reset before every test because both tests overwrite these entries, the first with an
		// empty marker and the second by the expiry.
		ObjectStores.getInst().putObject("XH_reStr", "1");
		ObjectStores.getInst().putObject("BSP_companyCode", "DEMO01");
	}

	/**
	 * Returns null when the screen never wrote the mark, so a missing write makes assertEquals
	 * fail instead of throwing.
	 */
	private String index() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("index_mark", Context.MODE_PRIVATE)
				.getString("index", null);
	}

	@Test
	public void menuOpensUnitSwitchAndMessageSettingsAndShowsTheVersion() {
		More_indexActivity more = Robolectric.buildActivity(More_indexActivity.class).setup().get();
		assertEquals("当前版本：1.0.0", ((TextView) more.findViewById(R.id.textversion)).getText().toString());
		// The switch entry checks the login marker when it is clicked, not when the screen is
		// created, which is why the same instance can be clicked again after the marker is
		// cleared.
		more.findViewById(R.id.textchange).performClick();
		assertEquals("qiehuan", index());
		// getNextStartedActivity removes the intent it returns, so each later check sees only the
		// intent started by the click just before it.
		assertEquals(More_change.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		more.findViewById(R.id.textsys).performClick();
		assertEquals(MessageSetting.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

		// An empty marker counts as logged out, and the click now stores "gd" and starts login
		// instead of the switch screen.
		ObjectStores.getInst().putObject("XH_reStr", "");
		more.findViewById(R.id.textchange).performClick();
		assertEquals("gd", index());
		assertEquals(Login_indexActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resumingAfterHalfAnHourEndsTheSession() throws Exception {
		ActivityController<More_indexActivity> screen = Robolectric.buildActivity(More_indexActivity.class).setup();
		screen.pause().stop();
		// the pause was 31 minutes ago
		Field pausedAt = JQActivity.class.getDeclaredField("timeTestStart");
		pausedAt.setAccessible(true);
		// 31 × 60 × 1000 = 1,860,000 ms, one minute past the half-hour (1,800,000 ms) named by the
		// test, so the resume falls on the expired side.
		pausedAt.setLong(screen.get(), pausedAt.getLong(screen.get()) - 31 * 60 * 1000L);
		// Replays the return to the screen so that its resume-time check runs against the moved
		// stamp.
		screen.restart().start().resume();
		assertEquals("您的登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("", ObjectStores.getInst().getObject("XH_reStr"));
		assertEquals("", ObjectStores.getInst().getObject("BSP_companyCode"));
		assertEquals(Login_indexActivity.class.getName(),
				shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
		// Besides blanking the two login entries, expiry also sets "reStr" to "0".
		assertTrue(ObjectStores.getInst().getObject("reStr").equals("0"));
	}
}
