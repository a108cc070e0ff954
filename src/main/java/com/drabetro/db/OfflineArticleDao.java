package com.drabetro.db;

import android.content.Context;
import android.database.Cursor;

import com.drabetro.model.OfflineArticle;

/**
 * Articles saved for offline reading: the folder and JSON file of each.
 */
public class OfflineArticleDao {
	private DrabeTroOpenHelper helper;

	public OfflineArticleDao(Context context) {
		// The database opens on first use and stays open until close.
		helper = new DrabeTroOpenHelper(context);
	}

	/** The offline copy of the content, or null when there is none. */
	public OfflineArticle getOfflineArticle(int contentId) {
		Cursor cursor = helper.getReadableDatabase().query("offline",
				new String[] { "localpath", "jsonfile" }, "contentid=?",
				new String[] { String.valueOf(contentId) }, null, null, null);
		OfflineArticle article = null;
		// contentid is the key, so at most one row matches.
		if (cursor.moveToFirst()) {
			article = new OfflineArticle(cursor.getString(0), cursor.getString(1));
		}
		cursor.close();
		return article;
	}

	public void close() {
		helper.close();
	}
}
