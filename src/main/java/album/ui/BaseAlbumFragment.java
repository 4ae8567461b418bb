/*
 * Album grid page shared by the camera and local views, with the subclass's isCameraMode choosing
 * between them. Setup runs in lifecycle order: onAttach keeps the context and host, onCreate
 * registers a delete broadcast receiver and fixes cameraMode, and onCreateView inflates the
 * layout, builds the adapter and a four-column grid, then creates the matching presenter and hands
 * it to the adapter and the receiver. Button taps and item taps go to the presenter. The selection
 * count enables or dims the bottom bar's delete and download buttons. onDestroy releases the
 * presenter, the receiver and the adapter.
 */
package album.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import media.GridSpacingDecoration;
import app.flightlog.ui.MediaAdapter;
import app.listener.AlbumHostCallback;
import app.listener.AlbumViewCallback;
import app.util.ScreenUtil;
import app.x8s.databinding.MediaBaseFragmentBinding;

import base.BaseFragment;

import com.briritor.album.broadcast.DeleteItemReceiver;
import com.briritor.album.entity.MediaModel;
import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.album.x8s.X8MediaActivity;
import com.briritor.app.x8s.ui.presenter.X8CameraFragmentPrensenter;
import com.briritor.app.x8s.ui.presenter.X8LocalFragmentPresenter;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.widget.X8ToastUtil;

import java.lang.ref.WeakReference;

public abstract class BaseAlbumFragment extends BaseFragment implements AlbumViewCallback {
    /**
     * A weak reference, so get() can return null once the context is gone; only setupRecyclerView
     * and onDestroy check for that before using it.
     */
    private WeakReference<Context> contextRef;
    /**
     * Set only when the fragment is attached to an X8MediaActivity, and cleared in onDestroy.
     */
    private AlbumHostCallback host;
    protected MediaBaseFragmentBinding binding;
    /**
     * Package-private so the subclasses and DeleteConfirmListener can reach it; null until
     * onCreateView has run setupRecyclerView.
     */
    AlbumPresenter presenter;
    private MediaAdapter adapter;
    private DeleteItemReceiver deleteReceiver;
    /**
     * Fixed in onCreate from isCameraMode and read by every later setup step, so it must be set
     * before onCreateView.
     */
    boolean cameraMode;

    /**
     * Called last in setupRecyclerView because both presenters take the adapter built there; the
     * receiver gets the presenter only if onCreate has created it.
     */
    private void createPresenter() {
        if (cameraMode) {
            presenter = new X8CameraFragmentPrensenter<>(binding.recyclerView, adapter, host, contextRef.get());
        } else {
            presenter = new X8LocalFragmentPresenter<>(binding.recyclerView, adapter, host, contextRef.get());
        }
        adapter.setPresenter(presenter);
        if (deleteReceiver != null) {
            deleteReceiver.setPresenter(presenter);
        }
    }

    private void bindClicks() {
        binding.ibtnDelete.setOnClickListener(this::onDeleteClick);
        binding.ibtnDownload.setOnClickListener(this::onActionClick);
    }

    /**
     * The download section is shown only in camera mode, and the bottom bar starts hidden until
     * selection mode turns it on.
     */
    private void initVisibility() {
        if (!cameraMode) {
            binding.rlDownload.setVisibility(View.GONE);
        } else {
            binding.rlDownload.setVisibility(View.VISIBLE);
        }
        binding.rlBottomBar.setVisibility(View.GONE);
    }

    /**
     * Only the dialog's right button deletes, through DeleteConfirmListener; the left one does
     * nothing.
     */
    private void onDeleteClick(View view) {
        new DoubleDialog(context, getString(R.string.x8_album_warn_tip), getString(R.string.album_dialog_delete_title), getString(R.string.media_delete), new DeleteConfirmListener(this)).show();
    }

    /**
     * Does nothing before the presenter exists; with nothing selected it shows a toast instead of
     * starting a download.
     */
    private void onActionClick(View view) {
        if (presenter != null) {
            if (presenter.getSelectedCount() > 0) {
                presenter.download();
            } else {
                Toast.makeText(contextRef.get(), R.string.no_select_file, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Disabled views are drawn at 30% opacity and enabled ones fully opaque.
     */
    private void setButtonEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1.0f : 0.3f);
    }

    /**
     * This only disables the buttons, when nothing is selected; enabling them is left to
     * updateButtons as the selection count changes.
     */
    private void updateBottomBar(boolean visible) {
        if (visible) {
            if (presenter.selectedMedia.size() <= 0) {
                setButtonEnabled(binding.ibtnDownload, false);
                setButtonEnabled(binding.ibtnDelete, false);
            }
            binding.rlBottomBar.setVisibility(View.VISIBLE);
        } else {
            binding.rlBottomBar.setVisibility(View.GONE);
        }
    }

    public void startPresenter() {
        presenter.start();
    }

    public void stopPresenter() {
        presenter.stop();
    }

    /**
     * With force false only the bar changes, and the presenter's select mode is left as it is.
     */
    public void updateSelectionMode(boolean selecting, boolean force) {
        updateBottomBar(selecting);
        if (force) {
            presenter.setSelectMode(selecting);
        }
    }

    /**
     * Both buttons start disabled until updateButtons reports a selection; the four-column layout
     * manager is set only while the context still resolves.
     */
    protected void setupRecyclerView() {
        setButtonEnabled(binding.ibtnDelete, false);
        setButtonEnabled(binding.ibtnDownload, false);
        adapter = new MediaAdapter(contextRef.get(), cameraMode, this);
        if (contextRef.get() != null) {
            binding.recyclerView.setLayoutManager(new SafeGridLayoutManager(contextRef.get(), 4));
        }
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Item spacing of 2.5 dp, converted to pixels for the current screen.
        GridSpacingDecoration decoration = new GridSpacingDecoration(contextRef.get(), ScreenUtil.dpToPx(2.5f, contextRef.get()), android.R.color.transparent);
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.getItemAnimator().setChangeDuration(0L);
        // Runs last because createPresenter hands the adapter built above to the presenter.
        createPresenter();
    }

    /**
     * False until a presenter exists.
     */
    public boolean isSelectMode() {
        if (presenter == null) {
            return false;
        }
        return presenter.isEditing();
    }

    /**
     * False when the view has not been inflated.
     */
    public boolean isLoadingVisible() {
        if (binding != null) {
            if (binding.loading != null) {
                if (binding.loading.getVisibility() == View.VISIBLE)
                    return true;
            }
        }
        return false;
    }

    public void showLoadFailure() {
        X8ToastUtil.showToast(context, context.getString(R.string.x8_camera_loaddata_failure), Toast.LENGTH_SHORT);
    }

    public void showNoFile() {
        X8ToastUtil.showToast(context, context.getString(R.string.x8_album_no_file), Toast.LENGTH_SHORT);
    }

    /**
     * Clears the adapter's items; the presenter is reset only when an adapter exists too.
     */
    public void releaseData() {
        if (adapter != null) {
            adapter.clearData();
            if (presenter != null) {
                presenter.reset();
            }
        }
    }

    /**
     * Camera mode toggles delete, title, download and subtitle, and local mode only delete and
     * title. For example, a count of 0 in local mode disables and dims delete and title and leaves
     * download as it was.
     */
    public void updateButtons(int selectedCount) {
        if (selectedCount == 0) {
            if (cameraMode) {
                setButtonEnabled(binding.ibtnDelete, false);
                setButtonEnabled(binding.tvTitle, false);
                setButtonEnabled(binding.ibtnDownload, false);
                setButtonEnabled(binding.tvSubtitle, false);
            } else {
                setButtonEnabled(binding.ibtnDelete, false);
                setButtonEnabled(binding.tvTitle, false);
            }
        } else {
            if (cameraMode) {
                setButtonEnabled(binding.ibtnDelete, true);
                setButtonEnabled(binding.tvTitle, true);
                setButtonEnabled(binding.ibtnDownload, true);
                setButtonEnabled(binding.tvSubtitle, true);
            } else {
                setButtonEnabled(binding.ibtnDelete, true);
                setButtonEnabled(binding.tvTitle, true);
            }
        }
    }

    public void setOverlayVisible(boolean visible) {
        if (binding != null) {
            if (binding.loading != null) {
                binding.loading.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Returns early when the fragment is not attached, so binding is not touched.
     */
    @Override
    public void setLoadingState(boolean inProgress) {
        if (isDetached() || !isAdded()) {
            return;
        }
        // While a load is in progress the no-data tip is shown only if the loading overlay is not;
        // when it ends, both are hidden.
        if (inProgress) {
            if (binding.loading.getVisibility() != View.VISIBLE) {
                binding.noDataTip.setVisibility(View.VISIBLE);
            }
        } else {
            binding.loading.setVisibility(View.GONE);
            binding.noDataTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Stored before onCreate, which uses it to reach the application context.
        contextRef = new WeakReference<>(ctx);
        if (ctx instanceof X8MediaActivity) {
            host = (AlbumHostCallback) ctx;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deleteReceiver = new DeleteItemReceiver();
        IntentFilter filter = new IntentFilter("deleteItemAction");
        // Registered on the application context so onDestroy can unregister the same receiver from
        // the same manager.
        LocalBroadcastManager.getInstance(contextRef.get().getApplicationContext()).registerReceiver(deleteReceiver, filter);
        // Read here so every view setup step in onCreateView sees the subclass's mode.
        cameraMode = isCameraMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MediaBaseFragmentBinding.inflate(inflater, container, false);
        // initVisibility and setupRecyclerView read cameraMode from onCreate, and the click
        // handlers bound next use the presenter that setupRecyclerView creates.
        initVisibility();
        setupRecyclerView();
        bindClicks();
        // Relies on onAttach having set host, which happens only when the context is an
        // X8MediaActivity.
        host.setCameraMode(cameraMode);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only while the weak context still resolves.
        host = null;
        if (presenter != null) {
            presenter.destroy();
        }
        if (contextRef.get() != null && deleteReceiver != null) {
            LocalBroadcastManager.getInstance(contextRef.get().getApplicationContext()).unregisterReceiver(deleteReceiver);
        }
        if (adapter != null) {
            adapter.recycle();
        }
    }

    @Override
    public void onItemClick(MediaModel model) {
        // Item taps come from the adapter, which received this fragment as its callback, and go
        // straight to the presenter.
        presenter.handleItemClick(model);
    }

    /**
     * Subclasses return true for the camera album and false for the local one.
     */
    abstract boolean isCameraMode();

    /**
     * Static and holding the fragment explicitly; it reads presenter at click time, so the delete
     * goes to whichever presenter exists then.
     */
    static class DeleteConfirmListener implements DoubleDialog.DoubleDialogListener {
        final BaseAlbumFragment fragment;

        DeleteConfirmListener(BaseAlbumFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRightClick() {
            // A confirmed delete takes the camera or the local delete path by the fragment's mode.
            if (fragment.cameraMode) {
                fragment.presenter.deleteCameraMedia();
            } else {
                fragment.presenter.deleteLocalMedia();
            }
        }

        @Override
        public void onLeftClick() {
        }
    }

    // Ignores index errors RecyclerView may throw while laying out after data changes.
    class SafeGridLayoutManager extends GridLayoutManager {
        SafeGridLayoutManager(Context ctx, int spanCount) {
            super(ctx, spanCount);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

    }
}
