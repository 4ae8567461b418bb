package app.album;

import com.briritor.album.entity.MediaModel;

/**
 * What the download queues (originals and thumbnails) report, on the main thread. The method
 * names are the ones the album's listeners use; by meaning: onMediaChecked = progress (percent),
 * onMediaLongClick = done, onMediaDelete = failed, onMediaClick = stopped.
 */
public interface MediaListener {

    void onMediaChecked(MediaModel mediaModel, int progress);

    void onMediaLongClick(MediaModel mediaModel);

    void onMediaDelete(MediaModel mediaModel);

    void onMediaClick(MediaModel mediaModel);
}
