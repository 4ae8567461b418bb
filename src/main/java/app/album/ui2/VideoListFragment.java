/*
 * Grid tab limited to videos: the list from getVideos replaces the adapter's items, and each batch
 * from getNewVideos is appended after them.
 */
package app.album.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.briritor.album.entity.MediaModel;

import java.util.List;

public class VideoListFragment extends AlbumBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs first so the base class's edit-mode and removal observers are in place as well.
        super.onViewCreated(view, savedInstanceState);

        viewModel.getVideos().observe(getViewLifecycleOwner(), new Observer<List<MediaModel>>() {
            @Override
            public void onChanged(List<MediaModel> mediaModels) {
                adapter.setItems(mediaModels);
            }
        });
        viewModel.getNewVideos().observe(getViewLifecycleOwner(), new Observer<List<MediaModel>>() {
            @Override
            public void onChanged(List<MediaModel> mediaModelList) {
                adapter.appendItems(mediaModelList);
            }
        });
    }
}
