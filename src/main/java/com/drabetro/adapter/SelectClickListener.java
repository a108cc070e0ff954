/*
 * Click handler for one row of a single-choice SelectableListAdapter. It makes the clicked row the
 * only checked one and ends the adapter's initial all-unchecked state.
 */
package com.drabetro.adapter;

import android.view.View;
import android.widget.CheckBox;

class SelectClickListener implements View.OnClickListener
{
	final SelectableListAdapter adapter;
	private final int position;
	private final CheckBox checkBox;
	
	SelectClickListener(SelectableListAdapter adapter, int position, CheckBox checkBox)
	{
		this.adapter = adapter;
		this.position = position;
		this.checkBox = checkBox;
	}
	
	@Override
	public void onClick(View v)
	{
		adapter.initialState = false;
		adapter.selectedPosition = position;
		adapter.getCheckStates().put(position,
				((CheckBox) adapter.checkBoxes.get(position)).isChecked());
		// Only an unchecked box acts: it is checked, every state is cleared, this position is
		// marked true, and the list redraws so getView unchecks the other rows by
		// selectedPosition. Tapping the checked row leaves it checked.
		if (!checkBox.isChecked()) {
			checkBox.toggle();
			adapter.resetChecks();
			adapter.getCheckStates().put(position, true);
			adapter.notifyDataSetChanged();
		}
		adapter.getSelectedItems();
	}
}
