package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plus/minus seek bar of X8PlusMinusSeekBar2 under the name its layouts give.
 */
public class X8SpeedPlusMinusSeekBar extends X8PlusMinusSeekBar2 {

    public X8SpeedPlusMinusSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
