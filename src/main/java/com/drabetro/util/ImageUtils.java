/*
 * Decodes a file into a Bitmap by its absolute path; BitmapFactory gives null when decoding fails.
 */
package com.drabetro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes local image files.
 */
public class ImageUtils {

	public static Bitmap decodeFile(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
}
