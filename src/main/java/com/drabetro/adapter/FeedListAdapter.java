/*
 * Binds feed cards of one category to rows with an optional image, a title, a summary and a
 * follower count, coloring each title by read state. Paging works as in CardListAdapter, except
 * that every DataService call also passes the category given to the constructor. The row layout
 * follows the image position setting, and the views are cached in a FeedHolder tag. For each bound
 * row the local database helper is opened to check read state and closed before the row is
 * returned.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.zhaoqingrb.R;
import com.drabetro.android.DrabeTro;
import com.drabetro.api.DataService;
import com.drabetro.db.DrabeTroOpenHelper;
import com.drabetro.model.Card;
import com.drabetro.model.PageRequest;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ImageUtils;

import java.io.File;
import java.util.List;

public class FeedListAdapter extends PagedAdapter {
	Activity activity;
	private List items;
	// next page to request; page 1 is loaded by refresh
	private int page = 2;
	/**
	 * This category id is passed to every getFeeds call and stays fixed for the adapter's
	 * lifetime.
	 */
	int category;
	DataService dataService;
	private ColorStateList unreadColor, readColor;

	public FeedListAdapter(Activity activity, List items, int category) {
		this.activity = activity;
		dataService = DrabeTro.getDataService();
		this.items = items;
		this.category = category;
		Resources res = activity.getBaseContext().getResources();
		unreadColor = res.getColorStateList(R.color.android_blue);
		readColor = res.getColorStateList(R.color.android_gray);
	}

	public Card getFeed(int i) {
		return (Card) items.get(i);
	}

	@Override
	public List refresh(PageRequest request) {
		return dataService.getFeeds(activity, 1, "", category);
	}

	/**
	 * A zero follower count hides the label; otherwise it reads like "12  " plus the subscribed
	 * string. Unlike CardListAdapter, there is no unread badge.
	 */
	public void bindCount(Card feed, TextView countView) {
		if (feed.getFollowCount() == 0) {
			countView.setVisibility(View.GONE);
		} else {
			countView.setVisibility(View.VISIBLE);
			countView.setText(feed.getFollowCount() + "  "
					+ activity.getString(R.string.subscribed_now));
		}
	}

	@Override
	public List loadMore(PageRequest request) {
		// With page 2, page 2 is requested and the counter becomes 3. An empty page restores 2, so
		// the same page is requested next time.
		List<Card> list = dataService.getFeeds(activity, page++, "", category);
		if (list.size() == 0) {
			page--;
		}
		return list;
	}

	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getFeed(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedHolder holder;
		Card feed = (Card) items.get(position);

		if (convertView == null) {
			holder = new FeedHolder(this);
			// The layout is chosen only when a row is first inflated.
			if("right".equals(CommonUtils.getSettings(activity).getImagePosition())){
				convertView = LayoutInflater.from(activity).inflate(R.layout.feed_photo_right, null);
			}else{
				convertView = LayoutInflater.from(activity).inflate(R.layout.feed_photo_left, null);
			}
			
			holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.imagelayout_photo);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.textview_txt);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textview_header);
			holder.countView = (TextView) convertView
					.findViewById(R.id.textview_attention);
			holder.extraView = (TextView) convertView
					.findViewById(R.id.textview_followed);
			// This view is hidden once at inflation and never changed on bind, so it stays hidden
			// in every row.
			holder.extraView.setVisibility(View.GONE);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview_photo);
			convertView.setTag(holder);
		} else {
			holder = (FeedHolder) convertView.getTag();
		}

		// An empty image path hides the image and its frame. Any other path makes both visible
		// again after the image is set.
		if (CommonUtils.isEmpty(feed.getImage())) {
			holder.imageView.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
		} else {
			try {
				// remote images go through the loader, local paths are decoded directly
				if(feed.getImage().contains("http")){
					CommonUtils.displayImage(CommonUtils.getImageLoader(), feed.getImage(), holder.imageView, 
												CommonUtils.getImageOptions(R.drawable.drabetro_placeholder_avata));
				}else{
					File img = new File(feed.getImage());
					if (img.exists()) {
						Bitmap bitmap = ImageUtils.decodeFile(img);
						holder.imageView.setImageBitmap(bitmap);
					} else {
						holder.imageView.setImageResource(R.drawable.drabetro_placeholder_avata);
					}
				}
			} catch (Exception e) {
				// If choosing or decoding the image throws, the loader gets the path as a
				// fallback, with the same placeholder.
				CommonUtils.displayImage(CommonUtils.getImageLoader(), feed.getImage(), holder.imageView, 
						CommonUtils.getImageOptions(R.drawable.drabetro_placeholder_avata));
			}
			// Here visibility and scale type are set after the image call, whereas CardListAdapter
			// sets them before; either way they are reset on every bind that has an image.
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.imageView.setScaleType(ScaleType.FIT_XY);

		}
		bindCount(feed, holder.countView);
		holder.titleView.setText(feed.getTitle());
		holder.subtitleView.setText(feed.getSummary());
		CommonUtils.applyFontSize(holder.titleView,holder.subtitleView);
		// A helper is opened per row. The title color is set on both branches so a recycled row
		// does not keep another feed's color, and the helper is closed before returning.
		DrabeTroOpenHelper openHelper = new DrabeTroOpenHelper(activity);
		if (openHelper.isRead(feed.getId())) {
			holder.titleView.setTextColor(readColor);
		} else {
			holder.titleView.setTextColor(unreadColor);
		}
		openHelper.closeDatabase();
		return convertView;
	}
}
