/*
 * Loads the album's media, sorts it newest first and groups it by day for the list view. refresh
 * posts message 10 to the handler, and handleMessage starts a MediaFileLoader through loadQueue
 * unless listReady is already set. onLoadResult takes the outcome: it counts videos and photos,
 * sorts, regroups and notifies viewCallback. The loading and listReady flags hold back repeat
 * requests, and deleteSelected clears all state so the next refresh loads again. listReady also
 * serves as the edit-mode flag.
 */
package album.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.album.AlbumController;
import app.callback.ForwardingCallback;
import app.handler.HandlerFactory;
import app.listener.ListViewCallback;
import app.media.MediaDateComparator;

import com.briritor.album.entity.MediaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaListController implements Handler.Callback, AlbumDataController, AlbumController {
    private final ForwardingCallback loadQueue = new ForwardingCallback();
    private boolean listReady = false;
    private boolean loading = false;
    private long videoCount = 0;
    private long photoCount = 0;
    private final Handler handler = HandlerFactory.getInstance().newBackgroundHandler(this);
    /**
     * Flat list for the grid: a head item, then each day's category header followed by that day's
     * media.
     */
    private final CopyOnWriteArrayList<MediaModel> groupedList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<MediaModel> mediaList = new CopyOnWriteArrayList<>();
    /**
     * Insertion order keeps the days newest first, because they are grouped from the sorted list.
     */
    private final LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> groupedByDate = new LinkedHashMap<>();
    /**
     * Null until the first onLoadResult.
     */
    private Boolean loadResult;
    private ListViewCallback viewCallback;
    private MediaFileLoader loadTask;

    // Builds a flat list (head item, then a category header per day followed by that day's media)
    // and stores each day's group keyed by its date.
    private void groupByDate(List<MediaModel> list, CopyOnWriteArrayList<MediaModel> output, HashMap<String, CopyOnWriteArrayList<MediaModel>> dateGroups) {
        MediaModel headItem = new MediaModel();
        headItem.setHeadView(true);
        output.add(headItem);
        // For items on days A, A, B the output becomes head, header A, the two A items, header B,
        // the B item, and dateGroups maps A and B to their groups, headers included. An empty list
        // yields only the head item.
        CopyOnWriteArrayList<MediaModel> currentGroup = null;
        String previousDate = null;
        boolean hasData = false;
        for (MediaModel media : list) {
            // The day key is the text before the first space of the formatted date, and a change
            // of key closes the previous group.
            String currentDate = media.getFormatDate().split(" ")[0];
            if (!currentDate.equals(previousDate)) {
                if (currentGroup != null) {
                    dateGroups.put(previousDate, currentGroup);
                    output.addAll(currentGroup);
                    hasData = false;
                }
                currentGroup = new CopyOnWriteArrayList<>();
                MediaModel header = new MediaModel();
                header.setFormatDate(currentDate);
                header.setCategory(true);
                currentGroup.add(header);
                if (!hasData) {
                    hasData = true;
                }
                previousDate = currentDate;
            }
            currentGroup.add(media);
        }
        // hasData is true whenever a group has been opened, so this flushes the last day, which
        // the loop never closes itself.
        if (hasData && currentGroup != null) {
            dateGroups.put(previousDate, currentGroup);
            output.addAll(currentGroup);
        }
    }

    private void startLoad() {
        // The loader is given mediaList itself, and onLoadResult later sorts and groups what that
        // list holds.
        loadTask = new MediaFileLoader<>(this, mediaList);
        loadQueue.setTarget(loadTask);
        loadQueue.onAction();
    }

    @Override
    public void onLoadResult(int state) {
        // A success state with an empty list falls to the last branch and reports no data.
        if (state == 1 && mediaList != null && !mediaList.isEmpty()) {
            List<MediaModel> sortedList = new ArrayList<>(mediaList);
            videoCount = 0;
            photoCount = 0;
            // Example: three videos and five photos leave videoCount 3 and photoCount 5, which
            // getTotalSize and getMaxSize read back.
            for (MediaModel media : mediaList) {
                if (media.isVideo()) {
                    videoCount++;
                } else {
                    photoCount++;
                }
            }
            sortedList.sort(MediaDateComparator.dateDescending());
            // The contents are replaced in place, so the list handed out by getAllMedia shows the
            // sorted order.
            mediaList.clear();
            mediaList.addAll(sortedList);
            // Regroups from empty lists, so a load after an earlier one repeats no entry.
            groupedList.clear();
            groupedByDate.clear();
            groupByDate(sortedList, groupedList, groupedByDate);
            if (viewCallback != null) {
                viewCallback.onLoadFinished(true, true);
                // listReady is set only when a view callback was there to be told, so without one
                // a later refresh loads again.
                listReady = true;
            }
            loadResult = Boolean.FALSE;
        } else if (state == 2) {
            if (viewCallback != null) {
                viewCallback.onLoadFinished(true, false);
            }
            loadResult = Boolean.TRUE;
        } else {
            if (viewCallback != null) {
                viewCallback.onLoadFinished(true, false);
            }
            loadResult = Boolean.FALSE;
        }
        // Cleared for every state, so refresh can queue the next load.
        loading = false;
    }

    @Override
    public void refresh() {
        // Skips while a load runs or a request is queued. loading stays set until
        // onLoadStateChanged runs or handleMessage skips the load.
        if (loading || handler.hasMessages(10)) {
            return;
        }
        loading = true;
        Message msg = new Message();
        msg.what = 10;
        handler.sendMessage(msg);
    }

    @Override
    public void deleteSelected() {
        // Resets every list, count and flag, so the next refresh starts a fresh load.
        loading = false;
        listReady = false;
        videoCount = 0;
        photoCount = 0;
        groupedList.clear();
        mediaList.clear();
        groupedByDate.clear();
    }

    @Override
    public CopyOnWriteArrayList<MediaModel> getSelectedMedia() {
        return groupedList;
    }

    @Override
    public void clearSelection() {
        if (loadTask != null) {
            loadTask.stopFileTransfer();
        }
    }

    @Override
    public CopyOnWriteArrayList<MediaModel> getAllMedia() {
        return mediaList;
    }

    @Override
    public void setMediaListener(ListViewCallback listener) {
        viewCallback = listener;
    }

    @Override
    public long getTotalSize() {
        // Clamps a negative value set by setMaxSize to 0; for example, -5 reads back as 0.
        return videoCount > 0 ? videoCount : 0;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // While the list is not ready, message 10 starts a load and loading stays true until
        // onLoadResult; once it is ready, the request only clears loading and does not reload.
        if (!listReady) {
            if (msg.what == 10) {
                startLoad();
            }
        } else if (msg.what == 10) {
            loading = false;
        }
        Log.i("mediax9", "handleMessage: ");
        return true;
    }

    @Override
    public void setEditMode(boolean editMode) {
        // Edit mode shares the listReady flag, so turning it on also stops refresh from loading.
        listReady = editMode;
    }

    @Override
    public boolean isEditMode() {
        return listReady;
    }

    @Override
    public LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> getGroupedMedia() {
        return groupedByDate;
    }

    @Override
    public void setMaxSize(long size) {
        videoCount = size;
    }

    @Override
    public long getMaxSize() {
        return photoCount > 0 ? photoCount : 0;
    }

    @Override
    public void setMinSize(long size) {
        photoCount = size;
    }

    public Boolean getLoadResult() {
        return loadResult;
    }
}
