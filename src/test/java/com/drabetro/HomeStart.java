/*
 * Starts the app's launcher screen under Robolectric against the local news server and reports
 * what it shows. The two waitFor calls drive the main looper, so work that background fetches post
 * to it actually runs: first until the news list has rows, then until every visible row that names
 * an http image shows it. Only after both waits are the title, tab titles and all rows printed and
 * the decor view drawn into a PNG. Rows that name a non-http image are not waited on.
 */
package com.drabetro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.model.Card;
import com.raltetix.news.zhaoqingrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (mvn test -Dtest=HomeStart): starts the stand-in server and the manifest's
 * launcher activity, waits for the first page and its images, prints what the home shows and saves a
 * screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeStart {
	/** Whether every row that names an http image shows it, not its placeholder. */
	private static boolean imagesLoaded(ListView list) {
		// Only the rows currently laid out are checked, so child i maps to adapter position
		// firstVisible + i.
		for (int i = 0; i < list.getChildCount(); i++) {
			Card card = (Card) list.getAdapter().getItem(list.getFirstVisiblePosition() + i);
			ImageView image = (ImageView) list.getChildAt(i).findViewById(R.id.imageview_photo);
			// A drawable made from a resource is still the placeholder; a bitmap fetched from the
			// server has no resource id.
			if (card.getImage().startsWith("http") && Shadows.shadowOf(image.getDrawable()).getCreatedFromResId() > 0) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void start() throws Exception {
		// Must run before the activity starts, so its first fetch reaches the server.
		TestSupport.startServer();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first activity in this package that answers MAIN/LAUNCHER; get(0) throws if
		// the manifest declares none.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// setup takes the activity through creation to resumed and visible, so its views exist and
		// are laid out.
		Activity home = Robolectric.buildActivity(type, main).setup().get();
		ListView list = (ListView) home.findViewById(R.id.newsList);
		// The adapter can be set late by the fetch, so both its presence and at least one row are
		// awaited; after ten seconds this fails with an AssertionError.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		TestSupport.waitFor(() -> imagesLoaded(list));

		List<String> tabs = new ArrayList<>();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// getPageTitle must return a non-null title for every page, or toString throws.
			tabs.add(pager.getAdapter().getPageTitle(i).toString());
		}
		System.out.println("Started " + launcher.activityInfo.name);
		System.out.println("Title: " + ((TextView) home.findViewById(R.id.subcribTitle)).getText());
		System.out.println("Tabs: " + tabs);
		Adapter rows = list.getAdapter();
		// Prints every row the adapter holds, not only the visible ones.
		for (int i = 0; i < rows.getCount(); i++) {
			Card card = (Card) rows.getItem(i);
			System.out.println("  " + card.getTitle() + " — " + card.getSummary());
		}

		View root = home.getWindow().getDecorView();
		// The decor view needs a non-zero size from layout, since createBitmap rejects zero
		// dimensions.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target directory must already
		// exist or this throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}
}
