package app.media2;

/** One action to run (the album's queued loads). */
public interface ActionCallback {
    void onAction();
}
