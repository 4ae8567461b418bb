package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Attitude ball of the main screen: roll as the angle, pitch as the progress.
 */
public class BallProgress extends View {

    private float angle;
    private float progress;

    public BallProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
