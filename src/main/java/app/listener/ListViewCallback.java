package app.listener;

/** Told when a media list has loaded: whether it succeeded, and whether it holds anything. */
public interface ListViewCallback {
    void onLoadFinished(boolean success, boolean hasData);
}
