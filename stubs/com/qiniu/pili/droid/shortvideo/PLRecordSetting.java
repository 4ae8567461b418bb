/*
 * Keeps maximum duration, cache folder, output path, display mode and the variable-speed switch as
 * given, unchecked; unset ones read as zero, null or false.
 */
package com.qiniu.pili.droid.shortvideo;

/** Stand-in for Qiniu PLDroidShortVideo's record setting (not served here): the values are only kept. */
public class PLRecordSetting {
    private long maxRecordDuration;
    private String videoCacheDir;
    private String videoFilepath;
    private PLDisplayMode displayMode;
    private boolean recordSpeedVariable;

    public PLRecordSetting setMaxRecordDuration(long maxRecordDuration) {
        this.maxRecordDuration = maxRecordDuration;
        return this;
    }

    public PLRecordSetting setVideoCacheDir(String videoCacheDir) {
        this.videoCacheDir = videoCacheDir;
        return this;
    }

    public PLRecordSetting setVideoFilepath(String videoFilepath) {
        this.videoFilepath = videoFilepath;
        return this;
    }

    public PLRecordSetting setDisplayMode(PLDisplayMode displayMode) {
        this.displayMode = displayMode;
        return this;
    }

    public PLRecordSetting setRecordSpeedVariable(boolean recordSpeedVariable) {
        this.recordSpeedVariable = recordSpeedVariable;
        return this;
    }

    public long getMaxRecordDuration() {
        return maxRecordDuration;
    }

    public String getVideoCacheDir() {
        return videoCacheDir;
    }

    public String getVideoFilepath() {
        return videoFilepath;
    }

    public PLDisplayMode getDisplayMode() {
        return displayMode;
    }

    public boolean IsRecordSpeedVariable() {
        return recordSpeedVariable;
    }
}
