/*
 * Full-screen pager over the list handed over by the grid, opened on the item that was tapped. The
 * page-change callback keeps position in step with the visible page, and the play, delete and move
 * actions all act on mediaList.get(position). Moving runs MoveMediaTask on an IO thread and
 * reports back on the main thread through MoveSuccessListener or MoveFailureListener; pending
 * moves are cleared along with the view. setMediaList and setPosition must be called before the
 * view is created, because onCreateView reads both.
 */
package app.album.ui2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.viewpager2.widget.ViewPager2;

import com.briritor.album.R;
import com.briritor.album.entity.MediaModel;
import com.briritor.album.ui.X8FimiPlayerActivity;

import java.util.List;

import adapter.MediaPagerAdapter;
import base.BaseFragment;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import media.MediaInfo;
import viewmodel.AlbumViewModel;

public class DetailFragment extends BaseFragment {
    private TextView fileNameView;
    private Button playButton;

    /**
     * Starts false and each tap flips it; true means the title and bottom bars are hidden.
     */
    private boolean controlsVisible;
    private MediaPagerAdapter pagerAdapter;

    /**
     * Package-private so MoveMediaTask can read the current item from its IO thread.
     */
    List<MediaModel> mediaList;
    int position;
    private AlbumViewModel viewModel;
    private final CompositeDisposable moveDisposables = new CompositeDisposable();

    private void onBackClicked(View ignore) {
        dismiss();
    }

    private void onPlayClicked(View ignore) {
        playVideo();
    }

    private void onDeleteClicked(View ignore) {

        MediaModel mediaModel = mediaList.get(position);
        // Publishes the deleted model through the view model; AlbumBaseFragment observes
        // removedMedia and removes the item from its adapter when it shares this AlbumViewModel
        // instance.
        viewModel.removedMedia.setValue(mediaModel);
        pagerAdapter.notifyItemRemoved(position);
    }

    private void onMoveClicked(View ignore) {
        // The task runs on an IO thread, and any exception it throws arrives as an error that
        // MoveFailureListener handles on the main thread. The disposable is kept so that
        // onDestroyView can cancel it.
        moveDisposables.add(Observable.create(new MoveMediaTask(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MoveSuccessListener(this), new MoveFailureListener(this)));
    }

    private void dismiss() {
        getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    private void playVideo() {
        MediaModel mediaModel = mediaList.get(position);
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setName(mediaModel.getName());
        // The local path is turned into a file URI string for the player.
        mediaInfo.setPath("file://"+mediaModel.getFileLocalPath());
        mediaInfo.setDuration(mediaModel.getVideoDuration());
        Intent intent = new Intent(getContext(), X8FimiPlayerActivity.class);
        intent.putExtra("media_info", mediaInfo);
        requireContext().startActivity(intent);
    }

    private void showMediaInfo(MediaModel mediaModel) {
        fileNameView.setText(mediaModel.getName());

        if (mediaModel.isVideo()) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }

    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setMediaList(List<MediaModel> mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = getViewModel(AlbumViewModel.class);
    }

    @SuppressLint("CheckResult")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.album_fragment_detail, container, false);
        root.findViewById(R.id.iv_return).setOnClickListener(this::onBackClicked);
        View titleBarLayout = root.findViewById(R.id.title_bar_layout);
        View bottomMenuLayout = root.findViewById(R.id.bottom_menu_layout);
        fileNameView = root.findViewById(R.id.tv_file_name);
        playButton = root.findViewById(R.id.btn_play_max);
        View btnDelete = root.findViewById(R.id.tv_delete);
        View btnMove = root.findViewById(R.id.tv_move);
        ViewPager2 viewPager = root.findViewById(R.id.viewpager_media_detail);
        viewPager.setAdapter(pagerAdapter = new MediaPagerAdapter(mediaList));
        pagerAdapter.setTapListener(new MediaPagerAdapter.TapListener() {
            @Override
            public void onTap(int i) {
                // On the first tap controlsVisible becomes true and both bars go GONE; the second
                // tap shows them again.
                controlsVisible = !controlsVisible;
                titleBarLayout.setVisibility(controlsVisible ? View.GONE : View.VISIBLE);
                bottomMenuLayout.setVisibility(controlsVisible ? View.GONE : View.VISIBLE);
            }
        });

        // Guards against an empty list, where get(0) would throw.
        if (!mediaList.isEmpty()) {
            showMediaInfo(mediaList.get(0));
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                MediaModel mediaModel = mediaList.get(position);
                // Keeps position current so delete, play and move act on the page the user sees.
                DetailFragment.this.position = position;
                showMediaInfo(mediaModel);
            }

        });
        playButton.setOnClickListener(this::onPlayClicked);
        // Jumps without animation to the item that was tapped in the grid.
        viewPager.setCurrentItem(position, false);
        btnDelete.setOnClickListener(this::onDeleteClicked);
        btnMove.setOnClickListener(this::onMoveClicked);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bound to the view lifecycle so the callback goes away once the detail is closed
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // clear disposes pending moves so their callbacks do not run for a destroyed view, and it
        // leaves the container usable if the view is created again.
        moveDisposables.clear();
        super.onDestroyView();
    }
}
