package com.valsalia.khfw;

import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.andframework.ui.CustomListView;
import com.valsalia.TestSupport;
import com.valsalia.common.BeanFactory;

/** What the customer-service tests share: the login state, starting screens, reading and tapping list rows. */
final class Khfw {

	static final String UNIT = "SU01";

	private Khfw() {
	}

	/**
	 * The keys the login of the unit's account and its pick of the unit (More_change, index_sign
	 * "2") leave for these screens, read from the stand-in's records.
	 */
	static void login(String segNo) {
		TestSupport.startServer();
		JSONObject unit = TestSupport.record("serviceUnits", "segNo", segNo);
		JSONObject account = TestSupport.record("accounts", "umcLoginNo", unit.optString("userLoginNo"));
		ObjectStores s = ObjectStores.getInst();
		s.putObject("companyCode", account.optString("bspCompanyCode"));
		s.putObject("parameter_userid", account.optString("bspCompanyCode"));
		s.putObject("parameter_usertokenid", account.optString("tokenId"));
		s.putObject("BSP_companyCode", account.optString("umcLoginNo"));
		s.putObject("index_sign", "2");
		s.putObject("isSeller", null);
		s.putObject("dateList", null);
		s.putObject("segName", null);
		s.putObject("segNo_zz", null);
		s.putObject("segNo", segNo);
		s.putObject("memberId", unit.optString("memberId"));
		s.putObject("customerId", unit.optString("customerId"));
		s.putObject("customerName", unit.optString("customerName"));
		s.putObject("userId", unit.optString("userId"));
		// the unit login echoes the company code sent as UMC_LOGIN_NAME in this column
		s.putObject("userName", account.optString("bspCompanyCode"));
		s.putObject("positionName", unit.optString("positionName"));
		s.putObject("deviceid", "");
		BeanFactory.distroyContractFilter();
	}

	static <T extends Activity> T start(Class<T> c, String... extras) {
		Intent i = new Intent();
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Starts the screen the activity asked for last. */
	static Activity next(Activity from, Class<? extends Activity> expected) {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null || !expected.getName().equals(i.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + ", started " + (i == null ? null : i.getComponent()));
		}
		return Robolectric.buildActivity(expected, i).setup().get();
	}

	static Intent nextIntent(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	static CustomListView list(Activity a, int id) {
		return (CustomListView) a.findViewById(id);
	}

	/** Waits until the list holds at least n rows. */
	static CustomListView rows(Activity a, int id, int n) {
		CustomListView lv = list(a, id);
		TestSupport.waitFor(() -> lv.getListNum() >= n);
		return lv;
	}

	/** Text of view id in row i (0 = first row). */
	static String cell(ListView lv, int i, int id) {
		return ((TextView) ((View) lv.getAdapter().getItem(i + 1)).findViewById(id)).getText().toString();
	}

	/** Taps list position p (row i is position i + 1; the footer follows the rows). */
	static void tap(ListView lv, int p) {
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
