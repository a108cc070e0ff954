/*
 * Hosts the home screen: a ViewPager with a tab indicator inside a sliding menu, plus two grids
 * that move channels between "my channels" and "other channels". onCreate must run initDisplay
 * before initViews, because findViews and loadChannels use the sliding menu and location info that
 * initDisplay fetches. Editing the grids changes their adapters, and returning to my channels
 * saves them and rebuilds the pager. The menu switches between the saved menuMode/touchMode pair
 * and a both-sides mode used to open it.
 */
package com.drabetro.android.newhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.adapter.MyChannelAdapter;
import com.drabetro.adapter.OtherChannelAdapter;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.db.ChannelDao;
import com.drabetro.model.AppConfig;
import com.drabetro.model.ChannelItem;
import com.drabetro.model.UserInfo;
import com.drabetro.util.AppManager;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ViewUtils;
import com.drabetro.view.DragGrid;
import com.drabetro.view.OtherGridView;
import com.drabetro.view.drag.DragManager;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class DrabeTroHome extends FragmentActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

	Handler handler;
	private long lastBackTime;
	
	
	SlidingMenu slidingMenu;
	private TextView titleView, menuButton;
	TextView secondaryMenuButton;
	String currentContent;

	/**
	 * Page selected when the pager is rebuilt; setupPagerAdapter resets it to 0, which is the city
	 * channel.
	 */
	int currentIndex = 0;

	ViewPager viewPager;
	TabPageIndicator tabIndicator;
	
	private View menuHeader;

	DrabeTroPagerAdapter pagerAdapter;
	List myChannels = new ArrayList();
	List otherChannels = new ArrayList();
	private String currentCity = "";
	private UserInfo locationInfo;
	private RelativeLayout menuLayout,myChannelPanel,otherChannelPanel;
	
	
	/**
	 * Static and public; set from setupViewPager and read through getChannelList and getPager.
	 */
	public static List channelList;
	public static ViewPager mainPager;
	private MyChannelAdapter myChannelAdapter;
	
	private DragGrid myChannelGrid;
	private OtherGridView otherChannelGrid;
	private OtherChannelAdapter otherChannelAdapter;
	Activity activity;
	private DisplayMetrics metrics;
	/**
	 * Saved menu mode and touch mode that restoreMenuMode reapplies; setupPagerAdapter recomputes
	 * them from the channel count.
	 */
	int menuMode = SlidingMenu.LEFT_RIGHT;
	int touchMode = 1;
	private int selectedChannelId = 0;

	public DrabeTroHome() {
		handler = new DrabeTroHomeHandler(this);
	}

	public static void setChannelList(List list) {
		channelList = list;
	}

	public static List getChannelList() {
		return channelList;
	}

	public static ViewPager getPager() {
		return mainPager;
	}
	
	
	private void initDisplay() {
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		DrabeTro.setScreenHeight(metrics.heightPixels);
		DrabeTro.setScreenWidth(metrics.widthPixels);
		AppManager.addActivity(this);
		activity = this;
		DrabeTro.setHomeActivity(this);
		DragManager.init(this);
		// Fetched here because findViews registers ignored views on the sliding menu.
		slidingMenu = DrabeTro.getSlidingMenu();
		// Must be set before setupGrids, since loadChannels reads the city from it.
		locationInfo = CommonUtils.getUserInfo(activity);
	}
	
	private void initViews() {
		findViews();
		setupGrids();
		setupViewPager();
	}
	
	private void setupViewPager() {
		// Must follow setupGrids, which replaces myChannels with the loaded list; before that, the
		// static list would be the initial empty one.
		setChannelList(myChannels);
		viewPager = (ViewPager) findViewById(R.id.pager);
		setPager(viewPager);
		viewPager.setOffscreenPageLimit(0);
		viewPager.setOnTouchListener(this);
		setupPagerAdapter();
		slidingMenu.setTouchModeAbove(touchMode);
		slidingMenu.setMode(menuMode);
		viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
	}

	private void setupGrids() {
		myChannelGrid = (DragGrid) findViewById(R.id.myChannelGrid);
		otherChannelGrid = (OtherGridView) findViewById(R.id.otherChannelGrid);
		
		myChannels = this.loadChannels(1);
		otherChannels = this.loadChannels(0);
		
		myChannelAdapter = new MyChannelAdapter(this, myChannels);
		myChannelGrid.setAdapter(myChannelAdapter);
		
		otherChannelAdapter = new OtherChannelAdapter(this, otherChannels);
		otherChannelGrid.setAdapter(otherChannelAdapter);

		myChannelGrid.setOnItemClickListener(this);
		otherChannelGrid.setOnItemClickListener(this);
	}

	private void findViews() {
		menuHeader = findViewById(R.id.menuHeader);
		titleView = (TextView) findViewById(R.id.subcribTitle);
		menuButton = (TextView) findViewById(R.id.subcribButton);
		secondaryMenuButton = (TextView) findViewById(R.id.subscib);
		menuButton.setOnClickListener(this);
		secondaryMenuButton.setOnClickListener(this);
		this.menuLayout = ((RelativeLayout) findViewById(R.id.slidingmenu));
		slidingMenu.addIgnoredView(this.menuLayout);
		myChannelPanel = (RelativeLayout) findViewById(R.id.mychannelPanel);
		otherChannelPanel = (RelativeLayout) findViewById(R.id.otherChannelPanel);
		findViewById(R.id.buttonToOtherChannel).setOnClickListener(this);
		findViewById(R.id.buttonToMychannels).setOnClickListener(this);

	}

	private void loadCityInfo() {
		ViewUtils.setIconText(this.activity, this.secondaryMenuButton, 2131100057);
		this.slidingMenu.addIgnoredView(this.menuHeader);
		ViewUtils.setIconText(this.activity, this.menuButton, 2131100071);
		ViewUtils.applyTheme(this.activity);
		String city = this.locationInfo.getLocation().getCityName();
		if (!CommonUtils.isEmpty(city))
			this.currentContent = String.valueOf(city);
		else
			this.currentContent = getString(2131099847);
		this.titleView.setText(getString(2131099791));

		// This second read of the stored city overrides the value set above, so currentContent
		// ends as the stored city name or the fallback string.
		String storedCity = CommonUtils.getUserInfo(this.activity).getLocation().getCityName();
		if (!CommonUtils.isEmpty(storedCity))
			this.currentContent = storedCity;
		else
			this.currentContent = getString(2131099847);
	}

	private void setupPagerAdapter() {
		this.currentIndex = 0;
		pagerAdapter = new DrabeTroPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		/**
		 * 设置菜单模式
		 */
		if (myChannels.size() <= 1) {
			// Taken with at most one channel, which enables both side menus; with more channels
			// only the left menu is enabled. The touch mode is 1 either way.
			menuMode = SlidingMenu.LEFT_RIGHT;
			touchMode = 1;
		} else {
			menuMode = SlidingMenu.LEFT;
			touchMode = 1;
		}
		// Applied now and kept in the fields so restoreMenuMode can reapply them after
		// enableMenuOpen changes the menu.
		slidingMenu.setMode(menuMode);
		slidingMenu.setTouchModeAbove(touchMode);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);

		tabIndicator.setCurrentItem(this.currentIndex);
		tabIndicator.populateTabs();
		viewPager.setCurrentItem(this.currentIndex);
	}

	/*
	 * 加载频道栏目
	 */
	public List loadChannels(int moduleId) {
		// moduleId 0 returns the stored list unchanged. Any other id gets a city channel inserted
		// at index 0, named after the located city or, with no city, the get-current-city text;
		// currentCity is set to that same name.
		List channels = ChannelDao.getChannels(this.activity, moduleId);
		if (moduleId != 0) {
			String cityName = this.locationInfo.getLocation().getCityName();
			if (!CommonUtils.isEmpty(cityName)) {
				currentCity = cityName;
				channels.add(
						0,
						new ChannelItem(
								0,
								0,
								cityName,
								locationInfo.getLocation().getCityId(),
								locationInfo.getLocation().getWeatherId(),
								0,
								0,
								0,
								1));
			} else {
				currentCity = this.getString(R.string.text_getcurrentcity);
				channels
						.add(0, 
								new ChannelItem(
										0, 
										0, 
										getString(R.string.text_getcurrentcity), 
										"", 
										"", 
										0, 
										0, 
										0,
										1));
			}
		}
		return channels;
	}

	public void handleBackPress() {

		// Two back presses within 2000 ms exit. A first press, or one more than 2000 ms after the
		// last, only shows the toast and records its time. E.g. presses at 10000 and 11500 ms
		// exit, while presses at 10000 and 12500 ms only toast again. Because lastBackTime starts
		// at 0, the first press always toasts.
		if (System.currentTimeMillis() - this.lastBackTime > 2000L) {
			Toast.makeText(this.activity, activity.getString(2131099976), Toast.LENGTH_SHORT).show();
			this.lastBackTime = System.currentTimeMillis();
		} else {
			CommonUtils.savePreference(activity, "refresh", "key", "0");
			finish();
		}
	}

	public void setPager(ViewPager pager) {
		mainPager = pager;
	}

	public void setCurrentChannel(String content) {
		this.currentContent = content;
	}
	
	public void restoreMenuMode() {
		slidingMenu.setTouchModeAbove(touchMode);
		slidingMenu.setMode(menuMode);
	}
	
	public void enableMenuOpen() {
		slidingMenu.setTouchModeAbove(2);
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.subcribButton:
			// If the menu is already shown, the saved modes are restored; otherwise both menus are
			// enabled so it can open.
			if (slidingMenu.getMenu().isShown()) {
				restoreMenuMode();
			} else {
				enableMenuOpen();
			}
			slidingMenu.showMenu();
			break;
		case R.id.subscib:
			if (slidingMenu.getSecondaryMenu().isShown()) {
				restoreMenuMode();
			} else {
				enableMenuOpen();
			}
			slidingMenu.showSecondaryMenu();
			break;
		case R.id.buttonToOtherChannel:
			otherChannelAdapter.notifyDataSetChanged();
			myChannelAdapter.notifyDataSetChanged();
			myChannelPanel.setVisibility(View.GONE);
			otherChannelPanel.setVisibility(View.VISIBLE);
			break;
		case R.id.buttonToMychannels:
			// Saving and rebuilding happen only after an edit. Rebuilding resets currentIndex to
			// 0, so the current channel becomes the first one, the city channel.
			if (myChannelAdapter.isChanged()) {
				myChannelAdapter.saveChannels();
				otherChannelAdapter.saveChannels();
				setupPagerAdapter();
				currentContent = ((ChannelItem) myChannels.get(currentIndex)).getName();
				selectedChannelId = ((ChannelItem) myChannels.get(currentIndex)).getId();
				setCurrentChannel(currentContent);
			}
			myChannelPanel.setVisibility(View.VISIBLE);
			otherChannelPanel.setVisibility(View.GONE);
			// Cleared after each return, so the next return saves only newer edits.
			myChannelAdapter.setChanged(false);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initDisplay();
		initViews();
		loadCityInfo();
		AppConfig config = CommonUtils.getAppConfig(activity);
		if (config.hasPushMessage()) {

			// A pending push message is opened from a timer 10 ms after setup, using the home
			// intent flagged for a new task.
			Timer timer = new Timer();
			Intent intent = this.getIntent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			timer.schedule(new ContentLaunchTask(
					this,
					intent,
					this.activity,
					config.getPushType(),
					config.getPushContentId()), 10);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the addActivity call in initDisplay.
		AppManager.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.myChannelGrid:
			// Position 0 holds the city channel that loadChannels inserts, so it cannot be moved
			// out.
			if (position != 0) {
				// The item is read first because removeChannel takes a position and drops the
				// entry there.
				ChannelItem item = ((MyChannelAdapter) parent.getAdapter()).getChannel(position);
				otherChannelAdapter.addChannel(item);
				myChannelAdapter.removeChannel(position);
				myChannelAdapter.refreshChannels();
			}
			break;
		case R.id.otherChannelGrid:
			ChannelItem item = ((OtherChannelAdapter) parent.getAdapter()).getChannel(position);
			myChannelAdapter.addChannel(item);
			otherChannelAdapter.removeChannel(position);
			otherChannelAdapter.refreshChannels();
			break;
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys get the system's handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}
		// Back always returns true, so the default finish is skipped and handleBackPress decides
		// whether to exit.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	public boolean onTouch(View v, MotionEvent event) {
		// A touch on the pager puts back the saved menu modes that enableMenuOpen replaced.
		// Returning false leaves the event to the pager, so swiping still works.
		restoreMenuMode();
		return false;
	}

}
