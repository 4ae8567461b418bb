/*
 * Keeps the beauty, whiten and redden levels and the enable switch exactly as given.
 */
package com.qiniu.pili.droid.shortvideo;

/** Stand-in for Qiniu PLDroidShortVideo's face beauty setting (not served here): the values are only kept. */
public class PLFaceBeautySetting {
    private final float beautyLevel;
    private final float whiten;
    private final float redden;
    private boolean enabled;

    public PLFaceBeautySetting(float beautyLevel, float whiten, float redden) {
        this.beautyLevel = beautyLevel;
        this.whiten = whiten;
        this.redden = redden;
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }

    public float getWhiten() {
        return whiten;
    }

    public float getRedden() {
        return redden;
    }
}
