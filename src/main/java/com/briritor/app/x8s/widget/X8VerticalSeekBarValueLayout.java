/*
 * Shows a vertical slider with a floating label and forwards the chosen value to the aircraft
 * through CommandApi. The stored value is the slider's progress plus DEFAULT_OFFSET, and the label
 * shows it divided by 20 with an "x" suffix. Each change is pushed into valueSubject, debounced,
 * and then sent with setChannel. setCommandApi sets the range with updateMaxProgress, reads the
 * current value with syncProgress, and only then enables sending; a failed send triggers a fresh
 * read so the slider shows the device's value again.
 */
package com.briritor.app.x8s.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import command.CommandResult;
import command.ResultCallback;

import com.briritor.app.x8s.R;

import app.config.AppConfig;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import garrolix.CommandApi;

import app.message.AckIndexValue;
import app.message.AckIntValue2;
import app.message.AckVersion;
import app.message.AutoCameraState;

import aircraft.state.DroneManager;

@SuppressLint("ViewConstructor")
public class X8VerticalSeekBarValueLayout extends RelativeLayout implements X8VerticalSeekBar.SlideChangeListener {

    private X8VerticalSeekBar seekBar;
    /**
     * Upper bound of the stored value, offset included; the slider's own maximum is maxValue minus
     * DEFAULT_OFFSET, which is 40 with the starting 60.
     */
    private int maxValue = 60;
    private static int DEFAULT_OFFSET = 20;
    private TextView valueText;
    private PublishSubject<Integer> valueSubject;
    private int currentValue = 0;
    /**
     * Last value sent, or set from the device; the debounced subscriber skips values equal to it.
     */
    private int pendingValue = 0;
    private CommandApi commandApi;
    private String unit;
    private final Handler handler = new Handler();
    public X8VerticalSeekBarValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View contentView = LayoutInflater.from(context).inflate(R.layout.x8_vertical_seek_bar_value_layout, this, true);
        seekBar = findViewById(R.id.verticalSeekBar);
        valueText = findViewById(R.id.tv_value);
        seekBar.setProgress(0);
        seekBar.setMaxProgress(maxValue - DEFAULT_OFFSET);
        seekBar.setOrientation(0);
        // Measuring with unspecified specs gives the natural heights of the whole layout and of
        // the label before any layout pass, and both heights are handed to the slider.
        contentView.measure(MeasureSpec.UNSPECIFIED,MeasureSpec.UNSPECIFIED);
        valueText.measure(MeasureSpec.UNSPECIFIED,MeasureSpec.UNSPECIFIED);
        seekBar.setViewHeights(contentView.getMeasuredHeight(),valueText.getMeasuredHeight());
        seekBar.setOnSlideChangeListener(this);
        unit = "x";
        setupSubject();

    }

    private void setupSubject() {
        this.valueSubject = PublishSubject.create();
        // Only a value that stays unchanged for 500 ms gets through debounce; the second observeOn
        // moves delivery to the main thread, where onNext reads and writes pendingValue.
        this.valueSubject
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer value) {
                        // Skipping a value equal to pendingValue keeps a value already sent, or
                        // just applied by setProgress, from being sent again.
                        if(X8VerticalSeekBarValueLayout.this.pendingValue != value) {
                            X8VerticalSeekBarValueLayout.this.pendingValue = value;
                            X8VerticalSeekBarValueLayout.this.sendValue(X8VerticalSeekBarValueLayout.this.pendingValue);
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


    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onProgressChanged(X8VerticalSeekBar verticalSeekBar, int progress) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(valueText.getLayoutParams());
        // The label follows the thumb: a fresh copy of its layout params gets top and left margins
        // from the slider's current destination point.
        layoutParams.setMargins(seekBar.getDestX(),seekBar.getDestY(),0,0);
        valueText.setLayoutParams(layoutParams);
        // Example: progress 0 gives 20 and the label "1.00x"; progress 40 gives 60 and "3.00x";
        // progress 220 gives 240 and "12.00x".
        this.currentValue = progress + DEFAULT_OFFSET;
        valueText.setText(String.format("%.2f", currentValue /20.f) + unit);
        valueSubject.onNext(currentValue);
    }

    @Override
    public void onStartSlide(X8VerticalSeekBar verticalSeekBar, int progress) {

    }

    @Override
    public void onStopSlide(X8VerticalSeekBar verticalSeekBar, int progress) {
        // emit the final value again once the 500 ms debounce window has passed
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 510 ms delay lands past the 500 ms debounce window, and onNext still drops
                // the value when it matches pendingValue, so this leads to a send only if
                // currentValue differs from what was last sent.
                valueSubject.onNext(currentValue);
            }
        },510);
    }

    public void syncProgress(CommandApi commandApi){
        if (commandApi == null) return;
        // On success the reported value plus DEFAULT_OFFSET goes through setProgress and is
        // clamped, so a report of 20 puts the slider at progress 20. On failure the slider is
        // reset to currentValue.
        commandApi.queryTiming(new ResultCallback() {
            @Override
            public void onResult(CommandResult commandResult, Object ackSet) {
                if (commandResult.success && ackSet != null){
                    int value = ((AckIndexValue) ackSet).getValue();
                    setProgress(value+DEFAULT_OFFSET);
                } else {
                    X8VerticalSeekBarValueLayout.this.setProgress(X8VerticalSeekBarValueLayout.this.currentValue);
                }
            }
        });
    }

    public void updateMaxProgress(CommandApi commandApi){
        AutoCameraState cameraState = DroneManager.getInstance().getCameraStatus().getAutoCameraState();
        if(cameraState == null)
            return;
        int currentMode = cameraState.getMode();
        // For these mode values the range is chosen locally from the version model and
        // AppConfig.modelIndex, without asking the aircraft.
        if (currentMode == 16 ||
                currentMode == 17||
                currentMode == 19||
                currentMode == 20 ||
                currentMode == 21 ||
                currentMode == 22) {
            AckVersion version = DroneManager.getInstance().getVersionState().getAckVersion();
            if(version!= null && version.getModel() == 13){
                maxValue =240;
            }else {
                if (AppConfig.modelIndex == 1) {
                    maxValue = 240;
                } else if (AppConfig.modelIndex == 2) {
                    maxValue = 120;
                } else {
                    maxValue = 60;
                }
            }
            seekBar.setMaxProgress(maxValue - DEFAULT_OFFSET);
        }else {
            if (commandApi == null) return;
            // Otherwise the range comes from the value returned by setMode((byte) 24). The first
            // switch picks a base maximum; then version model 13 forces 240, and modelIndex 1
            // replaces the base with 120 or 240. Example: second mode 11 gives 52, or 60 when
            // modelIndex is 2, and 120 when modelIndex is 1; second mode 18 with modelIndex 1 ends
            // at 240. Unlisted values keep the previous maxValue.
            commandApi.setMode((byte) 24, new ResultCallback() {
                @Override
                public void onResult(CommandResult commandResult, Object ackSet) {
                    if (commandResult.success) {
                        int secondMode = ((AckIntValue2) ackSet).getValue();
                        switch (secondMode) {
                            case 8:
                            case 9:
                            case 10:
                            case 13:
                            case 14:
                            case 15:
                            case 0:
                            case 1:
                            case 22:
                                maxValue = 60;
                                if (AppConfig.modelIndex == 2) {
                                    maxValue = 120;
                                }
                                break;
                            case 11:
                            case 12:
                            case 20:
                            case 21:
                                maxValue = 52;
                                if (AppConfig.modelIndex == 2) {
                                    maxValue = 60;
                                }
                                break;
                            case 18:
                                maxValue = 36;
                                break;
                            case 25:
                            case 26:
                                maxValue = 24;
                                break;
                        }
                        AckVersion ackVersion = DroneManager.getInstance().getVersionState().getAckVersion();
                        if(ackVersion!= null && ackVersion.getModel() == 13){
                            maxValue = 240;
                        }else if(AppConfig.modelIndex == 1) {
                            switch (secondMode) {
                                case 11:
                                case 12:
                                case 27:
                                case 28:
                                    maxValue = 120;
                                    break;
                                default:
                                    maxValue = 240;
                                    break;
                            }
                        }


                    }
                    // Runs on failure too, re-applying the unchanged maxValue; currentValue is not
                    // re-clamped here, because only setProgress clamps it.
                    seekBar.setMaxProgress(maxValue - DEFAULT_OFFSET);
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void sendValue(int value){
        // Example: value 45 is sent as 25, and a successful reply stores 45 back in currentValue.
        final int channelValue = value-DEFAULT_OFFSET;
        // Nothing is sent until setCommandApi has assigned commandApi.
        if (commandApi == null) return;
        commandApi.setChannel(channelValue, new ResultCallback() {
            @Override
            public void onResult(CommandResult commandResult, Object o) {
                if (commandResult.success) {
                    X8VerticalSeekBarValueLayout.this.currentValue = channelValue + DEFAULT_OFFSET;
                } else {
                    // A failed send re-reads the device value so the slider does not keep showing
                    // a value the command did not confirm.
                    X8VerticalSeekBarValueLayout.this.syncProgress(X8VerticalSeekBarValueLayout.this.commandApi);
                }
            }
        });
    }

    /**
     * The range and position are requested first. commandApi is assigned last, so sendValue stays a
     * no-op until this method has run.
     */
    public void setCommandApi(CommandApi commandApi) {
        updateMaxProgress(commandApi);
        syncProgress(commandApi);
        this.commandApi = commandApi;
    }

    public void setProgress(int progress){
        // Clamps into the range DEFAULT_OFFSET to maxValue: with maxValue 240, 300 becomes 240 and
        // slider progress 220, while 5 becomes 20 and progress 0. Setting pendingValue as well
        // stops the debounced path from sending this value back.
        currentValue = Math.max(Math.min(progress, maxValue),DEFAULT_OFFSET);
        pendingValue = currentValue;
        seekBar.setProgress(this.currentValue-DEFAULT_OFFSET);
    }
}
