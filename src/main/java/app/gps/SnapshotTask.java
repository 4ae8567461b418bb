/*
 * Gets one bitmap in the background and hands it to the callback on the UI thread: a map overlay
 * snapshot for mode 0, or a video frame for any other mode. Both sources answer through listeners,
 * so doInBackground polls for the result for about 100 ms and may deliver null.
 */
package app.gps;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.briritor.app.x8s.media.FimiH264Video;

import map.view.MapViewController;
import view.BitmapCallback;
import view.SnapshotListener;
import view.VideoFrameCallback;

public class SnapshotTask extends AsyncTask<String, String, Bitmap> {
    /**
     * Volatile so that a bitmap written by a listener is seen by the polling loop in
     * doInBackground.
     */
    private volatile Bitmap result = null;
    private MapViewController source;
    private BitmapCallback callback;
    private FimiH264Video videoSource;
    private int mode;

    public SnapshotTask(MapViewController source, FimiH264Video container, BitmapCallback onResult, int mode) {
        this.source = source;
        this.videoSource=container;
        this.callback = onResult;
        this.mode = mode;
    }

    @SuppressLint("WrongThread")
    @Override
    protected Bitmap doInBackground(String... strings) {
        if (mode==0) {
            source.bindOverlay(new SnapshotListener() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    result = bitmap;
                }
            });
        }else{
            videoSource.captureFrame(new VideoFrameCallback() {
                @Override
                public void onFrame(Bitmap bitmap) {
                        result = bitmap;
                        // Capture stops after the first frame, so only one bitmap is taken.
                        videoSource.stopFrameCapture();
                }
            });

        }
        // wait briefly for the asynchronous snapshot to arrive
        for (int i = 0; i < 10; i++) {
            // Checked up to ten times with 10 ms sleeps between, so after roughly 100 ms without a
            // bitmap the result is null.
            if (result != null) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Runs on the UI thread, so the callback may touch views; on timeout it receives null.
        callback.onBitmapReady(bitmap);
    }

    /**
     * Frees the bitmap if one arrived, so every user of it must be finished first.
     */
    public void recycleResult() {
        if (result != null && !result.isRecycled()) {
            result.recycle();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
}
