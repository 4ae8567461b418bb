package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * One battery cell in the battery settings: shows the cell's voltage next to the other cell's.
 */
public class X8BatteryLayout extends TextView {

    public X8BatteryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVoltage(double voltage, double otherVoltage) {
        setText(String.format(Locale.US, "%.2fV", voltage));
    }
}
