/*
 * Replays a recorded flight log on screen. onCreate hands the log path from the intent to a
 * PlaybackController, which calls back through the DroneListener methods with decoded frames such
 * as heartbeat, motion, battery, signal, stick and no-fly data. Each callback redraws the top
 * status bar, the battery panel, the remote-control simulator and whichever map fragment the
 * stored preference selects. A seek bar measured in seconds lets the user scrub: touching it stops
 * playback, and releasing it rebuilds the flown trail from the controller's timeline and asks for
 * the next tick. Fields cache the last value drawn so that repeated frames skip redraws, and the
 * EventBus registration made in onCreate is removed in onDestroy.
 */
package com.briritor.app.x8s.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.RemotesimulatorView;
import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.widget.CustomLoadManage;
import com.briritor.widget.X8ToastUtil;
import com.briritor.widget.impl.NoDoubleClickListener;
import com.briritor.x8sdk.entity.X8ErrorCodeInfo;
import com.google.android.gms.maps.model.LatLng;

import app.flightmap.DroneMapFragment;
import app.flightmap.PlaybackMapFragment;

import app.x8s.databinding.X8MainPanelBinding;

import java.util.List;

import view.UpdateListener;

import app.util.NumberFormatUtil;
import app.util.FlightTimeFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config.AppConfig;
import app.gps.GpsProviderHolder;
import app.listener.DroneListener;
import app.message.AckGetRcMode;
import app.message.AutoRelayLinkType;
import app.message.LowPowerOptAck;
import app.playback.PlaybackController;
import app.playback.state.BatteryPlaybackState;
import app.playback.state.ControlBytePlayback;
import app.playback.state.HeartPlaybackState;
import app.playback.state.HomeInfoPlayback;
import app.playback.state.NoFlyNormal;
import app.playback.state.RelayHeartPlayback;
import app.playback.state.RockerStatePlayback;
import app.playback.state.SignalPlayback;
import app.playback.state.SportStatePlayback;

import app.level.BatteryLevel;
import app.level.SignalLevel;
import app.level.LinkSignalLevel;

import settings.AppSettings;

import util.UnitFormatter;
import display.DisplayScale;

import aircraft.state.DroneManager;
import aircraft.state.MotorState;

import ai.flight.ui.FlightLogPresenter;

import base.KeyValue;

/**
 * 飞行日志回放界面
 */
public class X8FlightPlaybackActivity extends BaseDatabindingActivity
        implements UpdateListener, DroneListener, SeekBar.OnSeekBarChangeListener {

    // ========== 常量 ==========
    private static final String PREF_USE_GAODE_MAP = "fimi.gaode.map";
    /**
     * Posted by the collect button with the newly toggled collected flag, after a non-clickable
     * loading dialog has been shown.
     */
    private static final String KEY_COLLECT_EVENT = "x8_flightlog_event_key";
    /**
     * Event key that eventBusUI waits for. Its arrival closes the loading dialog that the collect
     * click opened and shows a toast chosen by collected.
     */
    private static final String KEY_RENAME_FILE_EVENT = "x8_flightlog_rename_file_event_key";
    
    // ========== 成员变量 ==========
    private X8MainPanelBinding binding;
    /**
     * Last remaining percentage drawn. onBattery calls updateBatteryView only when the value
     * changes, so this starts at 0 and the first nonzero frame triggers a redraw.
     */
    private int batteryPercent;
    /**
     * Set by startBlinking and cleared by stopBlinking, so it tracks whether the drone-status icon
     * was last told to blink.
     */
    private boolean statusAnimating;
    /**
     * Cached GPS level, satellite-signal level and RC-link level. They start at IDEL so the first
     * differing frame redraws its icon. resetDisconnectedUi puts the first two back to IDEL.
     */
    private LinkSignalLevel gpsLevel = LinkSignalLevel.IDEL;
    private SignalLevel signalLevel = SignalLevel.IDEL;
    private BatteryLevel rcSignalLevel = BatteryLevel.IDEL;
    /**
     * Last heartbeat control type handled. onHeartState redraws the mode icon only when the type
     * changes, so a first heartbeat carrying 0 leaves the icon as it is.
     */
    private int flyModel;
    /**
     * String resource appended to the flight status in brackets. A value of -1 means setStatusText
     * shows the status alone.
     */
    private int flyModelTextRes = -1;
    /**
     * Stick layout reported by onRcMode. At 0 the default channel order in onRockerState applies
     * and updateRcModeText shows a single space.
     */
    private int rcMode;
    private int satelliteCount;
    /**
     * Low-battery percentage read from DroneManager in onBattery. Until that first read it is 0,
     * so every percentage of 0 or more falls into the white branch of updateBatteryView.
     */
    private int batteryLowThreshold;
    /**
     * Last total-voltage string drawn. It starts null, so the first equals check in onBattery
     * fails and the voltage is written.
     */
    private String voltageString;
    private PlaybackController playbackPresenter;
    /**
     * Only one of the two map fragments is created, chosen by PREF_USE_GAODE_MAP in initPlayback.
     * Every later use picks the fragment by re-reading the same flag.
     */
    private PlaybackMapFragment gaodeMapFragment;
    private DroneMapFragment defaultMapFragment;
    private FlightLogPresenter flightLogPresenter;
    /**
     * Whether the current log is in the collection folder. Set from the path in initPlayback and
     * flipped by the collect button.
     */
    private boolean collected;
    
    // ========== 控件引用 ==========
    private ImageView remoteButton;          // imageView5
    private ImageView satelliteMapButton;    // imageView4
    private ImageView batteryInfoButton;     // imageView3
    private RemotesimulatorView remoteView;  // relativeLayout1
    private View progressLayout;             // relativeLayout3
    private TextView totalTimeText;          // textView10
    private TextView currentTimeText;        // textView9
    private ImageView playButton;            // imageView6
    private SeekBar progressBar;          // seekBar
    private View batteryInfoLayout;          // relativeLayout
    private TextView temperatureText;        // textView4
    private TextView currentText;            // textView2
    private TextView cell1VoltageText;       // textView6
    private TextView cell2VoltageText;       // textView8
    private ImageView droneStatusImage;      // imageView
    private ImageView signalLevelImage;      // imageView11
    private TextView satelliteCountText;     // textView13
    private ImageView heightImage;           // imageView9
    private ImageView gpsImage;              // imageView8
    private ImageView distanceImage;         // imageView10
    private ImageView signalImage;           // imageView12
    private ImageView batteryImage;          // imageView7
    private TextView homeDistanceText;           // textView11
    private TextView speedText;              // textView15
    private TextView verticalSpeedText;           // textView19
    private TextView batteryPercentText;     // textView12
    private TextView voltageValueText;       // textView18
    
    // ========== UI样式设置 ==========
    
    @SuppressLint("NewApi")
    private void applyWhiteTextColors() {
        // Resets the telemetry texts to white and activates the height, distance, speed, GPS and
        // signal icons. onSportState calls this on every motion frame.
        int white = R.color.white_100;
        binding.textView14.setTextColor(getColor(white));
        homeDistanceText.setTextColor(getColor(white));
        binding.textView20.setTextColor(getColor(white));
        binding.textView16.setTextColor(getColor(white));
        speedText.setTextColor(getColor(white));
        verticalSpeedText.setTextColor(getColor(white));
        batteryPercentText.setTextColor(getColor(white));
        voltageValueText.setTextColor(getColor(white));
        heightImage.setActivated(true);
        distanceImage.setActivated(true);
        speedText.setActivated(true);
        gpsImage.setActivated(true);
        signalImage.setActivated(true);
    }
    
    // ========== 电池视图更新 ==========
    
    @SuppressLint("SetTextI18n")
    private void updateBatteryView() {
        // Icon and colour come in bands around batteryLowThreshold. With a threshold of 30: 50 is
        // at or above it and within 33 to 66, giving the white mid icon. 20 is between 10 and 30
        // and at most 33, giving yellow low in the abnormal colour. 5 gives the red icon in the
        // serious colour.
        batteryPercentText.setText(batteryPercent + "%");
        
        // 电池图标
        if (batteryPercent >= batteryLowThreshold) {
            // Above the threshold, the icon alone shows the charge in thirds, while the texts stay
            // white.
            if (batteryPercent > 66) {
                batteryImage.setImageResource(R.drawable.x8m_main_top_battery);
            } else if (batteryPercent <= 66 && batteryPercent > 33) {
                batteryImage.setImageResource(R.drawable.x8m_main_top_battery_white_mid);
            } else {
                batteryImage.setImageResource(R.drawable.x8m_main_top_battery_white_low);
            }
            batteryPercentText.setTextColor(getColor(R.color.white_100));
            voltageValueText.setTextColor(getColor(R.color.white_100));
            
        } else if (batteryPercent > 10 && batteryPercent < batteryLowThreshold) {
            if (batteryPercent > 33) {
                batteryImage.setImageResource(R.drawable.x8m_main_top_battery_yellow_mid);
            } else {
                batteryImage.setImageResource(R.drawable.x8m_main_top_battery_yellow_low);
            }
            batteryPercentText.setTextColor(getColor(R.color.x8_battery_state_abnormal));
            voltageValueText.setTextColor(getColor(R.color.x8_battery_state_abnormal));
            
        } else if (batteryPercent >= 0 && batteryPercent <= 10) {
            batteryImage.setImageResource(R.drawable.x8m_main_top_battery_red_low);
            batteryPercentText.setTextColor(getColor(R.color.x8_battery_state_serious));
            voltageValueText.setTextColor(getColor(R.color.x8_battery_state_serious));
            
        } else {
            // Only a negative percentage reaches here. It is drawn like a full, normal battery.
            batteryImage.setImageResource(R.drawable.x8m_main_top_battery);
            batteryPercentText.setTextColor(getColor(R.color.white_100));
            voltageValueText.setTextColor(getColor(R.color.white_100));
        }
    }
    
    // ========== UI辅助方法 ==========
    
    private void updateSatelliteMapIcon(int mapType) {
        // A map type of 1 shows the satellite button image. Any other value shows the _end
        // variant.
        if (mapType == 1) {
            setImageResourceById(satelliteMapButton, R.drawable.x8_btn_playback_satellite_map);
        } else {
            setImageResourceById(satelliteMapButton, R.drawable.x8_btn_playback_satellite_map_end);
        }
    }
    
    private void setPlayButtonImage(int resId) {
        playButton.setImageResource(resId);
    }
    
    private void updateFlyModelStatus(int mode) {
        // Control type 1 shows the red icon and blinks it, 2 and 3 show normal and yellow icons
        // without blinking. Any other type shows the disconnected icon and sets flyModelTextRes to
        // -1, so the status text loses its mode suffix.
        if (mode == 1) {
            flyModelTextRes = R.string.x8_fly_model_atti;
            droneStatusImage.setImageResource(R.drawable.x8m_main_top_drone_status_red);
            startBlinking(droneStatusImage);
        } else if (mode == 3) {
            flyModelTextRes = R.string.x8_fly_model_vpu;
            droneStatusImage.setImageResource(R.drawable.x8m_main_top_drone_status_yellow);
            stopBlinking(droneStatusImage);
        } else if (mode == 2) {
            flyModelTextRes = R.string.x8_fly_model_gps;
            droneStatusImage.setImageResource(R.drawable.x8m_main_top_drone_status_normal);
            stopBlinking(droneStatusImage);
        } else {
            flyModelTextRes = -1;
            droneStatusImage.setImageResource(R.drawable.x8m_main_top_drone_status_disconnect);
            stopBlinking(droneStatusImage);
        }
    }
    
    private void setImageResourceById(ImageView view, int resId) {
        view.setImageResource(resId);
    }
    
    /**
     * Must run before initPlayback and the callbacks, because every status-bar field used by them
     * is assigned here from the binding.
     */
    private void bindViews() {
        droneStatusImage = binding.imageView;
        homeDistanceText = binding.textView11;
        speedText = binding.textView15;
        verticalSpeedText = binding.textView19;
        batteryPercentText = binding.textView12;
        voltageValueText = binding.textView18;
        batteryImage = binding.imageView7;
        signalImage = binding.imageView12;
        gpsImage = binding.imageView8;
        heightImage = binding.imageView9;
        distanceImage = binding.imageView10;
        satelliteCountText = binding.textView13;
        signalLevelImage = binding.imageView11;
        // Model indexes 1 and 2 hide relativeLayout8 and use the FPV level list. For these models
        // updateSignalLevel drives the image level, while onSignal returns before touching it.
        if (AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2) {
            binding.relativeLayout8.setVisibility(View.GONE);
            signalLevelImage.setImageResource(R.drawable.fpv_signal_level_list);
        } else {
            signalLevelImage.setImageResource(R.drawable.rc_signal_level_list);
        }
    }
    
    // ========== 点击事件处理 ==========
    
    private void onRemoteClick(View view) {
        // isShown reflects the current visibility, so each tap toggles the simulator panel and
        // swaps the button image to match.
        if (remoteView.isShown()) {
            setImageResourceById(remoteButton, R.drawable.play_back_remote_more_bg);
            remoteView.setVisibility(View.GONE);
        } else {
            setImageResourceById(remoteButton, R.drawable.x8_btn_playback_rc_end);
            remoteView.setVisibility(View.VISIBLE);
        }
    }
    
    private void onMapSwitchClick(View view) {
        // The preference defaults to true, so when it is unset the PlaybackMapFragment is toggled.
        // The map type the fragment returns picks the button icon.
        boolean useGaode = SPStoreManager.getInstance().getBoolean(PREF_USE_GAODE_MAP, true);
        int newMapType = useGaode 
                ? gaodeMapFragment.toggleMapType() 
                : defaultMapFragment.toggleMapType();
        updateSatelliteMapIcon(newMapType);
    }
    
    private void onBatteryInfoClick(View view) {
        // Works like onRemoteClick, but shows or hides the battery detail panel filled by
        // updateBatteryInfo.
        if (batteryInfoLayout.isShown()) {
            setImageResourceById(batteryInfoButton, R.drawable.play_back_battery_more_bg);
            batteryInfoLayout.setVisibility(View.GONE);
        } else {
            setImageResourceById(batteryInfoButton, R.drawable.x8_btn_playback_battery_info_end);
            batteryInfoLayout.setVisibility(View.VISIBLE);
        }
    }
    
    private void onBackClick(View view) {
        finish();
    }
    
    // ========== 信号处理 ==========
    
    private void updateSignalLevel(ControlBytePlayback data) {
        // Only model indexes 1 and 2 take their signal level from the control byte. The other
        // models get it from onSignal.
        if (AppConfig.modelIndex != 1 && AppConfig.modelIndex != 2) {
            return;
        }
        // The byte is signed, so values of 0 or below, including raw values above 127 that read as
        // negative, are raised to level 1. Level 0 is set only by the disconnect resets.
        byte level = data.getLastValue();
        if (level > 0) {
            signalLevelImage.setImageLevel(level);
        } else {
            signalLevelImage.setImageLevel(1);
        }
    }
    
    private void updateNetworkSignal(AutoRelayLinkType linkType) {
        if (linkType == null) {
            return;
        }
        // RSRP and RSRQ are compared together, and the worse reading wins. For example, rsrp -105
        // is red whatever rsrq is. Rsrp -70 with rsrq -15 fails the red test but meets the yellow
        // test through rsrq. Rsrp -70 with rsrq -10 ends up white.
        float rsrp = linkType.getRsrp();
        float rsrq = linkType.getRsrq();
        
        // 根据 RSRP/RSRQ 更新运营商及信号图标颜色
        if (rsrp <= -100.0f || rsrq <= -17.5) {
            binding.textView.setTextColor(Color.RED);
            binding.imageView1.setImageResource(R.drawable.x8_drone_4g_bad);
        } else if ((rsrp > -100.0f && rsrp < -80.0f) || (rsrq > -17.5 && rsrq <= -12.5)) {
            binding.textView.setTextColor(Color.parseColor("#F2B42C"));
            binding.imageView1.setImageResource(R.drawable.x8_drone_4g_weak);
        } else if (rsrp > -80.0f || rsrq > -12.5) {
            binding.textView.setTextColor(Color.WHITE);
            binding.imageView1.setImageResource(R.drawable.x8_drone_4g_strong);
        }
        
        // 显隐 4G 信息容器
        if (linkType.getP2pLinkStatus() == 0) {
            binding.constraintLayout1.setVisibility(View.GONE);
        } else {
            binding.constraintLayout1.setVisibility(View.VISIBLE);
        }
        
        // 根据状态与模式更新显示
        if (linkType.getP2pLinkStatus() != 3) {
            binding.imageView1.setImageResource(R.drawable.x8_phone_net_none);
            binding.textView.setTextColor(Color.RED);
        }
        if (linkType.getLinkMode() == 0) {
            binding.imageView1.setImageResource(R.drawable.x8_4g_not_enable);
        }
    }
    
    // ========== 轨迹更新 ==========
    
    // 按进度条位置重建已飞过的轨迹
    private void updateTrackPoints(SeekBar seekBar) {
        boolean useGaode = SPStoreManager.getInstance().getBoolean(PREF_USE_GAODE_MAP, true);
        List<com.amap.api.maps.model.LatLng> gaodeRoutePoints = null;
        List<LatLng> defaultRoutePoints;
        
        // Only the list of the active fragment is fetched. The other list stays null, which later
        // decides which fragment gets the update.
        if (useGaode) {
            gaodeRoutePoints = gaodeMapFragment.getRoutePoints();
            if (gaodeRoutePoints != null) {
                gaodeRoutePoints.clear();
            }
            defaultRoutePoints = null;
        } else {
            defaultRoutePoints = defaultMapFragment.getTrackPoints();
            if (defaultRoutePoints != null) {
                defaultRoutePoints.clear();
            }
        }
        
        // Converts seek position to a share of the timeline. With progress 30 of max 120 the share
        // is 0.25, and a timeline of 400 frames then replays the motion points of the first 100
        // frames.
        float progressPercent = seekBar.getProgress() / (seekBar.getMax() * 1.0f);
        // The list was already cleared above, so a missing timeline leaves an empty trail without
        // redrawing it.
        if (playbackPresenter.timeline == null) {
            return;
        }
        
        int pointCount = (int) (playbackPresenter.timeline.size() * progressPercent);
        // At the end of the bar the count reaches the timeline size. The method then returns with
        // the list still empty and no position update.
        if (pointCount >= playbackPresenter.timeline.size()) {
            return;
        }
        
        for (int i = 0; i < pointCount; i++) {
            // A frame holds mixed state objects, and only SportStatePlayback entries carry a
            // position. Frames without one add nothing.
            List<Object> frameData = playbackPresenter.timeline.get(i);
            if (frameData == null) {
                continue;
            }
            
            for (Object item : frameData) {
                if (item == null || !(item instanceof SportStatePlayback)) {
                    continue;
                }
                SportStatePlayback state = (SportStatePlayback) item;
                
                // The flag is read again for each point. Each point goes into the list type the
                // chosen fragment uses, and a null list means the fragment returned none.
                if (SPStoreManager.getInstance().getBoolean(PREF_USE_GAODE_MAP, true)) {
                    com.amap.api.maps.model.LatLng point = new com.amap.api.maps.model.LatLng(
                            state.getLatLngLatitude(), 
                            state.getLatLngLongitude());
                    if (gaodeRoutePoints != null) {
                        gaodeRoutePoints.add(point);
                    }
                } else {
                    LatLng point = new LatLng(
                            state.getLatLngLatitude(), 
                            state.getLatLngLongitude());
                    if (defaultRoutePoints != null) {
                        defaultRoutePoints.add(point);
                    }
                }
            }
        }
        
        // The last point added becomes the aircraft marker, and the full list is passed as the
        // trail. When no points were gathered, neither fragment is updated.
        if (gaodeRoutePoints != null && gaodeRoutePoints.size() > 0) {
            gaodeMapFragment.updateTargetPosition(
                    gaodeRoutePoints.get(gaodeRoutePoints.size() - 1), 
                    gaodeRoutePoints);
        } else if (defaultRoutePoints != null && defaultRoutePoints.size() > 0) {
            defaultMapFragment.updateAircraftTrack(
                    defaultRoutePoints.get(defaultRoutePoints.size() - 1), 
                    defaultRoutePoints);
        }
    }
    
    // ========== 电池信息更新 ==========
    
    @SuppressLint("SetTextI18n")
    private void updateBatteryInfo(BatteryPlaybackState battery) {
        // Feeds the panel toggled by onBatteryInfoClick. Current and the two cell voltages go
        // through NumberFormatUtil with two decimals, and the temperature is shown as given.
        temperatureText.setText(battery.getTemperature() + "°C");
        currentText.setText(NumberFormatUtil.formatDecimal(battery.getCurrent(), 2) + "A");
        cell1VoltageText.setText(NumberFormatUtil.formatDecimal(battery.getCell1Voltage(), 2) + "V");
        cell2VoltageText.setText(NumberFormatUtil.formatDecimal(battery.getCell2Voltage(), 2) + "V");
    }
    
    // ========== 遥控模式文本 ==========
    
    private void updateRcModeText(int rcMode) {
        // Modes 1, 2 and 3 map to the three stick-layout names. Any other mode shows a single
        // space.
        String modeText = " ";
        if (rcMode == 1) {
            modeText = getString(R.string.x8_rc_setting_america_rocker);
        } else if (rcMode == 2) {
            modeText = getString(R.string.x8_rc_setting_japanese_rocker);
        } else if (rcMode == 3) {
            modeText = getString(R.string.x8_rc_setting_chinese_rocker);
        }
        remoteView.setRockerMode(modeText);
    }
    
    // ========== 动画方法 ==========
    
    private void startBlinking(View view) {
        if (view == null && statusAnimating) {
            return;
        }
        // Fades from fully visible to invisible over one second, then reverses, repeating without
        // end. The icon keeps pulsing until stopBlinking clears it.
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(1000L);
        alphaAnim.setInterpolator(new LinearInterpolator());
        alphaAnim.setRepeatCount(Animation.INFINITE);
        alphaAnim.setRepeatMode(Animation.REVERSE);
        statusAnimating = true;
        view.startAnimation(alphaAnim);
    }
    
    private void stopBlinking(View view) {
        // The flag is cleared before the null check, so it is reset even when no view is given.
        statusAnimating = false;
        if (view == null) {
            return;
        }
        view.clearAnimation();
    }
    
    // ========== 回放回调 ==========
    
    @Override
    public void onProgressUpdate(int seconds, boolean isComplete) {
        // Seconds drive both the seek bar and the current-time label, matching the bar's max set
        // in seconds by onDurationReady.
        progressBar.setProgress(seconds);
        currentTimeText.setText(FlightTimeFormatter.getInstance().format(seconds, true));
        
        // When playback ends, the play icon returns, the active fragment's trail list is cleared
        // and the flight log panel is reset, ready for the next run.
        if (isComplete) {
            setPlayButtonImage(R.drawable.x8_selector_flightlog_btn_play);
            if (SPStoreManager.getInstance().getBoolean(PREF_USE_GAODE_MAP, true)) {
                gaodeMapFragment.getRoutePoints().clear();
            } else {
                defaultMapFragment.getTrackPoints().clear();
            }
            flightLogPresenter.reset();
        }
    }
    
    @Override
    public void onRcMode(AckGetRcMode ack) {
        // The mode is stored for onRockerState, which picks its channel order from it.
        rcMode = ack.getMode();
        updateRcModeText(rcMode);
    }
    
    @Override
    public void onHeartState(HeartPlaybackState heartState, MotorState motorState) {
        // The status text is built with flyModelTextRes as it stands before this heartbeat's
        // control type is applied below.
        updateFlightStatusText(motorState, heartState);
        flightLogPresenter.setHeartState(heartState);
        if (heartState.getCtrlType() != flyModel) {
            flyModel = heartState.getCtrlType();
            updateFlyModelStatus(flyModel);
        }
    }
    
    @Override
    public void onHomeInfo(HomeInfoPlayback homeInfo) {
        // The home point goes to whichever fragment the preference selects, using that fragment's
        // own method name.
        if (SPStoreManager.getInstance().getBoolean(PREF_USE_GAODE_MAP, true)) {
            gaodeMapFragment.onHomePoint(homeInfo);
        } else {
            defaultMapFragment.updateHomePosition(homeInfo);
        }
    }
    
    @Override
    public void onLowPower(LowPowerOptAck ack) {
    }
    
    @SuppressLint("SetTextI18n")
    @Override
    public void onSportState(SportStatePlayback state) {
        // Height and home distance are formatted with one decimal plus the distance unit. Both
        // speeds are divided by 100 first, so a raw 250 is passed as 2.5 before formatting.
        applyWhiteTextColors();
        
        // textView14 shows the height, and homeDistanceText shows the distance from home.
        binding.textView14.setText(UnitFormatter.formatDistance(state.getHeight(), 1) + UnitFormatter.getDistanceUnit());
        homeDistanceText.setText(UnitFormatter.formatDistance(state.getHomeDistance(), 1) + UnitFormatter.getDistanceUnit());
        speedText.setText(UnitFormatter.formatSpeed(state.getGroupSpeed() / 100.0f, 1) + UnitFormatter.getSpeedUnit());
        verticalSpeedText.setText(UnitFormatter.formatSpeed(state.getDownVelocity() / 100.0f, 1) + UnitFormatter.getSpeedUnit());
        
        // The aircraft position follows each motion frame on the selected map fragment.
        if (SPStoreManager.getInstance().getBoolean(PREF_USE_GAODE_MAP, true)) {
            gaodeMapFragment.onAircraftPosition(state);
        } else {
            defaultMapFragment.updateAircraftPosition(state);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusUI(KeyValue event) {
        // Only the rename-file key is handled. collected was already flipped by the collect click,
        // so the toast reports the new state.
        if (event != null && event.getKey().equals(KEY_RENAME_FILE_EVENT)) {
            CustomLoadManage.dismiss();
            if (collected) {
                X8ToastUtil.showToast(this, getString(R.string.x8_playback_collection_successful), Toast.LENGTH_SHORT);
            } else {
                X8ToastUtil.showToast(this, getString(R.string.x8_playback_collection_Cancel), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onRelayHeart(RelayHeartPlayback relayHeart) {
        // Only a change of relay level redraws the icon. IDEL and any other level keep whichever
        // icon was last drawn.
        if (relayHeart.getRelayLevel() != signalLevel) {
            signalLevel = relayHeart.getRelayLevel();
            switch (signalLevel) {
                case STRONG:
                    signalImage.setImageResource(R.drawable.x8m_main_top_signal);
                    break;
                case MIDDLE:
                    signalImage.setImageResource(R.drawable.x8m_main_top_signal_mid);
                    break;
                case LOW:
                    signalImage.setImageResource(R.drawable.x8m_main_top_signal_low);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Besides clearing the display, this puts gpsLevel and signalLevel back to IDEL, so the next
     * signal frames redraw their icons even if they repeat earlier values.
     */
    public void resetDisconnectedUi() {
        droneStatusImage.setImageResource(R.drawable.x8m_main_top_drone_status_disconnect);
        gpsLevel = LinkSignalLevel.IDEL;
        signalLevel = SignalLevel.IDEL;
        signalImage.setImageResource(R.drawable.x8m_main_top_signal_diconnect);
        batteryImage.setImageResource(R.drawable.x8m_main_top_battery_disconnect);
        gpsImage.setImageResource(R.drawable.x8m_main_top_gps_normal);
        binding.powerView.setPercent(0, false);
        binding.batteryView.resetViews();
        homeDistanceText.setText(R.string.x8_na);
        binding.textView14.setText(R.string.x8_na);
        distanceImage.setImageResource(R.drawable.x8_main_fly_distance_unconnect);
        heightImage.setImageResource(R.drawable.x8_main_fly_hight_unconnect);
        verticalSpeedText.setText(R.string.x8_na);
        speedText.setText(R.string.x8_na);
        satelliteCountText.setText("0");
        satelliteCountText.setTextColor(ContextCompat.getColor(mContext, R.color.white_100));
        binding.textView17.setText(R.string.x8_fly_status_unconnect);
        signalLevelImage.setImageLevel(0);
    }

    @Override
    public void onNoFly(NoFlyNormal noFly) {
        // No-fly shapes go to the selected fragment, each with its own drawing method.
        if (SPStoreManager.getInstance().getBoolean(PREF_USE_GAODE_MAP, true)) {
            gaodeMapFragment.drawShape(noFly);
        } else {
            defaultMapFragment.onShapeChanged(noFly);
        }
    }

    public void bindListeners() {
        // A 500 ms guard ignores rapid repeat taps. With playState at Payback, a tickCount equal
        // to the bar's max is rewound to 0 with the play icon kept. Otherwise the stop icon is
        // shown and the state becomes Stop. Both paths then call requestTick. From any other
        // state, playback stops, the play icon returns and the state goes back to Payback.
        playButton.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            protected void onNoDoubleClick(View v) {
                if (playbackPresenter.playState == PlaybackController.PlayState.Payback) {
                    if (playbackPresenter.tickCount == progressBar.getMax()) {
                        playbackPresenter.tickCount = 0;
                        setPlayButtonImage(R.drawable.x8_selector_flightlog_btn_play);
                    } else {
                        setPlayButtonImage(R.drawable.x8_selector_flightlog_btn_stop);
                        playbackPresenter.playState = PlaybackController.PlayState.Stop;
                    }
                    playbackPresenter.requestTick();
                } else {
                    playbackPresenter.stopPlayback();
                    setPlayButtonImage(R.drawable.x8_selector_flightlog_btn_play);
                    playbackPresenter.playState = PlaybackController.PlayState.Payback;
                }
            }
        });
        remoteButton.setOnClickListener(v -> onRemoteClick(v));
        satelliteMapButton.setOnClickListener(v -> onMapSwitchClick(v));
        batteryInfoButton.setOnClickListener(v -> onBatteryInfoClick(v));
        binding.imageButton1.setOnClickListener(v -> onBackClick(v));
        // Toggles collected and its icon, then posts the new flag under KEY_COLLECT_EVENT. The
        // dialog opened here stays up until eventBusUI sees the rename-file event.
        binding.imageButton.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            protected void onNoDoubleClick(View v) {
                CustomLoadManage.x8ShowNoClick(X8FlightPlaybackActivity.this);
                if (collected) {
                    binding.imageButton.setImageResource(R.drawable.x8m_flight_log_collect);
                    collected = false;
                } else {
                    binding.imageButton.setImageResource(R.drawable.x8_selector_flightlog_btn_collect_end);
                    collected = true;
                }
                EventBus.getDefault().post(new KeyValue<>(KEY_COLLECT_EVENT, collected));
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDurationReady(int totalDuration, boolean isTotalDuration) {
        // The layout given to the controller via setView is hidden once the duration is known. The
        // bar's max is set in seconds, which is the same unit onProgressUpdate reports.
        progressLayout.setVisibility(View.GONE);
        String totalTimeFormatted = FlightTimeFormatter.getInstance().format(totalDuration, true);
        totalTimeText.setText("/" + totalTimeFormatted);
        progressBar.setMax(totalDuration);
    }

    public void initPlayback() {
        // collected is taken from whether the log path contains the collection folder path, and
        // the collect icon is set to match.
        String path = getIntent().getStringExtra("x8_flightlog_path");
        collected = path.contains(AppSettings.getInstance().collectPath);
        if (collected) {
            binding.imageButton.setImageResource(R.drawable.x8_selector_flightlog_btn_collect_end);
        } else {
            binding.imageButton.setImageResource(R.drawable.x8m_flight_log_collect);
        }
        // These views are bound here rather than in bindViews. bindListeners uses playButton and
        // the other buttons, so it must run after this method.
        remoteButton = binding.imageView5;
        satelliteMapButton = binding.imageView4;
        batteryInfoButton = binding.imageView3;
        remoteView = binding.relativeLayout1;
        progressLayout = binding.relativeLayout3;
        totalTimeText = binding.textView10;
        currentTimeText = binding.textView9;
        playButton = binding.imageView6;
        progressBar = binding.seekBar;
        // The activity itself handles the bar's touch events, in onStartTrackingTouch,
        // onProgressChanged and onStopTrackingTouch.
        progressBar.setOnSeekBarChangeListener(this);
        batteryInfoLayout = binding.planeBatteryLayout;
        temperatureText = binding.textView4;
        currentText = binding.textView2;
        cell1VoltageText = binding.textView6;
        cell2VoltageText = binding.textView8;
        
        // An existing fragment in R.id.map_fragment is reused, for example after recreation. A new
        // one is added only when none is found.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (SPStoreManager.getInstance().getBoolean(PREF_USE_GAODE_MAP, true)) {
            gaodeMapFragment = (PlaybackMapFragment) fragmentManager.findFragmentById(R.id.map_fragment);
            if (gaodeMapFragment == null) {
                gaodeMapFragment = new PlaybackMapFragment();
                fragmentManager.beginTransaction()
                        .add(R.id.map_fragment, gaodeMapFragment)
                        .commit();
            }
        } else {
            defaultMapFragment = (DroneMapFragment) fragmentManager.findFragmentById(R.id.map_fragment);
            if (defaultMapFragment == null) {
                defaultMapFragment = new DroneMapFragment();
                fragmentManager.beginTransaction()
                        .add(R.id.map_fragment, defaultMapFragment)
                        .commit();
            }
        }
        
        // The flight log presenter is registered as the GPS provider and initialised before
        // playback starts, so heartbeat and error frames have a target.
        flightLogPresenter = new FlightLogPresenter(binding.flightLogView);
        GpsProviderHolder.setProvider(flightLogPresenter);
        flightLogPresenter.init();
        
        // The listener is set before loadFile, so every callback from loading, including
        // onDurationReady, reaches this activity.
        playbackPresenter = new PlaybackController();
        playbackPresenter.setView(progressLayout);
        playbackPresenter.setListener(this);
        playbackPresenter.loadFile(path);
    }

    @Override
    public void onLinkType(AutoRelayLinkType linkType) {
        updateNetworkSignal(linkType);
    }

    @Override
    public void onRockerState(RockerStatePlayback rockerState) {
        // 按键标志位：bit0、bit1 置位为真，bit4 清零为真
        short buttonFlags = rockerState.getRockerKeyMessage();
        // For example, flags 0x13 set bits 0, 1 and 4, giving goHome true, takeOff true and
        // obstacle false.
        boolean goHome = (buttonFlags & 1) == 1;
        boolean takeOff = ((buttonFlags >> 1) & 1) == 1;
        boolean obstacle = ((buttonFlags >> 4) & 1) == 0;
        
        // The four channels are reordered according to the stick layout. Mode 1 passes 0, 2, 1, 3,
        // mode 2 passes 0, 1, 2, 3, and mode 3 and any other mode pass 3, 1, 2, 0.
        if (rcMode == 1) {
            remoteView.setRockerValues(rockerState.getRc0(), rockerState.getRc2(),
                    rockerState.getRc1(), rockerState.getRc3(),
                    goHome, takeOff, obstacle);
        } else if (rcMode == 2) {
            remoteView.setRockerValues(rockerState.getRc0(), rockerState.getRc1(),
                    rockerState.getRc2(), rockerState.getRc3(),
                    goHome, takeOff, obstacle);
        } else if (rcMode == 3) {
            remoteView.setRockerValues(rockerState.getRc3(), rockerState.getRc1(),
                    rockerState.getRc2(), rockerState.getRc0(),
                    goHome, takeOff, obstacle);
        } else {
            remoteView.setRockerValues(rockerState.getRc3(), rockerState.getRc1(),
                    rockerState.getRc2(), rockerState.getRc0(),
                    goHome, takeOff, obstacle);
        }
        // The layout label is refreshed on every stick frame as well as in onRcMode.
        updateRcModeText(rcMode);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSignal(SignalPlayback signalState) {
        // The raw level is shown as the satellite count and written only when it changes.
        if (satelliteCount != signalState.getRawLevel()) {
            satelliteCount = signalState.getRawLevel();
            satelliteCountText.setText("" + satelliteCount);
        }
        // A GPS level change recolours the satellite count, white for strong, yellow for middle
        // and red for low. Other levels keep the last look.
        if (gpsLevel != signalState.getLevel()) {
            gpsLevel = signalState.getLevel();
            switch (gpsLevel) {
                case STRONG:
                    gpsImage.setImageResource(R.drawable.x8m_main_top_gps);
                    satelliteCountText.setTextColor(ContextCompat.getColor(mContext, R.color.white_100));
                    break;
                case MIDDLE:
                    gpsImage.setImageResource(R.drawable.x8m_main_top_gps_middle);
                    satelliteCountText.setTextColor(ContextCompat.getColor(mContext, R.color.x8m_main_warn_yellow));
                    break;
                case LOW:
                    gpsImage.setImageResource(R.drawable.x8m_main_top_gps_low);
                    satelliteCountText.setTextColor(ContextCompat.getColor(mContext, R.color.x8m_main_error_red));
                    break;
                default:
                    break;
            }
        }
        // Model indexes 1 and 2 stop here, because updateSignalLevel owns their level image.
        if (AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2) {
            return;
        }
        // Maps strong, middle and low to image levels 3, 2 and 1, and any other strength to 0.
        if (rcSignalLevel != signalState.getSignalStrength()) {
            rcSignalLevel = signalState.getSignalStrength();
            switch (rcSignalLevel) {
                case STRONG:
                    signalLevelImage.setImageLevel(3);
                    break;
                case MIDDLE:
                    signalLevelImage.setImageLevel(2);
                    break;
                case LOW:
                    signalLevelImage.setImageLevel(1);
                    break;
                default:
                    signalLevelImage.setImageLevel(0);
                    break;
            }
        }
    }

    public void updateFlightStatusText(MotorState motorState, HeartPlaybackState heartState) {
        // The first matching motor state wins: on the ground, taking off, flying, then
        // auto-landing. If none matches, the text keeps its previous value.
        if (motorState.isOnGround()) {
            if (motorState.canTakeOff()) {
                setStatusText(R.string.x8_fly_status_can_fly, flyModelTextRes);
            } else {
                setStatusText(R.string.x8_fly_status_cannot_takeoff, flyModelTextRes);
            }
        } else if (motorState.isTakingOff()) {
            setStatusText(R.string.x8_fly_status_taking, flyModelTextRes);
        } else if (motorState.isFlying()) {
            // While flying, control model 7 or 8 reads as returning and 3 as landing. Any other
            // model reads as flying.
            boolean isReturning = heartState.getCtrlModel() == 7 | heartState.getCtrlModel() == 8;
            if (isReturning) {
                setStatusText(R.string.x8_fly_status_returning, flyModelTextRes);
            } else if (heartState.getCtrlModel() == 3) {
                setStatusText(R.string.x8_fly_status_landing, flyModelTextRes);
            } else {
                setStatusText(R.string.x8_fly_status_flying, flyModelTextRes);
            }
        } else if (motorState.isAutoLanding()) {
            // Auto-landing passes -1, so the mode suffix is left off.
            setStatusText(R.string.x8_fly_status_landing, -1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, because window features must be requested
        // before content is set.
        setupWindowFlags();
        super.onCreate(savedInstanceState);
        // The call order is fixed: views from the binding, then playback setup, then click
        // listeners, which depend on the views bound in initPlayback.
        binding = DataBindingUtil.setContentView(this, R.layout.x8m_flight_playback_activity);
        bindViews();
        initPlayback();
        bindListeners();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback stops before the activity leaves, and the EventBus registration from onCreate
        // is removed.
        playbackPresenter.stopPlayback();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each progress change cancels pending work of type 1 and moves the controller's frame
        // counter. At 12 seconds with 5 frames per second, tickCount becomes 60.
        playbackPresenter.cancelPending(1);
        playbackPresenter.tickCount = progress * playbackPresenter.framesPerSecond;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The display scaling is applied again on resume and whenever window focus returns.
        DisplayScale.apply(this);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Playback halts while the thumb is dragged, so scheduled ticks do not move the bar under
        // the finger.
        playbackPresenter.stopPlayback();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, a Stop state first gets a tick scheduled. The time label and trail are then
        // rebuilt for the new position before the next tick is requested.
        if (playbackPresenter.playState == PlaybackController.PlayState.Stop) {
            playbackPresenter.scheduleTick();
        }
        currentTimeText.setText(FlightTimeFormatter.getInstance().format(seekBar.getProgress(), true));
        updateTrackPoints(seekBar);
        playbackPresenter.requestTick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            DisplayScale.apply(this);
        }
    }

    /**
     * Clears the same views as resetDisconnectedUi but leaves gpsLevel and signalLevel as cached.
     */
    public void resetDisconnectedStatus() {
        droneStatusImage.setImageResource(R.drawable.x8m_main_top_drone_status_disconnect);
        signalImage.setImageResource(R.drawable.x8m_main_top_signal_diconnect);
        batteryImage.setImageResource(R.drawable.x8m_main_top_battery_disconnect);
        gpsImage.setImageResource(R.drawable.x8m_main_top_gps_normal);
        binding.powerView.setPercent(0, false);
        binding.batteryView.resetViews();
        homeDistanceText.setText(R.string.x8_na);
        binding.textView14.setText(R.string.x8_na);
        distanceImage.setImageResource(R.drawable.x8_main_fly_distance_unconnect);
        heightImage.setImageResource(R.drawable.x8_main_fly_hight_unconnect);
        verticalSpeedText.setText(R.string.x8_na);
        speedText.setText(R.string.x8_na);
        satelliteCountText.setText("0");
        satelliteCountText.setTextColor(ContextCompat.getColor(mContext, R.color.white_100));
        binding.textView17.setText(R.string.x8_fly_status_unconnect);
        signalLevelImage.setImageLevel(0);
    }

    @Override
    public void onConnectionLost() {
        // Connection loss zeroes the battery detail texts and also resets the remote-control
        // simulator, which onDisconnect leaves alone.
        resetDisconnectedUi();
        temperatureText.setText("0°C");
        currentText.setText("0 A");
        cell1VoltageText.setText("0 V");
        cell2VoltageText.setText("0 V");
        remoteView.reset();
    }

    protected void setupWindowFlags() {
        // Removes the title bar, goes full screen and keeps the screen on during replay.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setStatusText(int statusRes, int modelRes) {
        // For example, a status with mode resource GPS becomes "status(GPS)". A modelRes of -1
        // shows the status string alone.
        String statusText;
        if (modelRes == -1) {
            statusText = getString(statusRes);
        } else {
            statusText = getString(statusRes) + "(" + getString(modelRes) + ")";
        }
        binding.textView17.setText(statusText);
    }

    @Override
    public void update(int mapType) {
        // Keeps the map button in step with a map type the fragment reports, using the same icon
        // rule as a click.
        updateSatelliteMapIcon(mapType);
    }

    @Override
    public void onErrorCodes(List<X8ErrorCodeInfo> errorCodes) {
        // Error codes from the log go straight to the flight log presenter.
        flightLogPresenter.setErrorCodes(errorCodes);
    }

    @Override
    public void onControlByte(ControlBytePlayback controlData) {
        // The control byte only affects the signal image on model indexes 1 and 2, as checked in
        // updateSignalLevel.
        updateSignalLevel(controlData);
    }

    @Override
    public void onDisconnect() {
        // Uses the reset that keeps cached signal levels and zeroes the battery detail texts.
        resetDisconnectedStatus();
        temperatureText.setText("0°C");
        currentText.setText("0 A");
        cell1VoltageText.setText("0 V");
        cell2VoltageText.setText("0 V");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBattery(BatteryPlaybackState batteryState) {
        voltageValueText.setText(batteryState.getTotalVoltage() + "V");
        // Percentage and low threshold each trigger updateBatteryView only when they change. The
        // percentage check runs first, so its redraw still uses the old threshold until the
        // threshold check below redraws again.
        if (batteryPercent != batteryState.getRemainPercentage()) {
            batteryPercent = batteryState.getRemainPercentage();
            updateBatteryView();
        }
        if (!batteryState.getTotalVoltage().equals(voltageString)) {
            voltageString = batteryState.getTotalVoltage();
            voltageValueText.setText(voltageString + "V");
        }
        if (batteryLowThreshold != DroneManager.getInstance().getFlight().getLowPower()) {
            batteryLowThreshold = DroneManager.getInstance().getFlight().getLowPower();
            updateBatteryView();
        }
        // The battery widget and power bar are refreshed on every frame with the cached
        // percentage, after which the detail panel is filled.
        binding.batteryView.updateBattery(
                batteryState.getRemainingCapacity(),
                batteryState.getChargeFlag(),
                batteryState.getTotalCapacity(),
                batteryPercent);
        binding.powerView.setPercent(batteryPercent, true);
        updateBatteryInfo(batteryState);
    }
}
