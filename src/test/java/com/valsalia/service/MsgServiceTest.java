/*
 * Tests MsgService's polling for push messages and what follows from it: the unread-count
 * notification, the stored history in MessageHistory, and the home screen opened from the
 * notification, which marks the messages read on the server. Each test resets the server's DEMO01
 * messages and starts the service through poll. The @After method destroys the service so its
 * polling stops between tests.
 */
package com.valsalia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.main.MainNineActivity;
import com.valsalia.standin.StandInServer;
import com.valsalia.xhjy.SearchActivity;

@RunWith(RobolectricTestRunner.class)
public class MsgServiceTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set by poll and destroyed after each test; it stays null in a test that never polls.
	 */
	private ServiceController<MsgService> service;

	/** demo's two messages unread again, demo remembered at the login. */
	@Before
	public void unreadMessagesForDemo() throws Exception {
		TestSupport.startServer();
		JSONArray messages = StandInServer.data().getJSONArray("pushMessages");
		for (int i = 0; i < messages.length(); i++) {
			JSONObject m = messages.getJSONObject(i);
			if ("DEMO01".equals(m.getString("customer"))) {
				// Status 10 puts each DEMO01 message back to unread; the home-screen test changes
				// the first one to 20, which would otherwise carry over.
				m.put("messageStatus", "10");
			}
		}
		app.getSharedPreferences("login_username", Context.MODE_PRIVATE).edit().putString("userName", "demo").commit();
		// Keeps the home screen's start-up update check from running in these tests.
		ObjectStores.getInst().putObject("mustUpdate", "NO");
	}

	@After
	public void stopPolling() {
		if (service != null) {
			service.destroy();
		}
	}

	/** Starts the service as the login does and waits for its first poll's notification. */
	private Notification poll() {
		// The service gets the customer code DEMO01 as its username extra, while the login
		// preference holds demo.
		service = Robolectric.buildService(MsgService.class, new Intent(app, MsgService.class).putExtra("username", "DEMO01"));
		// startCommand with flags 0 and start id 1 triggers the first poll.
		service.create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		TestSupport.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
		List<Notification> all = shadowOf(manager).getAllNotifications();
		// The last posted notification is returned, so an earlier one cannot mask the current
		// count.
		return all.get(all.size() - 1);
	}

	@Test
	public void pollingNotifiesOfTheUnreadMessages() {
		Notification notification = poll();
		assertEquals("您有 2 条消息未读", shadowOf(notification).getContentText().toString());
	}

	@Test
	public void historyShowsThePolledMessagesUntilCleared() {
		poll();
		MessageHistory history = Robolectric.buildActivity(MessageHistory.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.MessageHistory_listview);
		assertEquals(2, list.getAdapter().getCount());
		TextView text = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.message_history_item_message);
		assertEquals("消息内容：合同CT240001已发货，请注意查收", text.getText().toString());
		// clearButtonAction is invoked with a null view and asks for confirmation; the main looper
		// is idled after the click so the clearing runs before dataString is read.
		history.clearButtonAction(null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", app.getSharedPreferences("demo", Context.MODE_PRIVATE).getString("dataString", ""));
	}

	@Test
	public void notificationOpensTheHomeScreenWhichMarksTheMessagesRead() throws Exception {
		// The intent saved in the notification's PendingIntent builds the home screen, as tapping
		// the notification would.
		Intent opened = shadowOf(poll().contentIntent).getSavedIntent();
		MainNineActivity home = Robolectric.buildActivity(MainNineActivity.class, opened).setup().get();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您有 2 条消息未读",
				((TextView) shadowOf(shown).getView().findViewById(R.id.message_textview)).getText().toString());
		// Confirming must open SearchActivity, set the first message's status to 20 on the server
		// and close the dialog.
		shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("20", StandInServer.data().getJSONArray("pushMessages").getJSONObject(0).getString("messageStatus"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
