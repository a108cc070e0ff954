/*
 * Click handler for one row of a multiple-choice SelectableListAdapter that enforces the adapter's
 * maximum. It keeps the row's check box, its checkStates entry and selectedCount in step, reading
 * the check box that the adapter's getView registered for the position.
 */
package com.drabetro.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.raltetix.news.zhaoqingrb.R;
import com.drabetro.util.CommonUtils;

class LimitedSelectListener implements View.OnClickListener 
{
	final SelectableListAdapter adapter;
	private final int position;
	
	LimitedSelectListener(SelectableListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v)
	{
		// A locked adapter refuses every change and only shows a dialog.
		if (adapter.locked) {
			CommonUtils.showDialog(adapter.context,
					adapter.context.getString(R.string.unfamiliar_title),
					adapter.context.getString(R.string.wait_to_go));
		} else {
			// With maxSelect 3 and two boxes checked, a tap toggles the box and records its new
			// state. Checking raises the count to 3, and unchecking lowers it to 1.
			if (adapter.selectedCount < adapter.maxSelect) {
				((CheckBox) adapter.checkBoxes.get(position))
						.toggle();
				adapter.getCheckStates().put(
						position,
						((CheckBox) adapter.checkBoxes
								.get(position)).isChecked());

				if (((CheckBox) adapter.checkBoxes.get(position))
						.isChecked()) {
					adapter.selectedCount++;
				} else {
					adapter.selectedCount--;
				}
			} else {
				// limit reached: only unchecking is allowed
				if (((CheckBox) adapter.checkBoxes.get(position))
						.isChecked()) {
					((CheckBox) adapter.checkBoxes.get(position))
							.toggle();
					adapter.getCheckStates().put(
							position,
							((CheckBox) adapter.checkBoxes
									.get(position)).isChecked());
					adapter.selectedCount--;
				} else {
					// At the limit, a tap on an unchecked row changes nothing and shows a dialog
					// instead.
					CommonUtils.showDialog(adapter.context,
							adapter.context.getString(R.string.unfamiliar_title),
							adapter.context.getString(R.string.enough_said));
				}
			}
		}
		adapter.getSelectedItems();
	}
}
