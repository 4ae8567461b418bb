/*
 * Flight-control settings panel that shows the drone's flight-controller settings on sliders,
 * toggles, tabs and a segment, and sends the user's changes back. Values arrive through LiveData
 * on SettingFcViewModel and DroneViewModel, and the observers set up in initActivityData redraw
 * the widgets and enable them again. Taps go to click handlers, and the riskier ones first open a
 * DoubleDialog or CommonDialogFragment; only a confirm calls a settingModel setter or a command
 * facade, and the model's next emission then updates the widget. The handlers share binding,
 * settingModel, droneStateModel and childFragmentManager, which initView fills in. Return-home and
 * compass events go to the host activity when it implements MessageListener.
 */
package app.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import garrolix.CommandApi;
import garrolix.DroneCommandFacade;
import app.camera.viewmodel.DroneViewModel;
import app.camera.viewmodel.SettingFcViewModel;
import app.command2.DroneState;
import app.config.AppConfig;
import app.dialog.CommonDialogFragment;
import app.dialog.MessageDialog;
import app.message.FcHeartbeat;
import app.message.SignalStrength;
import app.util.Logger;
import app.x8.error.ErrorMessages;
import aircraft.state.DroneManager;
import base.BaseBindingFragment;
import command.CommandResult;
import command.ResultCallback;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.ValueSeekBarView;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.app.x8s.widget.X8TabHost;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.widget.SwitchButton;
import com.briritor.widget.TipsToast;
import com.briritor.widget.X8ToastUtil;

import view.MessageListener;

import util.SignalUtil;

/**
 * 飞控设置模块
 */
public class FlightControlFragment extends BaseBindingFragment<FlySettingBinding> {

    /**
     * Both listeners are built here so the final fields can be shared by all four sliders in
     * initListener. binding is only read when a callback fires, which happens after the view is
     * bound.
     */
    public FlightControlFragment() {
        stretchListener = this::onStretchChanged;
        seekBarListener = new ValueSeekBarView.OnSeekBarValueChangedListener() {
            @Override
            public void onValueChanged(ValueSeekBarView seekBar, float value) {
                // Picks the setting by comparing the slider that fired with each bound slider; a
                // slider that matches none of them is ignored.
                if (seekBar == binding.svSpeedLimit) {
                    settingModel.setSpeedLimit(value);

                } else if (seekBar == binding.svDistanceLimit) {
                    settingModel.setDistanceLimit(value);

                } else if (seekBar == binding.svHeightLimit) {
                    // A height above 120 in the Europe region, or above 500 anywhere, is not sent
                    // yet: the dialog sends it only on confirm. For example, 150 in Europe opens
                    // the dialog, 150 elsewhere is sent at once, and 600 always opens the dialog.
                    if (droneStateModel.isEuropeRegion() && value > 120) {
                        showHeightLimitDialog(value);
                    } else if (value > 500) {
                        showHeightLimitDialog(value);
                    } else {
                        settingModel.setHeightLimit(value);
                    }

                } else if (seekBar == binding.svReturnHeightLimit) {
                    settingModel.setReturnHeight(value);
                }
            }
        };
    }

    /**
     * Obtained with getActivityViewModel in initView, so it is shared at activity scope and every
     * observer and setter in this fragment works on it.
     */
    private SettingFcViewModel settingModel;
    private DroneViewModel droneStateModel;
    /**
     * Built on the first reset tap and reused for later taps.
     */
    private DoubleDialog resetDialog;
    private FragmentManager childFragmentManager;
    /**
     * The host activity, set in onAttach only when it implements MessageListener and cleared in
     * onDetach; while it is null, return-home (8) and compass (9) events are dropped.
     */
    private MessageListener settingCallback;
    /**
     * Last signal info drawn by updateHomeStatus, used to skip redrawing when a heartbeat brings
     * the same signal.
     */
    private SignalStrength lastHomeState;
    private final ValueSeekBarView.OnStretchListener stretchListener;
    private final ValueSeekBarView.OnSeekBarValueChangedListener seekBarListener;

    /**
     * Callback target of the sensitivity page: removes that page and shows firstContainer again,
     * which openSensitivitySettings hid.
     */
    private void restoreFirstPanel(Fragment sensitivityFragment) {
        childFragmentManager.beginTransaction().remove(sensitivityFragment).commit();
        binding.firstContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Callback target of the exp page: removes it and shows firstContainer again, which
     * openExpSettings hid.
     */
    private void restoreSecondPanel(Fragment sensitivityFragment) {
        childFragmentManager.beginTransaction().remove(sensitivityFragment).commit();
        binding.firstContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Reached from the lost-action dialog; a cancel leaves the model untouched, and a confirm
     * sends the mode already mapped by onLostActionSelected.
     */
    private void applyLastAction(int index, boolean isConfirmed) {
        if (!isConfirmed) return;
        settingModel.setLostActionMode(index);
    }

    public static FlightControlFragment newInstance() {
        return new FlightControlFragment();
    }

    /**
     * Observer of the connection state. On connect, flight modes 7 or 8 in the latest heartbeat
     * keep the return-height slider locked. refreshFcSettings then makes the model emit again,
     * which re-enables the other widgets through their state setters. On disconnect every control
     * is locked.
     */
    private void onConnectionChanged(boolean connected) {
        if (connected) {
            binding.btnResetParams.setEnabled(true);
            FcHeartbeat heartbeat = droneStateModel.deviceStatus.getValue();
            if (heartbeat != null && (heartbeat.getFlightMode() == 8 || heartbeat.getFlightMode() == 7)) {
                binding.svReturnHeightLimit.setValueEnable(false);
            }
            refreshFcSettings();
        } else {
            disableAllControls();
        }
    }

    /**
     * Observer of paramsReset: on success the settings are read again so the sliders show the
     * reset values.
     */
    private void onResetParamsResult(boolean success) {
        if (success) {
            refreshFcSettings();
            X8ToastUtil.showToast(context, getString(R.string.x8_general_rest_paramters_success), 1);
        } else {
            X8ToastUtil.showToast(context, getString(R.string.x8_fc_reset_params_hint_failed), 1);
        }
    }

    /**
     * Sport mode locks the exp and sensitivity entries. In test mode the sliders are left as they
     * are. Otherwise values come straight from DroneManager status, not from settingModel.
     */
    private void refreshSliderValues(boolean isSportMode) {
        if (isSportMode) {
            setFeelSettingEnabled(false);
        } else {
            setFeelSettingEnabled(true);
        }
        if (AppConfig.testMode) {
            return;
        }
        binding.svHeightLimit.setValueEnable(true);
        binding.svHeightLimit.setValue(DroneManager.getInstance().getStatus().getHeightLimit());

        binding.svReturnHeightLimit.setValueEnable(true);
        binding.svReturnHeightLimit.setValue(DroneManager.getInstance().getStatus().getReturnHeight());


        binding.svDistanceLimit.setValueEnable(true);
        // A distance of 0 or less leaves the slider value alone but enabled; above 5000 it shows
        // no limit. For example, 6000 shows no limit and 3000 shows 3000.
        if (DroneManager.getInstance().getStatus().getDistanceLimit() > 0) {
            if (DroneManager.getInstance().getStatus().getDistanceLimit() > 5000) {
                binding.svDistanceLimit.setNoLimit(true);
            } else {
                binding.svDistanceLimit.setValue(DroneManager.getInstance().getStatus().getDistanceLimit());
            }
        }
    }

    /**
     * Locks the controls on disconnect; the state setters and onConnectionChanged unlock them
     * again one by one. The lamp, FPV-home checkbox, cruise switch and fly-mode tabs are not
     * touched here.
     */
    private void disableAllControls() {
        binding.svSpeedLimit.setValueEnable(false);
        binding.svDistanceLimit.setValueEnable(false);
        binding.svReturnHeightLimit.setValueEnable(false);
        binding.svHeightLimit.setValueEnable(false);

        binding.ivNoviceMode.setEnabled(false);
        binding.ivSportMode.setEnabled(false);
        binding.ivAccurateLanding.setEnabled(false);
        binding.btnCompassCalibration.setEnabled(false);
        binding.segmentLostHandle.setEnabled(false);
        binding.returnPointPerson.setEnabled(false);
        binding.returnPointDrone.setEnabled(false);
        binding.ivAutoUpdateReturnPoint.setEnabled(false);
        binding.ivFollowAllowBack.setEnabled(false);
        binding.btnResetParams.setEnabled(false);

        setFeelSettingEnabled(false);
    }

    /**
     * Sends event 8 to the host with the home type (0 drone, 1 phone) under "return_home_type".
     */
    private void sendReturnHome(int type) {
        if (settingCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("return_home_type", type);
            settingCallback.onEvent(8, bundle);
        }
    }

    /**
     * mode is a fly-mode tab index: tab 2 sends (7, 1), tab 0 sends (8, 1) and any other sends (8,
     * 0). The tab moves to mode only when the command reports success, so a failed command leaves
     * the tab where it was.
     */
    private void setFlyMode(int mode) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(CommandResult result, Object data) {
                Logger.log("setFlyMode", "set droneFlyMode result " + result.success);
                if (result.success) {
                    binding.tabFlyMode.setSelect(mode);
                }
            }
        };
        if (mode == 2) {
            DroneCommandFacade.getInstance().setFlyModeParam(7, 1, callback);
        } else if (mode == 0) {
            DroneCommandFacade.getInstance().setFlyModeParam(8, 1, callback);
        } else {
            DroneCommandFacade.getInstance().setFlyModeParam(8, 0, callback);
        }
    }

    /**
     * Shown only for model 1 when accurate landing is turned on. Confirm sends setChannel(0)
     * before setAccurateLanding; cancel sends nothing, so the button keeps the model's state.
     */
    private void showAccurateLandingDialog(final Boolean isLoiter) {
        String title = getString(R.string.x8s21_fc_item_accurate_landing_title);
        String message = getString(R.string.x8d_fc_item_accurate_landing_content);
        String okText = getString(R.string.x8s21_fc_item_accurate_landing_confirm);
        String cancelText = getString(R.string.x8s21_fc_item_accurate_landing_cancel);
        DoubleDialog dialog = new DoubleDialog(context, title, message, cancelText, okText, new DoubleDialog.DoubleDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                CommandApi.getInstance().setChannel(0, null);
                settingModel.setAccurateLanding(isLoiter);
            }
        });
        dialog.show();
    }

    /**
     * Information only; closing it does nothing.
     */
    private void showAutoSetHomeDialog() {
        String title = getString(R.string.x8_fc_item_auto_set_home_title);
        String message = getString(R.string.x8_fc_item_auto_set_home_tip);
        MessageDialog messageDialog = new MessageDialog(context, title, message, () -> noOp());
        messageDialog.show();
    }

    /**
     * homeType 0 asks to set home at the drone and 1 at the phone; any other value opens no
     * dialog. Outside taps are blocked, so the user must press a button, and only confirm forwards
     * the type to the host.
     */
    private void showSwitchHomeDialog(final int homeType) {
        if (homeType == 0) {
            String title = getString(R.string.x8_switch_home2_title);
            String message = getString(R.string.x8_switch_home2_drone_msg);
            DoubleDialog dialog = new DoubleDialog(context, title, message, new DoubleDialog.DoubleDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    sendReturnHome(homeType);
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (homeType == 1) {
            String title = getString(R.string.x8_switch_home2_title);
            String message = getString(R.string.x8_switch_home2_phone_title);
            DoubleDialog dialog = new DoubleDialog(context, title, message, new DoubleDialog.DoubleDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    sendReturnHome(homeType);
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Information only, shown when cruise control is turned on; the preference is saved whether or
     * not this dialog is read.
     */
    private void showCruiseControlTip() {
        String title = getString(R.string.x8d_open_cruise_control);
        String message = getString(R.string.x8d_open_cruise_control_hint);
        new MessageDialog(requireContext(), title, message, new MessageDialog.OnSureListener() {
            @Override
            public void onSure() {

            }
        }).show();
    }

    /**
     * Shown when the distance-limit toggle is turned off. Confirm sends 99000, which is above
     * 5000, so onDistanceChanged then shows the slider as no limit; cancel sends nothing.
     */
    private void showDistanceLimitDialog() {
        String title = getString(R.string.x8_fc_item_distance_limit);
        String message = getString(R.string.x8_fc_fly_distance_limit_msg);
        DoubleDialog dialog = new DoubleDialog(context, title, message, new DoubleDialog.DoubleDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                settingModel.setDistanceLimit(99000);
            }
        });
        dialog.show();
    }

    /**
     * INVISIBLE keeps firstContainer's layout space while the sensitivity page is placed in
     * second_container; the page's callback removes it again.
     */
    private void openSensitivitySettings() {
        binding.firstContainer.setVisibility(View.INVISIBLE);
        SensitivityFragment sensitivityFragment = SensitivityFragment.newInstance();
        sensitivityFragment.setCallback(fragment -> {
            restoreFirstPanel(fragment);
        });
        childFragmentManager.beginTransaction().replace(R.id.second_container, sensitivityFragment).commit();
    }

    /**
     * Same flow as the sensitivity page, but for the exp page.
     */
    private void openExpSettings() {
        binding.firstContainer.setVisibility(View.INVISIBLE);
        ExpSettingFragment expFragment = ExpSettingFragment.newInstance();
        expFragment.setListener(fragment -> {
            restoreSecondPanel(fragment);
        });
        childFragmentManager.beginTransaction().replace(R.id.second_container, expFragment).commit();
    }

    /**
     * By the time this opens, the slider already shows the new value. Cancel moves it back to the
     * last value held by the model, or leaves it there if the model has none yet; confirm sends
     * the value.
     */
    private void showHeightLimitDialog(final float value) {
        String title = getString(R.string.x8_fc_item_height_limit);
        String message = getString(R.string.x8_fc_fly_height_limit_tip);
        DoubleDialog dialog = new DoubleDialog(context, title, message, new DoubleDialog.DoubleDialogListener() {
            @Override
            public void onLeftClick() {
                if (settingModel.heightLimit.getValue() != null) {
                    binding.svHeightLimit.setValue(settingModel.heightLimit.getValue().floatValue());
                }
            }

            @Override
            public void onRightClick() {
                settingModel.setHeightLimit(value);
            }
        });
        dialog.show();
    }

    /**
     * Turning follow-return on needs this confirm, which sends obstacle mode 1; turning it off in
     * onFollowReturnClick sends 0 without asking.
     */
    private void showFollowReturnDialog() {
        String title = getString(R.string.x8_fc_item_follow_return_title);
        String message = getString(R.string.x8_fc_item_follow_return_msg);
        DoubleDialog dialog = new DoubleDialog(context, title, message, new DoubleDialog.DoubleDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                settingModel.setObstacleMode(1);
            }
        });
        dialog.show();
    }

    /**
     * Tab 2 goes through the sport-mode path, which needs the motor-pattern confirm; other tabs
     * are sent at once by setFlyMode.
     */
    private void handleModeSelect(int lastMode) {
        if (lastMode == 2) {
            setSportModeSelected(true);
        } else {
            setFlyMode(lastMode);
        }
    }

    /**
     * Mode 1 shows the hover text, 2 the leading text, and any other value the return text. The
     * listener is attached after show and hands the confirm result to applyLastAction.
     */
    private void showLastActionDialog(int mode) {
        String content = getString(R.string.x8_setting_fc_loastaction_tips_content_back);
        if (mode == 1)
            content = getString(R.string.x8_setting_fc_loastaction_tips_content_hover);
        if (mode == 2)
            content =getString(R.string.x8_setting_fc_loastaction_tips_content_leading);

        CommonDialogFragment dialog = CommonDialogFragment.newTextDialog(getString(R.string.x8_setting_fc_loastaction_tips_title),
                content);
        dialog.show(getChildFragmentManager(), "confirm");
        dialog.setListener(confirmed -> applyLastAction(mode, confirmed));
    }

    /**
     * Disabled entries are dimmed to 0.4 alpha. Test mode dims and disables them even when
     * available is true.
     */
    private void setFeelSettingEnabled(boolean available) {
        if (available) {
            binding.feelSettingLayout.setAlpha(1.0f);
            binding.tvHandleSettingExp.setEnabled(true);
            binding.tvHandleSettingSensitivity.setEnabled(true);
            if (AppConfig.testMode) {
                binding.feelSettingLayout.setAlpha(0.4f);
                binding.tvHandleSettingExp.setEnabled(false);
                binding.tvHandleSettingSensitivity.setEnabled(false);
            }
        } else {
            binding.feelSettingLayout.setAlpha(0.4f);
            binding.tvHandleSettingExp.setEnabled(false);
            binding.tvHandleSettingSensitivity.setEnabled(false);
        }
    }

    /**
     * Confirm calls resetParams; its result arrives later through the paramsReset observer, which
     * calls onResetParamsResult.
     */
    private void showResetParamsDialog() {
        if (resetDialog == null) {
            resetDialog = new DoubleDialog(context,
                    getString(R.string.x8_fc_reset_params),
                    getString(R.string.x8_fc_reset_params_hint),
                    getString(R.string.x8_general_rest),
                    new DoubleDialog.DoubleDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    settingModel.resetParams();
                }
            });
        }
        resetDialog.show();
    }

    private void refreshFcSettings() {
        settingModel.registerListeners();
    }

    /**
     * Confirm sends sport mode 1; the sportMode or flyMode observers then update the sport button.
     */
    private void showMotorPatternDialog() {
        String title = getString(R.string.x8_open_motor_pattern_title);
        String message = getString(R.string.x8_open_motor_pattern_hint);
        DoubleDialog dialog = new DoubleDialog(context, title, message, new DoubleDialog.DoubleDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                settingModel.setSportMode(1);
            }
        });
        dialog.show();
    }

    /**
     * Closes the enclosing settings dialog, if there is one, and then sends event 9 (the compass
     * calibration) to the host when it implements MessageListener.
     */
    private void openCompassCalibration() {
        // The enclosing SettingDialogFragment is dismissed with allowing-state-loss before event 9
        // goes to the host.
        Fragment isSettingFragment = getParentFragment();
        if (isSettingFragment instanceof SettingDialogFragment) {
            ((SettingDialogFragment) isSettingFragment).dismissAllowingStateLoss();
        }
        if (settingCallback != null) {
            settingCallback.onEvent(9, null);
        }
    }

    /**
     * Saved under "sp_key_cruise_control_is_on", which initData reads back for models 1 and 2.
     */
    private void onCruiseControlSwitched(boolean isOn) {
        if (isOn) {
            showCruiseControlTip();
        }
        SPStoreManager.getInstance().saveBoolean("sp_key_cruise_control_is_on", isOn);
    }

    private void onSensitivityClick(View v) {
        openSensitivitySettings();
    }

    /**
     * Does nothing if the novice button already shows the requested state. While the drone is
     * flying, every change is refused with a toast.
     */
    private void setNoviceModeSelected(boolean selected) {
        // A request that matches the current look is dropped, so programmatic calls such as the
        // one from onSportModeChanged send nothing when novice is already off.
        if (binding.ivNoviceMode.isSelected() == selected) return;
        if (DroneManager.getInstance().getStatus().isFlying()) {
            X8ToastUtil.showToast(context, context.getString(R.string.x8_fc_item_novice_mode_disable_message), Toast.LENGTH_LONG);
            return;
        }
        // The novice switch sends the pilot mode (group 4, id 47; 0 is novice), which its look follows.
        if (selected) {
            settingModel.setPilotMode(0);
        } else {
            settingModel.setPilotMode(2);
        }
    }

    private void onExpClick(View v) {
        openExpSettings();
    }

    private void setSportModeSelected(boolean selected) {
        if (binding.ivSportMode.isSelected() == selected) return;
        // Switching sport mode is refused only while the drone is flying and novice mode is on;
        // the toast reuses the novice-mode text.
        if (DroneManager.getInstance().getStatus().isFlying() && binding.ivNoviceMode.isSelected()) {
            X8ToastUtil.showToast(context, context.getString(R.string.x8_fc_item_novice_mode_disable_message), Toast.LENGTH_LONG);
            return;
        }
        // Turning sport mode on sends sport mode 1 only after the motor-pattern dialog is confirmed.
        // Turning it off sends sport mode 0 at once.
        if (selected) {
            showMotorPatternDialog();
        } else {
            settingModel.setSportMode(0);
        }
    }

    private void onAutoHomeClick(View v) {
        showAutoSetHomeDialog();
    }

    /**
     * Expands only the slider that was touched and collapses the other three, so at most one
     * slider is open.
     */
    private void updateSliderExpanded(ValueSeekBarView seekBar) {
        binding.svSpeedLimit.setExpanded(seekBar == binding.svSpeedLimit);
        binding.svDistanceLimit.setExpanded(seekBar == binding.svDistanceLimit);
        binding.svHeightLimit.setExpanded(seekBar == binding.svHeightLimit);
        binding.svReturnHeightLimit.setExpanded(seekBar == binding.svReturnHeightLimit);
    }

    /**
     * The selected look means the feature is on: a tap on it turns it off at once, and a tap while
     * off asks first.
     */
    private void onFollowReturnClick(View v) {
        if (v.isSelected()) {
            settingModel.setObstacleMode(0);
        } else {
            showFollowReturnDialog();
        }
    }

    /**
     * Observer of each heartbeat, though signal strength comes from DroneManager status, not from
     * the heartbeat. With no signal info nothing is updated, home buttons included. heartbeat is
     * dereferenced below, so it must be non-null once the signal has changed.
     */
    private void updateHomeStatus(FcHeartbeat heartbeat) {
        SignalStrength signal = DroneManager.getInstance().getStatus().getSignalInfo();
        if (signal == null) {
            return;
        }
        try {
            // Skip the update while the signal has not changed
            if (SignalUtil.isSame(lastHomeState, signal)) {
                return;
            }
            lastHomeState = signal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DroneManager.getInstance().getStatus().isSignalAvailable()) {
            // Maps the deviation percent to the icon level: 0 to 20 gives 4, 21 to 40 gives 3, and
            // any other value gives 2. For example, 35 gives level 3. An unavailable signal gives
            // 1.
            int strength = signal.getDeviationPercent();
            if (strength >= 0 && strength <= 20) {
                binding.imgHomeSignal.setImageLevel(4);
            } else if (strength >= 21 && strength <= 40) {
                binding.imgHomeSignal.setImageLevel(3);
            } else {
                binding.imgHomeSignal.setImageLevel(2);
            }
            // Compass calibration and reset are enabled only when the home flag is 1, and this
            // check runs only while the signal is available.
            if (heartbeat.getHomeFlag() == 1) {
                binding.btnCompassCalibration.setEnabled(true);
                binding.btnResetParams.setEnabled(true);
            } else {
                binding.btnCompassCalibration.setEnabled(false);
                binding.btnResetParams.setEnabled(false);
            }
        } else {
            binding.imgHomeSignal.setImageLevel(1);
        }
        binding.returnPointDrone.setEnabled(heartbeat.canSetHome());
        binding.returnPointPerson.setEnabled(heartbeat.canSetHome());
    }

    private void onResetClick(View v) {
        showResetParamsDialog();
    }

    /**
     * Slider limit and shown value for the speed slider; the local named distance holds the speed
     * value. Models 1 and 2 follow droneStateModel.flyMode, other models follow
     * settingModel.sportMode, and test or newbie mode overrides everything at the end. Example:
     * model 2, flyMode 0, stored speed 18 gives max 14 and value 14; flyMode 2 with stored speed
     * 10 gives max 6 and value 6.
     */
    private void refreshSliderLimits() {
        // speedLimit must already hold a value, since it is unboxed here and would throw if empty.
        float distance = settingModel.speedLimit.getValue().floatValue();
        int maxSpeed = 18;
        boolean enableSpeed = true;
        if (AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2) {
            Integer flyMode = droneStateModel.flyMode.getValue();
            // flyMode is unboxed too, so for models 1 and 2 it must hold a value when this runs.
            if (flyMode == 1) {
                if (AppConfig.modelIndex == 2) {
                    distance = 16;
                    maxSpeed = 16;
                } else {
                    distance = 18;
                }
                enableSpeed = false;
            } else if (flyMode == 2) {
                distance = Math.min(distance, 6);
                maxSpeed = 6;
            } else {
                if (AppConfig.modelIndex == 2) {
                    maxSpeed = 14;
                    distance = Math.min(distance, 14);
                } else {
                    maxSpeed = 16;
                    distance = Math.min(distance, 16);
                }
            }
        } else if (settingModel.sportMode.getValue() == Boolean.TRUE) {
            distance = 18;
            enableSpeed = false;
        } else {
            maxSpeed = 16;
        }

        // Test mode or newbie mode pins the speed at 6 and locks the slider, whatever the branches
        // above chose.
        if (AppConfig.testMode || settingModel.newbieMode.getValue() == Boolean.TRUE) {
            distance = 6;
            enableSpeed = false;
            maxSpeed = 6;
        }

        binding.svSpeedLimit.setMaxValue(maxSpeed);
        binding.svSpeedLimit.setValue(distance);
        binding.svSpeedLimit.setValueEnable(enableSpeed);
    }

    /**
     * Turning the toggle on sends a limit of 1000 at once; turning it off needs the dialog before
     * no limit is sent.
     */
    private void onToggleLimitChanged(boolean checked) {
        if (checked) {
            settingModel.setDistanceLimit(1000);
        } else {
            showDistanceLimitDialog();
        }
    }

    /**
     * Observer body for newbieMode; enabled is unboxed by the if, so a null emission would throw.
     */
    private void onNoviceModeChanged(boolean enabled) {
        binding.ivNoviceMode.setEnabled(true);
        binding.ivNoviceMode.setSelected(enabled);
        if (enabled) {
            // Turning novice on also asks to turn sport mode off, which sends sport mode 0 only if
            // the sport button was selected.
            DroneState.getInstance().setMapReady(true);
            setSportModeSelected(false);
            setFeelSettingEnabled(false);

            // The slider values 50, 30 and 100 are only shown and locked; they are not sent to the
            // drone.
            binding.svHeightLimit.setValue(50);
            binding.svHeightLimit.setValueEnable(false);

            binding.svReturnHeightLimit.setValue(30);
            binding.svReturnHeightLimit.setValueEnable(false);

            binding.svDistanceLimit.setNoLimit(false);
            binding.svDistanceLimit.setValue(100);
            binding.svDistanceLimit.setValueEnable(false);

        } else {
            DroneState.getInstance().setMapReady(false);
            // When novice turns off, the sliders reload from DroneManager only if sport mode is
            // known to be off; while sport is on or unknown they stay as they are.
            if (settingModel.sportMode.getValue() != null && !settingModel.sportMode.getValue().booleanValue()) {
                refreshSliderValues(false);
            }
        }
        // The fly-mode tabs are locked for as long as novice mode is on.
        binding.tabFlyMode.setEnabled(!enabled);
    }

    private void onDroneLampClick(View v) {
        // Sends the opposite of the lamp button's current look; the lampEnabled observer then
        // updates it.
        settingModel.setLampEnabled(!v.isSelected());
    }

    private void onSportModeChanged(boolean enabled) {
        binding.ivSportMode.setEnabled(true);
        binding.ivSportMode.setSelected(enabled);
        // Turning sport mode on also clears novice mode. setNoviceModeSelected does nothing if
        // novice was not selected, and is still refused while mode switching is locked.
        if (enabled) {
            setNoviceModeSelected(false);
            refreshSliderValues(true);
        } else {
            // An unknown newbieMode skips the reload, the same as when novice is on.
            if (settingModel.newbieMode.getValue() != null && !settingModel.newbieMode.getValue().booleanValue()) {
                refreshSliderValues(false);
            }
        }
    }

    private void onFpvHomeChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out the setChecked call in initData, so only a real tap saves the
        // switch.
        if (!buttonView.isPressed()) return;
        settingModel.saveFpvHomeSwitch(isChecked);
    }

    private void onNoviceModeClick(View v) {
        // Test mode blocks the tap with a hint toast and changes nothing.
        if (AppConfig.testMode) {
            TipsToast.popup(context, getString(R.string.x8m_main_wifi_hint), 1);
            return;
        }
        setNoviceModeSelected(!v.isSelected());
    }

    private void onSportModeClick(View v) {
        if (AppConfig.testMode) {
            TipsToast.popup(context, getString(R.string.x8m_main_wifi_hint), 1);
            return;
        }
        setSportModeSelected(!v.isSelected());
    }

    private void onAccurateLandingClick(View v) {
        // Turning off is sent at once; turning on asks first for model 1 and is sent at once for
        // other models.
        if (v.isSelected()) {
            settingModel.setAccurateLanding(false);
        } else {
            if (AppConfig.modelIndex == 1) {
                showAccurateLandingDialog(true);
            } else {
                settingModel.setAccurateLanding(true);
            }
        }
    }

    private void onCompassCalibrationClick(View v) {
        openCompassCalibration();
    }

    /**
     * Maps segment position to lost-action mode: 0 gives 1, 1 gives 2, and any other gives 0. For
     * example, position 2 gives mode 0, which shows the return text and, on confirm, sends 0.
     */
    private void onLostActionSelected(int index) {
        int actualIndex = 0;
        if (index == 0)
            actualIndex = 1;
        if (index == 1)
            actualIndex = 2;

        showLastActionDialog(actualIndex);
    }

    private void onDroneHomeClick(View v) {
        showSwitchHomeDialog(0);
    }

    private void onPhoneHomeClick(View v) {
        showSwitchHomeDialog(1);
    }

    private void onAutoUpdateReturnPointClick(View v) {
        // The home point update sends the follow-return-point flag (group 4, id 39), which its look follows.
        if (v.isSelected()) {
            settingModel.setFollowRpMode(0);
        } else {
            settingModel.setFollowRpMode(1);
        }
    }

    /**
     * Above 5000 the slider shows no limit, even in novice mode. Otherwise the value is shown only
     * when novice is off or unknown, so the locked novice value of 100 stays. Test mode then
     * forces 100 and locks the slider.
     */
    private void onDistanceChanged(Float distance) {
        if (distance > 5000) {
            binding.svDistanceLimit.setNoLimit(true);
        } else if (settingModel.newbieMode.getValue() == null || !settingModel.newbieMode.getValue().booleanValue()) {
            binding.svDistanceLimit.setValueEnable(true);
            binding.svDistanceLimit.setValue(distance);
        }
        if (AppConfig.testMode) {
            binding.svDistanceLimit.setValue(100);
            binding.svDistanceLimit.setValueEnable(false);
        }
    }

    /**
     * In test mode the shown height is forced back to 50 and locked, the same as the novice value.
     */
    private void onHeightChanged(Float height) {
        binding.svHeightLimit.setValue(height);
        if (AppConfig.testMode) {
            binding.svHeightLimit.setValue(50);
            binding.svHeightLimit.setValueEnable(false);
        }
    }

    /**
     * In test mode the shown return height is forced back to 30 and locked, the same as the novice
     * value.
     */
    private void onReturnHeightChanged(Float height) {
        binding.svReturnHeightLimit.setValue(height);
        if (AppConfig.testMode) {
            binding.svReturnHeightLimit.setValue(30);
            binding.svReturnHeightLimit.setValueEnable(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_setting_fc_fragment;
    }

    @Override
    protected void initView() {
        // settingModel comes from activity scope; the child fragment manager is cached for the exp
        // and sensitivity pages.
        settingModel = getActivityViewModel(SettingFcViewModel.class);
        droneStateModel = getViewModel(DroneViewModel.class);
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    protected void initListener() {
        // All four sliders share one value listener and one stretch listener, which tell them
        // apart by comparing references.
        binding.svSpeedLimit.setOnSeekBarValueChangedListener(seekBarListener);
        binding.svSpeedLimit.setOnStretchListener(stretchListener);
        binding.svDistanceLimit.setOnSeekBarValueChangedListener(seekBarListener);
        binding.svDistanceLimit.setOnStretchListener(stretchListener);
        binding.svHeightLimit.setOnSeekBarValueChangedListener(seekBarListener);
        binding.svHeightLimit.setOnStretchListener(stretchListener);
        binding.svReturnHeightLimit.setOnSeekBarValueChangedListener(seekBarListener);
        binding.svReturnHeightLimit.setOnStretchListener(stretchListener);
        binding.tvHandleSettingExp.setOnClickListener(this::onExpClick);
        binding.tvHandleSettingSensitivity.setOnClickListener(this::onSensitivityClick);
        binding.ivNoviceMode.setOnClickListener(this::onNoviceModeClick);
        binding.ivSportMode.setOnClickListener(this::onSportModeClick);
        binding.ivAccurateLanding.setOnClickListener(this::onAccurateLandingClick);
        binding.btnCompassCalibration.setOnClickListener(this::onCompassCalibrationClick);
        binding.segmentLostHandle.setOnSelectChangedListener(this::onLostActionSelected);
        binding.returnPointDrone.setOnClickListener(this::onDroneHomeClick);
        binding.returnPointPerson.setOnClickListener(this::onPhoneHomeClick);
        binding.ivAutoUpdateReturnPoint.setOnClickListener(this::onAutoUpdateReturnPointClick);
        binding.tvAutoSetHome.setOnClickListener(this::onAutoHomeClick);
        binding.ivFollowAllowBack.setOnClickListener(this::onFollowReturnClick);
        binding.btnResetParams.setOnClickListener(this::onResetClick);
        binding.svDistanceLimit.setOnToggleClickListener(this::onToggleLimitChanged);
        binding.ivDroneLamp.setOnClickListener(this::onDroneLampClick);
        binding.cbFpvHome.setOnCheckedChangeListener(this::onFpvHomeChanged);
        binding.swbCruiseControl.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void onSwitch(View v, boolean isCurrentChecked) {
                // The flag handed in is inverted before the switch is set and the value saved, so
                // the switch takes the opposite of isCurrentChecked.
                isCurrentChecked = !isCurrentChecked;
                binding.swbCruiseControl.setSwitchState(isCurrentChecked);
                onCruiseControlSwitched(isCurrentChecked);
            }
        });
        binding.tabFlyMode.setOnSelectListener(new X8TabHost.OnSelectListener() {
            @Override
            public void onSelect(int lastPosition, String lastValue, int currentSelect) {
                // Re-selecting the current tab sends nothing; otherwise handleModeSelect receives
                // lastPosition, not currentSelect.
                if (lastPosition == currentSelect)
                    return;

                handleModeSelect(lastPosition);
            }
        });
    }

    @Override
    protected void initData() {
        String[] strArray = getResources().getStringArray(R.array.x8_disconnect_measure_state_option);
        binding.segmentLostHandle.setItems(strArray);
        // In test mode the distance no-limit toggle is hidden, so no-limit cannot be switched.
        if (AppConfig.testMode) {
            binding.svDistanceLimit.setToggleVisibility(false);
        }
        // The FPV-home checkbox defaults to checked when nothing has been saved.
        binding.cbFpvHome.setChecked(SPStoreManager.getInstance().getBoolean("key_switch_fpv_home", true));

        // Models 1 and 2 use the fly-mode tabs and the cruise switch and hide the sport button;
        // other models hide both and show the sport button instead.
        if (AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2) {
            binding.swbCruiseControl.setSwitchState(SPStoreManager.getInstance().getBoolean("sp_key_cruise_control_is_on"));
            binding.tabFlyMode.setVisibility(View.VISIBLE);
            binding.ivSportMode.setVisibility(View.GONE);
            binding.tvFlyMode.setText(R.string.x8_ai_fly_mode);
        } else {
            binding.cruiseLayout.setVisibility(View.GONE);
            binding.tabFlyMode.setVisibility(View.GONE);
            binding.ivSportMode.setVisibility(View.VISIBLE);
            binding.tvFlyMode.setText(R.string.x9_fc_item_sport_mode);
        }
    }

    @Override
    protected void initActivityData() {
        // Most observers follow the fragment's lifecycle, while errorCode, rthState and flyMode
        // follow the view lifecycle owner. Each observer either redraws one widget or, for the
        // speed-related values, recomputes the speed slider.
        settingModel.speedLimit.observe(this, speed -> refreshSliderLimits());
        settingModel.distanceLimit.observe(this, distance -> onDistanceChanged(distance));
        settingModel.heightLimit.observe(this, height -> onHeightChanged(height));
        settingModel.returnHeight.observe(this, height -> onReturnHeightChanged(height));
        settingModel.newbieMode.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {
                onNoviceModeChanged(enabled);
                refreshSliderLimits();
            }
        });
        settingModel.sportMode.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {
                // For models 1 and 2 the sport button is driven by the flyMode observer instead,
                // but the speed slider is recomputed for every model.
                if (AppConfig.modelIndex != 1 && AppConfig.modelIndex != 2) {
                    onSportModeChanged(enabled);
                }
                refreshSliderLimits();
            }
        });
        settingModel.accurateLanding.observe(this, selected -> setAccurateLandingState(selected));
        settingModel.lostActionMode.observe(this, index -> updateTabSelect(index));
        settingModel.followRpFlag.observe(this, selected -> setAutoUpdateReturnPointState(selected));
        settingModel.obstacleAvoid.observe(this, selected -> setFollowAllowBackState(selected));
        settingModel.paramsReset.observe(this, success -> onResetParamsResult(success));
        droneStateModel.getDroneConnected().observe(this, connected -> onConnectionChanged(connected));
        settingModel.lampEnabled.observe(this, selected -> setDroneLampState(selected));
        droneStateModel.deviceStatus.observe(this, heartbeat -> updateHomeStatus(heartbeat));
        settingModel.errorCode.observe(getViewLifecycleOwner(), code -> showToastMessage(code));
        settingModel.rthState.observe(getViewLifecycleOwner(), max -> setMaxHeight(max));
        droneStateModel.flyMode.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Maps the drone's fly mode to a tab: 1 selects tab 2 and shows sport on, 2
                // selects tab 0, and any other value selects tab 1 and shows sport off. The value
                // is unboxed, so null would throw.
                if (integer == 1) {
                    binding.tabFlyMode.setSelect(2);
                    onSportModeChanged(true);
                } else if (integer == 2) {
                    binding.tabFlyMode.setSelect(0);
                } else {
                    binding.tabFlyMode.setSelect(1);
                    onSportModeChanged(false);
                }
                refreshSliderLimits();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity becomes the event target only when it implements MessageListener.
        if (context instanceof MessageListener) {
            settingCallback = (MessageListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        settingCallback = null;
    }

    private void setAccurateLandingState(Boolean selected) {
        binding.ivAccurateLanding.setEnabled(true);
        binding.ivAccurateLanding.setSelected(selected);
    }

    private void updateTabSelect(Integer index) {
        binding.segmentLostHandle.setEnabled(true);
        binding.segmentLostHandle.setSelectedIndex(index);
    }

    private void setAutoUpdateReturnPointState(Boolean selected) {
        binding.ivAutoUpdateReturnPoint.setEnabled(true);
        binding.ivAutoUpdateReturnPoint.setSelected(selected);
    }

    private void setFollowAllowBackState(Boolean selected) {
        binding.ivFollowAllowBack.setEnabled(true);
        binding.ivFollowAllowBack.setSelected(selected);
    }

    private void setDroneLampState(Boolean selected) {
        binding.ivDroneLamp.setSelected(selected);
    }

    private void showToastMessage(Integer code) {
        // ErrorMessages turns the control error code into the text shown in a short toast.
        String msg = ErrorMessages.getCtrlErrorText(context, code);
        X8ToastUtil.showToast(context, msg, 0);
    }

    private void setMaxHeight(Integer max) {
        // The return-home state supplies the height slider's maximum.
        binding.svHeightLimit.setMaxValue(max);
    }

    private void onStretchChanged(ValueSeekBarView view, boolean firstTouch) {
        // Only the first touch of a drag changes which slider is expanded.
        if (firstTouch) {
            updateSliderExpanded(view);
        }
    }

    /**
     * Sure-action of the auto-set-home dialog, which needs nothing done on close.
     */
    private static void noOp() {
        // Intentionally empty.
    }
}
