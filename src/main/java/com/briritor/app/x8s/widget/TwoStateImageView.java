package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image button of the AI-mode screens with two states, on and off, kept as the view's selected
 * state so that a selector drawable shows which one is active.
 */
public class TwoStateImageView extends ImageView {

    public TwoStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
