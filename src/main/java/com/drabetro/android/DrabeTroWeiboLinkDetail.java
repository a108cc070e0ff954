package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * In-app browser for a link, extra "vedioUrl"; extra "title" becomes the screen title.
 */
public class DrabeTroWeiboLinkDetail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.link_detail);
		String title = getIntent().getStringExtra("title");
		// Without the extra the screen keeps its default title.
		if (title != null) {
			setTitle(title);
		}
		WebView webView = (WebView) findViewById(R.id.linkWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain client keeps followed links inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		// Any link is loaded from this extra, whatever kind of page it is.
		webView.loadUrl(getIntent().getStringExtra("vedioUrl"));
	}
}
