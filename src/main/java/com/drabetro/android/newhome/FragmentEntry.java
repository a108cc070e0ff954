/*
 * Holds the fragment class and the argument Bundle that the pager adapter uses to create one page;
 * the tag parameter is not kept.
 */
package com.drabetro.android.newhome;

import android.os.Bundle;

final class FragmentEntry {
	final Class mFragmentClass;
	final Bundle mArgs;
	final DrabeTroPagerAdapter mOwner;

	FragmentEntry(DrabeTroPagerAdapter owner, String tag, Class fragmentClass, Bundle args) {
		mOwner = owner;
		mFragmentClass = fragmentClass;
		mArgs = args;
	}

}
