package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.drabetro.model.Article;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collected articles, stored as the JSON they were built from.
 */
public class CollectDao {
	private DrabeTroOpenHelper helper;

	public CollectDao(Context context) {
		// The database opens on first use and stays open until close.
		helper = new DrabeTroOpenHelper(context);
	}

	/** Stores the article, replacing an earlier copy. */
	public void add(Article article) {
		ContentValues values = new ContentValues();
		values.put("contentid", article.getId());
		values.put("json", article.toJson());
		// contentid is the primary key, so a second add of the same article overwrites the first.
		helper.getWritableDatabase().replace("collect", null, values);
	}

	public boolean contains(int contentId) {
		return findJson(contentId) != null;
	}

	/** The stored article; null when there is none or its JSON does not parse. */
	public Article get(int contentId) {
		String json = findJson(contentId);
		if (json == null) {
			return null;
		}
		try {
			// Rebuilt with no local path, the same way as an article from the server.
			return new Article(new JSONObject(json), null);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void close() {
		helper.close();
	}

	/** The stored JSON of the article, or null. */
	private String findJson(int contentId) {
		Cursor cursor = helper.getReadableDatabase().query("collect", new String[] { "json" },
				"contentid=?", new String[] { String.valueOf(contentId) }, null, null, null);
		// contentid is the key, so there is at most one row.
		String json = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return json;
	}
}
