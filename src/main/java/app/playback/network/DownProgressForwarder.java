/*
 * Forwards download progress from the shared notice manager to a single DownloadProgressListener.
 * Creating an instance registers it with the manager, and each onProgress call is passed to the
 * target with the same state, percent and message.
 */
package app.playback.network;

import com.briritor.network.DownFwService;
import com.briritor.network.DownNoticeMananger;
import com.briritor.network.IDownProgress;

import listener.DownloadProgressListener;

public class DownProgressForwarder implements IDownProgress {

    DownloadProgressListener downProgressTarget;

    public DownProgressForwarder(DownloadProgressListener downProgressTarget) {
        this.downProgressTarget = downProgressTarget;
        DownNoticeMananger.getDownNoticManger().addDownNoticeList(this);
    }

    /**
     * Unregisters this instance from the same manager it joined in the constructor. After this
     * call it gets no further progress updates.
     */
    public void stopListening() {
        DownNoticeMananger.getDownNoticManger().remioveDownNoticeList(this);
    }

    @Override
    public void onProgress(DownFwService.DownState downState, int percent, String msg) {
        downProgressTarget.onDownloadProgress(downState, percent, msg);
    }
}
