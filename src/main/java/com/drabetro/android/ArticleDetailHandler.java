/*
 * Drives the article detail screen from the message codes it receives. Code 1 renders the loaded
 * article and 3 reveals the WebView when loading ends. Code 4 looks for a local copy when the
 * network is unavailable. Codes 2 and 8 report network failure, and 8 also closes the screen. It
 * reads and writes the detail object's fields (article, offline, offlineArticle, collectDao), so a
 * successful lookup in case 4 stores the article there and then posts 1 to render it.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.db.CollectDao;
import com.drabetro.db.OfflineArticleDao;
import com.drabetro.exception.AppException;
import com.drabetro.model.Article;
import com.drabetro.util.ActivityUtils;
import com.drabetro.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ArticleDetailHandler extends Handler {
	final DrabeTroArticaleDetail detail;
	
	ArticleDetailHandler(DrabeTroArticaleDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (!CommonUtils.isNull(this.detail.article)) {
				int commentCount = this.detail.article.getCommentCount();
				if (commentCount > 0) {
					// A count of zero leaves the count view untouched; above 99 the count is
					// capped, so 150 shows as "99+".
					if (commentCount > 99) {
						this.detail.countView.setText("99+");
					} else {
						this.detail.countView.setText(commentCount + "");
					}
				}
				if ((this.detail.offline && (!CommonUtils.isNull(this.detail.offlineArticle)))) {
					String htmlContent = this.detail.article.getContent().replace("url(image/", "url(file://" + this.detail.offlineArticle.getLocalPath() + "/image/").replace("img src=\"image/",
							"img src=\"file://" + this.detail.offlineArticle.getLocalPath() + "/image/").replace("src=\"image/", "src=\"file://" + this.detail.offlineArticle.getLocalPath() + "/image/")
							.replace("offline://image/", "file://" + this.detail.offlineArticle.getLocalPath() + "/image/");

					this.detail.webView.setVisibility(View.VISIBLE);
					this.detail.loadingView.setVisibility(View.GONE);
					this.detail.webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", "about:blank");
				} else {

					this.detail.webView.setVisibility(View.VISIBLE);
					this.detail.loadingView.setVisibility(View.GONE);
					this.detail.webView.loadDataWithBaseURL(null, this.detail.article.getContent(), "text/html", "UTF-8", "about:blank");
				}
			}
			break;

		case 2:
			this.detail.toast.setText(R.string.text_networkfailure);
			this.detail.toast.show();
			break;
		case 3:
			this.detail.loadingView.setVisibility(View.GONE);
			this.detail.webView.setVisibility(View.VISIBLE);
			break;
		case 4:
			this.detail.loadingView.setVisibility(View.GONE);
			this.detail.webView.setVisibility(View.VISIBLE);
			this.detail.toast.setText(R.string.text_offline);
			this.detail.toast.show();
			// For offline reading the article is rebuilt from its saved JSON file. Only state true
			// with modelid 1 becomes an Article, which is added to the collection and rendered
			// through message 1; any other result posts nothing.
			if (this.detail.offline) {
				OfflineArticleDao dao = new OfflineArticleDao(this.detail.activity);
				this.detail.offlineArticle = dao.getOfflineArticle(this.detail.articleId);

				dao.close();
				try {
					if (!CommonUtils.isNull(this.detail.offlineArticle)) {
						String jsonText = CommonUtils.readFileContent(this.detail.offlineArticle.getJsonFile());
						JSONObject json = new JSONObject(jsonText);
						if (json.getBoolean("state")) {
							JSONObject data = json.getJSONObject("data");
							switch (data.getInt("modelid")) {
							case 1:
								/* 文章 */
								this.detail.article = (new Article(data, this.detail.offlineArticle.getLocalPath()));
								if (!CommonUtils.isNull(this.detail.article)) {

									CollectDao collectDao = new CollectDao(this.detail.activity);
									collectDao.add(this.detail.article);
									collectDao.close();
								}
								CommonUtils.sendMessage(this.detail.handler, 1);
								break;
							default:
								break;
							}
						}
					}
				} catch (JSONException e) {
					// A parse or read failure fails and closes like an article the server lacks.
					e.printStackTrace();
					CommonUtils.sendMessage(this.detail.handler, 8);
				} catch (AppException e) {
					e.printStackTrace();
					CommonUtils.sendMessage(this.detail.handler, 8);
				}
				// Ends case 4 here, so the collection lookup below runs only when not in offline
				// mode.
				break;
			}
			// Without a network, a previously collected copy is shown if one exists; otherwise
			// only the offline toast remains.
			this.detail.collectDao = new CollectDao(this.detail.activity);
			if (this.detail.collectDao.contains(this.detail.articleId)) {
				this.detail.article = this.detail.collectDao.get(this.detail.articleId);
				this.detail.collectDao.close();
				CommonUtils.sendMessage(this.detail.handler, 1);
				break;
			}
			this.detail.collectDao.close();
			break;
		case 8:
			this.detail.toast.setText(R.string.text_networkfailure);
			this.detail.toast.show();
			this.detail.activity.finish();
			ActivityUtils.applyTransition(this.detail.activity, 1);
			break;
		default:
			break;
		}
	}
}
