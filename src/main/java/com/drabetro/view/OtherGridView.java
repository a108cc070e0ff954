package com.drabetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of the channels not chosen.
 */
public class OtherGridView extends GridView {

	/**
	 * A plain GridView; unlike DragGrid it has no drag handling.
	 */
	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
