/*
 * This screen starts a firmware download through DownFwService and shows its progress and result.
 * The selected firmware list comes in through the "listDownloadFwSelectInfo" intent extra and is
 * passed on to the service under the same key. Progress comes back through onDownloadProgress, fed
 * by the DownProgressForwarder created in initData and stopped in onDestroy. Download state is
 * class-level on DownFwService and shared with the service: callbacks and the button write it, and
 * refreshViewState reads it to choose the layout. Success and failure names are read from
 * UpfirewareCache. onCreate must set the binding before initData and initListeners, since both
 * touch views.
 */
package com.briritor.libdownfw.update;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.briritor.host.Entity.DownloadFwSelectInfo;
import com.briritor.host.HostConstants;
import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.libdownfw.R;
import com.briritor.network.DownFwService;
import com.briritor.network.entity.UpfirewareDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import listener.DownloadProgressListener;
import app.playback.network.DownProgressForwarder;
import app.ui.binding.DownloadBinding;
import app.util.HostResolver;
import app.util.ToastUtils;
import app.util.UpfirewareCache;

public class FindeNewFwDownActivity extends BaseDatabindingActivity implements DownloadProgressListener {
    private DownloadBinding binding;
    DownProgressForwarder downloadPresenter;
    private List<DownloadFwSelectInfo> selectedFirmwares;
    boolean downloadStarted;
    /**
     * Holds the intent of the last service start from this instance, so that stopDownService stops
     * that same service; it is null until a start.
     */
    Intent downloadIntent;
    /**
     * Set by updateDownloadingText and read by getNeedDownNames; it keeps its previous value when
     * selectedFirmwares is null.
     */
    List<UpfirewareDto> needDownFirmwares = null;
    /**
     * Together with firstRequest, this drives the one-second click debounce in the button
     * listener.
     */
    long lastClickTime = System.currentTimeMillis();
    private boolean firstRequest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_find_new_fw);
        initData();
        initListeners();
    }

    @SuppressLint("SetTextI18n")
    private void refreshViewState() {
        binding.resultLayout.setVisibility(View.GONE);
        if (DownFwService.getState().equals(DownFwService.DownState.Finish)) {
            binding.progressBar.setVisibility(View.INVISIBLE);
            binding.imageView.setImageResource(R.drawable.host_down_update_sucess);
            binding.imageView.setVisibility(View.VISIBLE);
            binding.button.setText(R.string.host_down_fwname_finish);
            binding.button.setVisibility(View.VISIBLE);
            String title = getSuccessNames();
            // When no name qualifies, titleText is left as it was rather than hidden; the button
            // listener hides it before each restart.
            if (!TextUtils.isEmpty(title)) {
                title += getString(R.string.host_down_fwname_success);
                binding.titleText.setText(title);
                binding.titleText.setVisibility(View.VISIBLE);
            }
            String hostTitle = getFailedNames();
            if (!TextUtils.isEmpty(hostTitle)) {
                hostTitle += getString(R.string.host_down_fwname_failed);
                binding.hostText.setText(hostTitle);
                binding.hostText.setVisibility(View.VISIBLE);
            }
            binding.speedText.setVisibility(View.INVISIBLE);
            binding.sizeText.setVisibility(View.GONE);
            binding.resultLayout.setVisibility(View.VISIBLE);
        } else if (DownFwService.getState().equals(DownFwService.DownState.DownFail)) {
            String baseTitle = getResources().getString(R.string.host_downed_firmware);
            binding.speedText.setText(baseTitle);
            // Resets the bar so that a later retry starts from zero.
            binding.progressBar.setProgress(0);
            binding.progressBar.setVisibility(View.INVISIBLE);
            binding.imageView.setImageResource(R.drawable.host_down_update_fail);
            binding.imageView.setVisibility(View.VISIBLE);
            binding.button.setVisibility(View.VISIBLE);
            binding.button.setText(R.string.host_try_down_fwname_again);
            String title = getSuccessNames();
            if (!TextUtils.isEmpty(title)) {
                title += getString(R.string.host_down_fwname_success);
                binding.titleText.setText(title);
                binding.titleText.setVisibility(View.VISIBLE);
            }
            String hostTitle = getFailedNames();
            if (!TextUtils.isEmpty(hostTitle)) {
                hostTitle += getString(R.string.host_down_fwname_failed);
                binding.hostText.setText(hostTitle);
                binding.hostText.setVisibility(View.VISIBLE);
            }
            binding.speedText.setVisibility(View.INVISIBLE);
            binding.resultLayout.setVisibility(View.VISIBLE);
            binding.sizeText.setVisibility(View.GONE);
        } else if (DownFwService.getState().equals(DownFwService.DownState.UnStart)) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.button.setVisibility(View.GONE);
        } else if (DownFwService.getState().equals(DownFwService.DownState.Downing)) {
            binding.imageView.setImageResource(R.drawable.icon_firmware_down);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.imageView.setVisibility(View.VISIBLE);
            binding.speedText.setVisibility(View.VISIBLE);
            binding.sizeText.setVisibility(View.VISIBLE);
            binding.percentText.setVisibility(View.GONE);
        } else {
            binding.speedText.setVisibility(View.INVISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.button.setVisibility(View.GONE);
        }
    }

    private void updateDownloadingText() {
        // getNeedDownFw is asked again on each call. The speed line shows only the first
        // firmware's name, and the size line shows all of them joined.
        if (selectedFirmwares != null) {
            needDownFirmwares = HostConstants.getNeedDownFw(false, selectedFirmwares);
        }
        if (needDownFirmwares != null && needDownFirmwares.size() > 0) {
            String title = String.format(getString(R.string.host_downing_firmware), needDownFirmwares.get(0).getSysName());
            binding.speedText.setText(title);
        }
        binding.sizeText.setText(getNeedDownNames());
    }

    private void stopDownService() {
        // Does nothing when this instance never started the service, for example after the
        // activity is reopened during a running download.
        if (downloadIntent != null) {
            stopService(downloadIntent);
        }
    }

    @Override
    public void onDownloadProgress(DownFwService.DownState state, int progress, String value) {
        // Each callback but a stale Downing writes its state into the shared DownFwService state,
        // and refreshViewState at the end reads it back.
        if (state == DownFwService.DownState.Downing && DownFwService.getState() != DownFwService.DownState.Downing) {
            // A progress report still queued when the service had already ended must not set
            // Downing again over its Finish or DownFail.
        } else if (state == DownFwService.DownState.Downing) {
            DownFwService.setState(state);
            if (downloadStarted) {
                downloadStarted = false;

            }
            binding.progressBar.setProgress(progress);
            // A report of 100 stops the service and forces Finish, so refreshViewState draws the
            // success screen instead of the progress text.
            if (progress == 100) {
                stopDownService();
                DownFwService.setState(DownFwService.DownState.Finish);
            } else {
                String title = String.format(getString(R.string.host_downing_firmware), value);
                // With progress 42, the text becomes the formatted title, a space, then "42%".
                String basicTitle = title + " " + progress + "%";
                binding.speedText.setText(basicTitle);
                binding.speedText.setVisibility(View.VISIBLE);
                // When isForceUpdate is true for the cached list, the button becomes INVISIBLE. A
                // click that would move Downing to StopDown is then impossible.
                if (HostConstants.isForceUpdate(UpfirewareCache.getUpfirewares())) {
                    binding.button.setVisibility(View.INVISIBLE);
                } else {
                    binding.button.setText(R.string.host_try_down_fwname_stop);
                    binding.button.setVisibility(View.VISIBLE);
                }
            }
        } else if (state == DownFwService.DownState.DownFail) {
            DownFwService.setState(state);
            // Only the failure stops the service here. StopDown changes only the shared state.
            stopDownService();
        } else if (state == DownFwService.DownState.StopDown) {
            DownFwService.setState(state);
            String title = String.format(getString(R.string.host_downing_firmware), value);
            String basicTitle = title + progress + "%";
            binding.speedText.setText(basicTitle);
        }
        refreshViewState();
    }

    public void initListeners() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.button.setOnClickListener(new View.OnClickListener() {
            // The button has three roles, chosen by the shared state. Finish closes the screen.
            // Downing marks StopDown and closes without calling stopService. Every other state,
            // such as UnStart, DownFail or StopDown, restarts the download after a network check
            // and the debounce.
            @Override
            public void onClick(View v) {
                if (DownFwService.getState().equals(DownFwService.DownState.Finish)) {
                    finish();
                } else if (DownFwService.getState().equals(DownFwService.DownState.Downing)) {
                    DownFwService.setState(DownFwService.DownState.StopDown);
                    finish();
                } else {
                    // This check runs on the click thread and can hold it for up to 500 ms.
                    if (!isNetworkAvailable()) {
                        ToastUtils.showToast(FindeNewFwDownActivity.this, getString(R.string.host_down_net_exception), Toast.LENGTH_SHORT);
                        return;
                    }
                    long current = System.currentTimeMillis();
                    // Ignore repeated clicks within one second, except the first one
                    boolean clickedTooSoon = (current - lastClickTime < 1000) && !firstRequest;
                    if (clickedTooSoon) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    firstRequest = false;

                    downloadStarted = true;
                    binding.speedText.setVisibility(View.VISIBLE);
                    // The static counter is reset before every start, on both the click path and
                    // the automatic path.
                    DownFwService.checkingTaskCount = 0;

                    downloadIntent = new Intent(FindeNewFwDownActivity.this, DownFwService.class);
                    // The list is sent as a Serializable extra under the key it arrived with, so
                    // the service gets the same selection. A null list is passed on as null.
                    downloadIntent.putExtra("listDownloadFwSelectInfo", (Serializable) selectedFirmwares);
                    startService(downloadIntent);

                    updateDownloadingText();

                    binding.sizeText.setVisibility(View.VISIBLE);
                    binding.percentText.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.VISIBLE);

                    // ===== 启动新下载时，确保旧标题/Host 信息被清空 =====
                    binding.titleText.setText("");
                    binding.titleText.setVisibility(View.GONE);
                    binding.hostText.setVisibility(View.GONE);

                }
            }
        });
        // Opening the screen while the state is UnStart starts the download at once, without the
        // network check or debounce that the button path applies.
        if (DownFwService.getState().equals(DownFwService.DownState.UnStart)) {
            DownFwService.checkingTaskCount = 0;
            downloadIntent = new Intent(FindeNewFwDownActivity.this, DownFwService.class);
            downloadIntent.putExtra("listDownloadFwSelectInfo", (Serializable) selectedFirmwares);
            startService(downloadIntent);
        }
    }


    public String getNeedDownNames() {
        // Names are joined with "、", then the trailing separator is removed, so [A, B] gives
        // "A、B". A null or empty list gives "".
        StringBuilder hosts = new StringBuilder();
        if (needDownFirmwares != null && needDownFirmwares.size() > 0) {
            for (UpfirewareDto firmware : needDownFirmwares) {
                hosts.append(firmware.getSysName());
                hosts.append("、");
            }
            int destPos = hosts.length() - 1;
            hosts.deleteCharAt(destPos);
        }
        return hosts.toString();
    }


    public String getSuccessNames() {
        // Only entries with downResult "1" count. Each nested check skips entries with type 5 and
        // model 6 or 7, unless the cached list holds exactly one entry. In a list of three, a
        // successful type-5, model-6 entry is left out; if it is the only entry, it is kept.
        StringBuilder builder = new StringBuilder();
        List<UpfirewareDto> upfirewires = UpfirewareCache.getUpfirewares();
        if (upfirewires != null && upfirewires.size() > 0) {
            int size = upfirewires.size();
            for (UpfirewareDto firmware : upfirewires) {
                if ("1".equals(firmware.getDownResult())) {
                    if (size == 1 || firmware.getType() != 5 || firmware.getModel() != 6) {
                        if (size == 1 || firmware.getType() != 5 || firmware.getModel() != 7) {
                            builder.append(firmware.getSysName());
                            builder.append("、");
                        }
                    }
                }
            }
        }
        // The guard avoids deleteCharAt(-1) when no name was added.
        if (builder.length() > 0) {
            int destPos = builder.length() - 1;
            builder.deleteCharAt(destPos);
        }
        return builder.toString();
    }

    public String getFailedNames() {
        // Uses the same type and model filter as getSuccessNames, but with downResult "0". Entries
        // with any other downResult appear in neither list.
        StringBuilder builder = new StringBuilder();
        List<UpfirewareDto> upfirewires = UpfirewareCache.getUpfirewares();
        if (upfirewires != null && upfirewires.size() > 0) {
            int size = upfirewires.size();
            for (UpfirewareDto firmware : upfirewires) {
                if ("0".equals(firmware.getDownResult())) {
                    if (size == 1 || firmware.getType() != 5 || firmware.getModel() != 6) {
                        if (size == 1 || firmware.getType() != 5 || firmware.getModel() != 7) {
                            builder.append(firmware.getSysName());
                            builder.append("、");
                        }
                    }
                }
            }
        }
        if (builder.length() > 0) {
            int destPos = builder.length() - 1;
            builder.deleteCharAt(destPos);
        }
        return builder.toString();
    }

    public void initData() {
        downloadPresenter = new DownProgressForwarder(this);
        // The cast expects an ArrayList, and the value is null when the extra is missing.
        selectedFirmwares = (ArrayList<DownloadFwSelectInfo>) getIntent().getSerializableExtra("listDownloadFwSelectInfo");
        lastClickTime = System.currentTimeMillis();
        updateDownloadingText();
        // Because the state is shared at class level, reopening the screen after an earlier Finish
        // or DownFail draws that result at once.
        refreshViewState();
    }

    // Treats the network as available if the host resolves within 500 ms
    public boolean isNetworkAvailable() {
        HostResolver hostResolver = new HostResolver("www.baidu.com");
        hostResolver.start();
        try {
            // The calling thread waits at most 500 ms. An interrupt or other exception is
            // swallowed, and the answer is whatever getHostAddress holds at that point.
            hostResolver.join(500L);
        } catch (Exception e) {
        }
        return hostResolver.getHostAddress() != null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back only closes the screen and, unlike the button during Downing, leaves the shared
            // state untouched.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the forwarder created in initData; this is the only place it is stopped.
        downloadPresenter.stopListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
