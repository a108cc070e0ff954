package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.util.CommonUtils;

/**
 * Button handler for script confirm dialogs; it only logs, because the result was already
 * confirmed.
 */
class JsConfirmClickListener implements DialogInterface.OnClickListener {
	final ArticleChromeClient chromeClient;


	JsConfirmClickListener(ArticleChromeClient chromeclient) {
		this.chromeClient = chromeclient;
	}

	public void onClick(DialogInterface dialog, int which) {
		CommonUtils.log("test");
	}
}
