/*
 * Robolectric checks of the about screens. Each activity's WebView must have loaded a fixed URL,
 * tapping a tab label starts the next activity, and the marketing screen's popup list loads the
 * page for the row that is tapped. Screens are chained by passing one activity's next started
 * intent into the build of the next one.
 */
package com.valsalia.about;

import static com.valsalia.kskh.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valsalia.R;
import com.valsalia.TestSupport;

/** About pages: web pages given their URLs, the bottom tabs and the marketing popup list. */
@RunWith(RobolectricTestRunner.class)
public class AboutPagesTest {

	@Test
	public void productPageLoadsAndTabsNavigate() {
		Activity product = Robolectric.buildActivity(CPJSActivity.class).setup().get();
		assertEquals("http://esales.example/portal/online/MobileBusiness/productInfo.html",
				shadowOf((WebView) product.findViewById(R.id.about_valsalia_web)).getLastLoadedUrl());
		// Robolectric records a started activity instead of launching it, so the next screen is
		// built here from the recorded intent.
		click(product, "恒远新闻");
		Activity news = Robolectric.buildActivity(BGXWActivtiy.class, shadowOf(product).getNextStartedActivity()).setup().get();
		assertEquals("http://portal.example/app/channels/4084.html",
				shadowOf((WebView) news.findViewById(R.id.about_valsalia_web)).getLastLoadedUrl());
		click(news, "营销网络");
		assertEquals(YXWLActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void marketingPopupListLoadsTheChosenPage() {
		Activity network = Robolectric.buildActivity(YXWLActivity.class).setup().get();
		// Waits, pumping the main looper, until the latest popup window exists and is showing,
		// because it is not yet up right after setup.
		TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_dialog);
		assertEquals("海外贸易服务体系", list.getAdapter().getItem(1));
		list.performItemClick(null, 1, 1);
		WebView web = (WebView) network.findViewById(R.id.about_valsalia_web);
		// The page load is waited for as well, since it may follow the tap only after queued work
		// has run.
		TestSupport.waitFor(() -> "http://portal.example/app/contents/4513/69164.html".equals(shadowOf(web).getLastLoadedUrl()));
	}
}
