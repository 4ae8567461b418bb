/*
 * Draws a speed control as a ball that slides along a bitmap arc, with a highlighted stroke
 * running from the arc's midpoint to the ball. A single progress value from 0 to 1 drives
 * everything. onSizeChanged builds the arc path and its PathMeasure, and onDraw samples that
 * measure at progress to place the ball and cut the highlight segment. onTouchEvent turns drag
 * angles into progress and reports it to the listener, while setSpeed sets progress from outside
 * when no drag is active.
 */
package com.briritor.app.x8s.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.briritor.app.x8s.R;

import app.util.Logger;

public class SpeedBallView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap arcBitmap;
    private Path arcPath;
    private float arcLength;
    private Bitmap ballBitmap;
    private int ballWidth;
    private int ballHeight;
    private float touchDownX;
    private float touchDownY;
    private PathMeasure pathMeasure;
    private RectF ballRect;
    private Path segmentPath;
    private RectF trackRect;

    /**
     * Reused output buffers for PathMeasure.getPosTan, so drawing allocates nothing; position
     * receives the point on the arc and tangent the direction there.
     */
    private final float[] position = new float[2];
    private final float[] tangent = new float[2];

    /**
     * Horizontal pivot, in view pixels, from which onTouchEvent measures touch angles.
     */
    private final float centerX = 368;
    /**
     * Fraction of the arc path's length: 0 is its start at the 148° end, 1 its end, and 0.5 the
     * neutral midpoint that the highlight grows from.
     */
    private float progress = 0.5f;
    private boolean isDragging;
    private OnProgressRateListener progressListener;

    public SpeedBallView(Context context) {
        super(context);
        initResources(context);
    }

    public SpeedBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    private void initResources(Context context) {
        //初始化资源
        ballBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_speed_circle);
        ballWidth = ballBitmap.getWidth();
        ballHeight = ballBitmap.getHeight();

        paint.setColor(Color.parseColor("#0EE6DA"));
        // This stroke style and width apply to the highlight segment drawn in onDraw; the same
        // paint object is also passed when drawing both bitmaps.
        paint.setStrokeWidth(36);
        paint.setStyle(Paint.Style.STROKE);

        arcPath = new Path();
        pathMeasure = new PathMeasure();
        ballRect = new RectF();

        segmentPath = new Path();

        trackRect = new RectF(46, -178, getWidth() - 46, 178);

        arcBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_speed_arc);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景圆环
        canvas.drawBitmap(arcBitmap, (getWidth() - arcBitmap.getWidth()) / 2f, (getHeight() - arcBitmap.getHeight()) / 2f, paint);
        // 进度段始终在中点和当前进度之间
        float start,end;
        // The highlight always spans between the midpoint and the ball: with arcLength 300 and
        // progress 0.2 the segment runs 60..150, and with progress 0.8 it runs 150..240.
        if (progress >= 0.5f) {
            start = 0.5f * arcLength;
            end = progress * arcLength;
        }else{
            start = progress * arcLength;
            end = 0.5f * arcLength;
        }
        pathMeasure.getPosTan(progress * arcLength, position, tangent);
        segmentPath.reset();
        pathMeasure.getSegment(start, end, segmentPath, true);
        ballRect.left = position[0] - ballWidth / 2f;
        ballRect.top = position[1] - ballHeight;
        ballRect.right = position[0] + ballWidth / 2f;
        ballRect.bottom = position[1];
        canvas.drawPath(segmentPath, paint);
        // The ball bitmap is centred on the arc point found by getPosTan above.
        canvas.drawBitmap(ballBitmap, position[0] - ballWidth / 2f, position[1] - ballHeight / 2f, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF arcRect = new RectF(0, -h,
                w,
                h);
        arcRect.left = (w - arcBitmap.getWidth()) / 2f;
        arcRect.top = (h - arcBitmap.getHeight()) / 2f - arcBitmap.getHeight() - 90;
        arcRect.right = arcRect.left + arcBitmap.getWidth();
        arcRect.bottom = h - (h - arcBitmap.getHeight()) / 2f - 28;
        arcPath.reset();
        // The sweep is negative, so the arc runs counter-clockwise from 148° through the bottom of
        // the oval to 32°; its measured length is what progress is scaled by.
        arcPath.addArc(arcRect, 148, -116);
        pathMeasure.setPath(arcPath, false);
        arcLength = pathMeasure.getLength();
        pathMeasure.getPosTan(arcLength * progress, position, tangent);
        ballRect.left = position[0] - ballWidth / 2f;
        ballRect.top = position[1] - ballHeight / 2f;
        ballRect.right = position[0] + ballWidth / 2f;
        ballRect.bottom = position[1] + ballHeight / 2f;
        Logger.log("SpeedBallView", "pos[0]=" + position[0] + ",pos[1]=" + position[1] + ",tan[0]=" + tangent[0] + ",tan[1]=" + tangent[1]);
        Logger.log("SpeedBallView", "onSizeChanged w=" + w + ",h=" + h);
        Logger.log("SpeedBallView", "arc width = " + arcBitmap.getWidth() + ",height=" + arcBitmap.getHeight());
        trackRect.left = arcRect.left + 19;
        trackRect.top = arcRect.top - 47;
        trackRect.right = arcRect.right - 19;
        trackRect.bottom = arcRect.bottom - 47;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = true;
                touchDownX = x;
                touchDownY = y;
                setAlpha(1f);
                Logger.log("speedball", "mIsTouchDrag=" + isDragging);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) break;
                // Updates begin only once the finger is more than 6 px sideways from where it went
                // down; touchDownX is not reset, so every later move also updates.
                if (Math.abs(x - touchDownX) > 6) {
                    float deltaX = x - centerX;
                    // atan2 takes the horizontal offset first, so the angle is measured from
                    // straight down. A touch directly below centerX gives 0 and progress 0.5, a
                    // touch at y = 0 to the right gives π/2 and progress 1, and one to the left
                    // gives −π/2 and progress 0. Points above the view fall outside that range and
                    // are clamped.
                    double rad = Math.atan2(deltaX, y);
                    progress = (float) (rad / Math.PI) + 0.5f;
                    if (progress < 0) progress = 0;
                    else if (progress > 1) progress = 1;
                    setAlpha(1f);
                    invalidate();
                    if (progressListener != null)
                        progressListener.onProgressChanged(progress);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
        }
        // Returning true for every action keeps the MOVE and UP events coming to this view.
        return true;
    }

    public void setOnProgressRateListener(OnProgressRateListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setSpeed(int speed) {
        if (!isDragging) {
            // Maps speed linearly onto progress: 400 gives 0, 0 gives 0.5, and −400 gives 1. No
            // clamping is applied here. The update is skipped during a drag so the finger keeps
            // control.
            progress = (400 - speed) / 800f;
            postInvalidate();
        }
    }

    public interface OnProgressRateListener {
        void onProgressChanged(float progress);
    }
}
