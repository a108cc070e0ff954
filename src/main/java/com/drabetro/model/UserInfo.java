package com.drabetro.model;

/**
 * The user's current city and theme colour (a drawable name).
 */
public class UserInfo {
	private CityInfo location;
	private String themeColor;

	public UserInfo(CityInfo location, String themeColor) {
		// The same CityInfo object is kept, not a copy.
		this.location = location;
		this.themeColor = themeColor;
	}

	public CityInfo getLocation() {
		return location;
	}

	public String getThemeColor() {
		return themeColor;
	}
}
