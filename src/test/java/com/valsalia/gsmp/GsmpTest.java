/*
 * Opens the home grid, clicks its tile labelled "公司名片", then builds the started screen from the
 * captured intent and checks the WebView's last loaded address and that "返回" finishes the screen.
 */
package com.valsalia.gsmp;

import static com.valsalia.kskh.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.webkit.WebView;

import com.valsalia.R;
import com.valsalia.main.MainNineActivity;

/** The map tile: a WebView given the map page. */
@RunWith(RobolectricTestRunner.class)
public class GsmpTest {

	@Test
	public void tileShowsTheMapPage() {
		Activity home = Robolectric.buildActivity(MainNineActivity.class).setup().get();
		click(home, "公司名片");
		// Building from the home's own intent passes along any extras the tile put on it.
		Activity map = Robolectric.buildActivity(Gsmp_indexActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("http://portal.example/app/map.html", shadowOf((WebView) map.findViewById(R.id.webview)).getLastLoadedUrl());
		click(map, "返回");
		assertTrue(map.isFinishing());
	}
}
