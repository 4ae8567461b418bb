/*
 * Shows live battery readings for the aircraft and edits its low-power options. On view creation,
 * bindViews looks up the widgets and caches the status colors, bindListeners wires the switches
 * and seek bar, and observeBattery subscribes to DroneViewModel. Each FcBattery update is split
 * across small per-field formatters. Connection events blank or re-enable the controls, and on the
 * first connect after a disconnect they read the low-power value back from the aircraft. Writes go
 * through DroneCommandFacade and on success update DroneManager's aircraft state, while the two
 * switches keep their flags in the DroneState singleton.
 */
package app.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.ValueSeekBarView;
import com.briritor.app.x8s.widget.X8BatteryLayout;
import com.briritor.app.x8s.widget.X8BatteryView;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.widget.X8ToastUtil;

import app.x8s.databinding.BatterySettingBinding;

import app.command2.DroneState;

import command.CommandResult;
import command.ResultCallback;

import app.dialog.MessageDialog;

import base.BaseFragment;

import app.camera.viewmodel.DroneViewModel;

import garrolix.DroneCommandFacade;

import app.message.FcBattery;
import app.message.LowPowerOptAck;

import aircraft.state.DroneManager;

/**
 * Acts as its own click listener for both the capacity-not-updated button and the reset button;
 * onClick tells them apart by view id.
 */
public class BatterySettingFragment extends BaseFragment implements View.OnClickListener {

    private BatterySettingBinding binding;
    private X8BatteryLayout batteryCore1;
    private X8BatteryLayout batteryCore2;
    private TextView remainElectricText;
    private TextView remainCapacityText;
    private TextView recycleTimesText;
    private TextView overReleaseText;
    private TextView temperatureText;
    private ImageButton capacityNotUpdateButton;
    private ValueSeekBarView lowPowerSeekBar;
    private ImageView returnSwitch;
    private ImageView landingSwitch;

    /**
     * Status colors are filled from resources by bindViews, which runs before any observer is
     * registered, so battery updates always paint with the loaded colors.
     */
    private int lowTempColor = 0;
    private int normalColor = 0;
    private int abnormalColor = 0;
    private int seriousColor = 0;
    /**
     * Remembers whether the last connection event was connected, so repeated true events don't
     * re-enable the controls and re-query the aircraft each time.
     */
    private boolean wasConnected = false;

    private Button resetParamsButton;
    private DoubleDialog resetDialog;
    private MessageDialog updateCapacityDialog;
    private DroneViewModel viewModel;

    /**
     * Needs bindViews to have run first, because every field used here is looked up there. It also
     * seeds both switches from DroneState, so they show the stored flags before any toggle.
     */
    private void bindListeners() {
        returnSwitch.setOnClickListener(view -> toggleReturnSwitch(view));
        landingSwitch.setOnClickListener(view -> toggleLandingSwitch(view));
        capacityNotUpdateButton.setOnClickListener(this);
        lowPowerSeekBar.setOnSeekBarValueChangedListener((view, value) ->
                onLowPowerChanged(view, value));
        binding.batteryIcon.setOnClickListener(view -> onWarningClick(view));
        returnSwitch.setSelected(DroneState.getInstance().isLowPowerReturn());
        landingSwitch.setSelected(DroneState.getInstance().isLowPowerLanding());
    }

    private void bindViews(View rootView) {
        lowTempColor = getResources().getColor(R.color.x8_battery_state_low_temperature_blue);
        normalColor = getResources().getColor(R.color.x8_battery_state_normal);
        abnormalColor = getResources().getColor(R.color.x8_battery_state_abnormal);
        seriousColor = getResources().getColor(R.color.x8_battery_state_serious);

        batteryCore1 = rootView.findViewById(R.id.layout_battery_core1);
        batteryCore2 = rootView.findViewById(R.id.layout_battery_core2);
        remainElectricText = rootView.findViewById(R.id.tv_remain_electric);
        remainCapacityText = rootView.findViewById(R.id.tv_remain_capacity);
        capacityNotUpdateButton = rootView.findViewById(R.id.btn_capacity_not_update);
        recycleTimesText = rootView.findViewById(R.id.tv_recycle_times);
        temperatureText = rootView.findViewById(R.id.tv_temperature);
        overReleaseText = rootView.findViewById(R.id.tv_over_release_times);
        lowPowerSeekBar = rootView.findViewById(R.id.vsb_low_power_warning);
        returnSwitch = rootView.findViewById(R.id.swb_low_power_return);
        landingSwitch = rootView.findViewById(R.id.swb_low_power_landing);
        resetParamsButton = rootView.findViewById(R.id.x8_battery_btn_rest_params);
        resetParamsButton.setOnClickListener(this);
    }

    /**
     * Both observers are tied to the view lifecycle owner, so their callbacks stop when the view
     * is destroyed and only touch widgets that still exist.
     */
    private void observeBattery() {
        viewModel = getViewModel(DroneViewModel.class);
        viewModel.getBattery().observe(getViewLifecycleOwner(), bean -> onBatteryState(bean));
        viewModel.getDroneConnected().observe(getViewLifecycleOwner(), connected -> onConnectionChanged(connected));

    }
    /**
     * Returns true until showUpdateCapacityDialog saves the "sp_update_cap_tip" flag as true in
     * SPStoreManager.
     */
    private boolean shouldShowCapacityTip() {
        return !SPStoreManager.getInstance().getBoolean("sp_update_cap_tip");
    }

    /**
     * The view's own selected state is the source of truth: a selected switch stores false in
     * DroneState and becomes deselected, and the reverse.
     */
    private static void toggleReturnSwitch(View view) {
        boolean next = !view.isSelected();
        DroneState.getInstance().setLowPowerReturn(next);
        view.setSelected(next);
    }

    private static void toggleLandingSwitch(View view) {
        boolean next = !view.isSelected();
        DroneState.getInstance().setLowPowerLanding(next);
        view.setSelected(next);
    }

    /**
     * Values of 10 or less are refused with a toast and nothing is sent. Otherwise
     * sendLowPowerValue reads the bar's current value itself, using command code 0 and no result
     * toast. For example, 25 is sent as 25, while 10 only shows the toast.
     */
    private void onLowPowerChanged(ValueSeekBarView seekBar, float value) {
        if (value <= 10) {
            X8ToastUtil.showToast(context, getString(R.string.x8_battery_setting_must_less_than_serious), Toast.LENGTH_LONG);
            return;
        }
        sendLowPowerValue(0, false);
    }

    private void onWarningClick(View view) {
        showLowPowerTips();
    }

    /**
     * Shared completion for low-power writes, and only command code 0 is acted on. On success the
     * sent value is copied into DroneManager's aircraft state. The toast appears only when
     * showToast is set, which happens on the reset path. On failure, the failure toast also needs
     * showToast, so edits from the seek bar fail silently.
     */
    private void onLowPowerResult(int command, int value, boolean showToast, CommandResult result, Object data) {
        if (result.isSuccess()) {
            if (command == 0) {
                DroneManager.getInstance().getAircraftState().setLowPower(value);
                if (showToast) {
                    X8ToastUtil.showToast(context, getString(R.string.x8_rc_reset_params_successd), Toast.LENGTH_LONG);
                }
            }
        } else if (command == 0 && showToast) {
            X8ToastUtil.showToast(context, getString(R.string.x8_battery_reset_params_hint_failed), Toast.LENGTH_LONG);
        }
    }

    /**
     * Empty confirm actions passed to the two MessageDialogs, which take a callback but need no
     * work afterwards.
     */
    private static void doNothingFirst() {
    }

    private static void doNothingSecond() {
    }

    public static BatterySettingFragment newInstance() {
        return new BatterySettingFragment();
    }

    /**
     * Each cell layout gets its own voltage first and the other cell's second, so the two views
     * receive mirrored argument pairs. The remaining percentage is passed to both
     * updateRemainElectric and updateRecycleTimes.
     */
    private void onBatteryState(FcBattery state) {
        double core1Volt = state.getCell1Voltage();
        double core2Volt = state.getCell2Voltage();
        state.getCell3Voltage();
        int overUnderCount = state.getUvc();
        batteryCore1.setVoltage(core1Volt,core2Volt);
        batteryCore2.setVoltage(core2Volt,core1Volt);
        int currentCapcity = state.getCurrentCapacity();
        int totalCapcity = state.getTotalCapacity();
        int remainPercentage = state.getRemainPercentage();
        updateRemainElectric(remainPercentage);
        updateCapacityText(currentCapcity, totalCapcity, state.getRcNotUpdateCnt());
        updateRecycleTimes(remainPercentage, state.getCc());
        updateTemperature(state.getTemperature());
        updateOverReleaseTimes(overUnderCount);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_capacity_not_update) {
            showUpdateCapacityDialog();
        } else if (id == R.id.x8_battery_btn_rest_params) {
            showResetParamsDialog();
        }
    }

    /**
     * On disconnect, every reading shows the not-available text and the low-power controls are
     * disabled. On connect, only the change from disconnected enables the controls and reloads the
     * value, which wasConnected guards. The reset button is enabled only when connected and the
     * aircraft reports new firmware. For example, connected with old firmware leaves it disabled
     * at 0.4 alpha.
     */
    private void onConnectionChanged(Boolean connected) {
        if (!connected) {
            remainElectricText.setText(getString(R.string.x8_na));
            remainCapacityText.setText(getString(R.string.x8_na));
            recycleTimesText.setText(getString(R.string.x8_na));
            temperatureText.setText(getString(R.string.x8_na));
            overReleaseText.setText(getString(R.string.x8_na));
            lowPowerSeekBar.showNoValue();
            setSeekBarEnabled(false);
            wasConnected = false;
        } else if (!wasConnected) {
            setSeekBarEnabled(true);
            loadLowPowerValue();
            wasConnected = true;
        }
        boolean enabled= DroneManager.getInstance().getAircraftState().isNewFirmware();
        resetParamsButton.setEnabled((!enabled)?false:connected);
        resetParamsButton.setAlpha((enabled&&connected)?1.0f:0.4f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BatterySettingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * bindViews must run before bindListeners and observeBattery, because both use the views it
     * finds, and the first LiveData callback needs the widgets and colors ready.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindListeners();
        observeBattery();
    }

    /**
     * Asynchronous read that updates the bar only on success, so a failed read leaves the bar in
     * its previous or no-value state.
     */
    private void loadLowPowerValue() {
        DroneCommandFacade.getInstance().getLowPowerOpt(new ResultCallback<LowPowerOptAck>() {
            @Override
            public void onResult(CommandResult commandResult, LowPowerOptAck flow) {
                if (commandResult.isSuccess()) {
                    lowPowerSeekBar.setValue(flow.getLowPowerValue());
                }
            }
        });
    }

    /**
     * Reset path from the dialog. The bar is set to 30 first because sendLowPowerValue reads the
     * value back from the bar; the value is then sent with command code 0 and toasts enabled. Both
     * switches are selected and stored as true locally, whatever the write's result.
     */
    private void applyDefaultLowPower() {
        lowPowerSeekBar.setValue(30.0f);
        sendLowPowerValue(0, true);
        returnSwitch.setSelected(true);
        DroneState.getInstance().setLowPowerReturn(true);
        landingSwitch.setSelected(true);
        DroneState.getInstance().setLowPowerLanding(true);
    }

    /**
     * The value is truncated from the bar's float and captured before the call, so the callback
     * stores the value actually sent even if the bar moves meanwhile. For example, 29.7 is sent
     * and stored as 29. The trailing numeric arguments are the same on every call.
     */
    private void sendLowPowerValue(int command, boolean showToast) {
        int value = (int) lowPowerSeekBar.getCurrentValue();
        DroneCommandFacade.getInstance().setLowPowerOpt(
                (result, data) -> onLowPowerResult(command,
                        value,
                        showToast,
                        result,
                        data), value, 10, 1, 1);
    }

    /**
     * Five or more shows the count in the serious color. Zero shows the never-released text, and 1
     * to 4 show the number, both in the normal color.
     */
    public void updateOverReleaseTimes(int overReleaseTimes) {
        if (overReleaseTimes >= 5) {
            overReleaseText.setText(String.valueOf(overReleaseTimes));
            overReleaseText.setTextColor(seriousColor);
        } else {
            overReleaseText.setText(overReleaseTimes == 0 ? getString(R.string.x8_battery_setting_never_release) : String.valueOf(overReleaseTimes));
            overReleaseText.setTextColor(normalColor);
        }

    }

    /**
     * Button visibility depends only on the cycle count: 21 shows the capacity-not-updated button,
     * and 20 or fewer hide it.
     */
    private void updateRecycleTimes(int remainPercentage, int recycleTimes) {
        recycleTimesText.setText(String.valueOf(recycleTimes));
        if (recycleTimes > 20) {
            shouldShowCapacityTip();
            capacityNotUpdateButton.setVisibility(View.VISIBLE);
        } else {
            capacityNotUpdateButton.setVisibility(View.GONE);
        }

    }

    /**
     * Formats the text as current/total followed by the mAh unit string; for example, 2100 and
     * 4500 give 2100/4500 plus the unit.
     */
    private void updateCapacityText(int currentCapcity, int totalCapcity, int rcNotUploadCount) {
        remainCapacityText.setText(currentCapcity + "/" + totalCapcity + getString(R.string.x8_unit_mah));
    }

    /**
     * The color depends on both the percentage and the bar's warning threshold. At or below 15 is
     * critical, above 15 but under the threshold is low, and anything else is normal. With the bar
     * at 30, 20% is low, 15% is critical and 30% is normal. A threshold of 16 or lower leaves no
     * low band.
     */
    private void updateRemainElectric(int remainPercentage) {
        remainElectricText.setText(remainPercentage + "%");
        int value = (int) lowPowerSeekBar.getCurrentValue();
        if (15 < remainPercentage && remainPercentage < value) {
            remainElectricText.setTextColor(X8BatteryView.lowColor);
        } else if (remainPercentage <= 15) {
            remainElectricText.setTextColor(X8BatteryView.criticalColor);
        } else {
            remainElectricText.setTextColor(X8BatteryView.normalColor);
        }
    }

    /**
     * The bands are: strictly between -10 and 10 is low, 10 to 75 inclusive is normal, and above
     * 75 up to 90 is high. Outside these, for example at 95, the status word stays empty and the
     * text keeps its previous color, but the number is still shown through the format string.
     */
    private void updateTemperature(float temperature) {
        String temperatureTxt = "";
        if (-10 < temperature && temperature < 10) {
            temperatureTxt = getString(R.string.x8_battery_setting_low_temperature);
            temperatureText.setTextColor(lowTempColor);
        } else if (10 <= temperature && temperature <= 75) {
            temperatureTxt = getString(R.string.x8_battery_setting_normal_temperature);
            temperatureText.setTextColor(normalColor);
        } else if (75 < temperature && temperature <= 90) {
            temperatureTxt = getString(R.string.x8_battery_setting_high_temperature);
            temperatureText.setTextColor(seriousColor);
        }
        temperatureText.setText(String.format(getString(R.string.x8_battery_setting_temperature_format), temperature + "", temperatureTxt));

    }

    /**
     * Disabled controls are also dimmed to 0.4 alpha, matching the reset button's disabled look.
     */
    private void setSeekBarEnabled(boolean enabled) {
        lowPowerSeekBar.setValueEnable(enabled);
        returnSwitch.setEnabled(enabled);
        landingSwitch.setEnabled(enabled);
        returnSwitch.setAlpha(enabled ? 1.0f : 0.4f);
        landingSwitch.setAlpha(enabled ? 1.0f : 0.4f);
    }

    private void showLowPowerTips() {
        String tittle = getString(R.string.x8_album_warn_tip);
        String content = getString(R.string.x8m_low_power_tips);
        new MessageDialog(context, tittle, content, () -> doNothingFirst()).show();
    }

    /**
     * The dialog is built once and reused. Each opening saves the tip flag, so
     * shouldShowCapacityTip returns false from then on.
     */
    private void showUpdateCapacityDialog() {
        if (updateCapacityDialog == null) {
            updateCapacityDialog = new MessageDialog(context, getString(R.string.x8_battery_setting_update_capacity_tittle), getString(R.string.x8_battery_setting_update_capacity_content), () -> doNothingSecond());
        }
        SPStoreManager.getInstance().saveBoolean("sp_update_cap_tip", true);
        updateCapacityDialog.show();
    }

    /**
     * Built lazily on first use and reused. Only the right button acts, by applying the default
     * low-power settings; the left handler does nothing.
     */
    public void showResetParamsDialog() {
        if (resetDialog == null) {
            resetDialog = new DoubleDialog(
                    context,
                    getString(R.string.x8_battery_reset_params),
                    getString(R.string.x8_battery_reset_params_hint),
                    getString(R.string.x8_general_rest),
                    new DoubleDialog.DoubleDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {

                            applyDefaultLowPower();

                        }
                    });
        }
        resetDialog.show();
    }

}
