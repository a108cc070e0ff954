package com.drabetro.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.zhaoqingrb.R;

/**
 * Static view helpers: drawables looked up by name and resolved in a style, backgrounds, the
 * activity theme and the header buttons' text.
 */
public class ViewUtils {

	/** The R.drawable id with that name, 0 when there is none. */
	public static int getResourceId(String drawableName) {
		if (CommonUtils.isEmpty(drawableName)) {
			return 0;
		}
		try {
			// Looked up by reflection on R.drawable; a name with no such field gives 0 rather than
			// throwing.
			return R.drawable.class.getField(drawableName).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/** The drawable resolved in a theme with the style applied; null for id 0. */
	public static Drawable getDrawable(Context context, int resId, int styleId, boolean mutate) {
		// Callers can pass getResourceId's 0 straight through.
		if (resId == 0) {
			return null;
		}
		// A fresh theme each call, so the style never changes the context's own theme.
		Resources.Theme theme = context.getResources().newTheme();
		theme.applyStyle(styleId, true);
		return context.getResources().getDrawable(resId, theme);
	}

	public static void setBackground(Activity activity, View view, int resId, int styleId) {
		view.setBackgroundDrawable(getDrawable(activity, resId, styleId, false));
	}

	public static void setActivityTheme(Activity activity, int styleId) {
		// Only views inflated afterwards take the theme, so call it before setContentView.
		activity.setTheme(styleId);
	}

	public static void setIconText(Activity activity, TextView view, int stringId) {
		view.setText(activity.getString(stringId));
	}

	/** Gives the activity's header the theme colour. */
	public static void applyTheme(Activity activity) {
		// Searches the whole window, so the header is found wherever the layout puts it; without
		// one nothing changes.
		CommonUtils.applyTheme(activity, activity.getWindow().getDecorView());
	}
}
