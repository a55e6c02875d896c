/*
 * Exercises Login_indexActivity from typed credentials to what follows a login. Each test starts
 * the server and clears the session keys in ObjectStores. It sets the index_mark preference that
 * picks the screen opened after login, fills the form through type or clickLogin, and waits with
 * alert for the exact dialog text the activity shows. After the push prompt is answered, the tests
 * idle the main looper and check the session values, the started activity or service, and the
 * remembered-name and log-upload side effects.
 */
package com.valsalia.dl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.andframework.common.ObjectStores;
import com.andframework.ui.CustomListView;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.gd.More_change;
import com.valsalia.lsdd.Lsdd_filterActivity;
import com.valsalia.service.MsgService;
import com.valsalia.xhjy.ShopActivity;
import com.valsalia.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Login_indexActivityTest {

	/**
	 * The Robolectric application is shared, so the preferences the tests write are the ones the
	 * activity reads.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void loggedOut() {
		TestSupport.startServer();
		// Clears the keys a successful login writes, so no value asserted in one test can come
		// from an earlier test.
		for (String key : new String[] { "XH_reStr", "BSP_companyCode", "contactid", "hy", "companyCode" }) {
			ObjectStores.getInst().putObject(key, null);
		}
	}

	private void goTo(String index) {
		// Uses commit rather than apply so the index is stored before the activity is built and
		// reads it.
		app.getSharedPreferences("index_mark", Context.MODE_PRIVATE).edit().putString("index", index).commit();
	}

	private Login_indexActivity type(String user, String password, boolean remember) {
		// Builds a fresh activity through its whole lifecycle, fills in the name, password and
		// remember checkbox, and taps login. The returned instance is the one whose started
		// intents the tests inspect.
		Login_indexActivity login = Robolectric.buildActivity(Login_indexActivity.class).setup().get();
		((EditText) login.findViewById(R.id.bankingYourNameEditText)).setText(user);
		((EditText) login.findViewById(R.id.bankingContactTelEditText)).setText(password);
		((CheckBox) login.findViewById(R.id.checkbox)).setChecked(remember);
		clickLogin(login);
		return login;
	}

	/** Taps the screen's login button. */
	private static void clickLogin(Login_indexActivity login) {
		ViewGroup root = (ViewGroup) login.findViewById(R.id.checkbox).getParent();
		for (int i = 0; i < root.getChildCount(); i++) {
			// The button is found by exact class among the checkbox's siblings. The exact
			// Button.class match skips subclasses such as the CheckBox itself, and every plain
			// Button in that parent is clicked.
			if (root.getChildAt(i).getClass() == Button.class) {
				root.getChildAt(i).performClick();
			}
		}
	}

	/** Waits until the latest alert shows this message and returns the alert. */
	private static AlertDialog alert(String message) {
		// Polls until the newest alert carries exactly this message. The null checks cover the
		// time before any alert has a message, and matching the text keeps an earlier alert in the
		// same test from ending the wait.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void logInStoresTheSessionAndOpensTheNamedScreen() {
		goTo("khfw");
		Login_indexActivity login = type("demo", "123456", false);
		// This test gives the positive answer to the push prompt, which is what leads to the
		// MsgService start checked below.
		alert("是否开通推送消息功能？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work so the session values and started intents exist before
		// they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", ObjectStores.getInst().getObject("XH_reStr"));
		assertEquals("DEMO01", ObjectStores.getInst().getObject("BSP_companyCode"));
		assertEquals("C10001", ObjectStores.getInst().getObject("companyCode"));
		assertEquals("CT10001", ObjectStores.getInst().getObject("contactid"));
		assertEquals("HY10001", ObjectStores.getInst().getObject("hy"));
		Intent service = shadowOf(login).getNextStartedService();
		assertEquals(MsgService.class.getName(), service.getComponent().getClassName());
		// The service receives the company code DEMO01 as its username extra, not the typed name
		// demo.
		assertEquals("DEMO01", service.getStringExtra("username"));
		// With index khfw the login first opens More_change, the unit picker, and the login
		// activity then finishes.
		assertEquals(More_change.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void orderHistoryAfterTheLoginOpensItsFilterForTheUnit() {
		goTo("lsdd");
		Login_indexActivity login = type("demo", "123456", false);
		alert("是否开通推送消息功能？").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// More_change is built from the intent the login started, so it sees the same extras.
		More_change change = Robolectric.buildActivity(More_change.class, shadowOf(login).getNextStartedActivity()).setup().get();
		CustomListView units = (CustomListView) change.findViewById(R.id.fw_rowslist);
		TestSupport.waitFor(() -> units.getCount() == 4);
		// The count of 4 includes a header row. Picking position 2 stores SU01 as segNo and,
		// because the index was lsdd, opens Lsdd_filterActivity.
		units.performItemClick(null, 2, 2);
		TestSupport.waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
		assertEquals(Lsdd_filterActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		assertEquals("SU01", ObjectStores.getInst().getObject("segNo"));
	}

	@Test
	public void refusalsShowTheirMessage() {
		// The refusal messages are matched in turn: empty name, empty password, wrong password,
		// and then two accounts without a channel.
		Login_indexActivity login = type("", "123456", false);
		alert("账号不存在!");
		((EditText) login.findViewById(R.id.bankingYourNameEditText)).setText("demo");
		((EditText) login.findViewById(R.id.bankingContactTelEditText)).setText("");
		clickLogin(login);
		alert("密码不能空!");
		type("demo", "wrong", false);
		alert("用户名或密码错误！");
		type("shop01", "123456", false);
		alert("登录失败，未开通频道！");
		// Reset so that the second, identical message must come from a new alert and not from the
		// one just shown.
		ShadowAlertDialog.reset();
		// no channel at all, so no member lookup either: the spinner still closes
		type("guest", "123456", false);
		alert("登录失败，未开通频道！");
		// Every progress dialog shown during the test must be closed by this point.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof ProgressDialog && d.isShowing());
		}
		// None of the refused attempts stored XH_reStr.
		assertEquals(null, ObjectStores.getInst().getObject("XH_reStr"));
	}

	@Test
	public void spotAccountWithoutMemberDataGoesWhereTheMarkSays() {
		// With index Shopcar, a login that has no member data goes to ShopActivity.
		goTo("Shopcar");
		type("demo", "123456", false);
		alert("是否开通推送消息功能？").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowAlertDialog.reset();
		// xh01 logs in after demo in the same test, so hy would still hold demo's value unless
		// this login overwrites it.
		Login_indexActivity login = type("xh01", "123456", false);
		alert("是否开通推送消息功能？").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("CT50005", ObjectStores.getInst().getObject("contactid"));
		// the member data of demo, who logged in before, is not taken over
		assertEquals("", ObjectStores.getInst().getObject("hy"));
		assertEquals(ShopActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rememberedAccountIsFilledInOnTheNextStart() {
		goTo("dl");
		type("demo", "123456", true);
		alert("是否开通推送消息功能？").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A new activity instance reads the remembered name from preferences when it is created.
		Login_indexActivity next = Robolectric.buildActivity(Login_indexActivity.class).setup().get();
		assertEquals("demo", ((EditText) next.findViewById(R.id.bankingYourNameEditText)).getText().toString());

		ShadowAlertDialog.reset();
		((EditText) next.findViewById(R.id.bankingContactTelEditText)).setText("123456");
		clickLogin(next);
		alert("是否开通推送消息功能？").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The second login leaves remember unchecked, so the stored userName is overwritten with
		// an empty string.
		assertEquals("", app.getSharedPreferences("login_username", Context.MODE_PRIVATE).getString("userName", null));
	}

	@Test
	public void usageLogsAreUploadedAfterTheLoginAndThenEmptied() throws Exception {
		goTo("dl");
		// the account logged in here before and declined push, so no prompt comes, no push service
		// starts and the upload runs; a logged row without a company code is uploaded too
		app.getSharedPreferences("MessageServer", Context.MODE_PRIVATE).edit().putString("UserName", "BSP001")
				.putString("kaiqituisong", "NO").commit();
		DataBaseFactory.getInstance(app).insertLogin("演示公司", null);
		JSONArray uploaded = StandInServer.data().getJSONArray("uploadedLogs");
		// uploadedLogs is the server's own array, read live, so its length is polled until two new
		// entries appear and the local operation table is empty.
		int before = uploaded.length();
		Login_indexActivity login = type("bsp001", "123456", false);
		TestSupport.waitFor(() -> uploaded.length() == before + 2
				&& DataBaseFactory.getInstance(app).selectOperation().getCount() == 0);
		String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		// Both archive names carry the current day formatted as yyyyMMdd, with the login archive
		// uploaded before the operation archive.
		assertEquals("YDlogin" + day + ".zip", uploaded.getJSONObject(before).getString("fileName"));
		assertEquals("YDopt" + day + ".zip", uploaded.getJSONObject(before + 1).getString("fileName"));
		assertEquals(0, DataBaseFactory.getInstance(app).selectLogin().getCount());
		// Because push was declined earlier, no MsgService starts, yet the activity still
		// finishes.
		assertEquals(null, shadowOf(login).getNextStartedService());
		assertTrue(login.isFinishing());
	}
}
