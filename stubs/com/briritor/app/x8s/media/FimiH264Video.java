package com.briritor.app.x8s.media;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.briritor.app.x8s.widget.X8TrackOverlayView;

import view.GestureListener;
import view.VideoFrameCallback;

/**
 * Stand-in for the native FPV (H.264) video view of the flight screen: a plain black view that
 * decodes and shows nothing, with the members the screen calls, so the code around it runs.
 * Holds the tracking overlay the box-select controller draws on; frame capture never delivers.
 */
public class FimiH264Video extends FrameLayout {
    private final TrackContainer trackContainer;
    private GestureListener gestureListener;

    public FimiH264Video(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        trackContainer = new TrackContainer(context);
        addView(trackContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
