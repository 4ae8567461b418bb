package app.listener;

/** Hears how a cloud sync of the flight records goes (PlaybackPresenter), on the main thread. */
public interface PlaybackSyncCallback {
    /** The sync started: the page shows its progress dialog. */
    void showSyncConfirm();

    void onDownloadProgress(int progress);

    /** Nothing to sync: no record on the phone or in the cloud. */
    void onNoData();

    /** The sync ended; true if every record went both ways. */
    void onSyncFinished(boolean condition);
}
