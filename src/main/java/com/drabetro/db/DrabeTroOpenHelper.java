package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app database "drabetro.db": channels (with the first ones), read records, collected and
 * offline articles.
 */
public class DrabeTroOpenHelper extends SQLiteOpenHelper {
	/** The first channels: the first four are mine, the rest are the others. */
	private static final String[] CHANNELS = { "要闻", "时政", "经济", "社会", "体育", "娱乐", "科技", "健康" };

	public DrabeTroOpenHelper(Context context) {
		super(context, "drabetro.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Channel ids are set by hand, not generated: the seeded ones are 1 to 8, so 0 is left for
		// the city channel.
		db.execSQL("CREATE TABLE channel(id INTEGER PRIMARY KEY, modelid INTEGER, name TEXT, orderid INTEGER, selected INTEGER)");
		db.execSQL("CREATE TABLE record(id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, contentid INTEGER)");
		db.execSQL("CREATE TABLE collect(contentid INTEGER PRIMARY KEY, json TEXT)");
		db.execSQL("CREATE TABLE offline(contentid INTEGER PRIMARY KEY, localpath TEXT, jsonfile TEXT)");
		for (int i = 0; i < CHANNELS.length; i++) {
			ContentValues values = new ContentValues();
			values.put("id", i + 1);
			values.put("modelid", 1);
			values.put("name", CHANNELS[i]);
			// The order runs across both sides (mine 0 to 3, others 4 to 7); getChannels only
			// sorts by it, so the gap is harmless.
			values.put("orderid", i);
			values.put("selected", i < 4 ? 1 : 0);
			db.insert("channel", null, values);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Whether a read record exists for the content. */
	public boolean isRead(int contentId) {
		// Any number of records for the content counts as read.
		Cursor cursor = getReadableDatabase().query("record", new String[] { "id" }, "contentid=?",
				new String[] { String.valueOf(contentId) }, null, null, null);
		boolean read = cursor.moveToFirst();
		cursor.close();
		return read;
	}

	public void closeDatabase() {
		close();
	}
}
