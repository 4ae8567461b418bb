package upload;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.Logger;

/**
 * Uploads log files to the cloud, one at a time, in the order asked: the black-box list's uploads
 * (startUpload) and the flight-record list's cloud sync (startSync). The listener and callback
 * hear of each item's state on the main thread.
 */
public class LogManager {
    private static final LogManager INSTANCE = new LogManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The items queued or uploading, until refreshItem sees them finished. */
    private final List<LogItem> active = new CopyOnWriteArrayList<>();
    private LogListener listener;
    private LogItemCallback callback;
    private boolean syncing;

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(LogListener listener) {
        this.listener = listener;
    }

    public void registerCallback(LogItemCallback callback) {
        this.callback = callback;
    }

    /** Queues the item's upload (state WAIT until its turn). */
    public void startUpload(LogItem item) {
        item.setState(UploadState.WAIT);
        active.add(item);
        AiLinePoint task = new AiLinePoint(item, this);
        item.setRunable(task);
        item.setTaskFuture(executor.submit(task));
        notifyCount();
    }

    /** Queues the uploads of a cloud sync; isSyncing until the last is done or stopSync. */
    public void startSync(List<? extends LogItem> items) {
        syncing = !items.isEmpty();
        for (LogItem item : items) {
            startUpload(item);
        }
    }

    public boolean isUploading() {
        return !active.isEmpty();
    }

    public boolean isSyncing() {
        return syncing;
    }

    /** Stops every queued or running upload. */
    public void stopUpload() {
        for (LogItem item : active) {
            if (item.getTaskFuture() != null) {
                item.getTaskFuture().cancel(true);
            }
            item.setState(UploadState.STOP);
        }
        active.clear();
        notifyCount();
    }

    public void stopSync() {
        stopUpload();
        syncing = false;
    }

    /** Drops the item from the active ones once its upload has ended. */
    public void refreshItem(LogItem item) {
        UploadState state = item.getState();
        if (state == UploadState.SUCCESS || state == UploadState.FAILED || state == UploadState.STOP) {
            active.remove(item);
            if (active.isEmpty()) {
                syncing = false;
            }
        }
        notifyCount();
    }

    private void notifyCount() {
        if (listener != null) {
            listener.updateUploadAllButton(active.size());
        }
    }

    void changeState(LogItem item, UploadState state) {
        Logger.d("LogManager", item.getFile().getName() + " -> " + state);
        item.setState(state);
        mainHandler.post(() -> {
            if (callback == null) {
                refreshItem(item);
            } else if (state == UploadState.SUCCESS) {
                callback.onLogItemDone(item);
            } else {
                callback.onLogItemStateChanged(item);
            }
        });
    }
}
