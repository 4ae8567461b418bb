/*
 * Offsets an inner SeekBar so that it works over min..max instead of 0..max. Every value that is
 * read, set or reported passes through getProgress or setProgress, which add or subtract min. This
 * view is its own change listener and forwards the three seek events with its view id.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Seek bar over a value range min..max (setRange), reporting start, change and stop to one
 * listener with the view id and the value.
 */
public class X8PlusMinusSeekBar2 extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * The start and stop callbacks default to nothing.
     */
    public interface OnSeekChangeListener {
        void onProgressChanged(int id, int progress);

        default void onStartSeek(int id, int progress) {
        }

        default void onStopSeek(int id, int progress) {
        }
    }

    private final SeekBar seekBar;
    private int min;
    private OnSeekChangeListener listener;

    public X8PlusMinusSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Call this before setProgress, since both setProgress and getProgress shift by min. Example:
     * setRange(-10, 10) gives the bar a max of 20, so setProgress(0) puts the bar at 10 and
     * getProgress returns 0.
     */
    public void setRange(int min, int max) {
        this.min = min;
        seekBar.setMax(max - min);
    }

    public int getProgress() {
        return seekBar.getProgress() + min;
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress - min);
    }

    public void setListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /**
     * This fires for changes made from code as well as from the user, because fromUser is not
     * checked, so setProgress also reaches the listener.
     */
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (listener != null) {
            listener.onProgressChanged(getId(), getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (listener != null) {
            listener.onStartSeek(getId(), getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (listener != null) {
            listener.onStopSeek(getId(), getProgress());
        }
    }
}
