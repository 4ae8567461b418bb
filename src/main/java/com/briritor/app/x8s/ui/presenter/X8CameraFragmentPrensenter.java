/*
 * Extends AlbumPresenter for the drone tab: load registers the list controller with the data
 * manager and asks for the list, and showLoaded fills the adapter and queues thumbnails for
 * entries that still need one. A selection becomes either downloads or deletes on the drone, and
 * both end select mode. Two listeners route callbacks: thumbListener redraws one item, and
 * downloadListener turns each MediaListener method into an onDownloadState call on the host,
 * skipped when the host is null.
 */
package com.briritor.app.x8s.ui.presenter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.album.entity.MediaModel;
import com.briritor.app.x8s.ui.album.x8s.MediaDownloadManager;
import com.briritor.app.x8s.ui.album.x8s.OneKeyDownloadDialog;

import java.util.ArrayList;
import java.util.List;

import album.ui.AlbumPresenter;
import album.ui.MediaListController;
import album.ui.ThumbDownloadManager;
import app.album.MediaListener;
import app.flightlog.ui.MediaAdapter;
import app.listener.AlbumHostCallback;
import garrolix.ParamCommandFacade;

/**
 * The drone's album grid: the drone's media list over the link (MediaListController), then each
 * thumbnail (ThumbDownloadManager), and the selected files downloaded into the app's media folder
 * (MediaDownloadManager), videos after the quality choice (OneKeyDownloadDialog).
 */
public class X8CameraFragmentPrensenter<T extends MediaModel> extends AlbumPresenter<T> {
    /**
     * One controller per presenter; the constructor and each load register it as the data
     * manager's camera source.
     */
    private final MediaListController listController = new MediaListController();

    /** Thumbnails: each one drawn as it arrives. */
    private final MediaListener thumbListener = new MediaListener() {
        @Override
        public void onMediaChecked(MediaModel mediaModel, int progress) {
        }

        @Override
        public void onMediaLongClick(MediaModel mediaModel) {
            // Only this method acts here: it redraws the item it was given.
            adapter.updateItem(mediaModel);
        }

        @Override
        public void onMediaDelete(MediaModel mediaModel) {
        }

        @Override
        public void onMediaClick(MediaModel mediaModel) {
        }
    };

    /** Downloads: progress, done, failed and stopped go to the screen. */
    private final MediaListener downloadListener = new MediaListener() {
        // Mapping: onMediaChecked reports progress, onMediaLongClick reports done at 100, and
        // onMediaDelete and onMediaClick both report a failure at 0.
        @Override
        public void onMediaChecked(MediaModel mediaModel, int progress) {
            if (host != null) {
                host.onDownloadState(mediaModel, progress, false, false);
            }
        }

        @Override
        public void onMediaLongClick(MediaModel mediaModel) {
            if (host != null) {
                host.onDownloadState(mediaModel, 100, true, false);
            }
        }

        @Override
        public void onMediaDelete(MediaModel mediaModel) {
            // Only this path also marks the model as failed and no longer downloading;
            // onMediaClick sends the same report but leaves the flags unchanged.
            mediaModel.setDownloading(false);
            mediaModel.setDownloadFail(true);
            if (host != null) {
                host.onDownloadState(mediaModel, 0, false, true);
            }
        }

        @Override
        public void onMediaClick(MediaModel mediaModel) {
            if (host != null) {
                host.onDownloadState(mediaModel, 0, false, true);
            }
        }
    };

    public X8CameraFragmentPrensenter(RecyclerView recyclerView, MediaAdapter adapter, AlbumHostCallback host, Context context) {
        super(recyclerView, adapter, host, context);
        dataManager.setCameraSource(listController);
    }

    @Override
    protected boolean isCameraMode() {
        return true;
    }

    @Override
    protected void load() {
        adapter.getViewCallback().setOverlayVisible(true);
        dataManager.setCameraSource(listController);
        // The presenter itself receives the list controller's callbacks.
        listController.setMediaListener(this);
        // empties the list so that the next request loads it again, then asks the drone
        dataManager.refreshCamera();
        dataManager.clearCameraMedia();
    }

    @Override
    protected void showLoaded(boolean success, boolean hasData) {
        // On an empty result, a load result of FALSE shows the failure message; null or TRUE shows
        // the no-file message.
        if (!hasData) {
            adapter.clearData();
            if (Boolean.FALSE.equals(listController.getLoadResult())) {
                adapter.getViewCallback().showLoadFailure();
            } else {
                adapter.getViewCallback().showNoFile();
            }
            adapter.getViewCallback().setLoadingState(true);
            return;
        }
        // The adapter gets a copy, so later changes to the data manager's list do not reach it
        // until the next load.
        List<MediaModel> media = new ArrayList<>(dataManager.getCameraMedia());
        adapter.setData(media);
        ThumbDownloadManager thumbs = ThumbDownloadManager.getInstance();
        // The shared thumbnail queue is reset and given this presenter's listener before it is
        // filled from this list.
        thumbs.reset();
        thumbs.setListener(thumbListener);
        for (MediaModel model : media) {
            // Category rows, head views and items whose thumbnail is already down are not queued.
            if (!model.isCategory() && !model.isHeadView() && !model.isDownLoadThum()) {
                thumbs.addMedia(model);
            }
        }
        thumbs.startDownload();
    }

    @Override
    public void stop() {
        listController.clearSelection();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The thumbnail queue is a singleton, so it is reset here as well as on each load.
        ThumbDownloadManager.getInstance().reset();
    }

    /** Videos ask original or low resolution first; photos download at once. */
    @Override
    public void download() {
        List<MediaModel> files = new ArrayList<>();
        boolean hasVideo = false;
        for (MediaModel model : selectedMedia) {
            // A panorama with shots is replaced by its shots; one with null models is downloaded
            // as itself. For example, a photo plus a three-shot panorama gives four files.
            if (model.getType() == 12 && model.getModels() != null) {
                files.addAll(model.getModels());
            } else {
                files.add(model);
            }
            // The test is on the selected entry, so one video anywhere in the selection brings up
            // the dialog for the whole batch.
            hasVideo |= model.isVideo();
        }
        if (hasVideo) {
            OneKeyDownloadDialog dialog = new OneKeyDownloadDialog(context);
            dialog.setChoiceListener(quality -> {
                for (MediaModel model : files) {
                    // Every file gets the chosen quality, but shortVideo is set true only for
                    // videos.
                    model.setChooseDownloadType(quality);
                    model.setShortVideo(model.isVideo());
                }
                startDownload(files);
            });
            dialog.show();
        } else {
            startDownload(files);
        }
    }

    private void startDownload(List<MediaModel> files) {
        MediaDownloadManager manager = MediaDownloadManager.getInstance();
        manager.setCallback(downloadListener);
        manager.addTasks(files);
        // Select mode ends once the tasks are queued; the host's first download report would also
        // end it.
        setSelectMode(false);
    }

    /** Asks the drone to delete each selected file, then lists its media again. */
    @Override
    public void deleteCameraMedia() {
        ParamCommandFacade facade = new ParamCommandFacade();
        // The list is copied before select mode is turned off, so the loop works on the files
        // picked at the time of the tap.
        List<MediaModel> files = new ArrayList<>(selectedMedia);
        setSelectMode(false);
        // The count lives in a one-element array so the callbacks can change it, and the grid
        // reloads once, after the last reply, whatever each result was. With three files reload
        // runs on the third reply; with none selected nothing is sent and nothing reloads.
        int[] left = {files.size()};
        for (MediaModel model : files) {
            facade.deleteMediaFile(model.getFileUrl(), (result, data) -> {
                if (--left[0] == 0) {
                    reload();
                }
            });
        }
    }
}
