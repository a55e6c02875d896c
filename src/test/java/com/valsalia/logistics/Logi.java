package com.valsalia.logistics;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valsalia.TestSupport;

/** What the logistics tests share: the logistics account, starting screens, reading list rows. */
final class Logi {

	static final String CUSTOMER = "000021";

	private Logi() {
	}

	/** The state the cargo tab's permission check leaves: the customer number, no period chosen. */
	static void enter() {
		TestSupport.startServer();
		RuntimeEnvironment.getApplication().getSharedPreferences("savaData", Context.MODE_PRIVATE).edit()
				.putString("finUserNum", CUSTOMER).putString("search_start", "").putString("search_end", "").commit();
	}

	static <T extends Activity> T start(Class<T> c, String... extras) {
		Intent i = new Intent();
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** The intent the activity started last, checked to open the expected screen. */
	static Intent next(Activity from, Class<? extends Activity> expected) {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null || !expected.getName().equals(i.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + ", started " + (i == null ? null : i.getComponent()));
		}
		return i;
	}

	/** Starts the screen the activity asked for last. */
	static <T extends Activity> T open(Activity from, Class<T> expected) {
		return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
	}

	/** The list's own adapter (without the refresh list's header and footer). */
	static Adapter adapter(ListView lv) {
		Adapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Waits until the list of this id holds n rows. */
	static ListView rows(Activity a, int id, int n) {
		ListView lv = (ListView) a.findViewById(id);
		TestSupport.waitFor(() -> adapter(lv) != null && adapter(lv).getCount() == n);
		return lv;
	}

	/** The view of row i. */
	static View row(ListView lv, int i) {
		return adapter(lv).getView(i, null, lv);
	}

	static String cell(ListView lv, int i, int id) {
		return ((TextView) row(lv, i).findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
