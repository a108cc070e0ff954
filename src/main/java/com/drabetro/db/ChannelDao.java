package com.drabetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabetro.model.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel and read-record storage; each call opens the database and closes it again.
 */
public class ChannelDao {

	/** My channels (selected 1) or the others (selected 0), by order. */
	public static List getChannels(Context context, int selected) {
		// Each call opens its own helper and closes it before returning.
		DrabeTroOpenHelper helper = new DrabeTroOpenHelper(context);
		List channels = new ArrayList();
		// Sorted by orderid, the list index that saveChannels wrote.
		Cursor cursor = helper.getReadableDatabase().query("channel",
				new String[] { "id", "modelid", "name", "orderid", "selected" }, "selected=?",
				new String[] { String.valueOf(selected) }, null, null, "orderid");
		while (cursor.moveToNext()) {
			// Columns follow the projection: 0 id, 1 modelid, 2 name, 3 orderid, 4 selected; the
			// fields not stored are filled with empty strings and zeros.
			channels.add(new ChannelItem(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), "",
					"", cursor.getInt(3), 0, 0, cursor.getInt(4)));
		}
		cursor.close();
		helper.close();
		return channels;
	}

	/** Records that a content item was opened. */
	public static void addRecord(Context context, int type, int contentId) {
		DrabeTroOpenHelper helper = new DrabeTroOpenHelper(context);
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("contentid", contentId);
		// Every open adds a row, even for content already recorded; isRead only asks whether any
		// row exists.
		helper.getWritableDatabase().insert("record", null, values);
		helper.close();
	}

	/** Stores the list's order and side; the city channel (id 0) is skipped. */
	public static void saveChannels(Context context, List channels, int selected) {
		DrabeTroOpenHelper helper = new DrabeTroOpenHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		for (int i = 0; i < channels.size(); i++) {
			ChannelItem item = (ChannelItem) channels.get(i);
			// The city channel has no row; it still uses its index, so with it first the others
			// get orderid 1 and on.
			if (item.getId() == 0) {
				continue;
			}
			ContentValues values = new ContentValues();
			// The list index becomes the order, so getChannels returns the list as it was
			// arranged.
			values.put("orderid", i);
			values.put("selected", selected);
			// One update per channel with no transaction; an id with no row changes nothing.
			db.update("channel", values, "id=?", new String[] { String.valueOf(item.getId()) });
		}
		helper.close();
	}
}
