package com.drabetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabetro.db.ChannelDao;
import com.drabetro.model.ChannelItem;

import java.util.List;

/**
 * The channels the user has not chosen, in the editor grid; works on the home's own list.
 */
public class OtherChannelAdapter extends BaseAdapter {
	private Context context;
	private List channels;

	public OtherChannelAdapter(Context context, List channels) {
		this.context = context;
		this.channels = channels;
	}

	public ChannelItem getChannel(int position) {
		return (ChannelItem) channels.get(position);
	}

	public void addChannel(ChannelItem item) {
		channels.add(item);
		notifyDataSetChanged();
	}

	public void removeChannel(int position) {
		channels.remove(position);
		notifyDataSetChanged();
	}

	public void refreshChannels() {
		notifyDataSetChanged();
	}

	public void saveChannels() {
		ChannelDao.saveChannels(context, channels, 0);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return MyChannelAdapter.channelCell(context, convertView, parent, getChannel(position));
	}
}
