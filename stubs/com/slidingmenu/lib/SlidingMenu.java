package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A stand-in for com.slidingmenu.lib.SlidingMenu (no jar is served), written from its callers: the
 * menus are shown over the content and honour the mode; touch gestures are not rebuilt.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private View menu;
	private View secondaryMenu;
	private int mode = LEFT;

	public SlidingMenu(Context context) {
		super(context);
	}

	/**
	 * Moves the activity's content view into this layout (first child) and puts this layout in its
	 * place, so the activity finds the menu views too.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentParent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		menu = addMenuView(layoutRes, Gravity.START);
	}

	public void setSecondaryMenu(int layoutRes) {
		secondaryMenu = addMenuView(layoutRes, Gravity.END);
	}

	private View addMenuView(int layoutRes, int gravity) {
		View view = LayoutInflater.from(getContext()).inflate(layoutRes, null);
		view.setVisibility(View.GONE);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
		return view;
	}

	public View getMenu() {
		return menu;
	}

	public View getSecondaryMenu() {
		return secondaryMenu;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/** Does nothing: touch gestures are not rebuilt. */
	public void setTouchModeAbove(int touchMode) {
	}

	/** Does nothing: touch gestures are not rebuilt. */
	public void addIgnoredView(View view) {
	}

	public void showMenu() {
		if (mode == LEFT || mode == LEFT_RIGHT) {
			secondaryMenu.setVisibility(View.GONE);
			menu.setVisibility(View.VISIBLE);
		}
	}

	public void showSecondaryMenu() {
		if (mode == RIGHT || mode == LEFT_RIGHT) {
			menu.setVisibility(View.GONE);
			secondaryMenu.setVisibility(View.VISIBLE);
		}
	}

	public void showContent() {
		menu.setVisibility(View.GONE);
		secondaryMenu.setVisibility(View.GONE);
	}
}
