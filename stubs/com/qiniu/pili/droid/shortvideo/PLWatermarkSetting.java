package com.qiniu.pili.droid.shortvideo;

/** Stand-in for Qiniu PLDroidShortVideo's watermark setting (not served here): the values are only kept. */
public class PLWatermarkSetting {
    private int resourceId;
    private float x;
    private float y;
    private int alpha;

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
