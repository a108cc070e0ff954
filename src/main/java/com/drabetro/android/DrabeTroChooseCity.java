/*
 * Lists city names and, on a tap, returns the name and its weather id as the activity result, then
 * closes.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabetro.util.ActivityUtils;

/**
 * City list from R.array.city_names; a tap returns result 5 with "cityName" and "cityWeatherid".
 */
public class DrabeTroChooseCity extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_city);
		ListView cityList = (ListView) findViewById(R.id.cityList);
		cityList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.city_names)));
		cityList.setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Both arrays are read at the same position, so they must match in order and length;
		// position 2 picks the third name and the third weather id.
		intent.putExtra("cityName", getResources().getStringArray(R.array.city_names)[position]);
		intent.putExtra("cityWeatherid", getResources().getStringArray(R.array.city_weatherids)[position]);
		// The result is set before finish so the caller receives it.
		setResult(5, intent);
		finish();
		ActivityUtils.applyTransition(this, 1);
	}
}
