/*
 * Keeps three kinds of box and draws them in onDraw. The candidate frames and the tracked box are
 * stored as fractions of the view and scaled by its current size at draw time. The user's
 * selection box is kept in pixels while the finger is down. Touch events build the selection,
 * while drawTrack, drawFrame and clear replace the stored boxes and ask for a redraw.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.briritor.x8sdk.entity.VcTrackRect;

import java.util.ArrayList;
import java.util.List;

import app.message.AutoVcTrackingObjs;

/**
 * Overlay of the video for target tracking. The user drags a box around the target; when the
 * finger lifts the box goes to the listener normalised to 0..1 of this view. The drone's tracked
 * box (drawTrack) comes normalised to 0..0xffff, the candidate boxes (drawFrame) as fractions
 * (AutoVcTrackingObjs divides them); both are drawn in the colour setTrackColor chose (0 green,
 * 1 red, 2 yellow).
 */
public class X8TrackOverlayView extends View {

    public interface TrackOverlayListener {
        void onOverlayStarted();

        void onOverlayRectChanged(float x, float y, float width, float height, int scale, int resolution);

        void onRectSelected(float x, float y, float width, float height, boolean isStop);

        void onRectNormalized(float x, float y, float width, float height);
    }

    private static final int[] TRACK_COLORS = {Color.GREEN, Color.RED, Color.YELLOW};
    /**
     * This is a float so that the divisions in drawTrack give fractions rather than integer 0 or
     * 1.
     */
    private static final float FULL = 0xffff;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF selection = new RectF();
    private final RectF track = new RectF();
    private final List<RectF> frames = new ArrayList<>();
    private TrackOverlayListener listener;
    private boolean customOverlay;
    private boolean selecting;
    private boolean hasTrack;
    private int trackColor = TRACK_COLORS[0];
    private float downX;
    private float downY;

    public X8TrackOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setOverlayListener(TrackOverlayListener listener) {
        this.listener = listener;
    }

    public void setCustomOverlay(boolean customOverlay) {
        this.customOverlay = customOverlay;
    }

    public void setShowTrackView(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    public void setTrackColor(int index) {
        // Any index outside the table falls back to green.
        trackColor = TRACK_COLORS[index >= 0 && index < TRACK_COLORS.length ? index : 0];
    }

    public int getMaxWidth() {
        return getWidth();
    }

    /**
     * The box the drone tracks, normalised to 0..0xffff; classifier and reserved are not drawn.
     */
    public void drawTrack(int x, int y, int width, int height, int classifier, int reserved) {
        // Turns the origin and size into edge fractions. For example, x 32767 and width 16384 give
        // left about 0.5 and right about 0.75, which on a 1280-pixel-wide view draws from 640 to
        // 960.
        track.set(x / FULL, y / FULL, (x + width) / FULL, (y + height) / FULL);
        hasTrack = true;
        invalidate();
    }

    public void drawFrame(AutoVcTrackingObjs objs) {
        // Each call replaces the previous candidates, and boxes with no width or height are
        // dropped.
        frames.clear();
        for (VcTrackRect rect : objs.getVcTrackRects()) {
            if (rect.rectF.width() > 0 && rect.rectF.height() > 0) {
                // The copy keeps the stored box independent of the rectangle it came from.
                frames.add(new RectF(rect.rectF));
            }
        }
        invalidate();
    }

    public void clear() {
        hasTrack = false;
        selecting = false;
        frames.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout there is no size to normalise against, so events are left unhandled.
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                selecting = true;
                selection.set(downX, downY, downX, downY);
                if (listener != null) listener.onOverlayStarted();
                break;
            case MotionEvent.ACTION_MOVE:
                // Using min and max keeps the box's size positive whichever way the finger drags.
                selection.set(Math.min(downX, event.getX()), Math.min(downY, event.getY()),
                        Math.max(downX, event.getX()), Math.max(downY, event.getY()));
                break;
            case MotionEvent.ACTION_UP:
                selecting = false;
                if (listener != null) {
                    // Pixels become fractions of the view. On a 1000 by 500 view, a drag from
                    // (100, 50) to (300, 250) reports 0.1, 0.1, 0.2, 0.4. A tap without movement
                    // reports a zero width and height.
                    listener.onRectNormalized(selection.left / getWidth(), selection.top / getHeight(),
                            selection.width() / getWidth(), selection.height() / getHeight());
                }
                break;
            default:
                // Cancel and other actions hide the selection box without reporting it.
                selecting = false;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The paint is shared, so the colour is set again before the boxes are drawn; otherwise
        // the selection's white from the last draw would carry over.
        paint.setColor(trackColor);
        for (RectF r : frames) {
            canvas.drawRect(r.left * w, r.top * h, r.right * w, r.bottom * h, paint);
        }
        if (hasTrack) {
            paint.setColor(trackColor);
            canvas.drawRect(track.left * w, track.top * h, track.right * w, track.bottom * h, paint);
        }
        if (selecting) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(selection, paint);
        }
    }
}
