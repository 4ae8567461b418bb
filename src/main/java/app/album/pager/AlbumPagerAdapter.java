/*
 * Hands the album's three tab fragments to a FragmentPagerAdapter and keeps its own array of them,
 * so later calls reach the fragment actually in use. The pager calls instantiateItem, which swaps
 * each array entry for the fragment the manager returns. selectPage records the tab the screen
 * reports, and setAllSelected forwards to that entry. Deletion goes through the activity's
 * AlbumViewModel instead of a page.
 */
package app.album.pager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;

import com.briritor.album.R;
import com.briritor.album.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;

import app.album.ui2.AlbumBaseFragment;
import app.album.ui2.AlbumListFragment;
import app.album.ui2.PhotoListFragment;
import app.album.ui2.VideoListFragment;
import viewmodel.AlbumViewModel;

/**
 * The album's three tabs (all, photos, videos). Select-all and delete act on the page last
 * selected.
 */
public class AlbumPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    /**
     * The order of this array must match titles below: position 0 is all, 1 is photos, 2 is
     * videos.
     */
    private final AlbumBaseFragment[] pages = {new AlbumListFragment(), new PhotoListFragment(), new VideoListFragment()};
    private final int[] titles = {R.string.album_tab_all, R.string.album_tab_photo, R.string.album_tab_video};
    /**
     * Stays 0, the all tab, until selectPage is called; an index outside 0 to 2 would make
     * setAllSelected throw ArrayIndexOutOfBoundsException.
     */
    private int currentPage;

    public AlbumPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    /** Keeps the page the manager really shows (after a restore it is the restored fragment). */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        pages[position] = (AlbumBaseFragment) super.instantiateItem(container, position);
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titles[position]);
    }

    public void selectPage(int position) {
        currentPage = position;
    }

    public void setAllSelected(boolean selected) {
        pages[currentPage].setAllSelected(selected);
    }

    /** Deletes the selected files and takes them out of every tab. */
    public void deleteSelected() {
        // The cast requires the adapter's context to be a FragmentActivity, and it throws
        // ClassCastException otherwise.
        AlbumViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(AlbumViewModel.class);
        // Loops over a copy, so publishing each removal cannot disturb the iteration even if
        // listeners change the selection.
        for (MediaModel mediaModel : new ArrayList<>(viewModel.selectedItems)) {
            new File(mediaModel.getFileLocalPath()).delete();
            viewModel.removedMedia.setValue(mediaModel);
        }
    }
}
