package upload;

/** Hears how many uploads are still queued or running. */
public interface LogListener {
    void updateUploadAllButton(int currentPosition);
}
