package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A stand-in for the SlidingMenu library: the menus are shown over the content and honour the mode.
 * An open menu takes every touch on itself and leaves a strip of the content showing on the other
 * side; a tap on that strip shows the content again. Swipes are not rebuilt.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;
	public static final int SLIDING_CONTENT = 1;
	/** dp of content left showing beside an open menu */
	private static final int STRIP_DP = 60;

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
		// The slideStyle argument is ignored in this stub, unlike SlidingMenu, which throws
		// IllegalArgumentException for a style that is neither SLIDING_WINDOW nor SLIDING_CONTENT.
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
		view.setClickable(true);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity);
		int strip = (int) (STRIP_DP * getResources().getDisplayMetrics().density);
		if (gravity == Gravity.START) {
			params.rightMargin = strip;
		} else {
			params.leftMargin = strip;
		}
		addView(view, params);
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

	private View openMenu() {
		if (menu.getVisibility() == View.VISIBLE) {
			return menu;
		}
		return secondaryMenu.getVisibility() == View.VISIBLE ? secondaryMenu : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View open = openMenu();
		return open != null && (ev.getX() < open.getLeft() || ev.getX() >= open.getRight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (openMenu() == null) {
			return super.onTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			showContent();
		}
		return true;
	}

	public void showContent() {
		menu.setVisibility(View.GONE);
		secondaryMenu.setVisibility(View.GONE);
	}
}
