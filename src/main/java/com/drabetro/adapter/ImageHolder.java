/*
 * Holds the image view of one gallery cell and its owning adapter.
 */
package com.drabetro.adapter;

import android.widget.ImageView;

class ImageHolder {
	final GalleryAdapter owner;
	ImageView image;
			
	ImageHolder(GalleryAdapter owner)
	{
		this.owner = owner;
	}
}
