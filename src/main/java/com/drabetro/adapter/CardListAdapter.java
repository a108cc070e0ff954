/*
 * Binds cards from a caller-owned list to rows that show an optional image, a title, a summary, a
 * follower count and an unread badge, with the title colored by read state. Each row is inflated
 * with the image on the right or the left according to the saved setting, and its views are cached
 * in a CardHolder tag. refresh fetches page 1 from the shared DataService, and loadMore fetches
 * the counter's page, starting at 2. For each row, read state is looked up by opening the local
 * database helper, which is closed before the row is returned.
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

public class CardListAdapter extends PagedAdapter {
	Activity activity;
	private List items;
	// next page to request; page 1 is loaded by refresh
	private int page = 2;
	DataService dataService;
	/**
	 * Title colors are resolved once in the constructor: blue for unread cards and gray for read
	 * ones.
	 */
	private ColorStateList unreadColor, readColor;
	
	public CardListAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
		dataService = DrabeTro.getDataService();
		Resources res = activity.getBaseContext().getResources();
		unreadColor = res.getColorStateList(R.color.android_blue);
		readColor = res.getColorStateList(R.color.android_gray);
	}

	public Card getCard(int i) {
		return (Card) items.get(i);
	}
	@Override
	public List refresh(PageRequest request) {
		return dataService.getCards(activity, 1, "");
	}
	/**
	 * A zero follower count hides the follower line; otherwise the line reads like "12  " followed
	 * by the subscribed string. The badge and its container appear only for a positive unread
	 * count, with text from formatBadge. Both are hidden otherwise, so a recycled row loses an old
	 * badge.
	 */
	public void bindStats(Card card, TextView countView, TextView badgeView, RelativeLayout badgeLayout){
		if (card.getFollowCount()==0) {
			countView.setVisibility(View.GONE);			
		}else {
			countView.setVisibility(View.VISIBLE);
			countView.setText(card.getFollowCount()+"  "+activity.getString(R.string.subscribed_now));
		}
		
		if (card.getUnreadCount()>0) {
			badgeLayout.setVisibility(View.VISIBLE);
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText(CommonUtils.formatBadge(card.getUnreadCount()));
		}else {
			badgeView.setVisibility(View.GONE);
			badgeLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public List loadMore(PageRequest request) {
		// With page 2, page 2 is requested and the counter moves to 3. An empty page moves it back
		// to 2, so the next loadMore retries that page.
		List<Card> list = dataService.getCards(activity, page++,"");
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
		return this.getCard(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardHolder holder;
		Card card = (Card) items.get(position);

		if (convertView == null) {
			holder = new CardHolder(this);
			// The setting is read only when a row is inflated, so a recycled row keeps the layout
			// it was built with.
			if("right".equals(CommonUtils.getSettings(activity).getImagePosition())){
				convertView = LayoutInflater.from(activity).inflate(R.layout.card_photo_right, null);
			}else{
				convertView = LayoutInflater.from(activity).inflate(R.layout.card_photo_left, null);
			}
			holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.imagelayout_photo);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.textview_txt);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textview_header);
			holder.countView = (TextView) convertView
					.findViewById(R.id.textview_attention);
			holder.badgeView=(TextView) convertView.findViewById(R.id.badge);
			holder.badgeLayout = (RelativeLayout) convertView.findViewById(R.id.badges);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview_photo);
			convertView.setTag(holder);
		} else {
			holder = (CardHolder) convertView.getTag();
		}

		// An empty image path hides both the image and its frame. Recycled rows rely on the other
		// branch to make them visible again.
		if (CommonUtils.isEmpty(card.getImage())) {
			holder.imageView.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.imageView.setScaleType(ScaleType.FIT_XY);
			try {
				// remote images go through the loader, local paths are decoded directly
				if(card.getImage().contains("http")){
					CommonUtils.displayImage(CommonUtils.getImageLoader(), card.getImage(), holder.imageView, 
												CommonUtils.getImageOptions(R.drawable.drabetro_placeholder_avata));
				}else{
					File img = new File(card.getImage());
					// If a local path no longer exists, the placeholder is shown, so the row does
					// not keep another card's picture.
					if (img.exists()) {
						Bitmap bitmap = ImageUtils.decodeFile(img);
						holder.imageView.setImageBitmap(bitmap);
					} else {
						holder.imageView.setImageResource(R.drawable.drabetro_placeholder_avata);
					}
				}
			} catch (Exception e) {
				// If anything in choosing or decoding the image throws, the path is handed to the
				// image loader as a last attempt, with the same placeholder.
				CommonUtils.displayImage(CommonUtils.getImageLoader(), card.getImage(), holder.imageView, 
						CommonUtils.getImageOptions(R.drawable.drabetro_placeholder_avata));
			}
		}
		
		bindStats(card, holder.countView,holder.badgeView,holder.badgeLayout);
		holder.titleView.setText(card.getTitle());
		holder.subtitleView.setText(card.getSummary());
	    // Font size is applied on every bind, after the text, so a changed preference also reaches
	    // recycled rows.
	    CommonUtils.applyFontSize(holder.titleView,holder.subtitleView);
		// A helper is opened for each bound row and closed before returning. The title color is
		// set on both branches because recycled rows keep their previous color.
		DrabeTroOpenHelper openHelper = new DrabeTroOpenHelper(activity);  
			
		if (openHelper.isRead(card.getId())) {
			holder.titleView.setTextColor(readColor);			
		}else {
			holder.titleView.setTextColor(unreadColor);
		}
		openHelper.closeDatabase();
		return convertView;
	}
}
