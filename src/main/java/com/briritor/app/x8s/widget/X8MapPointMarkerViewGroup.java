package com.briritor.app.x8s.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.UnitFormatter;

/**
 * A waypoint pin for the map: the point's height above its icon and the point's number below.
 * Event pins show the number of events instead of the height. The pin is drawn to a bitmap by the
 * marker factory, so a selected pin is marked by the view's selected state.
 */
public class X8MapPointMarkerViewGroup extends LinearLayout {

    private final TextView topText;
    private final ImageView icon;
    private final TextView bottomText;

    public X8MapPointMarkerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        topText = new TextView(context);
        topText.setTextColor(Color.WHITE);
        icon = new ImageView(context);
        bottomText = new TextView(context);
        bottomText.setTextColor(Color.WHITE);
        addView(topText);
        addView(icon);
        addView(bottomText);
    }

    private void bind(int iconRes, String top, int pointPos, boolean isSelected) {
        icon.setImageResource(iconRes);
        topText.setText(top);
        bottomText.setText(String.valueOf(pointPos));
        setSelected(isSelected);
    }

    public void bindWithPio(int iconRes, float height, int pointPos, boolean picNeeded, boolean isSelected) {
        bind(iconRes, UnitFormatter.formatLength(height, 0, true), pointPos, isSelected);
    }

    public void bindNoPio(int iconRes, float height, int pointPos, float eventDist, boolean eventNeeded, boolean isSelected) {
        bind(iconRes, UnitFormatter.formatLength(height, 0, true), pointPos, isSelected);
    }

    public void bindWithPioDetails(int iconRes, float height, int pointPos, int eventDist, float jpegDist,
                                   boolean pioSelected, boolean viewSelected) {
        bind(iconRes, UnitFormatter.formatLength(height, 0, true), pointPos, viewSelected);
    }

    public void bindEventNoPio(int iconRes, int eventCount, float eventDist, int pointIndex, float jpegDist,
                               boolean isSelected, boolean isOverlapEvent) {
        bind(iconRes, String.valueOf(eventCount), pointIndex, isSelected);
    }

    public void bindEventWithPio(int iconRes, int eventCount, float height, int pointIndex, int jpegDist,
                                 float eventDist, boolean pioNeed, boolean isSelected) {
        bind(iconRes, String.valueOf(eventCount), pointIndex, isSelected);
    }
}
