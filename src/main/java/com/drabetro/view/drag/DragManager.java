package com.drabetro.view.drag;

import android.app.Activity;

/**
 * Keeps the screen density, read by DragGrid to lift the dragged cell by a fixed size in dp.
 */
public class DragManager {
	/**
	 * 1 until init runs, so the lift is then 8 px on any screen.
	 */
	private static float density = 1f;

	public static void init(Activity activity) {
		density = activity.getResources().getDisplayMetrics().density;
	}

	public static float getDensity() {
		return density;
	}
}
