/*
 * Static helpers shared across screens. The preference getters and savers go through prefs to one
 * private file, so what saveCurrentCity, saveConfig or saveWeather writes is what the matching
 * getter later returns, and each getter falls back to a fixed default for keys never written.
 * Weather is cached as a wrapped JSON answer together with its save time. The image helpers wrap
 * the Universal Image Loader singleton with one placeholder used for loading, empty and failed
 * images.
 */
package com.drabetro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.exception.AppException;
import com.drabetro.model.AppConfig;
import com.drabetro.model.CityInfo;
import com.drabetro.model.Settings;
import com.drabetro.model.UserInfo;
import com.drabetro.model.WeatherInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.raltetix.news.zhaoqingrb.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Static helpers: strings, logging, messages, network state, the stored preferences (config,
 * settings, city, cached weather) in the "drabetro" file, and image loading.
 */
public class CommonUtils {
	private static final String TAG = "DrabeTro";

	/**
	 * Looks the file up again on every call, so callers never hold a stale SharedPreferences
	 * reference.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("drabetro", Context.MODE_PRIVATE);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNull(Object o) {
		return o == null;
	}

	/**
	 * Throws NumberFormatException for null or non-numeric text, e.g. "12a", so callers must check
	 * the input first.
	 */
	public static int toInt(String s) {
		return Integer.parseInt(s);
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void logDebug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logInfo(String msg) {
		Log.i(TAG, msg);
	}

	public static void sendMessage(Handler handler, int what) {
		handler.sendEmptyMessage(what);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The single positive button has no listener, so tapping it only closes the dialog.
	 */
	public static void showDialog(Context context, String title, String msg) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	/** State 0 is the normal (not selected) look. */
	public static void setButtonState(TextView view, int state) {
		// Any non-zero state selects the view, e.g. 2 looks the same as 1.
		view.setSelected(state != 0);
	}

	/**
	 * 99 gives "99" and 100 gives "99+"; zero and negative counts are shown as they are.
	 */
	public static String formatBadge(int count) {
		return count > 99 ? "99+" : String.valueOf(count);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network at all this is null, which the next line treats as offline.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isContentLink(String url) {
		// The url must not be null, since startsWith is called on it directly.
		return url.startsWith("drabetro://");
	}

	public static String readFileContent(String path) throws AppException {
		File file = new File(path);
		// The buffer is sized from the file length. A missing file gives 0 here, and the
		// FileInputStream below then fails and is wrapped.
		byte[] data = new byte[(int) file.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			// If the file shrank after it was sized, readFully throws EOFException, which is
			// wrapped like any other IOException.
			in.readFully(data);
			return new String(data, "UTF-8");
		} catch (IOException e) {
			throw new AppException(e);
		}
	}

	/**
	 * Writes to the named file, not only to "drabetro". commit writes synchronously, so the value
	 * can be read back as soon as this returns.
	 */
	public static void savePreference(Context context, String name, String key, String value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value)
				.commit();
	}

	public static AppConfig getAppConfig(Context context) {
		SharedPreferences p = prefs(context);
		// With nothing saved this gives content id 0, type 0 and no push.
		return new AppConfig(p.getInt("pushcontentid", 0), p.getInt("pushtype", 0),
				p.getBoolean("haspush", false));
	}

	public static void saveConfig(Context context, AppConfig config) {
		// Writes the same three keys that getAppConfig reads, in one commit, so they change
		// together.
		prefs(context).edit().putInt("pushcontentid", config.getPushContentId())
				.putInt("pushtype", config.getPushType())
				.putBoolean("haspush", config.hasPushMessage()).commit();
	}

	public static Settings getSettings(Context context) {
		SharedPreferences p = prefs(context);
		// The defaults are image position "left" and font size 1, which applyFontSize turns into
		// 17 and 14 sp.
		return new Settings(p.getString("imageposition", "left"), p.getInt("fontsize", 1));
	}

	public static Settings getFontSetting(Context context) {
		return getSettings(context);
	}

	public static UserInfo getUserInfo(Context context) {
		// The city comes from getCurrentCity; the theme colour name defaults to "theme_red" and is
		// later resolved by applyTheme.
		return new UserInfo(getCurrentCity(context),
				prefs(context).getString("themecolor", "theme_red"));
	}

	public static CityInfo getCurrentCity(Context context) {
		SharedPreferences p = prefs(context);
		// With no saved city, all three values are empty strings rather than null.
		return new CityInfo(p.getString("cityid", ""), p.getString("cityname", ""),
				p.getString("weatherid", ""));
	}

	public static void saveCurrentCity(Context context, CityInfo city) {
		prefs(context).edit().putString("cityid", city.getCityId())
				.putString("cityname", city.getCityName())
				.putString("weatherid", city.getWeatherId()).commit();
	}

	/** The stored answer {"state":..,"data":..}, null when none. */
	public static String getCachedWeather(Context context) {
		return prefs(context).getString("weather", null);
	}

	public static void saveWeather(WeatherInfo info, Context context) {
		// Wraps the weather's JSON in the same state/data envelope that getCachedWeather hands
		// back. The save time goes in the same commit, so weather and weathertime always change
		// together.
		prefs(context).edit()
				.putString("weather", "{\"state\":true,\"data\":" + info.toJson() + "}")
				.putLong("weathertime", System.currentTimeMillis()).commit();
	}

	/** 0 when the weather was never saved. */
	public static long getLastWeatherTime(Context context) {
		return prefs(context).getLong("weathertime", 0L);
	}

	public static boolean isWeatherEmpty(WeatherInfo info) {
		// Empty only when both city and temperature are empty; e.g. an empty city with temperature
		// "20" counts as not empty.
		return info == null || (isEmpty(info.getCity()) && isEmpty(info.getTemperature()));
	}

	public static ImageLoader getImageLoader() {
		// This is the library's process-wide instance, which must be initialised with a
		// configuration before displayImage is used.
		return ImageLoader.getInstance();
	}

	public static void displayImage(ImageLoader loader, String uri, ImageView view,
			DisplayImageOptions options) {
		loader.displayImage(uri, view, options);
	}

	public static DisplayImageOptions getImageOptions(int placeholderRes) {
		// Passes a corner radius of 0.
		return getDisplayOptions(placeholderRes, 0);
	}

	public static DisplayImageOptions getDisplayOptions(int placeholderRes, int cornerRadius) {
		// One placeholder is shown while loading, for an empty URI and on failure, and loaded
		// images are kept in the memory cache.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderRes).showImageForEmptyUri(placeholderRes)
				.showImageOnFail(placeholderRes).cacheInMemory(true).build();
	}

	/** Sizes in sp by the font setting: 0 small, 1 normal, 2 big, 3 leaves the layout's sizes. */
	public static void applyFontSize(TextView title, TextView summary) {
		// Reads the stored font setting through the title's context, so both views follow one
		// value. With nothing saved the value is 1, giving a 17 sp title and 14 sp summary; 3 or
		// any other value leaves the layout sizes unchanged.
		switch (getFontSetting(title.getContext()).getFontSize()) {
		case 0:
			title.setTextSize(15);
			summary.setTextSize(12);
			break;
		case 1:
			title.setTextSize(17);
			summary.setTextSize(14);
			break;
		case 2:
			title.setTextSize(20);
			summary.setTextSize(16);
			break;
		default:
			break;
		}
	}

	/** Gives the header (menuHeader) inside the view, when there is one, the theme colour. */
	public static void applyTheme(Activity activity, View view) {
		// findViewById gives null when the view holds no header, and then nothing is changed.
		View header = view.findViewById(R.id.menuHeader);
		if (header != null) {
			// The theme colour name, e.g. the default "theme_red", is turned into a drawable id by
			// reflection. An unknown name gives id 0, ViewUtils.getDrawable then returns null, and
			// the header loses its background.
			header.setBackgroundDrawable(ViewUtils.getDrawable(activity,
					ViewUtils.getResourceId(getUserInfo(activity).getThemeColor()), 0x7f09000c, false));
		}
	}

	public static void applyViewStyle(Activity activity, View view) {
		// Sets the same weather_default background whatever the activity.
		view.setBackgroundResource(R.drawable.weather_default);
	}
}
