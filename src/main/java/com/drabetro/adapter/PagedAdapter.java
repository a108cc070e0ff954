package com.drabetro.adapter;

import android.widget.BaseAdapter;

import com.drabetro.model.PageRequest;

import java.util.List;

/**
 * List adapter that can fetch its first page again and the pages after it.
 */
public abstract class PagedAdapter extends BaseAdapter {

	/**
	 * Fetches the first page again.
	 */
	public abstract List refresh(PageRequest request);

	/**
	 * Fetches the page after those already loaded.
	 */
	public abstract List loadMore(PageRequest request);
}
