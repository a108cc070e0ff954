/*
 * When a message with what 0 arrives, redraws the owner's list if the owner's adapter field is
 * set. Other messages only reach the superclass call.
 */
package com.drabetro.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final GalleryAdapter owner;
	
	RefreshHandler(GalleryAdapter owner)
	{
		this.owner = owner;
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (owner.adapter != null) {
				owner.adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
