package com.drabetro.model;

/**
 * Display settings: the image side ("left"/"right") and the font size (0 small, 1 normal, 2 big,
 * 3 original).
 */
public class Settings {
	private String imagePosition;
	private int fontSize;

	public Settings(String imagePosition, int fontSize) {
		this.imagePosition = imagePosition;
		// Not checked: any int is kept, not only 0 to 3.
		this.fontSize = fontSize;
	}

	public String getImagePosition() {
		return imagePosition;
	}

	public int getFontSize() {
		return fontSize;
	}
}
