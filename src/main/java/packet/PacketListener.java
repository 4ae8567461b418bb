package packet;

import album.ui.LoadResult;
import app.message.MediaFileDownLoadPacket;

/** The steps of a file transfer from the drone: start, each data packet, the end result. */
public interface PacketListener {

    void onStart();

    void onPacket(MediaFileDownLoadPacket packet);

    void onResult(LoadResult result);
}
