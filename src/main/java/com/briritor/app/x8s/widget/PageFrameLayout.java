/*
 * setIndicator builds the row of dot views and setSelectVp marks one of them. Only each dot's
 * selected state changes between pages.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Frame around the guide's pager with a row of page dots at the bottom; the dot of the shown page
 * is selected.
 */
public class PageFrameLayout extends FrameLayout {

    private LinearLayout indicator;

    public PageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(int count, int drawableRes) {
        // Removing the old row first keeps repeated calls from stacking rows on top of each other.
        if (indicator != null) removeView(indicator);
        indicator = new LinearLayout(getContext());
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(drawableRes);
            indicator.addView(dot);
        }
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // A new row starts on the first page; with a count of 0 the row is empty and nothing is
        // selected.
        setSelectVp(0);
    }

    public void setSelectVp(int position) {
        // Before setIndicator this does nothing, and a position outside 0..count-1 leaves every
        // dot unselected.
        if (indicator == null) return;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setSelected(i == position);
        }
    }
}
