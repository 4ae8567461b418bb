/*
 * Runs the SAR execute screen: a tip, two buttons wired to a click listener supplied from outside,
 * a camera seek bar bound to CommandApi, and coordinate and time text refreshed on demand from a
 * MapViewController. Creating the view calls updateSarState(true) and destroying it calls
 * updateSarState(false). That method picks a camera command sequence from AppConfig.modelIndex and
 * the cached camera or version state. The recording flag from UiStateViewModel swaps between the
 * toggle button and the seek bar with the tip. setClickListener must be called before
 * onCreateView, and setLocationSource before updateLocationText or toggleSarMode.
 */
package midaro;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import command.CommandResult;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.TwoStateImageView;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;
import com.briritor.app.x8s.widget.X8VerticalSeekBarValueLayout;
import com.briritor.x8sdk.entity.X8CameraParamsValue;

import garrolix.CommandApi;

import aircraft.state.DroneManager;

import app.camera.viewmodel.UiStateViewModel;
import app.command2.DroneState;
import app.command2.X8PrefKeys;
import app.config.AppConfig;
import app.message.AckCameraCurrentParameters;
import app.message.AckVersion;
import app.message.AutoCameraState;
import app.util.Logger;
import app.util.TimeUtils;
import app.x8s.databinding.MidaRoSarExecuteFragmentBinding;

import base.BaseFragment;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import map.view.MapViewController;

import io.reactivex.functions.Consumer;

public class SarFragment extends BaseFragment {

    private MidaRoSarExecuteFragmentBinding binding;
    private X8AiTipWithCloseView tipView;
    private MapViewController locationSource;
    /**
     * Copied onto both buttons during onCreateView; a listener set afterwards does not reach them.
     */
    private View.OnClickListener clickListener;
    private final CommandApi cameraManager = CommandApi.getInstance();

    private TwoStateImageView toggleButton;
    private TwoStateImageView sarButton;
    private TextView coordinatesText;
    private TextView timeText;
    private X8VerticalSeekBarValueLayout seekBarLayout;
    private UiStateViewModel viewModel;

    private void observeViewModels() {
        // Tied to the view lifecycle, so visibility updates stop after onDestroyView.
        viewModel.getRecording().observe(getViewLifecycleOwner(), this::updateViewVisibility);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MidaRoSarExecuteFragmentBinding.inflate(inflater, container, false);
        context = getContext();

        viewModel = getViewModel(UiStateViewModel.class);

        observeViewModels();
        initViews();
        setClickListeners();

        return binding.getRoot();
    }

    private void setClickListeners() {
        toggleButton.setOnClickListener(clickListener);
        sarButton.setOnClickListener(clickListener);
    }

    private void initViews() {
        // 设置提示视图文本
        tipView = binding.aiTipView;
        tipView.setTipText(getString(R.string.x8_ai_fly_sar_content_tip));

        toggleButton = binding.toggleView;
        sarButton = binding.sarView;
        coordinatesText = binding.coordinatesText;
        timeText = binding.timeText;
        seekBarLayout = binding.seekBarLayout;

        // The seek bar gets the same CommandApi instance as this fragment, then loads its maximum
        // and current progress from it.
        seekBarLayout.setCommandApi(cameraManager);
        seekBarLayout.updateMaxProgress(cameraManager);
        seekBarLayout.syncProgress(cameraManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("sar", "onDestroyView");
        // Leaving the screen runs the state sequence with false, the counterpart of the true call
        // in onViewCreated.
        updateSarState(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("sar", "onViewCreated");
        updateSarState(true);
    }

    private static void logZoomFocusResult(CommandResult commandResult, Object data) {
        Logger.d("setZoomFocusMode", "result:" + commandResult.code);
    }

    /**
     * Runs when the requestVersion reply arrives; the record command is sent whatever that reply's
     * result is.
     */
    private void onStopRecordingResult(boolean record, CommandResult commandResult, Object data) {
        Logger.d("sar", "停止录像: " + commandResult.isSuccess());
        sendRecordCommand(record);
    }

    private void sendRecordCommand(boolean record) {
        // true is sent as 1 and false as 0; the reply is only logged.
        CommandApi.getInstance().queryBlock(record ? 1 : 0, (commandResult, o) -> {
            logZoomFocusResult(commandResult, o);
        });
    }

    private void updateViewVisibility(Boolean visible) {
        // The SAR button is always shown. A true flag shows the toggle and hides the seek bar and
        // tip; a false flag does the reverse.
        sarButton.setVisibility(View.VISIBLE);
        toggleButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        seekBarLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        tipView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("CheckResult")
    private void updateSarState(boolean record) {
        // Model indexes 1 and 2 use the cached camera parameters, and every other index uses the
        // drone version state. Both paths return without sending anything if their cached data is
        // null.
        if (AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2) {
            AckCameraCurrentParameters data = X8CameraParamsValue.getInstance().getAckCameraCurrentParameters();
            if (data == null) {
                return;
            }

            // While recording, a requestVersion round trip comes first and the record command
            // follows in its callback. The 0x17/0x08 command is then delayed 500 ms, and skipped
            // entirely when the camera mode is 8. When not recording, that command is sent at
            // once.
            if (data.isCameraRecording()) {
                // 停止录像
                CommandApi.getInstance().requestVersion((commandResult, o) -> {
                    onStopRecordingResult(record, commandResult, o);
                });
                if (data.getCameraMode() != 8) {
                    Observable.timer(500L, TimeUnit.MILLISECONDS)
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    CommandApi.getInstance().sendCommand((byte) 0x17, (byte) 0x08, null);
                                }
                            });
                }
            } else {
                CommandApi.getInstance().sendCommand((byte) 0x17, (byte) 0x08, null);
            }

            // Runs after either branch above and sends at most one further command: smart mode 2
            // takes precedence over camera mode 0x27, and with neither nothing is sent.
            if (data.getCameraVideoSmartMode() == 2) {
                CommandApi.getInstance().sendCommand((byte) 0x55, (byte) 0x00, null);
            } else if (data.getCameraMode() == 0x27) {
                CommandApi.getInstance().sendCommand((byte) 0x65, (byte) 0x00, null);
            }
        } else {
            AckVersion target = DroneManager.getInstance().getVersionState().getAckVersion();
            if (target == null) {
                return;
            }
            // Only version type 0x0D is handled; any other type sends nothing. The record command
            // waits for requestVersion when the auto camera state is 0x02, and is sent directly
            // otherwise.
            if (target.getType() == 0x0D) {
                AutoCameraState cam = DroneManager.getInstance().getCamera().getAutoCameraState();
                if (cam != null && cam.getState() == 0x02) {
                    // 停止录像
                    CommandApi.getInstance().requestVersion((commandResult, o) -> {
                        onStopRecordingStatusResult(record, commandResult, o);
                    });
                } else {
                    sendRecordCommand(record);
                }
            }
        }
    }

    private void onStopRecordingStatusResult(boolean record, CommandResult commandResult, Object data) {
        Logger.d("sar", "停止录像: " + commandResult.isSuccess());
        sendRecordCommand(record);
    }

    public MidaRoSarExecuteFragmentBinding getBinding() {
        return binding;
    }

    public UiStateViewModel getViewModel() {
        return viewModel;
    }

    public void setLocationSource(MapViewController locationSource) {
        this.locationSource = locationSource;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @SuppressLint("SetTextI18n")
    public void updateLocationText() {
        double[] locationData = locationSource.getRouteCoordinates();
        // Nothing is updated when the array is null; otherwise it must hold at least two values,
        // shown as index 0, a comma, then index 1. The time is the current device clock.
        if (locationData != null) {
            coordinatesText.setText(locationData[0] + "," + locationData[1]);
            timeText.setText(TimeUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd HH:mm:ss"));
        }
    }

    /**
     * Any mode other than mapStyleNormal switches to mapStyleNormal. DroneState and locationSource are
     * always updated together.
     */
    public void toggleSarMode() {
        if (DroneState.getInstance().getMapMode() == X8PrefKeys.mapStyleNormal) {
            DroneState.getInstance().setMapMode(X8PrefKeys.mapStyleSatellite);
            locationSource.setMapMode(X8PrefKeys.mapStyleSatellite);
        } else {
            DroneState.getInstance().setMapMode(X8PrefKeys.mapStyleNormal);
            locationSource.setMapMode(X8PrefKeys.mapStyleNormal);
        }
    }
}
