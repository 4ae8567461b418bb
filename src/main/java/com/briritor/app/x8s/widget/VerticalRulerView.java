/*
 * Shows a vertical ruler that the user drags or flings, reporting the value under a fixed centre
 * indicator. The view's own scrollY is the only position state. A value v sits at y = (v −
 * minValue) × scaleSpacing, and the centred value is minValue + (scrollY + centerOffset) /
 * scaleSpacing. onMeasure sets centerOffset to half the height and scrolls to the initial value.
 * onTouchEvent drags, flings through the Scroller or snaps on release, and computeScroll follows
 * the Scroller, snaps when a fling ends and reports the value once the view is idle.
 */
package com.briritor.app.x8s.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

public class VerticalRulerView extends View {
    /**
     * Set when a fling starts so that computeScroll snaps exactly once when the Scroller finishes.
     */
    private boolean autoScrolling;
    /**
     * Half the view height, set in onMeasure: the distance from the visible top edge to the centre
     * indicator.
     */
    private int centerOffset;
    private Paint indicatorPaint;
    /**
     * False from finger down to finger up; computeScroll reports values only while this is true.
     */
    private boolean isIdle = true;
    private float lastTouchY;
    private int maxFlingVelocity;
    private OnRuleListener ruleListener;
    private Scroller scroller;
    private int viewWidth;
    private int viewHeight;
    private Paint textPaint;
    private Paint tickPaint;
    private VelocityTracker velocityTracker;
    // 基础配置参数
    private int scaleSpacing = 10; // 刻度线间距

    private int minValue = 0;               // 最小值
    private int maxValue = 180;              // 最大值

    private int minFlingVelocity;
    private OnTouchFinishListener touchFinishListener;          // 手指抬起事件监听
    private boolean showRulerValue;
    private int initialValue = 30;           // 初始值
    /**
     * When true, the next onMeasure scrolls to initialValue. Otherwise onMeasure recomputes
     * initialValue from the current scroll, so a remeasure keeps the shown value.
     */
    private boolean initialValuePending = true;
    /**
     * Values that are multiples of this get a long tick and, if enabled, a label.
     */
    private int labelInterval = LABEL_INTERVAL_SAMLL_TICKS; // 标签间隔
    private Context context;
    private String[] rulerValues;
    private int textOffset = 10;
    private static final int LABEL_INTERVAL_SAMLL_TICKS = 10;

    public VerticalRulerView(Context context) {
        this(context, null);
    }

    public VerticalRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Converts a scroll position to the centred value, rounding down to a whole tick. With
     * centerOffset 300, scaleSpacing 10 and minValue 0, t = 57 gives y = 357, floored to 350, so
     * the value is 35. The listener receives the range (maxValue − minValue) and that value.
     */
    private void notifyValueChanged(int t) {
        if (this.ruleListener != null) {
            int y = (this.centerOffset + t);
            // 保证在显示时，能够显示在y轴中心线上
            if (y % this.scaleSpacing != 0) {
                y = y - y % this.scaleSpacing;
            }
            int currentValue = this.minValue + (y / this.scaleSpacing);
            this.ruleListener.onRuleChanged(this.maxValue - this.minValue, currentValue);
        }
    }

    // 初始化画笔
    private void init(Context context) {
        this.context = context;

        // 滑动指示器画笔
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        // 颜色
        indicatorPaint.setColor(Color.parseColor("#14FFF2"));
        indicatorPaint.setStyle(Paint.Style.STROKE);
        // 线条宽度
        indicatorPaint.setStrokeWidth(8);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);

        // 线条画笔
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        // 颜色
        tickPaint.setColor(Color.parseColor("#99FFFFFF"));
        tickPaint.setShadowLayer(6, 0, 0, Color.parseColor("#80000000"));
        // 线条宽度
        tickPaint.setStrokeWidth(5);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);

        // 刻度标签画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // 颜色
        textPaint.setColor(Color.WHITE);
        // 文字大小
        textPaint.setTextSize(30);
        // 文字位置-居右
        textPaint.setTextAlign(Paint.Align.RIGHT);

        final ViewConfiguration configuration = ViewConfiguration.get(this.context);
        this.scroller = new Scroller(this.context);
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private void ensureVelocityTracker() {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    /**
     * Widest label in pixels at size 30, the same size textPaint uses; rulerValues must be
     * non-null here.
     */
    private int getMaxWidth() {
        int maxWidth = 0;
        for (String v : this.rulerValues) {
            int w = (int) measureTextWidth(v, 30);
            if (w > maxWidth) {
                maxWidth = w;
            }
        }
        return maxWidth;
    }

    // 吸附到最近的整十刻度
    private int getSnappedScrollY(int y) {
        // With centerOffset 300, scaleSpacing 10, minValue 0 and y = 57: value = 357 / 10 = 35,
        // which rounds to 4 tens and becomes 40. The returned scroll is 400 − 300 = 100, which
        // puts 40 at the centre. Subtracting minValue before scaling keeps this right for a
        // nonzero minimum. The centerOffset % scaleSpacing term matches the alignment used in
        // onMeasure.
        int value = (int) ((y + this.centerOffset) / this.scaleSpacing + this.minValue);
        int roundValue = Math.round(value / (float) LABEL_INTERVAL_SAMLL_TICKS);
        Log.d("ruler","roundValue="+roundValue);
        value = roundValue * LABEL_INTERVAL_SAMLL_TICKS - minValue;
        value = value * this.scaleSpacing - this.centerOffset + (this.centerOffset % this.scaleSpacing);
        if (value % this.scaleSpacing != 0) {
            value = value - value % this.scaleSpacing;
        }
        return value;
    }


    public void fling(int velocityY) {
        // The horizontal range is 0..0, so only y moves. The y bounds are the scroll positions
        // that place minValue and maxValue at the centre line.
        this.scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, -this.centerOffset, ((this.maxValue - this.minValue) * this.scaleSpacing) - this.centerOffset);
        invalidate();
    }

    /**
     * 计算文字宽度（像素）
     *
     * @param text 要计算的文字内容
     * @param size 文字大小
     * @return 文字宽度（像素）
     */
    public float measureTextWidth(String text, float size) {
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setTextSize(size);
        return mTextPaint.measureText(text); // 直接调用系统方法计算宽度
    }

    @Override
    public void computeScroll() {
        // The framework calls computeScroll while drawing; while the Scroller runs, each frame
        // copies its position and requests another frame.
        if (this.scroller.computeScrollOffset()) {
            scrollTo(0, this.scroller.getCurrY());
            postInvalidate();
        } else {
            if (this.autoScrolling) {
                int currY = this.scroller.getCurrY();
                int centerOffset = this.centerOffset;
                // Adds the same centerOffset % scaleSpacing remainder used in onMeasure before
                // snapping the fling's end point to the nearest ten.
                int su = centerOffset % this.scaleSpacing;
                currY = this.getSnappedScrollY(currY + su);
                scrollTo(0, currY);
                this.autoScrolling = false;
                postInvalidate();
            }

            // Reached on each draw after scrolling has stopped with the finger up, so the listener
            // can be told the same value more than once.
            if (this.isIdle) {
                notifyValueChanged(getScrollY());
            }
        }
    }

    public boolean isIdle() {
        return this.isIdle;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float endY;
        int midLineWidth = 45;
        int smallLineWidth = 35;
        int viewWidth = getMeasuredWidth();
        // 绘制刻度线 需要从最小值开始绘制
        for (int number = this.minValue; number < this.maxValue + 1; number += 2) {
            int lineWidth;
            int startY;
            if (number % this.labelInterval == 0) {
                startY = (number - this.minValue) * this.scaleSpacing;
                // 有刻度值
                if (startY + this.textOffset + this.textPaint.getTextSize() > getScrollY() && startY + this.textOffset - this.textPaint.getTextSize() < getScrollY() + this.viewHeight) {
                    if ((this.rulerValues != null) & this.showRulerValue) {
                        // Labels are looked up by number / 10 regardless of labelInterval, so
                        // rulerValues needs at least maxValue / 10 + 1 entries. They are
                        // right-aligned 65 px from the right edge and shifted down by textOffset.
                        canvas.drawText(this.rulerValues[number / LABEL_INTERVAL_SAMLL_TICKS],
                                this.viewWidth - 65,
                                textOffset + (float) startY,
                                this.textPaint);
                    }
                }
                lineWidth = midLineWidth;
            } else {
                lineWidth = smallLineWidth;
            }
            startY = (number - this.minValue) * this.scaleSpacing;
            if ((startY > 0 || startY < this.viewHeight)) {
                endY = startY;
                // Each tick starts at viewWidth − 45 (long) or viewWidth − 35 (short) and ends 20
                // px before the right edge.
                canvas.drawLine(viewWidth - lineWidth, endY, viewWidth - 20, endY, this.tickPaint);
            }
        }

        // 绘制中心线
        endY = (getScrollY() + this.centerOffset) - (this.centerOffset % this.scaleSpacing);

        // Subtracting centerOffset % scaleSpacing puts the indicator on a tick. With height 610,
        // centerOffset is 305, and at scrollY 0 the indicator is drawn at 300, the y of value
        // minValue + 30.
        canvas.drawLine(viewWidth - midLineWidth - 10, endY, viewWidth, endY, indicatorPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width: an exact spec wins; otherwise the widest label plus 75 px for the ticks;
        // otherwise 42 dp rounded to whole pixels.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            this.viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        } else if (this.rulerValues != null) {
            // 刻度值+刻度线
            this.viewWidth = getMaxWidth() + 75;
        } else {
            this.viewWidth = (int) ((this.context.getResources().getDisplayMetrics().density * 42.0f) + 0.5d);
        }
        if (View.MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            this.viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Without an exact height, the view takes the full screen height in pixels.
            this.viewHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        setMeasuredDimension(this.viewWidth, this.viewHeight);
        // Later measure passes keep the shown value. Only the first pass, or one after setNumber,
        // uses initialValue as given.
        if (!this.initialValuePending) {
            // 保持当前刻度值
            this.initialValue = this.minValue + (getScrollY() + this.centerOffset) / this.scaleSpacing;
        }
        this.initialValuePending = false;
        this.centerOffset = this.viewHeight / 2;
        // 加上centerOffset是为了保证初始化时能够在y轴中心
        int y = ((this.initialValue - this.minValue) * this.scaleSpacing) - this.centerOffset + (this.centerOffset % this.scaleSpacing);
        // With height 600 and initialValue 30, centerOffset is 300 and y = 300 − 300 + 0 = 0, so
        // 30 starts at the centre. For negative y this step rounds toward zero, because Java's %
        // keeps the sign.
        if (y % this.scaleSpacing != 0) {
            y = y - y % this.scaleSpacing;
        }
        scrollTo(0, y);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureVelocityTracker();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling and cancels its pending snap.
                this.lastTouchY = event.getY();
                if (!this.scroller.isFinished()) {
                    this.scroller.forceFinished(true);
                }
                this.autoScrolling = false;
                this.isIdle = false;
                if (this.touchFinishListener != null) {
                    this.touchFinishListener.onTouchStart();
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.autoScrolling = false;
                float y = event.getY();
                // Dragging down lowers scrollY and brings smaller values to the centre; bounds are
                // applied only on release.
                scrollTo(0, getScrollY() - (int) (y - this.lastTouchY));
                notifyValueChanged(getScrollY());
                this.lastTouchY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system maximum.
                this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                int yVelocity = (int) this.velocityTracker.getYVelocity();
                if (Math.abs(yVelocity) > this.minFlingVelocity) {
                    this.autoScrolling = true;
                    // Negated because a downward finger velocity must move the scroll position up;
                    // autoScrolling makes computeScroll snap once the fling ends.
                    fling(-yVelocity);
                } else {
                    int scrollY = getScrollY();
                    Log.d("ruler", "up y=" + scrollY);
                    int snappedScrollY = getSnappedScrollY(scrollY);
                    // Slow releases snap at once. A snap past either end is pulled back to the
                    // position that centres minValue or maxValue.
                    if (snappedScrollY < (-this.centerOffset)) {
                        snappedScrollY = -this.centerOffset + (this.centerOffset % this.scaleSpacing);
                    } else if (snappedScrollY > ((this.maxValue - this.minValue) * this.scaleSpacing) - this.centerOffset) {
                        snappedScrollY = ((this.maxValue - this.minValue) * this.scaleSpacing) - this.centerOffset + (this.centerOffset % this.scaleSpacing);
                    }
                    scrollTo(0, snappedScrollY);
                }
                // isIdle turns true here, so computeScroll reports the settled value.
                this.isIdle = true;
                recycleVelocityTracker();
                if (this.touchFinishListener != null) {
                    this.touchFinishListener.onTouchFinish();
                    break;
                }
                break;
        }
        // The tracker was recycled on UP or CANCEL, so that event is not added; on DOWN the
        // tracker was just obtained and records the first point.
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(event);
        }
        return true;
    }


    // 设置labelInterval，每n个线画一个label
    public void setInterval(int interval) {
        // Changes which ticks are long and labelled; label text is still looked up by number / 10.
        this.labelInterval = interval;
    }

    // 设置最大值
    public void setMax(int max) {
        // setMax and setMin neither rescroll nor redraw; the new bounds are used by the next draw,
        // fling and snap.
        this.maxValue = max;
    }

    // 设置最小值
    public void setMin(int min) {
        this.minValue = min;
    }

    // 设置初始值
    public void setNumber(int number) {
        // Takes effect at the next measure pass, not immediately.
        this.initialValue = number;
        this.initialValuePending = true;
    }

    // 手指抬起事件监听
    public void setOnTouchFinishListener(OnTouchFinishListener listener) {
        this.touchFinishListener = listener;
    }

    // 标尺滑动事件监听
    public void setRuleListener(OnRuleListener listener) {
        this.ruleListener = listener;
    }

    /**
     * Entry i is the label drawn beside value i × 10.
     */
    public void setRulerValues(String[] values) {
        this.rulerValues = values;
    }

    public void setShowRulerValue(boolean showValue) {
        this.showRulerValue = showValue;
    }

    public void setTextOffset(int textOffset) {
        this.textOffset = textOffset;
    }


    // 刻度变化监听。
    public interface OnRuleListener {
        void onRuleChanged(int max, int currentValue);
    }

    // 手指按下与抬起监听。
    public interface OnTouchFinishListener {
        void onTouchFinish();

        void onTouchStart();
    }

}
