/*
 * Reacts to page changes in the home pager. It moves the user-visible hint from the old page's
 * fragment to the new one and syncs the tab indicator. It also records the selected channel's name
 * and sets the sliding menu's side and touch mode for the new position.
 */
package com.drabetro.android.newhome;

import android.support.v4.view.ViewPager;

import com.drabetro.model.ChannelItem;
import com.drabetro.util.CommonUtils;
import com.slidingmenu.lib.SlidingMenu;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
	final DrabeTroHome mHome;

	HomePageChangeListener(DrabeTroHome aHome) {
		mHome = aHome;
	}


	@Override
	public void onPageScrollStateChanged(int state) {
		// Only logs the new scroll state.
		CommonUtils.logDebug(
				"arg0+arg0", String.valueOf(state));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		if (mHome.currentIndex != position) {
			mHome.pagerAdapter.getItem(mHome.currentIndex).setUserVisibleHint(
					false);
		}
		mHome.currentIndex = position;
		mHome.pagerAdapter.getItem(mHome.currentIndex).setUserVisibleHint(true);
		mHome.tabIndicator.setCurrentItem(mHome.currentIndex);

	
		// currentContent holds the channel name, not its id; DrabeTroHomeHandler later passes it
		// to setCurrentChannel.
		mHome.currentContent = ((ChannelItem) mHome.myChannels.get(position)).getName();
		CommonUtils.setButtonState(mHome.secondaryMenuButton, 0);
		int size = mHome.myChannels.size();

		
		// First page opens the left menu, last page the right one, middle pages both with touch
		// mode 2. With a single channel, position 0 matches first.
		if (position == 0) {
			mHome.menuMode = SlidingMenu.LEFT;
			mHome.touchMode = 1;
		} else if (position == size - 1) {
			mHome.menuMode = SlidingMenu.RIGHT;
			mHome.touchMode = 1;
		} else {
			mHome.menuMode = SlidingMenu.LEFT_RIGHT;
			mHome.touchMode = 2;
		}
		CommonUtils.logInfo("defaultTouchMode" + mHome.touchMode);
		mHome.slidingMenu.setTouchModeAbove(mHome.touchMode);
		mHome.slidingMenu.setMode(mHome.menuMode);
	}
}
