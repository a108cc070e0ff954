/*
 * One tab of TabPageIndicator: a vertical layout that inflates a title text view and an underline
 * image. The underline's background comes from the user's theme color. The tab also records its
 * page position.
 */
package com.drabetro.android.newhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.util.ViewUtils;

class TabView extends LinearLayout {

	final TabPageIndicator mIndicator;
	TextView mTitleView;
	ImageView mLineView;
	int mPosition;
	
	public TabView(TabPageIndicator indicator,Context context) {
		super(context);
		mIndicator = indicator;
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);  
		View tabLayout = inflater.inflate(2130903137, null, true);
		mTitleView = (TextView) tabLayout.findViewById(R.id.title_item);
		mLineView = (ImageView) tabLayout.findViewById(R.id.line);

		mLineView.setBackgroundDrawable(ViewUtils.getDrawable(context, ViewUtils.getResourceId(indicator.mConfig.getThemeColor()), 2131296268, false));
		addView(tabLayout);
	}
	
	
	public int getPosition() {
		return mPosition;
	}
	
	public void setTitleIcon(int left, int top, int right, int bottom) {
		// Only the left drawable is set; the top, right and bottom arguments are ignored.
		mTitleView.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0);
	}

	public void setTitle(CharSequence title) {
		mTitleView.setText(title);
		// the line under the title is as wide as the title text
		float textWidth = mTitleView.getPaint().measureText(title.toString());
		LayoutParams params = (LayoutParams) mLineView.getLayoutParams();
		params.width=(int) textWidth;
		mLineView.setLayoutParams(params);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures once without limits, then measures again with the indicator's cap as an exact
		// width if the result is larger. For example, a cap of 300 and a natural width of 420
		// gives 300, while a cap of -1 never triggers the second pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = getMeasuredWidth();
		if (mIndicator.mMaxTabWidth > 0 && w > mIndicator.mMaxTabWidth) {
			super.onMeasure(
					MeasureSpec.makeMeasureSpec(mIndicator.mMaxTabWidth, MeasureSpec.EXACTLY),
					heightMeasureSpec);
		}
	}
  
}
