package com.briritor.app.x8s.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots for the steps of the aircraft calibration: done steps green, the current step white,
 * the others grey.
 */
public class X8AircrftCalibrationIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean[] stepsDone = new boolean[0];
    private int selectedIndex = -1;

    public X8AircrftCalibrationIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param stepsDone one flag per step
     * @param current   index of the current step, -1 for none
     */
    public void updateSteps(boolean[] stepsDone, int current) {
        this.stepsDone = stepsDone.clone();
        this.selectedIndex = current;
        invalidate();
    }

    public void setSelected(int index) {
        selectedIndex = index;
        invalidate();
    }

    public void resetProgress() {
        stepsDone = new boolean[stepsDone.length];
        selectedIndex = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = stepsDone.length;
        if (n == 0) {
            return;
        }
        float step = getWidth() / (float) n;
        float radius = Math.min(step, getHeight()) / 3;
        for (int i = 0; i < n; i++) {
            paint.setColor(stepsDone[i] ? Color.GREEN : i == selectedIndex ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius, paint);
        }
    }
}
