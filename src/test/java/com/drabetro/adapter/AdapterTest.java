/*
 * Robolectric tests for the list adapters against the local news server, which is started once for
 * the class. Each test gets a fresh city-choice activity whose ListView serves as the parent when
 * rows are inflated, plus an empty items list. Helpers turn fetched pages into id strings, render
 * rows through getView, and read the resource id a drawable came from. A placeholder therefore
 * shows up as its resource, while a loaded bitmap has none.
 */
package com.drabetro.adapter;

import static android.view.View.GONE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.*;

import com.drabetro.TestSupport;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.DrabeTroChooseCity;
import com.drabetro.db.ChannelDao;
import com.drabetro.model.*;
import com.raltetix.news.zhaoqingrb.R;

import java.io.*;
import java.util.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
	/**
	 * Expected ids for each page of the article and card adapters: 27 items in pages of five give
	 * five full pages and a last page of two.
	 */
	private static final String[] NEWS = { "1 2 3 4 5", "6 7 8 9 10", "11 12 13 14 15", "16 17 18 19 20", "21 22 23 24 25", "26 27" };
	private Activity act;
	private ListView lv;
	/**
	 * JUnit builds a new instance for each test, so this list starts empty in every test.
	 */
	private List items = new ArrayList();

	@BeforeClass
	public static void server() { TestSupport.startServer(); }

	@Before
	public void start() {
		// The activity supplies the context and a ListView parent for inflating rows.
		act = Robolectric.buildActivity(DrabeTroChooseCity.class).setup().get();
		lv = (ListView) act.findViewById(R.id.cityList);
	}

	private String ids(List l) {
		String s = "";
		for (Object o : l)
			s += " " + (o instanceof Article ? ((Article) o).getId() : o instanceof Card ? ((Card) o).getId() : ((Weibo) o).getUser().getNickname());
		return s.trim();
	}

	private void pages(PagedAdapter a, String... want) {
		for (int i = 0; i < want.length; i++)
			assertEquals(want[i], ids(i == 0 ? a.refresh(null) : a.loadMore(null)));
		// Two loads past the end must both return nothing.
		assertEquals("", ids(a.loadMore(null)) + ids(a.loadMore(null)));
		// Reads the private page counter. After n pages and two empty loads it must be n + 1, e.g.
		// 7 for the six news pages, so empty loads must not advance it.
		assertEquals(want.length + 1, (int) ReflectionHelpers.getField(a, "page"));
	}

	/**
	 * A null convertView forces a fresh inflate on every call.
	 */
	private View row(BaseAdapter a, int i) { return a.getView(i, null, lv); }

	private TextView tv(View v, int id) { return (TextView) v.findViewById(id); }

	private String str(View v, int id) { return "" + tv(v, id).getText(); }

	private int vis(View v, int id) { return v.findViewById(id).getVisibility(); }

	/**
	 * Placeholders report their resource id; bitmaps loaded from a file or the network give 0 or
	 * less.
	 */
	private int res(Drawable d) { return shadowOf(d).getCreatedFromResId(); }

	private Drawable img(View v, int id) { return ((ImageView) v.findViewById(id)).getDrawable(); }

	private boolean right(View v) {
		// The image sits on the right when its ALIGN_PARENT_RIGHT rule is set to a non-zero value.
		return ((RelativeLayout.LayoutParams) v.findViewById(R.id.imagelayout_photo).getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0;
	}

	private void prefs(String side, int font) {
		// Writes the same keys CommonUtils.getSettings reads, so rows drawn afterwards pick up the
		// image side and font size.
		act.getSharedPreferences("drabetro", 0).edit().putString("imageposition", side).putInt("fontsize", font).commit();
	}

	private String msg() {
		// The message of the latest AlertDialog, such as one from CommonUtils.showDialog.
		return "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	@Test
	public void pagedAdaptersPageThroughTheServer() {
		pages(new ArticleListAdapter(act, items), NEWS);
		pages(new CardListAdapter(act, items), NEWS);
		// Channel 1 of the feed adapter holds six items: a full page of five and then a single
		// one.
		pages(new FeedListAdapter(act, items, 1), "201 202 203 204 205", "206");
	}

	@Test
	public void articleTilesAreFourThirds() {
		// The static screen width has to be set before rows are built. A 720 px wide tile is 720 *
		// 3 / 4 = 540 px high.
		DrabeTro.screenWidth = 720;
		ArticleListAdapter a = new ArticleListAdapter(act, items);
		items.addAll(a.refresh(null));
		View t = row(a, 0);
		assertEquals(720, t.getLayoutParams().width);
		assertEquals(540, t.getLayoutParams().height);
		assertEquals("肇庆星湖绿道全线贯通", str(t, R.id.textview_title));
		assertEquals("环湖骑行线路长约二十公里", str(t, R.id.textview_subtitle));
		assertEquals(View.VISIBLE, vis(t, R.id.textview_subtitle));
		// The second article has no subtitle, so its subtitle view is hidden.
		assertEquals(GONE, vis(row(a, 1), R.id.textview_subtitle));
		// The network image has not loaded yet, so the placeholder photo is still shown.
		assertEquals(R.drawable.icon_placeholder_photo, res(img(t, R.id.imageview_grid_photo)));
	}

	private void checkRows(BaseAdapter a, String count) {
		View r0 = row(a, 0), r1 = row(a, 1);
		// The attention text is the count, two spaces, then the subscribed label.
		assertEquals(count + "  " + act.getString(R.string.subscribed_now), str(r0, R.id.textview_attention));
		assertEquals(act.getColor(R.color.android_blue), tv(r0, R.id.textview_header).getCurrentTextColor());
		// Ids 2 and 202 were recorded before the rows were built, so row 1 of each adapter is gray
		// while row 0 stays blue.
		assertEquals(act.getColor(R.color.android_gray), tv(r1, R.id.textview_header).getCurrentTextColor());
		// Font setting 2 gives a 20 sp header, which is 20 px at the default test density.
		assertEquals(20f, tv(r0, R.id.textview_header).getTextSize(), 0.01f);
		// Waits until the served image has replaced the placeholder; the server's image is 64 px
		// wide.
		TestSupport.waitFor(() -> res(img(r0, R.id.imageview_photo)) <= 0);
		assertEquals(64, ((BitmapDrawable) img(r0, R.id.imageview_photo)).getBitmap().getWidth());
		assertEquals(GONE, vis(r1, R.id.imagelayout_photo));
		// Row 2 has no attention text, so the view is hidden.
		assertEquals(GONE, vis(row(a, 2), R.id.textview_attention));
		View r5 = row(a, 5);
		// The card whose image is a local file path shows the 7 px wide PNG written above.
		assertEquals(7, ((BitmapDrawable) img(r5, R.id.imageview_photo)).getBitmap().getWidth());
		// Reuses row 5 as convertView for the card whose file is missing. The avatar placeholder
		// must replace the old bitmap, so a recycled row keeps no stale image.
		assertEquals(R.drawable.drabetro_placeholder_avata, res(img(a.getView(6, r5, lv), R.id.imageview_photo)));
	}

	@Test
	public void cardAndFeedRowsBind() throws Exception {
		prefs("right", 2);
		// Records card id 2 and feed id 202 before any row is drawn.
		ChannelDao.addRecord(act, 1, 2);
		ChannelDao.addRecord(act, 1, 202);
		List feeds = new ArrayList();
		CardListAdapter c = new CardListAdapter(act, items);
		FeedListAdapter f = new FeedListAdapter(act, feeds, 1);
		items.addAll(c.refresh(null));
		feeds.addAll(f.refresh(null));
		File png = new File(act.getCacheDir(), "p.png");
		try (FileOutputStream o = new FileOutputStream(png)) {
			Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		// Cards whose image is a file path rather than an http URL: one file exists, the other
		// does not.
		Card local = new Card(new JSONObject().put("id", 99).put("image", png.getPath()));
		Card missing = new Card(new JSONObject().put("id", 98).put("image", png.getPath() + ".gone"));
		items.addAll(Arrays.asList(local, missing));
		feeds.addAll(Arrays.asList(local, missing));
		checkRows(c, "318");
		checkRows(f, "120");
		assertTrue(right(row(c, 0)) && right(row(f, 0)));
		assertEquals("3", str(row(c, 0), R.id.badge));
		assertEquals(GONE, vis(row(c, 1), R.id.badges));
		// Rows drawn after the change follow the new preferences without rebuilding the adapters.
		prefs("left", 0);
		assertFalse(right(row(c, 0)) || right(row(f, 0)));
	}

	private String spans(View v) {
		Spanned s = (Spanned) tv(v, R.id.weibo_content_list).getText();
		String b = "";
		// Every foreground span must use the highlight colour. The highlighted pieces are joined,
		// each followed by a space.
		for (ForegroundColorSpan f : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
			assertEquals(act.getColor(R.color.highlight), f.getForegroundColor());
			b += s.subSequence(s.getSpanStart(f), s.getSpanEnd(f)) + " ";
		}
		return b;
	}

	@Test
	public void weiboPagesByKeyAndShowsPosts() throws Exception {
		WeiboListAdapter k = new WeiboListAdapter("肇庆", act, items);
		List first = k.refresh(null);
		assertEquals("肇庆发布 湖边散步的人 市民小陈", ids(first));
		// Flag "1" with the first post's id asks for the older posts after it, which drops that
		// first post.
		assertEquals("湖边散步的人 市民小陈", ids(k.loadMore(new WeiboRequest("1", ((Weibo) first.get(0)).getId()))));
		// An empty key gives the general list instead of a search.
		WeiboListAdapter a = new WeiboListAdapter("", act, items);
		items.addAll(a.refresh(null));
		View r0 = row(a, 0), r1 = row(a, 1);
		assertEquals("肇庆发布", str(r0, R.id.weibo_nickname_list));
		assertEquals("湖边散步的人", str(r1, R.id.weibo_nickname_list));
		// The repost count is shown in units of 10000 with one decimal.
		assertEquals("1.5万", str(r0, R.id.weibo_repost));
		// A verified author gets the badge background; an unverified one gets none.
		assertEquals(R.drawable.card_item_vt, res(r0.findViewById(R.id.weibo_avata_v_list).getBackground()));
		assertNull(r1.findViewById(R.id.weibo_avata_v_list).getBackground());
		assertEquals(R.drawable.drabetro_placeholder_avata, res(img(r0, R.id.weibo_avata_list)));
		// Topics and links are highlighted in row 0; row 1 also highlights the @mention.
		assertEquals("#肇庆马拉松# http://t.cn/zq2024 ", spans(r0));
		assertEquals("@肇庆发布 #星湖# http://t.cn/xinghu ", spans(r1));
		// The first row is disabled while later rows stay clickable.
		assertFalse(a.isEnabled(0));
		assertTrue(a.isEnabled(1));
		// A non-numeric repost count shows as empty text, and the recycled row 0 must not keep
		// "1.5万".
		items.add(new Weibo(new JSONObject().put("repostcount", "许多")));
		assertEquals("", str(a.getView(items.size() - 1, r0, lv), R.id.weibo_repost));
	}

	@Test
	public void downloadRowsShowProgress() {
		// Vote options stand for download entries here, as a title and a percent string.
		items.add(new VoteOption("离线包一", "40"));
		items.add(new VoteOption("离线包二", "75"));
		View r = row(new DownloadListAdapter((ArrayList) items, act), 1);
		assertEquals("离线包二", str(r, R.id.tvtitle));
		assertEquals("75%", str(r, R.id.progressText));
		assertEquals(75, ((ProgressBar) r.findViewById(R.id.progress)).getProgress());
	}

	private SelectableListAdapter s;

	/**
	 * Builds a new selectable adapter over items with the given limit and lock, renders three rows
	 * and clicks the given rows in order. It then rebinds each row and returns their checkbox
	 * states, e.g. "100" when only row 0 is checked.
	 */
	private String tap(int max, boolean locked, int... taps) {
		s = new SelectableListAdapter((ArrayList) items, act, max, locked);
		View[] r = new View[3];
		for (int i = 0; i < 3; i++)
			r[i] = row(s, i);
		for (int t : taps)
			r[t].performClick();
		String c = "";
		for (int i = 0; i < 3; i++)
			c += ((CheckBox) s.getView(i, r[i], lv).findViewById(R.id.selectcheck)).isChecked() ? 1 : 0;
		return c;
	}

	@Test
	public void selectableListLimitsChoices() {
		for (int i = 0; i < 3; i++)
			items.add(new VoteOption("选项" + i, "0"));
		assertEquals("000", tap(1, false));
		assertEquals("100", tap(1, false, 0));
		// With one choice allowed, a new tap moves the choice and a repeated tap on the chosen row
		// keeps it: taps 0, 2, 2 leave only row 2.
		assertEquals("001", tap(1, false, 0, 2, 2));
		SelectableListAdapter first = s;
		// Building another adapter over different items must leave the first adapter's selection
		// untouched.
		new SelectableListAdapter(new ArrayList(items.subList(0, 1)), act, 1, false); // a second question
		assertEquals(items.subList(2, 3), first.getSelectedItems());
		// With two allowed, the third tap is refused and the enough_said dialog is shown: taps 0,
		// 1, 2 give "110".
		assertEquals("110", tap(2, false, 0, 1, 2));
		assertEquals(act.getString(R.string.enough_said), msg());
		// A tap on a chosen row clears it and frees a slot: taps 0, 1, 2 (refused), 0 (cleared), 2
		// give "011".
		assertEquals("011", tap(2, false, 0, 1, 2, 0, 2));
		assertEquals(items.subList(1, 3), s.getSelectedItems());
		// A locked adapter ignores taps and shows the wait_to_go dialog instead.
		assertEquals("000", tap(2, true, 1));
		assertEquals(act.getString(R.string.wait_to_go), msg());
	}

	@Test
	public void galleryRefreshesOnMessageZero() {
		items.add("http://127.0.0.1:18088/img/1.png");
		GalleryAdapter g = new GalleryAdapter(act, items);
		assertEquals(R.drawable.icon_placeholder_photo, res(img(row(g, 0), R.id.galleryImage)));
		int[] changes = { 0 };
		g.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() { changes[0]++; }
		});
		// Message 0 on the adapter's own handler asks for a data-set change.
		g.handler.sendEmptyMessage(0);
		// The message only runs once the main looper is idled, so the count is checked after that.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, changes[0]);
	}
}
