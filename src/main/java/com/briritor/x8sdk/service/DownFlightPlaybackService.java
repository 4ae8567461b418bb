/*
 * Downloads one file over HTTP into a ".part" file beside the target and renames it onto the
 * target only once the whole body is written. Progress is held in one static state that all
 * callers share. download refuses to start on StopDown, sets Downing, and ends in Finish or
 * DownFail. Another thread can call setDownState(StopDown) to abort the read loop at its next
 * chunk, and that state is kept rather than turned into DownFail. Because the state is static, a
 * StopDown left in place makes every later download return false until another state is set.
 */
package com.briritor.x8sdk.service;

import com.briritor.network.DownFwService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.net.HttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads flight records from the cloud into the phone's record folder. The state is shared:
 * setting StopDown (the page's cancel) ends a running download, which then counts as failed.
 */
public class DownFlightPlaybackService {
    /**
     * volatile so that a StopDown written by another thread is seen by the read loop between
     * chunks.
     */
    private static volatile DownFwService.DownState downState = DownFwService.DownState.UnStart;

    public static void setDownState(DownFwService.DownState state) {
        downState = state;
    }

    public static DownFwService.DownState getDownState() {
        return downState;
    }

    /** Fetches url into target (through a .part file); true when it is whole. */
    public static boolean download(String url, File target) {
        if (downState == DownFwService.DownState.StopDown) {
            return false;
        }
        downState = DownFwService.DownState.Downing;
        // Writing to a separate file means the target never holds a half-written body; on any
        // failure only the ".part" file is deleted.
        File part = new File(target.getPath() + ".part");
        target.getParentFile().mkdirs();
        try (Response response = HttpClient.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                downState = DownFwService.DownState.DownFail;
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    // Checked once per chunk of up to 8192 bytes, so a stop takes effect after at
                    // most one more read.
                    if (downState == DownFwService.DownState.StopDown) {
                        throw new IOException("stopped");
                    }
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(target)) {
                throw new IOException("rename");
            }
            downState = DownFwService.DownState.Finish;
            return true;
        } catch (IOException e) {
            part.delete();
            // A cancel stays StopDown, so callers can tell it from a real failure even though both
            // return false.
            if (downState != DownFwService.DownState.StopDown) {
                downState = DownFwService.DownState.DownFail;
            }
            return false;
        }
    }
}
