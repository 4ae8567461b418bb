package app.listener;

import com.briritor.album.entity.MediaModel;

/** The album screen hosting the drone and phone grids (X8MediaActivity). */
public interface AlbumHostCallback {
    /** The grid now shown is the drone's (true) or the phone's (false). */
    void setCameraMode(boolean cameraMode);

    /** The selection of a grid changed: count items, among them selectedVideo (null if none). */
    void onSelectionChanged(boolean cameraMode, int count, MediaModel selectedVideo);

    /** Opens one item full screen. */
    void showMedia(MediaModel model);

    /** A download from the drone moved on: progress in percent, or finished / failed. */
    void onDownloadState(MediaModel model, int progress, boolean finished, boolean failed);
}
