/*
 * Handles message 0 on the thread that built the handler: it applies the home's current channel
 * name and moves the home's pager to the stored current index.
 */
package com.drabetro.android.newhome;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class DrabeTroHomeHandler extends Handler {
	final DrabeTroHome mHome;
	DrabeTroHomeHandler(DrabeTroHome home) {
		super();
		mHome = home;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			mHome.setCurrentChannel(mHome.currentContent);
			mHome.viewPager.setCurrentItem(mHome.currentIndex);
			break;

		}
	}
}
