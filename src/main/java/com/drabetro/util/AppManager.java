/*
 * Records activities in one static stack. Pushing the same activity twice keeps two entries, and
 * removeActivity drops only the first match.
 */
package com.drabetro.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the stack of open activities.
 */
public class AppManager {
	private static final Stack<Activity> activities = new Stack<Activity>();

	public static void addActivity(Activity activity) {
		activities.push(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
