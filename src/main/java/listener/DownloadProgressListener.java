package listener;

import com.briritor.network.DownFwService;

/**
 * Receives the firmware download's progress (state, percent, firmware name) from DownFwService.
 */
public interface DownloadProgressListener {
    void onDownloadProgress(DownFwService.DownState state, int progress, String fwName);
}
