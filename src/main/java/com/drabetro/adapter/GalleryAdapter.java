/*
 * Feeds a grid with one image per entry of a list the caller owns, recycling tiles through a
 * holder kept in each view's tag. getView asks CommonUtils to load each address into the tile's
 * image, using the photo placeholder options.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltetix.news.zhaoqingrb.R;
import com.drabetro.util.CommonUtils;

import java.util.List;

/**
 * Image grid over a list of image addresses; a message 0 sent to handler refreshes it.
 */
public class GalleryAdapter extends BaseAdapter {
	private Activity activity;
	private List imageUris;
	BaseAdapter adapter;
	Handler handler;

	public GalleryAdapter(Activity activity, List imageUris) {
		this.activity = activity;
		this.imageUris = imageUris;
		// adapter holds this same instance, and handler is built on it during construction, so
		// both exist before any getView call.
		adapter = this;
		handler = new RefreshHandler(this);
	}

	@Override
	public int getCount() {
		return imageUris.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUris.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder;
		// A new tile is inflated only when there is nothing to recycle; otherwise the holder set
		// here earlier is read back.
		if (convertView == null) {
			holder = new ImageHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.gallery_item, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.galleryImage);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		// Entries are cast to String, so the list must hold only address strings.
		CommonUtils.displayImage(CommonUtils.getImageLoader(), (String) imageUris.get(position),
				holder.image, CommonUtils.getImageOptions(R.drawable.icon_placeholder_photo));
		return convertView;
	}
}
