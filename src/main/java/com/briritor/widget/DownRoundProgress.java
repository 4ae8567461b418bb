package com.briritor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The download ring of the update screen: the same ring as RoundProgressBar.
 */
public class DownRoundProgress extends RoundProgressBar {
    public DownRoundProgress(Context context) {
        super(context);
    }

    public DownRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
