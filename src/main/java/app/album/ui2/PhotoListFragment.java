/*
 * Grid tab limited to photos: the list from getPhotos replaces the adapter's items, each batch
 * from getNewPhotos is appended, and changes to the visibility hint are only logged.
 */
package app.album.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.briritor.album.entity.MediaModel;

import java.util.List;

import app.util.Logger;

public class PhotoListFragment extends AlbumBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super registers the shared edit-mode and removal observers before the photo observers
        // are added.
        super.onViewCreated(view, savedInstanceState);
        viewModel.getPhotos().observe(getViewLifecycleOwner(), new Observer<List<MediaModel>>() {
            @Override
            public void onChanged(List<MediaModel> mediaModelList) {
                adapter.setItems(mediaModelList);
            }
        });
        viewModel.getNewPhotos().observe(getViewLifecycleOwner(), new Observer<List<MediaModel>>() {
            @Override
            public void onChanged(List<MediaModel> mediaModelList) {
                adapter.appendItems(mediaModelList);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This only logs; visibility does not change what is loaded.
        Logger.log("PhotoListFragment","setUserVisibleHint ="+isVisibleToUser);
    }
}
