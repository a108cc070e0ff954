/*
 * Updates the weather screen on the thread that built this handler, using message codes from
 * WeatherLoadTask and WeatherFetchThread. Code 3 shows the progress bar and starts a fetch for the
 * current city, or posts code 4 when there is no network. Code 1 fills the views from the
 * activity's weatherInfo. Codes 2 and 4 stop the progress bar and the refresh animation, and code
 * 4 also shows a toast.
 */
package com.drabetro.android.newhome;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.model.CityInfo;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ViewUtils;

class WeatherHandler extends Handler {
	final DrabeTroWeatherActivity mActivity;

	public WeatherHandler(DrabeTroWeatherActivity activity) {
		super();
		mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			mActivity.progressBar.setVisibility(View.GONE);
			mActivity.refreshIcon.clearAnimation();
			// A null weatherInfo still hides the progress bar but leaves every text view
			// unchanged.
			if (mActivity.weatherInfo != null) {
				// Failures while setting the background and theme are caught here, so the text
				// fields below are still filled.
				try {
					ViewUtils.setBackground(mActivity.activity, mActivity.weatherLayout,
							ViewUtils.getResourceId(mActivity.weatherInfo.getIcon()),
							2131296268);
					CommonUtils.applyTheme(mActivity.activity, mActivity.weatherLayout);
				} catch (Exception e) {
					e.printStackTrace();
				}

				mActivity.cityView.setText(mActivity.weatherInfo.getCity());
				mActivity.weatherDescView
						.setText(mActivity.weatherInfo.getWeatherDesc());
				mActivity.temperatureView.setText(mActivity.weatherInfo
						.getTemperature());

				// The air line is hidden when its text is empty and shown again otherwise, because
				// the same view is reused on every refresh.
				if (CommonUtils.isEmpty(mActivity.weatherInfo
						.getAir())) {
					mActivity.airView.setVisibility(View.GONE);
				} else {
					mActivity.airView.setVisibility(View.VISIBLE);
					mActivity.airView.setText(mActivity.weatherInfo
							.getAir());
				}
				mActivity.humidityView.setText(mActivity.weatherInfo
						.getHumidity());
				mActivity.pm25View.setText(mActivity.weatherInfo.getPm25()
						+ " " + mActivity.weatherInfo.getPm25Desc());
				mActivity.updateTimeView.setText(mActivity.weatherInfo
						.getUpdateTime()
						+ "  "
						+ mActivity.activity.getString(2131100002));
				mActivity.forecastList.setAdapter(new WeatherListAdapter(
						mActivity, mActivity.weatherInfo));
			}
			break;
		case 4:
			mActivity.refreshIcon.clearAnimation();
			mActivity.progressBar.setVisibility(View.GONE);
			CommonUtils.showToast(mActivity.activity, mActivity
					.getString(2131099801));
			break;
		case 2:
			mActivity.refreshIcon.clearAnimation();
			mActivity.progressBar.setVisibility(View.GONE);
			break;
		case 3:
			mActivity.progressBar.setVisibility(View.VISIBLE);
			CityInfo cityInfo = CommonUtils.getCurrentCity(mActivity.activity);
			// The network is checked here and again inside the thread, and either check failing
			// ends in code 4.
			if (CommonUtils.isNetworkAvailable(mActivity.activity)) {
				new WeatherFetchThread(mActivity, cityInfo.getCityName(), cityInfo
						.getWeatherId()).start();
			} else {
				CommonUtils.sendMessage(mActivity.handler, 4);
			}
			break;

		default:
			break;
		}

	}
}
