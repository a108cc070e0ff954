/*
 * Shows VoteOption items as rows with a title, a percentage label and a progress bar, reusing rows
 * through a DownloadHolder tag. It does no fetching: the caller owns and changes the list and must
 * notify the adapter itself.
 */
package com.drabetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltetix.news.zhaoqingrb.R;
import com.drabetro.model.VoteOption;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;

public class DownloadListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private ArrayList items;

	public DownloadListAdapter(ArrayList items, Context context) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadHolder holder;
		// Every item must be a VoteOption, or this cast throws.
		VoteOption item = (VoteOption) items.get(position);
		if (convertView == null) {
			holder = new DownloadHolder(this);
			convertView = inflater.inflate(R.layout.downititle, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tvtitle);
			holder.progressText = (TextView) convertView
					.findViewById(R.id.progressText);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progress);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.ivreturn);
			convertView.setTag(holder);
		} else {
			holder = (DownloadHolder) convertView.getTag();
		}
		if (position == items.size()) {
			holder.imageView.setVisibility(View.GONE);
		}
		holder.titleView.setText(item.getTitle());
		// The raw progress value is shown with a percent sign, as in "45%". The bar gets the same
		// value after conversion by CommonUtils.toInt.
		holder.progressText.setText(item.getProgress() + "%");
		// If conversion fails, the error is printed and the bar keeps whatever value the recycled
		// row already had, while the label still shows the raw text.
		try {
			holder.progressBar
					.setProgress(CommonUtils.toInt(item.getProgress()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
