/*
 * Contract for a route marker: bounds, size, index, visibility, and recording state with an angle
 * and AiLinePoint; onDragging is optional to implement.
 */
package view;

import android.graphics.Rect;

import point.AiLinePoint;

public interface MapMarkerView {

    Rect getBounds();
    void setSize(int w, int h);
    void setIndex(int index);
    void setVisibleState(boolean visible);
    void setRecordingState(boolean recording, float angle, AiLinePoint aiPoint, boolean replayMode);
    int getLineType();

    /** A marker of the route is being dragged. */
    default void onDragging() {
    }
}
