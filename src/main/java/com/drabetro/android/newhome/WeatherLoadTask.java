/*
 * Reads the cached weather JSON and picks the next step. An empty cache, a false "state" or any
 * exception posts code 3, which makes the handler fetch from the network. A true state with
 * non-empty data clears needReload and posts code 1.
 */
package com.drabetro.android.newhome;

import com.drabetro.model.WeatherInfo;
import com.drabetro.util.CommonUtils;

import org.json.JSONObject;

class WeatherLoadTask implements Runnable {
	final DrabeTroWeatherActivity mActivity;

	WeatherLoadTask(DrabeTroWeatherActivity activity) {
		super();
		mActivity = activity;
	}

	public void run() {
		try {
			String result = CommonUtils.getCachedWeather(mActivity.activity);
			if (!CommonUtils.isEmpty(result)) {
				JSONObject object = new JSONObject(result);
				if (object.getBoolean("state")) {
					mActivity.weatherInfo = new WeatherInfo(object
							.getJSONObject("data"));

					// With empty data, needReload keeps its earlier value, and that value decides
					// which code is sent.
					if (!CommonUtils.isWeatherEmpty(mActivity.weatherInfo)) {
						mActivity.needReload = false;
					}
				} else {
					mActivity.needReload = true;
				}
			} else {
				mActivity.needReload = true;
			}
			if (mActivity.needReload) {
				CommonUtils.sendMessage(mActivity.handler, 3);
			} else {
				CommonUtils.sendMessage(mActivity.handler, 1);
			}
		} catch (Exception e) {
			CommonUtils.sendMessage(mActivity.handler, 3);
		}
	}
}
