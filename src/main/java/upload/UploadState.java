package upload;

/** Where a log's upload stands (the black-box list shows one icon per state). */
public enum UploadState {
    IDLE, WAIT, LOADING, SUCCESS, FAILED, STOP
}
