package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached view references for one article tile, stored in the tile's tag.
 */
class ArticleHolder {
	/**
	 * The adapter whose tiles this holder serves; set once, never changed.
	 */
	final ArticleListAdapter owner;
	TextView titleView;
	TextView subtitleView;
	ImageView imageView;

	ArticleHolder(ArticleListAdapter owner) {
		this.owner = owner;
	}
}
