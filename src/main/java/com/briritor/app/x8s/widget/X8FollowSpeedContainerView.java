package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Speed slider of the follow and surround modes. The range is set as max, min, step; a value set by
 * code is shown without being sent, a value the user picks goes to the speed listener.
 */
public class X8FollowSpeedContainerView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Receives the speed the user picked, as a level or as slider progress.
     */
    public interface OnSendSpeedListener {
        default void onSpeedChanged(int level) {
        }

        default void onSpeedProgress(int progress) {
        }
    }

    public interface OnSpeedSelectListener extends OnSendSpeedListener {
        @Override
        void onSpeedChanged(int level);
    }

    public interface OnSpeedProgressListener extends OnSendSpeedListener {
        @Override
        void onSpeedProgress(int progress);
    }

    public interface RotationListener {
        void onRotation(int rotation);
    }

    private final SeekBar seekBar;
    private int min;
    private int step = 1;
    private OnSendSpeedListener listener;

    public X8FollowSpeedContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnSendSpeedListener(OnSendSpeedListener listener) {
        this.listener = listener;
    }

    public void setSpeedRange(int max, int min, int step) {
        this.min = min;
        this.step = step;
        seekBar.setMax((max - min) / step);
    }

    public void setSpeed(int speed) {
        seekBar.setProgress((speed - min) / step);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (listener != null) {
            int speed = min + bar.getProgress() * step;
            listener.onSpeedChanged(speed);
            listener.onSpeedProgress(speed);
        }
    }
}
