package com.drabetro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drabetro.android.DrabeTroArticaleDetail;
import com.raltetix.news.zhaoqingrb.R;

/**
 * Static helpers for screen transitions and for opening a content item (every model opens the
 * article screen).
 */
public class ActivityUtils {

	/** 0 slides forward, 1 slides back. */
	public static void applyTransition(Activity activity, int type) {
		// Any other type keeps the default transition. Call right after startActivity or finish,
		// to which it applies.
		if (type == 0) {
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (type == 1) {
			activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	/**
	 * The intent is changed in place: its target and "modelid" are set, and the caller's other
	 * extras go along.
	 */
	public static void startContentActivity(Context context, Intent intent, int modelId) {
		intent.putExtra("modelid", modelId);
		intent.setClass(context, DrabeTroArticaleDetail.class);
		context.startActivity(intent);
	}

	public static void openContent(Activity activity, Intent intent, int modelId) {
		startContentActivity(activity, intent, modelId);
	}
}
