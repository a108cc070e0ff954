/*
 * Caches the avatar, verified badge, nickname, repost count and content views of one Weibo row as
 * its tag.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WeiboHolder {
	TextView nicknameView;
	TextView countView;
	TextView contentView;
	final WeiboListAdapter adapter;
	ImageView avatarView;
	ImageView badgeView;

	WeiboHolder(WeiboListAdapter adapter) {
		this.adapter = adapter;
	}
}
