/*
 * Builds GET addresses from a base address in the resources, a path and encoded query pairs, reads
 * the whole body and parses it as a JSON object. The list methods go through fetchList, which
 * turns each item of "data" into a model with a small factory and returns an empty list on any
 * failure. getWeather returns null on failure, while getArticle raises AppException so its caller
 * can tell a failure from a missing article.
 */
package com.drabetro.api;

import android.content.Context;

import com.drabetro.exception.AppException;
import com.drabetro.model.Article;
import com.drabetro.model.Card;
import com.drabetro.model.WeatherInfo;
import com.drabetro.model.Weibo;
import com.raltetix.news.zhaoqingrb.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Client of the news and weather server: GET requests answered with {"state": .., "data": ..}.
 */
public class DataService {
	/**
	 * getCards and getFeeds share this one factory, because both answer with card items.
	 */
	private static final Function<JSONObject, Object> CARD = new Function<JSONObject, Object>() {
		public Object apply(JSONObject json) {
			return new Card(json);
		}
	};
	private Context context;

	public DataService(Context context) {
		// Keeps the application context so the service does not hold on to a screen.
		this.context = context.getApplicationContext();
	}

	public List getArticles(Context c, int page, String catid) {
		return fetchList(new Function<JSONObject, Object>() {
			public Object apply(JSONObject json) {
				return new Article(json, null);
			}
		}, "/articles", "page", String.valueOf(page), "catid", catid);
	}

	public List getCards(Context c, int page, String catid) {
		return fetchList(CARD, "/cards", "page", String.valueOf(page), "catid", catid);
	}

	public List getFeeds(Context c, int page, String catid, int category) {
		return fetchList(CARD, "/feeds", "page", String.valueOf(page), "catid", catid,
				"category", String.valueOf(category));
	}

	public List getWeibo(String key, String pageFlag, String lastId) {
		return fetchList(new Function<JSONObject, Object>() {
			public Object apply(JSONObject json) {
				return new Weibo(json);
			}
		}, "/weibo", "key", key, "pageflag", pageFlag, "lastid", lastId);
	}

	/** The weather of one city; null when the server has none or the request fails. */
	public WeatherInfo getWeather(Context c, String city, String weatherId) {
		try {
			JSONObject answer = fetch("/weather", "city", city, "weatherid", weatherId);
			// A false state falls through to null, as does any failure caught below.
			if (answer.getBoolean("state")) {
				return new WeatherInfo(answer.getJSONObject("data"));
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** One article; null when the server has none. */
	public Article getArticle(Context c, int contentId) throws AppException {
		try {
			JSONObject answer = fetch("/article", "contentid", String.valueOf(contentId));
			if (answer.getBoolean("state")) {
				return new Article(answer.getJSONObject("data"), null);
			}
			return null;
		} catch (IOException | JSONException e) {
			throw new AppException(e);
		}
	}

	/** The items of a list answer made by maker; empty on state false or any failure. */
	private List fetchList(Function<JSONObject, Object> maker, String path, String... params) {
		List list = new ArrayList();
		try {
			JSONObject answer = fetch(path, params);
			if (answer.getBoolean("state")) {
				JSONArray data = answer.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					list.add(maker.apply(data.getJSONObject(i)));
				}
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
			// Items added before a failure are dropped: if the third of five items fails to parse,
			// the caller gets an empty list, not two items.
			list.clear();
		}
		return list;
	}

	/** GETs path with the name/value pairs as its query and parses the UTF-8 body. */
	private JSONObject fetch(String path, String... params) throws IOException, JSONException {
		StringBuilder url = new StringBuilder(context.getString(R.string.api_base_url)).append(path);
		// Params come as name, value pairs, so the count must be even and each value non-null, and
		// only the values are encoded. For "/cards" with page "2" and catid "a b" this gives base
		// + "/cards?page=2&catid=a+b".
		for (int i = 0; i < params.length; i += 2) {
			url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		try {
			// An HTTP error status makes this throw IOException, which each caller handles like
			// any other I/O failure.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded only once it is complete, so a multi-byte character split across
			// two 4096-byte reads stays whole.
			return new JSONObject(body.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
