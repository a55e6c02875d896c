package com.valsalia.xhjy;

import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.andframework.ui.CustomListView;
import com.valsalia.TestSupport;
import com.valsalia.standin.StandInServer;

/** What the spot-trading tests share: login state, fresh stand-in records, screens, rows, dialogs. */
final class Xh {

	private Xh() {
	}

	/**
	 * The keys Login_indexActivity leaves for a spot buyer (XH channel) of the account with this
	 * buyerid (companyCode and parameter_userid: its BSP_COMPANY_CODE), with the records as shipped.
	 */
	static void login(String contactid, String buyerid) {
		TestSupport.startServer();
		resetData();
		JSONObject account;
		try {
			account = buyerid.isEmpty() ? new JSONObject() : TestSupport.record("accounts", "buyerid", buyerid);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		ObjectStores s = ObjectStores.getInst();
		s.putObject("reStr", "1");
		s.putObject("XH_reStr", "1");
		s.putObject("IEC_reStr", "");
		s.putObject("contactid", contactid);
		s.putObject("buyerid", buyerid);
		s.putObject("companyCode", account.optString("bspCompanyCode"));
		s.putObject("parameter_userid", account.optString("bspCompanyCode"));
		s.putObject("parameter_usertokenid", account.optString("tokenId"));
		s.putObject("searchbody", null);
		s.putObject("somebody", null);
		s.putObject("who_for_me", null);
		for (String k : new String[] { "price_sign", "thickness_sign", "width_sign", "length_sign", "product_sign" }) {
			s.putObject(k, "0");
		}
	}

	static void loginDemo() {
		login("CT10001", "BY10001");
	}

	/** The state JQActivity.clearGlobe leaves: nobody logged in. */
	static void logout() {
		login("", "");
		ObjectStores.getInst().putObject("reStr", "0");
		ObjectStores.getInst().putObject("XH_reStr", "");
	}

	/** Puts the xh* tables of the data file back into the running stand-in. */
	static void resetData() {
		try {
			JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(StandInServer.DATA_FILE)),
					StandardCharsets.UTF_8));
			for (Iterator<String> it = file.keys(); it.hasNext();) {
				String k = it.next();
				if (k.startsWith("xh")) {
					StandInServer.data().put(k, file.get(k));
				}
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static <T extends Activity> T start(Class<T> c, String... extras) {
		Intent i = new Intent();
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Waits for the screen the activity starts (it may start it when a reply arrives). */
	static Intent nextIntent(Activity from, Class<? extends Activity> expected) {
		Intent[] started = new Intent[1];
		TestSupport.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		Intent i = started[0];
		if (!expected.getName().equals(i.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + ", started " + i.getComponent());
		}
		return i;
	}

	/** Starts the screen the activity asked for last. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		return Robolectric.buildActivity(expected, nextIntent(from, expected)).setup().get();
	}

	/** Waits until the list holds at least n rows. */
	static CustomListView rows(Activity a, int id, int n) {
		CustomListView lv = (CustomListView) a.findViewById(id);
		TestSupport.waitFor(() -> lv.getListNum() >= n);
		return lv;
	}

	/** Text of view id in row i (0 = first row). */
	static String cell(ListView lv, int i, int id) {
		return ((TextView) row(lv, i).findViewById(id)).getText().toString();
	}

	static View row(ListView lv, int i) {
		return (View) lv.getAdapter().getItem(i + 1);
	}

	/** Taps list position p (row i is position i + 1; a footer follows the rows). */
	static void tap(ListView lv, int p) {
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
	}

	/** Clicks the shown view with this text (a button or a label wired to a handler). */
	static void click(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no view with text " + text);
		}
		v.performClick();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for a message dialog (not the progress spinner) to show and returns it. */
	static AlertDialog dialog() {
		TestSupport.waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && !(d instanceof ProgressDialog) && d.isShowing();
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog d) {
		return String.valueOf(shadowOf(d).getMessage());
	}

	/** Presses the dialog's button (BUTTON_POSITIVE or BUTTON_NEGATIVE) and idles. */
	static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		TestSupport.waitFor(() -> true);
	}

	static void ok(AlertDialog d) {
		press(d, DialogInterface.BUTTON_POSITIVE);
	}
}
