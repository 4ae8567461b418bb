/*
 * Hosts two album grids in a tab pager and acts as their AlbumHostCallback: a grid reports when
 * its view is ready, what is selected and how downloads go, and the activity turns that into the
 * select button text, the status bar and the short-film bar. MediaSourceMode.current is global
 * state kept in step with the tab shown, and showMedia reads it to pick the list to page through.
 * The event bus registration made in onCreate is dropped in onDestroy, and a KeyValue event keyed
 * x8_media_update_local_data reloads the phone grid.
 */
package com.briritor.app.x8s.ui.album.x8s;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briritor.album.entity.MediaModel;
import com.briritor.album.widget.HackyViewPager;
import com.briritor.app.x8s.R;
import com.briritor.kernel.base.BaseDatabindingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.List;

import album.ui.BaseAlbumFragment;
import album.ui.CameraFragment;
import album.ui.LocalFragment;
import app.album.pager.MediaPagerAdapter;
import app.album.pager.PhotoViewHolder;
import app.listener.AlbumHostCallback;
import app.media.DataManager;
import app.media.MediaSourceMode;
import app.util.StoragePaths;
import app.x8s.databinding.TabPagerBinding;
import base.KeyValue;

/**
 * The album (route activity://media): a tab for the drone's media (CameraFragment) and one for
 * the phone's (LocalFragment). Select picks items for download or delete; a download's progress
 * shows in the status bar. A video downloaded from the drone, selected on the phone tab, can be
 * made into a short film: first cut to about 15 s (VideoComposeFragment), then dressed with a
 * template (TemplateComposeActivity). A tap on an item opens it full screen.
 */
public class X8MediaActivity extends BaseDatabindingActivity implements AlbumHostCallback {
    private TabPagerBinding binding;
    /**
     * Index 0 is the drone grid and index 1 the phone grid; the tab titles, the CAMERA mode choice
     * and each cast of pages[1] to LocalFragment rely on this order.
     */
    private final BaseAlbumFragment[] pages = {new CameraFragment(), new LocalFragment()};
    /**
     * Toggled by the confirm button; a tab change, a download report or a finished cut turns it
     * off.
     */
    private boolean selecting;
    /**
     * The video the short-film button acts on; null whenever onSelectionChanged hides the bar.
     */
    private MediaModel selectedVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_x8_media);
        // Page 0, the drone tab, is shown first, so the mode starts as CAMERA.
        MediaSourceMode.current = MediaSourceMode.Source.CAMERA;
        // after a recreation the pager shows the restored pages, so they take the place of the new ones
        for (int i = 0; i < pages.length; i++) {
            // FragmentPagerAdapter tags each page it adds with the pager's id and the position, so
            // this finds the grid the fragment manager brought back.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + i);
            if (restored instanceof BaseAlbumFragment) {
                pages[i] = (BaseAlbumFragment) restored;
            }
        }
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the grid on screen in the resumed
        // state.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.x8_media_tab_drone : R.string.x8_media_tab_phone);
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Select mode ends before the source switches, so no grid keeps a selection across
                // the tab change.
                setSelecting(false);
                MediaSourceMode.current = position == 0 ? MediaSourceMode.Source.CAMERA : MediaSourceMode.Source.LOCAL_MEDIA_LIB;
            }
        });
        binding.backButton.setOnClickListener(v -> finish());
        binding.confirmButton.setOnClickListener(v -> setSelecting(!selecting));
        binding.statusInclude.getRoot().setVisibility(View.GONE);
        // Cancel stops every queued download, not just the one reported, and hides the bar without
        // waiting for a callback.
        binding.statusInclude.btnCancel.setOnClickListener(v -> {
            MediaDownloadManager.getInstance().stopAll();
            binding.statusInclude.getRoot().setVisibility(View.GONE);
        });
        // Shown only after a finished download; it switches to the phone tab, which the finish
        // report has already reloaded.
        binding.statusInclude.btnNext.setOnClickListener(v -> binding.viewPager.setCurrentItem(1));
        // the bottom bar offers the short film for one downloaded video; delete and download are the grids' own
        binding.toolbarInclude.controlBar.setVisibility(View.GONE);
        binding.toolbarInclude.actionLayout.setVisibility(View.GONE);
        binding.toolbarInclude.topBar.setVisibility(View.GONE);
        binding.toolbarInclude.getRoot().setVisibility(View.GONE);
        // selectedVideo is read at tap time, so the button acts on whatever onSelectionChanged
        // kept last.
        binding.toolbarInclude.menuButton.setOnClickListener(v -> composeVideo(selectedVideo));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private BaseAlbumFragment currentPage() {
        return pages[binding.viewPager.getCurrentItem()];
    }

    private void setSelecting(boolean on) {
        selecting = on;
        binding.confirmButton.setText(on ? R.string.x8_media_select_done : R.string.x8_media_select);
        // Swiping is off while selecting, so the tab, and with it the page in select mode, cannot
        // change under the user.
        binding.viewPager.setScrollable(!on);
        for (BaseAlbumFragment page : pages) {
            // Only the current page may be in select mode, and a page is told only when its mode
            // differs from that target; pages not yet added are skipped. For example, turning on
            // while on the phone tab leaves the drone grid off and switches the phone grid on.
            if (page.isAdded() && page.isSelectMode() != (on && page == currentPage())) {
                page.updateSelectionMode(on && page == currentPage(), true);
            }
        }
    }

    /** A grid's view is ready: it loads its media. */
    @Override
    public void setCameraMode(boolean cameraMode) {
        BaseAlbumFragment page = pages[cameraMode ? 0 : 1];
        // Posting runs startPresenter on a later pass of the main loop instead of inside the
        // grid's own callback.
        binding.getRoot().post(page::startPresenter);
    }

    @Override
    public void onSelectionChanged(boolean cameraMode, int count, MediaModel video) {
        File file = video == null || video.getFileLocalPath() == null ? null : new File(video.getFileLocalPath());
        // The bar shows on the phone tab with exactly one item selected whose file sits directly
        // in the origin media folder; two items, a file in a subfolder of it, or no local path
        // hide it.
        boolean offer = !cameraMode && count == 1 && file != null
                && new File(StoragePaths.getOriginMediaDir()).equals(file.getParentFile());
        selectedVideo = offer ? video : null;
        binding.toolbarInclude.getRoot().setVisibility(offer ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDownloadState(MediaModel model, int progress, boolean finished, boolean failed) {
        if (selecting) {
            // the selection went to the download queue
            setSelecting(false);
        }
        // Any report shows the bar; Next appears only when finished and Cancel only while running.
        // For example progress 40, neither finished nor failed, shows the progress text with
        // Cancel visible and Next hidden.
        binding.statusInclude.getRoot().setVisibility(View.VISIBLE);
        binding.statusInclude.btnNext.setVisibility(finished ? View.VISIBLE : View.GONE);
        binding.statusInclude.btnCancel.setVisibility(finished || failed ? View.GONE : View.VISIBLE);
        // failed is tested before finished, so a report with both set shows the failure text.
        if (failed) {
            binding.statusInclude.titleText.setText(R.string.x8_media_download_failed);
        } else if (finished) {
            binding.statusInclude.titleText.setText(R.string.x8_media_download_finished);
            ((LocalFragment) pages[1]).reloadData();
        } else {
            binding.statusInclude.titleText.setText(getString(R.string.x8_media_download_progress, progress));
        }
    }

    /** Cuts the video to about 15 s; the cut then goes to the template screen. */
    private void composeVideo(MediaModel video) {
        if (video == null) {
            return;
        }
        VideoComposeFragment compose = VideoComposeFragment.newInstance(new File(video.getFileLocalPath()).getName());
        // When the cut is done, select mode ends, the phone grid reloads and the template screen
        // opens with the name the fragment returned.
        compose.setComposeListener(name -> {
            setSelecting(false);
            ((LocalFragment) pages[1]).reloadData();
            startActivity(new Intent(this, TemplateComposeActivity.class).putExtra("video_name", name));
        });
        compose.show(getSupportFragmentManager(), "video_compose");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KeyValue<?> event) {
        if ("x8_media_update_local_data".equals(event.getKey())) {
            ((LocalFragment) pages[1]).reloadData();
        }
    }

    /** Full screen: the list of the grid shown, paged, starting at model. */
    @Override
    public void showMedia(MediaModel model) {
        // The list comes from MediaSourceMode, which onPageSelected keeps on the tab shown, so
        // model is looked up in the list of the grid that was tapped.
        List<MediaModel> list = MediaSourceMode.isCamera() ? DataManager.getInstance().getCameraMedia() : DataManager.getInstance().getLocalMedia();
        HackyViewPager pager = new HackyViewPager(this);
        pager.setAdapter(new MediaPagerAdapter((container, position) -> {
            View page = LayoutInflater.from(this).inflate(com.briritor.album.R.layout.album_item_photo_page, container, false);
            PhotoViewHolder holder = new PhotoViewHolder(page);
            MediaModel item = list.get(position);
            // Videos, and photos whose original is not downloaded, show the thumbnail; a null path
            // or one that is not a file leaves the page blank.
            String path = item.isVideo() || !item.isDownLoadOriginalFile() ? item.getThumLocalFilePath() : item.getFileLocalPath();
            if (path != null && new File(path).isFile()) {
                holder.photoView.setImageBitmap(BitmapFactory.decodeFile(path));
            }
            container.addView(page);
            return page;
        }));
        // indexOf gives -1 when model is not in the list, and the pager then starts at the first
        // page.
        pager.setCurrentItem(Math.max(0, list.indexOf(model)));
        // The pager is shown in a full-screen dialog over the album rather than in a new activity.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }
}
