/*
 * Supplies one ChannelFragment page for each entry in the home's channel list, and gives each
 * fragment its list index as the "resId" argument. populateItems builds these entries once, at
 * construction. instantiateItem keeps weak references to fragments by position, so a page that is
 * still alive is reused instead of being asked from the FragmentStatePagerAdapter base. getItem
 * reads the same cache before creating a fragment. Page titles come from the channel names.
 */
package com.drabetro.android.newhome;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.drabetro.model.ChannelItem;
import com.drabetro.view.drag.ChannelFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DrabeTroPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Holds FragmentEntry values in channel order, and its size is the page count.
	 */
	private final ArrayList mItems = new ArrayList(); // 创建一个ArrayList<FragmentEntry>类型的mItems

	/**
	 * Maps a page position to a WeakReference to that position's fragment. A cleared reference
	 * counts as missing.
	 */
	private final SparseArray mFragmentCache = new SparseArray();

	final DrabeTroHome mHome;

	public DrabeTroPagerAdapter(DrabeTroHome home, FragmentManager fm) {
		super(fm);
		mHome = home;
		
		populateItems();
	}
	
	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		WeakReference reference = (WeakReference) mFragmentCache
				.get(position);
		// A fragment created here is not put into the cache; only instantiateItem stores entries.
		if (reference == null || reference.get() == null) {
			FragmentEntry entry = (FragmentEntry) this.mItems.get(position); 
			fragment = ChannelFragment.instantiate(mHome.activity, entry.mFragmentClass.getName(), entry.mArgs);
		} else {
			fragment = (Fragment) reference.get();
		}
		return fragment;
	}

	// 对mItems绑定

	public void populateItems() {
		Bundle args;
		int size = this.mHome.myChannels.size();
		for (int i = 0; i < size; i++) {
			args = new Bundle();
			args.putInt("resId", i);
			FragmentEntry entry = new FragmentEntry(this, String
					.valueOf(((ChannelItem) this.mHome.myChannels.get(i)).getId()), ChannelFragment.class, args);
			this.mItems.add(entry);
		}

	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ChannelFragment fragment;
		WeakReference reference = (WeakReference) this.mFragmentCache
				.get(position);
		if ((reference == null) || (reference.get() == null)) {
			fragment = (ChannelFragment) super
					.instantiateItem(container, position);
			this.mFragmentCache.put(position, new WeakReference(fragment));
		} else {
			fragment = (ChannelFragment) reference.get();
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String info;
		try {
			// If the position is out of range for the channel list, the catch falls back to the
			// first channel's name. That fallback still throws when the list is empty.
			info = ((ChannelItem) this.mHome.myChannels.get(position)).getName();

		} catch (Exception e) {
			info = ((ChannelItem) this.mHome.myChannels.get(0)).getName();
		}
		return info;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

}
