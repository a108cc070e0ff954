package com.drabetro.android.newhome;

import com.drabetro.model.CityInfo;
import com.drabetro.util.CommonUtils;

/**
 * Stores the chosen city as the current one, then fetches its weather as WeatherFetchThread does.
 */
class WeatherUpdateThread extends Thread {
	final DrabeTroWeatherActivity activity;
	final String weatherId;
	final String cityName;

	WeatherUpdateThread(DrabeTroWeatherActivity activity, String weatherId, String cityName) {
		this.activity = activity;
		this.weatherId = weatherId;
		this.cityName = cityName;
	}

	public void run() {
		CommonUtils.saveCurrentCity(activity.activity, new CityInfo("", cityName, weatherId));
		new WeatherFetchThread(activity, cityName, weatherId).run();
	}
}
