/*
 * Handles the 确定 button of the script alert dialog by only logging, since the alert's result is
 * already confirmed when the dialog opens.
 */
package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.util.CommonUtils;

class JsAlertClickListener implements DialogInterface.OnClickListener {
    final ArticleChromeClient chromeClient;


    JsAlertClickListener(ArticleChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    public void onClick(DialogInterface dialog, int which) {
        CommonUtils.log("test");
    }
}
