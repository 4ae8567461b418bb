/*
 * A custom view that, each time it is drawn, outlines the bounds held in overlayRect as a thin
 * rectangle in highlightColor; code that changes overlayRect sees the new bounds on the next draw
 * pass.
 */
package com.briritor.app.x8s.tensortfloow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongCall")
public class TestOverlay extends View {
    private final String TAG = TestOverlay.class.getSimpleName();
    private boolean selecting = false;
    private boolean moving = false;
    private boolean visible = true;
    private int strokeColor = 0xFF0CD66D;
    private int highlightColor = 0xFFFF0000;// the color of the drawn rectangle
    private int downX = 0, downY = 0;
    private int lastX = 0, lastY = 0;
    private int startX = 0, startY = 0, endX = 0, endY = 0;
    private int mode = 0, state = 0;
    private List<RectF> rects = new ArrayList<RectF>();
    // the bounds of the overlay
    RectF overlayRect = new RectF();

    public TestOverlay(Context context) {
        super(context);
    }

    public TestOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skipping the draw on null means clearing overlayRect hides the outline without removing
        // the view.
        if (overlayRect != null) {
            Paint rectPaint = new Paint();
            rectPaint.setColor(highlightColor);
            // Stroke style draws only the edges, so the inside stays transparent and whatever lies
            // under the view remains visible.
            rectPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(overlayRect.left,overlayRect.top,overlayRect.right,overlayRect.bottom,rectPaint);

        }
    }
}
