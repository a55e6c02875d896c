package com.valsalia.khfw;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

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

	/** The keys the login and unit pick (LoginSuccess, index_sign "2") leave for these screens. */
	static void login(String segNo) {
		TestSupport.startServer();
		ObjectStores s = ObjectStores.getInst();
		s.putObject("index_sign", "2");
		s.putObject("isSeller", "false");
		s.putObject("dateList", new ArrayList<String>());
		s.putObject("memberId", "M10001");
		s.putObject("segNo", segNo);
		s.putObject("segNo_zz", segNo);
		s.putObject("segName", "华东销售部");
		s.putObject("positionName", "华东销售部");
		s.putObject("deviceid", "127.0.0.1");
		s.putObject("BSP_companyCode", "C10001");
		s.putObject("customerName", "演示钢铁贸易有限公司");
		s.putObject("userName", "demo");
		s.putObject("parameter_userid", "demo");
		s.putObject("parameter_usertokenid", "TK-DEMO-0001");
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
