package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Image button with two states, on and off, kept as the view's selected state so that a selector
 * drawable shows which one is active.
 */
public class TwoStateImageButton extends ImageButton {

    public TwoStateImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
