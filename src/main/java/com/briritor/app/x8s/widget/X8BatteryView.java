package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery gauge; the battery screens take its level colours: normal (green), low (orange, under
 * the warning level) and critical (red).
 */
public class X8BatteryView extends View {

    public static final int normalColor = 0xFF43A047;
    public static final int lowColor = 0xFFFB8C00;
    public static final int criticalColor = 0xFFE53935;

    public X8BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
