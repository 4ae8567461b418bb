package com.briritor.app.x8s.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.briritor.app.x8s.widget.VerticalRulerView;

/**
 * The gimbal pitch ruler of the gimbal panel: a VerticalRulerView that shows the pitch angle it is
 * given.
 */
public class GimbalRulerView extends VerticalRulerView {

    public GimbalRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the pitch angle in degrees, rounded to the ruler's whole marks.
     */
    public void setValue(float angle) {
        setNumber(Math.round(angle));
        requestLayout();
    }
}
