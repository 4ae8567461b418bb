/*
 * Edits four flight sensitivities (forward, back, yaw and yaw trip) through seek bars whose
 * progress 0..90 maps to 10..100 percent. Each bar updates its label while dragging and sends its
 * value through DroneCommandFacade once a value is selected. Connection state from DroneViewModel
 * enables or dims the control group and the reset button, and each connect reloads the values from
 * the aircraft. Reset sends the default to all four settings, and each success callback moves its
 * bar and records the value in DroneManager or X8AppSettingLog.
 */
package app.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import command.CommandResult;
import command.ResultCallback;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.SeekBarView;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.x8sdk.entity.X8AppSettingLog;

import app.x8s.databinding.FcSensitivitySettingBinding;

import app.message.AckGetSensitivity;

import app.camera.viewmodel.DroneViewModel;

import garrolix.DroneCommandFacade;

import aircraft.state.DroneManager;

import base.BaseFragment;

public class SensitivityFragment extends BaseFragment {
    private FcSensitivitySettingBinding binding;
    private DroneViewModel viewModel;
    /**
     * Set by the host through setCallback and null until then, so back clicks before that are
     * dropped.
     */
    private FragmentListener callback;
    /**
     * Used on reset as the value sent to the aircraft; each bar then shows it at progress 10 less.
     */
    private final int defaultProgress = 50;
    private DoubleDialog resetDialog;

    private void observeEnabled() {
        viewModel.getDroneConnected().observe(getViewLifecycleOwner(), enabled -> setControlsEnabled(enabled));
    }

    /**
     * The reset button starts disabled and dimmed until the first connected event from
     * setControlsEnabled turns it on.
     */
    private void setupListeners() {
        binding.resetButton.setEnabled(false);
        binding.resetButton.setAlpha(0.6f);

        binding.settingsButton.setOnClickListener(view -> onBackClicked(view));

        binding.resetButton.setOnClickListener(view -> onResetClicked(view));

        // Progress 0..90 stands for a sensitivity of 10..100 %.
        binding.forwardSeekBar.setMaxProgress(90);
        binding.yawTripSeekBar.setMaxProgress(90);
        binding.backSeekBar.setMaxProgress(90);
        binding.yawSeekBar.setMaxProgress(90);

        binding.forwardSeekBar.setOnSeekBarViewChangeListener(new SeekBarView.OnSeekBarViewChangeListener() {
            @Override
            public void onValueSelected(int progress) {
                // Forward sends the same percent in both value slots, and its callback only checks
                // success without storing anything.
                DroneCommandFacade.getInstance().setForwardSensitivity((result, data) -> result.isSuccess(), progress + 10, progress + 10);
            }

            @Override
            public void onValueChanged(int progress) {
                binding.forwardText.setText((progress + 10) + "%");
            }
        });

        binding.yawSeekBar.setOnSeekBarViewChangeListener(new SeekBarView.OnSeekBarViewChangeListener() {
            @Override
            public void onValueSelected(int progress) {
                // Only the yaw and back bars write the new percent into DroneManager's aircraft
                // state on success; for example, progress 40 stores 50.
                DroneCommandFacade.getInstance().setYawSensitivity((result, cmd) -> {
                    if (result.isSuccess()) {
                        DroneManager.getInstance().getAircraftState().setYawSensitivity(progress + 10);
                    }
                }, progress + 10);
            }

            @Override
            public void onValueChanged(int progress) {
                binding.yawText.setText((progress + 10) + "%");
            }
        });
        binding.backSeekBar.setOnSeekBarViewChangeListener(new SeekBarView.OnSeekBarViewChangeListener() {
            @Override
            public void onValueSelected(int progress) {
                DroneCommandFacade.getInstance().setBackSensitivity((result, cmd) -> {
                    if (result.isSuccess()) {
                        DroneManager.getInstance().getAircraftState().setBrakingSensitivity(progress + 10);
                    }
                }, progress + 10, progress + 10);
            }

            @Override
            public void onValueChanged(int progress) {
                binding.backText.setText((progress + 10) + "%");
            }
        });
        binding.yawTripSeekBar.setOnSeekBarViewChangeListener(new SeekBarView.OnSeekBarViewChangeListener() {
            @Override
            public void onValueSelected(int progress) {
                DroneCommandFacade.getInstance().setYawTripSensitivity((result, command) -> result.isSuccess(), progress + 10);
            }

            @Override
            public void onValueChanged(int progress) {
                binding.yawTripText.setText((progress + 10) + "%");
            }
        });
    }

    /**
     * Enabling also reloads every value, so each connected event re-reads the settings; disabling
     * only disables and dims.
     */
    private void setControlsEnabled(Boolean enabled) {
        setGroupEnabled(enabled, binding.controlsLayout);
        binding.resetButton.setEnabled(enabled);
        if (enabled) {
            binding.resetButton.setAlpha(1.0f);
            loadSensitivities();
        } else {
            binding.resetButton.setAlpha(0.6f);
        }
    }

    private void onBackClicked(View view) {
        if (callback != null) {
            callback.onReplaceFragment(this);
        }
    }

    private void onResetClicked(View view) {
        showResetDialog();
    }

    /**
     * One forward read fills two bars: the roll percent goes to the forward bar and the yaw
     * percent to the yaw bar, each shifted down by 10. For example, 60% becomes progress 50.
     */
    private void syncProgressFromState(CommandResult result, AckGetSensitivity sensitivity) {
        if (result.isSuccess()) {
            binding.forwardSeekBar.setProgress(sensitivity.getRollPercent() - 10);
            binding.yawSeekBar.setProgress(sensitivity.getYawPercent() - 10);
        }
    }
    /**
     * The back bar takes the roll percent from its own read.
     */
    private void syncBackProgress(CommandResult result, AckGetSensitivity sensitivity ) {
         if (result.isSuccess()) {
            binding.backSeekBar.setProgress(sensitivity.getRollPercent() - 10);
        }
    }

    /**
     * The yaw-trip bar takes the yaw percent from its own read.
     */
    private void syncYawTripProgress(CommandResult result, AckGetSensitivity sensitivity ) {
        if (result.isSuccess()) {
            binding.yawTripSeekBar.setProgress(sensitivity.getYawPercent() - 10);
        }
    }

    /**
     * Reset callbacks move their bar only on success, so a failed reset leaves that bar at its old
     * value. The forward reset logs the default in all four slots.
     */
    private void resetForwardSensitivity(CommandResult result, Object baseTc) {
        if (result.isSuccess()) {
            binding.forwardSeekBar.setProgress(defaultProgress - 10);
            X8AppSettingLog.setFs(defaultProgress, defaultProgress, defaultProgress, defaultProgress);
        }
    }

    private void resetBackSensitivity(CommandResult result, Object baseTc) {
        if (result.isSuccess()) {
            binding.backSeekBar.setProgress(defaultProgress - 10);
            DroneManager.getInstance().getAircraftState().setBrakingSensitivity(defaultProgress);
            X8AppSettingLog.setFb(defaultProgress, defaultProgress, defaultProgress, defaultProgress);
        }
    }

    private void resetYawTrip(CommandResult result, Object BaseTc) {
        if (result.isSuccess()) {
            binding.yawTripSeekBar.setProgress(defaultProgress - 10);
            X8AppSettingLog.setYawTrip(defaultProgress, defaultProgress, defaultProgress, defaultProgress);
        }
    }

    private void resetYawSensitivity(CommandResult result, Object data) {
        if (result.isSuccess()) {
            binding.yawSeekBar.setProgress(defaultProgress - 10);
            DroneManager.getInstance().getAircraftState().setYawSensitivity(defaultProgress);
        }
    }

    public static SensitivityFragment newInstance() {
        return new SensitivityFragment();
    }

    /**
     * Three independent reads whose replies may arrive in any order; each reply updates different
     * bars.
     */
    private void loadSensitivities() {
        DroneCommandFacade.getInstance().getForwardSensitivity((ResultCallback<AckGetSensitivity>) (result, sensitivity) -> syncProgressFromState(result, sensitivity));
        DroneCommandFacade.getInstance().getBackSensitivity((ResultCallback<AckGetSensitivity>) (result, state) -> syncBackProgress(result, state));
        DroneCommandFacade.getInstance().getYawTripSensitivity((ResultCallback<AckGetSensitivity>) (result, state) -> syncYawTripProgress(result, state));
    }

    /**
     * Four independent writes with no order between their replies, so each bar resets on its own
     * result.
     */
    private void resetToDefaults() {
        DroneCommandFacade.getInstance().setForwardSensitivity((result, baseTc) -> resetForwardSensitivity(result, baseTc),
                defaultProgress, defaultProgress);
        DroneCommandFacade.getInstance().setBackSensitivity((result, baseTc) -> resetBackSensitivity(result, baseTc),
                defaultProgress, defaultProgress);
        DroneCommandFacade.getInstance().setYawTripSensitivity((result, baseTc) -> resetYawTrip(result, baseTc),
                defaultProgress);
        DroneCommandFacade.getInstance().setYawSensitivity((result, baseTc) -> resetYawSensitivity(result, baseTc),
                defaultProgress);
    }

    /**
     * Built once and reused. Confirming runs resetToDefaults; the left handler does nothing.
     */
    private void showResetDialog() {
        if (resetDialog == null) {
            resetDialog = new DoubleDialog(context,
                    context.getString(R.string.x8_fc_sensitivity_reset_title),
                    context.getString(R.string.x8_fc_sensitivity_reset_content),
                    new DoubleDialog.DoubleDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            resetToDefaults();
                        }
                    });
        }
        resetDialog.show();
    }

    void setCallback(FragmentListener callback) {
        this.callback = callback;
    }

    /**
     * Walks the groups recursively and only enables or dims leaf views, using 0.6 alpha when
     * disabled; the containers themselves are left untouched. A null or empty argument does
     * nothing.
     */
    public void setGroupEnabled(boolean enabled, ViewGroup... viewGroupList) {
        if (viewGroupList == null || viewGroupList.length <= 0) {
            return;
        }
        for (ViewGroup viewGroup : viewGroupList) {
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof ViewGroup) {
                    setGroupEnabled(enabled, (ViewGroup) child);
                } else {
                    child.setEnabled(enabled);
                    if (enabled) {
                        child.setAlpha(1.0f);
                    } else {
                        child.setAlpha(0.6f);
                    }
                }
            }
        }
    }

    /**
     * The view model is fetched in onCreate so that observeEnabled, called later from
     * onViewCreated, can use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = getViewModel(DroneViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FcSensitivitySettingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * setupListeners sets each bar's maximum of 90 before observeEnabled can load values, so a
     * loaded progress of up to 90 fits the bar's range.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
        observeEnabled();
    }
}
