package album.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.album.entity.MediaModel;

import java.util.concurrent.CopyOnWriteArrayList;

import app.flightlog.ui.MediaAdapter;
import app.listener.AlbumHostCallback;
import app.listener.ListViewCallback;
import app.media.DataManager;

/**
 * The logic behind an album grid (BaseAlbumFragment): loads its source through DataManager,
 * keeps the select mode and the selection, and opens an item when not selecting. The drone's
 * grid (X8CameraFragmentPrensenter) also fetches thumbnails and downloads; the phone's
 * (X8LocalFragmentPresenter) deletes files.
 */
public abstract class AlbumPresenter<T extends MediaModel> implements ListViewCallback {
    protected final RecyclerView recyclerView;
    protected final MediaAdapter adapter;
    protected AlbumHostCallback host;
    protected final Context context;
    protected final DataManager dataManager = DataManager.getInstance();
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList<MediaModel> selectedMedia = new CopyOnWriteArrayList<>();
    private boolean editing;

    protected AlbumPresenter(RecyclerView recyclerView, MediaAdapter adapter, AlbumHostCallback host, Context context) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.host = host;
        this.context = context;
    }

    /** Starts loading the grid's source; onLoadFinished follows. */
    protected abstract void load();

    /** Shows what the source holds after a load. */
    protected abstract void showLoaded(boolean success, boolean hasData);

    protected abstract boolean isCameraMode();

    public void start() {
        load();
    }

    public void stop() {
    }

    public void resume() {
    }

    public void reload() {
        selectedMedia.clear();
        notifySelection();
        load();
    }

    public void reset() {
        editing = false;
        selectedMedia.clear();
    }

    public void destroy() {
        host = null;
    }

    public void download() {
    }

    public void deleteCameraMedia() {
    }

    public void deleteLocalMedia() {
    }

    public void setProgressVisible(boolean visible) {
        adapter.getViewCallback().setLoadingState(visible);
    }

    public void setSelectMode(boolean selecting) {
        editing = selecting;
        if (!selecting) {
            selectedMedia.clear();
        }
        adapter.notifyDataSetChanged();
        notifySelection();
    }

    public boolean isEditing() {
        return editing;
    }

    public int getSelectedCount() {
        return selectedMedia.size();
    }

    /** Selecting: the item goes in or out of the selection. Otherwise it opens full screen. */
    public void handleItemClick(MediaModel model) {
        if (model.isCategory()) {
            return;
        }
        if (editing) {
            if (!selectedMedia.remove(model)) {
                selectedMedia.add(model);
            }
            adapter.updateItem(model);
            notifySelection();
        } else if (host != null) {
            host.showMedia(model);
        }
    }

    protected void notifySelection() {
        adapter.getViewCallback().updateButtons(selectedMedia.size());
        if (host != null) {
            MediaModel video = null;
            for (MediaModel model : selectedMedia) {
                if (model.isVideo()) {
                    video = model;
                    break;
                }
            }
            host.onSelectionChanged(isCameraMode(), selectedMedia.size(), video);
        }
    }

    /** Sources report on their own threads; the grid is drawn on the main thread. */
    @Override
    public void onLoadFinished(boolean success, boolean hasData) {
        mainHandler.post(() -> {
            adapter.getViewCallback().setLoadingState(false);
            showLoaded(success, hasData);
        });
    }
}
