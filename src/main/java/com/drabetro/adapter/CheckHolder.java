package com.drabetro.adapter;

import android.widget.CheckBox;

/**
 * Cached views for one selectable row, stored in the row's tag.
 */
class CheckHolder {
	final SelectableListAdapter adapter;
	android.widget.TextView titleView;
	CheckBox checkBox;

	CheckHolder(SelectableListAdapter adapter) {
		this.adapter = adapter;
	}
}
