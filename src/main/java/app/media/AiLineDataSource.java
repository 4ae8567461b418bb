/*
 * reload scans the media folder with a new LocalMediaDataSource and filters what it finds. It then
 * refills three collections: media, videos and grouped. The filters come from setMaxSize,
 * setIgnorePartialFiles and setMinInterval, and they only apply from the next reload. The getters
 * hand out the live collections, so callers see every later reload, clear or delete. deleteMedia
 * removes a file from the disk and from all three collections.
 */
package app.media;

import com.briritor.album.entity.MediaModel;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.listener.ListViewCallback;
import app.util.StoragePaths;

/**
 * The media saved on the phone, as DataManager hands it to the album: read from the app's media
 * folder by LocalMediaDataSource, grouped by day (newest first), with the videos apart.
 */
public class AiLineDataSource {

    /**
     * The keys are getFormatDate strings, kept in the order each day first appears in the scan.
     */
    private final LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> grouped = new LinkedHashMap<>();
    private final CopyOnWriteArrayList<MediaModel> media = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<MediaModel> videos = new CopyOnWriteArrayList<>();
    private ListViewCallback listener;
    private boolean loaded;
    private boolean ignorePartialFiles;
    /** Files above this size (bytes) are left out; 0 means no limit. */
    private long maxSize;
    /** Files changed less than this many milliseconds ago are still being written and are left out. */
    private long minInterval;

    public void reload() {
        LocalMediaDataSource source = new LocalMediaDataSource();
        source.loadLocalMedia(StoragePaths.getMediaDir());
        // The collections are emptied before refilling, so a second reload does not add entries
        // twice.
        grouped.clear();
        media.clear();
        videos.clear();
        long now = System.currentTimeMillis();
        for (MediaModel model : source.getAllMedia()) {
            // With maxSize 0, the size check is skipped entirely.
            if (maxSize > 0 && model.getFileSize() > maxSize) {
                continue;
            }
            // For example, with minInterval 2000, a file whose getCreateDate is 500 ms before now
            // is skipped because 500 < 2000. A 0-byte file is skipped whatever its date.
            if (ignorePartialFiles && (model.getFileSize() == 0 || now - model.getCreateDate() < minInterval)) {
                continue;
            }
            media.add(model);
            if (model.isVideo()) {
                videos.add(model);
            }
            // The first item of a day creates that day's list, and later items of the same day
            // append to it.
            CopyOnWriteArrayList<MediaModel> day = grouped.get(model.getFormatDate());
            if (day == null) {
                day = new CopyOnWriteArrayList<>();
                grouped.put(model.getFormatDate(), day);
            }
            day.add(model);
        }
        // loaded is set even when every file was filtered out. In that case the listener gets
        // success true with hasData false.
        loaded = true;
        if (listener != null) {
            listener.onLoadFinished(true, !media.isEmpty());
        }
    }

    public void clear() {
        grouped.clear();
        media.clear();
        videos.clear();
        loaded = false;
    }

    public void deleteMedia(String fileLocalPath) {
        // The file is deleted before the lists are searched, even if no entry matches. The boolean
        // result of delete is not checked.
        new File(fileLocalPath).delete();
        // Removing while iterating is allowed because the CopyOnWriteArrayList iterator walks a
        // snapshot. Every entry with this path is removed.
        for (MediaModel model : media) {
            if (fileLocalPath.equals(model.getFileLocalPath())) {
                media.remove(model);
                videos.remove(model);
                List<MediaModel> day = grouped.get(model.getFormatDate());
                if (day != null) {
                    day.remove(model);
                    // An emptied day is dropped, so grouped never keeps a day with no items.
                    if (day.isEmpty()) {
                        grouped.remove(model.getFormatDate());
                    }
                }
            }
        }
    }

    public LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> getGroupedMedia() {
        return grouped;
    }

    public CopyOnWriteArrayList<MediaModel> getMedia() {
        return media;
    }

    public CopyOnWriteArrayList<MediaModel> getVideos() {
        return videos;
    }

    /**
     * Adds up getFileSize of the items that passed the filters.
     */
    public long getTotalSize() {
        long total = 0;
        for (MediaModel model : media) {
            total += model.getFileSize();
        }
        return total;
    }

    public long getTotalCount() {
        return media.size();
    }

    public boolean isLoaded() {
        return loaded;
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
