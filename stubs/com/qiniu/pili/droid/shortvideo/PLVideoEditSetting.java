/*
 * Keeps only the source and output paths; the keep-origin and GIF-preview calls drop their
 * argument.
 */
package com.qiniu.pili.droid.shortvideo;

/** Stand-in for Qiniu PLDroidShortVideo's edit setting (not served here): source and output files. */
public class PLVideoEditSetting {
    private String sourceFilepath;
    private String destFilepath;

    public PLVideoEditSetting setSourceFilepath(String path) {
        sourceFilepath = path;
        return this;
    }

    public String getSourceFilepath() {
        return sourceFilepath;
    }

    public PLVideoEditSetting setDestFilepath(String path) {
        destFilepath = path;
        return this;
    }

    public String getDestFilepath() {
        return destFilepath;
    }

    public PLVideoEditSetting setKeepOriginFile(boolean keep) {
        return this;
    }

    public PLVideoEditSetting setGifPreviewEnabled(boolean enabled) {
        return this;
    }
}
