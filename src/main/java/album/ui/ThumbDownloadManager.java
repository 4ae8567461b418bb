/*
 * Queues media items and downloads their thumbnails one after another. startDownload submits a
 * MediaThumbDownloadTask for the item at index to a one-thread executor. The task reports back
 * through onSuccess or onFailure, which post a message to the handler and call downloadNext to
 * advance index and start the next item. The chain stops when index passes the list end or reset
 * clears downloading.
 */
package album.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.briritor.album.entity.MediaModel;

import app.album.MediaListener;
import app.media2.MediaCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 管理下载缩略图
 */
public class ThumbDownloadManager implements MediaCallback {
    private static ThumbDownloadManager sInstance = new ThumbDownloadManager();
    private List<MediaModel> mediaList = new ArrayList<>();
    private MediaListener listener;

    public boolean downloading;

    private int index;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    listener.onMediaChecked((MediaModel) msg.obj, msg.arg1);
                    break;
                case 1:
                    listener.onMediaLongClick((MediaModel) msg.obj);
                    break;
                case 2:
                    listener.onMediaDelete((MediaModel) msg.obj);
                default:
                    break;
            }
        }
    };

    /**
     * A single thread, so submitted tasks run one at a time in order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    public static ThumbDownloadManager getInstance() {
        return sInstance;
    }

    @Override
    public void onMediaSelected(MediaModel media) {
    }

    @Override
    public void onProgress(Object tag, long current, long count) {
        // Integer percentage: 256 of 1024 gives 25.
        long progress = current * 100 / count;
        handler.obtainMessage(0, (int) progress, (int) progress, tag).sendToTarget();
    }


    public void addMedia(MediaModel media) {
        // Duplicates are judged by equals, so an item is queued once.
        if (!mediaList.contains(media)) {
            mediaList.add(media);
        }
    }

    public int getCount() {
        return mediaList.size();
    }

    public void downloadNext() {
        // Once reset clears downloading, callbacks from a running task no longer start another.
        if (downloading) {
            index++;
            startDownload();
        }
    }

    public void setListener(MediaListener listener) {
        this.listener = listener;
    }

    public void startDownload() {
        downloading = true;
        // An index at or past the end submits nothing but still leaves downloading true.
        if (mediaList.size() > 0 && index < mediaList.size()) {
            MediaModel media = mediaList.get(index);
            MediaThumbDownloadTask task = new MediaThumbDownloadTask(media, this);
            executor.submit(task);
        }
    }

    public void reset() {
        downloading = false;
        index = 0;
        mediaList.clear();
    }

    @Override
    public void onFailure(Object tag) {
        ((MediaModel) tag).setThumDownloading(false);
        handler.obtainMessage(2, tag).sendToTarget();
        downloadNext();
    }

    @Override
    public void onSuccess(Object tag) {
        MediaModel media = (MediaModel) tag;
        media.setDownLoadThum(true);
        media.setThumDownloading(false);
        handler.obtainMessage(1, media).sendToTarget();
        downloadNext();
    }
}
