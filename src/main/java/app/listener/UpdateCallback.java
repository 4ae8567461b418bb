package app.listener;

public interface UpdateCallback {
    void onUpdateStarted();
    /**
     * The check's outcome; on failure resId is the text that says why.
     */
    void onUpdateResult(boolean success, int resId);
}
