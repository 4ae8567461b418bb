package com.briritor.app.x8s.ui.presenter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.album.entity.MediaModel;

import java.util.ArrayList;

import album.ui.AlbumPresenter;
import app.flightlog.ui.MediaAdapter;
import app.listener.AlbumHostCallback;

/** The phone's album grid: the media under the app's media folder, newest day first. */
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
        adapter.setData(new ArrayList<>(dataManager.getLocalMedia()));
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
