package com.qiniu.pili.droid.shortvideo;

import android.content.res.AssetFileDescriptor;
import android.opengl.GLSurfaceView;

import java.util.List;

/**
 * Stand-in for Qiniu PLDroidShortVideo's editor (not served here). The real SDK edits and encodes
 * only with a purchased authorisation bound to the app's package name; this build has none, so
 * save() always ends in onSaveVideoFailed(ERROR_UNAUTHORIZED) and writes nothing. There is no
 * preview either: playback calls only keep a position; the length is the source file's. Other
 * settings are only taken.
 */
public class PLShortVideoEditor {
    /** The failure code this stand-in reports: the SDK is not authorised for this app. */
    public static final int ERROR_UNAUTHORIZED = -4;

    private PLVideoSaveListener saveListener;
    private long durationMs;
    private int position;

    public PLShortVideoEditor(GLSurfaceView view) {
    }

    public void setVideoEditSetting(PLVideoEditSetting setting) {
        PLMediaFile source = new PLMediaFile(setting.getSourceFilepath());
        durationMs = source.getDurationMs();
        source.release();
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void setPlaybackLoop(boolean loop) {
    }

    public void startPlayback() {
    }

    public void stopPlayback() {
        position = 0;
    }

    public void pausePlayback() {
    }

    public void resumePlayback() {
    }

    public void seekTo(int positionMs) {
        position = positionMs;
    }

    public int getCurrentPosition() {
        return position;
    }

    public void setAudioMixAsset(AssetFileDescriptor fd) {
    }

    public void setAudioMixLooping(boolean looping) {
    }

    public void setAudioMixVolume(float sourceVolume, float mixVolume) {
    }

    public void setBuiltinFilter(String name) {
    }

    public void updatePreviewWatermark(PLWatermarkSetting setting) {
    }

    public void updateSaveWatermark(PLWatermarkSetting setting) {
    }

    public void setVideoEncodeSetting(PLVideoEncodeSetting setting) {
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        saveListener = listener;
    }

    public void setSpeedTimeRanges(List<PLSpeedTimeRange> ranges) {
    }

    public void save() {
        if (saveListener != null) {
            saveListener.onSaveVideoFailed(ERROR_UNAUTHORIZED);
        }
    }

    public void cancelSave() {
        if (saveListener != null) {
            saveListener.onSaveVideoCanceled();
        }
    }
}
