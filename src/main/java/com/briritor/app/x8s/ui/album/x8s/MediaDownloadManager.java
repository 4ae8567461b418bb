/*
 * Keeps one shared queue of MediaModel downloads and runs them one at a time on a one-thread
 * executor. addTask and addTasks put models in pendingList and build one task per model, keyed by
 * its md5 in taskMap. The task is a FileDownloadTask when AppConfig.testMode is set and a
 * SegmentDownloadTask otherwise; the item at currentIndex is then started. Tasks report back
 * through the MediaCallback methods: success and failure move currentIndex on through
 * downloadNext, while a stop goes through the main-thread handler, which removes the task before
 * moving on. The handler also relays progress, success and failure to the MediaListener.
 */
package com.briritor.app.x8s.ui.album.x8s;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.briritor.album.entity.MediaModel;

import app.album.MediaListener;
import app.config.AppConfig;
import app.media2.MediaCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用于管理媒体文件下载，支持单个文件下载和批量下载
 */
public class MediaDownloadManager<T extends MediaModel> implements MediaCallback {
    /**
     * Set true by startCurrentTask and setAutoDownload; while it is true, addTask and addTasks do
     * not start a task, and downloadNext advances only while it is true.
     */
    private boolean running; // 是否正在下载
    /**
     * Index into pendingList of the item being downloaded; it only grows until reset or stopAll
     * sets it back to 0.
     */
    private int currentIndex; // 当前下载索引
    /**
     * Models waiting or in progress, with no duplicates by equals; finished items stay in the
     * list, which is emptied only by reset or stopAll.
     */
    private List<MediaModel> pendingList = new ArrayList<>(); // 待下载的数据
    /**
     * Every model a task was built for; stopAll walks it to flag and cancel them, and
     * hasDownloading scans it. Unlike pendingList, reset leaves it as it is.
     */
    private List<MediaModel> downloadingList = new ArrayList<>(); // 正在下载的数据
    /**
     * Only appended to, in onSuccess.
     */
    private List<MediaModel> finishedList = new ArrayList<>(); // 已下载完成的数据
    /**
     * One task per md5; adding a model with the same md5 again replaces the earlier task.
     */
    private HashMap<String, Runnable> taskMap = new HashMap<>(); // 存储下载任务
    private static MediaDownloadManager INSTANCE = new MediaDownloadManager();
    private MediaListener callback;
    /**
     * Last percentage sent, so the handler gets one message per whole-percent change; it is set
     * back to -1 on each finish, failure or stop so the next download's first value is not
     * suppressed.
     */
    private int lastProgress = -1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once stopAll has cleared the callback, queued messages are dropped, including code
            // 3, so removeTask and downloadNext do not run for them.
            if (null == callback) {
                return;
            }
            // Codes are 0 for progress (arg1 is the percentage), 1 for success, 2 for failure and
            // 3 for stop; the MediaCallback methods below post them, so the MediaListener runs on
            // the handler's looper thread.
            switch (msg.what) {
                case 0:
                    callback.onMediaChecked((MediaModel) msg.obj, msg.arg1);
                    break;
                case 1:
                    callback.onMediaLongClick((MediaModel) msg.obj);
                    break;
                case 2:
                    callback.onMediaDelete((MediaModel) msg.obj);
                    break;
                // For a stop, the task is taken out of taskMap before downloadNext advances
                // currentIndex.
                case 3:
                    // 下载已停止
                    MediaModel stoppedModel = (MediaModel) msg.obj;
                    callback.onMediaClick(stoppedModel);
                    // 停止并移除任务
                    removeTask(stoppedModel);
                    // 开始下一个下载
                    downloadNext();
                    break;
            }
        }
    };

    // 使用固定线程池（例如 1 条线程表示一次只下载一个）
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Returns the single instance created when the class loads; the constructor is private.
     */
    public static MediaDownloadManager getInstance() {
        return INSTANCE;
    }

    private MediaDownloadManager() {
    }

    /**
     * 把列表入队
     */
    private void enqueueAll(List<MediaModel> list) {
        for (MediaModel item : list) {
            enqueue(item);
        }
    }

    /**
     * 开始指定索引任务
     */
    private void startCurrentTask() {
        // Does nothing on an empty list, an index past the end, or a model with no task in
        // taskMap, and running is left unchanged in those cases. Example: after reset,
        // currentIndex 0 with three pending items submits the first item's task.
        if (pendingList.size() > 0 && currentIndex < pendingList.size()) {
            MediaModel currentModel = pendingList.get(currentIndex);
            if (null == taskMap.get(currentModel.getMd5())) {
                return;
            }
            running = true;
            // The Future is stored on the model; requireNonNull cannot fail here, since the null
            // case has already returned.
            currentModel.setTaskFuture(executor.submit(Objects.requireNonNull(taskMap.get(currentModel.getMd5()))));
        }
    }

    /**
     * 停止并移除任务
     */
    private synchronized void removeTask(MediaModel mediaModel) {
        if (AppConfig.testMode) {
            FileDownloadTask fileDownloadTask = (FileDownloadTask) taskMap.get(mediaModel.getMd5());
            if (null == fileDownloadTask) {
                return;
            }
            fileDownloadTask.stop();
        } else {
            SegmentDownloadTask segmentDownloadTask = (SegmentDownloadTask) taskMap.get(mediaModel.getMd5());
            if (null == segmentDownloadTask) {
                return;
            }
            segmentDownloadTask.cancelPending();
            segmentDownloadTask.cancel();
        }
        taskMap.remove(mediaModel.getMd5());
    }

    @Override
    public void onMediaSelected(MediaModel model) {
        // Called from a task when a stopped model is reported; the rest of the stop work is posted
        // to the handler as code 3.
        lastProgress = -1;
        handler.obtainMessage(3, model).sendToTarget();
    }

    @Override
    public void onProgress(Object o, long index, long total) {
        // Integer percentage. For example, index 250 and total 1000 give 25000/1000 = 25.
        int i = (int) (index * 100 / total);
        if (lastProgress != i) {
            handler.obtainMessage(0, i, i, o).sendToTarget();
            lastProgress = i;
        }
    }

    /**
     * Skips models that are already fully downloaded or currently downloading, and models already
     * in the list by equals.
     */
    public void enqueue(MediaModel mediaModel) {
        if (mediaModel.isDownLoadOriginalFile()) {
            return;
        }
        if (mediaModel.isDownloading()) {
            return;
        }
        if (!pendingList.contains(mediaModel)) {
            pendingList.add(mediaModel);
        }
    }

    /**
     * True when any model in downloadingList still has its downloading flag set; an empty list
     * gives false.
     */
    boolean hasDownloading() {
        for (int i = 0; i < downloadingList.size(); i++) {
            if (downloadingList.get(i).isDownloading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called after each success or failure. When running is false, or currentIndex is already at
     * the last pending item, it resets the queue instead of advancing. Example: with three pending
     * items, currentIndex 1 moves to 2 and starts that task, and the next call resets; an empty
     * list gives size - 1 = -1, so it resets too.
     */
    public synchronized void downloadNext() {
        if (!running) {
            reset();
            return;
        }
        if (currentIndex >= pendingList.size() - 1) {
            reset();
            return;
        }
        currentIndex += 1;
        startCurrentTask();
    }

    /**
     * 设置是否正在下载
     */
    public void setAutoDownload(boolean test) {
        // While true, addTasks and addTask only register tasks; downloadNext starts them later.
        this.running = test;
    }

    public void setCallback(MediaListener listener) {
        this.callback = listener;
    }

    /**
     * 添加多个下载任务
     */
    public synchronized int addTasks(List<MediaModel> list) {
        // 加入到下载列表中
        enqueueAll(list);
        // Tasks are built for every pending model that is neither finished nor downloading, not
        // only for the new list; because each new task sets downloading, a later call skips models
        // that already have one.
        if (AppConfig.testMode) {
            // 创建下载任务
            for (int i = 0; i < pendingList.size(); i++) {
                MediaModel mediaModel = pendingList.get(i);
                if (mediaModel.isDownLoadOriginalFile()) {
                    continue;
                }
                if (mediaModel.isDownloading()) {
                    continue;
                }
                if (!downloadingList.contains(mediaModel)) {
                    downloadingList.add(mediaModel);
                }
                FileDownloadTask fileDownloadTask = new FileDownloadTask(mediaModel, this);
                taskMap.put(mediaModel.getMd5(), fileDownloadTask);
            }
        } else {
            // 创建下载任务
            for (int i = 0; i < pendingList.size(); i++) {
                MediaModel mediaModel = pendingList.get(i);
                if (mediaModel.isDownLoadOriginalFile()) {
                    continue;
                }
                if (mediaModel.isDownloading()) {
                    continue;
                }
                if (!downloadingList.contains(mediaModel)) {
                    downloadingList.add(mediaModel);
                }
                SegmentDownloadTask segmentDownloadTask = new SegmentDownloadTask(mediaModel, this);
                taskMap.put(mediaModel.getMd5(), segmentDownloadTask);
            }
        }
        // Starts only the item at currentIndex; the others wait for downloadNext.
        if (!running) {
            startCurrentTask();
        }
        // The count includes items queued by earlier calls.
        return pendingList.size();
    }

    public synchronized void addTask(MediaModel mediaModel) {
        // 类型 12 的数据包含多个子项
        if (mediaModel.getType() == 12) {
            // A type 12 model is not queued itself; only its child models are.
            addTasks(mediaModel.getModels());
            return;
        }
        if (AppConfig.testMode) {
            // 加入到下载列表中
            enqueue(mediaModel);
            if (!downloadingList.contains(mediaModel)) {
                downloadingList.add(mediaModel);
            }
            // 创建下载任务
            FileDownloadTask fileDownloadTask = new FileDownloadTask(mediaModel, this);
            taskMap.put(mediaModel.getMd5(), fileDownloadTask);
            if (running) {
                return;
            }
            // Starts whatever item sits at currentIndex; the flags below are set on this model.
            startCurrentTask();
            mediaModel.setDownloadFail(false);
            mediaModel.setDownloading(true);
            mediaModel.setStop(false);
        } else {
            // 加入到下载列表中
            enqueue(mediaModel);
            if (!downloadingList.contains(mediaModel)) {
                downloadingList.add(mediaModel);
            }
            // 创建下载任务
            SegmentDownloadTask segmentDownloadTask = new SegmentDownloadTask(mediaModel, this);
            taskMap.put(mediaModel.getMd5(), segmentDownloadTask);
            if (running) {
                return;
            }
            startCurrentTask();
            mediaModel.setDownloadFail(false);
            mediaModel.setDownloading(true);
            mediaModel.setStop(false);
        }
    }

    @Override
    public void onFailure(Object o) {
        // Posts code 2 and advances the queue at once, whereas a stop waits for the handler to run
        // code 3.
        lastProgress = -1;
        handler.obtainMessage(2, o).sendToTarget();
        downloadNext();
    }

    @Override
    public synchronized void onSuccess(Object o) {
        lastProgress = -1;
        finishedList.add((MediaModel) o);
        handler.obtainMessage(1, o).sendToTarget();
        downloadNext();
    }

    /**
     * The callback is cleared first, so messages still queued on the handler are dropped. Each
     * tracked model is then flagged stopped and its task closed or cancelled, and every list
     * except finishedList is emptied.
     */
    public synchronized void stopAll() {
        running = false;
        currentIndex = 0;
        callback = null;
        if (AppConfig.testMode) {
            for (MediaModel item : downloadingList) {
                item.setDownloadFail(false);
                item.setStop(true);
                FileDownloadTask fileDownloadTask = (FileDownloadTask) taskMap.get(item.getMd5());
                if (fileDownloadTask != null) {
                    fileDownloadTask.stop();
                }
            }
        } else {
            for (MediaModel item : downloadingList) {
                item.setDownloadFail(false);
                item.setStop(true);
                SegmentDownloadTask segmentDownloadTask = (SegmentDownloadTask) taskMap.get(item.getMd5());
                if (segmentDownloadTask != null) {
                    segmentDownloadTask.cancel();
                }
            }
        }
        downloadingList.clear();
        pendingList.clear();
        taskMap.clear();
    }

    /**
     * Unlike stopAll, cancels nothing and keeps the callback and downloadingList; it only forgets
     * the queue and its position.
     */
    public void reset() {
        running = false;
        currentIndex = 0;
        pendingList.clear();
        taskMap.clear();
    }

}
