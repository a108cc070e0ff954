/*
 * Exercises the home screen: the header, the channel tab strip above a ViewPager of news lists,
 * the sliding menus, the channel editor, leaving with the back key, opening a push message and
 * marking news as read. Each test builds DrabeTroHome from a launcher intent against the local
 * server. It then drives the screen with clicks, synthesised touches and key events, and idles the
 * main looper so posted work runs before the checks. Tab titles and grid contents are joined into
 * comma-separated strings, so a whole order is checked in one assertion.
 */
package com.drabetro.android.newhome;

import static com.drabetro.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.TestSupport;
import com.drabetro.adapter.CardListAdapter;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.DrabeTroArticaleDetail;
import com.drabetro.db.DrabeTroOpenHelper;
import com.drabetro.model.AppConfig;
import com.drabetro.model.ChannelItem;
import com.drabetro.model.CityInfo;
import com.drabetro.util.CommonUtils;
import com.raltetix.news.zhaoqingrb.R;
import com.slidingmenu.lib.SlidingMenu;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.IntFunction;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	private DrabeTroHome start() {
		// Mirrors a cold start from the launcher; setup runs create through resume.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(DrabeTroHome.class, launch).setup().get();
	}

	private static void idle() {
		// Runs main-looper tasks due within the next 100 ms, so posted and briefly delayed work
		// finishes before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static String join(int n, IntFunction<Object> f) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++) {
			// Index 0 gets no leading comma, so n=3 gives a,b,c and n=0 gives an empty string.
			s.append(i == 0 ? "" : ",").append(f.apply(i));
		}
		return s.toString();
	}

	private TabView tab(DrabeTroHome home, int i) {
		// The indicator holds a single TabContainer whose children are the TabViews in page order.
		return (TabView) ((TabContainer) home.tabIndicator.getChildAt(0)).getChildAt(i);
	}

	private String tabs(DrabeTroHome home) {
		// One title per pager page, so this also fails if the strip and the pager disagree on the
		// count.
		return join(home.pagerAdapter.getCount(), i -> tab(home, i).mTitleView.getText());
	}

	private String names(DrabeTroHome home, int grid) {
		AdapterView g = (AdapterView) home.findViewById(grid);
		return join(g.getCount(), i -> ((ChannelItem) g.getItemAtPosition(i)).getName());
	}

	private String text(DrabeTroHome home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private ListView list(DrabeTroHome home, int page) {
		// The list sits in the page fragment's view; rows appear only after the news loads, hence
		// the wait.
		ListView list = (ListView) home.pagerAdapter.getItem(page).getView().findViewById(R.id.newsList);
		waitFor(() -> list.getChildCount() > 0);
		return list;
	}

	private String firstTitle(DrabeTroHome home, int page) {
		return ((CardListAdapter) list(home, page).getAdapter()).getCard(0).getTitle();
	}

	@Test
	public void startShowsHeaderTabsAndNews() {
		DrabeTroHome home = start();
		// Hex ids are compared with the screen's own strings, so these checks hold whatever the
		// text is.
		assertEquals(home.getString(0x7f06008f), text(home, R.id.subcribTitle));
		assertEquals(home.getString(0x7f0601a7), text(home, R.id.subcribButton));
		assertEquals(home.getString(0x7f060199), text(home, R.id.subscib));
		// With no saved city, the first tab shows the get-current-city text ahead of the fixed
		// channels.
		assertEquals(home.getString(R.string.text_getcurrentcity) + ",要闻,时政,经济,社会", tabs(home));
		TabView tab = tab(home, 1);
		// The underline is as wide as the title text measured in pixels, truncated to an int.
		assertEquals((int) tab.mTitleView.getPaint().measureText("要闻"), tab.mLineView.getLayoutParams().width);
		assertEquals(R.drawable.theme_red, shadowOf(tab.mLineView.getBackground()).getCreatedFromResId());
		assertEquals(3, list(home, 0).getAdapter().getCount());
		assertEquals("肇庆星湖绿道全线贯通", firstTitle(home, 0));
		assertEquals("广东发布新一轮促消费措施", firstTitle(home, 1));
		// A saved city takes effect on the next start, so a fresh activity is built to check it.
		CommonUtils.saveCurrentCity(home, new CityInfo("1", "肇庆", "101280901"));
		assertEquals("肇庆,要闻,时政,经济,社会", tabs(start()));
	}

	/**
	 * Checks the whole selection state after an idle: the pager item, exactly one selected tab,
	 * currentContent, the strip's scroll, no pending selector, and the menu and touch modes.
	 */
	private void assertPage(DrabeTroHome home, int page, int mode, int touch) {
		idle();
		assertEquals(page, home.viewPager.getCurrentItem());
		for (int i = 0; i < 5; i++) {
			assertEquals(i == page, tab(home, i).isSelected());
		}
		assertEquals(tab(home, page).mTitleView.getText(), home.currentContent);
		TabPageIndicator strip = home.tabIndicator;
		View t = tab(home, page);
		// Centres the tab: e.g. a 100 px tab at left 400 in a 300 px strip gives 400 - (300-100)/2
		// = 300, which is then clamped between 0 and the content width minus the strip width.
		int centred = t.getLeft() - (strip.getWidth() - t.getWidth()) / 2;
		assertEquals(Math.max(0, Math.min(strip.getChildAt(0).getWidth() - strip.getWidth(), centred)), strip.getScrollX());
		assertNull(strip.mTabSelector);
		assertEquals(mode, home.menuMode);
		assertEquals(touch, home.touchMode);
	}

	@Test
	@Config(qualifiers = "w100dp")
	public void tabTapAndSwipeSelectPage() {
		DrabeTroHome home = start();
		tab(home, 2).performClick();
		// As the calls below show, the first page expects modes 0 and 1, the last page 1 and 1,
		// and middle pages 2 and 2.
		assertPage(home, 2, 2, 2);
		tab(home, 4).performClick();
		assertPage(home, 4, 1, 1);
		home.viewPager.beginFakeDrag();
		// A positive drag of 80% of the width moves back one page, from 4 to 3.
		home.viewPager.fakeDragBy(home.viewPager.getWidth() * 0.8f);
		home.viewPager.endFakeDrag();
		assertPage(home, 3, 2, 2);
		tab(home, 0).performClick();
		assertPage(home, 0, 0, 1);
	}

	/** A tap at x, 300 px down the home's window (over a news row); 315 is the left menu's strip. */
	private void tap(DrabeTroHome home, float x) {
		float y = 300;
		idle();
		View root = home.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same time and place make a tap; it goes through the decor view,
		// so the sliding menu sees it first.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	@Test
	public void headerButtonsOpenMenus() {
		DrabeTroHome home = start();
		SlidingMenu menu = DrabeTro.getSlidingMenu();
		// Waits for the first list so the taps below land over rows.
		list(home, 0);
		home.findViewById(R.id.subcribButton).performClick();
		assertTrue(home.findViewById(R.id.myChannelGrid).isShown());
		// A tap at x=20 falls inside the open left menu, so no article starts and the menu stays.
		tap(home, 20);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertTrue(menu.getMenu().isShown());
		// x=315 lands on the strip of content left visible beside the menu, which closes the menu.
		tap(home, 315);
		assertFalse(menu.getMenu().isShown());
		home.findViewById(R.id.subscib).performClick();
		assertTrue(menu.getSecondaryMenu().isShown());
		// The tap only closes the secondary menu and does not open the row beneath.
		tap(home, 5);
		assertFalse(menu.getSecondaryMenu().isShown());
		assertNull(shadowOf(home).getNextStartedActivity());
		// Opening one menu and then the other leaves only the second one shown.
		home.findViewById(R.id.subcribButton).performClick();
		home.findViewById(R.id.subscib).performClick();
		assertFalse(menu.getMenu().isShown());
		assertTrue(menu.getSecondaryMenu().isShown());
		// The weather entry closes the menu and starts the weather screen.
		home.findViewById(R.id.weatherEntry).performClick();
		assertFalse(menu.getSecondaryMenu().isShown());
		assertEquals(DrabeTroWeatherActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	private void drag(AdapterView grid, int from, int to) {
		idle();
		// A long press starts the drag at from; releasing over the centre of child to drops it
		// there. No MOVE events are sent, so only the release point picks the target.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(from), from, from);
		View c = grid.getChildAt(to);
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, c.getLeft() + c.getWidth() / 2f, c.getTop() + c.getHeight() / 2f, 0));
	}

	@Test
	public void editorMovesReordersAndSavesChannels() {
		DrabeTroHome home = start();
		tab(home, 3).performClick();
		home.findViewById(R.id.subcribButton).performClick();
		AdapterView mine = (AdapterView) home.findViewById(R.id.myChannelGrid);
		// Traced with the expected strings: clicking 0 leaves the city in place, and clicking 1
		// moves 要闻 to the end of the other grid.
		mine.performItemClick(null, 0, 0);
		mine.performItemClick(null, 1, 1);
		home.findViewById(R.id.buttonToOtherChannel).performClick();
		assertTrue(home.findViewById(R.id.otherChannelGrid).isShown());
		assertFalse(home.findViewById(R.id.mychannelPanel).isShown());
		((AdapterView) home.findViewById(R.id.otherChannelGrid)).performItemClick(null, 0, 0);
		drag(mine, 4, 1);
		drag(mine, 2, 0);
		drag(mine, 0, 2);
		String mineNow = home.getString(R.string.text_getcurrentcity) + ",体育,时政,经济,社会";
		assertEquals(mineNow, names(home, R.id.myChannelGrid));
		assertEquals("娱乐,科技,健康,要闻", names(home, R.id.otherChannelGrid));
		home.findViewById(R.id.buttonToMychannels).performClick();
		assertTrue(home.findViewById(R.id.mychannelPanel).isShown());
		// Closing the menu applies the edited channels to the tabs and returns to page 0, although
		// page 3 was selected before.
		tap(home, 315);
		assertFalse(DrabeTro.getSlidingMenu().getMenu().isShown());
		assertEquals(mineNow, tabs(home));
		assertEquals(tab(home, 0).mTitleView.getText(), home.currentContent);
		assertTrue(tab(home, 0).isSelected());
		assertEquals(0, home.viewPager.getCurrentItem());
		// Page 1 loads news for the channel now in that position.
		assertEquals("肇庆马拉松报名人数创新高", firstTitle(home, 1));
		// A new activity reads the same order back, so the edit has been persisted.
		home = start();
		assertEquals(mineNow, tabs(home));
		assertEquals("娱乐,科技,健康,要闻", names(home, R.id.otherChannelGrid));
	}

	private boolean key(DrabeTroHome home, int code) {
		// Sends only ACTION_DOWN; the return value says whether the screen consumed the key.
		return home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		DrabeTroHome home = start();
		key(home, KeyEvent.KEYCODE_MENU);
		// Neither menu nor volume shows a toast.
		assertFalse(key(home, KeyEvent.KEYCODE_VOLUME_UP)); // left to the system
		assertEquals(0, ShadowToast.shownToastCount());
		key(home, KeyEvent.KEYCODE_BACK);
		assertEquals(home.getString(0x7f060148), ShadowToast.getTextOfLatestToast());
		long t = System.currentTimeMillis();
		// Busy-waits on wall-clock time through waitFor until more than 2 s have passed.
		waitFor(() -> System.currentTimeMillis() - t > 2000);
		key(home, KeyEvent.KEYCODE_BACK);
		// A back press after the window has closed only toasts again, which opens a new window.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(home.isFinishing());
		key(home, KeyEvent.KEYCODE_BACK);
		// A second press inside the window finishes the screen.
		assertTrue(home.isFinishing());
		// Leaving also writes "0" to the refresh preference's key.
		assertEquals("0", home.getSharedPreferences("refresh", 0).getString("key", null));
	}

	private Intent opened(DrabeTroHome home, int contentId) {
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(DrabeTroArticaleDetail.class.getName(), intent.getComponent().getClassName());
		assertEquals(contentId, intent.getIntExtra("contentid", 0));
		return intent;
	}

	@Test
	public void pushMessageOpensItsContent() {
		// A saved config with a pending push for content 21.
		CommonUtils.saveConfig(RuntimeEnvironment.getApplication(), new AppConfig(21, 1, true));
		DrabeTroHome home = start();
		// The push is opened asynchronously after start, so this waits for the started intent.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(1, opened(home, 21).getIntExtra("modelid", 0));
		DrabeTroOpenHelper db = new DrabeTroOpenHelper(home);
		// Opening the push marks the content as read and clears the pending flag.
		assertTrue(db.isRead(21));
		db.closeDatabase();
		assertFalse(CommonUtils.getAppConfig(home).hasPushMessage());
	}

	private int titleColour(ListView list) {
		idle();
		return ((TextView) list.getChildAt(0).findViewById(R.id.textview_header)).getCurrentTextColor();
	}

	@Test
	public void tappedNewsShowsAsRead() {
		DrabeTroHome home = start();
		ListView list = list(home, 1);
		// Unread titles use android_blue.
		assertEquals(home.getColor(R.color.android_blue), titleColour(list));
		list.performItemClick(list.getChildAt(0), 0, 0);
		opened(home, 4);
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		assertEquals(home.getColor(R.color.android_gray), titleColour(list));
	}
}
