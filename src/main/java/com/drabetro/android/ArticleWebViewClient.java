/*
 * Routes each link tapped in the detail WebView to a native screen instead of letting the WebView
 * follow it. Content links open another article, pic: links open the single-image viewer, .mp4
 * links go to a video player, and every other link opens the in-app link screen. When a page
 * finishes, it applies the user's font size through the page's own script and posts message 3 to
 * the detail screen's handler.
 */
package com.drabetro.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.util.ActivityUtils;
import com.drabetro.util.CommonUtils;

class ArticleWebViewClient extends WebViewClient {
	final DrabeTroArticaleDetail detail;
	
	ArticleWebViewClient(DrabeTroArticaleDetail detail) {
		this.detail = detail;
	}

	private String handleUrl(String url) {
		// The detail screen's own intent is reused, so any extras it already carries travel with
		// the new ones.
		Intent intent = this.detail.getIntent();
		if (CommonUtils.isContentLink(url) && url.contains("://")) {
			String[] parts = url.split("//", 2);
			String[] ids = parts[1].split(",", 2);
			intent.putExtra("contentid", Integer.valueOf(ids[0]));
			ActivityUtils.openContent(this.detail.activity, intent, Integer.parseInt(ids[1]));
			ActivityUtils.applyTransition(this.detail.activity, 0);
		} else {
			if (url.contains("pic:")) {
				String imgUrl = url.replace("pic:", "");
				if (!CommonUtils.isEmpty(imgUrl)) {
					intent.setClass(this.detail.activity, DrabeTroSingleImageShow.class);
					imgUrl = imgUrl.replace("file://", "");
					intent.putExtra("url", imgUrl);
					this.detail.activity.startActivity(intent);
					ActivityUtils.applyTransition(this.detail.activity, 0);
				}
				url = imgUrl;
			} else if (url.contains(".mp4")) {
				
				Uri uri = Uri.parse(url);  
				
				Intent videoIntent = new Intent(Intent.ACTION_VIEW, uri);  
				
				videoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				
				videoIntent.setType("video/*");

				// setType alone clears the intent's data, so the uri and the type are set together
				// here.
				videoIntent.setDataAndType(uri, "video/*");   
				this.detail.activity.startActivity(videoIntent);      
				
				ActivityUtils.applyTransition(this.detail.activity, 0);
				
            } else {
                intent.setClass(this.detail.activity, DrabeTroWeiboLinkDetail.class);
                intent.putExtra("vedioUrl", url);
                intent.putExtra("title", "内部跳转");
                this.detail.activity.startActivity(intent);
                ActivityUtils.applyTransition(this.detail.activity, 0);
            }
		}

		return url;
	}

	public void onPageFinished(WebView view, String url) {
		switch (CommonUtils.getFontSetting(this.detail.activity).getFontSize()) {
		case 0:
			this.detail.webView.loadUrl("javascript:$.controlFontSize.small()");
			break;
		case 1:
			this.detail.webView.loadUrl("javascript:$.controlFontSize.normal()");
			break;
		case 2:
			this.detail.webView.loadUrl("javascript:$.controlFontSize.big()");
			break;
		case 3:
		default:
		}
		// Message 3 is the code ArticleDetailHandler handles by hiding the loading view and
		// showing the WebView.
		CommonUtils.sendMessage(this.detail.handler, 3);
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (errorCode == 404) {
			CommonUtils.log("error");
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return super.shouldOverrideKeyEvent(view, event);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		handleUrl(url);
		// Returning true keeps the WebView from loading the url itself.
		return true;
	}
}
