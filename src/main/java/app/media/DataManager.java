/*
 * Lazily created singleton that forwards media queries and settings to two sources: a local data
 * source built in the constructor and a camera-side AlbumController that must be injected through
 * setCameraSource. Nearly every public method is a one-line delegation, so results, threading and
 * collection types come from those sources. A listener registered through registerListener goes to
 * both sources, but to the camera only if it is already set.
 */
package app.media;

import com.briritor.album.entity.MediaModel;

import app.album.AlbumController;
import app.listener.ListViewCallback;
import app.util.Logger;

import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 本地数据管理
 * */
public class DataManager {

    private volatile static DataManager instance;
    private  AiLineDataSource localSource;
    private AlbumController cameraSource;

    /**
     * If building the local source throws, the error is only logged and localSource stays null, so
     * every local method below then throws NullPointerException.
     */
    private DataManager() {
        try {
            localSource = new AiLineDataSource();
        } catch (Exception e) {
            Logger.log("DataManager", "DataManager constructor exception");
        }
    }


    /**
     * Double-checked locking: the volatile field lets callers skip the lock once an instance is
     * published, and the second null check stops two threads that both passed the first check from
     * creating two instances.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    public LinkedHashMap<String,CopyOnWriteArrayList<MediaModel>> getLocalGroupedMedia() {
        return localSource.getGroupedMedia();
    }

    public CopyOnWriteArrayList<MediaModel> getLocalMedia() {
        return localSource.getMedia();
    }

    public CopyOnWriteArrayList<MediaModel> getLocalVideos() {
        return localSource.getVideos();
    }

    public long getLocalTotalSize() {
        return localSource.getTotalSize();
    }

    public long getLocalTotalCount() {
        return localSource.getTotalCount();
    }

    public boolean isLocalLoaded() {
        return localSource.isLoaded();
    }

    public void reloadLocalMedia() {
        localSource.reload();
    }

    public void clearLocalMedia() {
        localSource.clear();
    }


    /**
     * Until setCameraSource runs, cameraSource is null, and this and the other camera methods
     * throw NullPointerException; only getCameraVideos checks and returns null instead.
     */
    public void setCameraFlag(boolean minSize) {
        cameraSource.setEditMode(minSize);
    }

    public void setCameraTime(long maxSize) {
        this.cameraSource.setMaxSize(maxSize);
    }

    /**
     * Reads the same total size as getCameraUsedSize; getCameraTotalSize and getCameraCapacity
     * likewise both return the maximum size.
     */
    public long getCameraFreeSize() {
        return this.cameraSource.getTotalSize();
    }

    public long getCameraTotalSize() {
        return this.cameraSource.getMaxSize();
    }

    public void refreshCamera() {
        this.cameraSource.deleteSelected();
    }

    public long getCameraUsedSize() {
        return this.cameraSource.getTotalSize();
    }

    public LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> getCameraGroupedMedia() {
        return this.cameraSource.getGroupedMedia();
    }

    public CopyOnWriteArrayList<MediaModel> getCameraMedia() {
        return this.cameraSource.getSelectedMedia();
    }

    public CopyOnWriteArrayList<MediaModel> getCameraVideos() {
        return this.cameraSource != null ? this.cameraSource.getAllMedia() : null;
    }

    public long getCameraCapacity() {
        return this.cameraSource.getMaxSize();
    }

    public boolean isCameraConnected() {
        return this.cameraSource.isEditMode();
    }

    public void clearCameraMedia() {
        this.cameraSource.refresh();
    }

    public void deleteMedia(String fileLocalPath) {
        localSource.deleteMedia(fileLocalPath);
    }

    public void setLocalFlag(boolean ignorePartialFiles) {
        localSource.setIgnorePartialFiles(ignorePartialFiles);
    }

    public void setCameraSource(AlbumController cameraSource) {
        this.cameraSource = cameraSource;
    }

    public void setCameraLimit(long minSize) {
        cameraSource.setMinSize(minSize);
    }

    public void setLocalLimit(long maxSize) {
        localSource.setMaxSize(maxSize);
    }

    public void setLocalInterval(long minInterval) {
        localSource.setMinInterval(minInterval);
    }

    /**
     * Call after setCameraSource; a camera source set later does not receive the callback until
     * this runs again.
     */
    public void registerListener(ListViewCallback callback) {
        localSource.setListener(callback);
        if (cameraSource != null){
            cameraSource.setMediaListener(callback);
        }
    }

}
