package view;

import android.graphics.Bitmap;

/**
 * Receives one frame captured from the video view (SnapshotTask).
 */
public interface VideoFrameCallback {
    void onFrame(Bitmap bitmap);
}
