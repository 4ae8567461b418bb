/*
 * Callback contract that hands a finished Bitmap to the implementer.
 */
package view;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
