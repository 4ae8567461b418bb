/*
 * Couples a vertical seek bar with a floating label for a value shown with an "x" suffix. The
 * slider's progress is offset by MIN_VALUE, so progress 0 means 20. Slider moves reposition and
 * relabel the label, and each value goes into a PublishSubject. After 500 ms without a new value,
 * the subject sends the last value as a setChannel command, and a failure moves the bar back to
 * the last confirmed value. A 3-second Timer2 calls the timeout listener. Touching the bar,
 * becoming visible or detaching stops it; releasing the bar or becoming hidden restarts it.
 */
package com.briritor.app.x8s.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8VerticalSeekBar;
import com.briritor.common.foundation.Timer2;

import app.camera.main.RulerFragment;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;

import app.util.NumberFormatter;
import app.util.Logger;

import io.reactivex.disposables.Disposable;

import app.message.AckVersion;

import aircraft.state.DroneManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import garrolix.CommandApi;
import app.config.AppConfig;
import command.CommandResult;

public class IndicatorVerticalSeekBar extends RelativeLayout
        implements X8VerticalSeekBar.SlideChangeListener {
    /**
     * Static and shared by all instances; the bar's 0..(maxValue−20) range maps to 20..maxValue.
     */
    private static int MIN_VALUE = 20;
    private X8VerticalSeekBar seekBar;
    private TextView valueLabel;
    private Timer2 timer;
    private Subject<Integer> progressStream;
    private int maxValue = 60;
    /**
     * currentValue is the last value the command confirmed. lastValue is the last one sent or set,
     * and duplicates of it are not sent.
     */
    private int currentValue = 0;
    private int lastValue = 0;
    private RulerFragment.Callback timeoutListener;

    public IndicatorVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.x8m_indicator_vertical_seek_bar, this, true);
        seekBar = findViewById(R.id.verticalSeekBar);
        valueLabel = findViewById(R.id.tv_value);
        seekBar.setMaxProgress(maxValue - MIN_VALUE);
        seekBar.setOrientation(0);
        // measure(0,0) uses UNSPECIFIED specs, so heights are known before layout and can be
        // handed to the seek bar.
        rootView.measure(0, 0);
        valueLabel.measure(0, 0);
        seekBar.setViewHeights(rootView.getMeasuredHeight(), valueLabel.getMeasuredHeight());
        seekBar.setOnSlideChangeListener(this);
        timer = Timer2.builder()
                .setDelay(3.0)
                .setPeriod(3.0)
                .setCallback(null, () -> onTimeout())
                .build();
        setupProgressStream();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.stop();
        }
    }

    /**
     * With no listener set, the timer is not stopped and keeps firing every 3 s.
     */
    private void onTimeout() {
        if (timeoutListener != null) {
            timer.stop();
            timeoutListener.onTimeout();
        }
    }

    private void onSettingResult(int progress, CommandResult result, Object data) {
        if (result.success) {
            currentValue = progress;
            Logger.log("IndicatorVerticalSeekBar", "相焦设置成功：" + currentValue);
        } else {
            // Moves the bar back and also resets lastValue, so the same value can be sent again
            // later.
            setProgress(currentValue);
        }
    }

    private void setupProgressStream() {
        progressStream = PublishSubject.create();
        // Only the last value after 500 ms of quiet passes. For example, a quick drag from 20 to
        // 35 sends just 35. The final observeOn delivers onNext on the main thread.
        progressStream
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable dis) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (lastValue != integer) {
                            lastValue = integer;
                            sendProgress(lastValue);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void sendProgress(int progress) {
        // The command carries the 0-based offset (35 → 15), while the callback keeps the displayed
        // value for currentValue.
        int value = progress - MIN_VALUE;
        CommandApi.getInstance().setChannel(value, (result, data) -> {
            onSettingResult(progress, result, data);
        });
    }

    /**
     * Stop then start restarts the full 3 s countdown instead of keeping the old one.
     */
    private void restartTimer() {
        if (timer != null) {
            timer.stop();
            timer.start();
        }
    }

    /**
     * Called when the user's finger is moving on the slider
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onProgressChanged(X8VerticalSeekBar seekBar, int progress) {
        int initMargin = 0;
        int spaceBetween = 0;
        RelativeLayout.LayoutParams labelPosition = (RelativeLayout.LayoutParams) valueLabel.getLayoutParams();
        labelPosition.setMargins(
                this.seekBar.getDestX() + initMargin,
                this.seekBar.getDestY() + spaceBetween,
                0, 0);
        valueLabel.setLayoutParams(labelPosition);
        // Example: progress 10 becomes the value 30, which is formatted with base 20 and sent to
        // the stream.
        int newValue = progress + MIN_VALUE;
        double baseValue = 20;
        valueLabel.setText(NumberFormatter.format(newValue, baseValue, 2) + "x");
        // 发送命令
        progressStream.onNext(newValue);
    }

    /**
     * Called when the user tapped on the slider.
     */
    @Override
    public void onStartSlide(X8VerticalSeekBar seekBar, int progress) {
        stopTimer();
    }

    /**
     * Called when the user let go of the slider.
     */
    @Override
    public void onStopSlide(X8VerticalSeekBar seekBar, int progress) {
        restartTimer();
    }

    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            stopTimer();
        } else {
            restartTimer();
            AckVersion versionInfo = DroneManager.getInstance().getVersionState().getAckVersion();
            // Version model 13 raises the range to 240 whenever the view is hidden.
            if (versionInfo != null && versionInfo.getModel() == 13) {
                maxValue = 240;
                seekBar.setMaxProgress(maxValue - MIN_VALUE);
            }
        }
    }

    /**
     * Zoom states not listed keep the previous maxValue. The version check then overrides the
     * first block: model 13 always gives 240, and modelIndex 1 gives 120 or 240. For example,
     * state 18 with modelIndex 1 ends at 240, not 36.
     */
    public void updateMaxValue(int zoomState) {
        if (zoomState == 8 || zoomState == 9
                || zoomState == 10 || zoomState == 13
                || zoomState == 14 || zoomState == 15
                || zoomState == 0 || zoomState == 1
                || zoomState == 22) {
            maxValue = 60;
            if (AppConfig.modelIndex == 2) {
                maxValue = 120;
            }
        } else if (zoomState == 11 || zoomState == 12
                || zoomState == 20 || zoomState == 21) {
            maxValue = 52;
            if (AppConfig.modelIndex == 2) {
                maxValue = 60;
            }
        } else if (zoomState == 18) {
            maxValue = 36;
        } else if (zoomState == 25 || zoomState == 26) {
            maxValue = 24;
        }
        AckVersion versionInfo = DroneManager.getInstance().getVersionState().getAckVersion();
        if (versionInfo != null && versionInfo.getModel() == 13) {
            maxValue = 240;
        } else if (AppConfig.modelIndex == 1) {
            if (zoomState == 11 || zoomState == 12
                    || zoomState == 20 || zoomState == 21) {
                maxValue = 120;
            } else {
                maxValue = 240;
            }
        }
        seekBar.setMaxProgress(maxValue - MIN_VALUE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.stop();
    }

    /**
     * The current progress is not re-clamped to the new maximum.
     */
    public void setMaxProgress(int max) {
        this.maxValue = max;
        this.seekBar.setMaxProgress(max - MIN_VALUE);
    }

    public void setOnTimeoutListener(RulerFragment.Callback listener) {
        this.timeoutListener = listener;
    }

    public void setProgress(int progress) {
        // Clamps into [20, maxValue]. With maxValue 60, an input of 75 gives 60 and bar position
        // 40, and an input of 5 gives 20 and position 0. Setting lastValue stops a pending
        // debounced emission of the same value from being sent.
        int value = Math.min(progress, maxValue);
        value = Math.max(value, MIN_VALUE);
        this.currentValue = value;
        this.lastValue = value;
        value -= MIN_VALUE;
        seekBar.setProgress(value);
    }

    /**
     * Shows a value reported by the camera; like setProgress, nothing is sent back.
     */
    public void updateProgress(int progress) {
        setProgress(progress);
    }

    public void setTouchEnabled(boolean enabled) {
        seekBar.setEnabled(enabled);
    }
}
