/*
 * Drives the top status bar of the main flight screen. onCreateView binds the MainTopBinding views
 * and click listeners. onViewCreated subscribes to connection, heartbeat, sensor, relay-link,
 * phone-network and home-point LiveData, and the host pushes flight, battery, GPS and
 * remote-signal packets through the public update methods. Several fields cache the last shown
 * value so views redraw only on change, and a disconnect or resetValues puts those caches back. A
 * popup on the 4G area is built the first time it opens; it shows link state and sends 4G mode
 * commands, and its views stay null until then, so code touching them checks for null first.
 */
package app.camera.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8BatteryReturnLandingView;
import com.briritor.app.x8s.widget.X8MainElectricView;
import com.briritor.app.x8s.widget.X8TabHost;
import com.briritor.widget.SwitchButton;
import com.briritor.widget.X8ToastUtil;

import garrolix.MiscCommandFacade;

import app.x8s.databinding.MainTopBinding;

import app.camera.viewmodel.DroneActivationViewModel;
import app.camera.viewmodel.DroneStateViewModel;
import app.camera.viewmodel.DroneViewModel;
import app.camera.viewmodel.UiStateViewModel;

import app.config.AppConfig;

import app.dialog.CommonDialogFragment;
import app.dialog.ConfirmDialog;
import dialog.ToastTip;

import app.gps.AppSettings;

import forward.Group;

import app.level.BatteryLevel;
import app.level.SignalLevel;

import app.message.AckSensorBytes;
import app.message.AutoHomeInfo;
import app.message.AutoRelayLinkType;
import app.message.FcBattery;
import app.message.FcHeartbeat;
import app.message.AutoRelayHeart;
import app.message.FcSportState;
import app.message.SignalStrength;

import util.UnitFormatter;

import app.util.Logger;
import app.util.NumberFormatter;

import aircraft.state.DroneManager;

import base.BaseFragment;

import view.MessageListener;

public class MainTopBarFragment extends BaseFragment {
    private UiStateViewModel flightViewModel;
    private DroneViewModel droneViewModel;
    private DroneActivationViewModel statusViewModel;
    private DroneStateViewModel signalViewModel;
    private MessageListener interactionListener;

    /**
     * Last remote-controller signal level drawn by updateRemoteSignal. A disconnect resets it to
     * IDEL so the next heartbeat redraws, even if its level equals the one shown before.
     */
    private SignalLevel remoteSignalLevel = SignalLevel.IDEL;
    /**
     * Last phone signal quality drawn into signalLevelIcon by updateGpsInfo. Despite its
     * BatteryLevel type it holds the value of getSignalQuality. Like the field above, it is reset
     * to IDEL on disconnect.
     */
    private BatteryLevel phoneSignalLevel = BatteryLevel.IDEL;

    private ToastTip toast;

    private X8BatteryReturnLandingView.LandingClickListener landingClickListener;
    private X8BatteryReturnLandingView.ReturnHomeClickListener returnHomeClickListener;
    private View.OnClickListener clickListener;

    /**
     * Raw ground speed of the last cruise-speed toast. It starts at 0, so a first packet at speed
     * 0 raises no toast.
     */
    private int lastCruiseSpeed;
    /**
     * batteryPercent, voltageValue and batteryThreshold are caches compared in updateBatteryInfo,
     * so views are redrawn only on change. resetValues sets them back to 0, empty and 0.
     */
    private int batteryPercent;
    private String voltageValue;
    private int batteryThreshold;
    /**
     * Set once the missing-home-point dialog has been shown, so checkHomePointNeeded does not
     * reopen it on every heartbeat. It is cleared when altitude drops below 6.
     */
    private boolean returnPointWarned;
    /**
     * First non-null home info received. It is never overwritten; it only tells onHomePointChanged
     * that the initial value has arrived.
     */
    private AutoHomeInfo homePoint;
    /**
     * Held as a field so onDetach can remove this exact observer instance.
     */
    private final Observer<AutoHomeInfo> homePointObserver = this::onHomePointChanged;

    /**
     * Last phone network state. onConnectionChanged and showFourGPopup use it to redraw the icon
     * and text that were not shown or did not exist when the state arrived.
     */
    private boolean phoneNetConnected;
    /**
     * A single flag shared by every target: while any view blinks, startBlink ignores further
     * calls.
     */
    private boolean isBlinking;
    private MainTopBinding binding;

    private ImageButton returnHomeButton;
    private ImageView landingButton;
    private X8BatteryReturnLandingView landingView;
    private ImageView droneStatusIcon;
    private TextView heightText;
    private TextView homeDistanceText;
    private TextView groundSpeedText;
    private TextView downSpeedText;
    private TextView batteryPercentText;
    private TextView voltageText;
    private TextView flightTimeText;
    private TextView distanceFromHomeText;
    private ImageView batteryIcon;
    private ImageView remoteSignalIcon;
    private ImageView signalLevelIcon;
    private ImageView gpsIcon;
    private TextView satelliteCountText;
    private ImageView horizontalSpeedIcon;
    private ImageView verticalSpeedIcon;
    private X8MainElectricView electricView;
    /**
     * drone4gStateText, phoneNetStateText, popupWindow, modeTabHost, cannotCloseHint,
     * loadingProgress and switch4g stay null until showFourGPopup first builds the popup.
     */
    private TextView drone4gStateText;
    private TextView phoneNetStateText;
    private PopupWindow popupWindow;
    /**
     * The binding's 4G layout. It anchors the popup, and its enabled state follows the drone
     * connection.
     */
    private View popupAnchor;
    private TextView signalStatusText;
    private ImageView drone4gIcon;
    private ImageView phoneNetIcon;
    private X8TabHost modeTabHost;
    private TextView cannotCloseHint;
    private ProgressBar loadingProgress;
    private SwitchButton switch4g;
    private ConfirmDialog fourGNoticeDialog;

    /**
     * Shows the 4G notice at most once per fragment instance, and never after the user ticks the
     * opt-out box. The dialog is created and shown only inside the null check, so later calls do
     * nothing. onConfirm stores the checkbox state as the opt-out flag.
     */
    private void show4gNoticeDialog() {
        if (AppSettings.getInstance().isNoMore4gEnhanceTips()) {
            return;
        }
        if (fourGNoticeDialog == null) {
            fourGNoticeDialog = new ConfirmDialog(requireContext());
            fourGNoticeDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean checked) {
                    AppSettings.getInstance().setNoMore4gEnhanceTips(checked);
                }
            });
            fourGNoticeDialog.show();
            fourGNoticeDialog.setTitle(R.string.x8_use_4g_notice);
            fourGNoticeDialog.setMessageText(R.string.x8_4g_open_hint);
            fourGNoticeDialog.setSureText(R.string.x8_custom_dialog_commit);
        }
    }

    /**
     * Each call adds a new dialog under the tag "vpu_tips" on the parent fragment manager, so
     * callers such as checkHomePointNeeded guard against repeats themselves.
     */
    private void showVpuTips(int titleResId, int resourceId) {
        CommonDialogFragment.newEnsureOnlyDialog(titleResId, resourceId, R.string.ensure).show(getParentFragmentManager(), "vpu_tips");
    }

    /**
     * Must run after the view exists, because every observer is bound to getViewLifecycleOwner().
     * LiveData removes those observers when the view is destroyed.
     */
    private void observeViewModels() {
        /**
         * Drone connection state
         */
        droneViewModel.getDroneConnected().observe(getViewLifecycleOwner(), this::onConnectionChanged);

        /**
         * Drone heartbeat
         * */
        droneViewModel.deviceStatus.observe(getViewLifecycleOwner(), this::checkHomePointNeeded);

        /**
         * Signal level
         * */
        droneViewModel.getSensorBytes().observe(getViewLifecycleOwner(), this::updateSignalLevel);

        /**
         * 4G status
         * */
        signalViewModel.state.observe(getViewLifecycleOwner(), new Observer<AutoRelayLinkType>() {
            @Override
            public void onChanged(AutoRelayLinkType s) {
                updateFourGStatus(s);
            }
        });

        /**
         * relay connection state
         * */
        droneViewModel.getRelayConnected().observe(getViewLifecycleOwner(), this::onLandingEnabledChanged);

        /**
         * phone network state
         * */
        statusViewModel.statusFlag.observe(getViewLifecycleOwner(), this::onPhoneNetStateChanged);

        /**
         * return point
         * */
        DroneManager.getInstance().getDroneState().getHomePointLiveData().observe(getViewLifecycleOwner(), homePointObserver);
    }

    /**
     * drone4gStateText lives in the popup and is null until the popup opens. signalStatusText
     * comes from the binding and is always set.
     */
    private void setDrone4gTextColor(int color) {
        if (drone4gStateText != null) {
            drone4gStateText.setTextColor(color);
        }
        signalStatusText.setTextColor(color);
    }

    /**
     * Converts relay link info into the bar icon, the status text and the popup controls. Several
     * steps write drone4gIcon in turn, and the last write wins. First comes the signal icon from
     * RSRP/RSRQ, then the not-enabled icon when link mode is 0, then the no-network icon whenever
     * p2p link status is not 3.
     */
    private void updateFourGStatus(AutoRelayLinkType state) {
        if (state == null) {
            return;
        }
        float rsrp = state.getRsrp();
        float rsrq = state.getRsrq();

        // Shown text stays "unconnected" unless the P2P link is up
        int statusResId = R.string.x8_fly_status_unconnect;
        int resId = R.string.x8_fly_status_unconnect;
        // Bad is tested first, and either metric alone is enough: rsrp -70 with rsrq -20 is bad
        // because rsrq <= -17.5. Otherwise either metric in its middle band makes it weak, e.g.
        // rsrp -90 with rsrq -10. Once both fail, rsrp is at least -80 and rsrq is above -12.5, so
        // any real numbers reach strong. Only NaN skips all three and leaves the unconnected text
        // and the old colors.
        if (rsrp <= -100 || rsrq <= -17.5) {
            resId = R.string.x8_drone_4g_signal_bad;
            setDrone4gTextColor(Color.RED);
            drone4gIcon.setImageResource(R.drawable.x8_drone_4g_bad);
        } else if ((rsrp > -100 && rsrp < -80) || (rsrq > -17.5 && rsrq <= -12.5)) {
            resId = R.string.x8_drone_4g_signal_weak;
            setDrone4gTextColor(Color.parseColor("#F2B42C"));
            drone4gIcon.setImageResource(R.drawable.x8_drone_4g_weak);
        } else if (rsrp > -80 || rsrq > -12.5) {
            resId = R.string.x8_drone_4g_signal_strong;
            setDrone4gTextColor(Color.WHITE);
            drone4gIcon.setImageResource(R.drawable.x8_drone_4g_strong);
        }

        // Hides the 4G area when p2p link status is 0. The popup anchored there is closed with it.
        if (state.getP2pLinkStatus() == 0) {
            popupAnchor.setVisibility(View.GONE);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else {
            popupAnchor.setVisibility(View.VISIBLE);
        }

        if (state.getLinkMode() == 0) {
            drone4gIcon.setImageResource(R.drawable.x8_4g_not_enable);
        }

        // Status 3 is the only value that lets the signal text through. Any other status keeps
        // statusResId at the unconnected string and turns the bar text red.
        if (state.getP2pLinkStatus() != 3) {
            drone4gIcon.setImageResource(R.drawable.x8_phone_net_none);
            signalStatusText.setTextColor(Color.RED);
        } else {
            if (state.getLinkMode() == 1) {
                // With link mode 1 the notice may appear; show4gNoticeDialog itself limits it to
                // once.
                show4gNoticeDialog();
            }
            statusResId = resId;
        }

        // The popup text is rewritten only for a non-zero link level. For example, level 3 with a
        // strong signal gives the strong string followed by "(B3)". At level 0 the previous text
        // stays.
        if (state.getLinkLevel() != 0) {
            String statusText = context.getString(statusResId) + String.format("(B%s)", state.getLinkLevel());
            if (drone4gStateText != null) {
                drone4gStateText.setText(statusText);
            }
        }

        // switch4g is non-null only after the popup was built, which also assigned cannotCloseHint
        // and modeTabHost, so this one check covers all three. With data link type 1, the switch
        // and mode tabs are locked and the hint is shown. Otherwise both follow Group's enabled
        // state.
        if (state.getDataLinkType() == 1) {
            if (switch4g != null) {
                switch4g.setEnabled(false);
                cannotCloseHint.setVisibility(View.VISIBLE);
                modeTabHost.setEnabled(false);
            }
        } else {
            if (switch4g != null) {
                switch4g.setEnabled(Group.getInstance().isEnabled());
                modeTabHost.setEnabled(Group.getInstance().isEnabled());
                cannotCloseHint.setVisibility(View.INVISIBLE);

                // Swaps the loading spinner back for the switch once the link reports status 3.
                // This ends the wait started by the switch listener in showFourGPopup.
                if (state.getP2pLinkStatus() == 3) {
                    switch4g.setVisibility(View.VISIBLE);
                    loadingProgress.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Keeps the tab selection in step with the reported link mode on every update.
        if (modeTabHost != null) {
            modeTabHost.setSelect(state.getLinkMode());
        }
    }

    /**
     * phoneNetStateText belongs to the popup and may be null. showFourGPopup calls this again with
     * the cached state when the popup opens.
     */
    private void updatePhoneNetState(boolean connected) {
        if (phoneNetStateText != null) {
            if (connected) {
                phoneNetStateText.setText(R.string.x8_phone_has_network);
                phoneNetStateText.setTextColor(Color.WHITE);
            } else {
                phoneNetStateText.setText(R.string.x8_phone_no_network);
                phoneNetStateText.setTextColor(Color.RED);
            }
        }
    }

    /**
     * Runs on each flight packet to undo the grey, deactivated look that resetValues applies.
     */
    private void setValuesWhite() {
        heightText.setTextColor(ContextCompat.getColor(context, R.color.white_100));
        homeDistanceText.setTextColor(ContextCompat.getColor(context, R.color.white_100));
        flightTimeText.setTextColor(ContextCompat.getColor(context, R.color.white_100));
        distanceFromHomeText.setTextColor(ContextCompat.getColor(context, R.color.white_100));
        groundSpeedText.setTextColor(ContextCompat.getColor(context, R.color.white_100));
        downSpeedText.setTextColor(ContextCompat.getColor(context, R.color.white_100));

        verticalSpeedIcon.setActivated(true);
        horizontalSpeedIcon.setActivated(true);
        groundSpeedText.setActivated(true);
        gpsIcon.setActivated(true);
        batteryIcon.setActivated(true);
    }

    /**
     * Picks icon and colors from batteryPercent against batteryThreshold. At or above the
     * threshold the icon is white, with three bands: above 66, 34 to 66, and 33 or below. Below
     * the threshold but above 10 it is yellow: mid above 33, low otherwise. 0 to 10 is red, and a
     * negative value falls back to the plain white icon. With threshold 20: 50 gives white mid, 15
     * gives yellow low, 5 gives red. With threshold 0, as after resetValues, any non-negative
     * percent stays white.
     */
    @SuppressLint("SetTextI18n")
    private void updateBatteryViews() {

        batteryPercentText.setText(batteryPercent + "%");

        if (batteryPercent >= batteryThreshold) {
            if (batteryPercent > 66) {
                batteryIcon.setImageResource(R.drawable.x8m_main_top_battery);
            } else if (batteryPercent <= 66 && batteryPercent > 33) {
                batteryIcon.setImageResource(R.drawable.x8m_main_top_battery_white_mid);
            } else {
                batteryIcon.setImageResource(R.drawable.x8m_main_top_battery_white_low);
            }

            batteryPercentText.setTextColor(ContextCompat.getColor(context, R.color.white_100));
            voltageText.setTextColor(ContextCompat.getColor(context, R.color.white_100));
        } else if (batteryPercent > 10) {

            if (batteryPercent > 33) {
                batteryIcon.setImageResource(R.drawable.x8m_main_top_battery_yellow_mid);
            } else {
                batteryIcon.setImageResource(R.drawable.x8m_main_top_battery_yellow_low);
            }

            batteryPercentText.setTextColor(ContextCompat.getColor(context, R.color.x8_battery_state_abnormal));
            voltageText.setTextColor(ContextCompat.getColor(context, R.color.x8_battery_state_abnormal));
        } else if (batteryPercent >= 0) {
            batteryIcon.setImageResource(R.drawable.x8m_main_top_battery_red_low);
            batteryPercentText.setTextColor(ContextCompat.getColor(context, R.color.x8_battery_state_serious));
            voltageText.setTextColor(ContextCompat.getColor(context, R.color.x8_battery_state_serious));
        } else {
            batteryIcon.setImageResource(R.drawable.x8m_main_top_battery);
            batteryPercentText.setTextColor(ContextCompat.getColor(context, R.color.white_100));
            voltageText.setTextColor(ContextCompat.getColor(context, R.color.white_100));
        }
    }

    /**
     * Models 1 and 2 show only the signal-level layout, with the fpv level list. Other models also
     * show the remote signal layout and use the rc level list. The chosen list decides how the
     * image levels set by updateSignalLevel and updateGpsInfo are drawn.
     */
    private void updateSignalIcon() {
        if (AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2) {
            binding.signalLevelLayout.setVisibility(View.VISIBLE);
            binding.remoteSignalLayout.setVisibility(View.GONE);
            signalLevelIcon.setImageResource(R.drawable.fpv_signal_level_list);
        } else {
            binding.signalLevelLayout.setVisibility(View.VISIBLE);
            binding.remoteSignalLayout.setVisibility(View.VISIBLE);
            signalLevelIcon.setImageResource(R.drawable.rc_signal_level_list);
        }
    }

    /**
     * Reads the listener fields once. setClickListener, setLandingClickListener and
     * setReturnHomeClickListener must therefore be called before onCreateView; a later call does
     * not rebind. The 4G area is the only view wired to this fragment's own handler.
     */
    private void bindClickListeners() {
        landingButton.setOnClickListener(clickListener);
        returnHomeButton.setOnClickListener(clickListener);
        landingView.setLandingClickListener(landingClickListener);
        landingView.setReturnHomeClickListener(returnHomeClickListener);
        binding.droneStatusIcon.setOnClickListener(clickListener);
        binding.batteryIcon.setOnClickListener(clickListener);
        binding.signalLevelIcon.setOnClickListener(clickListener);
        binding.remoteSignalIcon.setOnClickListener(clickListener);
        binding.gpsIcon.setOnClickListener(clickListener);
        binding.fourGLayout.setOnClickListener(this::onSignalClick);
    }

    /**
     * Several fields take binding views with other names; for example, heightText is bound to
     * horizontalSpeedText. What each field shows follows the binding. The toast built here is the
     * one updateFlightInfo uses for cruise speed.
     */
    private void bindViews() {
        returnHomeButton = binding.returnHomeButton;
        landingButton = binding.landingButton;
        landingView = binding.landingView;
        droneStatusIcon = binding.droneStatusIcon;
        heightText = binding.horizontalSpeedText;
        homeDistanceText = binding.verticalSpeedText;
        groundSpeedText = binding.altitudeText;
        downSpeedText = binding.distanceText;
        batteryPercentText = binding.batteryPercentText;
        voltageText = binding.voltageText;
        flightTimeText = binding.flightTimeText;
        distanceFromHomeText = binding.distanceFromHomeText;
        batteryIcon = binding.batteryIcon;
        remoteSignalIcon = binding.remoteSignalIcon;
        signalLevelIcon = binding.signalLevelIcon;
        gpsIcon = binding.gpsIcon;
        satelliteCountText = binding.satelliteCountText;
        horizontalSpeedIcon = binding.horizontalSpeedIcon;
        verticalSpeedIcon = binding.verticalSpeedIcon;
        electricView = binding.electricView;
        toast = new ToastTip.Builder(requireContext(), 0)
                .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .yOffset(13)
                .background(R.drawable.x8_img_tost_bg)
                .build();
        popupAnchor = binding.fourGLayout;
        phoneNetIcon = binding.phoneNetIcon;
        drone4gIcon = binding.drone4gIcon;
        signalStatusText = binding.signalStatusText;
    }

    private void onSignalClick(View view) {
        showFourGPopup();
    }

    /**
     * Null values are ignored. The first non-null value only marks that the home point has
     * arrived, with no toast. After that, every update whose isChanged() is true shows a toast.
     */
    private void onHomePointChanged(AutoHomeInfo info) {
        if (homePoint == null && info != null) {
            homePoint = info;
            return;
        }
        if (info == null) {
            return;
        }
        if (info.isChanged()) {
            X8ToastUtil.showShort(context, R.string.x8m_return_point_updated);
        }
    }

    /**
     * On disconnect, the cached signal levels go back to IDEL, so updateRemoteSignal and
     * updateGpsInfo redraw on the next packet even at an unchanged level. The 4G area is also
     * disabled and its popup closed. On reconnect, the phone-network icon is restored only if
     * phoneNetConnected is true; otherwise the disabled icon stays until updatePhoneNet runs.
     */
    private void onConnectionChanged(Boolean isConnected) {
        if (isConnected) {
            updateSignalIcon();
            popupAnchor.setEnabled(true);
            if (phoneNetConnected) {
                phoneNetIcon.setImageResource(R.drawable.x8_phone_net_normal);
            }
        } else {
            electricView.setPercent(0, false);
            phoneSignalLevel = BatteryLevel.IDEL;
            remoteSignalLevel = SignalLevel.IDEL;
            signalStatusText.setTextColor(Color.GRAY);
            popupAnchor.setEnabled(false);
            drone4gIcon.setImageResource(R.drawable.x8_drone_4g_disabled);
            phoneNetIcon.setImageResource(R.drawable.x8_phone_net_disabled);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Warns once per climb when control type is 3, no home info exists and altitude is at least 6.
     * For example: 5.9 clears the flag, 6.0 opens the dialog, and further heartbeats at 7 do
     * nothing until altitude falls below 6 again. When home info exists, the flag is left
     * unchanged.
     */
    private void checkHomePointNeeded(FcHeartbeat heartbeat) {
        AutoHomeInfo homeInfo = DroneManager.getInstance().getDroneState().getHomeInfo();
        if (3 == heartbeat.getCtrlType()) {
            float altitude = DroneManager.getInstance().getDroneState().getAltitude();
            if (homeInfo == null) {
                if (NumberFormatter.compare(altitude, 6.0) >= 0) {
                    if (!returnPointWarned) {
                        returnPointWarned = true;
                        showVpuTips(R.string.x8m_not_set_return_home_point, R.string.x8m_vpu_not_set_return_home);
                    }
                } else {
                    returnPointWarned = false;
                }
            }
        }
    }

    private void onLandingEnabledChanged(Boolean enabled) {
        applyLandingEnabled(enabled);
    }

    private void onPhoneNetStateChanged(Boolean enabled) {
        updatePhoneNet(enabled);
    }

    /**
     * Only models 1 and 2 use the sensor byte; other models get their level from updateGpsInfo.
     * Without a relay link the level is 0. While linked, the full-signal setting forces 6 and a
     * positive byte is used directly, so 4 gives 4. Zero or a negative byte gives 1, so a linked
     * drone never shows 0. Because byte is signed, raw values above 127 arrive negative and also
     * show 1.
     */
    private void updateSignalLevel(AckSensorBytes sensorBytes) {
        if ((AppConfig.modelIndex != 1 && AppConfig.modelIndex != 2)) {
            return;
        }
        if (!DroneManager.getInstance().getConnectState().isConnectRelay()) {
            signalLevelIcon.setImageLevel(0);
            return;
        }

        byte strength = sensorBytes.getSensorE();
        if (AppConfig.fullSignal) {
            signalLevelIcon.setImageLevel(6);
        } else if (strength > 0) {
            signalLevelIcon.setImageLevel(strength);
        } else {
            signalLevelIcon.setImageLevel(1);
        }
    }

    /**
     * Caches the state first, so the popup and reconnect handling can redraw it later.
     */
    private void updatePhoneNet(boolean isConnect) {
        phoneNetConnected = isConnect;

        updatePhoneNetState(isConnect);
        if (isConnect) {
            phoneNetIcon.setImageResource(R.drawable.x8_phone_net_normal);
        } else {
            phoneNetIcon.setImageResource(R.drawable.x8_phone_net_none);
        }
    }

    private void applyLandingEnabled(boolean isEnabled) {

    }

    /**
     * Builds the popup on the first call and reuses it afterwards. Every call resyncs the switch
     * with the current link mode, where mode 1 shows it on. It also refreshes the phone-network
     * text, which may have changed while the popup's views did not exist.
     */
    private void showFourGPopup() {
        AutoRelayLinkType value = DroneManager.getInstance().getRelayState().getOrCreateResult();
        if (popupWindow == null) {
            popupWindow = new PopupWindow(-2, -2);
            View contentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.x8m_popwnd_4g_toggle, null);

            switch4g = contentView.findViewById(R.id.toggle_4g);
            switch4g.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
                @Override
                public void onSwitch(View view, boolean isChecked) {
                    Logger.log("4gswitch", "on " + isChecked);
                    // The switch is set to the opposite of isChecked. The command sends mode 1
                    // when isChecked is false and 0 when it is true. On the path that sends 1, the
                    // switch is hidden behind the spinner until updateFourGStatus sees status 3,
                    // and the notice dialog is offered.
                    switch4g.setSwitchState(!isChecked);
                    MiscCommandFacade.getInstance().send4gMode(!isChecked ? 1 : 0, 0, 0, null);

                    if (!isChecked) {
                        switch4g.setVisibility(View.INVISIBLE);
                        loadingProgress.setVisibility(View.VISIBLE);
                        show4gNoticeDialog();
                    }
                }
            });

            modeTabHost = contentView.findViewById(R.id.th_4g_mode);
            modeTabHost.setOnSelectListener(new X8TabHost.OnSelectListener() {
                @Override
                public void onSelect(int index, String text, int lastIndex) {
                    // Reselecting the current tab sends nothing. Indexes 0 and 1 send their own
                    // number followed by two zeros, and index 2 sends 2, 1, 1. Any other index
                    // sends nothing.
                    if (index == lastIndex) {
                        return;
                    }

                    switch (index) {
                        case 0: {
                            MiscCommandFacade.getInstance().send4gMode(0, 0, 0, null);
                            break;
                        }
                        case 1: {
                            MiscCommandFacade.getInstance().send4gMode(1, 0, 0, null);
                            break;
                        }
                        case 2: {
                            MiscCommandFacade.getInstance().send4gMode(2, 1, 1, null);
                            break;
                        }
                    }
                }
            });

            cannotCloseHint = contentView.findViewById(R.id.tv_can_not_close_hint);
            loadingProgress = contentView.findViewById(R.id.progress_loading);
            drone4gStateText = contentView.findViewById(R.id.tv_drone_4g_state);
            phoneNetStateText = contentView.findViewById(R.id.tv_phone_net_state);

            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setContentView(contentView);
            // The popup starts non-focusable. Focus is turned on only after showAtLocation; the
            // system UI flags are applied to the content view again first, and update() pushes the
            // change to the shown window.
            popupWindow.setFocusable(false);
            // immersive full-screen system UI flags
            popupWindow.getContentView().setSystemUiVisibility(4870);
            popupWindow.setOutsideTouchable(true);
        }

        boolean is4gOpen = value.getLinkMode() == 1;
        switch4g.setSwitchState(is4gOpen);
        updatePhoneNetState(phoneNetConnected);
        // Gravity.TOP | Gravity.END
        popupWindow.showAtLocation(popupAnchor, 8388661, 38, 100);
        popupWindow.getContentView().setSystemUiVisibility(4870);
        popupWindow.setFocusable(true);
        popupWindow.update();
    }

    /**
     * Both arguments are string resource ids. mode -1 means no suffix; otherwise the text is the
     * group string followed by the mode string in parentheses, e.g. "A(B)" for strings A and B.
     */
    public void setStatusText(int group, int mode) {
        String flightStatus;
        if (mode == -1) {
            flightStatus = getString(group);
        } else {
            flightStatus = getString(group) + "(" + getString(mode) + ")";
        }

        binding.flightStatusText.setText(flightStatus);
    }

    /**
     * Sends event 3 to the host. After onDetach has cleared the listener, it does nothing.
     */
    public void openFlightPage() {
        if (interactionListener != null) {
            interactionListener.onEvent(3, null);
        }
    }

    /**
     * Redraws only when the level differs from the cached one and the relay is connected. STRONG,
     * MIDDLE and LOW map to image levels 1, 2 and 3. Any other level is cached without changing
     * the icon.
     */
    public void updateRemoteSignal(AutoRelayHeart relayHeart) {
        if ((relayHeart.getSignalLevel() != remoteSignalLevel) && DroneManager.getInstance().getConnectState().isConnectRelay()) {
            remoteSignalLevel = relayHeart.getSignalLevel();
            switch (remoteSignalLevel) {
                case STRONG: {
                    remoteSignalIcon.setImageLevel(1);
                    break;
                }
                case MIDDLE: {
                    remoteSignalIcon.setImageLevel(2);
                    break;
                }
                case LOW: {
                    remoteSignalIcon.setImageLevel(3);
                    break;
                }
            }
        }
    }

    /**
     * Sends event 7 to the host, with the page number stored under "setting_page".
     */
    public void openSettingsPage(int page) {
        if (interactionListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("setting_page", page);
            interactionListener.onEvent(7, bundle);
        }
    }

    public void onSettingsPageChanged(int page) {
    }

    /**
     * Raw speeds are divided by 100, so 550 is formatted as 5.5.
     */
    @SuppressLint("SetTextI18n")
    public void updateFlightInfo(FcSportState sportState) {
        setValuesWhite();

        heightText.setText(UnitFormatter.formatLength(sportState.getHeight(), 1) + UnitFormatter.getLengthUnit());
        homeDistanceText.setText(UnitFormatter.formatLength(sportState.getHomeDistance(), 1) + UnitFormatter.getLengthUnit());

        String speedText = UnitFormatter.formatSpeed(sportState.getGroupSpeed() / 100f, 1) + UnitFormatter.getSpeedUnit();
        groundSpeedText.setText(speedText);

        downSpeedText.setText(UnitFormatter.formatSpeed(sportState.getDownVelocity() / 100f, 1) + UnitFormatter.getSpeedUnit());

        FcHeartbeat heartbeat = DroneManager.getInstance().getDroneState().getHeartbeat();

        // Toasts only when the heartbeat control model is 20 and the raw ground speed differs from
        // the last toasted one. It fires once per new speed rather than once per packet, and
        // reuses the formatted speed text shown in the bar.
        if (heartbeat != null && heartbeat.getCtrlModel() == 20 && lastCruiseSpeed != sportState.getGroupSpeed()) {
            lastCruiseSpeed = sportState.getGroupSpeed();
            String speedHint = getString(R.string.x8d_cruise_forward_speed) + speedText;
            toast.showText(speedHint);
        }
    }

    /**
     * The landing dialog is owned by landingView and is closed only if it exists and is showing;
     * dismissReturnDialog below does the same for the return dialog.
     */
    public void dismissLandingDialog() {
        if (landingView.getDialogLanding() != null && landingView.getDialogLanding().isShowing()) {
            landingView.getDialogLanding().dismiss();
        }
    }

    public void dismissReturnDialog() {
        if (landingView.getDialogReturn() != null && landingView.getDialogReturn().isShowing()) {
            landingView.getDialogReturn().dismiss();
        }
    }

    /**
     * Percent, voltage text and low-power threshold are each compared with their cache, and only a
     * change triggers work. A threshold change alone also recolors, because the icon band depends
     * on it. landingView and the electric view are updated on every packet, the latter with the
     * current connection flag.
     */
    @SuppressLint("SetTextI18n")
    public void updateBatteryInfo(FcBattery fcBattery) {
        if (batteryPercent != fcBattery.getRemainPercentage()) {
            batteryPercent = fcBattery.getRemainPercentage();
            updateBatteryViews();
        }

        if (!fcBattery.totalVoltageText().equals(voltageValue)) {
            voltageValue = fcBattery.totalVoltageText();
            voltageText.setText(voltageValue + "V");
        }

        if (batteryThreshold != DroneManager.getInstance().getDroneState().getLowPower()) {
            batteryThreshold = DroneManager.getInstance().getDroneState().getLowPower();
            updateBatteryViews();
        }

        landingView.updateBattery(fcBattery.getDischargeCycle(), fcBattery.getChargeCycle(), fcBattery.getTotalCapacity(), batteryPercent);
        electricView.setPercent(batteryPercent, droneViewModel.getDroneConnected().getValue());
    }

    @SuppressLint("SetTextI18n")
    public void updateGpsInfo(SignalStrength signalStrength) {
        // The count text shows getNoiseFloor. GPS signal level sets icon and color: STRONG is
        // white, MIDDLE yellow, LOW red, and any other level gets the default icon with red text.
        satelliteCountText.setText("" + signalStrength.getNoiseFloor());
        switch (signalStrength.getSignalLevel()) {
            case STRONG: {
                gpsIcon.setImageResource(R.drawable.x8m_main_top_gps);
                satelliteCountText.setTextColor(ContextCompat.getColor(context, R.color.white_100));
                break;
            }
            case MIDDLE: {
                gpsIcon.setImageResource(R.drawable.x8m_main_top_gps_middle);
                satelliteCountText.setTextColor(ContextCompat.getColor(context, R.color.x8m_main_warn_yellow));
                break;
            }
            case LOW: {
                gpsIcon.setImageResource(R.drawable.x8m_main_top_gps_low);
                satelliteCountText.setTextColor(ContextCompat.getColor(context, R.color.x8m_main_error_red));
                break;
            }
            default:
                gpsIcon.setImageResource(R.drawable.x8m_main_top_gps);
                satelliteCountText.setTextColor(ContextCompat.getColor(context, R.color.x8m_main_error_red));
                break;
        }

        // For models other than 1 and 2, phone signal quality drives signalLevelIcon, and only
        // when it changes: strong 3, middle 2, low 1, anything else 0. This scale runs opposite to
        // the remote signal icon, where strong is 1.
        if (AppConfig.modelIndex != 1 && AppConfig.modelIndex != 2) {
            if (phoneSignalLevel != signalStrength.getSignalQuality()) {
                phoneSignalLevel = signalStrength.getSignalQuality();
                switch (phoneSignalLevel) {
                    case STRONG: {
                        signalLevelIcon.setImageLevel(3);
                        break;
                    }
                    case MIDDLE: {
                        signalLevelIcon.setImageLevel(2);
                        break;
                    }
                    case LOW: {
                        signalLevelIcon.setImageLevel(1);
                        break;
                    }
                    default:
                        signalLevelIcon.setImageLevel(0);
                        break;
                }
            }
        }
    }

    public void setLandingClickListener(X8BatteryReturnLandingView.LandingClickListener listener) {
        landingClickListener = listener;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setReturnHomeClickListener(X8BatteryReturnLandingView.ReturnHomeClickListener listener) {
        returnHomeClickListener = listener;
    }

    /**
     * Fades alpha from 1 to 0 over 1000 ms and back, repeating forever, so one full blink takes 2
     * s. It returns early while any blink is active, since isBlinking is not tied to a target.
     */
    public void startBlink(View target) {
        if (target == null || isBlinking) {
            return;
        }
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
        isBlinking = true;
        target.startAnimation(animation);
    }

    /**
     * Clears the flag even when target is null, so a later startBlink is accepted again.
     */
    public void stopBlink(View target) {
        isBlinking = false;
        if (target == null) {
            return;
        }
        target.clearAnimation();
    }

    /**
     * Greys out all values and deactivates the icons. It also resets the battery caches, so the
     * next battery packet and threshold are compared against 0, empty and 0.
     */
    @SuppressLint("SetTextI18n")
    public void resetValues() {
        heightText.setText(context.getString(R.string.x8_na));
        homeDistanceText.setText(context.getString(R.string.x8_na));
        groundSpeedText.setText(context.getString(R.string.x8_na));
        downSpeedText.setText(context.getString(R.string.x8_na));
        batteryPercentText.setText(context.getString(R.string.x8_na));
        voltageText.setText(context.getString(R.string.x8_na));

        heightText.setTextColor(context.getColor(R.color.white_35));
        homeDistanceText.setTextColor(context.getColor(R.color.white_35));
        flightTimeText.setTextColor(context.getColor(R.color.white_35));
        distanceFromHomeText.setTextColor(context.getColor(R.color.white_35));
        groundSpeedText.setTextColor(context.getColor(R.color.white_35));
        downSpeedText.setTextColor(context.getColor(R.color.white_35));
        batteryPercentText.setTextColor(context.getColor(R.color.white_35));
        voltageText.setTextColor(context.getColor(R.color.white_35));

        batteryIcon.setImageResource(R.drawable.x8m_main_top_battery);
        gpsIcon.setImageResource(R.drawable.x8m_main_top_gps);
        satelliteCountText.setText("0");
        satelliteCountText.setTextColor(ContextCompat.getColor(context, R.color.white_35));

        verticalSpeedIcon.setActivated(false);
        horizontalSpeedIcon.setActivated(false);
        groundSpeedText.setActivated(false);
        gpsIcon.setActivated(false);
        batteryIcon.setActivated(false);

        batteryPercent = 0;
        voltageValue = "";
        batteryThreshold = 0;
    }

    /**
     * Full disconnect reset. Besides resetValues, it sets both signal icons to level 0, resets
     * landingView and stops the drone-status blink, which frees startBlink for the next call.
     */
    public void resetDroneStatus() {
        droneStatusIcon.setImageResource(R.drawable.x8m_main_top_drone_status_disconnect);
        resetValues();
        remoteSignalIcon.setImageLevel(0);
        signalLevelIcon.setImageLevel(0);
        landingView.resetViews();

        stopBlink(droneStatusIcon);
    }

    public void showRootView() {
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    public MainTopBinding getBinding() {
        return binding;
    }

    public ImageView getDroneStatusIcon() {
        return droneStatusIcon;
    }

    public void hideRootView() {
        binding.getRoot().setVisibility(View.GONE);
    }

    /**
     * The host must implement MessageListener, or attaching fails with a RuntimeException.
     * openFlightPage and openSettingsPage send their events through this listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MessageListener) {
            interactionListener = (MessageListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MainTopBinding.inflate(inflater, container, false);
        // Sets the inherited context field that the color and string lookups in the update methods
        // rely on.
        context = getContext();
        /**
         * Get view models
         * */
        flightViewModel = getViewModel(UiStateViewModel.class);
        droneViewModel = getViewModel(DroneViewModel.class);
        signalViewModel = getViewModel(DroneStateViewModel.class);
        statusViewModel = getViewModel(DroneActivationViewModel.class);

        /**
         * Bind views and listeners
         * */
        bindViews();
        bindClickListeners();
        return binding.getRoot();
    }

    /**
     * Dropping the listener makes later calls to openFlightPage or openSettingsPage do nothing.
     * The home-point observer is removed by its stored instance.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
        DroneManager.getInstance().getDroneState().getHomePointLiveData().removeObserver(homePointObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are attached here because they need the view lifecycle owner. updateSignalIcon
        // sets the layouts before the first connection event arrives.
        observeViewModels();
        updateSignalIcon();
    }

    /**
     * Closes the popup before the views it is anchored on go away. The popup fields themselves are
     * kept and reused when the popup next opens.
     */
    @Override
    public void onDestroyView() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroyView();
    }
}
