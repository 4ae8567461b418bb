package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar that reports the value the user set together with the id of the control it belongs to.
 */
public class X8CustomSeekBar extends SeekBar {

    public interface OnSeekValueChangedListener {
        void onSeekValueChanged(int id, int progress);
    }

    public X8CustomSeekBar(Context context) {
        super(context);
    }

    public X8CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
