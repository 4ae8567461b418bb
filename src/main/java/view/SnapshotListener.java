/*
 * Receives a ready Bitmap; same shape as BitmapCallback, but a separate type.
 */
package view;

import android.graphics.Bitmap;

public interface SnapshotListener {
    void onSnapshotReady(Bitmap bitmap);
}
