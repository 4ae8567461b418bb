/*
 * Lists the stored flight log files and lets the user upload them, stop an upload, or delete them
 * all. A FileScanThread fills BlackBoxAdapter and posts messages to FlightLogHandler, which hides
 * the progress bar and turns the delete and upload-all buttons on or off. Upload progress comes
 * back from the LogManager singleton through the LogListener and LogItemCallback methods, which
 * redraw the affected row. uploadTracker keeps the item counts and button state shared by the
 * handler and updateUploadAllButton. The fragment registers with LogManager in initData and, in
 * onDestroy, stops any upload and registers null.
 */
package app.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.DoubleDialog;

import app.scan.FileScanThread;

import upload.LogItem;
import upload.LogItemCallback;
import upload.LogListener;
import upload.LogManager;
import upload.LogUploadTracker;

import app.x8s.databinding.FirmwareVersionBinding;

import java.io.File;
import java.lang.ref.WeakReference;

import storage.FlightLogUtil;

import base.BaseBindingFragment;

import app.flightlog.ui.BlackBoxAdapter;

import com.briritor.x8sdk.entity.X8FlightLogFile;

/**
 * titleImage is wired as the back control, returnImage as delete and upgradeButton as upload-all,
 * so those names do not match the roles in initListener.
 */
public class FlightLogFragment extends BaseBindingFragment<FirmwareVersionBinding> implements LogListener, LogItemCallback {

    private BlackBoxAdapter adapter;
    private FragmentListener listener;
    // 上传状态追踪对象
    private LogUploadTracker uploadTracker = new LogUploadTracker();

    // Handler，负责处理来自后台线程的 UI 消息
    public Handler handler = new FlightLogHandler(this);

    // 隐藏加载动画
    private void hideLoading() {
        binding.progressBar.setVisibility(View.GONE);
    }

    // 退出按钮被点击时的逻辑
    private void onBackClick(View view) {
        // While an upload runs, leaving goes through a confirmation because confirming stops the
        // upload; otherwise the page is handed straight to the listener.
        if (LogManager.getInstance().isUploading()) {
            // 如果当前已有日志在上传，弹窗提示用户是否退出当前上传
            showUploadExitDialog();
        } else if (listener != null) {
            listener.onReplaceFragment(this);
        }
    }

    // 删除按钮被点击时的逻辑
    private void onDeleteClick(View view) {
        //上传时不允许删除
        if (!LogManager.getInstance().isUploading()) {
            showDeleteDialog();
        }
    }

    // 全部上传按钮的点击：上传中则停止，否则上传所有未上传的日志
    private void onUploadAllClick(View view) {
        // Acts as a toggle: a running upload is stopped, otherwise the adapter starts uploading
        // all. Either way every row is redrawn so each shows its new state.
        if (LogManager.getInstance().isUploading()) {
            LogManager.getInstance().stopUpload();
        } else {
            adapter.uploadAll();
        }
        adapter.notifyDataSetChanged();
    }

    // 创建 Fragment 实例的工厂方法
    public static FlightLogFragment newInstance() {
        return new FlightLogFragment();
    }

    // 加载日志数据
    private void loadLogs() {
        // 启动扫描线程 FileScanThread
        new FileScanThread(adapter, handler, true).start();
    }

    // 删除确认弹窗
    private void showDeleteDialog() {
        String title = getString(R.string.x8_modify_black_box_delete_title);
        String content = getString(R.string.x8_modify_black_box_delete_content);
        String cancel = getString(R.string.x8_setting_fc_loastaction_tips_content_cancel);
        String confirm = getString(R.string.x8_setting_fc_loastaction_tips_content_confirm);

        new DoubleDialog(context, title, content, cancel, confirm, new DoubleDialog.DoubleDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Confirming deletes the logs and rescans; cancelling leaves the list unchanged.
                for (File log : FlightLogUtil.getLogFiles()) {
                    log.delete();
                }
                // Sections are cleared before the rescan starts, so rows of deleted files do not
                // stay on screen while the scan thread runs.
                adapter.clearSections();
                refreshLogs();
            }
        }).show();
    }

    // 当日志上传中，点击退出时的确认弹窗
    private void showUploadExitDialog() {
        String title = getString(R.string.x8_modify_black_box_upload_exit_title);
        String content = getString(R.string.x8_modify_black_box_upload_exit_content);
        String cancel = getString(R.string.x8_setting_fc_loastaction_tips_content_cancel);
        String confirm = getString(R.string.x8_setting_fc_loastaction_tips_content_confirm);

        new DoubleDialog(context, title, content, cancel, confirm, new DoubleDialog.DoubleDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // The upload is stopped before the page is handed to the listener.
                LogManager.getInstance().stopUpload();
                if (listener != null) {
                    listener.onReplaceFragment(FlightLogFragment.this);
                }
            }
        }).show();
    }

    // 显示提示文字，并禁用删除和全部上传按钮
    private void showUploadingState() {
        // Used for handler messages 1 and 2; it disables delete and upload-all, and
        // hideUploadingState turns both back on.
        binding.titleText.setVisibility(View.VISIBLE);
        binding.returnImage.setEnabled(false);
        binding.upgradeButton.setEnabled(false);
    }

    // 恢复删除和全部上传按钮的可用状态，适配器刷新以更新各行状态
    private void hideUploadingState() {
        binding.returnImage.setEnabled(true);
        binding.upgradeButton.setEnabled(true);
        adapter.notifyDataSetChanged();
    }

    // 更新“上传全部”按钮状态
    @Override
    public void updateUploadAllButton(int currentPosition) {
        // Returns early once the fragment is detached, since getString needs an attached fragment.
        // The items still to do (total minus done) are compared with currentPosition. Equal and
        // zero gives state 2 and the "upload all" text; equal and nonzero gives state 1 and
        // "stop"; unequal gives state 0 and "start all". Example: total 5, done 2 and
        // currentPosition 3 gives state 1, while currentPosition 1 gives state 0. Delete stays
        // enabled only while currentPosition is 0.
        if (uploadTracker == null || !isAdded()) {
            return;
        }
        if (uploadTracker.getTotalCount() - uploadTracker.getDoneCount() == currentPosition) {
            if (currentPosition == 0) {
                uploadTracker.setState(2);
                binding.upgradeButton.setText(getString(R.string.x8_modify_black_box_upload_all));
            } else {
                uploadTracker.setState(1);
                binding.upgradeButton.setText(getString(R.string.x8_modify_black_box_upload_stop));
            }
        } else {
            uploadTracker.setState(0);
            binding.upgradeButton.setText(getString(R.string.x8_modify_black_box_upload_start_all));
        }
        if (currentPosition != 0) {
            binding.returnImage.setEnabled(false);
        } else {
            binding.returnImage.setEnabled(true);
        }
    }

    @Override
    public void onLogItemStateChanged(LogItem item) {
        // The manager refreshes its copy of the item before the row is redrawn; items that are not
        // X8FlightLogFile skip the redraw.
        LogManager.getInstance().refreshItem(item);
        if (item instanceof X8FlightLogFile) {
            adapter.notifyItemChanged(((X8FlightLogFile) item).getItemPostion());
        }
    }

    // 返回当前页面的布局资源 ID
    @Override
    protected int getLayoutId() {
        return R.layout.x8m_main_setting_flight_log;
    }

    // 注册控件点击逻辑
    @Override
    protected void initListener() {
        binding.titleImage.setOnClickListener(this::onBackClick);
        binding.returnImage.setOnClickListener(this::onDeleteClick);
        binding.upgradeButton.setOnClickListener(this::onUploadAllClick);
    }

    @Override
    protected void initData() {
        // Both buttons stay disabled until the first scan posts message 0, whose
        // hideUploadingState enables them.
        binding.returnImage.setEnabled(false);
        binding.upgradeButton.setEnabled(false);

        // 初始化 RecyclerView 显示黑匣子日志
        adapter = new BlackBoxAdapter(context);
        binding.versionList.setAdapter(adapter);

        // 绑定上传状态监听
        LogManager.getInstance().registerListener(this);
        LogManager.getInstance().registerCallback(this);

        // 初始加载日志数据
        loadLogs();
    }

    // 删除后重新扫描日志数据
    public void refreshLogs() {
        // Same scan as the initial load except that false is passed as the third argument; it runs
        // on its own thread and reports back through handler.
        new FileScanThread(adapter, handler, false).start();
    }


    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLogItemProgress(LogItem t, int progress) {
        // Redraws only the row at the item's position on each progress report.
        adapter.notifyItemChanged(((X8FlightLogFile) t).getItemPostion());
    }

    @Override
    public void onLogItemUpdated(LogItem t) {
        LogManager.getInstance().refreshItem(t);
        if (t instanceof X8FlightLogFile) {
            adapter.notifyItemChanged(((X8FlightLogFile) t).getItemPostion());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any upload still running once the page is destroyed, and lets go of this page.
        LogManager.getInstance().stopUpload();
        LogManager.getInstance().registerListener(null);
        LogManager.getInstance().registerCallback(null);
    }

    @Override
    public void onLogItemDone(LogItem t) {
        uploadTracker.onItemDone();
        LogManager.getInstance().refreshItem(t);
        if (t instanceof X8FlightLogFile) {
            adapter.notifyItemChanged(((X8FlightLogFile) t).getItemPostion());
        }
    }


    /**
     * 主 Handler 类，用于接收和处理后台线程传来的 UI 消息。
     * 静态类通过弱引用 WeakReference 持有 Fragment，防止内存泄漏。
     */
    private static class FlightLogHandler extends Handler {
        WeakReference<FlightLogFragment> activityRef;


        FlightLogHandler(FlightLogFragment fragment) {
            this.activityRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // 如果 Fragment 不存在或未添加，直接返回
            FlightLogFragment fragment = activityRef.get();
            if (fragment == null || !fragment.isAdded()) {
                return;
            }

            // 隐藏加载动画
            fragment.hideLoading();

            // 根据 msg.what 分别处理不同的 UI 状态
            switch (msg.what) {
                // Every message first hides the progress bar. Message 0 ends the uploading look
                // and stores arg1 as the item count and arg2 as the total count; 1 shows the
                // uploading look; 2 does the same and also resets the adapter. Any other what
                // value only hides the progress bar.
                case 0:
                    fragment.hideUploadingState();
                    fragment.uploadTracker.setItemCount(msg.arg1);
                    fragment.uploadTracker.setTotalCount(msg.arg2);
                    break;
                case 1:
                    fragment.showUploadingState();
                    break;
                case 2:
                    fragment.showUploadingState();
                    fragment.adapter.resetState();
                    break;

            }
        }
    }
}
