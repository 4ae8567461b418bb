/*
 * Runs the main flight screen. onCreate builds view models, the map, the flight panel controller,
 * the preview helpers and the command facades in a fixed order, because each step uses objects
 * made by the one before. It then registers the activity with DroneManager and SessionManager as
 * the receiver of telemetry, connection, camera and relay callbacks, and forwards each report to
 * the panel controller, the view models and the map. LiveData observers and an EventHub
 * subscription turn view-model flags into dialogs for activation, firmware, download, calibration
 * and flight inspection, and two broadcast receivers watch connectivity and Wi-Fi. The last
 * coordinates from onStatus feed the lost-coordinate label, and releaseResources tears everything
 * down once, whichever of onPause or onDestroy reaches it first.
 */
package com.briritor.app.x8s.ui.activity;

import velvotor.MissionStatusTracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.media.FimiH264Video;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.host.HostConstants;
import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.widget.X8ToastUtil;
import com.briritor.x8sdk.entity.ConectState;
import com.briritor.x8sdk.entity.X8ErrorCodeInfo;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;

import app.command.RepeaterVehicleCommands;
import app.config.AppConfig;
import app.dialog.ExitConfirmDialog;
import app.dialog.MessageDialog;
import app.camera.main.RcSettingsDialog;
import app.camera.viewmodel.CameraViewModel;
import app.camera.viewmodel.CountViewModel;
import app.camera.viewmodel.DroneActivationViewModel;
import app.camera.viewmodel.DroneStateViewModel;
import app.camera.viewmodel.DroneViewModel;
import app.camera.viewmodel.StatusViewModel;
import app.camera.viewmodel.UiStateViewModel;
import app.flight.ui.OneKeyVideoFragment;
import app.gmap.AmapView;
import app.gmap.GoogleMapWidget;
import app.gps.AgnssDownloader;
import app.gps.AppSettings;
import app.gps.GpsInfoReporter;
import app.gps.StatusPoller;
import app.gps.TakeoffController;
import app.model.DisplayMode;
import app.model.MissionState;
import app.setting.CompassCalibrationDialog;
import app.setting.DroneCalibrationFragment;
import app.setting.GimbalCalibrationFragment;
import app.setting.GimbalXyzDialog;
import app.setting.RcCalibrateDialog;
import app.setting.SettingDialogFragment;
import app.util.DisplayUtil;
import app.util.EventHub;
import app.util.Logger;
import app.view.Authorizer;
import app.view.NoviceGuideView;
import app.x8.callback.ItemCallback;
import app.x8.callback.ConfigCallback;
import app.x8.callback.ConnectStateCallback;
import app.x8.callback.CountCallback;
import app.x8.callback.DataCallback;
import app.x8.callback.ErrorInfoCallback;
import app.x8.callback.FlagCallback;
import app.x8.callback.InfoCallback;
import app.x8.callback.ProgressCallback;
import app.x8.callback.ReportCallback;
import app.x8.callback.ResponseCallback;
import app.x8.callback.ResultCallback;
import app.x8.callback.StateCallback;
import app.x8.callback.StatusCallback;
import app.x8.callback.TypeCallback;
import app.x8.callback.ValueChangeCallback;
import app.x8s.databinding.DetailSettingBinding;
import app.x8s.databinding.VideoCardBindingBase;
import app.x8.metering.InterestMeteringView;
import app.startup.CruiseControlManager;
import app.startup.MapInitializer;
import app.playback.state.RockerStatePlayback;
import app.message.AckFlagValue;
import app.message.AckPanoramaPhotographType;
import app.message.AckSensorBytes;
import app.message.AckVcSetRectF2;
import app.message.AutoCameraState;
import app.message.AutoHomeInfo;
import app.message.AutoRelayHeart;
import app.message.AutoRelayLinkType;
import app.message.AutoVcTracking;
import app.message.AutoVcTrackingObjs;
import app.message.FcBattery;
import app.message.FcHeartbeat;
import app.message.FcSportState;
import app.message.SignalStrength;
import garrolix.AoaConnector;
import garrolix.CameraSettingsFacade;
import garrolix.DroneCommandFacade;
import garrolix.ExtraCommandFacade;
import garrolix.FlightCommandFacade;
import garrolix.CommandApi;
import garrolix.MessageRouter;
import garrolix.StatusCommandFacade;
import aircraft.state.ControlState;
import aircraft.state.DroneManager;
import aircraft.state.ErrorCodeParser;
import aircraft.state.GimbalState;
import aircraft.state.StateHub;
import ai.flight.ui.AccurateLandingHolder;
import ai.flight.ui.FlightPanelController;
import ai.flight.ui.OrientationHelper;
import ai.flight.ui.SonarDistanceHolder;
import ai.flight.ui.TrackController;
import drone.ui.ActivateDeviceDialog;
import drone.ui.DroneLockedDialog;
import map.view.MapViewController;
import base.KeyValue;
import session.SessionManager;
import view.MessageListener;
import view.GestureListener;
import view.Adjustable;
import view.StateRestorable;
import connection.DisconnectListener;
import router.Router;
import lifecycle.AppLifecycleManager;
import command.CommandResult;
import network.NetworkStatusNotifier;
import display.DisplayScale;

/**
 * Implements many callback interfaces so that one object can be passed to each DroneManager
 * register method in registerListeners. Nearly every field is assigned by the helpers onCreate
 * calls, so the callbacks and public methods assume onCreate has finished.
 */
public class X8mMainActivity extends BaseDatabindingActivity implements ConnectStateCallback, ValueChangeCallback, InfoCallback, ResultCallback, FlagCallback, StatusCallback, StateCallback, Adjustable, DataCallback, ConfigCallback, ErrorInfoCallback, TypeCallback, CountCallback, ResponseCallback, DisconnectListener, ProgressCallback, MessageListener, ReportCallback {
    private FimiH264Video videoView;
    private DetailSettingBinding binding;
    private TrackController trackController;
    private OrientationHelper orientationHelper;
    private ActivateDeviceDialog upgradeDialog;
    private FlightPanelController mainController;
    private WifiStateReceiver wifiReceiver;
    private CountViewModel remoteViewModel;
    private SonarDistanceHolder sonarDistanceHolder;
    private CameraViewModel cameraViewModel;
    private MapViewController mapView;
    private InterestMeteringView meteringView;
    private DroneViewModel droneViewModel;
    /**
     * Overwritten on every FcSportState report in onStatus, even when the map is not loaded. They
     * are read when the link drops and when a failsafe return begins.
     */
    private double lastLongitude, lastLatitude;
    private StatusViewModel historyViewModel;
    private AgnssDownloader agnssDownloader;
    private UiStateViewModel aircraftViewModel;
    private GpsInfoReporter gpsInfoReporter;
    private TakeoffController takeoffController;
    private StatusPoller statusPoller;
    private CommandApi commandApi;
    /**
     * Set to true by showFlyInspectOnce and never reset here, so the automatic flight-inspection
     * dialog gets one chance per activity instance.
     */
    private boolean flyInspectShown;

    private RcSettingsDialog flyInspectDialog;
    /**
     * Holds the metering view's visibility captured by toggleVideoLayout(true), so
     * toggleVideoLayout(false) can restore it. Its initial 0 equals View.VISIBLE.
     */
    private int savedMeteringVisibility;
    private AccurateLandingHolder accurateLandingHolder;
    /**
     * Set the first time both relay and drone report connected, and never cleared here. From then
     * on, onResume re-enables the switch and the lost-link paths reset simulatorMode.
     */
    private boolean wasConnected;
    private DroneStateViewModel alertViewModel;
    private CruiseControlManager lifecycleObserver;
    private MissionStatusTracker missionStatusTracker;
    private FlightCommandFacade flightCommandFacade;
    private ExitConfirmDialog exitDialog;
    /**
     * Guards releaseResources. It can run from onPause when finishing and again from onDestroy,
     * and unregistering the same receivers twice would throw IllegalArgumentException.
     */
    private boolean destroyed = false;
    /**
     * Changed only by touchListener swipes. It remembers whether the panel controller was last
     * told to enter or leave fullscreen.
     */
    private DisplayMode screenMode = DisplayMode.NORMAL;
    private DroneActivationViewModel connectViewModel;
    private DoubleDialog downloadDialog;
    /**
     * Set while the mission state is FAILSAFE_RETURN_RUNNING. In that state onConnectState shows
     * the snapshot below instead of hiding the lost-coordinate label.
     */
    private boolean failsafeActive;
    private double failsafeLongitude, failsafeLatitude;
    private DoubleDialog activateDialog;
    /**
     * Written by setLiveState and onExitConfirmed and read by onRecordingTipChange. The footer
     * container is only toggled while this is true.
     */
    private volatile boolean previewVisible;
    /**
     * Captured in onSubscribe of the EventHub subscription. Unlike the LiveData observers, that
     * subscription is not tied to the lifecycle, so releaseResources disposes it.
     */
    private io.reactivex.disposables.Disposable eventDisposable;

    /**
     * Attached to the map fragment in initPreviewComponents. It drives fullscreen by swipe index
     * and moves the metering point on tap.
     */
    private final GestureListener touchListener = new GestureListener() {
        @Override
        public void onSwipe(int index) {
            // Index 1 enters fullscreen only from NORMAL, and index 3 leaves it only from FULL. A
            // repeated swipe in the same direction changes nothing and shows no second toast.
            if (index == 1) {
                if (screenMode == DisplayMode.NORMAL) {
                    mainController.onConnectionChanged(true);
                    X8ToastUtil.showToast(X8mMainActivity.this, getString(R.string.x8_in_fullscreen), Toast.LENGTH_SHORT);
                    screenMode = DisplayMode.FULL;
                }

            } else if (index == 3 && screenMode == DisplayMode.FULL) {
                mainController.onConnectionChanged(false);
                X8ToastUtil.showToast(X8mMainActivity.this, getString(R.string.x8_out_fullscreen), Toast.LENGTH_SHORT);
                screenMode = DisplayMode.NORMAL;
            }
        }

        @Override
        public void onTap(float x, float y) {
            // Taps are ignored entirely in factory mode.
            if (AppConfig.isFactoryMode()) {
                return;
            }
            final ControlState rcControls = DroneManager.getInstance().getControlState();
            // A tap counts only left of the settings preview strip. For example, with a 2340-pixel
            // screen and a 540-pixel preview, x must be below 1800.
            boolean inField = x < DisplayUtil.getScreenWidth(X8mMainActivity.this) - mainController.getSettingsFragment().getPreviewWidth();
            boolean videoRecording = cameraViewModel.isRecording();
            // The metering point moves only when a route is active, the tap is in the field and
            // the camera is recording. All three are required.
            if (rcControls.isRouteActive() && inField && videoRecording) {
                meteringView.updateMeteringPosition(x, y);
            }
        }
    };
    private DoubleDialog.DoubleDialogListener downloadDialogListener = new DoubleDialog.DoubleDialogListener() {
        @Override
        public void onLeftClick() {
            downloadDialog.dismiss();
        }

        @Override
        public void onRightClick() {
            AppConfig.analyticsEnabled = true;
            Intent intent = Router.build(X8mMainActivity.this.context, "activity://app.main");
            X8mMainActivity.this.context.startActivity(intent);
        }
    };


    @SuppressLint("SetTextI18n")
    private void showLostCoordinate(double lat, double lng) {
        binding.valueLabelSix.setVisibility(View.VISIBLE);


        String str = lat + "," + lng;
        binding.valueLabelSix.setText(str);
        if (lat != 0 || lng != 0) {
            SPStoreManager.getInstance().saveString("drone_lost_coordinate", str);
        }

    }


    /**
     * Drone connection is checked before relay connection. With a drone, a missing heartbeat shows
     * nothing, a grounded drone gets the two-button download dialog, and an airborne one gets a
     * single-button message whose action does nothing. With only a relay, the dialog appears only
     * for model index 1 or 2. With neither connected, nothing is shown.
     */
    private void showDownloadDialog() {
        if (DroneManager.getInstance().getConnectState().isConnectDrone()) {
            FcHeartbeat fcBaseInfo = droneViewModel.deviceStatus.getValue();
            if (fcBaseInfo == null) return;
            if (fcBaseInfo.isOnGround()) {
                downloadDialog = new DoubleDialog(X8mMainActivity.this, getString(R.string.x8m_main_download_dialog_title),
                        getString(R.string.x8m_main_download_dialog_hint), getString(R.string.x8m_main_download_dialog_cancel),
                        getString(R.string.x8m_main_download_dialog_ok), downloadDialogListener);
                downloadDialog.show();
            } else {
                // The last argument is the no-op onEmptyAction, so confirming this message only
                // closes it.
                MessageDialog messageDialog = new MessageDialog(X8mMainActivity.this, getString(R.string.x8m_main_download_dialog_title),
                        getString(R.string.x8m_main_download_dialog_hint1), getString(R.string.x8m_main_download_dialog_ok), false,
                        X8mMainActivity::onEmptyAction);
                messageDialog.show();
            }
        } else if (DroneManager.getInstance().getConnectState().isConnectRelay()) {
            int modelIndex = AppConfig.modelIndex;
            if (modelIndex == 1 || modelIndex == 2) {
                downloadDialog = new DoubleDialog(X8mMainActivity.this, getString(R.string.x8m_main_download_dialog_title),
                        getString(R.string.x8m_main_download_dialog_hint), getString(R.string.x8m_main_download_dialog_cancel),
                        getString(R.string.x8m_main_download_dialog_ok), downloadDialogListener);
                downloadDialog.show();
            }

        }
    }

    /**
     * One RcSettingsDialog instance is created lazily and reused. The isVisible checks keep it
     * from being added twice or dismissed while hidden. dismissAllowingStateLoss lets it close
     * even after the activity state has been saved.
     */
    private void showFlyInspect(boolean isShow) {
        if (flyInspectDialog == null) {
            flyInspectDialog = new RcSettingsDialog();
        }
        if (isShow) {
            if (flyInspectDialog.isVisible()) return;
            flyInspectDialog.show(getSupportFragmentManager(), "fly_inspect");
        } else {
            if (!flyInspectDialog.isVisible()) return;
            flyInspectDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 开启时只显示一次飞行检查
     */
    private void showFlyInspectOnce(boolean isShow) {
        // The flag is set before showFlyInspect runs and regardless of isShow. The first
        // qualifying call therefore decides the outcome, and every later call, including the one
        // from the novice guide's dismiss listener, does nothing. Nothing happens at all while the
        // active-inspect setting is off.
        if (AppSettings.getInstance().getActiveInspect() && !flyInspectShown) {
            flyInspectShown = true;
            showFlyInspect(isShow);
        }
    }


    /**
     * 显示退出界面
     */
    private void showExitDialog() {
        // Created once, with onExitConfirmed as its confirm action. The isShowing check stops
        // repeated preview-button clicks from stacking the dialog.
        if (exitDialog == null) {
            exitDialog = new ExitConfirmDialog(this, this::onExitConfirmed);
        }
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }


    private void showCalibrationTip() {
        new DroneLockedDialog(this).show();
    }


    /**
     * 复制 经纬度
     */
    private void copyLatLng() {
        // Copies whatever the lost-coordinate label currently shows, as written by
        // showLostCoordinate, with a null clip label. requireNonNull throws a NullPointerException
        // if the clipboard service is unavailable.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, binding.valueLabelSix.getText());
        Objects.requireNonNull(cmb).setPrimaryClip(mClipData);
        X8ToastUtil.showToast(this, getApplicationContext().getString(R.string.x8_fly_status_disconnect_copy_latlng_of_clip), Toast.LENGTH_SHORT);
    }


    /**
     * Resets the map fragment only when the controller has one, then hides the live footer through
     * setLiveState(false). That call already clears previewVisible, which the last line sets
     * again.
     */
    private void onExitConfirmed() {
        if (mainController.getMapFragment() != null) {
            mainController.getMapFragment().reset();
        }
        setLiveState(false);
        onResetComplete();
        previewVisible = false;
    }


    private void onResetComplete() {

    }


    /**
     * Removes the activity and coordinateCallback from DroneManager before disconnecting and
     * clearing session state. It then stops the lifecycle manager, the AOA connector, takeoff
     * control and the AGNSS downloader, and resets the AppConfig flags this screen set.
     */
    private void releaseResources() {
        if (destroyed) return;
        DroneManager.getInstance().removeCallbacks(this);
        DroneManager.getInstance().removeCallbacks(coordinateCallback);
        mapView.onDestroy();
        DroneManager.getInstance().clearState();
        AppLifecycleManager.getInstance().stop();
        SessionManager.getInstance().removeListener(this);
        AoaConnector.getInstance().reset();
        AoaConnector.getInstance().stop();
        // This screen's fragments are gone: it no longer hears the link state it closes.
        DroneManager.getInstance().removeCallback(this);
        DroneManager.getInstance().disconnect();
        DroneManager.getInstance().getSessionState().clear();
        MapInitializer.initialized = false;
        // takeoffController and agnssDownloader are created in initCommandFacades, so this
        // teardown assumes onCreate completed.
        takeoffController.stop();
        agnssDownloader.destroy();
        AppConfig.simulatorMode = false;
        AppConfig.testMode = false;
        // Both receivers were registered in onCreate. The destroyed guard above keeps these calls
        // from running a second time.
        unregisterReceiver(wifiReceiver);
        unregisterReceiver(connectivityReceiver);
        NetworkStatusNotifier.getInstance().release();
        AppConfig.skipSplash = false;
        AppConfig.autoUpdate = false;
        // Setting the count to -1 makes onState return early from now on, since it ignores counts
        // of zero or less.
        DroneManager.getInstance().getStatusHolder().setCount(-1);
        if (eventDisposable != null) {
            eventDisposable.dispose();
        }
        destroyed = true;
    }

    /**
     * Stores the scale globally, then every branch resumes the controller's fragments and
     * recomputes the metering offsets. The matches are exact float comparisons against the value
     * from aspectRatioValue. Only 0.75 also sends a command with bytes 87 and 0, and its response
     * handler does nothing.
     */
    private void applyScreenScale(float scale) {
        DisplayScale.scale = scale;
        if (scale == 0.75f) {
            if (mainController != null) mainController.resumeFragment();
            meteringView.computeOffsets();
            commandApi.sendCommand((byte) 87, (byte) 0,
                    (commandResult, o) -> onCommandResponse(commandResult, o));
        } else if (scale == 0.8888889f) {
            mainController.resumeFragment();
            meteringView.computeOffsets();
        } else {
            if (mainController != null) mainController.resumeFragment();
            meteringView.computeOffsets();
        }
    }

    /**
     * Needs mainController, trackController, meteringView, videoView and the view models to
     * already exist. The command facades created here are shared with MessageRouter and
     * AppLifecycleManager.
     */
    private void initCommandFacades() {
        // Each facade receives the activity through init(this) before it is handed to the
        // controller, the view models or the GPS reporter.
        flightCommandFacade = new FlightCommandFacade();
        flightCommandFacade.init(this);
        connectViewModel.attachSdk(flightCommandFacade);
        mainController.setDeviceStatus(flightCommandFacade);
        gpsInfoReporter = new GpsInfoReporter();
        gpsInfoReporter.setSender(flightCommandFacade);
        ExtraCommandFacade extraCommandFacade = new ExtraCommandFacade();
        extraCommandFacade.init(this);

        CameraSettingsFacade cameraSettingsFacade = new CameraSettingsFacade();
        cameraSettingsFacade.init(this);

        // CommandApi is a singleton. The same instance serves as the widget manager, the tracker
        // callback and the metering controller below.
        commandApi = CommandApi.getInstance();
        commandApi.initContext(this);
        mainController.setWidgetManager(commandApi);

        DroneCommandFacade sportCommandHandler = new DroneCommandFacade();
        sportCommandHandler.init(this);
        mainController.setTaskHandler(sportCommandHandler);
        statusPoller = new StatusPoller(extraCommandFacade);

        // trackController and meteringView must already exist, so initPreviewComponents has to run
        // before this method.
        trackController.attachVideo(videoView);
        trackController.setTrackerCallback(commandApi);
        trackController.setMissionConfig(extraCommandFacade);
        meteringView.setController(commandApi);

        // MessageRouter and AppLifecycleManager are process-wide singletons. They keep these
        // facades after this activity is gone unless they are reset elsewhere.
        MessageRouter.getInstance().init(flightCommandFacade, sportCommandHandler,commandApi);
        AppLifecycleManager.getInstance().register(flightCommandFacade);
        mainController.setTaskHandler(sportCommandHandler);
        // The takeoff controller receives the activity twice, once as context and once as its
        // callback target, and starts immediately.
        takeoffController = new TakeoffController(this, this);
        takeoffController.start();
        agnssDownloader = new AgnssDownloader();
        mainController.onMissionSettingUpdate(trackController);
        mainController.bindModels();
        // Created last. onStatus calls updateMissionStatus on it for every sport-state report.
        missionStatusTracker = new MissionStatusTracker(aircraftViewModel, historyViewModel, cameraViewModel);
    }

    /**
     * 初始化预览的检测和控制器
     */
    private void initPreviewComponents() {
        // Requires mainController and its map fragment from initMainController. The
        // TrackController and InterestMeteringView created here are the ones initCommandFacades
        // later wires to the command facades.
        mainController.initControllers();
        orientationHelper = new OrientationHelper(this);
        trackController = new TrackController();
        meteringView = new InterestMeteringView(binding.getRoot(), this);
        mainController.getMapFragment().setGestureListener(touchListener);
        accurateLandingHolder = new AccurateLandingHolder(binding.getRoot());
        sonarDistanceHolder = new SonarDistanceHolder(binding.firstRow);
        // Added as a lifecycle observer here. observeViewModels also forwards cruise commands to
        // it, so it must exist before observeViewModels runs.
        lifecycleObserver = new CruiseControlManager();
        getLifecycle().addObserver(lifecycleObserver);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViewModels() {
        // Runs first in onCreate, because initMainController passes aircraftViewModel,
        // historyViewModel and remoteViewModel to the controller. The click handlers route the
        // preview button to the exit dialog, label six to clipboard copy and label one to the byte
        // command.
        connectViewModel = getViewModel(DroneActivationViewModel.class);
        cameraViewModel = getViewModel(CameraViewModel.class);
        droneViewModel = getViewModel(DroneViewModel.class);
        aircraftViewModel = getViewModel(UiStateViewModel.class);
        remoteViewModel = getViewModel(CountViewModel.class);
        historyViewModel = getViewModel(StatusViewModel.class);
        // The video view is created here so initCommandFacades can attach it to trackController.
        videoView = new FimiH264Video(this);
        binding.includedFooter.previewButton.setOnClickListener(this::onPreviewClick);
        binding.valueLabelSix.setOnClickListener(this::onCopyClick);
        binding.valueLabelOne.setOnClickListener(this::onSendCommand);
        alertViewModel = getViewModel(DroneStateViewModel.class);
    }


    /**
     * Needs mapView from initMapView and the view models from bindViewModels. Observers are bound
     * before fragments are created.
     */
    private void initMainController() {
        mainController = new FlightPanelController(X8mMainActivity.this, mapView);
        mainController.setListener(aircraftViewModel);
        mainController.setSessionHandler(historyViewModel);
        mainController.setStateModel(remoteViewModel);
        mainController.bindObservers();
        mainController.initFragments();
    }

    private void initMapView(Bundle savedInstanceState) {
        // The stored preference defaults to false, and factory mode forces AmapView regardless of
        // it. Whichever widget is chosen receives the rest of the map lifecycle from onPause,
        // onResume, onSaveInstanceState and releaseResources.
        boolean useAmap = SPStoreManager.getInstance().getBoolean("fimi.gaode.map", false);
        if (useAmap || AppConfig.isFactoryMode()) {
            mapView = new AmapView(binding.getRoot().getContext());
        } else {
            mapView = new GoogleMapWidget(X8mMainActivity.this);
        }
        mapView.setContext(this);
        mapView.onCreate(savedInstanceState);
    }

    /**
     * 观察
     */
    private void observeViewModels() {
        // The LiveData observers are bound to this activity's lifecycle and deliver on the main
        // thread. The EventHub stream is switched to the main thread explicitly, because its
        // events can come from any thread.
        droneViewModel.getDroneConnected().observe(this, this::onConnectionChanged);
        droneViewModel.getRelayConnected().observe(this, this::onRelayConnectionChanged);
        connectViewModel.getActivated().observe(this, this::onActivationRequired);
        EventHub.getInstance().observe(KeyValue.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<KeyValue>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        eventDisposable = d;
                    }

                    @Override
                    public void onNext(KeyValue keyValue) {
                        // Only two keys are handled here, and other keys are ignored. Because the
                        // subscription is shared, it stays active until eventDisposable is
                        // disposed.
                        if (keyValue.getKey().equals("show_fly_inspect_key")) {
                            showFlyInspect(true);
                        } else if (keyValue.getKey().equals("x8m_connect_type_wifi_event_key")) {
                            // The value must be a Boolean. It sets both testMode and the Wi-Fi mode
                            // flag read by WifiStateReceiver.
                            Boolean isWifi = (Boolean) keyValue.getValue();
                            AppConfig.testMode = isWifi;
                            droneViewModel.getWifiMode().setValue(isWifi);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        aircraftViewModel.getRecording().observe(this, this::onRecordingTipChange);
        historyViewModel.getFlightState().observe(this, this::onMissionStateChanged);
        connectViewModel.getDroneSn().observe(this, this::onPromptString);
        connectViewModel.needsActivation.observe(this, this::onUpgradeRequired);
        connectViewModel.blocked.observe(this, this::onCalibrationTip);
        // The aspect-ratio value is cast to float so it can be compared with the float constants
        // in applyScreenScale.
        cameraViewModel.aspectRatioValue.observe(this, scale -> applyScreenScale((float) scale));
        connectViewModel.getNeedsDownloadFw().observe(this, this::onDownloadRequired);
        // Each cruise command integer is passed unchanged to the CruiseControlManager created in
        // initPreviewComponents.
        droneViewModel.cruiseCommand.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                lifecycleObserver.onCruiseCommand(integer);
            }
        });

        // Frame-rate updates go straight to the H.264 video view.
        aircraftViewModel.fps.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer fps) {
                videoView.setFps(fps);
            }
        });

        // Every relay link-type report is handled by onRelayLinkType, which updates AppConfig
        // flags and the signal holder.
        alertViewModel.state.observe(this, new Observer<AutoRelayLinkType>() {
            @Override
            public void onChanged(AutoRelayLinkType autoRelayLinkType) {
                onRelayLinkType(autoRelayLinkType);
            }
        });
    }

    private void onPreviewClick(View view) {
        showExitDialog();
    }

    private void onCopyClick(View view) {
        copyLatLng();
    }

    /**
     * A deliberately empty handler, so responses to sendTriple are dropped.
     */
    private static void onCommandResult(CommandResult commandResult, Object o) {
    }

    private void onSendCommand(View view) {
        String transmit = binding.secondEditText.getText().toString().trim();
        // parseInt throws NumberFormatException on an empty or non-numeric field, and then nothing
        // is sent. The byte casts keep only the low 8 bits, so 300 is sent as 44.
        String text = binding.firstEditText.getText().toString().trim();
        int port;
        int baudRate;
        try {
            port = Integer.parseInt(transmit);
            baudRate = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return;
        }
        // The first byte is 1 when the toggle is checked and 0 otherwise. The value from
        // secondEditText is sent before the one from firstEditText.
        commandApi.sendTriple((byte) (binding.toggleSwitch.isChecked() ? 1 : 0), (byte) port, (byte) baudRate, (commandResult, o) -> onCommandResult(commandResult, o));
    }

    /**
     * The drone serial is shown only in factory mode, where showDebugText also parses it as a
     * long.
     */
    private void onPromptString(String droneSn) {
        if (AppConfig.isFactoryMode()) {
            showDebugText(droneSn);
        }
    }

    /**
     * The Boolean is unboxed, so a null value would throw. The serial passed in is the current
     * value of getDroneSn at the time of the call.
     */
    private void onUpgradeRequired(Boolean shouldUpdate) {
        if (shouldUpdate) {
            showFirmwareDialog(connectViewModel.getDroneSn().getValue());
        }
    }

    private void onCalibrationTip(Boolean needCalibration) {
        if (needCalibration) {
            showCalibrationTip();
        }
    }

    private void onDownloadRequired(Boolean needDownload) {
        if (needDownload) {
            showDownloadDialog();
        }
    }

    private void showFlyInspectDialog() {
        showFlyInspectOnce(true);
    }

    /**
     * Empty action given to the airborne download message, so confirming it has no other effect.
     */
    private static void onEmptyAction() {
    }

    @Override
    public void onResult(FcBattery fcBattery) {
        mainController.onAlert(fcBattery);
        droneViewModel.updateBattery(fcBattery);
    }

    /**
     * Empty response handler for the scale command in applyScreenScale.
     */
    private static void onCommandResponse(CommandResult result, Object data) {
    }

    @Override
    public void onFlag(boolean flag) {
    }

    /**
     * On connect, the drone is authorized and the start guides are checked. On a first app start,
     * the inspection attempt is made with isShow false before the guide opens. Reporters, timers
     * and view-model polling are then started, the RC mode is requested and the video
     * configuration is sent. On disconnect, GPS and AGNSS work stops and the camera status timer
     * is cancelled. Both paths report the state to NetworkStatusNotifier.
     */
    private void onConnectionChanged(Boolean isConnected) {
        if (isConnected) {
            Authorizer authorizer = new Authorizer(droneViewModel);
            authorizer.authorize();
            if (AppSettings.getInstance().getAppGuideReadFirstStart()) {
                launchActivity(GuideStartActivity.class);
            }
            if (AppSettings.getInstance().getAppFirstStart()) {
                showFlyInspectOnce(false);
                NoviceGuideView helpWindow = new NoviceGuideView(this);
                helpWindow.show();
                helpWindow.setOnDismissListener(this::showFlyInspectDialog);
            } else {
                showFlyInspectOnce(true);
            }
            gpsInfoReporter.start();
            agnssDownloader.checkGpsModel();
            cameraViewModel.startTimer();
            connectViewModel.start();
            StateHub.getInstance().requestRcMode();
            sendFpvConfig();
            if (AppConfig.isFactoryMode()) {
                // In factory mode only, the stored relay channel is sent as a single byte through
                // the repeater command.
                byte boatArmVisionChannel = (byte) AppSettings.getInstance().getV3RelayChannel();
                app.command.CommandPacket command = new RepeaterVehicleCommands().setVehicleSpeed(boatArmVisionChannel);
                SessionManager.getInstance().sendCommand(command);
            }
            CommandApi.getInstance().setSwitch(true, null);
        } else {
            // The disconnect path also uses the one-time inspection flag, so whichever event
            // reaches showFlyInspectOnce first with the setting on decides whether the dialog
            // shows.
            showFlyInspectOnce(true);
            gpsInfoReporter.stop();
            agnssDownloader.stop();
            cameraViewModel.setStatusRefreshed(false);
            cameraViewModel.cancelTimer();
        }
        NetworkStatusNotifier.getInstance().setDroneConnected(isConnected);
    }

    /**
     * The Long tick value from the timer is ignored. Only the download state refresh matters.
     */
    private void refreshDownloadState(Long aLong) throws Exception {
        connectViewModel.updateDownloadState();
    }

    private void onRelayConnectionChanged(Boolean isRelayConnected) {
        // The call below receives refreshDownloadState, which refreshes the download state, with a
        // 3-second argument; its Long parameter is unused.
        if (isRelayConnected) {
            // Observable.timer emits on RxJava's computation scheduler by default, so
            // updateDownloadState runs off the main thread three seconds after the relay connects.
            // The Disposable is not kept.
            io.reactivex.Observable.timer(3L, TimeUnit.SECONDS).subscribe(this::refreshDownloadState);
        }
        NetworkStatusNotifier.getInstance().setRelayConnected(isRelayConnected);
    }

    private void onActivationRequired(Boolean needActivation) {
        if (needActivation) {
            showActivateDialog();
        }
    }

    /**
     * Changes nothing unless setLiveState has marked the preview visible. Recording hides the left
     * footer container, and stopping shows it again.
     */
    private void onRecordingTipChange(Boolean isRecording) {
        if (!previewVisible) return;
        if (isRecording) {
            binding.includedFooter.leftContainer.setVisibility(View.GONE);
        } else {
            binding.includedFooter.leftContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each FAILSAFE_RETURN_RUNNING value snapshots the latest position from onStatus. Any other
     * state clears the flag but leaves the old snapshot in place.
     */
    private void onMissionStateChanged(MissionState missionState) {
        if (missionState == MissionState.FAILSAFE_RETURN_RUNNING) {
            failsafeActive = true;
            failsafeLongitude = lastLongitude;
            failsafeLatitude = lastLatitude;
        } else {
            failsafeActive = false;
        }

    }

    /**
     * Reached through coordinateCallback, which registerListeners passes to
     * registerConnectCallback.
     */
    private void onItem(AckSensorBytes ackSensorBytes) {
        droneViewModel.updateSensorBytes(ackSensorBytes);
    }


    /**
     * Undoes the onConnectionChanged(true) call that event 12 makes when it opens the gimbal XYZ
     * dialog.
     */
    private void onFragmentDismissed(Fragment fragment) {
        mainController.onConnectionChanged(false);
    }

    @SuppressLint("SetTextI18n")
    private void onRelayLinkType(AutoRelayLinkType linkInfo) {
        AppConfig.autoUpdate = linkInfo.getFpvLinkType() == 1;
        AppConfig.skipSplash = linkInfo.getDataLinkType() == 1;
        int status = linkInfo.getP2pLinkStatus();
        if (status != 0) {
            NetworkStatusNotifier.getInstance().onLinkActive();

            if (status == 2) {
                NetworkStatusNotifier.getInstance().onLinkReady();
            } else if (status == 6) {
                NetworkStatusNotifier.getInstance().onLinkReady();
            } else if (status == 3) {
                NetworkStatusNotifier.getInstance().onLinkFallback();
            }

            if (linkInfo.getLinkMode() == 1) {
                DroneManager.getInstance().getSignalHolder().setFlag(status != 3);
            }
        } else {
            DroneManager.getInstance().getSignalHolder().setFlag(false);
        }

        if (linkInfo.getDataLinkType() == 1) {
            // When the data link type is 1, the current drone connection is sent back as byte 1 or
            // 0.
            byte state = (byte) (DroneManager.getInstance().getConnectState().isConnectDrone() == true ? 1 : 0);
            StatusCommandFacade.getInstance().sendConnectState(state);
        }
    }

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // hasNetwork stays false when there is no connectivity service or no active network.
            // The notifier and statusFlag are updated on every broadcast.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean hasNetwork = false;
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null) {
                        hasNetwork = info.isAvailable();
                    }
                }
                NetworkStatusNotifier.getInstance().setNetworkAvailable(hasNetwork);
                connectViewModel.statusFlag.setValue(hasNetwork);
                AutoRelayLinkType linkType = DroneManager.getInstance().getRelayState().getOrCreateResult();
                // Relay-lost and network-connected handling is skipped unless a relay link-type
                // result exists with a non-zero P2P status.
                if (linkType == null || linkType.getP2pLinkStatus() == 0) {
                    return;
                }
                DroneManager.getInstance().getSignalHolder().setRelayLost(!hasNetwork);

                if (hasNetwork) {
                    Logger.info("X8mMain", "网络已连接，可以登录4G");
                    NetworkStatusNotifier.getInstance().onNetworkConnected();
                }
            }
        }
    };


    /**
     * Registered at the end of onCreate and unregistered in releaseResources.
     */
    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Kept in a field so that the same instance passed to registerConnectCallback can be removed
     * in releaseResources. A fresh method reference would be a different object.
     */
    private final ItemCallback coordinateCallback = this::onItem;

    /**
     * Registers the activity for each DroneManager callback kind and for session events, then
     * starts the lifecycle manager. The UDP connection is opened only for model indices other than
     * 1 and 2. The drone session starts last, after every listener is in place.
     */
    private void registerListeners() {
        DroneManager.getInstance().registerStateCallback(X8mMainActivity.this);
        SessionManager.getInstance().addListener(this);
        DroneManager.getInstance().registerGpsCallback(X8mMainActivity.this);
        DroneManager.getInstance().registerHeightCallback(X8mMainActivity.this);
        DroneManager.getInstance().registerPositionCallback(X8mMainActivity.this);
        DroneManager.getInstance().registerTelemetryCallback(X8mMainActivity.this);
        DroneManager.getInstance().registerLinkCallback(X8mMainActivity.this);
        DroneManager.getInstance().registerSportCallback(X8mMainActivity.this);
        DroneManager.getInstance().registerSatelliteCallback(X8mMainActivity.this);
        DroneManager.getInstance().registerModeCallback(X8mMainActivity.this);
        DroneManager.getInstance().registerStatusCallback(X8mMainActivity.this);
        DroneManager.getInstance().registerRelayCallback(X8mMainActivity.this);
        DroneManager.getInstance().registerInfoCallback(X8mMainActivity.this);
        DroneManager.getInstance().registerMissionCallback(X8mMainActivity.this);
        DroneManager.getInstance().registerErrorCallback(X8mMainActivity.this);
        DroneManager.getInstance().registerConfigCallback(X8mMainActivity.this);
        DroneManager.getInstance().registerConnectCallback(coordinateCallback);
        AppLifecycleManager.getInstance().start();

        int index = AppConfig.modelIndex;
        if (index != 2 && index != 1) {
            AoaConnector.getInstance().connectUdp(this);
        }
        DroneManager.getInstance().startDroneSession();
    }

    /**
     * The receiver instance is stored so releaseResources can unregister exactly this object.
     */
    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiReceiver = new WifiStateReceiver();
        registerReceiver(wifiReceiver, filter);
    }


    private void sendFpvConfig() {
        // Sends the values 1, 1280 and 720 on every drone connection. Only the result code is
        // logged.
        commandApi.setRange(1, 1280, 720, new command.ResultCallback() {
            @Override
            public void onResult(CommandResult commandResult, Object o) {
                Logger.info("fpv", "set fpv result: " + commandResult.code);
            }
        });
    }

    /**
     * When invalid, the tip is hidden and its close flag cleared. When valid and the control state
     * is safe, the same happens. Otherwise, text is chosen by isReady and the tip is shown, but
     * only if it is not already showing, so a visible tip keeps its earlier text.
     */
    private void updateAccurateCheckTip(boolean valid) {
        if (!valid) {
            //关闭弹窗
            binding.tipView.setVisibility(View.GONE);
            binding.tipView.setClose(false);
            return;
        }

        if (DroneManager.getInstance().getControlState().isSafe()) {
            binding.tipView.setVisibility(View.GONE);
            binding.tipView.setClose(false);
        } else {
            if (!binding.tipView.isShowing()) {
                if (DroneManager.getInstance().getControlState().isReady()) {
                    String text = getString(R.string.x8_accurate_check_obj1);
                    binding.tipView.setTipText(text);
                } else {
                    String text = getString(R.string.x8_accurate_check_obj0);
                    binding.tipView.setTipText(text);
                }
                binding.tipView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Created only once, so the serial from the first call stays in the dialog for later shows.
     * Closing it finishes the activity. onValueChanged feeds it each heartbeat while it exists.
     */
    private void showFirmwareDialog(String sn) {
        if (upgradeDialog == null) {
            upgradeDialog = new ActivateDeviceDialog(this, sn);
            upgradeDialog.setListener(new ActivateDeviceDialog.OnCloseListener() {
                @Override
                public void onClose() {
                    finish();
                }
            });
        }
        upgradeDialog.show();
    }

    private void showActivateDialog() {
        activateDialog = new DoubleDialog(this, getString(R.string.x8_main_dialog_activate_end_title),
                getString(R.string.x8_main_dialog_activate_end_hint1),
                getString(R.string.x8_main_dialog_activate_left),
                getString(R.string.x8_main_dialog_activate_right),
                new DoubleDialog.DoubleDialogListener() {
                    @Override
                    public void onLeftClick() {
                        if (activateDialog != null) {
                            activateDialog.dismiss();
                        }
                    }

                    @Override
                    public void onRightClick() {
                        Intent intent = Router.build(X8mMainActivity.this, "activity://person.insurance");
                        startActivity(intent);
                        if (activateDialog != null) {
                            activateDialog.dismiss();
                        }
                    }
                });
        activateDialog.setCancelable(false);
        activateDialog.show();
    }

    @Override
    public void onData(AutoHomeInfo data) {

        if (mapView.isLoaded()) {
            mapView.moveCamera(data.getHomeLocation().latitude, data.getHomeLocation().longitude);
        }

    }

    @Override
    public void onReport(AckVcSetRectF2 report) {
        accurateLandingHolder.updateTrack(report);
    }

    @Override
    public void onReportDetail(AutoVcTrackingObjs report) {
        trackController.onTrackFrame(report);
    }

    @Override
    public void onSessionRemove(String mac) {
        DroneManager.getInstance().getSessionState().clear();
        DroneManager.getInstance().disconnect();
        AppLifecycleManager.getInstance().release();
    }

    @Override
    public void onResponse(AckFlagValue flag) {
    }

    /**
     * Passing true saves the current visibility and hides the metering view. Passing false
     * restores the saved value. Calling false first restores 0, which is View.VISIBLE. The
     * recording state is passed along in both cases.
     */
    public void toggleVideoLayout(boolean enabled) {
        boolean recorded = cameraViewModel.isRecording();
        if (!enabled) {
            meteringView.setVisible(savedMeteringVisibility, recorded);
        } else {
            savedMeteringVisibility = meteringView.getVisibility();
            meteringView.setVisible(View.GONE, recorded);
        }
    }


    @Override
    public void onReportSummary(AutoVcTracking summary) {
        trackController.onTrackInfo(summary);
    }

    public void stopRouteRecording() {
        trackController.clearOverlay();
    }

    public void pauseRouteRecording() {
        trackController.stopTracking();
    }


    /**
     * Flips between 0 and 1 on each fully connected report in onConnectState. The GPS model query
     * is therefore sent on the first, third, fifth and later odd reports.
     */
    private int toggleState = 0;

    @Override
    public void onValueChanged(FcHeartbeat fcBaseInfo, boolean isAltitudeLow) {
        mainController.onParamsChanged(fcBaseInfo, isAltitudeLow);
        droneViewModel.deviceStatus.setValue(fcBaseInfo);
        if (upgradeDialog != null) {
            upgradeDialog.onDroneStateChanged(fcBaseInfo);
        }
    }

    @Override
    public void onSessionStart(String mac) {
        DroneManager.getInstance().startDroneSession();
        AppLifecycleManager.getInstance().reset();
        SPStoreManager.getInstance().saveInt("sp_key_product_position", AppConfig.modelIndex);
    }


    public DetailSettingBinding getBinding() {
        return binding;
    }

    public MapViewController getMapView() {
        return mapView;
    }

    public FimiH264Video getVideoView() {
        return videoView;
    }

    public VideoCardBindingBase getMapControls() {
        return binding.includedRow;
    }

    @Override
    public void onProgress(AckPanoramaPhotographType progress) {
        cameraViewModel.onPanoramaProgress(progress);
    }

    @Override
    public void onStatus(FcSportState status) {
        if (mapView.isLoaded()) {
            mapView.moveTo(status.getLatLngLatitude(), status.getLatLngLongitude());
            mapView.panTo(status.getLatLngLatitude(), status.getLatLngLongitude());
            mapView.setRotation(status.getHeadingAngle());
        }
        missionStatusTracker.updateMissionStatus();
        droneViewModel.updateRaw(status);
        mainController.onMissionInfo(status);
        lastLatitude = status.getLatLngLatitude();
        lastLongitude = status.getLatLngLongitude();
        sonarDistanceHolder.updateHeight(status);
    }

    @Override
    public void onCount(int value) {
        mainController.onProgress(value);
    }

    @Override
    public void onSessionClose() {

    }

    @Override
    public void onSessionTimeout() {
    }

    @Override
    public void onSessionError(String error) {
    }

    @Override
    public void onFlagChanged(boolean flag) {

    }

    @Override
    public void onItemDetail(AutoRelayHeart item) {
        mainController.onWarning(item);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onState(AutoCameraState cameraStatus) {

        // A count of zero or less drops the report, including the -1 that releaseResources sets.
        int count = DroneManager.getInstance().getStatusHolder().getCount();
        if (count <= 0) return;

        if (AppConfig.isFactoryMode() && cameraStatus != null) {
            binding.secondRow.setVisibility(View.VISIBLE);
            // In factory mode, the debug row shows the fps and the shutter value. For example, fps
            // 30 and shutter 100 appear as "30,ColorTemperature:100".
            binding.valueLabelOne.setText(cameraStatus.getFps() + "," + "ColorTemperature:" + cameraStatus.getShutter());
        }
        cameraViewModel.onCameraStatus(cameraStatus);
    }

    @Override
    public Resources getResources() {
        boolean portrait = !((float) AutoSizeConfig.getInstance().getScreenWidth() > AutoSizeConfig.getInstance().getScreenHeight());
        if (Looper.getMainLooper() == Looper.myLooper()) {
            AutoSizeCompat.autoConvertDensity(super.getResources(), 360.0f, portrait);
        }
        return super.getResources();
    }

    @Override
    public void onErrorInfos(List<X8ErrorCodeInfo> infos) {
        mainController.showErrorCodes(infos);
        droneViewModel.errorCodes.setValue(infos);
    }

    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void onInfo(SignalStrength info) {
        mainController.onPanelMessage(info);
    }

    @Override
    public void onType(RockerStatePlayback data) {
        droneViewModel.updateSignals(data);
    }


    @Override
    public void setLevel(float level) {
        if (mapView.isLoaded()) {
            mapView.setZoomLevel(level);
        }
        mainController.getMapFragment().getNorthIndicator().setNorthAngle(level);
        mainController.getMapFragment().getViewIndicator().setViewAngle(level);
    }


    /**
     * Shows the text in the third edit field and parses it as a long for ErrorCodeParser. Empty
     * text becomes 0, and any non-numeric text makes parseLong throw NumberFormatException.
     */
    public void showDebugText(String text) {
        EditText editText = binding.thirdEditText;
        editText.setVisibility(View.VISIBLE);
        editText.setText(text);
        String content = editText.getText().toString().trim();
        long value = Long.parseLong(content.isEmpty() ? "0" : content);
        ErrorCodeParser.setBaseTime(value);
    }


    public void clearRoute() {
        trackController.startTracking();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return;
                long id = data.getLongExtra("id", 0);
                if (id != 0) {
                    aircraftViewModel.getState().setValue(MissionState.LINRE_HISTORY_ROUNT_CONFIRM);
                    historyViewModel.getElapsedTime().setValue(id);
                }
            }
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return;
                long id = data.getLongExtra("id", 0);
                if (id != 0) {
                    aircraftViewModel.getState().setValue(MissionState.LINRE_HISTORY_ROUNT_CONFIRM);
                    historyViewModel.getElapsedTime().setValue(id);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Set here and cleared again in releaseResources.
        MapInitializer.initialized = true;
        binding = DataBindingUtil.setContentView(this, R.layout.x8m_main_activity);
        HostConstants.clearLocalFwEntitys();
        bindViewModels();
        setFullScreen(true);
        initMapView(savedInstanceState);
        initMainController();
        initPreviewComponents();
        registerListeners();
        initCommandFacades();
        registerWifiReceiver();
        OneKeyVideoFragment.show(getSupportFragmentManager(), R.id.onekey_video_container);
        observeViewModels();
        registerConnectivityReceiver();
        cameraViewModel.startTimer();
    }

    @Override
    protected void onDestroy() {
        // Usually a no-op by this point, because onPause has already released resources when the
        // activity is finishing.
        super.onDestroy();
        releaseResources();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (this.isFinishing()) {
            releaseResources();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AoaConnector.getInstance().connectAoa(this);
        orientationHelper.resume();
        mainController.resumeFragment();
        mapView.onResume();
        if (wasConnected) {
            CommandApi.getInstance().setSwitch(true, null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        int width = DisplayUtil.getScreenWidth(this) - mainController.getSettingsFragment().getPreviewWidth();
        int height = DisplayUtil.getScreenHeight(this);
        meteringView.setScale(width, height);
    }

    @Override
    protected void onStop() {
        super.onStop();
        binding.valueLabelSix.setVisibility(View.GONE);
    }

    @Override
    public void onConfig(ControlState config) {

    }

    @Override
    public void onConnectState(ConectState connectState) {
        if (connectState.isConnectRelay()) {
            if (connectState.isConnectDrone()) {
                mainController.onConnected(connectState);
                statusPoller.setActive(true);
                orientationHelper.start();
                if (failsafeActive) {
                    showLostCoordinate(failsafeLatitude, failsafeLongitude);
                } else {
                    binding.valueLabelSix.setVisibility(View.GONE);
                }
                wasConnected = true;
                if (toggleState == 0) {
                    flightCommandFacade.queryGpsModel(null);
                    toggleState = 1;
                } else {
                    toggleState = 0;
                }
                updateAccurateCheckTip(true);
            } else {
                updateAccurateCheckTip(false);
                statusPoller.setActive(false);
                mainController.onDisconnected();
                mapView.release();
                showLostCoordinate(lastLatitude, lastLongitude);
                if (wasConnected) {
                    AppConfig.simulatorMode = false;
                }
            }
        } else {
            updateAccurateCheckTip(false);
            statusPoller.setActive(false);
            mainController.onRemoteLost();
            mapView.release();
            if (wasConnected) {
                mainController.reapplyParams();
                showLostCoordinate(lastLatitude, lastLongitude);
                AppConfig.simulatorMode = false;
            }
        }
        droneViewModel.updateConnection(connectState);
    }

    @Override
    public void onEvent(int eventType, Bundle payload) {
        StateRestorable listener = null;
        switch (eventType) {
            case 1:
                mainController.showDetailPanel();
                listener = mainController.getStatusFragment();
                break;
            case 2:
                listener = mainController.getPreviewFragment();
                break;
            case 3:
                showFlyInspect(true);
                break;
            case 8:
                listener = mainController.getMapFragment();
                break;
            case 7:
                // The settings fragment replaces whatever is in the settings container, with push
                // animations, using a normal commit.
                SettingDialogFragment fragment = SettingDialogFragment.newInstance(payload);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.dialog_push_in, R.anim.dialog_push_out).replace(R.id.fragment_setting_container, fragment).commit();
                break;
            case 9:
                CompassCalibrationDialog.newInstance().show(getSupportFragmentManager(), "compass_calibrate");
                break;
            case 10:
                RcCalibrateDialog.newInstance().show(getSupportFragmentManager(), "rc_calibrate");
                break;
            case 11:
                GimbalCalibrationFragment.newInstance(payload).show(getSupportFragmentManager(), "gimbal_calibrate");
                break;
            case 12:
                // While this dialog is open, the controller is switched with
                // onConnectionChanged(true). onFragmentDismissed reverses that when the dialog
                // closes.
                GimbalXyzDialog xyzDialog = GimbalXyzDialog.newInstance();
                xyzDialog.show(getSupportFragmentManager(), "gimbal_xyz_adjust");
                xyzDialog.setDismissCallback(this::onFragmentDismissed);
                mainController.onConnectionChanged(true);
                break;
            case 13:
                DroneCalibrationFragment.newInstance().show(getSupportFragmentManager(), "drone_calibrate");
                break;
            case 14:
                if (payload != null) {
                    payload.getString("live_url_key");
                }
                break;
        }
        if (listener != null) {
            listener.restoreState(payload);
        }
    }

    public void onCalibrationRequest() {
        droneViewModel.getStateFlag().setValue(true);
    }

    @SuppressLint("SetTextI18n")
    public void setLiveState(boolean isLiveState) {
        previewVisible = isLiveState;
        binding.includedFooter.leftContainer.setVisibility(isLiveState ? View.VISIBLE : View.GONE);
        if (!isLiveState) {
            binding.includedFooter.rightContainer.setText(getString(R.string.x8_controller_custom_live_connecting));
            binding.includedFooter.elapsedText.setText("00:00");
            binding.includedFooter.videoCard.setText("FPS:0.0");
        }
    }

    public void setRouteAutoMode(boolean autoMode) {
        trackController.setTrackingActive(autoMode);
    }

    public void setRouteCallback(TrackController.TrackListener callback) {
        trackController.setListener(callback);
    }

    public void setRouteVisible(boolean visible) {
        trackController.setOverlayEnabled(visible);
    }


    public void onTextChanged(String str) {
    }

    @Override
    public void onDetail(GimbalState record) {
        droneViewModel.updateGimbalState(record);
    }

    class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                WifiManager wifiService = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiService.getConnectionInfo();
                // Navigation happens only when the SSID contains the prefix and Wi-Fi mode is
                // explicitly false; a null Wi-Fi mode value does not trigger it. contains() also
                // matches an SSID wrapped in quotes.
                if (wifiInfo != null && wifiInfo.getSSID().contains("X8Min_") && droneViewModel.getWifiMode().getValue() != null && !droneViewModel.getWifiMode().getValue()) {
                    AppConfig.demoMode = true;
                    Intent intentTo = Router.build(X8mMainActivity.this.context, "activity://app.main");
                    X8mMainActivity.this.context.startActivity(intentTo);
                }
            }
        }
    }

}
