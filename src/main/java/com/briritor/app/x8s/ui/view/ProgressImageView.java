/*
 * Draws a circular progress ring over the image: a faint full ring as the track and a solid white
 * arc whose sweep is progress times 360 degrees. onMeasure sizes the ring's bounds from the
 * measured view, and setProgress triggers a redraw.
 */
package com.briritor.app.x8s.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 在图片上绘制圆环进度的 ImageView
 */
@SuppressLint("AppCompatCustomView")
public class ProgressImageView extends ImageView {

    /**
     * Fraction of the ring to fill; 0.25 sweeps 90 degrees.
     */
    private float progress;

    private Paint paint;
    private RectF rect;


    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ProgressImageView(Context context) {
        super(context);
        initPaint(context);
    }

    private void initPaint(Context context){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // 2 dp stroke; onMeasure insets the ring by half of it.
        paint.setStrokeWidth(AutoSizeUtils.dp2px(context, 2f));
        rect = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after the image so the ring sits on top.
        super.draw(canvas);
        canvas.save();
        float progress = this.progress * 360;
        // Track is white at alpha 76 of 255.
        paint.setColor(Color.argb(76, 255, 255, 255));   // 圆环底色
        canvas.drawArc(rect, 0, 360, false, paint);  // 圆环底框

        paint.setColor(Color.argb(0XFF, 0XFF, 0XFF, 0XFF)); // 进度条颜色
        // Starts 2 degrees clockwise from the 3 o'clock position and sweeps clockwise.
        canvas.drawArc(rect,2, progress, false, paint);  // 进度弧
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Inset half the stroke width on each side so the stroke is not cut by the view edge; until measured
        // the rect is empty and nothing shows.
        float inset = paint.getStrokeWidth() / 2;
        rect.left = inset;
        rect.top = inset;
        rect.right = width - inset;
        rect.bottom = height - inset;

    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
