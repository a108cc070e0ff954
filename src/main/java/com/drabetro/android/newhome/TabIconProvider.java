package com.drabetro.android.newhome;

/**
 * Per-tab value that TabPageIndicator uses as the left drawable resource id of the tab title; 0
 * means none.
 */
public interface TabWidthProvider {
	int getTabWidth(int index);
}
