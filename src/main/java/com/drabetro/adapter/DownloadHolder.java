/*
 * Caches the title, percentage label, progress bar and image of one progress row as the row's tag.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadHolder {
	TextView titleView, progressText;
	ImageView imageView;
	ProgressBar progressBar;
	final DownloadListAdapter adapter;

	DownloadHolder(DownloadListAdapter adapter) {
		this.adapter = adapter;
	}
}
