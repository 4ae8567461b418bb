package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * North arrow of the map, turned by the angle the map reports (degrees).
 */
public class DeviceNorthView extends ImageView {

    public DeviceNorthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNorthAngle(float angle) {
        setRotation(angle);
    }
}
