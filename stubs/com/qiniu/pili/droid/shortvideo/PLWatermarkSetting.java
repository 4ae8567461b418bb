/*
 * Keeps resource id, bitmap, position, size and alpha as given, without checking them.
 */
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

/** Stand-in for Qiniu PLDroidShortVideo's watermark setting (not served here): the values are only kept. */
public class PLWatermarkSetting {
    private int resourceId;
    private Bitmap bitmap;
    private float x;
    private float y;
    private float width;
    private float height;
    private int rotation;
    private int alpha;

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getResourceId() {
        return resourceId;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getAlpha() {
        return alpha;
    }
}
