/*
 * Wraps the server's weather object and reads each field from it on every call, storing nothing
 * else. The fields form two groups: current conditions, and day1 to day5 with six keys each
 * (title, date, weather, icon, detail, extra). DataService builds one from the answer's "data"
 * when its state is true.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weather of one city with a five-day forecast, read from the server's JSON; a missing field
 * reads as "".
 */
public class WeatherInfo {
	private JSONObject data;

	/**
	 * Keeps the object itself, not a copy, so later changes to it show in every getter.
	 */
	public WeatherInfo(JSONObject data) throws JSONException {
		this.data = data;
	}

	/**
	 * Returns the same wrapped object, so a caller that edits it changes this instance.
	 */
	public JSONObject toJson() {
		return data;
	}

	public String getCity() {
		return data.optString("city");
	}

	public String getTemperature() {
		return data.optString("temperature");
	}

	public String getWeatherDesc() {
		// The key is "weather", not "weatherdesc".
		return data.optString("weather");
	}

	public String getIcon() {
		return data.optString("icon");
	}

	public String getAir() {
		return data.optString("air");
	}

	public String getHumidity() {
		return data.optString("humidity");
	}

	public String getPm25() {
		return data.optString("pm25");
	}

	public String getPm25Desc() {
		return data.optString("pm25desc");
	}

	/**
	 * The update time is returned as the server's raw string, with no parsing.
	 */
	public String getUpdateTime() {
		return data.optString("updatetime");
	}

	/**
	 * Forecast keys are "day" + number + field; for example, day3icon is the third day's icon.
	 */
	public String getDay1Title() {
		return data.optString("day1title");
	}

	public String getDay1Date() {
		return data.optString("day1date");
	}

	public String getDay1Weather() {
		return data.optString("day1weather");
	}

	public String getDay1Icon() {
		return data.optString("day1icon");
	}

	public String getDay1Detail() {
		return data.optString("day1detail");
	}

	public String getDay1Extra() {
		return data.optString("day1extra");
	}

	public String getDay2Title() {
		return data.optString("day2title");
	}

	public String getDay2Date() {
		return data.optString("day2date");
	}

	public String getDay2Weather() {
		return data.optString("day2weather");
	}

	public String getDay2Icon() {
		return data.optString("day2icon");
	}

	public String getDay2Detail() {
		return data.optString("day2detail");
	}

	public String getDay2Extra() {
		return data.optString("day2extra");
	}

	public String getDay3Title() {
		return data.optString("day3title");
	}

	public String getDay3Date() {
		return data.optString("day3date");
	}

	public String getDay3Weather() {
		return data.optString("day3weather");
	}

	public String getDay3Icon() {
		return data.optString("day3icon");
	}

	public String getDay3Detail() {
		return data.optString("day3detail");
	}

	public String getDay3Extra() {
		return data.optString("day3extra");
	}

	public String getDay4Title() {
		return data.optString("day4title");
	}

	public String getDay4Date() {
		return data.optString("day4date");
	}

	public String getDay4Weather() {
		return data.optString("day4weather");
	}

	public String getDay4Icon() {
		return data.optString("day4icon");
	}

	public String getDay4Detail() {
		return data.optString("day4detail");
	}

	public String getDay4Extra() {
		return data.optString("day4extra");
	}

	/**
	 * Day 5 is the last day any getter reads.
	 */
	public String getDay5Title() {
		return data.optString("day5title");
	}

	public String getDay5Date() {
		return data.optString("day5date");
	}

	public String getDay5Weather() {
		return data.optString("day5weather");
	}

	public String getDay5Icon() {
		return data.optString("day5icon");
	}

	public String getDay5Detail() {
		return data.optString("day5detail");
	}

	public String getDay5Extra() {
		return data.optString("day5extra");
	}
}
