/*
 * Lazily created singleton that keeps every activity passed to addActivity. exit() finishes them
 * in the order they were added and then clears the list, so a second exit does nothing until more
 * are added.
 */
package com.melroza.joinprotecteyes.exitApp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录程序的Activity，退出时全部关闭。
 */
public class ExitApplication {

	private static ExitApplication instance = null;
	private List<Activity> activityList = new ArrayList<Activity>();

	public static ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
