package com.drabetro.android;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.drabetro.util.CommonUtils;

/**
 * Button handler for script confirm dialogs: 确定 confirms the script's result, 取消 cancels it.
 */
class JsConfirmClickListener implements DialogInterface.OnClickListener {
	final ArticleChromeClient chromeClient;
	final JsResult result;


	JsConfirmClickListener(ArticleChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		CommonUtils.log("test");
		if (which == DialogInterface.BUTTON_POSITIVE) {
			result.confirm();
		} else {
			result.cancel();
		}
	}
}
