/*
 * Keeps the open activities in the order they were added, so all of them can be finished together.
 * restart also relaunches the app's start page. Screens add themselves with addActivity and leave
 * with remove; exit and restart empty the list.
 */
package com.velnevik.common;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一管理打开的Activity，用于结束或重启程序
 */
public class JQApplication {

	private static JQApplication inst;

	private List<Activity> activities = new ArrayList<Activity>();

	private JQApplication() {
	}

	public static synchronized JQApplication getInst() {
		if (inst == null) {
			inst = new JQApplication();
		}
		return inst;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 结束所有Activity
	 */
	public void exit() {
		// A copy is iterated, so a remove called while activities finish cannot change the list
		// during the loop.
		List<Activity> all = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity a : all) {
			if (!a.isFinishing()) {
				a.finish();
			}
		}
	}

	/**
	 * 结束所有Activity后重新打开程序的启动页
	 */
	public void restart() {
		if (activities.isEmpty()) {
			return;
		}
		// The most recently added activity provides the package and starts the launch intent. It
		// is captured before exit empties the list.
		Activity last = activities.get(activities.size() - 1);
		Intent intent = last.getPackageManager().getLaunchIntentForPackage(last.getPackageName());
		exit();
		// When the package has no launch intent, restart only finishes every activity.
		if (intent != null) {
			// NEW_TASK with CLEAR_TOP starts the start page fresh on top of the finishing
			// activities.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			last.startActivity(intent);
		}
	}
}
