/*
 * A horizontally scrolling row of tabs, one for each page of a bound ViewPager, that keeps tab
 * selection and pager position in step. setViewPager must run before setCurrentItem or
 * populateTabs, or they throw or dereference a null pager. Binding registers the indicator as the
 * pager's listener and builds tabs from the adapter's titles and optional TabIconProvider values.
 * Page events update the tabs here first and are then forwarded to the listener set with
 * setOnPageChangeListener. Selecting a tab posts a runnable built from that tab view.
 */
package com.drabetro.android.newhome;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

public class TabPageIndicator extends HorizontalScrollView implements TabPageChangeListener {
	private final TabContainer mTabContainer;
	ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mPageChangeListener;
	UserInfo mConfig;
	Runnable mTabSelector;
	/**
	 * Upper bound that each TabView applies when measuring itself; -1 turns the cap off.
	 */
	int mMaxTabWidth;
	private static final CharSequence EMPTY_TITLE = "";
	private final OnClickListener mTabClickListener = new TabClickListener(this);

	/**
	 * The last index passed to setCurrentItem; populateTabs clamps it to the new tab count.
	 */
	private int mSelectedTabIndex;

	OnTabReselectedListener mTabReselectedListener;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mConfig = CommonUtils.getUserInfo(context);
		mTabContainer = new TabContainer(context, 2130772178);
		addView(mTabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an exact width, the scroll view fills its viewport, so a short row of tabs is
		// stretched to the full width.
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);
		final int childCount = mTabContainer.getChildCount();
		// With two or more tabs and a bounded width, the cap is the whole available width. With
		// one tab or an unbounded width it is -1, so TabView skips its second measure. For
		// example, EXACTLY 720 px with 3 tabs gives a cap of 720.
		if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			 if (childCount > 2) {
				mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec);
			} else {
				mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec);
			}
		} else {
			mMaxTabWidth = -1;
		}
		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();
		// When an exact-width pass changes the measured width, reselecting the current tab reposts
		// its runnable against the new layout.
		if (lockedExpanded && oldWidth != newWidth) {
			setCurrentItem(mSelectedTabIndex);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mTabSelector != null) {
			post(mTabSelector);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
	}

	private void addTab(int index, CharSequence text, int iconResId) {
		final TabView tabView = new TabView(this, getContext());
		tabView.mPosition = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(mTabClickListener);
		tabView.setTitle(text);
		if (iconResId != 0) {
			tabView.setTitleIcon(iconResId, 0, 0, 0);
		}
		mTabContainer.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void populateTabs() {
		mTabContainer.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		// Adapters implementing TabIconProvider supply a per-tab value that addTab uses as an
		// icon resource id; 0 means no icon.
		final TabIconProvider iconProvider = adapter instanceof TabIconProvider ? (TabIconProvider) adapter : null;
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = EMPTY_TITLE;
			}
			addTab(i, title, iconProvider != null ? iconProvider.getIconResId(i) : 0);
		}
		// Keeps the selection in range after the tab count shrinks. With zero pages this gives -1,
		// which matches no tab.
		if (mSelectedTabIndex >= count) {
			mSelectedTabIndex = count - 1;
		}
		setCurrentItem(mSelectedTabIndex);
		requestLayout();
	}

	private void scrollToTab(int tabIndex) {
		final View tabView = mTabContainer.getChildAt(tabIndex);
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
		mTabSelector = new TabScrollRunnable(this, tabView);
		post(mTabSelector);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mPageChangeListener != null) {
			mPageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		if (this.mPageChangeListener != null) {
			mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (mPageChangeListener != null) {
			mPageChangeListener.onPageSelected(position);
		}
	}

	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mSelectedTabIndex = item;
		// When the pager's item actually changes, the pager calls onPageSelected here, which calls
		// this method again with the same index.
		mViewPager.setCurrentItem(item);

		final int tabCount = mTabContainer.getChildCount();
		// Exactly one tab in range is marked selected and gets a runnable posted. An index outside
		// the tab range selects no tab and posts nothing.
		for (int i = 0; i < tabCount; i++) {
			final View child = mTabContainer.getChildAt(i);
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				scrollToTab(item);
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mPageChangeListener = listener;
	}
	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		mTabReselectedListener = listener;
	}

	public void setViewPager(ViewPager view) {
		if (mViewPager != view) {
			if (mViewPager != null) {
				mViewPager.setOnPageChangeListener(null);
			}
			PagerAdapter adapter = view.getAdapter();
			if (adapter == null) {
				throw new IllegalStateException("ViewPager does not have adapter instance.");
			}
			mViewPager = view;
			// The indicator takes the pager's single page-change listener slot; other code
			// receives the events through this class's setOnPageChangeListener.
			view.setOnPageChangeListener(this);
			populateTabs();
		}
	}

}
