package com.briritor.network;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the download's progress to every registered listener, on the main thread.
 */
public class DownNoticeMananger {
    private static final DownNoticeMananger INSTANCE = new DownNoticeMananger();
    private final List<IDownProgress> listeners = new CopyOnWriteArrayList<>();

    public static DownNoticeMananger getDownNoticManger() {
        return INSTANCE;
    }

    public void addDownNoticeList(IDownProgress listener) {
        listeners.add(listener);
    }

    public void remioveDownNoticeList(IDownProgress listener) {
        listeners.remove(listener);
    }

    public void notifyProgress(final DownFwService.DownState state, final int percent, final String name) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IDownProgress listener : listeners) {
                    listener.onProgress(state, percent, name);
                }
            }
        });
    }
}
