package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stick centre mark of the remote controller in the calibration screen.
 */
public class MidView extends View {

    public MidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
