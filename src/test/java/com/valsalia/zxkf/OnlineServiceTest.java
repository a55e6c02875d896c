/*
 * Follows the online-service screens from the home tile. The message page and the FAQ page each
 * load a fixed address into the same web view id, and their tab labels start each other or the
 * home screen. getNextStartedActivity returns queued intents in order and removes each one, so
 * each check reads the intent started by the click just before it.
 */
package com.valsalia.zxkf;

import static com.valsalia.kskh.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.main.MainNineActivity;

/** Online service: the message page and the FAQ page, and the tabs between them. */
@RunWith(RobolectricTestRunner.class)
public class OnlineServiceTest {

	@Test
	public void messagePageAndFaqFromTheHomeTile() {
		Activity home = Robolectric.buildActivity(MainNineActivity.class).setup().get();
		click(home, "在线客服");
		Intent toMessage = shadowOf(home).getNextStartedActivity();
		Activity message = Robolectric.buildActivity(ZXLYActivity.class, toMessage).setup().get();
		assertEquals("在线留言", ((TextView) message.findViewById(R.id.about_valsalia_titletextview)).getText().toString());
		assertEquals("http://esales.portal.example/webchat/offlinechat.jsp",
				shadowOf((WebView) message.findViewById(R.id.about_valsalia_web)).getLastLoadedUrl());

		click(message, "常见问题");
		Activity faq = Robolectric.buildActivity(CJWTActivity.class, shadowOf(message).getNextStartedActivity()).setup().get();
		assertEquals("http://test.portal.example/portal_ts/ts/knowledge.do?method=knowledgeSearchMobile",
				shadowOf((WebView) faq.findViewById(R.id.about_valsalia_web)).getLastLoadedUrl());
		// Opens the message page again from the FAQ page's own tab.
		click(faq, "在线留言");
		assertEquals(ZXLYActivity.class.getName(), shadowOf(faq).getNextStartedActivity().getComponent().getClassName());
		// The intent from 在线留言 was already taken above, so this check reads the one started by 首页.
		click(faq, "首页");
		assertEquals(MainNineActivity.class.getName(), shadowOf(faq).getNextStartedActivity().getComponent().getClassName());
	}
}
