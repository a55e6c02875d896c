/*
 * Tests the push-notification switch on MessageSetting. The radio button mirrors the kaiqituisong
 * entry in the MessageServer preferences. Turning it off writes NO and stops MsgService; turning
 * it on writes YES and starts MsgService again with the remembered user name. The preferences and
 * company code are set before the activity is built, so the button starts checked.
 */
package com.valsalia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;

import com.andframework.common.ObjectStores;
import com.valsalia.R;
import com.valsalia.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MessageSettingTest {

	@Test
	public void switchingPushOffStopsTheServiceAndOnRegistersAndRestartsIt() {
		TestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("MessageServer", Context.MODE_PRIVATE).edit().putString("kaiqituisong", "YES").commit();
		// userName demo is what the restarted service must receive as its username extra.
		app.getSharedPreferences("login_username", Context.MODE_PRIVATE).edit().putString("userName", "demo").commit();
		ObjectStores.getInst().putObject("BSP_companyCode", "DEMO01");
		MessageSetting setting = Robolectric.buildActivity(MessageSetting.class).setup().get();
		RadioButton push = (RadioButton) setting.findViewById(R.id.xiaoxi_tongzhi_rb);
		assertTrue(push.isChecked());

		// The first click turns push off: the preference becomes NO and a stop request for
		// MsgService is recorded.
		push.performClick();
		assertFalse(push.isChecked());
		assertEquals("NO", app.getSharedPreferences("MessageServer", Context.MODE_PRIVATE).getString("kaiqituisong", ""));
		assertEquals(MsgService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// The second click turns it on again; the service start is polled for because it is not
		// recorded straight after the click.
		push.performClick();
		assertEquals("YES", app.getSharedPreferences("MessageServer", Context.MODE_PRIVATE).getString("kaiqituisong", ""));
		TestSupport.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MsgService.class.getName(), started.getComponent().getClassName());
		assertEquals("demo", started.getStringExtra("username"));
	}
}
