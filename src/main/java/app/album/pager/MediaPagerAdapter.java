/*
 * Feeds a ViewPager from one media list picked at construction: the shared DataManager's camera
 * list when MediaSourceMode reports camera mode and that list is non-null, otherwise its local
 * list. The ViewFactory builds the page views, and destroyItem only removes them from the
 * container; a page is matched by the view object itself. Because getItemPosition always answers
 * POSITION_NONE, each removeItem call makes the pager rebuild every page.
 */
package app.album.pager;

import android.view.View;
import android.view.ViewGroup;

import app.media.DataManager;
import app.media.MediaSourceMode;

import com.briritor.album.entity.MediaModel;

import viewer.ViewFactory;

import androidx.viewpager.widget.PagerAdapter;

import java.util.concurrent.CopyOnWriteArrayList;

public class MediaPagerAdapter extends PagerAdapter {

    private CopyOnWriteArrayList<? extends MediaModel> mediaList;
    private DataManager mediaManager = DataManager.getInstance();
    private ViewFactory viewFactory;


    public MediaPagerAdapter(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
        loadMedia();
    }

    private void loadMedia() {
        if (MediaSourceMode.isCamera()) {
            // When camera mode has no camera list, mediaList stays null and getCount reports 0
            // pages.
            if (mediaManager.getCameraMedia() != null) {
                mediaList = mediaManager.getCameraMedia();
            }
        } else {
            mediaList = mediaManager.getLocalMedia();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       return viewFactory != null ? viewFactory.createView(container, position) : super.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void removeItem(int id) {
        // id is used as an index into mediaList, so it must be a valid position in a loaded list.
        mediaList.remove(id);
        notifyDataSetChanged();
    }
}
