/*
 * Grid tab showing every media item: the full list from getAllMedia replaces the adapter's items,
 * and each batch from getNewMedia is appended after them.
 */
package app.album.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.briritor.album.entity.MediaModel;

import java.util.List;

public class AlbumListFragment extends AlbumBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Calling super first also registers the base class's edit-mode and removal observers.
        super.onViewCreated(view, savedInstanceState);
        viewModel.getAllMedia().observe(getViewLifecycleOwner(), new Observer<List<MediaModel>>() {
            @Override
            public void onChanged(List<MediaModel> mediaModels) {
                adapter.setItems(mediaModels);
            }
        });
        viewModel.getNewMedia().observe(getViewLifecycleOwner(), new Observer<List<MediaModel>>() {
            @Override
            public void onChanged(List<MediaModel> mediaModelList) {
                adapter.appendItems(mediaModelList);
            }
        });
    }
}
