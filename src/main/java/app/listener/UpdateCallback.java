package app.listener;

public interface UpdateCallback {
    void onStart();
    /**
     * Pairs a success flag with an int index.
     */
    void onResult(boolean success, int index);
}
