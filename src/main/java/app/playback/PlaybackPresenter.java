/*
 * Syncs flight records between the phone and the cloud in both directions. startSync resets the
 * download state and fetches one page of cloud records, and a successful reply starts a background
 * thread. That thread downloads the cloud files missing from the local log folder, then uploads
 * every file given to setFiles whose state is not SUCCESS through LogManager, waiting on each one
 * in turn. Progress and the result reach the callback through the main-thread handler, and once
 * release is called nothing more is delivered. setFiles must run before startSync for its files to
 * be uploaded.
 */
package app.playback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briritor.network.DownFwService;
import com.briritor.x8sdk.entity.X8FlightLogFile;
import com.briritor.x8sdk.service.DownFlightPlaybackService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listener.PlaybackSyncCallback;
import app.util.StoragePaths;
import drone.callback.ApiCallback;
import drone.callback.ResultListener;
import garrolix.PlaybackRecordManager;
import storage.FlightLogUtil;
import upload.LogManager;
import upload.LogUploadTracker;
import upload.UploadState;

/**
 * The cloud sync of the flight-record list, both ways: the cloud's records (PlaybackRecordManager;
 * each with its fileName and fileUrl) that the phone lacks are downloaded into the record folder,
 * then the phone's records not uploaded yet go up through LogManager. The sync type (records,
 * logs, error logs, all) only names the result on the page.
 */
public class PlaybackPresenter {
    private final Context context;
    private final PlaybackSyncCallback callback;
    /**
     * Every callback goes through this handler because sync runs on its own thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LogUploadTracker tracker = new LogUploadTracker();
    private List<X8FlightLogFile> files = new ArrayList<>();
    /**
     * Read on the main thread each time a posted callback runs; volatile makes a write from
     * another thread visible there.
     */
    private volatile boolean released;

    public PlaybackPresenter(Context context, PlaybackSyncCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setTracker(LogUploadTracker tracker) {
        this.tracker = tracker;
    }

    public void setFiles(List<X8FlightLogFile> files) {
        // Copies the list so later changes to the caller's list do not affect what sync reads;
        // null becomes an empty list, which means no uploads.
        this.files = files == null ? new ArrayList<>() : new ArrayList<>(files);
    }

    public void startSync(int syncType) {
        // Resets the state first so a StopDown left over from an earlier run cannot fail this
        // run's final result.
        DownFlightPlaybackService.setDownState(DownFwService.DownState.UnStart);
        PlaybackRecordManager.getInstance().fetchRecordsByPage("0", String.valueOf(System.currentTimeMillis()),
                new ApiCallback(new ResultListener() {
                    @Override
                    public void onFailure(Object obj) {
                        post(() -> callback.onSyncFinished(false));
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        JSONObject data = JSON.parseObject(String.valueOf(obj)).getJSONObject("data");
                        JSONArray records = data == null ? null : data.getJSONArray("records");
                        // A reply without data or records becomes an empty array, so local uploads
                        // still run. The new thread keeps downloads and the blocking waits off the
                        // reply's thread.
                        new Thread(() -> sync(records == null ? new JSONArray() : records), "playback-sync").start();
                    }
                }));
    }

    private void sync(JSONArray records) {
        List<String> local = new ArrayList<>();
        for (File file : FlightLogUtil.getLogFiles()) {
            local.add(file.getName());
        }
        List<JSONObject> downloads = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            JSONObject record = records.getJSONObject(i);
            String name = record.getString("fileName");
            // The name becomes a path segment below, so names with a slash are skipped, as are
            // records without a URL and names already stored locally.
            if (name != null && record.getString("fileUrl") != null && !name.contains("/") && !local.contains(name)) {
                downloads.add(record);
            }
        }
        List<X8FlightLogFile> uploads = new ArrayList<>();
        for (X8FlightLogFile file : files) {
            if (file.getState() != UploadState.SUCCESS) {
                uploads.add(file);
            }
        }
        int total = downloads.size() + uploads.size();
        // With nothing to do, only onNoData is sent: no confirm, progress or finish callback.
        if (total == 0) {
            post(callback::onNoData);
            return;
        }
        // Posted only; sync does not wait for any answer to the confirm.
        post(callback::showSyncConfirm);
        tracker.setTotalCount(total);
        boolean whole = true;
        int done = 0;
        for (JSONObject record : downloads) {
            String name = record.getString("fileName");
            // Example: "abc.log" gives the folder "abc", so the file goes to
            // getFlightPlaybackDir("abc/abc.log"); a name without a dot is used as its own folder.
            String folder = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            whole &= DownFlightPlaybackService.download(record.getString("fileUrl"),
                    new File(StoragePaths.getFlightPlaybackDir(folder + "/" + name)));
            progress(++done, total);
        }
        FlightLogUtil.reset();
        LogManager.getInstance().startSync(uploads);
        for (X8FlightLogFile file : uploads) {
            try {
                // Blocks until this upload ends; an exception is ignored because the file's state
                // is checked next.
                file.getTaskFuture().get();
            } catch (Exception e) {
                // stopped: its state says so
            }
            whole &= file.getState() == UploadState.SUCCESS;
            progress(++done, total);
        }
        // True only if every download returned true, every upload reached SUCCESS, and the
        // download state was not set to StopDown during the run.
        boolean result = whole && DownFlightPlaybackService.getDownState() != DownFwService.DownState.StopDown;
        post(() -> callback.onSyncFinished(result));
    }

    private void progress(int done, int total) {
        tracker.onItemDone();
        // Integer percent; for example 3 of 7 gives 300 / 7 = 42, and the last item always gives
        // 100.
        int percent = done * 100 / total;
        post(() -> callback.onDownloadProgress(percent));
    }

    private void post(Runnable runnable) {
        mainHandler.post(() -> {
            // Checked when the runnable runs, not when it is posted, so callbacks already queued
            // before release are dropped as well.
            if (!released) {
                runnable.run();
            }
        });
    }

    /** The page is gone: no more callbacks. */
    public void release() {
        released = true;
    }
}
