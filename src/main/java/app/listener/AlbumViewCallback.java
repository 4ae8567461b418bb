package app.listener;

import com.briritor.album.entity.MediaModel;

/** An album grid (BaseAlbumFragment), told by its adapter and presenter. */
public interface AlbumViewCallback {
    /** A load runs (true) or ended (false). */
    void setLoadingState(boolean inProgress);

    /** Shows or hides the loading indicator. */
    void setOverlayVisible(boolean visible);

    void onItemClick(MediaModel model);

    /** The number of selected items changed. */
    void updateButtons(int selectedCount);

    void showLoadFailure();

    void showNoFile();
}
