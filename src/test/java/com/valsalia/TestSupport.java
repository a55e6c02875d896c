package com.valsalia;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

import android.os.Looper;

import com.valsalia.standin.StandInServer;

/** Starts the stand-in server, reads its records and waits for requests, which answer on a worker thread. */
public final class TestSupport {

	private TestSupport() {
	}

	public static void startServer() {
		StandInServer.start();
	}

	/** The first record of the stand-in's TABLE whose KEY equals VALUE, or null. */
	public static JSONObject record(String table, String key, String value) {
		JSONArray t = StandInServer.data().optJSONArray(table);
		for (int i = 0; i < t.length(); i++) {
			if (value.equals(t.optJSONObject(i).optString(key))) {
				return t.optJSONObject(i);
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds; fails after 10 seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
