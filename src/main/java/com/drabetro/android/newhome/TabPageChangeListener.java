/*
 * Marks a ViewPager page-change listener type and adds no methods of its own.
 */
package com.drabetro.android.newhome;

import android.support.v4.view.ViewPager;

public interface TabPageChangeListener extends ViewPager.OnPageChangeListener {

}
