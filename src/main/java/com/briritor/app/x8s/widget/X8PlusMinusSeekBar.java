/*
 * Wraps one custom seek bar in a row and reports only finished drags: when the finger lifts, the
 * inner bar's progress goes to the listener along with this row's view id. Calls to setProgress
 * move the thumb without any callback, because the progress handler is empty.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Sensitivity slider of the heading-lock panel: a value the user sets goes to the listener with
 * this view's id; setProgress only shows a value.
 */
public class X8PlusMinusSeekBar extends LinearLayout {

    private final X8CustomSeekBar seekBar;
    private X8CustomSeekBar.OnSeekValueChangedListener listener;

    public X8PlusMinusSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new X8CustomSeekBar(context);
        // Width 0 with weight 1 lets the bar take all of the row's free width.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // A drag that finishes before setListener has been called is not reported.
                if (listener != null) {
                    listener.onSeekValueChanged(getId(), bar.getProgress());
                }
            }
        });
    }

    public void setListener(X8CustomSeekBar.OnSeekValueChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }
}
