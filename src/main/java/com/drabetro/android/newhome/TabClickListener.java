package com.drabetro.android.newhome;

import android.view.View;

/**
 * Tab click: selects the tab's page; a click on the current tab goes to the reselected listener.
 */
class TabClickListener implements View.OnClickListener {
	final TabPageIndicator indicator;

	TabClickListener(TabPageIndicator indicator) {
		this.indicator = indicator;
	}

	public void onClick(View v) {
		TabView tab = (TabView) v;
		// Read before setCurrentItem, so a click on the tab already shown can be told apart.
		int oldSelected = indicator.mViewPager.getCurrentItem();
		int newSelected = tab.getPosition();
		indicator.mViewPager.setCurrentItem(newSelected);
		// The page is set either way; the listener is told only for the current tab.
		if (oldSelected == newSelected && indicator.mTabReselectedListener != null) {
			indicator.mTabReselectedListener.onTabReselected(newSelected);
		}
	}
}
