package com.drabetro.adapter;

import android.content.Context;

import java.util.List;

/**
 * The channels the user has not chosen, in the editor grid; works on the home's own list and saves
 * it as the other side.
 */
public class OtherChannelAdapter extends MyChannelAdapter {

	public OtherChannelAdapter(Context context, List channels) {
		// Side 0, so saving marks every channel here as not chosen.
		super(context, channels, 0);
	}
}
