/*
 * Lists the forecast days of one WeatherInfo in the weather screen's list. The constructor always
 * copies days 1 and 2, and copies days 3 to 5 only when their weather text is non-empty, so the
 * list holds two to five WeatherItem rows. getView fills each row with the title, the date joined
 * to the detail, the weather text and an icon background.
 */
package com.drabetro.android.newhome;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.model.WeatherInfo;
import com.drabetro.model.WeatherItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

class WeatherListAdapter extends BaseAdapter {
	final DrabeTroWeatherActivity mActivity;
	/**
	 * Rows in day order; a position maps straight to an index in this list, and getItemId returns
	 * that position.
	 */
	List mItems = new ArrayList();

	public WeatherListAdapter(DrabeTroWeatherActivity activity,
			WeatherInfo weatherInfo) {
		super();
		mActivity = activity;
		mItems
				.add(new WeatherItem(weatherInfo.getDay1Title(), weatherInfo
						.getDay1Date(), weatherInfo.getDay1Weather(), weatherInfo
						.getDay1Icon(),  weatherInfo.getDay1Detail(), weatherInfo.getDay1Extra()));
		mItems
				.add(new WeatherItem(weatherInfo.getDay2Title(),weatherInfo
						.getDay2Date(), weatherInfo.getDay2Weather(), weatherInfo.getDay2Icon(),
						weatherInfo.getDay2Detail(), weatherInfo.getDay2Extra()));
		// Each later day is checked on its own, so an empty day 3 does not stop day 4 from being
		// listed. For example, an empty day 3 with filled days 4 and 5 gives four rows, and day 4
		// moves up to position 2.
		if (!CommonUtils.isEmpty(weatherInfo.getDay3Weather())) {
			mItems.add(new WeatherItem(weatherInfo.getDay3Title(),
					weatherInfo.getDay3Date(), weatherInfo.getDay3Weather(), weatherInfo
							.getDay3Icon(), weatherInfo.getDay3Detail(),
					weatherInfo.getDay3Extra()));
		}
		if (!CommonUtils.isEmpty(weatherInfo.getDay4Weather())) {
			mItems
					.add(new WeatherItem(weatherInfo.getDay4Title(), weatherInfo
							.getDay4Date(), weatherInfo.getDay4Weather(), weatherInfo.getDay4Icon(),
							weatherInfo.getDay4Detail(), weatherInfo.getDay4Extra()));
		}
		if (!CommonUtils.isEmpty(weatherInfo.getDay5Weather())) {
			mItems
					.add(new WeatherItem(weatherInfo.getDay5Title(), weatherInfo
							.getDay5Date(), weatherInfo.getDay5Weather(), weatherInfo.getDay5Icon(),
							weatherInfo.getDay5Detail(), weatherInfo.getDay5Extra()));
		}
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, whatever convertView holds.
		convertView = LayoutInflater.from(mActivity.activity).inflate(
				2130903172, null);
		TextView titleView = (TextView) convertView.findViewById(R.id.day);
		TextView timeView = (TextView) convertView
				.findViewById(R.id.date);
		TextView weatherView = (TextView) convertView
				.findViewById(R.id.weather);
		TextView iconView = (TextView) convertView.findViewById(R.id.icon);
		WeatherItem item = (WeatherItem) mItems.get(position);
		titleView.setText(item.getTitle());
		// The date and the detail share one text view, separated by three spaces.
		timeView.setText(item.getDate() + "   " + item.getDetail());
		weatherView.setText(item.getWeather());
		ViewUtils.setBackground(mActivity.activity, iconView, ViewUtils
				.getResourceId(item.getIcon()), 2131296268);
		return convertView;
	}
}
