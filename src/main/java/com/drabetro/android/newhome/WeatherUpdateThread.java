package com.drabetro.android.newhome;

import com.drabetro.model.CityInfo;
import com.drabetro.util.CommonUtils;

/**
 * Stores the chosen city as the current one when created, so the screen's onResume sees it, then
 * fetches its weather as WeatherFetchThread does.
 */
class WeatherUpdateThread extends WeatherFetchThread {

	WeatherUpdateThread(DrabeTroWeatherActivity activity, String weatherId, String cityName) {
		// The superclass takes the city name before the weather id, the reverse of this
		// constructor.
		super(activity, cityName, weatherId);
		// Runs in the constructor, before the thread starts, so the city is stored before any
		// weather arrives.
		CommonUtils.saveCurrentCity(activity.activity, new CityInfo("", cityName, weatherId));
	}
}
