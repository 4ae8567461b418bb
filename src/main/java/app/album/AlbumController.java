/*
 * Declares the calls a media source answers: refresh, selection and deletion, edit mode, size
 * totals and limits, and a listener told when loading ends.
 */
package app.album;

import com.briritor.album.entity.MediaModel;

import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.listener.ListViewCallback;

/** A source of album media (the drone's list): load, read, select and delete. */
public interface AlbumController {

    void refresh();

    void deleteSelected();

    CopyOnWriteArrayList<MediaModel> getSelectedMedia();

    void clearSelection();

    CopyOnWriteArrayList<MediaModel> getAllMedia();

    void setMediaListener(ListViewCallback listener);

    long getTotalSize();

    void setEditMode(boolean editMode);

    boolean isEditMode();

    /**
     * A LinkedHashMap keeps keys in the order they were put in, so groups come back in the
     * source's order.
     */
    LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> getGroupedMedia();

    void setMaxSize(long size);

    long getMaxSize();

    void setMinSize(long size);
}
