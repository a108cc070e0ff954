/*
 * Callback that takes a tab position; TabPageIndicator stores it through
 * setOnTabReselectedListener.
 */
package com.drabetro.android.newhome;

public interface OnTabReselectedListener {
	 void onTabReselected(int position);

}
