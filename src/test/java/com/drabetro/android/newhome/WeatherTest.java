/*
 * Tests the weather screen: showing cached weather or fetching it, the no-network and empty-answer
 * paths, the refresh spinner, choosing a city, the ten-minute staleness rule on resume and three
 * ways to close. Before each test 肇庆, with weather id 101280901, is saved as the current city.
 * time sets the last-update timestamp that decides whether the screen fetches, and cache stores an
 * API answer for an id so another city shows until a fetch replaces it. Tests tell cached from
 * fetched weather by the city shown: cached 101280701 reads 珠海, and a fetch for the saved city
 * reads 肇庆.
 */
package com.drabetro.android.newhome;

import static android.os.Looper.getMainLooper;
import static com.drabetro.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.TestSupport;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.DrabeTroChooseCity;
import com.drabetro.model.CityInfo;
import com.drabetro.util.CommonUtils;
import com.raltetix.news.zhaoqingrb.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	Application app;

	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	@Before
	public void city() {
		app = RuntimeEnvironment.getApplication();
		CommonUtils.saveCurrentCity(app, new CityInfo("", "肇庆", "101280901"));
	}

	private long time(long ago) {
		// Stores now minus ago as weathertime and returns it: 0 means fresh, 600000 ms (ten
		// minutes) means stale.
		long t = System.currentTimeMillis() - ago;
		app.getSharedPreferences("drabetro", 0).edit().putLong("weathertime", t).commit();
		return t;
	}

	private void cache(String id) {
		// Fetches the answer for id through the API and saves it as the cached weather.
		CommonUtils.saveWeather(DrabeTro.getApi().getWeather(app, "", id), app);
	}

	private ActivityController<DrabeTroWeatherActivity> open(Intent i) {
		return buildActivity(DrabeTroWeatherActivity.class, i).setup();
	}

	private DrabeTroWeatherActivity shown(DrabeTroWeatherActivity a, String city) {
		// Polls until the city label shows the expected name, which marks the cached or fetched
		// answer as displayed.
		waitFor(() -> city.equals(a.cityView.getText().toString()));
		return a;
	}

	private String text(DrabeTroWeatherActivity a) {
		return a.temperatureView.getText() + "|" + a.weatherDescView.getText() + "|" + a.airView.getText() + "|"
				+ a.humidityView.getText() + "|" + a.pm25View.getText() + "|" + a.updateTimeView.getText();
	}

	private void click(DrabeTroWeatherActivity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void showsCachedWeatherOrFetchesIt() throws Exception {
		time(0); // recent: only WeatherLoadTask asks for weather
		DrabeTroHome home = buildActivity(DrabeTroHome.class).setup().get();
		DrabeTro.getSlidingMenu().showSecondaryMenu();
		home.findViewById(R.id.weatherEntry).performClick();
		// The controller stops short of visible(), so the looper has not been idled yet.
		ActivityController<DrabeTroWeatherActivity> c = buildActivity(DrabeTroWeatherActivity.class,
				shadowOf(home).getNextStartedActivity()).create().start().postCreate(null).resume();
		DrabeTroWeatherActivity a = c.get(); // not idled yet: run message 3 alone
		// Waits up to 500×20 ms for message 3 to be posted, then runs only those tasks, so the
		// progress bar can be seen before the result shows.
		for (int i = 0; i < 500 && !a.handler.hasMessages(3); i++) {
			Thread.sleep(20);
		}
		while (a.handler.hasMessages(3)) {
			shadowOf(getMainLooper()).runOneTask();
		}
		assertEquals(View.VISIBLE, a.progressBar.getVisibility());
		// visible() lets the rest run; the result arrives and the bar is hidden.
		shown(c.visible().get(), "肇庆");
		assertEquals(View.GONE, a.progressBar.getVisibility());
		// The update line is the time, two spaces and the screen's own suffix string.
		assertEquals("26℃|晴|良|65%|45 空气质量良|08:00  " + a.getString(0x7f060162), text(a));
		assertEquals(R.drawable.weather_sunny, shadowOf(a.weatherLayout.getBackground()).getCreatedFromResId());
		assertEquals(5, a.forecastList.getAdapter().getCount());
		// A fetch also caches the answer under its weather id.
		assertTrue(CommonUtils.getCachedWeather(app).contains("101280901"));
		cache("101280701");
		// With a recent timestamp the cached 珠海 answer shows, with a cloudy background and three
		// forecast days, the third labelled 后天.
		a = shown(open(null).get(), "珠海");
		assertEquals(View.VISIBLE, a.airView.getVisibility());
		assertEquals(R.drawable.weather_cloudy, shadowOf(a.weatherLayout.getBackground()).getCreatedFromResId());
		assertEquals(3, a.forecastList.getAdapter().getCount());
		View row = a.forecastList.getAdapter().getView(2, null, a.forecastList);
		assertEquals("后天", ((TextView) row.findViewById(R.id.day)).getText().toString());
	}

	@Test
	public void noNetworkToastsAndEmptyAnswerShowsNothing() {
		time(0);
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// Without a network the screen toasts once on opening and once more on refresh, and leaves
		// no spinner or progress bar.
		shadowOf(cm).setActiveNetworkInfo(null);
		DrabeTroWeatherActivity a = open(null).get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		click(a, R.id.weather_refresh_button);
		shadowOf(getMainLooper()).idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(a.getString(0x7f060099), ShadowToast.getTextOfLatestToast());
		assertNull(a.refreshIcon.getAnimation());
		assertEquals(View.GONE, a.progressBar.getVisibility());
		shadowOf(cm).setActiveNetworkInfo(net);
		// Weather id 0 gets an empty answer: every field stays blank, no forecast adapter is set
		// and nothing is cached.
		CommonUtils.saveCurrentCity(app, new CityInfo("", "无", "0"));
		click(a, R.id.weather_refresh_button);
		waitFor(() -> a.refreshIcon.getAnimation() == null);
		assertEquals(View.GONE, a.progressBar.getVisibility());
		assertEquals("|||||", text(a));
		assertNull(a.forecastList.getAdapter());
		assertNull(CommonUtils.getCachedWeather(app));
	}

	@Test
	public void refreshSpinsAndFetchesAgain() {
		cache("101280701");
		DrabeTroWeatherActivity a = shown(open(null).get(), "珠海");
		click(a, R.id.weather_refresh_button);
		// Refresh spins the icon indefinitely until the fetched 肇庆 weather replaces the cached 珠海.
		assertEquals(Animation.INFINITE, a.refreshIcon.getAnimation().getRepeatCount());
		shown(a, "肇庆");
		assertNull(a.refreshIcon.getAnimation());
		assertEquals(5, a.forecastList.getAdapter().getCount());
	}

	@Test
	public void chosenCityIsStoredAndShown() {
		cache("101280901");
		ActivityController<DrabeTroWeatherActivity> c = open(null);
		DrabeTroWeatherActivity a = shown(c.get(), "肇庆");
		click(a, R.id.subscib);
		c.pause();
		// The city picker is started for a result; picking row 3 returns code 5 with the city name
		// and weather id.
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		DrabeTroChooseCity ch = buildActivity(DrabeTroChooseCity.class, r.intent).setup().get();
		shadowOf((ListView) ch.findViewById(R.id.cityList)).performItemClick(3);
		Intent data = shadowOf(ch).getResultIntent();
		assertEquals(5, shadowOf(ch).getResultCode());
		assertEquals("佛山 101280800", data.getStringExtra("cityName") + " " + data.getStringExtra("cityWeatherid"));
		assertTrue(ch.isFinishing());
		// Made stale before the result is delivered, so the following resume fetches weather for
		// the new city.
		time(600000); // stale: onResume starts an update
		// The chosen city is stored when the result is received, before resume runs.
		shadowOf(a).receiveResult(r.intent, 5, data);
		assertEquals("佛山", CommonUtils.getCurrentCity(app).getCityName());
		c.resume();
		shown(a, "佛山");
		assertEquals(View.GONE, a.airView.getVisibility());
		assertEquals("101280800", CommonUtils.getCurrentCity(app).getWeatherId());
		// Home's first tab then shows the chosen city.
		DrabeTroHome home = buildActivity(DrabeTroHome.class).setup().get();
		TabView tab = (TabView) ((TabContainer) home.tabIndicator.getChildAt(0)).getChildAt(0);
		assertEquals("佛山", tab.mTitleView.getText().toString());
	}

	@Test
	public void resumeFetchesWhenTenMinutesOld() {
		cache("101280701");
		// 540000 ms (nine minutes) is still fresh, so opening leaves the stored time unchanged.
		long t = time(540000);
		ActivityController<DrabeTroWeatherActivity> c = open(null);
		shown(c.get(), "珠海"); // recent: no update
		assertEquals(t, CommonUtils.getLastWeatherTime(app));
		time(600000);
		// At ten minutes old, a pause and a resume fetch again.
		shown(c.pause().resume().get(), "肇庆");
	}

	@Test
	public void backKeyHeaderAndSwipeCloseWithBackTransition() {
		cache("101280901");
		// Each pass closes the screen a different way: the header button, the back key, then a
		// swipe.
		for (int i = 0; i < 3; i++) {
			DrabeTroWeatherActivity a = shown(open(null).get(), "肇庆");
			View g = a.findViewById(R.id.weatherGroup);
			if (i == 0) {
				click(a, R.id.subcribButton);
			} else if (i == 1) {
				a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else {
				// Raw actions 0 and 1 are DOWN and UP. Moving 150 across and 300 down is mostly
				// vertical and does not close the screen.
				g.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 10, 100, 0));
				g.dispatchTouchEvent(MotionEvent.obtain(0, 9, 1, 160, 400, 0));
				assertFalse(a.isFinishing());
				// Moving 240 across and 20 down within 9 ms is mostly horizontal and does close
				// it.
				g.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 10, 300, 0));
				g.dispatchTouchEvent(MotionEvent.obtain(0, 9, 1, 250, 320, 0));
			}
			assertTrue(a.isFinishing());
			// Every way of closing uses the slide-in-left enter animation.
			assertEquals(R.anim.slide_in_left, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
		}
	}
}
