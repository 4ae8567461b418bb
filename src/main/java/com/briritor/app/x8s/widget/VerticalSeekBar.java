/*
 * Turns a horizontal seek bar upright. The measure and size callbacks hand the parent class
 * swapped width and height, and onDraw rotates the canvas so the stock drawing appears vertical
 * with 0 at the bottom. Touch handling is replaced: progress follows the finger's y position while
 * it moves, and only start and stop tracking are reported to the stored listener.
 */
package com.briritor.app.x8s.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    private SeekBar.OnSeekBarChangeListener changeListener;
    private Drawable thumbDrawable;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void notifyStartTracking() {
        if (changeListener != null) {
            changeListener.onStartTrackingTouch(this);
        }
    }

    void notifyStopTracking() {
        if (changeListener != null) {
            changeListener.onStopTrackingTouch(this);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // After rotating −90°, the drawing's x axis points up; translating by −height in the
        // rotated frame moves it back inside the view's bounds.
        canvas.rotate(-90);
        canvas.translate(-getHeight(),0);

        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as if horizontal, then swaps the results so the view's height is the bar's
        // length.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                notifyStartTracking();
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps scrolling parents from taking over the vertical drag.
                disallowParentIntercept();
                // The top maps to max and the bottom to 0: with max 100 and height 200, y = 50
                // gives 100 − 25 = 75. A tap without any move leaves progress unchanged.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                notifyStopTracking();
                setPressed(false);
                break;
        }
        return true;
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        changeListener = listener;
    }

    @Override
    public void setThumb(Drawable thumb) {
        thumbDrawable = thumb;
        super.setThumb(thumb);
    }
}
