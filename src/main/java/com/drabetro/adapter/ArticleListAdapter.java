/*
 * Supplies article rows for a list widget, each shown as a full-width image with a title and an
 * optional subtitle, taken from a caller-owned list. New data comes through the shared
 * DataService. refresh always asks for page 1, and loadMore asks for the page held in the counter
 * and then advances it. The counter starts at 2 and setPage can reset it, so a caller that reloads
 * page 1 can restart paging.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.raltetix.news.zhaoqingrb.R;
import com.drabetro.android.DrabeTro;
import com.drabetro.api.DataService;
import com.drabetro.model.Article;
import com.drabetro.model.PageRequest;
import com.drabetro.util.CommonUtils;

import java.util.List;

public class ArticleListAdapter extends PagedAdapter {
	private List items;
	Activity activity;
	// next page to request; page 1 is loaded by refresh
	private int page = 2;
	DataService dataService;

	public ArticleListAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
		dataService = DrabeTro.getDataService();
	}

	public Article getArticle(int i) {
		return (Article) items.get(i);
	}

	@Override
	public List refresh(PageRequest request) {
		return dataService.getArticles(activity, 1, "");
	}

	@Override
	public List loadMore(PageRequest request) {
		// The post-increment requests the current page and then advances: with page 2, page 2 is
		// fetched and the counter becomes 3. An empty result steps it back to 2, so the next call
		// asks for the same page again.
		List<Article> list = dataService.getArticles(activity, page++, "");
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
		return this.getArticle(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleHolder holder;
		Article article = (Article) items.get(position);

		if (convertView == null) {
			holder = new ArticleHolder(this);

			convertView = LayoutInflater.from(activity).inflate(R.layout.image_grid, null);
			// The height is three quarters of the screen width, so 720 gives 540. This is set only
			// on inflation, and recycled rows keep it.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					DrabeTro.screenWidth, DrabeTro.screenWidth * 3 / 4));

			holder.titleView = (TextView) convertView
					.findViewById(R.id.textview_title);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.textview_subtitle);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview_grid_photo);
			holder.imageView.setScaleType(ScaleType.FIT_XY);

			convertView.setTag(holder);
		} else {
			holder = (ArticleHolder) convertView.getTag();
		}

		CommonUtils.displayImage(CommonUtils.getImageLoader(), article.getImage(),holder.imageView, CommonUtils.getDisplayOptions(
						R.drawable.icon_placeholder_photo, 0));

		holder.titleView.setText(article.getTitle());
		// Both branches set visibility because a recycled row may still carry the state of another
		// article.
		if(article.hasSubtitle())
		{
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.subtitleView.setText(article.getSubtitle());
		}
		else
		{
			holder.subtitleView.setVisibility(View.GONE);
		}
		

		return convertView;
	}

}
