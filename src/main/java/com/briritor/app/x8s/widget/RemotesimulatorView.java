package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Remote controller of a flight-log playback: the rocker mode and the four stick channels with the
 * return, take-off and obstacle buttons, as text.
 */
public class RemotesimulatorView extends TextView {

    private String rockerMode = "";

    public RemotesimulatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRockerMode(String mode) {
        rockerMode = mode;
    }

    public void setRockerValues(short leftX, short leftY, short rightX, short rightY,
                                boolean goHome, boolean takeOff, boolean obstacle) {
        setText(String.format(Locale.US, "%s %d %d %d %d", rockerMode, leftX, leftY, rightX, rightY)
                + (goHome ? " Return" : "") + (takeOff ? " Take-off" : "") + (obstacle ? " Obstacle" : ""));
    }

    public void reset() {
        setText("");
    }
}
