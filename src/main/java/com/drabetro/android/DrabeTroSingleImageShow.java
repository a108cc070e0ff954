/*
 * Loads one image into a single view, choosing the network or the disk by the address prefix.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.ImageUtils;

import java.io.File;

/**
 * Shows one image, extra "url": an http address through the image loader, or a local file path.
 */
public class DrabeTroSingleImageShow extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_image);
		ImageView imageView = (ImageView) findViewById(R.id.singleImage);
		String url = getIntent().getStringExtra("url");
		// The extra is required here. Addresses starting with "https" also match this prefix.
		if (url.startsWith("http")) {
			CommonUtils.displayImage(CommonUtils.getImageLoader(), url, imageView, CommonUtils.getImageOptions(R.drawable.icon_placeholder_photo));
		} else {
			File file = new File(url);
			// A path with no file behind it leaves the view empty.
			if (file.exists()) {
				imageView.setImageBitmap(ImageUtils.decodeFile(file));
			}
		}
	}
}
