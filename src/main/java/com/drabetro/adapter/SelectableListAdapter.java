/*
 * Shows vote options as rows with a title and a check box. A maxSelect of 1 makes the list single
 * choice, handled by SelectClickListener; any other value uses LimitedSelectListener with a count
 * limit. Both listeners edit this adapter's package-visible fields directly: checkStates, the
 * checkBoxes map filled in getView, selectedCount, selectedPosition and initialState. Those fields
 * and the listeners must therefore be changed together.
 */
package com.drabetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raltetix.news.zhaoqingrb.R;
import com.drabetro.model.VoteOption;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Vote options with single or limited multiple choice; each instance keeps its own check states and
 * check boxes.
 */
public class SelectableListAdapter extends BaseAdapter {
	/**
	 * Maps each position to a Boolean. resetChecks gives it one false entry per item, with keys 0
	 * to size-1.
	 */
	private HashMap checkStates;
	private LayoutInflater inflater = null;
	int maxSelect, selectedCount = 0;
	boolean locked = false;
	/**
	 * Maps each position to the CheckBox last bound for it, so the listeners can toggle the
	 * visible box.
	 */
	HashMap checkBoxes;
	int selectedPosition = 0;
	/**
	 * Stays true until the first single-choice click. While it is set, getView shows every row
	 * unchecked, even though selectedPosition starts at 0.
	 */
	boolean initialState = true;
	private boolean singleChoice = false;
	private ArrayList items;
	Context context;

	public SelectableListAdapter(ArrayList items, Context context,
			int maxSelect, boolean locked) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		checkStates = new HashMap();
		checkBoxes = new HashMap();
		this.maxSelect = maxSelect;
		this.locked = locked;
		this.items = items;
		if (maxSelect == 1) {
			singleChoice = true;
		}
		resetChecks();
	}

	public HashMap getCheckStates() {
		return checkStates;
	}

	/**
	 * Walks keys 0 to size-1 and collects the checked items. It assumes the map holds exactly
	 * those keys, as resetChecks creates them. For example, three items with states {0:false,
	 * 1:true, 2:true} give items 1 and 2.
	 */
	public ArrayList getSelectedItems() {
		ArrayList result = new ArrayList();
		HashMap selects = getCheckStates();
		int length = selects.size();
		for (int i = 0; i < length; i++) {
			if ((Boolean) selects.get(i))
				result.add(items.get(i));
		}
		return result;
	}

	/**
	 * Sets every position to false without touching selectedCount or the check boxes.
	 */
	final void resetChecks() {
		int length = items.size();
		for (int i = 0; i < length; i++) {
			getCheckStates().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckHolder holder;
		if (convertView == null) {
			holder = new CheckHolder(this);
			convertView = inflater.inflate(R.layout.item_select, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textview_select_title);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.selectcheck);
			convertView.setTag(holder);
		} else {
			holder = (CheckHolder) convertView.getTag();
		}
		CheckBox checkBox = holder.checkBox;
		// Rebinding overwrites the entry, so the position maps to the box now showing it.
		checkBoxes.put(position, checkBox);
		holder.titleView.setText(((VoteOption) items.get(position))
				.getTitle());
		if (singleChoice) {
			if (position == selectedPosition) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			if (initialState)
				holder.checkBox.setChecked(false);
			// A new listener is attached on each bind because a recycled row's position changes.
			convertView.setOnClickListener(new SelectClickListener(this,
					position, checkBox));
		} else {
			// Multiple-choice rows restore the stored state, so a recycled box shows this option's
			// value.
			checkBox.setChecked((Boolean) getCheckStates().get(position));
			convertView.setOnClickListener(new LimitedSelectListener(this,
					position));

		}
		return convertView;
	}
}
