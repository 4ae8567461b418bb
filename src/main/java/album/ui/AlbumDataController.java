package album.ui;

/** Told how loading the drone's media list ended: 0 failed, 1 entries loaded, 2 no entries. */
public interface AlbumDataController {
    void onLoadResult(int state);
}
