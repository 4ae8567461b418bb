/*
 * Builds the flight screen's fragments and helper controllers, then keeps their visibility in step
 * with the mission state, the recording flag, the connection state and the remote-control state.
 * Setup must run in this order: initFragments creates the fragment manager and every fragment,
 * initControllers binds the controllers to those fragments, the setters supply view models and
 * command facades, and then bindModels and bindObservers wire them together. After setup, LiveData
 * observers and telemetry callbacks feed the private handlers. Those handlers write the shared
 * fields flightState, cameraReady and connected, and refreshPanels derives the settings and
 * camera-control panel visibility from them.
 */
package ai.flight.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import garrolix.CommandApi;
import garrolix.DroneCommandFacade;
import garrolix.FlightCommandFacade;

import midaro.AiFlightFragment;
import midaro.MidaRoFragment;

import app.camera.main.CameraControlsFragment;
import app.camera.main.FlightSetContainerFragment;
import app.camera.main.MainRightFragment;
import app.camera.main.MapPanoFragment;
import app.camera.main.MainTopBarFragment;
import app.camera.main.RockerFragment;
import app.camera.main.RulerFragment;
import app.camera.main.X8mMainFragment;

import app.camera.viewmodel.CountViewModel;
import app.camera.viewmodel.StatusViewModel;
import app.camera.viewmodel.UiStateViewModel;

import app.gps.ScreenshotSaver;

import app.message.AutoRelayHeart;
import app.message.FcBattery;
import app.message.FcHeartbeat;
import app.message.FcSportState;
import app.message.SignalStrength;

import app.model.MissionState;

import com.briritor.app.x8s.ui.activity.X8mMainActivity;
import com.briritor.x8sdk.entity.ConectState;
import com.briritor.x8sdk.entity.X8ErrorCodeInfo;

import map.view.MapViewController;

import view.Startable;

import java.util.List;

/**
 * Implements Startable: start() enables the map fragment's controls, and stop() turns off
 * remote-state panel handling for the rest of this object's life.
 */
public class FlightPanelController implements Startable {
    private X8mMainFragment mapFragment;
    private X8mMainActivity activity;
    private TopStatusController uiController;
    private MidaRoMenuController flightController;
    private MainBottomController stateController;
    private AiFlightPresenter modeController;
    private FragmentManager fragmentManager;
    private RulerFragment statusFragment;
    private FlightSetContainerFragment flightSetFragment;
    private MainTopBarFragment topBarFragment;
    private MainRightFragment settingsFragment;
    private CameraControlsFragment previewFragment;
    private MapPanoFragment mapPanoFragment;
    private AiFlightFragment aiFlightFragment;
    private MidaRoFragment missionFragment;
    /**
     * Starts true and is set false only by stop(); no shown method sets it back.
     * onRemoteStateChanged stops early while it is false, and its value is passed to
     * modeController.updateMode.
     */
    private boolean commandsEnabled = true;
    private MapViewController deviceInfoHolder;
    /**
     * Written only by setCameraReady. It decides which branch refreshPanels, onTrackingChanged,
     * updateTopBar and onRemoteStateChanged take.
     */
    private boolean cameraReady;
    /**
     * Starts true so the first onDisconnected or onRemoteLost runs its teardown. Once it is false
     * both return early, so repeated loss events do not tear down twice, and onConnected sets it
     * back to true.
     */
    private boolean connected = true;

    private UiStateViewModel listener;
    private StatusViewModel sessionHandler;
    private CountViewModel stateModel;
    /**
     * Null until the first state arrives, and null is unequal to every state, so the first update
     * is always applied. Both updateFlightState and setTaskState write it.
     */
    private MissionState flightState;
    private CommandApi widgetManager;
    private FlightCommandFacade deviceStatus;
    private DroneCommandFacade taskHandler;

    public FlightPanelController(X8mMainActivity activity, MapViewController deviceInfo) {
        this.activity = activity;
        this.deviceInfoHolder = deviceInfo;
    }

    /**
     * Skips a state equal to the current one, then runs per-group controller actions and finishes
     * with refreshPanels. For example, AUTO_RETURN_RUNNING starts the bottom preview, dismisses
     * the flight panel, resumes the mode presenter and then refreshes. flightController and
     * modeController are null-checked here, but uiController, stateController and mapFragment are
     * not, so initFragments and initControllers must already have run.
     */
    private void updateFlightState(MissionState status) {
        if (this.flightState == status) return;
        this.flightState = status;
        // Idle-like states, including the all-items list and the three-point follow confirm, bring
        // the status bar back.
        if (status == MissionState.IDLE||status==MissionState.ALL_ITEMS||status==MissionState.FOLLOW_3_CONFIRM) {
            if (null != this.modeController) {
                this.modeController.refreshFlightPanel();
            }
            uiController.onReturnLanding();
            mapFragment.showStatusBar();
        } else if (status==MissionState.AUTO_TAKEOFF_RUNNING||status==MissionState.AUTO_RETURN_RUNNING||
                status==MissionState.AUTO_LANDING_RUNNING||status==MissionState.FAILSAFE_RETURN_RUNNING)  {
            // Automatic takeoff, return, landing and failsafe return share this group.
            stateController.startPreview();
            if (null != this.flightController) {
               flightController.dismissPanel();
            }
            if (null != this.modeController) {
                this.modeController.onResume();
            }
        } else if (status == MissionState.LINRE_RUNNING || status == MissionState.POINT2POINT_RUNNING ||
                status == MissionState.FOLLOW_RUNNING || status == MissionState.SURROUNDPOINT_RUNNING
                || status == MissionState.SCREW_RUNNING ||status==MissionState.TRAJECTORY_DELAY_RUNNING ||
                status== MissionState.AERIALPHOTOGRAPH_RUNNING || status==MissionState.AERIALPHOTOGRAPH_CONFIRM||
                status==MissionState.TRIPOD_RUNNING || status==MissionState.TRIPOD_CONFIRM|| status==MissionState.HEADINGLOCK_RUNNING ||
                status==MissionState.HEADINGLOCK_CONFIRM || status == MissionState.FIXEDWING_CONFIRM || status == MissionState.FIXEDWING_RUNNING
         || status==MissionState.SAR_CONFIRM) {
            stateController.startPreview();
            uiController.onReturnLanding();
            mapFragment.hideStatusBar();
        } else if (status == MissionState.LOWPOWER_LANDING_RUNNING) {
            stateController.startPreview();
            if (null != this.flightController) {
                this.flightController.dismissPanel();
            }
            if (null != this.modeController) {
               this.modeController.onResume();
            }
        }else {
            stateController.startPreview();
            if (null != this.modeController) {
               this.modeController.onResume();
            }
            uiController.onLandingCancel();
            mapFragment.hideStatusBar();
        }
        // Must follow the field assignment above, because refreshPanels reads flightState.
        refreshPanels();
    }

    /**
     * The observed value must be non-null, because it is unboxed into the primitive field. The
     * activity layout is switched before refreshPanels, which then hides the side panels whenever
     * the flag is true.
     */
    private void setCameraReady(Boolean recording) {
        cameraReady = recording;
        activity.toggleVideoLayout(recording);
        refreshPanels();
    }

    /**
     * Only a true value takes a screenshot; false does nothing.
     */
    private void showFirstUseHint(Boolean connected) {
        if (connected) {
            new ScreenshotSaver()
                    .takeScreenshot(deviceInfoHolder, mapFragment, activity);
        }
    }

    /**
     * Receives the session view model's flight state. AUTO_RETURN_FINISH is stored as IDLE. Unlike
     * updateFlightState, it only refreshes panels and runs no controller actions. Because both
     * methods share the field, a later updateFlightState with the same value is skipped. Example:
     * while the state is IDLE, an AUTO_RETURN_FINISH update still differs from IDLE, so it stores
     * IDLE again and refreshes.
     */
    private void setTaskState(MissionState state) {
        if (flightState != state) {
            flightState = (state == MissionState.AUTO_RETURN_FINISH) ?  MissionState.IDLE: state;
            refreshPanels();
        }
    }

    /**
     * Driven by the showDialog LiveData. A true value hides the status, settings and camera
     * panels. A false value restores them only when cameraReady is false; otherwise it only stops
     * the preview.
     */
    private void onTrackingChanged(Boolean expanded) {
        if (expanded) {
            hideStatusFragment();
            fragmentManager.beginTransaction().hide(settingsFragment).hide(previewFragment).commitAllowingStateLoss();
            mapFragment.hidePanel();
            if (cameraReady) {
                stateController.startPreview();
            }
        } else {
            uiController.onReturnLanding();
            if (cameraReady) {
                stateController.stopPreview();
            } else {
                fragmentManager.beginTransaction().show(settingsFragment).show(previewFragment).commitAllowingStateLoss();
                mapFragment.showPanel();
                mapFragment.showControls();
            }
        }
    }

    /**
     * Two-level choice: cameraReady first, then flightState. With cameraReady true, the settings
     * and camera panels always end hidden. With cameraReady false, the preview always starts, and
     * listed states show or hide the panels. States in no list leave them as they were. Example:
     * cameraReady false and SCREW_CONFIRM starts the preview and hides both panels.
     */
    private void refreshPanels() {
        if (cameraReady) {
            if (flightState == MissionState.IDLE) {
                // In IDLE the preview follows whether the flight panel is active. If
                // flightController is still null, the preview is not touched.
                if (null != flightController) {
                    if (flightController.isActive()) {
                        stateController.startPreview();
                    } else {
                        stateController.stopPreview();
                    }
                }
            } else if (flightState == MissionState.LINRE_RUNNING || flightState == MissionState.POINT2POINT_RUNNING ||
                    flightState == MissionState.FOLLOW_RUNNING || flightState == MissionState.SURROUNDPOINT_RUNNING
                    || flightState == MissionState.SCREW_RUNNING||flightState==MissionState.TRAJECTORY_DELAY_RUNNING
                    ||flightState==MissionState.FIXEDWING_CONFIRM||flightState==MissionState.FIXEDWING_RUNNING
                    ||flightState==MissionState.SAR_CONFIRM) {
                stateController.startPreview();
                mapFragment.hideStatusBar();
            }
            // Runs for every state in this branch, after the per-state steps.
            fragmentManager.beginTransaction().hide(settingsFragment).hide(previewFragment).commitAllowingStateLoss();
        } else {
            stateController.startPreview();
            if (flightState == MissionState.IDLE||flightState ==MissionState.ALL_ITEMS) {
                fragmentManager.beginTransaction().show(settingsFragment).show(previewFragment).commitAllowingStateLoss();
            } else if (flightState == MissionState.LINRE_RUNNING || flightState == MissionState.POINT2POINT_RUNNING ||
                    flightState == MissionState.FOLLOW_RUNNING || flightState == MissionState.SURROUNDPOINT_RUNNING
                    || flightState == MissionState.SCREW_RUNNING||flightState==MissionState.TRAJECTORY_DELAY_RUNNING
            || flightState == MissionState.AERIALPHOTOGRAPH_RUNNING || flightState==MissionState.TRIPOD_RUNNING ||
                    flightState==MissionState.HEADINGLOCK_RUNNING || flightState == MissionState.FIXEDWING_CONFIRM
             || flightState == MissionState.FIXEDWING_RUNNING|| flightState==MissionState.SAR_CONFIRM) {
                mapFragment.hideStatusBar();
                fragmentManager.beginTransaction().show(settingsFragment).show(previewFragment).commitAllowingStateLoss();
            } else if (flightState == MissionState.SURROUNDPOINT_CONFIRM || flightState ==MissionState.LINRE_FLY_ROUNT_CONFIRM||
                        flightState == MissionState.SCREW_CONFIRM||flightState==MissionState.FOLLOW_PARALLEL_CONFIRM
                        ||flightState==MissionState.FOLLOW_LOCK_CONFIRM||flightState==MissionState.FOLLOW_NORMAL_CONFIRM
                       ||flightState==MissionState.TRAJECTORY_DELAY_COMFIRM) {
                fragmentManager.beginTransaction().hide(settingsFragment).hide(previewFragment).commitAllowingStateLoss();
            } else if (flightState == MissionState.AUTO_TAKEOFF_RUNNING || flightState == MissionState.AUTO_RETURN_RUNNING ||
                    flightState == MissionState.AUTO_LANDING_RUNNING||flightState == MissionState.FAILSAFE_RETURN_RUNNING ||
                    flightState== MissionState.LINRE_FINISH_CONTINUE || flightState ==MissionState.LOWPOWER_LANDING_RUNNING) {
                fragmentManager.beginTransaction().show(settingsFragment).show(previewFragment).commitAllowingStateLoss();
                mapFragment.hideStatusBar();
            }
        }
    }

    /**
     * Shared teardown used when the remote-control connection takes over.
     */
    private void resetControls() {
        uiController.onLandingCancel();
        mapFragment.getPresenter().hideErrors();
    }

    /**
     * A true value, or a false value without cameraReady, starts the preview; only a false value
     * while cameraReady is true leaves it untouched.
     */
    private void updateTopBar(Boolean visible) {
        if (visible) {
            stateController.startPreview();
        } else {
            if (cameraReady) {
                return;
            } else {
                stateController.startPreview();
            }
        }
    }

    /**
     * The position update and channel reset run before the commandsEnabled check, so they still
     * happen after stop(). The transactions below use commit(), which throws if called after the
     * activity has saved its state, unlike the commitAllowingStateLoss calls elsewhere.
     */
    private void onRemoteStateChanged(Boolean enabled) {
        if (enabled) {
           deviceInfoHolder.updatePosition(this,true);
            widgetManager.setChannel(0,null);
        }
        if (!commandsEnabled) return;
        if (enabled) {
            // Enabling suspends the flight menu and hides the side panels whatever the mission
            // state is.
            flightController.suspend();
            stateController.startPreview();
            fragmentManager.beginTransaction().hide(settingsFragment).hide(previewFragment).commit();
        } else {
            if (cameraReady) {
                // With cameraReady, only IDLE stops the preview and hides the panels; other states
                // change nothing here.
                if (flightState == MissionState.IDLE) {
                    stateController.stopPreview();
                    fragmentManager.beginTransaction().hide(settingsFragment).hide(previewFragment).commit();
                }
            } else {
                if (flightState==MissionState.IDLE||flightState==MissionState.FOLLOW_3_CONFIRM) {
                    fragmentManager.beginTransaction().show(settingsFragment).show(previewFragment).commit();
                }
                stateController.startPreview();
            }
            // While the aircraft link is down, also sets the mode value on the count view model to
            // 1.
            if (!connected) {
                stateModel.getModeLiveData().setValue(1);
            }
        }
    }

    public void onAlert(FcBattery info) {
        uiController.showBatteryInfo(info);
    }

    public void showErrorCodes(List<X8ErrorCodeInfo> codes) {
        mapFragment.getPresenter().setErrorCodes(codes);
    }

    /**
     * Fans one heartbeat out to the top bar, the map fragment and the flight menu; the landing
     * flag goes to the top bar and the flight menu.
     */
    public void onParamsChanged(FcHeartbeat state, boolean landing) {
        uiController.onFlyModeChanged(state, landing);
        mapFragment.updateHeartbeat(state);
        flightController.updateFlags(state, landing);
    }

    public void onProgress(int progress) {
        uiController.setBatteryPercent(progress);
    }

    public void onWarning(AutoRelayHeart info) {
        uiController.showRcInfo(info);
    }

    public void resumeFragment() {
        if (mapFragment != null) mapFragment.onResume();
    }

    public void onMissionSettingUpdate(TrackController track) {
        missionFragment.setTrackController(track);
    }

    public void setSessionHandler(StatusViewModel monitor) {
        this.sessionHandler = monitor;
    }

    public void setWidgetManager(CommandApi timer) {
        this.widgetManager = timer;
    }

    public void setTaskHandler(DroneCommandFacade parameter) {
        this.taskHandler = parameter;
    }

    /**
     * Stores the facade and passes it straight to mapFragment and flightController, so
     * initFragments and initControllers must have run first.
     */
    public void setDeviceStatus(FlightCommandFacade status) {
        this.deviceStatus = status;
        mapFragment.setDeviceStatus(status);
        flightController.setCallback(status);
    }

    public void setListener(UiStateViewModel listener) {
        this.listener = listener;
    }

    public void setStateModel(CountViewModel accessoryState) {
        stateModel = accessoryState;
    }

    /**
     * The status fragment is added hidden in initFragments, and this is the shown way to reveal
     * it.
     */
    public void showDetailPanel() {
        fragmentManager.beginTransaction().show(statusFragment).commitAllowingStateLoss();
    }

    public void onPanelMessage(SignalStrength info) {
        uiController.showWarning(info);
    }

    public void onMissionInfo(FcSportState info) {
        uiController.showVelocity(info);
        mapFragment.updateSportState(info);
        modeController.onFlightStateChanged(info);
        flightController.updateAttitudeView(info);
    }

    @Override
    public void start() {
        mapFragment.startControls();
    }

    @Override
    public void stop() {
        // Disables remote-state panel handling from here on, then opens a settings page on the top
        // bar if that fragment exists.
        commandsEnabled = false;
        if (topBarFragment != null) {
            topBarFragment.openSettingsPage(5);
        }
    }

    /**
     * A true value hides the controls and panels and clears the top-bar state. A false value shows
     * them again, then calls refreshPanels, which hides the side panels again when cameraReady is
     * true.
     */
    public void onConnectionChanged( boolean isRC) {
        if (isRC) {
            resetControls();
            fragmentManager.beginTransaction().hide(settingsFragment).hide(previewFragment).commitAllowingStateLoss();
            mapFragment.hideControls();
            hideStatusFragment();
        } else {
            uiController.onReturnLanding();
            mapFragment.getPresenter().showErrors();
            fragmentManager.beginTransaction().show(settingsFragment).show(previewFragment).commitAllowingStateLoss();
            mapFragment.showControls();
            refreshPanels();
        }
    }

    /**
     * Re-enables every sub-controller and restores the connected flag, with no early return. The
     * map fragment and its presenter are both updated because each keeps its own connection flag.
     */
    public void onConnected(ConectState state) {
        uiController.onConnectStateChanged(state);
        mapFragment.setConnected(true);
        mapFragment.getPresenter().setConnected(true);
        mapFragment.setControlsEnabled(true);
        stateController.enableControls();
        flightController.setConnected(true);
        modeController.onConnectionRestored();
        connected = true;
    }

    /**
     * Aircraft-link loss. It differs from onRemoteLost in the top-bar call and in also updating
     * the mode presenter with commandsEnabled.
     */
    public void onDisconnected() {
        if (!connected) return;
        uiController.onFlightDisconnected();
        mapFragment.setConnected(false);
        mapFragment.getPresenter().clearErrors();
        mapFragment.getPresenter().setConnected(false);
        mapFragment.setControlsEnabled(false);
        flightController.reset();
        flightController.setConnected(false);
        modeController.updateMode(commandsEnabled);
        stateController.disableControls();
        connected = false;
    }

    /**
     * Relay-link loss. It has the same teardown as onDisconnected, but it leaves the mode
     * presenter untouched.
     */
    public void onRemoteLost() {
        if (!connected) return;
        uiController.onRelayLost();
        mapFragment.setConnected(false);
        mapFragment.getPresenter().clearErrors();
        mapFragment.getPresenter().setConnected(false);
        mapFragment.setControlsEnabled(false);
        flightController.reset();
        flightController.setConnected(false);
        stateController.disableControls();
        connected = false;
    }

    /**
     * Pushes the current commandsEnabled value to the mode presenter again, as onDisconnected
     * does.
     */
    public void reapplyParams() {
        modeController.updateMode(commandsEnabled);
    }

    public CameraControlsFragment getPreviewFragment() {
        return previewFragment;
    }

    public X8mMainFragment getMapFragment() {
        return mapFragment;
    }

    public MainRightFragment getSettingsFragment() {
        return settingsFragment;
    }

    public RulerFragment getStatusFragment() {
        return statusFragment;
    }

    public void hideStatusFragment() {
        fragmentManager.beginTransaction().hide(statusFragment).commitAllowingStateLoss();
    }

    /**
     * Must run after initFragments, because each controller binds a fragment created there; run
     * earlier, it would bind nulls.
     */
    public void initControllers() {
        uiController = new TopStatusController(activity);
        uiController.bindFragment(topBarFragment);
        flightController = new MidaRoMenuController();
        flightController.bindFragment(aiFlightFragment);
        stateController = new MainBottomController();
        stateController.bindFragment(mapPanoFragment);
        modeController = new AiFlightPresenter();
        modeController.bindFragment(missionFragment);
    }

    /**
     * Requires setListener and setSessionHandler first. The observers are tied to the activity's
     * lifecycle, and each handler needs the controllers and fragments already set up.
     */
    public void bindObservers() {
        listener.getVisible().observe(activity, this::updateTopBar);
        listener.getEnabled().observe(activity, this::onRemoteStateChanged);
        listener.getState().observe(activity, this::updateFlightState);
        listener.getRecording().observe(activity, this::setCameraReady);
        listener.getConnected().observe(activity, this::showFirstUseHint);
        sessionHandler.getFlightState().observe(activity, this::setTaskState);
        listener.showDialog.observe(activity, this::onTrackingChanged);
    }

    public void initFragments() {
        // The fragment manager field is assigned here, so every method that begins a transaction
        // depends on this running first.
        FragmentTransaction transaction = (fragmentManager = activity.getSupportFragmentManager()).beginTransaction();
        topBarFragment = new MainTopBarFragment();
        transaction.replace(activity.getBinding().topBarContainer.getId(), topBarFragment);
        mapFragment = new X8mMainFragment();
        // Gives the map fragment a reference back to this controller.
        mapFragment.setFlightInfo(this);
        transaction.replace(activity.getBinding().mainContainer.getId(), mapFragment);
        flightSetFragment = new FlightSetContainerFragment();
        transaction.replace(activity.getBinding().flightSetContainer.getId(), flightSetFragment);
        settingsFragment = new MainRightFragment();
        transaction.replace(activity.getBinding().rightContainer.getId(), settingsFragment);
        previewFragment = CameraControlsFragment.newInstance();
        transaction.replace(activity.getBinding().cameraControlsContainer.getId(), previewFragment);
        aiFlightFragment =  new AiFlightFragment();
        transaction.replace(activity.getBinding().aiFlightContainer.getId(),aiFlightFragment);

        statusFragment = RulerFragment.newInstance();
        // added hidden; shown later on demand
        transaction.add(activity.getBinding().rulerContainer.getId(), statusFragment).hide(statusFragment);
        // The map panorama and mission fragments share the MapViewController passed to the
        // constructor.
        mapPanoFragment = new MapPanoFragment();
        mapPanoFragment.setPresenter(deviceInfoHolder);
        transaction.replace(activity.getBinding().mapPanoContainer.getId(), mapPanoFragment);
        missionFragment = new MidaRoFragment();
        missionFragment.setMapHelper(deviceInfoHolder);
        transaction.replace(activity.getBinding().midaRoContainer.getId(), missionFragment);
        // Kept only as a local, since no other code here needs it.
        RockerFragment rockerFragment = new RockerFragment();
        transaction.replace(activity.getBinding().rockerContainer.getId(), rockerFragment);
        // One commit for all fragments. It is asynchronous, so the fragments are not attached yet
        // when this method returns.
        transaction.commit();
    }

    /**
     * Needs initFragments, initControllers, setDeviceStatus, setTaskHandler and setWidgetManager
     * to have run first. The same FlightCommandFacade goes to the mission fragment and to three
     * controllers.
     */
    public void bindModels() {
        missionFragment.setDroneControl(deviceStatus);
        missionFragment.setCommandSender(taskHandler);
        missionFragment.setMissionSender(widgetManager);
        stateController.setFlightCommand(deviceStatus);
        uiController.setFlightCommand(deviceStatus);
        modeController.setCallback(deviceStatus);
        modeController.setStatusHolder(taskHandler);
    }
}
