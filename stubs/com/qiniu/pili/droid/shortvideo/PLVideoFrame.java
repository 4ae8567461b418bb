package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

/**
 * Stand-in for Qiniu PLDroidShortVideo's video frame (not served here): one decoded picture, or a
 * plain black one where the platform decoder gives none.
 */
public class PLVideoFrame {
    private final Bitmap bitmap;

    PLVideoFrame(Bitmap bitmap) {
        this.bitmap = bitmap != null ? bitmap : Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
    }

    public Bitmap toBitmap() {
        return bitmap;
    }
}
