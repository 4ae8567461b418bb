package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

/** Stand-in for Qiniu PLDroidShortVideo's encode setting (not served here): the values are only kept. */
public class PLVideoEncodeSetting {
    public enum BitrateMode {
        QUALITY_PRIORITY, BITRATE_PRIORITY
    }

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setPreferredEncodingSize(int width, int height) {
        return this;
    }

    public PLVideoEncodeSetting setEncodingFps(int fps) {
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) {
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrateMode(BitrateMode mode) {
        return this;
    }

    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) {
        return this;
    }
}
