/*
 * Opens one article by its id. With no network it goes straight to message 4; otherwise a worker
 * thread fetches the article through the DataService. The worker stores the result in the article
 * field and posts 1, 8 or 4 to the handler, which reads that field on the main thread. The WebView
 * gets JavaScript and the article's own clients before any load starts.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.db.CollectDao;
import com.drabetro.exception.AppException;
import com.drabetro.model.Article;
import com.drabetro.model.OfflineArticle;
import com.drabetro.util.CommonUtils;

/**
 * Article screen: loads the article of extra "contentid" on a worker thread and shows its HTML in a
 * WebView; ArticleDetailHandler does the drawing (1 render, 4 offline or stored copy, 8 none).
 */
public class DrabeTroArticaleDetail extends Activity {
	Activity activity;
	Article article;
	TextView countView;
	boolean offline;
	OfflineArticle offlineArticle;
	WebView webView;
	View loadingView;
	Toast toast;
	Handler handler;
	int articleId;
	CollectDao collectDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_detail);
		activity = this;
		countView = (TextView) findViewById(R.id.commentCount);
		webView = (WebView) findViewById(R.id.webView);
		loadingView = findViewById(R.id.loadingView);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		handler = new ArticleDetailHandler(this);
		// A missing extra gives id 0.
		articleId = getIntent().getIntExtra("contentid", 0);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ArticleWebViewClient(this));
		webView.setWebChromeClient(new ArticleChromeClient(this));
		offline = !CommonUtils.isNetworkAvailable(this);
		if (offline) {
			CommonUtils.sendMessage(handler, 4);
		} else {
			// The fetch runs off the main thread because Android refuses network access on it.
			new Thread(new Runnable() {
				public void run() {
					loadArticle();
				}
			}).start();
		}
	}

	private void loadArticle() {
		try {
			article = DrabeTro.getApi().getArticle(this, articleId);
			CommonUtils.sendMessage(handler, article != null ? 1 : 8);
		} catch (AppException e) {
			// A network or parse failure is handled the same way as having no network.
			CommonUtils.sendMessage(handler, 4);
		}
	}
}
