/*
 * Receives the results of media tasks: success, failure, progress against a total, and a selected
 * media item.
 */
package app.media2;

import com.briritor.album.entity.MediaModel;

public interface MediaCallback {
    void onSuccess(Object task);

    void onFailure(Object task);

    void onProgress(Object task, long progress, long total);

    void onMediaSelected(MediaModel media);
}
