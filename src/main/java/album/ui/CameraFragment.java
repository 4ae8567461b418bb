/*
 * Camera album page: isCameraMode returns true, and it adds hiding the bottom bar and progress,
 * reloading, and resuming the presenter on resume.
 */
package album.ui;

import android.view.View;

public class CameraFragment extends BaseAlbumFragment {

    @Override
    boolean isCameraMode() {
        return true;
    }

    public void hideProgress() {
        binding.rlBottomBar.setVisibility(View.GONE);
        presenter.setProgressVisible(false);
    }
    public void reloadData() {
        if (presenter != null) {
            presenter.reload();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }
}
