/*
 * Holds the value as a double. A touch maps the finger's x position across the width to 0..100 and
 * reports it, while setCurValue only stores a value and updateChart redraws and can report it.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sensitivity curve of one stick axis with a current value from 0 to 100. Dragging previews the
 * value; lifting the finger sets it.
 */
public class X8CustomChartView extends View {

    public interface OnSeekChangeListener {
        void onChartPreviewChanged(int id, double value);

        void onChartValueChanged(int id, double value);
    }

    private double curValue;
    private boolean enable = true;
    private OnSeekChangeListener listener;

    public X8CustomChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setCurValue(double value) {
        curValue = value;
    }

    public double getCurValue() {
        return curValue;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Redraws the curve for the current value.
     */
    public void updateChart(boolean notify) {
        invalidate();
        if (notify && listener != null) {
            listener.onChartValueChanged(getId(), curValue);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, or before layout gives a width, the touch is not consumed and the value
        // stays. The width check also avoids dividing by zero.
        if (!enable || getWidth() == 0) {
            return false;
        }
        // For example, width 400 and x 150 give 37.5, which rounds to 38; a finger past either
        // edge clamps to 0 or 100.
        curValue = Math.max(0, Math.min(100, Math.round(event.getX() * 100 / getWidth())));
        invalidate();
        if (listener != null) {
            // Only the lift commits the value; down, move and any other action only preview it.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onChartValueChanged(getId(), curValue);
            } else {
                listener.onChartPreviewChanged(getId(), curValue);
            }
        }
        // Consuming the down event keeps the later move and up events coming.
        return true;
    }
}
