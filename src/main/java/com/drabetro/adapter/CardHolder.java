/*
 * Caches the views of one card row as the row's tag, so CardListAdapter looks them up only when
 * the row is inflated.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CardHolder {
	final CardListAdapter owner;
	TextView titleView;
	TextView subtitleView;
	TextView countView;
	TextView badgeView;
	RelativeLayout imageLayout;
	ImageView imageView;
	RelativeLayout badgeLayout;
	
	CardHolder(CardListAdapter owner)
	{
		this.owner = owner;
	}
}
