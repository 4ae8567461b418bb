/*
 * Shared base for the album grid tabs. It builds a four-column grid whose MediaAdapter is fed from
 * the AlbumViewModel, passes selection and long-click events into the view model's LiveData, and
 * mirrors the view model's edit mode and removals back onto the adapter. Subclasses add the
 * observers that load the items. The view model must exist before onCreateView, because the
 * adapter is built from viewModel.adapterSource there. Tapping an item opens a DetailFragment on
 * that item.
 */
package app.album.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.album.R;
import com.briritor.album.entity.MediaModel;

import java.util.List;

import adapter.MediaAdapter;
import base.BaseFragment;
import media.GridSpacingDecoration;
import app.util.Logger;
import app.util.ScreenUtil;
import viewmodel.AlbumViewModel;

public abstract class AlbumBaseFragment extends BaseFragment {
   /**
    * Obtained in onCreate; subclasses use it to register their item observers.
    */
   protected  AlbumViewModel viewModel;
   /**
    * Created in onCreateView, so it is null until the view exists; reload, setEditMode and
    * setAllSelected must not be called before then.
    */
   protected   MediaAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = getViewModel(AlbumViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.album_fragment_base, container, false);
        RecyclerView rvMedias = root.findViewById(R.id.recycle_view_media);
        rvMedias.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The 2.5dp spacing is converted to pixels for the screen density before it is handed to
        // the decoration.
        rvMedias.addItemDecoration(new GridSpacingDecoration(requireContext(), ScreenUtil.dpToPx(2.5f,requireContext()), android.R.color.transparent));
        rvMedias.setAdapter(adapter = new MediaAdapter(viewModel.adapterSource));
        adapter.setSelectionListener(new MediaAdapter.SelectionListener() {

            @Override
            public void onSelectionChanged(int count, boolean hasSelection) {
                // set selection count and if has selected value
                viewModel.selectedCount.setValue(count);
                viewModel.hasSelection.setValue(hasSelection);
            }

            @Override
            public void onItemClicked(MediaModel mediaModel) {
                showDetail(mediaModel);
            }

            @Override
            public void onItemLongClicked(int i) {
                // This only turns edit mode on; the editMode observer in onViewCreated then
                // forwards true to adapter.setEditMode.
                viewModel.editMode.setValue(true);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These observers are tied to the view lifecycle, so they detach in onDestroyView and are
        // registered again if the view is recreated.
        viewModel.editMode.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isInEditMode) {
                adapter.setEditMode(isInEditMode);
            }
        });
        viewModel.removedMedia.observe(getViewLifecycleOwner(), new Observer<MediaModel>() {
            @Override
            public void onChanged(MediaModel mediaModel) {
                adapter.removeItem(mediaModel);
            }
        });
    }

    protected  String  tag="AlbumBaseFragment";

    private void showDetail(MediaModel mediaModel) {
        // Matching is by reference, not equals. If the clicked model is not in the list, the
        // position stays 0; clicking the third cell gives 2.
        int detailPostion=0;
        List<MediaModel> list = adapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            if(mediaModel==list.get(i)){
                detailPostion=i;
                break;
            }
        }
        Logger.log(tag,"detail position="+detailPostion);
        DetailFragment detailFragment = new DetailFragment();
        detailFragment.setMediaList(list);
        detailFragment.setPosition(detailPostion);
        // The detail replaces whatever is in container_detail and is not added to the back stack;
        // DetailFragment removes itself on back.
        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.container_detail, detailFragment)
                .commit();
    }

    /**
     * reload data. called by host fragment
     */
    public void reload(){
        adapter.reload();
    }

    /**
     * reset edit status. called by host fragment
     */
    public void setEditMode(boolean isEditMode) {
        adapter.setEditMode(isEditMode);
    }

    /** Selects every item of this grid, or none. Called by the album's pager adapter. */
    public void setAllSelected(boolean selected) {
        adapter.setAllSelected(selected);
    }
}
