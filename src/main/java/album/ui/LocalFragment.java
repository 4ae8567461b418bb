/*
 * Local album page: reports non-camera mode and reloads through the presenter when one exists.
 */
package album.ui;

public class LocalFragment extends BaseAlbumFragment {
    @Override
    boolean isCameraMode() {
        return false;
    }
    public void reloadData() {
        if (presenter != null) {
            presenter.reload();
        }
    }
}
