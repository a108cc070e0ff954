package com.drabetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drabetro.adapter.MyChannelAdapter;
import com.drabetro.view.drag.DragManager;

/**
 * Grid of the user's channels: a long press picks a cell up (dimmed and lifted) and lifting the
 * finger over another cell moves the channel there; the city cell at 0 never moves.
 */
public class DragGrid extends GridView {
	/**
	 * INVALID_POSITION means no drag, and touches then go to the plain grid.
	 */
	private int dragPosition = INVALID_POSITION;
	private View dragView;

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The city cell and invalid positions are not picked up; false leaves the press
				// unconsumed.
				if (position <= 0) {
					return false;
				}
				dragPosition = position;
				dragView = view;
				view.setAlpha(0.5f);
				// 8 dp; e.g. density 2 lifts by 16 px.
				view.setTranslationZ(8 * DragManager.getDensity());
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		// The cell's look is reset before the swap so the view is not left dimmed.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			int target = pointToPosition((int) ev.getX(), (int) ev.getY());
			dragView.setAlpha(1f);
			dragView.setTranslationZ(0);
			// target > 0 keeps channels off the city cell and ignores drops outside any cell (-1);
			// a drop on itself does nothing.
			if (target > 0 && target != dragPosition) {
				((MyChannelAdapter) getAdapter()).exchange(dragPosition, target);
			}
			dragView = null;
			dragPosition = INVALID_POSITION;
		}
		// While a cell is held every event is consumed, so the grid neither scrolls nor clicks;
		// the cell stays put until the drop.
		return true;
	}
}
