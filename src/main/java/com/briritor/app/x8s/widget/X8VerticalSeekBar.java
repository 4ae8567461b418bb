package com.briritor.app.x8s.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical slider from 0 (bottom) to maxProgress (top). It reports the thumb position (getDestX,
 * getDestY) so that a value label beside it can follow the thumb; the label's height is given by
 * setViewHeights.
 */
public class X8VerticalSeekBar extends View {

    /**
     * The start/stop callbacks default to nothing.
     */
    public interface SlideChangeListener {
        void onProgressChanged(X8VerticalSeekBar seekBar, int progress);

        default void onStartSlide(X8VerticalSeekBar seekBar, int progress) {
        }

        default void onStopSlide(X8VerticalSeekBar seekBar, int progress) {
        }

    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int maxProgress = 100;
    private int orientation;
    private int labelHeight;
    private SlideChangeListener listener;

    public X8VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(maxProgress, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        setProgress(progress);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Heights of the whole control and of the value label that follows the thumb.
     */
    public void setViewHeights(int viewHeight, int labelHeight) {
        this.labelHeight = labelHeight;
    }

    public void setOnSlideChangeListener(SlideChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Left edge of the label: right of the slider.
     */
    public int getDestX() {
        return getRight();
    }

    /**
     * Top edge of the label, centred on the thumb.
     */
    public int getDestY() {
        return getTop() + thumbY() - labelHeight / 2;
    }

    private int thumbY() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + h - h * progress / maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        paint.setColor(Color.GRAY);
        canvas.drawRect(cx - 2, getPaddingTop(), cx + 2, getHeight() - getPaddingBottom(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, thumbY(), Math.min(getWidth() / 2f, 12), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (!isEnabled() || h <= 0) {
            return false;
        }
        setProgress(Math.round((h - (event.getY() - getPaddingTop())) * maxProgress / h));
        if (listener == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onStartSlide(this, progress);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onStopSlide(this, progress);
                break;
            default:
                break;
        }
        listener.onProgressChanged(this, progress);
        return true;
    }
}
