/*
 * Turns script dialogs from the detail screen's WebView into native AlertDialogs on that screen's
 * activity, and uses page-load progress to drive its title and progress bar. Alert and prompt
 * confirm the script's result as soon as the dialog is shown. Confirm hands the result to
 * JsConfirmClickListener, so the script waits for a button.
 */
package com.drabetro.android;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drabetro.util.CommonUtils;

class ArticleChromeClient extends WebChromeClient {
	final DrabeTroArticaleDetail detail;
	
	ArticleChromeClient(DrabeTroArticaleDetail detail) {
		this.detail = detail;
	}

	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		new AlertDialog.Builder(this.detail.activity).setTitle("提示").setMessage(message).setPositiveButton("确定", new JsAlertClickListener(this)).create().show();
		// Confirmed before the user taps, so the script resumes at once and 确定 only closes the
		// dialog.
		result.confirm();
		return true;
	}

	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		JsConfirmClickListener listener = new JsConfirmClickListener(this, result);
		new AlertDialog.Builder(this.detail.activity).setTitle("提示").setMessage(message).setPositiveButton("确定", listener)
				.setNegativeButton("取消", listener).setCancelable(false).create().show();
		return true;
	}

	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		// defaultValue is appended to the title rather than offered as editable text, and the
		// dialog has no input field.
		new AlertDialog.Builder(this.detail.activity).setTitle("提示" + defaultValue).setMessage(message).setPositiveButton("确定", new JsPromptClickListener(this)).create().show();
		result.confirm();
		return true;
	}

	public void onProgressChanged(WebView view, int progress) {
		this.detail.setTitle("页面加载中，请稍候..." + progress + "%");
		CommonUtils.log("进度" + progress + "%");
		// Progress arrives as 0 to 100 and is multiplied by 100, so 45 is passed on as 4500.
		this.detail.setProgress(progress * 100);
		if (progress == 100) {
			this.detail.setTitle(R.string.app_name);
		}
	}

	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}

	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}
}
