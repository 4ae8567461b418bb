/*
 * Connects the remote-control settings screen to drone state and to command facades that read and
 * write the rocker mode and the relay band. On view creation it wires the controls, loads the
 * rocker mode, starts observing heartbeat and connection LiveData, then reads the band. Heartbeats
 * and connection changes decide which controls are enabled. The rocker mode is numbered
 * differently on screen and on the device, and saveRockerMode and onRockerModeChanged convert
 * between the two. In AppConfig.testMode the device is skipped and the screen index is kept in
 * SPStoreManager.
 */
package app.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import command.CommandResult;
import command.ResultCallback;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.X8mSegmentView;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.kernel.store.shared.SPStoreManager;

import app.x8s.databinding.SettingRcBinding;

import view.MessageListener;

import app.camera.viewmodel.DroneViewModel;
import app.camera.viewmodel.SensitivityViewModel;
import app.camera.viewmodel.UiStateViewModel;

import base.BaseFragment;

import garrolix.DroneCommandFacade;
import garrolix.MiscCommandFacade;

import app.message.AckBandFrequency;
import app.message.AckGetRcMode;
import app.message.FcHeartbeat;

import aircraft.state.DroneManager;

import app.config.AppConfig;

import app.gps.AppSettings;

import app.model.HandModel;

/**
 * Remote-control settings. segmentOne selects the decode way, segmentTwo the relay band frequency
 * and segmentThree the rocker mode. label1 closes the parent dialog and asks the host for the RC
 * calibration (event 10).
 */
public class RockerSettingFragment extends BaseFragment {

    /**
     * Set only when the host context implements MessageListener and cleared on detach, so each
     * call checks it for null.
     */
    private MessageListener listener;
    private SettingRcBinding binding;

    /**
     * Assigned in observeViewModels, which runs after bindEvents. Its only use is the test-mode
     * branch of saveRockerMode, reached later from a confirmed dialog.
     */
    private SensitivityViewModel rockerViewModel;
    /**
     * Also assigned in observeViewModels; the decode-way listener reads it only on a later
     * selection change.
     */
    private UiStateViewModel modeViewModel;

    /**
     * Band id sent with the frequency switch command.
     */
    private byte frequencyId = 5;


    /**
     * Reads the band asynchronously. On success the returned band replaces frequencyId and the
     * returned frequency becomes segmentTwo's selection; on failure both stay as they were.
     */
    private void loadBandFrequency() {
        MiscCommandFacade.getInstance().getBandFrequency(new ResultCallback<AckBandFrequency>() {
            @Override
            public void onResult(CommandResult result, AckBandFrequency ack) {
                if (result.success) {
                    frequencyId = ack.getBand();
                    binding.segmentTwo.setSelectedIndex(ack.getFrequency());
                }
            }
        });
    }

    /**
     * segmentThree and segmentTwo only open confirmation dialogs. segmentOne applies at once: it
     * stores the decode way and pushes the same index into countdownSeconds.
     */
    private void bindEvents() {
        binding.segmentThree.setOnSelectChangedListener(this::showRockerModeDialog);

        binding.label1.setOnClickListener(this::onRcCalibrationClicked);


        binding.segmentTwo.setOnSelectChangedListener(new X8mSegmentView.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(int selected) {

                showRelayFrequencyDialog(selected);

            }
        });

        binding.segmentOne.setOnSelectChangedListener(new X8mSegmentView.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(int selected) {
                binding.segmentOne.setSelectedIndex(selected);
                AppSettings.getInstance().setDecodeWay(selected);
                modeViewModel.countdownSeconds.setValue(selected);
            }
        });

        // The saved decode way is selected when the screen opens.
        int way = AppSettings.getInstance().getDecodeWay();
        binding.segmentOne.setSelectedIndex(way);


        // The right panel is visible only for model index 1 or 2.
        int modelType = AppConfig.modelIndex;
        if (modelType != 1 && modelType != 2) {
            binding.rightPanel.setVisibility(View.GONE);
        } else {
            binding.rightPanel.setVisibility(View.VISIBLE);
        }

    }

    private void observeViewModels() {
        DroneViewModel droneViewModel = getViewModel(DroneViewModel.class);
        rockerViewModel = getViewModel(SensitivityViewModel.class);

        droneViewModel.deviceStatus.observe(getViewLifecycleOwner(), this::updateRcState);

        droneViewModel.getDroneConnected().observe(getViewLifecycleOwner(),
                this::onDroneConnectionChanged);
        droneViewModel.getRelayConnected().observe(getViewLifecycleOwner(),
                this::onRcStatusChanged);

        modeViewModel = getViewModel(UiStateViewModel.class);
    }


    private void onRcCalibrationClicked(View v) {
        // The cast assumes the parent is a SettingDialogFragment. The result is null when this
        // fragment is not nested.
        SettingDialogFragment parentFragment = (SettingDialogFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.dismissAllowingStateLoss();
        }
        if (listener != null) {
            listener.onEvent(10, null);
        }
    }


    /**
     * Calibration and rocker mode follow the relay link. With the relay connected both are enabled
     * unless the aircraft is off the ground and flying; in test mode calibration is off and mode
     * is on. Example: relay connected, heartbeat not on ground and flight state flying disables
     * both. Without the relay both are off.
     */
    private void updateRcState(FcHeartbeat heartbeat) {

        if (DroneManager.getInstance().getConnectState().isConnectRelay()) {
            if (AppConfig.testMode) {
                binding.label1.setEnabled(false);
                binding.segmentThree.setEnabled(true);
                return;
            }
            if (heartbeat.isOnGround()) {
                binding.label1.setEnabled(true);
                binding.segmentThree.setEnabled(true);
            } else {
                if (DroneManager.getInstance().getFlightState().isFlying()) {
                    binding.label1.setEnabled(false);
                    binding.segmentThree.setEnabled(false);
                } else {
                    binding.label1.setEnabled(true);
                    binding.segmentThree.setEnabled(true);
                }
            }
        } else {
            binding.label1.setEnabled(false);
            binding.segmentThree.setEnabled(false);
        }

        // The band can change only on the ground. With no drone link this leaves segmentTwo as it
        // is, and onDroneConnectionChanged has disabled it.
        if (DroneManager.getInstance().getConnectState().isConnectDrone()) {
            binding.segmentTwo.setEnabled(heartbeat.isOnGround());
        }

    }

    /**
     * Losing the drone while the relay stays up re-enables calibration and mode, and the band
     * segment is disabled whenever the drone is lost. A reconnect changes nothing here; the next
     * heartbeats set the state.
     */
    private void onDroneConnectionChanged(Boolean isConnected) {
        if (!isConnected) {
            if (DroneManager.getInstance().getConnectState().isConnectRelay()) {
                binding.label1.setEnabled(true);
                binding.segmentThree.setEnabled(true);
            }
            binding.segmentTwo.setEnabled(false);
        }

    }

    private void onRcStatusChanged(Boolean isConnected) {
        if (!isConnected) {
            binding.label1.setEnabled(false);
            binding.segmentThree.setEnabled(false);
        }

    }


    /**
     * Converts the device mode to a segment index: 1 stays 1, 2 becomes 0 and 3 becomes 2. A null
     * ack or any other value leaves the screen unchanged, and the result status is not read.
     */
    private void onRockerModeChanged(CommandResult result, AckGetRcMode ack) {
        if (ack == null) {
            return;
        }
        int mode = ack.getMode();
        switch (mode) {
            case 1:
                applyRockerMode(1);
                break;
            case 2:
                applyRockerMode(0);
                break;
            case 3:
                applyRockerMode(2);
                break;
            default:
                break;
        }
    }

    /**
     * After a successful write the mode is read back, so the screen shows the value the device
     * reports.
     */
    private void onModeSetResult(CommandResult result, Object data) {
        if (result.isSuccess()) {
            loadRockerMode();
        }
    }


    public static RockerSettingFragment newInstance() {
        return new RockerSettingFragment();
    }

    private void loadRockerMode() {
        // Test mode reads the stored index, default 1, and applies it without conversion because
        // it was saved as a segment index.
        if (AppConfig.testMode) {
            int mode = SPStoreManager.getInstance().getInt("sp_key_rocker_mode", 1);
            applyRockerMode(mode);
            return;
        }
        DroneCommandFacade.getInstance().getRcMode((result, ack) -> {
            onRockerModeChanged(result, (AckGetRcMode) ack);
        });
    }

    /**
     * Maps a segment index to a device mode, the inverse of onRockerModeChanged: 0 sends 2, 1
     * sends 1 and 2 sends 3, while an index outside 0 to 2 sends 0. Test mode instead stores the
     * index, applies it and publishes the HandModel constant with that ordinal.
     */
    private void saveRockerMode(int mode) {
        int param = 0;
        switch (mode) {
            case 0:
                param = 2;
                break;
            case 1:
                param = 1;
                break;
            case 2:
                param = 3;
                break;
        }
        if (AppConfig.testMode) {
            SPStoreManager.getInstance().saveInt("sp_key_rocker_mode", mode);
            applyRockerMode(mode);

            HandModel[] values = HandModel.values();

            rockerViewModel.getHandModel().setValue(values[mode]);

            return;
        }
        DroneCommandFacade.getInstance().setRcMode((result, o) -> onModeSetResult(result, o), (byte) param);
    }


    /**
     * Confirming selects the index and sends it with the current frequencyId, without a result
     * callback; cancelling sends nothing.
     */
    private void showRelayFrequencyDialog(int which) {
        String title = getString(R.string.relay_toggle_frequency);

        String message = getString(R.string.relay_toggle_frequency_hint);

        DoubleDialog dialog = new DoubleDialog(context, title,
                message, new DoubleDialog.DoubleDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                binding.segmentTwo.setSelectedIndex(which);
                MiscCommandFacade.getInstance().setBandFrequency(frequencyId, ((byte) which), null);
            }
        });
        dialog.show();
    }

    /**
     * The mode is written only on confirmation; cancelling sends nothing.
     */
    private void showRockerModeDialog(int mode) {
        String title = getString(R.string.x8_rc_setting_model_dialog_title);

        String message = getString(R.string.x8_rc_setting_model_dialog_content);

        DoubleDialog dialog = new DoubleDialog(context, title,
                message, new DoubleDialog.DoubleDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                saveRockerMode(mode);
            }
        });
        dialog.show();
    }

    /**
     * Sets the segment and both icon levels to the index, then relabels eight stick directions.
     * Compared with index 0, index 1 swaps forward/back with up/down between label6/label3 and
     * label11/label8. Index 2 swaps turns with sideways moves between label4/label5 and
     * label9/label10. Any other index changes only the segment and icons.
     */
    private void applyRockerMode(int mode) {
        binding.segmentThree.setSelectedIndex(mode);
        binding.leftIcon.setImageLevel(mode);
        binding.rightIcon.setImageLevel(mode);
        switch (mode) {
            case 0:
                binding.label4.setText(R.string.x8_rc_setting_rc_rocker_to_left_turn);
                binding.label5.setText(R.string.x8_rc_setting_rc_rocker_to_right_turn);
                binding.label6.setText(R.string.x8_rc_setting_rc_rocker_to_forward);
                binding.label3.setText(R.string.x8_rc_setting_rc_rocker_to_back_off);
                binding.label9.setText(R.string.x8_rc_setting_rc_rocker_to_left);
                binding.label10.setText(R.string.x8_rc_setting_rc_rocker_to_right);
                binding.label11.setText(R.string.x8_rc_setting_rc_rocker_to_up);
                binding.label8.setText(R.string.x8_rc_setting_rc_rocker_to_down);
                break;
            case 1:
                binding.label4.setText(R.string.x8_rc_setting_rc_rocker_to_left_turn);
                binding.label5.setText(R.string.x8_rc_setting_rc_rocker_to_right_turn);
                binding.label6.setText(R.string.x8_rc_setting_rc_rocker_to_up);
                binding.label3.setText(R.string.x8_rc_setting_rc_rocker_to_down);
                binding.label9.setText(R.string.x8_rc_setting_rc_rocker_to_left);
                binding.label10.setText(R.string.x8_rc_setting_rc_rocker_to_right);
                binding.label11.setText(R.string.x8_rc_setting_rc_rocker_to_forward);
                binding.label8.setText(R.string.x8_rc_setting_rc_rocker_to_back_off);
                break;
            case 2:
                binding.label4.setText(R.string.x8_rc_setting_rc_rocker_to_left);
                binding.label5.setText(R.string.x8_rc_setting_rc_rocker_to_right);
                binding.label6.setText(R.string.x8_rc_setting_rc_rocker_to_forward);
                binding.label3.setText(R.string.x8_rc_setting_rc_rocker_to_back_off);
                binding.label9.setText(R.string.x8_rc_setting_rc_rocker_to_left_turn);
                binding.label10.setText(R.string.x8_rc_setting_rc_rocker_to_right_turn);
                binding.label11.setText(R.string.x8_rc_setting_rc_rocker_to_up);
                binding.label8.setText(R.string.x8_rc_setting_rc_rocker_to_down);
                break;
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MessageListener) {
            listener = (MessageListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = SettingRcBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Controls are wired before the first mode and band reads so their results can update the
        // segments. In test mode the mode is applied at once; otherwise both reads complete
        // asynchronously.
        bindEvents();
        loadRockerMode();

        observeViewModels();

        loadBandFrequency();


    }
}
