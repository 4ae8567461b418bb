package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.briritor.album.entity.MediaModel;

import java.util.ArrayList;
import java.util.List;

import app.media.LocalMediaDataSource;
import app.util.StoragePaths;
import app.util.ThreadPoolHelper;

/**
 * State of the album screen (AlbumActivity and its tab and detail fragments, activity scope): the
 * phone's media from the app's media folder, and the select mode with its selection.
 */
public class AlbumViewModel extends ViewModel {

    /** Select mode; the grids call it edit mode (one value: a long press in a grid turns it on). */
    public final MutableLiveData<Boolean> selectMode = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> editMode = selectMode;

    /** The selected items of the grids (every tab's adapter selects into this one list). */
    public final List<MediaModel> selectedItems = new ArrayList<>();
    public final List<MediaModel> adapterSource = selectedItems;

    /** How many items are selected; the grids set it, the title shows it. */
    public final MutableLiveData<Integer> selectCount = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedCount = selectCount;
    public final MutableLiveData<Boolean> hasSelection = new MutableLiveData<>();
    public final MutableLiveData<Boolean> selectAll = new MutableLiveData<>();
    public final MutableLiveData<Boolean> filterRequest = new MutableLiveData<>();

    /** An item taken out of the album; every grid drops it from its list. */
    public final MutableLiveData<MediaModel> removedMedia = new MutableLiveData<>();

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<List<MediaModel>> allMedia = new MutableLiveData<>();
    private final MutableLiveData<List<MediaModel>> photos = new MutableLiveData<>();
    private final MutableLiveData<List<MediaModel>> videos = new MutableLiveData<>();
    private final MutableLiveData<List<MediaModel>> newMedia = new MutableLiveData<>();
    private final MutableLiveData<List<MediaModel>> newPhotos = new MutableLiveData<>();
    private final MutableLiveData<List<MediaModel>> newVideos = new MutableLiveData<>();

    private final LocalMediaDataSource dataSource = new LocalMediaDataSource();

    /** Scans the media folder on a background thread, newest first; the lists arrive on the main thread. */
    public void loadMedia() {
        loading.setValue(true);
        ThreadPoolHelper.execute(() -> {
            synchronized (dataSource) {
                dataSource.loadLocalMedia(StoragePaths.getMediaDir());
                allMedia.postValue(new ArrayList<>(dataSource.getAllMedia()));
                photos.postValue(new ArrayList<>(dataSource.getPhotoMedia()));
                videos.postValue(new ArrayList<>(dataSource.getVideoMedia()));
            }
            loading.postValue(false);
        });
    }

    public LiveData<Boolean> isLoading() {
        return loading;
    }

    public LiveData<List<MediaModel>> getMediaList() {
        return allMedia;
    }

    public LiveData<List<MediaModel>> getAllMedia() {
        return allMedia;
    }

    public LiveData<List<MediaModel>> getPhotos() {
        return photos;
    }

    public LiveData<List<MediaModel>> getVideos() {
        return videos;
    }

    /** Items added after a load, appended to the grids (nothing in this screen adds any yet). */
    public LiveData<List<MediaModel>> getNewMedia() {
        return newMedia;
    }

    public LiveData<List<MediaModel>> getNewPhotos() {
        return newPhotos;
    }

    public LiveData<List<MediaModel>> getNewVideos() {
        return newVideos;
    }
}
