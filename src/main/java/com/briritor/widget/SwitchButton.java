/*
 * Draws a pill-shaped toggle whose colour and knob position come only from toggleOn. A tap reaches
 * onClick through the view's own click listener, and onClick passes the current state to the
 * OnSwitchListener. The drawing changes only when setSwitchState stores a new state and calls
 * invalidate.
 */
package com.briritor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A tap does not change the state: it reports the state from before the tap to the
 * listener, which sets the new state with setSwitchState.
 */
public class SwitchButton extends View implements View.OnClickListener {
    private static final int COLOR_ON = Color.parseColor("#FF2F80ED");
    private static final int COLOR_OFF = Color.parseColor("#FF5A5A5A");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnSwitchListener onSwitchListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view registers itself as its own click listener. If outside code later calls
        // setOnClickListener, it replaces onClick and the OnSwitchListener is no longer called.
        setOnClickListener(this);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.onSwitchListener = listener;
    }

    public void setSwitchState(boolean on) {
        this.toggleOn = on;
        invalidate();
    }

    public boolean getToggleOn() {
        return this.toggleOn;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a tap does nothing at all.
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch(this, toggleOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 44x24 dp; resolveSize keeps that unless the parent's spec is exact or smaller.
        // At density 2 it asks for 88x48 px.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? COLOR_ON : COLOR_OFF);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob radius is h/2 - h/10, which is 40% of the height, so a margin is left around
        // the knob. For example, h = 48 gives r = 19.2. The knob's centre sits h/2 from the left
        // edge when off and h/2 from the right edge when on.
        float r = h / 2 - h / 10;
        canvas.drawCircle(toggleOn ? w - h / 2 : h / 2, h / 2, r, paint);
    }

    public interface OnSwitchListener {
        void onSwitch(View view, boolean isChecked);
    }
}
