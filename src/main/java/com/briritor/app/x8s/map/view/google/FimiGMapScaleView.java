package com.briritor.app.x8s.map.view.google;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Scale label of the map: metres per 100 px at the camera's zoom and latitude (Web Mercator:
 * 156543.03 m per px at zoom 0 on the equator, times cos(latitude), halved per zoom level).
 */
public class FimiGMapScaleView extends TextView {

    public FimiGMapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateScale(float zoom, double latitude) {
        double metresPerPx = 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, zoom);
        setText(String.format(Locale.US, "%.0f m", metresPerPx * 100));
    }
}
