/*
 * Shows channel names in a grid over a list it edits in place, so every add, remove or move lands
 * in the caller's list at once. Each of the three edits sets the changed flag and redraws.
 * saveChannels hands the list and this adapter's side to ChannelDao, which stores each item's
 * index as its order. isChanged and setChanged let the caller decide when a save is due and reset
 * the flag afterwards.
 */
package com.drabetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.zhaoqingrb.R;
import com.drabetro.db.ChannelDao;
import com.drabetro.model.ChannelItem;

import java.util.List;

/**
 * The user's channels in the editor grid; works on the home's own list, whose item 0 is the city
 * channel, and remembers whether the list was changed.
 */
public class MyChannelAdapter extends BaseAdapter {
	private Context context;
	private List channels;
	private boolean changed = false;
	/** The side saveChannels stores: 1 mine, 0 the others. */
	private final int selected;

	public MyChannelAdapter(Context context, List channels) {
		this(context, channels, 1);
	}

	MyChannelAdapter(Context context, List channels, int selected) {
		this.context = context;
		this.channels = channels;
		this.selected = selected;
	}

	public ChannelItem getChannel(int position) {
		return (ChannelItem) channels.get(position);
	}

	public void addChannel(ChannelItem item) {
		channels.add(item);
		changed = true;
		notifyDataSetChanged();
	}

	public void removeChannel(int position) {
		channels.remove(position);
		changed = true;
		notifyDataSetChanged();
	}

	/**
	 * Moves the channel at from to index to.
	 */
	public void exchange(int from, int to) {
		// The item is removed first and then inserted: for [A,B,C,D], exchange(0, 2) gives [B,C,D]
		// and then [B,C,A,D], so A ends at index 2.
		channels.add(to, channels.remove(from));
		changed = true;
		notifyDataSetChanged();
	}

	/**
	 * Redraws without setting the changed flag.
	 */
	public void refreshChannels() {
		notifyDataSetChanged();
	}

	public void saveChannels() {
		ChannelDao.saveChannels(context, channels, selected);
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift after any move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.channelName)).setText(getChannel(position).getName());
		return convertView;
	}
}
