package upload;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.Logger;

/** Uploads log files to the cloud, one at a time, in the order asked. */
public class LogManager {
    private static final LogManager INSTANCE = new LogManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    /** Queues the item's upload (state WAIT until its turn). */
    public void startUpload(LogItem item) {
        item.setState(UploadState.WAIT);
        AiLinePoint task = new AiLinePoint(item, this);
        item.setRunable(task);
        item.setTaskFuture(executor.submit(task));
    }

    void changeState(LogItem item, UploadState state) {
        Logger.d("LogManager", item.getFile().getName() + " -> " + state);
        item.setState(state);
    }
}
