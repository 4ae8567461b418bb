/*
 * Shows a full-screen progress dialog while the short-video editor re-encodes a clip from the
 * origin media folder into a temp folder, and speeds up the middle of clips longer than 15
 * seconds. initView reads the file name argument, then prepareEditor must run before startCompose
 * because it creates the editor and sets durationMs. The editor's progress, failure and success
 * callbacks are posted as messages and handled in handleMessage, which updates the progress view,
 * shows a toast on failure, or dismisses and reports the file name on success.
 */
package com.briritor.app.x8s.ui.album.x8s;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.briritor.app.x8s.R;
import com.briritor.widget.X8ToastUtil;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLSpeedTimeRange;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import app.x8s.databinding.ProgressGlBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.StoragePaths;
import app.util.Logger;

import base.BaseBindingDialogFragment;

import handler.WeakMessageHandler;
import handler.MessageCallback;

public class VideoComposeFragment extends BaseBindingDialogFragment<ProgressGlBinding>
        implements PLVideoSaveListener, MessageCallback {

    /**
     * Carries editor callbacks to handleMessage; pending messages are cleared in onDestroy.
     */
    private WeakMessageHandler handler = new WeakMessageHandler(this);

    /**
     * A file name relative to the origin media folder, not a full path.
     */
    private String videoPath;

    private PLShortVideoEditor editor;

    private long durationMs;


    private void onCancelClicked(View view) {
        cancelCompose();
    }



    /**
     * Cancelling only logs in onSaveVideoCanceled, so no message is posted and the listener is not
     * called.
     */
    private void cancelCompose() {
        Log.d("VideoComposeFragment", "onCancelClicked");
        editor.cancelSave();
        dismissAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_fragment_video_compose;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            videoPath = getArguments().getString("src_video_path");
        }
        setFullScreenImmersive();
        binding.btnReset.setOnClickListener(this::onCancelClicked);
        prepareEditor();
        startCompose();
    }

    /**
     * The width, height and bitrate of the source are copied into the encode settings, and the
     * frame rate is fixed at 30; the media file is released once these and the duration are read.
     */
    private void prepareEditor() {
        // The output keeps the same file name under the temp folder beside the media folder (the
        // album doesn't list it), and setKeepOriginFile keeps the source.
        String originVideoPath = StoragePaths.getOriginMediaDir() + File.separatorChar + videoPath;
        String outputVideoPath = StoragePaths.getBaseDir() + "/temp/" + videoPath;

        PLVideoEditSetting videoEditSetting = new PLVideoEditSetting();
        videoEditSetting.setSourceFilepath(originVideoPath);
        videoEditSetting.setDestFilepath(outputVideoPath);
        videoEditSetting.setKeepOriginFile(true);
        videoEditSetting.setGifPreviewEnabled(false); // disable gif preview

        editor = new PLShortVideoEditor(binding.glView);
        editor.setVideoEditSetting(videoEditSetting);
        editor.setVideoSaveListener(this);

        PLMediaFile mediaFile = new PLMediaFile(originVideoPath);
        int videoBitrate = mediaFile.getVideoBitrate();
        int videoWidth = mediaFile.getVideoWidth();
        int videoHeight = mediaFile.getVideoHeight();
        durationMs = mediaFile.getDurationMs();
        mediaFile.release();

        PLVideoEncodeSetting videoEncodeSetting = new PLVideoEncodeSetting(context);
        videoEncodeSetting.setPreferredEncodingSize(videoWidth, videoHeight);
        videoEncodeSetting.setEncodingFps(30);
        videoEncodeSetting.setEncodingBitrate(videoBitrate);
        videoEncodeSetting.setEncodingBitrateMode(PLVideoEncodeSetting.BitrateMode.BITRATE_PRIORITY);
        editor.setVideoEncodeSetting(videoEncodeSetting);
    }

    public interface OnComposeListener {
        void onVideoComposed(String videoPath);
    }

    private OnComposeListener composeListener;

    void setComposeListener(OnComposeListener listener) {
        this.composeListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops progress or result messages still queued, so none are handled after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onProgressUpdate(float percentage) {
        // percentage is treated as a fraction, e.g. 0.42 shows as 42 in handleMessage.
        Message msg = handler.obtainMessage();
        msg.what = MSG_PROGRESS_UPDATE;
        msg.obj = percentage;
        msg.sendToTarget();
    }


    /**
     * 开始准备合成
     */
    private void startCompose() {
        List<PLSpeedTimeRange> rangeList = new ArrayList<>();
        // Worked example for 30000 ms: the middle range 2000 to 28000 is 26000 ms at speed 26000 /
        // 11000 ≈ 2.36, so it plays in 11000 ms and the output lasts 2 + 11 + 2 = 15 s. Because
        // the duration is above 15000, the middle speed is always above 1; a clip of exactly 15000
        // ms is left unchanged.
        if (durationMs > 15 * 1000) { // > 15s
            // first and last 2s at normal speed, the middle part sped up to fit into 11s
            PLSpeedTimeRange startRange = new PLSpeedTimeRange(1.0f, 0, 2000);
            PLSpeedTimeRange middleRange = new PLSpeedTimeRange((durationMs - 4000) / 11000.0, 2000, durationMs - 2000);
            PLSpeedTimeRange endRange = new PLSpeedTimeRange(1.0f, durationMs - 2000, durationMs);
            rangeList.add(startRange);
            rangeList.add(middleRange);
            rangeList.add(endRange);
        }
        //允许为空，则表示不会对原始视频做变速处理
        editor.setSpeedTimeRanges(rangeList);
        editor.save();
    }

    @Override
    public void onSaveVideoCanceled() {
        // 保存视频取消
        Logger.log("VideoComposeFragment", "保存视频取消");
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        // 保存视频失败
        Logger.log("VideoComposeFragment", "保存视频失败：" + errorCode);
        Message ms = handler.obtainMessage();
        ms.what = MSG_PROGRESS_FAIL;
        ms.sendToTarget();
    }

    @Override
    public void onSaveVideoSuccess(String destFile) {
        // The listener gets the argument file name, not destFile, so the caller resolves the temp
        // location itself.
        Message ms = handler.obtainMessage();
        ms.what = MSG_PROGRESS_FINISH;
        // 保存视频成功
        ms.obj = videoPath;
        ms.sendToTarget();
    }

    private static final int MSG_PROGRESS_UPDATE = 1;
    private static final int MSG_PROGRESS_FINISH = 2;
    private static final int MSG_PROGRESS_FAIL = 3;

    @Override
    public void handleMessage(Message msg) {
        // Ignores messages once the fragment is detached, since getString, context and the binding
        // need an attached fragment.
        if (!isAdded()) {
            return;
        }
        switch (msg.what) {
            case MSG_PROGRESS_UPDATE: {
                float percentage = (float) msg.obj;
                binding.progressImage.setProgress(percentage);
                // The cast truncates, so 0.999 shows as 99.
                String text = getString(R.string.x8m_media_compose_progress_tips, (int) (percentage * 100));
                binding.tvProgress.setText(text);
                break;
            }
            case MSG_PROGRESS_FINISH: {
                // Dismisses before notifying, so the listener runs after the dialog has been asked
                // to close.
                dismissAllowingStateLoss();
                if (composeListener != null) {
                    composeListener.onVideoComposed((String) msg.obj);
                }
                break;
            }
            case MSG_PROGRESS_FAIL:
                X8ToastUtil.showToast(context, R.string.x8m_media_compose_save_failed, Toast.LENGTH_SHORT);
                dismissAllowingStateLoss();
                break;
        }
    }


    /**
     * The key must match the one read in initView; the value is a file name inside the origin
     * media folder.
     */
    public static VideoComposeFragment newInstance(String videoPath) {
        VideoComposeFragment fragment = new VideoComposeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("src_video_path", videoPath);
        fragment.setArguments(bundle);
        return fragment;
    }
}
