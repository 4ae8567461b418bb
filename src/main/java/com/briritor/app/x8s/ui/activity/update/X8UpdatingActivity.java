/*
 * Runs a firmware update and shows its progress and outcome. onCreate keeps the screen on and
 * binds the layout. startUpdater then creates the ConnectionFacade and either sends the selected
 * files or, when the intent's updating_key is true, queries state and resumes; bindListeners then
 * registers on that updater. Progress callbacks move the bar forward only, and final success or
 * failure hands the device list to showUpdateResult, which builds pass and fail text and saves
 * passed firmware. StatusPoller.enabled is true while this screen works and is set false on
 * cancel, back and destroy, and the CommandApi switch stays off until onDestroy turns it back on.
 */
package com.briritor.app.x8s.ui.activity.update;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.briritor.app.x8s.R;
import com.briritor.host.HostConstants;
import com.briritor.host.LocalFwEntity;
import com.briritor.kernel.base.BaseDatabindingActivity;

import garrolix.CommandApi;
import garrolix.ConnectionFacade;
import aircraft.state.DroneManager;
import app.x8s.databinding.DownloadBaseBinding;
import command.CommandResult;
import command.ResultCallback;
import base.KeyValue;
import app.update.DeviceUpdateInfo;
import app.listener.UpdateProgressCallback;
import app.gps.StatusPoller;
import update.UpdateFileManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class X8UpdatingActivity extends BaseDatabindingActivity {
    private ConnectionFacade updater;
    private DownloadBaseBinding binding;
    private boolean isUpdatingFromIntent;
    /**
     * Highest progress shown so far; lower reports are ignored.
     */
    private volatile int lastProgress;

    private void showUpdateResult(List<DeviceUpdateInfo> dlist) {
        StringBuilder passResult = new StringBuilder();
        StringBuilder failResult = new StringBuilder();
        if (dlist != null) {
            for (DeviceUpdateInfo info : dlist) {
                // Status "0" counts as passed and "1" as failed; any other status goes into
                // neither list and saves nothing.
                if ("0".equalsIgnoreCase(info.getStatus())) {
                    passResult.append(info.getFirmwareName());
                    passResult.append("、");
                    //如果升级没有错误的话我们把这个文件保存起来
                    HostConstants.saveLocalFirmware(new LocalFwEntity(info.getPath(),
                            info.getFileName(), info.getChecksum(),""));
                }
                if ("1".equalsIgnoreCase(info.getStatus())) {
                    failResult.append(info.getFirmwareName());
                    failResult.append("_");
                    failResult.append(info.getVersion());
                    failResult.append("、");
                }
            }
        }
        // With a null or empty list both builders stay empty, so result stays false and the
        // failure style shows with empty text.
        boolean result = false;
        if (!TextUtils.isEmpty(passResult.toString())) {
            // Drops the trailing separator before the suffix: passes A and B give "A、B、", then
            // "A、B" followed by the success text.
            passResult.deleteCharAt(passResult.length() - 1);
            passResult.append(getString(R.string.x8_update_success1));
            result = true;

        }
        if (!TextUtils.isEmpty(failResult.toString())) {
            failResult.deleteCharAt(failResult.length() - 1);
            failResult.append(getString(R.string.x8_update_failed));
        }
        // Any failure makes result false even when some files passed; failures come first, then a
        // newline, then the passes.
        StringBuilder body = new StringBuilder();
        //显示失败或者是成功的列表
        if (!TextUtils.isEmpty(failResult.toString())) {
            body.append(failResult.toString());
            body.append("\n");
            result = false;
        }
        if (!TextUtils.isEmpty(passResult.toString())) {
            body.append(passResult.toString());
        }

        if (result) {//success
            //显示成功的样式
            binding.iconImage.setImageResource(R.drawable.x8_img_updating_success);
            binding.titleText.setVisibility(View.GONE);
        } else {//failed
            //显示失败的样式
            binding.iconImage.setImageResource(R.drawable.x8s_update_error_4);
            binding.titleText.setVisibility(View.VISIBLE);
        }
        //再显示详细的错误列表
        if (!result) {
            binding.sizeText.setText(body.toString());
        } else {
            binding.sizeText.setText(body.toString());
        }
        // The bar is set to 100 for both outcomes, and an event keyed x8_update_event_key is
        // posted to EventBus subscribers.
        binding.downloadProgress.setProgress(100);
        EventBus.getDefault().post(new KeyValue<>("x8_update_event_key", ""));
    }

    public void bindListeners() {
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops status polling before leaving, as back and onDestroy also do.
                StatusPoller.enabled = false;
                finish();
            }
        });
        updater.setListener(new UpdateProgressCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onUpdate(boolean success, int progress, List<DeviceUpdateInfo> dlist, String body) {
                if (success) {
                    // Completion needs progress 100 and a non-empty list; 100 with no list is
                    // treated as ordinary progress.
                    if (100 == progress && null != dlist && !dlist.isEmpty()) {
                        // The final screen appears 5000 ms later.
                        binding.cancelButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing runs before showUpdateResult saves the passed entries,
                                // so afterwards the stored set holds only this run's passes.
                                HostConstants.clearLocalFwEntitys();
                                binding.cancelButton.setVisibility(View.VISIBLE);
                                binding.cancelButton.setText(R.string.x8_update_success);
                                //当前升级成功
                                DroneManager.getInstance().getUpdateManager().setListener(null);
                                binding.percentText.setVisibility(View.INVISIBLE);
                                binding.statusText.setVisibility(View.GONE);
                                showUpdateResult(dlist);
                                binding.iconImage.setVisibility(View.VISIBLE);
                            }
                        }, 5000);
                    } else {
                        //防止还是上次升级的进度信息
                        if (progress >= lastProgress) {
                            // For example, after 40 a report of 10 is ignored and 45 is shown.
                            lastProgress = progress;
                            binding.downloadProgress.setProgress(progress);
                            binding.statusText.setText(progress + "%");
                        }
                        // An empty body shows the generic hint; otherwise body is inserted into
                        // the updating text.
                        String txt = TextUtils.isEmpty(body) ? getString(R.string.x8_update_hint_one) : String.format(getString(R.string.x8_updating), body);
                        binding.sizeText.setText(txt);
                        // The first progress report hides the cancel button and puts a warning
                        // into the percent text.
                        if (binding.cancelButton.getVisibility() == View.VISIBLE) {
                            binding.cancelButton.setVisibility(View.GONE);
                            binding.percentText.setText(getString(R.string.x8_update_warning));
                        }
                    }
                } else {
                    // A failure shows the button with the connect text and the result list
                    // straight away, without the success delay.
                    binding.cancelButton.setVisibility(View.VISIBLE);
                    binding.cancelButton.setText(R.string.x8_update_connect);
                    binding.iconImage.setVisibility(View.VISIBLE);
                    binding.percentText.setVisibility(View.INVISIBLE);
                    binding.statusText.setVisibility(View.GONE);
                    showUpdateResult(dlist);
                    if (binding.sizeText.getText().equals("")) {
                        binding.sizeText.setText(body);
                    }
                }
            }
        });
    }

    public void startUpdater() {
        Intent intent = getIntent();
        if (null != intent) {
            isUpdatingFromIntent = intent.getBooleanExtra("updating_key", false);
        }
        StatusPoller.enabled = true;
        updater = new ConnectionFacade(this);
        // false sends the selected files as a new update; true queries state first and resumes
        // inside the query callback, whatever its result.
        if (!isUpdatingFromIntent) {
            updater.updateFiles(UpdateFileManager.getSelectedFiles());
        } else {
            updater.queryState(new ResultCallback() {
                @Override
                public void onResult(CommandResult result, Object data) {
                    //收到返回
                    updater.resumeUpdate(null);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatusPoller.enabled = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep-screen-on is added before super.onCreate so that the flag is in place for the whole
        // update.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        binding = DataBindingUtil.setContentView(this, R.layout.x8m_updating_activity);
        // startUpdater has to run before bindListeners, which calls setListener on the updater
        // created here.
        startUpdater();
        bindListeners();
        // Switched off for the duration of the update and back on in onDestroy.
        CommandApi.getInstance().setSwitch(false, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // updater exists here because onCreate creates it in startUpdater.
        updater.stop();
        StatusPoller.enabled = false;
        CommandApi.getInstance().setSwitch(true, null);
        DroneManager.getInstance().getUpdateManager().removeListener(null);

    }
}
