package upload;

/** Hears of each log item's upload, on the main thread. */
public interface LogItemCallback {
    void onLogItemStateChanged(LogItem item);

    void onLogItemProgress(LogItem item, int progress);

    void onLogItemUpdated(LogItem item);

    void onLogItemDone(LogItem item);
}
