package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base activity whose content view is the layout given by getLayoutId().
 */
public abstract class DrabeTroAbscractActivity extends Activity {

	/**
	 * The layout resource set as content in onCreate.
	 */
	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses that call super first can use findViewById right after it.
		setContentView(getLayoutId());
	}
}
