package com.briritor.app.x8s.media;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.briritor.app.x8s.widget.X8TrackOverlayView;

import touch.SwipeGestureHandler;
import view.GestureListener;
import view.VideoFrameCallback;

/**
 * Stand-in for the native FPV (H.264) video view of the flight screen: a plain black view that
 * decodes and shows nothing, with the members the screen calls, so the code around it runs.
 * Holds the tracking overlay the box-select controller draws on, hidden until the controller shows
 * it; frame capture never delivers. Touches go through the gesture handler to the screen's
 * listener (a tap its place on the picture, inside the padding the screen sets; a swipe its direction);
 * touches that begin beside the picture are not its own.
 */
public class FimiH264Video extends FrameLayout {
    private final TrackContainer trackContainer;
    private final SwipeGestureHandler gestureHandler;
    private GestureListener gestureListener;

    public FimiH264Video(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        trackContainer = new TrackContainer(context);
        trackContainer.setVisibility(GONE);
        addView(trackContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureHandler = new SwipeGestureHandler(context);
    }

    /** The overlay container for box-select tracking. */
    public TrackContainer getAiTrackContainerView() {
        return trackContainer;
    }

    public void setX8TrackOverlaVisiable(int visibility) {
        trackContainer.setVisibility(visibility);
    }

    public void setX8GestureListener(GestureListener listener) {
        this.gestureListener = listener;
        gestureHandler.setListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // the native surface lies inside the padding: a touch beside the picture is not its own
        if (gestureListener == null || event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (event.getX() < getPaddingLeft() || event.getX() >= getWidth() - getPaddingRight()
                || event.getY() < getPaddingTop() || event.getY() >= getHeight() - getPaddingBottom())) {
            return false;
        }
        MotionEvent onPicture = MotionEvent.obtain(event);
        onPicture.offsetLocation(-getPaddingLeft(), -getPaddingTop());
        gestureHandler.onTouch(onPicture);
        onPicture.recycle();
        return true;
    }

    public void setGlineLine(int type) {
    }

    public void enableVideo(boolean enabled) {
    }

    public void pause() {
    }

    public void setFps(int fps) {
    }

    public void clear() {
    }

    /** No decoder: no frame is ever delivered. */
    public void captureFrame(VideoFrameCallback callback) {
    }

    public void stopFrameCapture() {
    }

    /** The tracking overlay holder inside the video view. */
    public static class TrackContainer extends FrameLayout {
        private final X8TrackOverlayView overlay;

        public TrackContainer(Context context) {
            super(context);
            overlay = new X8TrackOverlayView(context, null);
            addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public void setEnableViewTrackOverlay(boolean enable) {
            overlay.setVisibility(enable ? VISIBLE : GONE);
        }

        public X8TrackOverlayView getViewTrackOverlay() {
            return overlay;
        }
    }
}
