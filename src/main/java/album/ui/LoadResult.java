package album.ui;

/**
 * Outcome passed to onFinished. Stop posts no message to the listener.
 */
public enum LoadResult {
    Stop,
    /**
     * Success loaded.
     */
    Success,
    /**
     * Failure loading.
     */
    Fail,
    /**
     * No data.
     */
    NoData

}
