package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Second title line of an error-code item.
 */
public class X8ErrorTextSwitchView1 extends X8ErrorTextSwitchView {

    public X8ErrorTextSwitchView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
