package com.drabetro.android.newhome;

/**
 * Per-tab icon resource id that TabPageIndicator puts left of the tab title; 0 means none.
 */
public interface TabIconProvider {
	/**
	 * index is the tab's page position; return 0 for no icon.
	 */
	int getIconResId(int index);
}
