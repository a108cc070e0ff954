/*
 * Holds app-wide state in static fields: the screen size set by callers, the DataService and the
 * home's sliding menu. onCreate builds the DataService and initialises the shared image loader
 * with its default configuration before any screen can use them. setHomeActivity wraps the home's
 * content in a menu with a left and a right panel and wires the weather entry.
 */
package com.drabetro.android;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.drabetro.android.newhome.DrabeTroHome;
import com.drabetro.android.newhome.DrabeTroWeatherActivity;
import com.drabetro.api.DataService;
import com.drabetro.util.ActivityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.slidingmenu.lib.SlidingMenu;

/**
 * The application: screen size, the one DataService, the image loader and the home's sliding menu.
 */
public class DrabeTro extends Application {
	public static int screenWidth, screenHeight;
	private static DataService dataService;
	private static SlidingMenu slidingMenu;

	public static void setScreenWidth(int width) {
		screenWidth = width;
	}

	public static void setScreenHeight(int height) {
		screenHeight = height;
	}

	/**
	 * Puts the home's content into a sliding menu: channel editor on the left, weather entry on the
	 * right.
	 */
	public static void setHomeActivity(final DrabeTroHome home) {
		// Each call builds a new menu and replaces the stored one, so getSlidingMenu returns the
		// latest.
		slidingMenu = new SlidingMenu(home);
		slidingMenu.setMenu(R.layout.channel_menu);
		slidingMenu.setSecondaryMenu(R.layout.weather_menu);
		slidingMenu.attachToActivity(home, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.getSecondaryMenu().findViewById(R.id.weatherEntry).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The menu is closed first, then the weather screen starts and the transition with
				// 0 is applied to the home.
				slidingMenu.showContent();
				home.startActivity(new Intent(home, DrabeTroWeatherActivity.class));
				ActivityUtils.applyTransition(home, 0);
			}
		});
	}

	public static SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public static DataService getApi() {
		return dataService;
	}

	/**
	 * Returns the same instance as getApi.
	 */
	public static DataService getDataService() {
		return dataService;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		dataService = new DataService(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
