package app.media;

import com.briritor.album.entity.MediaModel;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.listener.ListViewCallback;
import app.util.StoragePaths;

/**
 * The phone's media for the album (DataManager's local source): the media files under the app's
 * media folder, scanned by LocalMediaDataSource, newest day first with a date row per day.
 */
public class AiLineDataSource {
    private final LocalMediaDataSource scanner = new LocalMediaDataSource();
    private final CopyOnWriteArrayList<MediaModel> media = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<MediaModel> videos = new CopyOnWriteArrayList<>();
    private final LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> groupedMedia = new LinkedHashMap<>();
    private ListViewCallback listener;
    private boolean loaded;
    private boolean ignorePartialFiles;
    private long maxSize;
    private long minInterval;

    /** Scans the media folder again and tells the listener. */
    public synchronized void reload() {
        scanner.loadLocalMedia(StoragePaths.getMediaDir());
        media.clear();
        videos.clear();
        groupedMedia.clear();
        CopyOnWriteArrayList<MediaModel> day = null;
        for (MediaModel model : scanner.getAllGroupedMedia()) {
            if (model.isCategory()) {
                day = new CopyOnWriteArrayList<>();
                groupedMedia.put(model.getFormatDate(), day);
            } else if (day != null) {
                day.add(model);
            }
            media.add(model);
        }
        videos.addAll(scanner.getVideoMedia());
        loaded = true;
        if (listener != null) {
            listener.onLoadFinished(true, !scanner.getAllMedia().isEmpty());
        }
    }

    public LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> getGroupedMedia() {
        return groupedMedia;
    }

    /** Every item with the date rows, as the grid shows them. */
    public CopyOnWriteArrayList<MediaModel> getMedia() {
        return media;
    }

    public CopyOnWriteArrayList<MediaModel> getVideos() {
        return videos;
    }

    /** Bytes of all media files. */
    public long getTotalSize() {
        long total = 0;
        for (MediaModel model : scanner.getAllMedia()) {
            total += model.getFileSize();
        }
        return total;
    }

    public long getTotalCount() {
        return scanner.getAllMedia().size();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public synchronized void clear() {
        media.clear();
        videos.clear();
        groupedMedia.clear();
        loaded = false;
    }

    /** Deletes the file and its thumbnail and takes it out of the lists. */
    public synchronized void deleteMedia(String fileLocalPath) {
        for (MediaModel model : media) {
            if (!model.isCategory() && fileLocalPath.equals(model.getFileLocalPath())) {
                if (model.getThumLocalFilePath() != null) {
                    new File(model.getThumLocalFilePath()).delete();
                }
                media.remove(model);
                videos.remove(model);
                for (List<MediaModel> day : groupedMedia.values()) {
                    day.remove(model);
                }
            }
        }
        new File(fileLocalPath).delete();
    }

    public void setIgnorePartialFiles(boolean ignorePartialFiles) {
        this.ignorePartialFiles = ignorePartialFiles;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public void setMinInterval(long minInterval) {
        this.minInterval = minInterval;
    }

    public void setListener(ListViewCallback listener) {
        this.listener = listener;
    }
}
