/*
 * Holds encoding size, frame rate, bitrate, keyframe interval, bitrate and profile modes, size
 * level, hardware-codec switch, rotation, constant-frame-rate switch and display mode, each set by
 * a chained setter and read back unchanged; the Context given to the constructor is not used, and
 * nothing checks the values.
 */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

/** Stand-in for Qiniu PLDroidShortVideo's encode setting (not served here): the values are only kept. */
public class PLVideoEncodeSetting {
    public enum BitrateMode {
        QUALITY_PRIORITY, BITRATE_PRIORITY
    }

    public enum ProfileMode {
        BASELINE
    }

    public enum VIDEO_ENCODING_SIZE_LEVEL {
        VIDEO_ENCODING_SIZE_LEVEL_480P_1
    }

    private int width;
    private int height;
    private int fps;
    private int bitrate;
    private int iFrameInterval;
    private BitrateMode bitrateMode;
    private ProfileMode profileMode;
    private VIDEO_ENCODING_SIZE_LEVEL sizeLevel;
    private boolean hwCodecEnabled;
    private int rotationInMetadata;
    private boolean constFrameRateEnabled;
    private PLDisplayMode displayMode;

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setPreferredEncodingSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public PLVideoEncodeSetting setEncodingFps(int fps) {
        this.fps = fps;
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrateMode(BitrateMode mode) {
        this.bitrateMode = mode;
        return this;
    }

    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) {
        this.hwCodecEnabled = enabled;
        return this;
    }

    public PLVideoEncodeSetting setIFrameInterval(int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
        return this;
    }

    public PLVideoEncodeSetting setProfileMode(ProfileMode profileMode) {
        this.profileMode = profileMode;
        return this;
    }

    public PLVideoEncodeSetting setEncodingSizeLevel(VIDEO_ENCODING_SIZE_LEVEL sizeLevel) {
        this.sizeLevel = sizeLevel;
        return this;
    }

    public PLVideoEncodeSetting setRotationInMetadata(int rotationInMetadata) {
        this.rotationInMetadata = rotationInMetadata;
        return this;
    }

    public PLVideoEncodeSetting setConstFrameRateEnabled(boolean constFrameRateEnabled) {
        this.constFrameRateEnabled = constFrameRateEnabled;
        return this;
    }

    public PLVideoEncodeSetting setDisplayMode(PLDisplayMode displayMode) {
        this.displayMode = displayMode;
        return this;
    }

    public int getVideoEncodingWidth() {
        return width;
    }

    public int getVideoEncodingHeight() {
        return height;
    }

    public int getVideoEncodingFps() {
        return fps;
    }

    public int getEncodingBitrate() {
        return bitrate;
    }

    public int getIFrameInterval() {
        return iFrameInterval;
    }

    public BitrateMode getBitrateMode() {
        return bitrateMode;
    }

    public ProfileMode getProfileMode() {
        return profileMode;
    }

    public VIDEO_ENCODING_SIZE_LEVEL getEncodingSizeLevel() {
        return sizeLevel;
    }

    public boolean isHWCodecEnabled() {
        return hwCodecEnabled;
    }

    public int getRotationInMetadata() {
        return rotationInMetadata;
    }

    public boolean IsConstFrameRateEnabled() {
        return constFrameRateEnabled;
    }

    public PLDisplayMode getDisplayMode() {
        return displayMode;
    }
}
