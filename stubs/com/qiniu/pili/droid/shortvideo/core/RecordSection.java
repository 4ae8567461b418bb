/*
 * Holds one recorded section's file name, track indexes, start time, length and frame counts,
 * fixed at construction.
 */
package com.qiniu.pili.droid.shortvideo.core;

/** Stand-in for Qiniu PLDroidShortVideo's recorded section (not served here): the values are only kept. */
public class RecordSection {
    private final String fileName;
    private final int audioIndex;
    private final int videoIndex;
    private final long startTimeMs;
    private final long durationMs;
    private final int audioFrameNum;
    private final int videoFrameNum;

    public RecordSection(String fileName, int audioIndex, int videoIndex, long startTimeMs, long durationMs,
                         int audioFrameNum, int videoFrameNum) {
        this.fileName = fileName;
        this.audioIndex = audioIndex;
        this.videoIndex = videoIndex;
        this.startTimeMs = startTimeMs;
        this.durationMs = durationMs;
        this.audioFrameNum = audioFrameNum;
        this.videoFrameNum = videoFrameNum;
    }

    public String getFileName() {
        return fileName;
    }

    public int getAudioIndex() {
        return audioIndex;
    }

    public int getVideoIndex() {
        return videoIndex;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public int getAudioFrameNum() {
        return audioFrameNum;
    }

    public int getVideoFrameNum() {
        return videoFrameNum;
    }
}
