package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Battery bar of the top bar: the drone's remaining percentage, empty while the drone is not
 * connected.
 */
public class X8MainElectricView extends ProgressBar {

    public X8MainElectricView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
        setMax(100);
    }

    public void setPercent(int percent, boolean connected) {
        setProgress(connected ? percent : 0);
    }
}
