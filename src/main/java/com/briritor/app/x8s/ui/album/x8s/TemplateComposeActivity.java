/*
 * Previews a video with a chosen template (background music from an asset, a built-in filter and a
 * watermark), then encodes it to an MP4 named per template and writes a JPEG thumbnail of its
 * first frame. onCreate builds the paths and a one-second timer, then configures the editor from
 * the temp copy and from the origin file's metadata, then observes the template list. Choosing a
 * template stops playback, swaps the audio and filter, sets the output and thumbnail paths, and
 * restarts playback. Saving shows a loading dialog. The editor's save callbacks write the
 * thumbnail and post success or failure back through messageHandler.
 */
package com.briritor.app.x8s.ui.album.x8s;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.briritor.app.x8s.R;
import com.briritor.common.foundation.Timer2;
import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.widget.X8ToastUtil;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qiniu.pili.droid.shortvideo.PLWatermarkSetting;

import app.thumbnail.ThumbnailAdapter;
import app.video.template.VideoTemplate;
import app.x8s.databinding.MapViewBaseBinding;
import app.camera.viewmodel.TemplateViewModel;
import app.dialog.CommonDialogFragment;
import app.dialog.LoadingFragment;
import app.config.AppConfig;
import app.util.FileReaderUtil;
import app.util.Logger;
import app.util.StoragePaths;
import base.KeyValue;
import handler.MessageCallback;
import format.TimeFormat;
import handler.WeakMessageHandler;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/*
  视频模板后期合成
 */
public class TemplateComposeActivity extends BaseDatabindingActivity implements PLVideoSaveListener, MessageCallback {
    private MapViewBaseBinding binding;
    private TemplateViewModel viewModel;
    /**
     * Created on the first save and reused afterwards; both the success and failure paths dismiss
     * it.
     */
    private LoadingFragment savingDialog;
    /**
     * Set only by updateOutputForTemplate, so it stays null until a template has been applied, and
     * startSave does nothing until then.
     */
    private String thumbPath;
    private String outputBasePath;
    private String thumbBasePath;
    private String videoName;
    private PLShortVideoEditor editor;
    /**
     * Starts as Idle, which onPlayPauseClick treats like Paused, so the first tap resumes
     * playback.
     */
    private PlayState playState = PlayState.Idle;

    /**
     * Kept as a field so that each template switch can change the destination path on the same
     * setting object.
     */
    private PLVideoEditSetting editSetting;
    private String durationText;
    private Timer2 playbackTimer;

    /**
     * Carries the posted results, the timer ticks and the auto-hide task; onDestroy clears
     * everything still queued on it.
     */
    private WeakMessageHandler messageHandler = new WeakMessageHandler(this);

    /**
     * Runs onComposeSuccess through messageHandler, so the dialog, toast and finish happen from
     * the handler and not inside the save callback.
     */
    private void finishOnMainThread()
    {
        messageHandler.post(() -> onComposeSuccess());
    }

    private void notifyUpdateAndFinish() {
        // Other subscribers learn from this event that the local media list changed before the
        // activity closes.
        EventBus.getDefault().post(new KeyValue<>("x8_media_update_local_data", Boolean.TRUE));
        finish();
    }

    private PLWatermarkSetting createWatermarkSetting() {
        PLWatermarkSetting watermarkSetting = new PLWatermarkSetting();
        watermarkSetting.setResourceId(R.drawable.x8m_fimi_water_mark);
        // The coordinates are fractions of the frame, here near the left edge and low in the
        // frame.
        watermarkSetting.setPosition(.01f, .85f);
        // An alpha of 0xFF (255) keeps the watermark fully opaque.
        watermarkSetting.setAlpha(0xFF);
        return watermarkSetting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        // initData must come first because setupEditor needs binding and videoName, and
        // bindListeners needs viewModel.
        initData();
        setupEditor();
        bindListeners();
        PLShortVideoEnv.init(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playbackTimer != null)
            playbackTimer.stop();
        editor.stopPlayback();
        messageHandler.removeCallbacksAndMessages(null);
    }

    private void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.x8m_activity_template_compose);
        videoName = getIntent().getStringExtra("video_name");

        // For a videoName of "clip.mp4", this becomes <videoDir>/clip, and template 3 later gives
        // <videoDir>/clip_3.MP4.
        outputBasePath = StoragePaths.getVideoDir() + File.separatorChar + FileReaderUtil.removeExtension(videoName);

        String thumbRoot = StoragePaths.getProductDir(AppConfig.defaultProduct.name()).getAbsolutePath() + "/thum/";
        File thumbDir = new File(thumbRoot);
        if (!thumbDir.exists()) {
            // mkdir creates only the last directory level; a failure is only logged, and saving
            // continues anyway.
            if (!thumbDir.mkdir())
                Logger.d(TemplateComposeActivity.class.getSimpleName(), "thumb缩略图目录创建失败");
        }
        thumbBasePath = thumbRoot + FileReaderUtil.removeExtension(videoName);

        this.viewModel = getViewModel(TemplateViewModel.class);
        // Calls updateProgress once a second after a one-second delay, through messageHandler.
        playbackTimer = Timer2.builder()
                .setDelay(1.0)
                .setPeriod(1.0)
                .setCallback(messageHandler, ()->updateProgress())
                .build();
    }

    private void setupEditor() {
        editor = new PLShortVideoEditor(binding.previewView);
        editor.setVideoSaveListener(this);
        editor.setPlaybackLoop(true);
        editor.setAudioMixLooping(true);

        // Preview and save read the copy under /temp/, while the downloaded file (origin dir) is
        // read only for its size and bitrate.
        String videoTempPath = StoragePaths.getBaseDir() + "/temp/" + videoName;
        editSetting = new PLVideoEditSetting();
        editSetting.setSourceFilepath(videoTempPath); // 设置源视频文件的绝对路径
        editSetting.setGifPreviewEnabled(false); // 关闭目标文件的 GIF 预览
        // Keeps the source file in place after the edit.
        editSetting.setKeepOriginFile(true);
        editor.setVideoEditSetting(editSetting);

        String rawPath = StoragePaths.getOriginMediaDir() + File.separatorChar + videoName;
        // If the source is missing from the origin dir, this returns early: encoding, watermark,
        // seek bar and duration text are never set up.
        if (!new File(rawPath).exists()) {
            return;
        }

        PLMediaFile mediaFile = new PLMediaFile(rawPath);

        // Width, height and bitrate are read from the origin file, and it is released right after,
        // so the encoder keeps the source resolution and rate.
        int origWith = mediaFile.getVideoWidth();
        int origHeight = mediaFile.getVideoHeight();
        int bitrate = mediaFile.getVideoBitrate();
        mediaFile.release();

        // 设置视频编码参数，这里使用原始分辨率和原始码率
        PLVideoEncodeSetting encodingSetting = new PLVideoEncodeSetting(this);
        encodingSetting.setPreferredEncodingSize(origWith, origHeight);
        encodingSetting.setEncodingBitrate(bitrate);
        encodingSetting.setEncodingBitrateMode(PLVideoEncodeSetting.BitrateMode.BITRATE_PRIORITY);
        // The frame rate is fixed at 30 whatever the source rate is.
        encodingSetting.setEncodingFps(30);
        encodingSetting.setHWCodecEnabled(true); // 使用硬编

        editor.setVideoEncodeSetting(encodingSetting);

        // 更新预览和保存时的水印信息
        PLWatermarkSetting watermarkSetting = createWatermarkSetting();
        editor.updatePreviewWatermark(watermarkSetting);
        editor.updateSaveWatermark(watermarkSetting);

        int rawDuration = (int)editor.getDurationMs();
        // Integer division drops the remainder: 12,800 ms gives 12, so the seek bar runs from 0 to
        // 12 seconds.
        int timeSec = rawDuration / 1000;
        binding.seekBar.setMax(timeSec);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                editor.pausePlayback();
                // Progress is in seconds, and the editor seeks in milliseconds, so position 7
                // becomes 7000.
                editor.seekTo(binding.seekBar.getProgress() * 1000);
                editor.resumePlayback();
            }
        });
        durationText = TimeFormat.formatSeconds(timeSec);
        String timeInfo = String.format("00:00/%s", durationText);
        binding.tvTime.setText(timeInfo);
    }

    private void showTemplates(List<VideoTemplate> templates)
    {
        ThumbnailAdapter adapter = new ThumbnailAdapter(templates, outputBasePath);
        adapter.setListener(item->applyTemplate(item));
        binding.rvTemplates.setAdapter(adapter);
        // Preselects the first entry once the list is shown.
        adapter.selectItem(0);
    }

    private void onComposeSuccess() {
        if (savingDialog != null)
            savingDialog.dismissAllowingStateLoss();
        X8ToastUtil.showShort(context, R.string.x8m_media_compose_save_success);
        notifyUpdateAndFinish();
    }

    private void applyTemplate(VideoTemplate template) {
        Logger.d(TemplateComposeActivity.class.getSimpleName(), "选择模板");
        try {
            // Playback is stopped before the audio and filter are swapped and restarted only at
            // the end. If openFd throws, the preview stays stopped and the error is only logged.
            stopPlaying();

            AssetFileDescriptor fd = getAssets().openFd(template.getAudioPath());
            editor.setAudioMixAsset(fd);
            // The first value (0.0) is for the video's own audio and the second (1.0) is for the
            // template music, so only the music is heard.
            editor.setAudioMixVolume(0.0f, 1.0f);
            editor.setBuiltinFilter(template.getFilterName());

            updateOutputForTemplate(template.getNameId());
            startPlaying();
        } catch (IOException e) {
            Logger.d(TemplateComposeActivity.class.getSimpleName(), "模板设置错误：" + e.getMessage());
        }
    }

    private void bindListeners() {
        // The template list arrives asynchronously after loadTemplateList and is fed into
        // showTemplates.
        viewModel.getTemplates().observe(this, items-> showTemplates(items));
        binding.btnBack.setOnClickListener(v-> onExitClick(v));
        binding.btnSave.setOnClickListener(v-> onSaveClick(v));
        binding.previewView.setOnClickListener(v-> onScreenClick(v));
        binding.btnPlay.setOnClickListener(v-> onPlayPauseClick(v));
        viewModel.loadTemplateList(this);
    }

    private void onExitClick(View view)
    {
        showExitDialog();
    }

    private void onSaveClick(View view)
    {
      startSave();
    }

    private void onScreenClick(View view)
    {
        // Each tap on the preview toggles the play button's visibility.
        boolean visible = !binding.btnPlay.isShown();
        binding.btnPlay.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (playState == PlayState.Playing) {
            // While playing, the three-second auto-hide is restarted on each tap. When paused, the
            // button stays visible.
            messageHandler.removeCallbacks(hideControlsTask);
            messageHandler.postDelayed(hideControlsTask, 3000);
        }
    }

    private void onPlayPauseClick(View view)
    {
        // Both Idle and Paused take the resume path.
        if (playState == PlayState.Playing)
            pausePlayer();
        else
            resumePlayer();
    }

    /**
     * On failure the activity stays open, so the user can retry or pick another template.
     */
    private void onComposeFailed(int errorCode) {
        if (savingDialog != null)
            savingDialog.dismissAllowingStateLoss();
        X8ToastUtil.showShort(context, R.string.x8m_media_compose_save_failed);
        Logger.d(TemplateComposeActivity.class.getSimpleName(), "视频保存失败：" + errorCode);
    }

    private void onExitConfirmed(boolean val) {
        if (val) {
            // Any save still running is cancelled before the screen closes.
            editor.cancelSave();
            finish();
        }
    }

    @Override
    public void onSaveVideoCanceled() {
    }

    @Override
    public void onProgressUpdate(float v) {

    }

    @Override
    public void onSaveVideoSuccess(String s) {
        try {
            // thumbPath belongs to the template applied when the save started.
            File thumbFile = new File(thumbPath);
            if (!thumbFile.exists()) {
                if (!thumbFile.createNewFile())
                    Logger.d(TemplateComposeActivity.class.getSimpleName(), "创建缩略图失败");
            }
            try (OutputStream fileOut = new FileOutputStream(thumbFile)) {
                PLMediaFile file = new PLMediaFile(s);
                try {
                    // Takes frame index 0 and stores it as a JPEG at quality 30.
                    PLVideoFrame frame = file.getVideoFrameByIndex(0, true);
                    Bitmap bitmap = frame.toBitmap();

                    boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fileOut);
                    Logger.d(TemplateComposeActivity.class.getSimpleName(), "获取第一帧图片保存：" + result);
                } finally {
                    file.release();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the thumbnail was written, so a successful video save always
            // closes the screen.
            finishOnMainThread();
        }
    }

    @Override
    public void onSaveVideoFailed(int i) {
        // Handles the failure through messageHandler, the same way success is handled.
        messageHandler.post(() -> onComposeFailed(i));
    }

    private void pausePlayer()
    {
        editor.pausePlayback();
        playState = PlayState.Paused;
        binding.btnPlay.setImageResource(R.drawable.x8m_media_btn_play);
        // Pausing the timer freezes the time label and seek bar along with the video.
        playbackTimer.pause();
    }

    private void resumePlayer()
    {
        editor.resumePlayback();
        playState = PlayState.Playing;
        binding.btnPlay.setImageResource(R.drawable.x8m_media_btn_pause);
        playbackTimer.resume();
    }

    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            binding.btnPlay.setVisibility(View.INVISIBLE);
        }
    };

    private void startSave()
    {
        // Without an applied template there is no output or thumbnail path, so save is ignored.
        if (TextUtils.isEmpty(thumbPath))
            return;
        if (savingDialog == null) {
            savingDialog = new LoadingFragment();
            // Touch-dismissing the dialog only hides it; the encode keeps running.
            savingDialog.setCancelableOnTouch(true);
        }
        savingDialog.show(getSupportFragmentManager(), "loading");
        // The result comes back through onSaveVideoSuccess or onSaveVideoFailed.
        editor.save();
    }

    private void showExitDialog()
    {
        CommonDialogFragment dialog = CommonDialogFragment.newIdDialogWithCheck(R.string.x8m_media_exit_onekey_compose_video,
                R.string.x8m_media_exit_onekey_compose_video_tips,
                R.string.x8m_main_suspend_hint,
                R.string.cancel, 0);
        dialog.setListener(val->onExitConfirmed(val));
        dialog.show(getSupportFragmentManager(), "compose_exit");
    }

    private void startPlaying()
    {
        // Unlike resumePlayer, this starts playback from scratch and starts the timer instead of
        // resuming it.
        editor.startPlayback();
        playState = PlayState.Playing;
        binding.btnPlay.setImageResource(R.drawable.x8m_media_btn_pause);
        playbackTimer.start();
    }

    private void stopPlaying()
    {
        editor.stopPlayback();
        playbackTimer.stop();
    }

    private void updateProgress()
    {
        int rawPos = editor.getCurrentPosition();
        // Truncates to whole seconds: 65,400 ms shows as 65 and sets the seek bar to 65.
        int timeSec = rawPos / 1000;
        String timeInfo = String.format("%s/%s", TimeFormat.formatSeconds(timeSec), durationText);
        binding.tvTime.setText(timeInfo);
        binding.seekBar.setProgress(timeSec);
    }

    private void updateOutputForTemplate(int nameId)
    {
        // If this template's output already exists, Save is disabled, so each template is rendered
        // at most once per video.
        String output = outputBasePath + "_" + nameId + ".MP4";
        File destFile = new File(output);
        if (destFile.exists())
            binding.btnSave.setEnabled(false);
        else
            binding.btnSave.setEnabled(true);
        // The thumbnail uses the same base name and template suffix, with a .JPG extension.
        thumbPath = thumbBasePath + "_" + nameId + ".JPG";
        editSetting.setDestFilepath(output);
    }

    /**
     * Messages are not used; only runnables are posted to the handler.
     */
    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * Idle holds only until the first playback start; after that the value switches between
     * Playing and Paused.
     */
    private enum PlayState
    {
        Idle,
        Playing,
        Paused
    }
}
