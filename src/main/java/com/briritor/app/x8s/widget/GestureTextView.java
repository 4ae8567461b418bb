/*
 * Sends every touch on the text to a GestureDetector. Its callbacks pass a long press, a single
 * tap or a double tap on to the one listener, and each callback does nothing while no listener is
 * set.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Text that reports a long press, a confirmed single tap and a double tap to its listener.
 */
public class GestureTextView extends TextView {

    public interface OnGestureTapListener {
        void onLongPress();

        void onSingleTapConfirmed();

        void onDoubleTap();
    }

    private OnGestureTapListener listener;
    private final GestureDetector detector;

    public GestureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true for it, so the view keeps
                // getting the moves and lifts that the detector needs.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) listener.onLongPress();
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes without a second tap, so a double
                // tap never also reports a single tap.
                if (listener != null) listener.onSingleTapConfirmed();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) listener.onDoubleTap();
                return true;
            }
        });
    }

    public void setOnGestureTapListener(OnGestureTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // TextView's own touch handling is never called, so the base class's clicks and text
        // selection do not run.
        return detector.onTouchEvent(event);
    }
}
