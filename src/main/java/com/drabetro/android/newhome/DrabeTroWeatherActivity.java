/*
 * Shows the current weather and forecast for one city, with a refresh button, a back button and a
 * button that opens the city chooser. onCreate starts WeatherLoadTask on a new thread. onResume
 * starts a WeatherUpdateThread when the saved weather is at least 10 minutes old, and a city
 * picked in DrabeTroChooseCity starts another one. Each task receives this activity, which holds
 * the WeatherHandler and the view fields that initViews fills.
 */
package com.drabetro.android.newhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.DrabeTroAbscractActivity;
import com.drabetro.android.DrabeTroChooseCity;
import com.drabetro.android.R;
import com.drabetro.model.CityInfo;
import com.drabetro.model.WeatherInfo;
import com.drabetro.util.ActivityUtils;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ViewUtils;
import com.drabetro.view.MyRelativeLayout;

/*
 * 该类主要负责天气的功能，包括城市的天气情况的展示
 * 
 */
public class DrabeTroWeatherActivity extends DrabeTroAbscractActivity implements View.OnClickListener{
	Activity activity;
	Handler handler;
	/**
	 * Shared by the refresh animation so the icon turns at a constant speed.
	 */
	static final Interpolator linearInterpolator = new LinearInterpolator();
	View weatherLayout; 
	ListView forecastList;
	boolean needReload;
	WeatherInfo weatherInfo;
	TextView cityView,temperatureView,weatherDescView,airView,windView,updateTimeView,humidityView,pm25View;
	ImageView refreshIcon;
	private Animation refreshAnimation;
	ProgressBar progressBar;

	public DrabeTroWeatherActivity() {
		this.needReload = false;
		this.handler = new WeatherHandler(this);
	}

	private void initViews() {
		this.cityView = ((TextView) findViewById(R.id.subcribTitle));
		this.cityView.setText("北京");
		this.refreshIcon = ((ImageView) findViewById(R.id.refreshImage));
		// The icon spins about its centre, two turns every 1200 ms, for ever.
		refreshAnimation = new RotateAnimation(0.0F, 720.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		refreshAnimation.setFillAfter(true);
		refreshAnimation.setInterpolator(linearInterpolator);
		refreshAnimation.setDuration(1200L);
		refreshAnimation.setRepeatCount(Animation.INFINITE);
		refreshAnimation.setRepeatMode(Animation.RESTART);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		TextView secondaryMenuButton = (TextView) findViewById(R.id.subscib);
		TextView menuButton = (TextView) findViewById(R.id.subcribButton);
		ViewUtils.setIconText(this.activity, menuButton, 2131100081);
		ViewUtils.setIconText(this.activity, secondaryMenuButton, 2131100062);
		menuButton.setOnClickListener(this);
		secondaryMenuButton.setOnClickListener(this);
		// The weather fields are looked up inside this local layout; the weatherLayout field is
		// set separately in onCreate to the weatherGroup view.
		RelativeLayout weatherLayout = (RelativeLayout) findViewById(R.id.weatherLayout);  
		this.temperatureView = ((TextView) weatherLayout.findViewById(R.id.temperature));
		this.weatherDescView = ((TextView) weatherLayout.findViewById(R.id.weatherDesc));
		this.airView = ((TextView) weatherLayout.findViewById(R.id.air));
		this.windView = ((TextView) weatherLayout.findViewById(R.id.wind));
		forecastList = ((ListView) findViewById(R.id.forecastList));
		forecastList.setEnabled(false);
		humidityView = ((TextView) weatherLayout.findViewById(R.id.humidityValue)); 
		pm25View = ((TextView) weatherLayout.findViewById(R.id.pm25Value));
		updateTimeView = ((TextView) weatherLayout.findViewById(R.id.weatherUpdateTime)); 
		View refreshWeather = findViewById(R.id.weather_refresh_button);
		refreshWeather.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.weather_main;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code, not the request code. Only 5 is acted on, and both cityName
		// and cityWeatherid must be non-empty before a WeatherUpdateThread starts for them.
		switch (resultCode) {
		case 5:
			if ((!CommonUtils.isEmpty(data.getStringExtra("cityName"))) && (!CommonUtils.isEmpty(data.getStringExtra("cityWeatherid")))) {
				String weatherId = data.getStringExtra("cityWeatherid");
				String city = data.getStringExtra("cityName");
				WeatherUpdateThread thread = new WeatherUpdateThread(this,weatherId,city);
				thread.start();
			}
			break;
		default:
			break;
		}
		// The base class still receives every result after the city case is handled.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weather_refresh_button:
			this.refreshIcon.startAnimation(this.refreshAnimation);
			// The icon starts spinning here, and message 3 goes to the WeatherHandler.
			CommonUtils.sendMessage(this.handler, 3);
			break;
		case R.id.subcribButton:
			this.finish();
			ActivityUtils.applyTransition(this.activity, 1);
			break;
		case R.id.subscib:
			Intent intent = new Intent();
			intent.setClass(activity, DrabeTroChooseCity.class);
			// Request code 1; the chosen city comes back in onActivityResult with result code 5.
			activity.startActivityForResult(intent, 1);
			ActivityUtils.applyTransition(activity, 0);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the theme and initViews, both of which use this.activity.
		activity = this;
		ViewUtils.setActivityTheme(this.activity, 2131296270);
		initViews();
		this.weatherLayout = findViewById(R.id.weatherGroup);
		CommonUtils.applyViewStyle(this.activity, this.weatherLayout);
		((MyRelativeLayout) findViewById(R.id.weatherGroup)).setActivity(this.activity);
		CommonUtils.log(System.currentTimeMillis() + "跳转啊");
		// Runs WeatherLoadTask off the main thread.
		new Thread(new WeatherLoadTask(this)).start();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			ActivityUtils.applyTransition(this.activity, 1);
		}
		// Back finishes with the closing transition and returns true, so the system does not
		// handle it again.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	public void onResume() {
		super.onResume();
		// The saved current city supplies both the weather id and the name for the update.
		CityInfo city = CommonUtils.getCurrentCity(activity);
		long lastTime = CommonUtils.getLastWeatherTime(activity);
		// Elapsed time is cut to whole minutes, so 599 s counts as 9 and waits, while 600 s counts
		// as 10 and updates. A lastTime of 0 also triggers an update.
		if (((System.currentTimeMillis() - lastTime) / 1000L / 60L >= 10L) || (lastTime == 0L)) {
			WeatherUpdateThread thread = new WeatherUpdateThread(this, city.getWeatherId(), city.getCityName());
			thread.start();
		}
	}

	protected void onStart() {
		super.onStart();
	}

}
