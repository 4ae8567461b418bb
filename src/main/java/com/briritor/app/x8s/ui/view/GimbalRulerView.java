package com.briritor.app.x8s.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.briritor.app.x8s.widget.VerticalRulerView;

/**
 * The exposure ruler of the gimbal panel: a VerticalRulerView.
 */
public class GimbalRulerView extends VerticalRulerView {

    public GimbalRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
