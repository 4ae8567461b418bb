package com.briritor.app.x8s.ui.presenter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.album.entity.MediaModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import album.ui.AlbumPresenter;
import app.flightlog.ui.MediaAdapter;
import app.listener.AlbumHostCallback;

/** The phone's album grid: the media under the app's media folder, a date row per day, newest first. */
public class X8LocalFragmentPresenter<T extends MediaModel> extends AlbumPresenter<T> {

    public X8LocalFragmentPresenter(RecyclerView recyclerView, MediaAdapter adapter, AlbumHostCallback host, Context context) {
        super(recyclerView, adapter, host, context);
        // before any load: DataManager hands the listener to the drone's list too, whose own
        // presenter takes it back when it loads
        dataManager.registerListener(this);
    }

    @Override
    protected boolean isCameraMode() {
        return false;
    }

    @Override
    protected void load() {
        dataManager.reloadLocalMedia();
    }

    @Override
    protected void showLoaded(boolean success, boolean hasData) {
        List<MediaModel> rows = new ArrayList<>();
        for (Map.Entry<String, CopyOnWriteArrayList<MediaModel>> day : dataManager.getLocalGroupedMedia().entrySet()) {
            MediaModel date = new MediaModel();
            date.setCategory(true);
            date.setFormatDate(day.getKey());
            rows.add(date);
            rows.addAll(day.getValue());
        }
        adapter.setData(rows);
        if (!hasData) {
            adapter.getViewCallback().setLoadingState(true);
        }
    }

    @Override
    public void deleteLocalMedia() {
        for (MediaModel model : selectedMedia) {
            dataManager.deleteMedia(model.getFileLocalPath());
        }
        setSelectMode(false);
        reload();
    }
}
