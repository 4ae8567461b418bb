/*
 * Edits gimbal settings: the pitch speed through a seek bar, a parameter reset, an entry to
 * calibration, and a child settings panel. Connection events enable the controls and read the
 * pitch speed back each time. Heartbeats enable the calibration label only during flight phase 1.
 * Reads and writes go through CameraSettingsFacade. openChildPanel puts a ProgressSettingFragment
 * in the right pane and hides the left pane until the child calls back into closeChildPanel.
 * Calibration is handed to the host through MessageListener after the parent dialog is dismissed.
 */
package app.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import command.CommandResult;
import command.ResultCallback;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.ValueSeekBarView;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.widget.X8ToastUtil;

import app.x8s.databinding.GimbalSettingBinding;

import view.MessageListener;

import base.BaseFragment;

import app.camera.viewmodel.DroneViewModel;

import garrolix.CameraSettingsFacade;

import app.message.AckGetPitchSpeed;
import app.message.FcHeartbeat;

import app.message3.BaseModel;

import aircraft.state.DroneManager;

public class GimbalSettingFragment extends BaseFragment {

    private GimbalSettingBinding binding;
    private DoubleDialog resetDialog;
    private MessageListener listener;
    private DroneViewModel viewModel;

    /**
     * Asynchronous read that moves the bar only on success. It runs on each connect and after
     * every reset attempt, whether the reset succeeded or failed.
     */
    private void loadPitchSpeed() {
        CameraSettingsFacade.getInstance().getPitchSpeed(new ResultCallback<AckGetPitchSpeed>() {
            @Override
            public void onResult(CommandResult commandResult, AckGetPitchSpeed ackGetPitchSpeed) {

                if (commandResult.isSuccess()) {
                    binding.seekBar.setValue(ackGetPitchSpeed.getSpeed());
                }
            }
        });
    }

    private void bindClickListeners() {
        binding.labelSecond.setOnClickListener(view -> onOpenClicked(view));
        binding.labelFirst.setOnClickListener(view -> onCalibrationClicked(view));
        binding.seekBar.setOnSeekBarValueChangedListener((seekBar, aFloat) -> onValueChanged(seekBar, aFloat));
        binding.actionButton.setOnClickListener(view -> onResetClicked(view));
    }

    private void observeViewModel() {
        viewModel = getViewModel(DroneViewModel.class);
        viewModel.getDroneConnected().observe(getViewLifecycleOwner(), connected -> onConnectionChanged(connected));
        viewModel.deviceStatus.observe(getViewLifecycleOwner(), baseTc -> onStatusChanged(baseTc));
    }

    private void onOpenClicked(View view) {
        openChildPanel();
    }

    private void onCalibrationClicked(View view) {
        openGimbalCalibration();
    }

    /**
     * The float is truncated before sending; for example, 12.8 is sent as 12.
     */
    private void onValueChanged(ValueSeekBarView seekBar, float value) {
        sendValue((int) value);
    }

    private void onResetClicked(View view) {
        showResetDialog();
    }

    private void onConnectionChanged(Boolean connected) {
        updateControls(connected);
        if (connected) {
            loadPitchSpeed();
        }
    }

    /**
     * This races with updateControls, and whichever event comes last wins. A heartbeat outside
     * phase 1 disables the calibration label even while connected, and a later connect event
     * enables it again.
     */
    private void onStatusChanged(FcHeartbeat fc) {
        if (fc.getFlightPhase() == 1) {
            binding.labelFirst.setEnabled(true);
        } else {
            binding.labelFirst.setEnabled(false);
        }
    }

    /**
     * A null reply is ignored; any other reply is treated as a BaseModel and asked to handle its
     * response.
     */
    private static void onWriteResult(CommandResult result, Object data) {
        if (data == null){
            return;
        } else{
            ((BaseModel) data).handleResponse();
        }
    }

    /**
     * Undoes openChildPanel by removing the child and making the left pane visible again.
     */
    private void closeChildPanel(Fragment fragment) {
        getChildFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commit();
        binding.leftLayout.setVisibility(View.VISIBLE);
    }

    public static GimbalSettingFragment newInstance() {
        return new GimbalSettingFragment();
    }

    /**
     * The parent is cast to SettingDialogFragment, so this fragment is expected to live inside
     * one. The parent is dismissed with state loss allowed, then event 11 goes to the host if a
     * listener is attached.
     */
    private void openGimbalCalibration() {
        SettingDialogFragment parentFragment = (SettingDialogFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.dismissAllowingStateLoss();
        }
        if (listener != null) {
            listener.onEvent(11, null);
        }
    }

    private void resetGimbalParams() {
        // Kept for the reply, which may come after the page is closed and context is cleared.
        Context ctx = context;
        // Toasts success or failure, then always re-reads the pitch speed so the bar shows the
        // aircraft's value after the reset.
        CameraSettingsFacade.getInstance().resetParams(new ResultCallback() {
            @Override
            public void onResult(CommandResult commandResult, Object o) {
                if (commandResult.isSuccess()) {
                    X8ToastUtil.showToast(ctx, ctx.getString(R.string.x8_gimbale_settting_rest_params_result_success), Toast.LENGTH_SHORT);
                }else{
                    X8ToastUtil.showToast(ctx, ctx.getString(R.string.x8_gimbale_settting_rest_params_result_failed), Toast.LENGTH_SHORT);
                }
                loadPitchSpeed();
            }
        });
    }

    private void sendValue(int value) {
        CameraSettingsFacade.getInstance().setPitchSpeed(value, (result, cmd) -> onWriteResult(result, cmd));
    }

    /**
     * On disconnect the bar shows no value instead of being disabled. The reset button needs both
     * a connection and new firmware, and is dimmed to 0.4 alpha otherwise.
     */
    private void updateControls(boolean enabled) {
        if (enabled) {
            binding.seekBar.setValueEnable(true);
        } else {
            binding.seekBar.showNoValue();
        }
        boolean isNewFrimware= DroneManager.getInstance().getAircraftState().isNewFirmware();
        binding.actionButton.setEnabled((!isNewFrimware)?false:enabled);
        binding.actionButton.setAlpha((isNewFrimware&&enabled)?1.0f:0.4f);
        binding.labelFirst.setEnabled(enabled);
    }

    /**
     * The child's close listener is set right after commit, which Android schedules rather than
     * runs at once. The left pane is hidden so that only the child panel shows.
     */
    private void openChildPanel() {
        ProgressSettingFragment fragment = ProgressSettingFragment.newInstance();
        getChildFragmentManager()
                .beginTransaction()
                .replace(binding.rightLayout.getId(), fragment)
                .commit();
        fragment.setListener(fragment1 -> closeChildPanel(fragment1));
        binding.leftLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Built once and reused. Confirming resets the gimbal and stores false for the
     * "sp_key_not_tips" preference.
     */
    private void showResetDialog() {
        if (resetDialog == null) {
            resetDialog = new DoubleDialog(context,
                    context.getString(R.string.x8_gimbal_setting_gimbal_reset_params),
                    context.getString(R.string.x8_gimbale_settting_rest_params_content),
                    context.getString(R.string.x8_general_rest),
                    new DoubleDialog.DoubleDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            resetGimbalParams();
                            SPStoreManager.getInstance().saveBoolean("sp_key_not_tips", false);
                        }
                    });
        }
        resetDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set only when the host implements MessageListener, and cleared in onDetach, so
        // openGimbalCalibration checks for null.
        if (context instanceof MessageListener) {
            listener = (MessageListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GimbalSettingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Observers are registered against the view lifecycle, so they are added again each time the
     * view is recreated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
        observeViewModel();
    }
}
