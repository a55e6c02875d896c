/*
 * Tests the ExitApplication singleton, which keeps the activities registered with addActivity. The
 * tests cover starting a screen with extras and a flag, and closing screens with back and exit.
 * Because the instance is shared by all tests, each test first calls exit and then registers fresh
 * activities through open.
 */
package com.valsalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class ExitApplicationTest {

	/**
	 * Builds a bare activity and registers it at once, so registration order is creation order.
	 */
	private Activity open() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ExitApplication.getInstance().addActivity(activity);
		return activity;
	}

	@Test
	public void startActivityHandsOnExtrasAsTextAndFlagOneClosesTheCaller() {
		ExitApplication.getInstance().exit();
		Activity from = open();
		HashMap<String, Object> extras = new HashMap<String, Object>();
		extras.put("page", 2);
		// The Integer 2 arrives as the string extra 2, and flag 1 makes the calling screen finish.
		ExitApplication.getInstance().startActivity(from, MainNineActivity.class, extras, 1);
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(MainNineActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("2", started.getStringExtra("page"));
		assertTrue(from.isFinishing());
	}

	@Test
	public void backToZeroKeepsOnlyTheHomeScreenAndExitClosesAll() {
		ExitApplication.getInstance().exit();
		Activity home = open();
		Activity list = open();
		Activity detail = open();
		// back(0) keeps the first registered screen, home, and finishes the two after it; exit
		// then finishes home as well.
		ExitApplication.getInstance().back(0);
		assertFalse(home.isFinishing());
		assertTrue(list.isFinishing());
		assertTrue(detail.isFinishing());
		ExitApplication.getInstance().exit();
		assertTrue(home.isFinishing());
	}
}
