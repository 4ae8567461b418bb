package com.qiniu.pili.droid.shortvideo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.res.AssetFileDescriptor;
import android.opengl.GLSurfaceView;

import java.util.List;

/**
 * Stand-in for Qiniu PLDroidShortVideo's editor (a paid, licensed video renderer and encoder, not
 * served here). It renders and encodes nothing: save() writes the source video's bytes unchanged
 * to the output path of the edit setting, on a thread of its own, reporting progress and then
 * onSaveVideoSuccess(output) as the SDK does (onSaveVideoFailed if the copy fails). Speed ranges,
 * music, filter and watermark are only taken. There is no preview: playback calls only keep a
 * position; the length is the source file's.
 */
public class PLShortVideoEditor {
    /** The failure code when the source can't be copied to the output. */
    public static final int ERROR_IO = -1;

    private PLVideoSaveListener saveListener;
    private PLVideoEditSetting editSetting;
    private volatile boolean cancelled;
    private long durationMs;
    private int position;

    public PLShortVideoEditor(GLSurfaceView view) {
    }

    public void setVideoEditSetting(PLVideoEditSetting setting) {
        editSetting = setting;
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
        PLVideoSaveListener listener = saveListener;
        PLVideoEditSetting setting = editSetting;
        cancelled = false;
        Thread saver = new Thread(() -> {
            File source = new File(setting.getSourceFilepath());
            File dest = new File(setting.getDestFilepath());
            dest.getAbsoluteFile().getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                long total = Math.max(1, source.length());
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (cancelled) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onProgressUpdate(done / (float) total);
                    }
                }
            } catch (IOException e) {
                if (listener != null) {
                    listener.onSaveVideoFailed(ERROR_IO);
                }
                return;
            }
            if (listener != null) {
                listener.onSaveVideoSuccess(dest.getAbsolutePath());
            }
        }, "short-video-save");
        saver.start();
    }

    public void cancelSave() {
        cancelled = true;
        if (saveListener != null) {
            saveListener.onSaveVideoCanceled();
        }
    }
}
