package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Group of the gimbal's x, y and z adjustment rows.
 */
public class X8GimbalXYZAdjustRelayout extends LinearLayout {

    public X8GimbalXYZAdjustRelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
