package com.qiniu.pili.droid.shortvideo;

import android.media.MediaMetadataRetriever;

/**
 * Stand-in for Qiniu PLDroidShortVideo's media file (not served here): a video's size, bitrate and
 * length read with the platform's MediaMetadataRetriever (0 where unknown).
 */
public class PLMediaFile {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private boolean readable;

    public PLMediaFile(String path) {
        try {
            retriever.setDataSource(path);
            readable = true;
        } catch (RuntimeException e) {
            readable = false;
        }
    }

    private int read(int key) {
        String value = readable ? retriever.extractMetadata(key) : null;
        return value == null ? 0 : Integer.parseInt(value);
    }

    public int getVideoWidth() {
        return read(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public int getVideoHeight() {
        return read(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    public int getVideoBitrate() {
        return read(MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    public long getDurationMs() {
        return read(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /** The first frame (index 0) or the frame at index x 1/30 s; null if it cannot be read. */
    public PLVideoFrame getVideoFrameByIndex(int index, boolean keyFrame) {
        return new PLVideoFrame(readable ? retriever.getFrameAtTime(index * 1000000L / 30) : null);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
