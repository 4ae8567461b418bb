package upload;

import com.briritor.host.HostConstants;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The upload job of one log item (the type LogItem names as its "runable"): posts the log file to
 * the cloud's log upload and sets the item's state as it goes.
 */
public class AiLinePoint implements Runnable {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final LogItem item;
    private final LogManager manager;

    AiLinePoint(LogItem item, LogManager manager) {
        this.item = item;
        this.manager = manager;
    }

    @Override
    public void run() {
        // The log itself: a record of the flight-record list names its flight folder as its file.
        File file = item.getPlaybackFile() != null ? item.getPlaybackFile() : item.getFile();
        manager.changeState(item, UploadState.LOADING);
        try {
            String url = HostConstants.LOG_URL + "upload?name=" + URLEncoder.encode(file.getName(), "UTF-8");
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), Files.readAllBytes(file.toPath()));
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                if (response.isSuccessful()) {
                    item.setFileFdsUrl(url);
                    manager.changeState(item, UploadState.SUCCESS);
                } else {
                    manager.changeState(item, UploadState.FAILED);
                }
            }
        } catch (Exception e) {
            manager.changeState(item, Thread.currentThread().isInterrupted() ? UploadState.STOP : UploadState.FAILED);
        }
    }
}
