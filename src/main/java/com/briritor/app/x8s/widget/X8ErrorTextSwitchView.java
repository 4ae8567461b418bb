/*
 * A plain TextView with no added behaviour; X8ErrorTextSwitchView1 extends it.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title line of an error-code item.
 */
public class X8ErrorTextSwitchView extends TextView {

    public X8ErrorTextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
