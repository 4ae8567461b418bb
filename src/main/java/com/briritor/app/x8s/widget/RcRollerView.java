package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Roller (wheel) of the remote controller in the calibration screen.
 */
public class RcRollerView extends View {

    public RcRollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
