/*
 * Drives the article screen against the local server, which is started once for the class. Each
 * test opens DrabeTroArticaleDetail through the same launch path a news row uses. It then reads
 * the screen's state through Robolectric shadows rather than by rendering, so html returns
 * whatever string the WebView was last given through loadDataWithBaseURL. The tests cover
 * rendering and the count badge, the offline and saved copies, link routing and the three script
 * dialogs.
 */
package com.drabetro.android;

import static com.drabetro.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;

import com.drabetro.TestSupport;
import com.drabetro.db.CollectDao;
import com.drabetro.db.DrabeTroOpenHelper;
import com.drabetro.util.ActivityUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
	@BeforeClass
	public static void server() {
		// Runs before any test, since opening an article with a network fetches its content from
		// this server.
		TestSupport.startServer();
	}

	/** Opens the article screen as a news-row click does. */
	private DrabeTroArticaleDetail open(int id) {
		// startContentActivity needs a starting activity, so a bare one is built; the intent it
		// launches is then read back from that host's shadow, so the target class and extras are
		// the ones the utility sets.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityUtils.startContentActivity(from, new Intent().putExtra("contentid", id), 1);
		return Robolectric.buildActivity(DrabeTroArticaleDetail.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private DrabeTroArticaleDetail shown(int id) {
		DrabeTroArticaleDetail a = open(id);
		// The content arrives asynchronously, so this polls until the WebView has been handed some
		// HTML.
		waitFor(() -> html(a) != null);
		return a;
	}

	private static String html(DrabeTroArticaleDetail a) {
		// Null until the first loadDataWithBaseURL call, so waitFor can use it as a readiness
		// check without throwing.
		return shadowOf(a.webView).getLastLoadDataWithBaseURL() == null ? null : shadowOf(a.webView).getLastLoadDataWithBaseURL().data;
	}

	private static String badge(DrabeTroArticaleDetail a) {
		return a.countView.getText().toString();
	}

	@Test
	public void opensRendersBadgeProgressAndFont() {
		DrabeTroArticaleDetail a = shown(4);
		assertEquals("<p>省商务厅发布十项促消费措施，涵盖汽车、家电、文旅等领域。</p>", html(a));
		// 0 and 8 are View.VISIBLE and View.GONE: once the HTML is in, the page shows and the
		// loading view is hidden.
		assertEquals(0, a.webView.getVisibility());
		assertEquals(8, a.loadingView.getVisibility());
		// The badge caps large counts: article 4 shows 99+, article 1 shows 42 as it is, and
		// article 2 shows empty text.
		assertEquals("99+", badge(a));
		assertEquals("42", badge(shown(1)));
		assertEquals("", badge(shown(2)));
		// A progress below 100 appends a percentage to the title; 100 puts the app name back.
		a.webView.getWebChromeClient().onProgressChanged(a.webView, 50);
		assertTrue(a.getTitle().toString().endsWith("50%"));
		a.webView.getWebChromeClient().onProgressChanged(a.webView, 100);
		assertEquals(a.getString(R.string.app_name), a.getTitle().toString());
		// The font size is stored before onPageFinished runs, because that callback turns the
		// stored size into a script call; size 0 selects small.
		a.getSharedPreferences("drabetro", 0).edit().putInt("fontsize", 0).commit();
		shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, "about:blank");
		assertEquals("javascript:$.controlFontSize.small()", shadowOf(a.webView).getLastLoadedUrl());
	}

	@Test
	public void offlineCopyCollectedCopyAndFailure() throws Exception {
		File dir = Files.createTempDirectory("off").toFile();
		File json = new File(dir, "3.json");
		// Same shape as a server reply, with an image path relative to the folder.
		Files.write(json.toPath(), "{\"state\":true,\"data\":{\"id\":3,\"modelid\":1,\"content\":\"<b>saved</b><img src=\\\"image/a.jpg\\\">\"}}".getBytes());
		DrabeTroOpenHelper db = new DrabeTroOpenHelper(RuntimeEnvironment.getApplication());
		// The offline row maps id 3 to the folder and then to the JSON path, in that column order.
		db.getWritableDatabase().execSQL("INSERT INTO offline VALUES(?,?,?)", new Object[] { 3, dir.getPath(), json.getPath() });
		db.closeDatabase();
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		android.net.NetworkInfo net = cm.getActiveNetworkInfo();
		// With no active network the screen falls back to the offline copy; the old value is kept
		// so it can be restored.
		shadowOf(cm).setActiveNetworkInfo(null);
		DrabeTroArticaleDetail a = shown(3);
		assertEquals("<b>saved</b><img src=\"file://" + dir.getPath() + "/image/a.jpg\">", html(a));
		// Opening the offline copy is expected to leave id 3 in the collected list.
		assertTrue(new CollectDao(a).contains(3));
		shadowOf(cm).setActiveNetworkInfo(net);
		DrabeTroArticaleDetail b = shown(3);
		// With the network back, the same id loads the server's version instead of the saved one.
		assertTrue(html(b).startsWith("<p>周末两天"));
		// Message 4 on the screen's handler shows the saved copy; here the image path stays
		// relative, unlike on the offline path above.
		b.handler.sendEmptyMessage(4);
		waitFor(() -> html(b).equals("<b>saved</b><img src=\"image/a.jpg\">"));
		// An id the server has no answer for makes the screen show the network-failure toast and
		// finish.
		DrabeTroArticaleDetail none = open(999);
		waitFor(none::isFinishing);
		assertEquals(a.getString(R.string.text_networkfailure), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linksOpenScreensAndNeverNavigate() throws Exception {
		DrabeTroArticaleDetail a = open(1);
		android.webkit.WebViewClient c = shadowOf(a.webView).getWebViewClient();
		// A drabetro link opens another article; the first number (5) becomes contentid.
		assertTrue(c.shouldOverrideUrlLoading(a.webView, "drabetro://5,1"));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(DrabeTroArticaleDetail.class.getName(), i.getComponent().getClassName());
		assertEquals(5, i.getIntExtra("contentid", 0));
		File img = File.createTempFile("pic", ".png");
		try (FileOutputStream out = new FileOutputStream(img)) {
			// A real 4×4 PNG is needed so the single-image screen can decode a drawable from it.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// pic: followed by a file URL opens the image screen, with the path, scheme removed, as
		// its url extra.
		assertTrue(c.shouldOverrideUrlLoading(a.webView, "pic:file://" + img.getPath()));
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(img.getPath(), i.getStringExtra("url"));
		DrabeTroSingleImageShow s = Robolectric.buildActivity(DrabeTroSingleImageShow.class, i).setup().get();
		assertNotNull(((ImageView) s.findViewById(R.id.singleImage)).getDrawable());
		assertTrue(c.shouldOverrideUrlLoading(a.webView, "http://h/v.mp4"));
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(Uri.parse("http://h/v.mp4"), i.getData());
		assertEquals("video/*", i.getType());
		// Any other http link opens the in-app link screen, which loads the URL itself. Every
		// branch returns true, so the article WebView never navigates.
		assertTrue(c.shouldOverrideUrlLoading(a.webView, "http://h/page"));
		i = shadowOf(a).getNextStartedActivity();
		DrabeTroWeiboLinkDetail l = Robolectric.buildActivity(DrabeTroWeiboLinkDetail.class, i).setup().get();
		assertEquals("http://h/page", shadowOf((WebView) l.findViewById(R.id.linkWebView)).getLastLoadedUrl());
	}

	@Test
	public void scriptDialogsShowMessageAndConfirm() {
		DrabeTroArticaleDetail a = open(1);
		android.webkit.WebChromeClient c = a.webView.getWebChromeClient();
		int[] done = { 0 };
		// Counts results that complete as confirmed; results that are cancelled add nothing.
		JsResult.ResultReceiver r = res -> done[0] += res.getResult() ? 1 : 0;
		assertTrue(c.onJsAlert(a.webView, "", "m1", new JsResult(r)));
		assertEquals("m1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(c.onJsConfirm(a.webView, "", "m2", new JsResult(r)));
		assertEquals("m2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the click's handler run before the next dialog is opened and checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(c.onJsPrompt(a.webView, "", "m3", "d", new JsPromptResult(r)));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("m3", shadowOf(d).getMessage().toString());
		assertTrue(d.isShowing());
		// Three results must have completed as confirmed, though only one button was clicked and
		// the prompt is still showing.
		assertEquals(3, done[0]);
	}
}
