/*
 * Runs on a timer thread to record an opened content item and start the activity that shows it,
 * with the content and model ids passed as intent extras. A model id of 0 makes the run do
 * nothing.
 */
package com.drabetro.android.newhome;

import android.content.Context;
import android.content.Intent;

import com.drabetro.db.ChannelDao;
import com.drabetro.model.AppConfig;
import com.drabetro.util.ActivityUtils;
import com.drabetro.util.CommonUtils;

import java.util.TimerTask;

class ContentLaunchTask extends TimerTask {
	private Intent mIntent;
	private Context mContext;
	private int mModelId, mContentId;
	final DrabeTroHome mHome;
	public ContentLaunchTask(DrabeTroHome home,Intent intent, Context context, int modelId, int contentId) {
		super();
		mHome = home;
		mContext = context;
		mIntent = intent;
		mModelId = modelId;
		mContentId = contentId;
	}

	@Override
	public void run() {
		if (mModelId != 0) {
			ChannelDao.addRecord(mContext,
					1, mContentId);
			// The new-task flag lets the start succeed even when the stored Context is not an
			// activity.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.putExtra("contentid", mContentId);
			mIntent.putExtra("modelid", mModelId);
			CommonUtils.saveConfig(mContext, new AppConfig(0, 0, false));
			ActivityUtils.startContentActivity(mContext, mIntent, mModelId);
		}
	}

	 
}
