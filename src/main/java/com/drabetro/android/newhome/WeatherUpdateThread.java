package com.drabetro.android.newhome;

import com.drabetro.model.CityInfo;
import com.drabetro.util.CommonUtils;

/**
 * Stores the chosen city as the current one when created, so the screen's onResume sees it, then
 * fetches its weather as WeatherFetchThread does.
 */
class WeatherUpdateThread extends Thread {
	final DrabeTroWeatherActivity activity;
	final String weatherId;
	final String cityName;

	WeatherUpdateThread(DrabeTroWeatherActivity activity, String weatherId, String cityName) {
		this.activity = activity;
		this.weatherId = weatherId;
		this.cityName = cityName;
		CommonUtils.saveCurrentCity(activity.activity, new CityInfo("", cityName, weatherId));
	}

	public void run() {
		new WeatherFetchThread(activity, cityName, weatherId).run();
	}
}
