package com.drabetro.android.newhome;

import com.drabetro.android.DrabeTro;
import com.drabetro.util.CommonUtils;

/**
 * Fetches weather for the city and region off the main thread. It reports 1 when saved, 2 for an
 * empty result or a failure and 4 for no network.
 */
public class WeatherFetchThread extends Thread {
	final DrabeTroWeatherActivity mActivity;

	String mCity;
	String mRegion;

	public WeatherFetchThread(DrabeTroWeatherActivity activity, String city,
			String region) {
		super();
		mActivity = activity;
		mCity = city;
		mRegion = region;
	}

	public void run() {
		try {
			if (CommonUtils.isNetworkAvailable(mActivity.activity)) {
				mActivity.weatherInfo = DrabeTro.getApi().getWeather(mActivity.activity, mCity,
						mRegion);
				if (!CommonUtils.isWeatherEmpty(mActivity.weatherInfo)) {
					CommonUtils.saveWeather(mActivity.weatherInfo,
							mActivity.activity);
					CommonUtils.sendMessage(mActivity.handler, 1);
				} else {
					CommonUtils.sendMessage(mActivity.handler, 2);
				}
			} else {
				CommonUtils.sendMessage(mActivity.handler, 4);
			}
		} catch (Exception e) {
			// A failure ends the refresh like an empty result.
			e.printStackTrace();
			CommonUtils.sendMessage(mActivity.handler, 2);
		}
	}
}
