package com.briritor.network;

/**
 * Hears the firmware download: its state, the overall percent and the firmware being fetched.
 */
public interface IDownProgress {
    void onProgress(DownFwService.DownState downState, int percent, String msg);
}
