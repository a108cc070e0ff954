/*
 * Holds one forecast day's display strings. The constructor sets each field once and the class
 * offers only getters, so an item keeps the values it was built with for as long as it lives.
 */
package com.drabetro.model;

/**
 * One forecast day as shown in the weather list.
 */
public class WeatherItem {
	private String title;
	private String date;
	private String weather;
	private String icon;
	private String detail;

	public WeatherItem(String title, String date, String weather, String icon, String detail,
			String extra) {
		this.title = title;
		this.date = date;
		this.weather = weather;
		this.icon = icon;
		this.detail = detail;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getWeather() {
		return weather;
	}

	public String getIcon() {
		return icon;
	}

	public String getDetail() {
		return detail;
	}
}
