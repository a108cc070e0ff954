/*
 * Caches one vote option row's title and check box as the row's tag.
 */
package com.drabetro.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class CheckHolder {
	final SelectableListAdapter adapter;
	TextView titleView;
	CheckBox checkBox;

	CheckHolder(SelectableListAdapter adapter) {
		this.adapter = adapter;
	}
}
