package com.drabetro.android.newhome;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Horizontal row that holds the TabPageIndicator's tabs.
 */
class TabContainer extends LinearLayout {

	public TabContainer(Context context, int defStyleAttr) {
		// No attribute set is passed; only the style attribute styles the row.
		super(context, null, defStyleAttr);
		setOrientation(HORIZONTAL);
	}
}
