package com.drabetro.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.drabetro.util.ActivityUtils;

/**
 * Layout that closes the activity it is handed when the finger swipes right across it (more than
 * 100 px, more across than down), whichever child takes the touch.
 */
public class MyRelativeLayout extends RelativeLayout {
	private Activity activity;
	/**
	 * In this layout's pixels, from the last ACTION_DOWN.
	 */
	private float downX, downY;

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			// E.g. dx 150, dy 40 closes; dx 150, dy 200 does not. The threshold is in px, not dp.
			if (dx > 100 && dx > Math.abs(ev.getY() - downY)) {
				// setActivity must have been called first. The back slide is set right after
				// finish so it applies to that close.
				activity.finish();
				ActivityUtils.applyTransition(activity, 1);
			}
		}
		// The event still reaches the children, so taps and scrolls inside work as usual.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Takes a gesture no child took, so its ACTION_UP still comes through dispatchTouchEvent.
		return true;
	}
}
