package com.qiniu.pili.droid.shortvideo;

/** Stand-in for Qiniu PLDroidShortVideo's display mode (not served here). */
public enum PLDisplayMode {
    FULL, FIT
}
