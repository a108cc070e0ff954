/*
 * Shows Weibo posts for one query key as rows with an avatar, a verified mark, a nickname, a
 * repost count and content text in which links, #topics# and @mentions are colored. Data comes
 * from the shared DataService: refresh passes an empty page flag and last id, and loadMore passes
 * the flag and last id taken from the request, so there is no page counter. Rows are cached in a
 * WeiboHolder tag, and every field is rebound on each call so recycled rows show the current post.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.raltetix.news.zhaoqingrb.R;
import com.drabetro.android.DrabeTro;
import com.drabetro.api.DataService;
import com.drabetro.model.PageRequest;
import com.drabetro.model.Weibo;
import com.drabetro.model.WeiboRequest;
import com.drabetro.model.WeiboUser;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.NumberUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiboListAdapter extends PagedAdapter {
	Activity activity;
	private List items;
	DataService dataService;
	/**
	 * Passed unchanged to every getWeibo call.
	 */
	private String queryKey;
	boolean enabledHeader = true;

	public WeiboListAdapter(String queryKey, Activity activity, List items) {
		this.items = items;
		this.activity = activity;
		dataService = DrabeTro.getDataService();
		this.queryKey = queryKey;
	}

	public Weibo getWeibo(int i) {
		return (Weibo) items.get(i);
	}

	@Override
	public List refresh(PageRequest request) {
		return dataService.getWeibo(queryKey, "", "");
	}

	@Override
	public List loadMore(PageRequest request) {
		// The caller must pass a WeiboRequest here, or the cast throws ClassCastException.
		WeiboRequest weiboRequest = (WeiboRequest) request;
		return dataService
				.getWeibo(queryKey, weiboRequest.getPageFlag(), weiboRequest.getLastId());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getWeibo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WeiboHolder holder;
		Weibo weibo = (Weibo) items.get(position);
		// Each post must carry a user, because its avatar, nickname and verified flag are read
		// below.
		WeiboUser user = weibo.getUser();

		if (convertView == null) {
			holder = new WeiboHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.tool_weibo, null);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.weibo_avata_list);
			holder.badgeView = (ImageView) convertView
					.findViewById(R.id.weibo_avata_v_list);
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.weibo_nickname_list);
			holder.countView = (TextView) convertView
					.findViewById(R.id.weibo_repost);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.weibo_content_list);
			convertView.setTag(holder);
		} else {
			holder = (WeiboHolder) convertView.getTag();
		}

		holder.avatarView.setScaleType(ScaleType.CENTER_CROP);
		CommonUtils.displayImage(CommonUtils.getImageLoader(), user.getAvatar(), holder.avatarView, 
				CommonUtils.getImageOptions(R.drawable.drabetro_placeholder_avata));
		holder.nicknameView.setText(user.getNickname());
		// A verified value of 1 shows the badge drawable. Any other value clears the background
		// with resource 0, so a recycled row loses the badge.
		if (user.getVerified() == 1) {
			holder.badgeView.setBackgroundResource(R.drawable.card_item_vt);
		} else {
			holder.badgeView.setBackgroundResource(0);
		}

		// A repost count that is not numeric clears the text a recycled row may still show.
		try {
			// For example, a repost count string "1234" is parsed to an int and formatted by
			// NumberUtils.formatCount.
			holder.countView.setText(NumberUtils.formatCount(Integer.valueOf(weibo
					.getRepostCount())));
		} catch (Exception ex) {
			holder.countView.setText("");
		}
		try {
			// highlight links, #topics# and @mentions
			Pattern searchPattern = Pattern
					.compile("((http://|https://){1}[\\w\\.\\-/:]+)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)");
			// Matches are: an http or https URL made of word characters, dots, hyphens, slashes
			// and colons; a non-greedy pair of # signs; or an @ followed by CJK characters, word
			// characters or hyphens. Each match is colored over its full span.
			Matcher matcher = searchPattern.matcher(weibo.getContent());
			SpannableString spannableString = new SpannableString(
					weibo.getContent());
			while (matcher.find()) {

				// Exclusive-exclusive spans do not grow when text is inserted at their edges. The
				// color is a fixed opaque value.
				spannableString.setSpan(new ForegroundColorSpan(Color.argb(
						255, 54, 92, 124)), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
			holder.contentView.setText(spannableString);
		} catch (Exception ex) {
			// If building the spans throws, the plain content is shown instead.
			holder.contentView.setText(weibo.getContent());
		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Row 0 is never clickable; the other rows defer to the superclass.
		if (position == 0)
			return false;
		else
			return super.isEnabled(position);
	}
}
