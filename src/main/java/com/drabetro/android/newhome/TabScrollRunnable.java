package com.drabetro.android.newhome;

import android.view.View;

/**
 * Scrolls the tab strip so the given tab sits in the middle, then clears the pending selector.
 */
class TabScrollRunnable implements Runnable {
	final TabPageIndicator indicator;
	final View tabView;

	TabScrollRunnable(TabPageIndicator indicator, View tabView) {
		this.indicator = indicator;
		this.tabView = tabView;
	}

	public void run() {
		// Centres the tab: a tab 100 wide at left 400 in a strip 300 wide scrolls to 400 - 100 =
		// 300.
		int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
		indicator.smoothScrollTo(scrollPos, 0);
		// Cleared so the next selection can post a new scroll.
		indicator.mTabSelector = null;
	}
}
