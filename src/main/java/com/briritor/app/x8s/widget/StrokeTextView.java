/*
 * Gives text an outline by keeping a second, unattached TextView built from the same attributes.
 * That copy's paint is switched to a 3 px stroke in a border colour and drawn underneath this
 * view's normal fill. Text, measurement, layout and layout params are forwarded to the copy so
 * both render the same text in the same box.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.briritor.app.x8s.R;

public class StrokeTextView extends AppCompatTextView {
    private TextView strokeView = null;

    public StrokeTextView(Context context) {
        super(context);

        strokeView = new TextView(context);
        setupStroke();
    }

    /**
     * Must run after strokeView is created; the copy takes this view's gravity as it is at that
     * moment.
     */
    public void setupStroke() {
        Paint paint = strokeView.getPaint();
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(getResources().getColor(R.color.x8m_main_border_text));
        strokeView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is drawn first so the regular fill lands on top, leaving only the outer edge
        // of the stroke visible.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence chas = strokeView.getText();
        // The copy's text is synced here, before measuring, so it outlines whatever this view
        // currently shows.
        if (chas == null || !(chas.equals(getText()))) {
            strokeView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        strokeView = new TextView(context, attrs);
        setupStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        strokeView = new TextView(context, attrs, defStyle);
        setupStroke();
    }
}
