/*
 * Caches the views of one feed row as its tag for FeedListAdapter, including the extra label that
 * is hidden at inflation.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FeedHolder {
	final FeedListAdapter owner;
	TextView titleView;
	TextView subtitleView;
	TextView countView;
	TextView extraView;
	RelativeLayout imageLayout;
	ImageView imageView;

	FeedHolder(FeedListAdapter owner) {
		this.owner = owner;
	}
}
