/*
 * Lists the playback flight logs, lets the user delete them, and runs a sync of logs with
 * progress, cancel and result dialogs. On creation it moves cached playback files into the
 * playback directory on an I/O thread, then rebuilds the list by starting a FlightLogLoader that
 * is given the fragment's handler. PlaybackHandler acts on message codes: it fills the summary,
 * shows the empty state, ends the delete animation, checks for a lost connection, or reloads the
 * list. PlaybackPresenter is given this fragment as its PlaybackSyncCallback and runs the sync.
 * The resultDialog field works as a guard so that only one result dialog is held at a time, and
 * each dismiss callback clears it.
 */
package app.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.app.x8s.widget.WrapContentLinearLayoutManager;
import com.briritor.app.x8s.widget.X8AiAutoPhotoLoadingView;
import com.briritor.network.DownFwService;
import com.briritor.widget.CustomLoadManage;
import com.briritor.widget.X8ToastUtil;
import com.briritor.widget.impl.NoDoubleClickListener;
import com.briritor.x8sdk.service.DownFlightPlaybackService;

import upload.LogManager;
import upload.LogUploadTracker;

import app.x8s.databinding.AiAutoPhotoBinding;

import java.io.File;
import java.lang.ref.WeakReference;

import app.dialog.MessageDialog;
import app.dialog.PlaybackSyncDialog;
import app.dialog.SyncTypeDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.util.FileReaderUtil;
import app.util.HostResolver;
import app.util.StoragePaths;

import base.BaseBindingFragment;
import base.KeyValue;

import app.playback.PlaybackPresenter;
import app.flightlog.ui.FlightLogAdapter;
import app.flightmap.FlightLogLoader;
import app.listener.PlaybackSyncCallback;
import view.Refreshable;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

public class PlaybackFlightLogFragment extends BaseBindingFragment<AiAutoPhotoBinding> implements PlaybackSyncCallback, Refreshable {

    /**
     * Handed to the presenter in initData; handler message 0 stores the item and total counts in
     * it.
     */
    private LogUploadTracker statsModel;

    private Disposable disposable;
    private PlaybackPresenter presenter;
    private MessageDialog resultDialog;
    private DoubleDialog deleteDialog;
    private PlaybackSyncDialog cancelDialog;
    private SyncTypeDialog syncTypeDialog;
    private ImageView returnImage;
    private ImageView deleteImage;
    private ImageView syncImage;
    private TextView noFilesText;
    private Button playbackButton;
    private RelativeLayout listContent;
    private RelativeLayout infoLayout;
    private TextView playbackNumberText;
    private TextView totalTimeText;
    private TextView distanceText;
    private FlightLogAdapter adapter;
    private X8AiAutoPhotoLoadingView loadingView;
    private Handler handler;
    /**
     * Set in onDetach and cleared in onAttach. While it is true, showSyncResult and onSyncFailed
     * do nothing, because delayed callbacks can still arrive after the fragment has left its host.
     */
    private boolean detached;
    /**
     * Cleared when a sync starts from the sync-type dialog. Handler messages 0, 1 and 2 set it,
     * and so does onSyncFailed, so the periodic connection check reports a failure at most once
     * per sync.
     */
    private boolean stopped;
    /**
     * Sync type picked in the dialog, kept for showSyncResult: 0 to 2 format the shared completion
     * hint with one of three type strings, and 3 uses its own hint.
     */
    private int syncType;
    /**
     * Host told to replace this fragment when the user backs out of the summary panel; it may stay
     * null, so its use is checked.
     */
    private FragmentListener callback;

    public PlaybackFlightLogFragment() {
        statsModel = new LogUploadTracker();
    }

    public static PlaybackFlightLogFragment newInstance() {
        return new PlaybackFlightLogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_flight_record_list_layout;
    }

    @Override
    public void initListener() {
        returnImage.setOnClickListener(this::onReturnClicked);

        deleteImage.setOnClickListener(this::onDeleteClicked);

        playbackButton.setOnClickListener(this::onPlaybackClicked);

        // The 500 ms guard drops repeated taps, so a second sync-type dialog is not stacked over
        // the first.
        syncImage.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            protected void onNoDoubleClick(View v) {
                syncTypeDialog = new SyncTypeDialog(context, new SyncTypeDialog.SyncTypeListener() {
                    // Lets a later failure build a fresh dialog; while resultDialog is non-null,
                    // the null check below suppresses duplicates.
                    private void clearResultDialog() {
                        resultDialog = null;
                    }

                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // With no connection no sync starts; only the failure dialog is shown, and
                        // only if no result dialog is already held.
                        if (!HostResolver.isConnected()) {
                            if (resultDialog == null) {
                                resultDialog = new MessageDialog(context, getString(R.string.x8_playback_syn_failure), getString(R.string.x8_playback_syn_failure_hint), R.drawable.x8_calibration_fail_icon, this::clearResultDialog);
                                resultDialog.show();
                            }
                            return;
                        }
                        // The presenter gets the files already listed, or null when the adapter
                        // has no data yet.
                        if (adapter.getCurrentData() != null) {
                            presenter.setFiles(adapter.getCurrentData().getFiles());
                        } else {
                            presenter.setFiles(null);
                        }
                        // Recorded before the sync starts so the completion dialog can describe
                        // this type. Clearing stopped lets the two-second connection check report
                        // a failure for this run.
                        syncType = syncTypeDialog.getSyncType();
                        presenter.startSync(syncTypeDialog.getSyncType());
                        stopped = false;
                    }
                });
                syncTypeDialog.show();
                syncTypeDialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter and presenter must exist before bindViews, which attaches the adapter to the
        // RecyclerView. The handler must exist before the load finishes, because reloadList passes
        // it to FlightLogLoader.
        adapter = new FlightLogAdapter(context, this);
        presenter = new PlaybackPresenter(context, this);
        presenter.setTracker(statsModel);
        bindViews(binding.getRoot());
        handler = new PlaybackHandler(this);
        // Cache files are moved on the I/O scheduler and the blocking loading overlay appears on
        // subscribe; on success the list reload starts on the main thread. Here the overlay is
        // dismissed only on failure; otherwise PlaybackHandler dismisses it on every message it
        // handles.
        disposable = Observable.create((emitter) -> this.loadLogs(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((d) -> this.showLoading(d))
                .subscribe(
                        (o) -> this.onLoadSucceeded(o),
                        (e) -> onLoadFailed(e));
    }

    /**
     * Back button with two levels. From the list view it returns to the summary panel. From the
     * summary it resets the adapter, drops the held result dialog and asks the host to replace
     * this fragment.
     */
    private void onReturnClicked(View view) {
        if (this.listContent.getVisibility() == View.VISIBLE) {
            this.listContent.setVisibility(View.GONE);
            this.infoLayout.setVisibility(View.VISIBLE);
            this.infoLayout.animate().translationYBy(0.0F).setDuration(500L).setInterpolator(new BounceInterpolator());
            this.returnImage.setImageResource(R.drawable.x8_playback_return);
        } else {
            this.adapter.reset();
            this.resultDialog = null;
            if (this.callback != null) {
                this.callback.onReplaceFragment(this);
            }
        }
    }

    private void onDeleteClicked(View view) {
        // Taps are ignored while LogManager reports a sync in progress.
        if (!LogManager.getInstance().isSyncing()) {
            this.showDeleteDialog();
        }
    }

    private void onPlaybackClicked(View view) {
        this.listContent.setVisibility(View.VISIBLE);
        this.listContent.animate().translationYBy(0.0F).setDuration(500L).setInterpolator(new BounceInterpolator());
        this.infoLayout.setVisibility(View.GONE);
    }

    /**
     * Runs on the I/O scheduler. The single emitted value only signals that the move finished;
     * onLoadSucceeded ignores it.
     */
    private void loadLogs(ObservableEmitter<Object> emitter) throws Exception {
        moveCacheFiles();
        emitter.onNext(0);
        emitter.onComplete();
    }


    private void showLoading(Disposable d) throws Exception {
        CustomLoadManage.x8ShowNoClick(this.context);
    }

    private void onLoadSucceeded(Object o) throws Exception {
        reloadList(false);
    }


    private static void onLoadFailed(Throwable e) throws Exception {
        CustomLoadManage.dismiss();
    }

    @Override
    public void refresh() {
        // Reached through Refreshable. It posts the rename event key with FALSE, then rebuilds the
        // list with the same flag as the initial load.
        EventBus.getDefault().post(new KeyValue<>("x8_flightlog_rename_file_event_key", Boolean.FALSE));
        reloadList(false);
    }

    /**
     * Copies the cache path's contents into the playback directory, then deletes the cache, but
     * only when the cache lists at least one entry. list() returns null for a missing path or a
     * non-directory, which skips the move. Any exception is printed and swallowed, so loading
     * still reaches the list reload.
     */
    private void moveCacheFiles() {
        try {
            File path = new File(StoragePaths.getFlightPlaybackPath(""));
            String[] list = path.list();
            if (list != null && list.length > 0) {
                File playbackPath = new File(StoragePaths.getFlightPlaybackDir(""));
                FileReaderUtil.copyDirectory(path.getAbsolutePath(), playbackPath.getAbsolutePath());
                // Reached only when the copy call returns without throwing; a throw skips the
                // delete and leaves the cache for the next load.
                FileReaderUtil.deleteFile(new File(StoragePaths.getFlightPlaybackPath(null)));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void bindViews(View view) {

        returnImage = view.findViewById(R.id.x8_img_playback_return);
        deleteImage = view.findViewById(R.id.img_delete);
        noFilesText = view.findViewById(R.id.tv_no_files);

        // Delete stays disabled until handler message 0 reports files; message 1 disables it
        // again.
        deleteImage.setEnabled(false);

        RecyclerView flightLogList = view.findViewById(R.id.x8_ryv_flight_log);
        flightLogList.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext(), 1, false));
        ((SimpleItemAnimator) flightLogList.getItemAnimator()).setSupportsChangeAnimations(false);
        flightLogList.setAdapter(adapter);

        playbackButton = view.findViewById(R.id.x8_btn_playback);
        listContent = view.findViewById(R.id.x8_rl_flight_log_list_content);
        infoLayout = view.findViewById(R.id.x8_prl_flight_log_list_info);

        playbackNumberText = view.findViewById(R.id.x8_tv_playback_number_value);
        totalTimeText = view.findViewById(R.id.x8_tv_playback_total_time_value);
        distanceText = view.findViewById(R.id.x8_tv_playback_distance_value);
        loadingView = view.findViewById(R.id.x8_view_ai_auto_photo_loading);
        loadingView.setX8TvLoadingHint(getString(R.string.x8_playback_delete_loading_hint));
        syncImage = view.findViewById(R.id.x8_img_playback_syn);
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Progress is forwarded only once showSyncConfirm has created the dialog; earlier updates
        // are dropped.
        if (this.cancelDialog != null) {
            this.cancelDialog.setPlaybackProgress(progress);
        }
    }

    @Override
    public void onNoData() {
        X8ToastUtil.showToast(this.context, getString(R.string.x8_playback_syn_no_data_hint), 1);
        this.adapter.unregister();
    }

    @Override
    public void onSyncFinished(boolean condition) {
        // The result dialog appears six seconds later. onDestroy removes the pending runnable, and
        // showSyncResult checks detached in case the fragment left its host in the meantime.
        this.handler.postDelayed(() -> {
            this.showSyncResult(condition);
        }, 6000L);
    }

    @Override
    public void showSyncConfirm() {
        // The dialog's action and its cancel listener both lead to cancelSync, so closing the
        // dialog with Back also stops the download; touching outside it does not cancel.
        this.cancelDialog = new PlaybackSyncDialog(this.context, this.getString(R.string.x8_playback_syn_are_title), () -> {
            this.cancelSync();
        });
        this.cancelDialog.show();
        this.cancelDialog.setCanceledOnTouchOutside(false);
        this.cancelDialog.setOnCancelListener((dialogInterface) -> {
            this.onSyncDialogCancelled(dialogInterface);
        });
    }

    /**
     * Stops both the download service and LogManager's sync. It then shows a cancelled dialog
     * unless a result dialog is already held; dismissing that dialog clears the field and reloads
     * the list.
     */
    private void cancelSync() {
        DownFlightPlaybackService.setDownState(DownFwService.DownState.StopDown);
        LogManager.getInstance().stopSync();
        if (this.resultDialog == null) {
            this.resultDialog = new MessageDialog(this.context, this.getString(R.string.x8_playback_syn_cancle),
                    this.getString(R.string.x8_playback_syn_end_cancle),
                    R.drawable.x8_calibration_fail_icon, () -> {
                this.onSyncCancelledDismiss();
            });
            this.resultDialog.show();
        }
    }

    /**
     * Polled by handler message 3 every two seconds. It acts only when the connection is gone, the
     * current sync has not stopped, and the fragment is attached. Setting stopped first makes
     * later polls return at once.
     */
    private void onSyncFailed() {
        if (!HostResolver.isConnected() && !this.stopped && !this.detached) {
            this.stopped = true;
            DownFlightPlaybackService.setDownState(DownFwService.DownState.StopDown);
            LogManager.getInstance().stopSync();
            if (this.resultDialog == null) {
                this.resultDialog = new MessageDialog(this.context, this.getString(R.string.x8_playback_syn_failure),
                        this.getString(R.string.x8_playback_syn_failure_hint),
                        R.drawable.x8_calibration_fail_icon, this::onSyncFailedDismiss);
                this.resultDialog.show();
            }

        }
    }

    /**
     * Clears the guard, rebuilds the list and dismisses the progress dialog if one was created.
     */
    private void onSyncFailedDismiss() {
        this.resultDialog = null;
        this.reloadList(false);
        this.cancelIfShowing();
    }

    /**
     * Closes the progress dialog, then builds a success or failure dialog. A dialog still held in
     * resultDialog is reused, because the null checks build a new one only when the field is
     * empty. Example: success with syncType 1 formats the completion hint with the type-two
     * string; a syncType outside 0 to 3 leaves the hint empty.
     */
    private void showSyncResult(boolean condition) {
        if (!this.detached) {
            this.cancelIfShowing();
            if (this.resultDialog != null) {
                this.resultDialog.dismiss();
            }

            if (condition) {
                String hint = "";
                switch (this.syncType) {
                    case 0:
                        String one = this.getString(R.string.x8_playback_syn_type_one);
                        hint = String.format(this.getString(R.string.x8_playback_syn_complete_hint), one);
                        break;
                    case 1:
                        String two = this.getString(R.string.x8_playback_syn_type_two);
                        hint = String.format(this.getString(R.string.x8_playback_syn_complete_hint), two);
                        break;
                    case 2:
                        String three = this.getString(R.string.x8_playback_syn_type_three);
                        hint = String.format(this.getString(R.string.x8_playback_syn_complete_hint), three);
                        break;
                    case 3:
                        hint = this.getString(R.string.x8_playback_syn_complete_hint_all);
                }

                if (this.resultDialog == null) {
                    this.resultDialog = new MessageDialog(this.context,
                            this.getString(R.string.x8_playback_syn_complete),
                            hint,
                            R.drawable.x8_calibration_success_icon, () -> {
                        this.scheduleReloadAccepted();
                    });
                }
            } else if (this.resultDialog == null) {
                this.resultDialog = new MessageDialog(this.context,
                        this.getString(R.string.x8_playback_syn_failure),
                        this.getString(R.string.x8_playback_syn_failure_hint_one),
                        R.drawable.x8_calibration_fail_icon,
                        this::scheduleReloadRejected);
            }

            // Keeps a reused dialog that is already visible from being shown a second time.
            if (!this.resultDialog.isShowing()) {
                this.resultDialog.show();
            }

        }
    }

    /**
     * Both dismiss paths clear the guard and post message 4 after 500 ms. The handler passes obj
     * to reloadList, so a failed result reloads with false and a successful one with true.
     */
    private void scheduleReloadRejected() {
        this.resultDialog = null;
        Message message = new Message();
        message.what = 4;
        message.obj = false;
        this.handler.sendMessageDelayed(message, 500L);
    }

    private void scheduleReloadAccepted() {
        this.resultDialog = null;
        Message message = new Message();
        message.what = 4;
        message.obj = true;
        this.handler.sendMessageDelayed(message, 500L);
    }

    private void onSyncDialogCancelled(DialogInterface dialogInterface) {
        this.cancelSync();
    }

    private void onSyncCancelledDismiss() {
        this.resultDialog = null;
        this.reloadList(false);
    }

    /**
     * Runs from onDestroy after the handler queue has been emptied, so no queued message reaches
     * the presenter or adapter after release.
     */
    private void release() {
        this.presenter.release();
        this.adapter.unregister();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.detached = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes initData ran, since that is where disposable and handler are assigned.
        this.disposable.dispose();
        // Removing every callback and message ends the two-second poll and drops any pending
        // delayed result or reload.
        this.handler.removeCallbacksAndMessages(null);
        this.release();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.detached = true;
    }

    /**
     * Starts a new FlightLogLoader with the handler and the leading flags true and false; the
     * argument becomes its last flag.
     */
    private void reloadList(boolean condition) {
        (new FlightLogLoader(this.adapter, this.handler, true, false, condition)).start();
    }

    private void cancelIfShowing() {
        if (this.cancelDialog != null) {
            this.cancelDialog.dismiss();
        }

    }

    public void setCallback(FragmentListener callback) {
        this.callback = callback;
    }

    /**
     * Confirming shows the loading animation and starts a loader with the checkbox state; handler
     * message 2 later stops that animation. Cancelling does nothing.
     */
    private void showDeleteDialog() {
        String title = this.getString(R.string.x8_playback_delete_title);
        String messge = this.getString(R.string.x8_playback_delete_messge);
        String hint = this.getString(R.string.x8_playback_delete_hint);
        String cancel = this.getString(R.string.x8_setting_fc_loastaction_tips_content_cancel);
        String confirm = this.getString(R.string.x8_playback_delete);
        this.deleteDialog = new DoubleDialog(this.context, title, messge, cancel, confirm, hint, new DoubleDialog.DoubleDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                PlaybackFlightLogFragment.this.loadingView.setVisibility(View.VISIBLE);
                PlaybackFlightLogFragment.this.loadingView.startOrPause();
                PlaybackFlightLogFragment.this.startSync(PlaybackFlightLogFragment.this.deleteDialog.isCheckBoxChecked());
            }
        });
        this.deleteDialog.show();
        this.deleteDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Starts a FlightLogLoader with the first flag false and the checkbox state second; its only
     * caller is the delete confirmation.
     */
    private void startSync(boolean condition) {
        (new FlightLogLoader(this.adapter, this.handler, false, condition, false)).start();
    }

    /**
     * Static and holding only a WeakReference, so delayed messages in the queue do not keep a
     * destroyed fragment reachable. Messages that arrive after the fragment is collected are
     * dropped.
     */
    private static class PlaybackHandler extends Handler {

        private WeakReference<PlaybackFlightLogFragment> fragmentRef;

        PlaybackHandler(PlaybackFlightLogFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PlaybackFlightLogFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                // The loading overlay is dismissed on every message, including the periodic check.
                CustomLoadManage.dismiss();
                // Codes: 0 fills the summary and redraws the list, 1 shows the empty state with
                // zero values, 2 ends the delete animation, 3 runs the connection-loss check, and
                // 4 reloads the list with the Boolean in obj.
                switch (msg.what) {
                    case 0:
                        fragment.stopped = true;
                        fragment.noFilesText.setVisibility(View.GONE);
                        fragment.deleteImage.setEnabled(true);
                        // arg1 and arg2 carry the counts for the tracker; the number shown on
                        // screen comes from the adapter's current file list.
                        fragment.statsModel.setItemCount(msg.arg1);
                        fragment.statsModel.setTotalCount(msg.arg2);
                        fragment.playbackNumberText.setText("" + fragment.adapter.getCurrentData().getFiles().size());
                        fragment.totalTimeText.setText(fragment.adapter.getGroupTitle());
                        fragment.distanceText.setText(fragment.adapter.getGroupKey());
                        fragment.adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        fragment.stopped = true;
                        fragment.noFilesText.setVisibility(View.VISIBLE);
                        fragment.deleteImage.setEnabled(false);
                        fragment.adapter.clearGroups();
                        fragment.playbackNumberText.setText("0");
                        fragment.totalTimeText.setText("0 s");
                        fragment.distanceText.setText("0 m");
                        break;
                    case 2:
                        fragment.stopped = true;
                        fragment.loadingView.stopAnimation();
                        fragment.loadingView.setVisibility(View.GONE);
                        break;
                    case 3:
                        fragment.onSyncFailed();
                        break;
                    case 4:
                        fragment.reloadList((Boolean) msg.obj);
                }

                // Check the sync state again after two seconds.
                this.sendEmptyMessageDelayed(3, 2000L);
            }
        }
    }
}
