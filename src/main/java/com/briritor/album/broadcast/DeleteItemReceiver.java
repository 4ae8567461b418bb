package com.briritor.album.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import album.ui.AlbumPresenter;

/** On "deleteItemAction" (an item deleted elsewhere, e.g. from the full-screen view) the grid reloads. */
public class DeleteItemReceiver extends BroadcastReceiver {
    private AlbumPresenter presenter;

    public void setPresenter(AlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (presenter != null) {
            presenter.reload();
        }
    }
}
