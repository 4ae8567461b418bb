package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

/** Stand-in for Qiniu PLDroidShortVideo's video frame (not served here): one decoded picture. */
public class PLVideoFrame {
    private final Bitmap bitmap;

    PLVideoFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }
}
