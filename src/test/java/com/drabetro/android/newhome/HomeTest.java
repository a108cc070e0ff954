package com.drabetro.android.newhome;

import static com.drabetro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.TestSupport;
import com.raltetix.news.zhaoqingrb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	private DrabeTroHome start() {
		return Robolectric.buildActivity(DrabeTroHome.class).setup().get();
	}

	private String tabTitle(DrabeTroHome home, int i) {
		TabView tab = (TabView) ((TabContainer) home.tabIndicator.getChildAt(0)).getChildAt(i);
		return tab.mTitleView.getText().toString();
	}

	@Test
	public void startShowsHeaderTabsAndNews() {
		DrabeTroHome home = start();
		assertEquals(home.getString(0x7f06008f), ((TextView) home.findViewById(R.id.subcribTitle)).getText().toString());
		assertEquals(home.getString(0x7f0601a7), ((TextView) home.findViewById(R.id.subcribButton)).getText().toString());
		assertEquals(5, ((TabContainer) home.tabIndicator.getChildAt(0)).getChildCount());
		assertEquals(home.getString(R.string.text_getcurrentcity), tabTitle(home, 0));
		assertEquals("要闻", tabTitle(home, 1));
		ListView list = (ListView) home.findViewById(R.id.newsList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertTrue(list.getAdapter().getCount() > 0);
	}
}
