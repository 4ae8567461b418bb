/*
 * Dialog showing the aircraft's preflight state and remote-controller settings: battery percentage
 * with threshold colours, flight-control status, the warning list, return height, lost-link
 * action, stick (rocker) mode, storage, and connection guidance. onViewCreated centres the window,
 * builds widgets and listeners in setupViews, then subscribes to the view models; from then on,
 * every display update comes from those observers. When the drone connection turns true,
 * resetRocker sends queries whose answers come back through the same observers. When it turns
 * false, fields are reset to N/A and disabled. User changes pass through a confirmation dialog
 * before reaching a view model or the command facade. In AppConfig.testMode, stick mode is kept in
 * shared preferences instead.
 */
package app.camera.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;
import app.x8s.databinding.FlyInspectionBinding;
import app.x8s.databinding.WifiConnectBinding;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.widget.TipsDialog;
import com.briritor.widget.X8ToastUtil;

import garrolix.CommandApi;
import garrolix.DroneCommandFacade;

import aircraft.state.DroneManager;

import app.camera.viewmodel.CameraViewModel;
import app.camera.viewmodel.LostActionViewModel;
import app.camera.viewmodel.SensitivityViewModel;
import app.camera.viewmodel.DroneViewModel;

import app.config.AppConfig;
import app.dialog.CommonDialogFragment;
import app.flightlog.ui.WarningAdapter;
import app.message.AckGetRcMode;
import app.message.FcBattery;
import app.message.FcHeartbeat;
import app.message.LowPowerOptAck;

import base.BaseDialogFragment;

import command.CommandResult;

import app.model.HandModel;

import view.MessageListener;

import java.util.List;

import util.BatteryUtil;
import util.UnitFormatter;

public class RcSettingsDialog extends BaseDialogFragment {
    private FlyInspectionBinding binding;
    private CameraViewModel rcModel;
    private DroneViewModel mainViewModel;
    private LostActionViewModel rcViewModel;
    private WarningAdapter stateAdapter;
    private MessageListener listener;
    /**
     * Last slider position converted to metres (slider value plus 30), sent when the user lets go.
     */
    private int progress;
    /**
     * Previous battery message, kept so identical readings can be skipped.
     */
    private FcBattery batteryState;
    /**
     * Non-null only while the connection tips dialog is open; it is cleared by its dismiss
     * listener.
     */
    private TipsDialog tipsDialog;
    private SensitivityViewModel rockerViewModel;

    /**
     * When thresholds arrive, the last battery reading is recoloured against them. If no reading
     * exists yet, the battery observer applies the thresholds later.
     */
    private void onLowPowerSettingChanged(LowPowerOptAck opt) {
        if (mainViewModel.getBattery().getValue() != null) {
            updateBatteryColor(mainViewModel.getBattery().getValue().getRemainPercentage(), opt);
        }
    }

    private void updateDistanceProgress(Integer meters) {
        if (meters != null) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.setEnabled(true);
            // The slider runs 0..90 and stands for 30..120 m, so 50 m sets progress 20.
            binding.progressBar.setProgress(meters - 30);
            String text = UnitFormatter.formatDistance(meters, 1, false);
            binding.valueTwelveText.setText(text);
            // In test mode the slider is hidden and the label always shows 30.
            if (AppConfig.testMode) {
                binding.progressBar.setVisibility(View.GONE);
                String string = UnitFormatter.formatDistance(30.0F, 1, false);
                binding.valueTwelveText.setText(string);
            }
        }
    }

    private void updateLostAction(Integer level) {
        if (level != null) {
            binding.leftSegment.setEnabled(true);
            binding.leftSegment.setSelectedIndex(level);
        }
    }

    /**
     * The percentage text is always updated. Without thresholds, the colour is left as it was.
     */
    private void updateBatteryColor(int percent, LowPowerOptAck opt) {
        binding.titleText.setText(percent + "%");

        if (opt == null) return;
        int normal = opt.getLowPowerValue();

        // Suppose low is 30 and serious is 15. Then 20 is abnormal, 15 or less is serious, and 30
        // or above is normal; the boundary value equal to low counts as normal.
        if (opt.getSeriousLowPowerValue() < percent && percent < normal) {
            binding.titleText.setTextColor(getResources().getColor(R.color.x8_battery_state_abnormal));
        } else if (percent <= opt.getSeriousLowPowerValue()) {
            binding.titleText.setTextColor(getResources().getColor(R.color.x8_battery_state_serious));
        } else {
            binding.titleText.setTextColor(getResources().getColor(R.color.x8_battery_state_normal));
        }
    }

    private void updateFlightStatus(FcHeartbeat status) {
        if (status == null) return;

        // The stick-mode segment can be changed only while the aircraft reports it is on the
        // ground.
        if (status.isOnGround()) {
            binding.rightSegment.setEnabled(true);
        } else {
            binding.rightSegment.setEnabled(false);
        }
        // ctrlType values other than 1, 2 and 3 change nothing here, so texts from the previous
        // status stay on screen. In case 2, the ready branch leaves leftPanel's visibility as it
        // was.
        switch (status.getCtrlType()) {
            case 1:  // 限制起飞（红）
                binding.valueEightText.setText(R.string.x8m_main_cannot_fly);
                binding.valueEightText.setTextColor(getResources().getColor(R.color.x8m_main_error_red));
                binding.rightPanel.setVisibility(View.VISIBLE);
                binding.leftPanel.setVisibility(View.VISIBLE);
                binding.valueSixText.setText(R.string.x8m_main_atti_cautious_fly);
                binding.valueSixText.setTextColor(getResources().getColor(R.color.x8m_main_error_red));
                binding.valueSevenText.setText(R.string.x8m_main_atti_cautious_fly_tips);

                break;

            case 2:  // 正常（绿）
                if (status.isTakeOffReady()) {
                    binding.valueEightText.setText(R.string.x8_fc_state_normal);
                    binding.valueEightText.setTextColor(getResources().getColor(R.color.x8_cb_iso_checked));
                    binding.rightPanel.setVisibility(View.GONE);
                } else {
                    binding.valueEightText.setText(R.string.x8m_main_cannot_fly);
                    binding.valueEightText.setTextColor(getResources().getColor(R.color.x8m_main_error_red));
                    binding.rightPanel.setVisibility(View.VISIBLE);
                    binding.leftPanel.setVisibility(View.GONE);
                }
                break;

            case 3:  // 谨慎飞行（黄）
                binding.valueEightText.setText(R.string.x8m_main_cautious_fly);
                binding.valueEightText.setTextColor(getResources().getColor(R.color.x8m_main_warn_yellow));
                binding.rightPanel.setVisibility(View.VISIBLE);
                binding.leftPanel.setVisibility(View.VISIBLE);

                binding.valueSixText.setText(R.string.x8m_main_vpu_cautious_fly);
                binding.valueSixText.setTextColor(getResources().getColor(R.color.x8m_main_warn_yellow));
                binding.valueSevenText.setText(R.string.x8m_main_vpu_cautious_fly_tips);
                break;

        }
    }

    private void onSettingsListChanged(List warnings) {
        stateAdapter.setWarnings(warnings);
    }

    /**
     * The Boolean is unboxed, so a null value would throw. On connect, settings are re-queried and
     * the footer is shown only in test mode. On disconnect, the fields are blanked, the footer
     * prompts for a connection and DroneManager is reset. Both paths then redraw the connection
     * panels.
     */
    private void onConnectionChanged(Boolean droneConnected) {
        if (droneConnected) {
            resetRocker();
            if (AppConfig.testMode) {
                binding.footerLayout.setVisibility(View.VISIBLE);
                binding.footerText.setText(R.string.x8m_wifi_connected);
            } else {
                binding.footerLayout.setVisibility(View.GONE);
            }
        } else {
            showDisconnectedState();
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.footerText.setText(R.string.x8m_main_go_connect);
            DroneManager.getInstance().reset();
        }
        refreshConnectionView();
    }

    /**
     * The argument is ignored; refreshConnectionView reads relay and drone state from DroneManager
     * itself.
     */
    private void onRelayChanged(Boolean connected) {
        refreshConnectionView();
        if (AppConfig.modelIndex == 1) {
            binding.footerLayout.setVisibility(View.GONE);
        }
    }

    private void setupViews() {
        String[] labels = getResources().getStringArray(R.array.x8_disconnect_measure_state_option);
        binding.leftSegment.setItems(labels);

        // Segment index 0 maps to action 1, index 1 to action 2, and any other index to action 0.
        // Nothing is sent until the confirmation dialog is accepted.
        binding.leftSegment.setOnSelectChangedListener(index -> {
            int action;
            if (index == 0) {
                action = 1;
            } else if (index == 1) {
                action = 2;
            } else {
                action = 0;
            }
            showLastActionDialog(action);
        });

        binding.itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        stateAdapter = new WarningAdapter(requireContext());
        binding.itemList.setAdapter(stateAdapter);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 10); // 控制缓存容量，0是ViewType，10是数量
        binding.itemList.setRecycledViewPool(pool);
        // Closes this dialog, then asks the host through event 7 to open settings page 0. The
        // event is skipped if the host is not a MessageListener.
        binding.secondIcon.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("setting_page", 0);
                listener.onEvent(7, bundle);
            }
        });

        // A maximum of 90 plus the 30 m offset added in onProgressChanged gives 30..120 m.
        binding.progressBar.setMax(90);
        binding.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The callback's progress parameter shadows the field, so the class-qualified name
                // is needed to store the metre value.
                RcSettingsDialog.this.progress = progress + 30;
                binding.valueTwelveText.setText(RcSettingsDialog.this.progress + "m");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The height is sent only on release, so dragging sends no command for each step.
                rcViewModel.setAltitudeMode(RcSettingsDialog.this.progress);
            }
        });

        binding.backButton.setOnClickListener(this::onFormatClicked);
        binding.footerText.setOnClickListener(this::onConnectClicked);

        binding.rightSegment.setItems(getResources().getStringArray(R.array.x8_rocker_mode_option));
        // Picking a mode first asks for confirmation; setRockerMode runs only on the dialog's
        // right button.
        binding.rightSegment.setOnSelectChangedListener(index -> showRockerModeDialog(index));
    }

    private void observeViewModels() {
        mainViewModel = getViewModel(DroneViewModel.class);
        // LostActionViewModel comes from getActivityViewModel, unlike the other three view models
        // obtained here.
        rcViewModel = getActivityViewModel(LostActionViewModel.class);
        rcModel = getViewModel(CameraViewModel.class);
        rockerViewModel = getViewModel(SensitivityViewModel.class);

        mainViewModel.getAlarms().observe(this, this::onSettingsListChanged);
        mainViewModel.deviceStatus.observe(this, this::updateFlightStatus);
        mainViewModel.getBattery().observe(this, this::onBatteryInfoChanged);
        rcViewModel.lowPowerSetting.observe(this, this::onLowPowerSettingChanged);
        rcViewModel.returnHeight.observe(this, this::updateDistanceProgress);
        rcViewModel.lostActionValue.observe(this, this::updateLostAction);
        rcModel.remainingCount.observe(this, this::updateStorageText);
        // Registered after the query-result observers, so the results of the queries fired on
        // connect already have a receiver.
        mainViewModel.getDroneConnected().observe(this, this::onConnectionChanged);
        mainViewModel.getRelayConnected().observe(getViewLifecycleOwner(), this::onRelayChanged);
    }

    private void updateStorageText(int value) {
        // A count of 3 shows N/A and disables the format button; any other value shows
        // rcModel.getStorageText() and enables it.
        if (value == 3) {
            binding.valueFifteenText.setText(R.string.x8_na);
            binding.backButton.setEnabled(false);
        } else {
            binding.valueFifteenText.setText(rcModel.getStorageText());
            binding.backButton.setEnabled(true);
        }
    }

    private void setDialogGravity() {
        Dialog dialog = getDialog();
        // Before the dialog window exists, this does nothing.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    private void showDisconnectedState() {
        binding.valueEightText.setText(R.string.x8m_main_top_status_disconnect_relay);
        binding.valueEightText.setTextColor(getResources().getColor(R.color.x8m_main_error_red));
        binding.valueTwelveText.setText(R.string.x8_na);
        binding.titleText.setText(R.string.x8_na);
        binding.valueFifteenText.setText(R.string.x8_na);
        binding.rightPanel.setVisibility(View.GONE);

        // The lost-action segment is reset, and every editable control is disabled until the next
        // connection re-queries its values.
        binding.leftSegment.reset();
        binding.leftSegment.setEnabled(false);
        binding.progressBar.setEnabled(false);
        binding.backButton.setEnabled(false);
        binding.rightSegment.setEnabled(false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements MessageListener, and onDetach clears
        // it again.
        if (context instanceof MessageListener) {
            listener = (MessageListener) context;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullHeightDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setWidthDp(460);
        binding = FlyInspectionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before observers start, because every observer writes into the binding.
        setDialogGravity();
        setupViews();
        observeViewModels();
    }

    /**
     * The first reading is always drawn. After that, a reading equal to the stored one, as judged
     * by BatteryUtil.isSame, is skipped. If the comparison throws, the reading is treated as
     * changed and drawn. The stored reading is replaced in both cases.
     */
    private void onBatteryInfoChanged(FcBattery battery) {
        boolean b = true;
        if (batteryState == null) {
            batteryState = battery;
            b = false;
        } else {
            try {
                b = BatteryUtil.isSame(batteryState, battery);
            } catch (Exception e) {
                e.printStackTrace();
                b = false;
            }
            batteryState = battery;
        }
        if (b)
            return;
        // The current low-power thresholds are read here, so the colour follows whichever arrives
        // later, battery or thresholds.
        updateBatteryColor(battery.getRemainPercentage(), rcViewModel.lowPowerSetting.getValue());
    }

    /**
     * Segment index 0 sends mode 2, index 1 sends 1, index 2 sends 3, and any other index sends 0.
     * updateRockerMode maps replies back the opposite way, so the three choices round-trip.
     */
    private void setRockerMode(int modeIndex) {
        int targetModel = 2;
        if (modeIndex == 1) {
            targetModel = 1;
        } else if (modeIndex == 2) {
            targetModel = 3;
        } else if (modeIndex != 0) {
            targetModel = 0;
        }
        // In test mode, the index is stored and used as the ordinal into HandModel.values(), so it
        // must be smaller than that array's length.
        if (AppConfig.testMode) {
            SPStoreManager.getInstance().saveInt("sp_key_rocker_mode", modeIndex);
            binding.rightSegment.setSelectedIndex(modeIndex);
            HandModel[] modes = HandModel.values();
            rockerViewModel.getHandModel().setValue(modes[modeIndex]);
        } else {
            // A successful reply triggers a fresh query, so the segment shows what the drone
            // reports rather than what was tapped.
            DroneCommandFacade.getInstance().setRcMode((result, ack)->{
                onRockerModeSaved(result, ack);
            }, (byte) targetModel);
        }

    }

    private void showLastActionDialog(int action) {
        // The message text is picked by action: 1 uses the hover string, 2 the leading string, and
        // anything else the back string.
        CommonDialogFragment dialog = CommonDialogFragment.newTextDialog(
                getString(R.string.x8_setting_fc_loastaction_tips_title),
                action == 1 ? getString(R.string.x8_setting_fc_loastaction_tips_content_hover)
                        : action == 2 ? getString(R.string.x8_setting_fc_loastaction_tips_content_leading) :
                        getString(R.string.x8_setting_fc_loastaction_tips_content_back));
        dialog.show(getChildFragmentManager(), "confirm");
        // setLostAction runs only when the user confirms.
        dialog.setListener(confirmed -> {
            if (confirmed) {
                rcViewModel.setLostAction(action);
            }
        });
    }

    private void showRockerModeDialog(int action) {
        DoubleDialog doubleDialog = new DoubleDialog(context, getString(R.string.x8_rc_setting_model_dialog_title), getString(R.string.x8_rc_setting_model_dialog_content), new DoubleDialog.DoubleDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                setRockerMode(action);
            }
        });
        doubleDialog.show();

    }

    private void showSdcardFormatDialog() {
        CommonDialogFragment formatSdcardDialog = CommonDialogFragment.newIdDialog(R.string.x8_sdcard_format_title, R.string.x8_sdcard_format_tip);
        formatSdcardDialog.show(getChildFragmentManager(), "sdcard");
        // Confirming sends queryState, and its reply goes to showFormatToast.
        formatSdcardDialog.setListener(confirmed -> {
            if (confirmed) {
                CommandApi.getInstance().queryState((result, obj)->{
                    showFormatToast(result, obj);
                });
            }
        });
    }

    private void showFormatToast(CommandResult result, Object obj) {
        int modelIndex = AppConfig.modelIndex;
        // The toast appears only for model indexes other than 1 and 2, and only when the command
        // succeeded.
        if (modelIndex!= 2&&modelIndex!=1)
            if (result.isSuccess()) {
                X8ToastUtil.showToast(getContext(), getString(R.string.x8_sdcard_format_rt),
                        Toast.LENGTH_SHORT);
            }
    }

    private void onFormatClicked(View v) {
        showSdcardFormatDialog();
    }

    private void showConnectTips() {
        Context context = getContext();
        // A new tips dialog is built only when none is open and the fragment still has a context.
        if (tipsDialog == null && context != null) {
            WifiConnectBinding dialogBinding = WifiConnectBinding.inflate(LayoutInflater.from(context), null, false);

            tipsDialog = TipsDialog.newBuilder()
                    .cancelable(true)
                    .setFullScreen(true)
                    .content(dialogBinding.getRoot())
                    .backgroundID(R.drawable.fimisdk_tips_dialog_background2)
                    .dismissListener(dialog -> onTipsDismissed(dialog))
                    .button(getString(R.string.x8m_main_go_connect),
                            Color.parseColor("#FF0076FF"),
                            context.getDrawable(R.drawable.fimisdk_tips_dialog_button_background2),
                            this::openWifiSettings)
                    .build();

            if (tipsDialog != null) {
                tipsDialog.show(this);
            }

            // The layout's own close button dismisses the dialog, which clears tipsDialog through
            // the dismiss listener.
            dialogBinding.closeButton.setOnClickListener(this::dismissTips);
        }
    }

    private void onTipsDismissed(TipsDialog dialog) {
        // Comparing by identity means the dismissal of an older dialog cannot clear the reference
        // to a newer one.
        if (tipsDialog == dialog) {
            tipsDialog = null;
        }
    }

    private void dismissTips(View v) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    private void openWifiSettings(TipsDialog dialog) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
        dialog.dismiss();
    }

    private void onConnectClicked(View v) {
        showConnectTips();
    }

    /**
     * Four queries are fired on connect; their results arrive through the observers set up in
     * observeViewModels.
     */
    private void resetRocker() {
        rcViewModel.queryLostAction();
        rcViewModel.queryLowPowerSetting();
        rcViewModel.queryReturnHeight();
        refreshRockerMode();
    }

    private void refreshRockerMode() {
        if (AppConfig.testMode) {
            // Test mode reads the stored index, falling back to 1 when none has been saved.
            int modeIndex = SPStoreManager.getInstance().getInt("sp_key_rocker_mode", 1);
            binding.rightSegment.setSelectedIndex(modeIndex);
        } else {
            DroneCommandFacade.getInstance().queryRcMode((result, ack)-> {
                updateRockerMode(result, (AckGetRcMode) ack);
            });
        }
    }

    private void onRockerModeSaved(CommandResult result, Object obj) {
        if (result.isSuccess()) {
            refreshRockerMode();
        }
    }

    private void updateRockerMode(CommandResult result, AckGetRcMode mode) {
        // Only a null ack is ignored; the command result itself is not checked.
        if (mode == null) return;
        switch (mode.getMode()) {
            case 1:
                binding.rightSegment.setSelectedIndex(1);
                break;
            case 2:
                binding.rightSegment.setSelectedIndex(0);
                break;
            case 3:
                binding.rightSegment.setSelectedIndex(2);
                break;
            // Any other mode value leaves the segment where it is.
            default:
                break;
        }
    }

    private void refreshConnectionView() {
        int modelIndex = AppConfig.modelIndex;
        // Models other than 1 and 2 always show the main scroll view, whatever the connection
        // state.
        if (modelIndex != 1 && modelIndex != 2) {
            binding.scrollView.setVisibility(View.VISIBLE);
            binding.detailScrollView.setVisibility(View.GONE);
            return;
        }

        boolean isRelayConnected = DroneManager.getInstance().getConnectState().isConnectRelay();

        // For models 1 and 2, relay plus drone shows the main view. Relay without drone shows
        // drone-connection steps, and no relay shows remote-controller connection steps.
        if (isRelayConnected) {
            // Relay已连接
            if (DroneManager.getInstance().getConnectState().isConnectDrone()) {
                // 全部连接
                binding.scrollView.setVisibility(View.VISIBLE);
                binding.detailScrollView.setVisibility(View.GONE);
            } else {
                // Relay连接，Drone未连接
                binding.scrollView.setVisibility(View.GONE);
                binding.detailScrollView.setVisibility(View.VISIBLE);
                binding.valueFourText.setText(R.string.x8_drone_not_connect);
                binding.firstIcon.setImageResource(R.drawable.x8_img_drone_not_connect);
                binding.valueThreeText.setText(R.string.x8_connnect_drone_step);
                binding.valueTwoText.setText(R.string.x8_connect_drone_hint);
                binding.subtitleText.setText(R.string.x8_connect_drone_attention);
                binding.valueOneText.setText(R.string.x8_connect_drone_attention_hint);
            }
        } else {
            // Relay未连接
            binding.scrollView.setVisibility(View.GONE);
            binding.detailScrollView.setVisibility(View.VISIBLE);
            binding.valueFourText.setText(R.string.x8_rc_not_connect);
            binding.firstIcon.setImageResource(R.drawable.x8_img_rc_not_connected);
            binding.valueThreeText.setText(R.string.x8_phone_connect_rc);
            binding.valueTwoText.setText(R.string.x8_phone_connect_rc_hint);
            binding.subtitleText.setText(R.string.x8_connect_rc_check);
            binding.valueOneText.setText(R.string.x8_connect_rc_check_hint);
        }
    }
}
