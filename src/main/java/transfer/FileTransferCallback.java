package transfer;

import album.ui.LoadResult;
import app.message.MediaFileDownLoadPacket;

/** The steps of the media-list transfer from the drone: start, each data packet, the end result. */
public interface FileTransferCallback {

    void onStart();

    void onPacket(MediaFileDownLoadPacket packet);

    void onFinished(LoadResult result);
}
