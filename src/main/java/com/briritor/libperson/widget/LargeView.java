/*
 * Shows a bitmap scaled to the screen width and pans it vertically in a loop, from the top of the
 * image to its bottom over 20 seconds and back over the next 20. setImage or setReady(true)
 * restarts the clock and requests a draw, each onDraw while ready computes the offset from elapsed
 * time and schedules the next frame, and releaseImage ends the loop and recycles the bitmap.
 */
package com.briritor.libperson.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import app.util.DisplayUtil;

public class LargeView extends View {
    private Bitmap bitmap;
    private boolean ready = false;
    private float scale;
    /**
     * True makes progress run from 0 to 1, moving down the image; false runs it from 1 to 0.
     */
    private boolean reverse = true;
    private long startTime;
    private boolean first = true;
    private PointF offset = new PointF();
    private Paint paint = new Paint();
    private Matrix matrix;

    public LargeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        matrix = new Matrix();
    }


    public void releaseImage() {
        ready = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        matrix.reset();
        if (ready && bitmap != null) {
            // Example: a 1000 px wide bitmap on a 1080 px wide screen gives scale 1.08.
            scale = DisplayUtil.getScreenWidth(getContext()) / (bitmap.getWidth() * 1f);
            if (first) {
                startTime = System.currentTimeMillis();
                first = false;
            }

            // Scroll the image over its full height in 20 seconds, then reverse direction
            long delay = System.currentTimeMillis() - startTime;
            boolean needEndAction = delay > 20000;
            float progress = delay / (1f * 20000);
            if (!reverse) {
                progress = 1 - progress;
            }
            // Example: a 5000 px tall bitmap at scale 1.08 is 5400 px; on a 1920 px screen the
            // range is 3480, so at 10 s (progress 0.5) the image is shifted up 1740 px.
            offset.y = -progress * (bitmap.getHeight() * scale - DisplayUtil.getScreenHeight(getContext()));
            if (needEndAction) {
                startTime = System.currentTimeMillis();
                reverse = !reverse;
            }
            // Requesting the next frame here keeps the animation going while ready is true and a
            // bitmap is set.
            invalidate();
        }

        // When not ready, scale and offset keep their last values, so the bitmap is drawn frozen
        // where it stopped.
        matrix.setScale(scale, scale);
        matrix.postTranslate(0, offset.y);
        if (bitmap != null)
            canvas.drawBitmap(bitmap, matrix, paint);
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            startTime = System.currentTimeMillis();
            ready = true;
            invalidate();
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        if (ready) {
            startTime = System.currentTimeMillis();
            invalidate();
        }
    }
}
