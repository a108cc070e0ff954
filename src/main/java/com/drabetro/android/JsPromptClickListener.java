package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.util.CommonUtils;

/**
 * Button handler for script prompt dialogs; it only logs, because the result was already confirmed.
 */
class JsPromptClickListener implements DialogInterface.OnClickListener {
	/**
	 * Kept but never read by onClick.
	 */
	final ArticleChromeClient chromeClient;


	JsPromptClickListener(ArticleChromeClient chromeclient) {
		this.chromeClient = chromeclient;
	}

	/**
	 * Every button only logs; nothing here answers the prompt.
	 */
	public void onClick(DialogInterface dialog, int which) {
		CommonUtils.log("test");
	}
}
