package com.valsalia.main;

import java.util.LinkedList;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;

import com.velnevik.common.JQFrameworkConfig;

/**
 * Keeps the app's open screens in the order they were opened, and starts, goes back to or closes
 * them.
 */
public class ExitApplication {

	private static ExitApplication instance;
	private final LinkedList<Activity> activities = new LinkedList<Activity>();

	public static ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		JQFrameworkConfig.getInst().init(activity);
		activities.remove(activity);
		activities.add(activity);
	}

	/** Closes this screen. */
	public void back(Activity activity) {
		activities.remove(activity);
		activity.finish();
	}

	/** Closes every screen above the one at this place in the stack (0 is the home screen). */
	public void back(int index) {
		while (activities.size() > index + 1) {
			activities.removeLast().finish();
		}
	}

	public void startActivity(Activity from, Class<?> to) {
		startActivity(from, to, null);
	}

	/** Each extra is handed on as a string. */
	public void startActivity(Activity from, Class<?> to, Map<String, ?> extras) {
		Intent intent = new Intent(from, to);
		if (extras != null) {
			for (Map.Entry<String, ?> e : extras.entrySet()) {
				intent.putExtra(e.getKey(), String.valueOf(e.getValue()));
			}
		}
		from.startActivity(intent);
	}

	/** Starts the screen and, with flag 1, closes the one it was started from. */
	public void startActivity(Activity from, Class<?> to, Map<String, ?> extras, int flag) {
		startActivity(from, to, extras);
		if (flag == 1) {
			back(from);
		}
	}

	/** Closes every screen. */
	public void exit() {
		back(-1);
	}

	/** Closes every screen; the caller then opens the login screen. */
	public void clearAll() {
		exit();
	}
}
