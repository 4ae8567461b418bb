/*
 * Keeps one shared hub that owns a state object for each part of the drone, plus seventeen
 * listener lists. Many getters are aliases that return the same object, so every caller shares one
 * flight state, one camera state and one link state. Incoming frames reach the on... methods, and
 * each of those posts a loop over its matching list to the main thread. Connection status is
 * polled instead: startDroneSession starts a self-reposting check that rebuilds the connect state,
 * and disconnect stops it and reports both links down.
 */
package aircraft.state;

import android.os.Handler;
import android.os.Looper;

import com.briritor.x8sdk.entity.ConectState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import settings.AppSettings;

import app.message.AckNoFlyNormal;
import app.message.AckPanoramaPhotographType;
import app.message.AckPreciseLanding;
import app.message.AckPreciseLandingResult;
import app.message.AckRcSignal;
import app.message.AckSensorBytes;
import app.message.AutoAiState;
import app.message.AutoCameraState;
import app.message.AutoHomeInfo;
import app.message.SignalStrength;
import app.message.AutoRelayHeart;
import app.message.AutoVcTracking;
import app.message.AutoVcTrackingObjs;
import app.message.FcBattery;
import app.message.FcHeartbeat;
import app.message.FcSportState;
import app.playback.state.RockerStatePlayback;
import app.x8.callback.ConfigCallback;
import app.x8.callback.ConnectStateCallback;
import app.x8.callback.CountCallback;
import app.x8.callback.DataCallback;
import app.x8.callback.ErrorInfoCallback;
import app.x8.callback.EventCallback;
import app.x8.callback.FlagCallback;
import app.x8.callback.InfoCallback;
import app.x8.callback.ItemCallback;
import app.x8.callback.ProgressCallback;
import app.x8.callback.ReportCallback;
import app.x8.callback.ResponseCallback;
import app.x8.callback.ResultCallback;
import app.x8.callback.StateCallback;
import app.x8.callback.StatusCallback;
import app.x8.callback.TypeCallback;
import app.x8.callback.ValueChangeCallback;

/**
 * The drone's state as the link reports it. MessageDispatcher feeds the parts (flight controller,
 * camera, gimbal, relay signal, RC, no-fly zones, versions); the screens read them here and
 * register callbacks, which are called on the main thread.
 */
public class DroneManager {
    /**
     * Between two connection checks while a session runs.
     */
    static final long CHECK_INTERVAL_MS = 1000;

    /**
     * The instance is created eagerly with the class, so getInstance and getDrone need no locking
     * and always return the same object.
     */
    private static final DroneManager INSTANCE = new DroneManager();

    private final ControlState flight = new ControlState();
    private final FlightState camera = new FlightState();
    private final GimbalState gimbal = new GimbalState();
    private final SensorState signal = new SensorState();
    private final MatchState rcHub = new MatchState();
    private final ConfigState noFly = new ConfigState();
    private final TaskState link = new TaskState();
    private final MotorState tune = new MotorState();
    private final DroneVersionInfo versions = new DroneVersionInfo();
    private final UpdateManager updateManager = new UpdateManager();
    private final FlightConfig flightConfig = new FlightConfig();

    /**
     * The on... methods and the connection check post through this handler, so those loops run on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean sessionRunning;
    /**
     * Replaced whole by updateConnectState and disconnect; it starts with both links down.
     */
    private ConectState connectState = new ConectState(false, false);

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a callback can add or remove itself during
     * a dispatch without breaking the loop. Adding the same callback twice makes it run twice per
     * event.
     */
    private final List<StateCallback> stateCallbacks = new CopyOnWriteArrayList<>();
    private final List<StatusCallback> gpsCallbacks = new CopyOnWriteArrayList<>();
    private final List<ValueChangeCallback> heightCallbacks = new CopyOnWriteArrayList<>();
    private final List<DataCallback> positionCallbacks = new CopyOnWriteArrayList<>();
    private final List<ResultCallback> telemetryCallbacks = new CopyOnWriteArrayList<>();
    private final List<ConnectStateCallback> linkCallbacks = new CopyOnWriteArrayList<>();
    private final List<TypeCallback> sportCallbacks = new CopyOnWriteArrayList<>();
    private final List<FlagCallback> relayCallbacks = new CopyOnWriteArrayList<>();
    private final List<InfoCallback> infoCallbacks = new CopyOnWriteArrayList<>();
    private final List<ReportCallback> missionCallbacks = new CopyOnWriteArrayList<>();
    private final List<ErrorInfoCallback> errorCallbacks = new CopyOnWriteArrayList<>();
    private final List<ConfigCallback> configCallbacks = new CopyOnWriteArrayList<>();
    private final List<ItemCallback> connectCallbacks = new CopyOnWriteArrayList<>();
    private final List<EventCallback> eventCallbacks = new CopyOnWriteArrayList<>();
    private final List<CountCallback> satelliteCallbacks = new CopyOnWriteArrayList<>();
    private final List<ResponseCallback> modeCallbacks = new CopyOnWriteArrayList<>();
    private final List<ProgressCallback> statusCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Each run posts itself again, so the single post from startDroneSession produces a check
     * every CHECK_INTERVAL_MS for as long as the session runs.
     */
    private final Runnable connectionCheck = new Runnable() {
        @Override
        public void run() {
            // disconnect also removes the queued run, but this flag ends the chain even when a run
            // slips past that removal.
            if (!sessionRunning) {
                return;
            }
            updateConnectState();
            mainHandler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    /**
     * The constructor is private so the eager instance stays the only one.
     */
    private DroneManager() {
    }

    public static DroneManager getInstance() {
        return INSTANCE;
    }

    public FlightConfig getFlightConfig() {
        return flightConfig;
    }

    /**
     * Every ControlState getter in this class returns this same flight field, so state written
     * through one name is seen through all of them.
     */
    public ControlState getFlight() {
        return flight;
    }

    public ControlState getControlState() {
        return flight;
    }

    public ControlState getSessionState() {
        return flight;
    }

    public ControlState getAircraftState() {
        return flight;
    }

    public ControlState getFcData() {
        return flight;
    }

    /**
     * The same hub, for the callers that reach it statically.
     */
    public static DroneManager getDrone() {
        return INSTANCE;
    }

    /**
     * The flight controller's state, under the names the screens reach it by.
     */
    public ControlState getState() {
        return flight;
    }

    public ControlState getDroneState() {
        return flight;
    }

    public ControlState getFlightInfo() {
        return flight;
    }

    public ControlState getStatus() {
        return flight;
    }

    public ControlState getFcState() {
        return flight;
    }

    public ControlState getFlightState() {
        return flight;
    }

    public ControlState getFlightStatus() {
        return flight;
    }

    public ControlState getSettingState() {
        return flight;
    }

    public FlightState getCameraState() {
        return camera;
    }

    public FlightState getCameraStatus() {
        return camera;
    }

    public FlightState getStatusHolder() {
        return camera;
    }

    public SensorState getSignalHolder() {
        return signal;
    }

    private final SarState sar = new SarState();

    public SarState getSar() {
        return sar;
    }

    public GimbalState getGimbalState() {
        return gimbal;
    }

    /**
     * getRelayState, getLinkStateManager and getLink all return the one TaskState, which
     * clearState resets.
     */
    public TaskState getRelayState() {
        return link;
    }

    public TaskState getLinkStateManager() {
        return link;
    }

    public FlightState getCamera() {
        return camera;
    }

    public GimbalState getGimbal() {
        return gimbal;
    }

    public SensorState getSignal() {
        return signal;
    }

    public MatchState getRcHub() {
        return rcHub;
    }

    public ConfigState getNfz() {
        return noFly;
    }

    public ConfigState getNoFly() {
        return noFly;
    }

    public TaskState getLink() {
        return link;
    }

    public MotorState getTune() {
        return tune;
    }

    public DroneVersionInfo getVersionState() {
        return versions;
    }

    public DroneVersionInfo getVersionInfo() {
        return versions;
    }

    public UpdateManager getUpdateManager() {
        return updateManager;
    }

    /**
     * Returns the latest snapshot, which changes only when a check runs or disconnect is called.
     */
    public ConectState getConnectState() {
        return connectState;
    }

    /**
     * The register and add methods append without checking for duplicates, and the paired remove
     * methods take out only one occurrence.
     */
    public void registerStateCallback(StateCallback callback) {
        stateCallbacks.add(callback);
    }

    public void registerGpsCallback(StatusCallback callback) {
        gpsCallbacks.add(callback);
    }

    public void registerHeightCallback(ValueChangeCallback callback) {
        heightCallbacks.add(callback);
    }

    public void registerPositionCallback(DataCallback callback) {
        positionCallbacks.add(callback);
    }

    public void registerTelemetryCallback(ResultCallback callback) {
        telemetryCallbacks.add(callback);
    }

    public void registerLinkCallback(ConnectStateCallback callback) {
        linkCallbacks.add(callback);
    }

    public void registerSportCallback(TypeCallback callback) {
        sportCallbacks.add(callback);
    }

    public void registerRelayCallback(FlagCallback callback) {
        relayCallbacks.add(callback);
    }

    public void registerInfoCallback(InfoCallback callback) {
        infoCallbacks.add(callback);
    }

    public void registerMissionCallback(ReportCallback callback) {
        missionCallbacks.add(callback);
    }

    public void registerErrorCallback(ErrorInfoCallback callback) {
        errorCallbacks.add(callback);
    }

    public void registerSatelliteCallback(CountCallback callback) {
        satelliteCallbacks.add(callback);
    }

    public void registerModeCallback(ResponseCallback callback) {
        modeCallbacks.add(callback);
    }

    public void registerStatusCallback(ProgressCallback callback) {
        statusCallbacks.add(callback);
    }

    /**
     * This uses the same list as registerLinkCallback and addConnectStateListener, so all three
     * names feed one channel.
     */
    public void addCallback(ConnectStateCallback callback) {
        linkCallbacks.add(callback);
    }

    public void removeCallback(ConnectStateCallback callback) {
        linkCallbacks.remove(callback);
    }

    public void registerConfigCallback(ConfigCallback callback) {
        configCallbacks.add(callback);
    }

    public void registerConnectCallback(ItemCallback callback) {
        connectCallbacks.add(callback);
    }

    public void addCallback(EventCallback callback) {
        eventCallbacks.add(callback);
    }

    /**
     * Takes an owner out of every callback list, as a screen that registered itself does when it
     * closes: later events no longer reach its views.
     */
    public void removeCallbacks(Object owner) {
        // Each list's remove uses equals and drops only the first match, so an owner registered
        // twice in one list stays there once. Lists the owner never joined are unaffected.
        for (List<?> list : java.util.Arrays.asList(stateCallbacks, gpsCallbacks, heightCallbacks, positionCallbacks,
                telemetryCallbacks, linkCallbacks, sportCallbacks, relayCallbacks, infoCallbacks, missionCallbacks,
                errorCallbacks, configCallbacks, connectCallbacks, eventCallbacks, satelliteCallbacks, modeCallbacks,
                statusCallbacks)) {
            list.remove(owner);
        }
    }

    public void addConnectStateListener(ConnectStateCallback callback) {
        linkCallbacks.add(callback);
    }

    public void removeConnectStateListener(ConnectStateCallback callback) {
        linkCallbacks.remove(callback);
    }

    public void addAutoHomeListener(DataCallback callback) {
        positionCallbacks.add(callback);
    }

    public void removeAutoHomeListener(DataCallback callback) {
        positionCallbacks.remove(callback);
    }

    /**
     * Starts the connection checks: every CHECK_INTERVAL_MS the link callbacks get the relay and
     * drone connection as the latest frames show them. A second call while running does nothing.
     */
    public void startDroneSession() {
        // The guard stops a second call from posting a second chain, which would double the rate
        // of checks.
        if (sessionRunning) {
            return;
        }
        sessionRunning = true;
        mainHandler.post(connectionCheck);
    }

    /**
     * Stops the checks, forgets the flight state and tells the link callbacks that both links are
     * down.
     */
    public void disconnect() {
        sessionRunning = false;
        // Drops the queued next check. The listeners are then told directly on the calling thread,
        // not through the handler.
        mainHandler.removeCallbacks(connectionCheck);
        clearState();
        connectState = new ConectState(false, false);
        notifyConnectState();
    }

    /**
     * Clears only the flight state, the camera mode and the link state. The gimbal, signal, RC,
     * no-fly and version parts keep their values, and no listener is told.
     */
    public void clearState() {
        flight.clear();
        camera.setMode(-1);
        link.reset();
    }

    /**
     * Does the same as clearState; unlike disconnect, it neither stops the session nor notifies
     * anyone.
     */
    public void reset() {
        clearState();
    }

    void updateConnectState() {
        // The first flag counts as up while the signal sample has not expired, and the second
        // comes from the flight state, so both are refreshed on each check.
        connectState = new ConectState(!signal.isSampleExpired(), flight.isConnected());
        notifyConnectState();
        // Config listeners get the whole flight state on every check, whether or not it changed.
        for (ConfigCallback callback : configCallbacks) {
            callback.onConfig(flight);
        }
    }

    private void notifyConnectState() {
        // A local copy gives every listener in this round the same state, even if the field is
        // replaced in the meantime.
        ConectState state = connectState;
        if (!state.isConnectDrone()) {
            // This runs on every report with the drone down, so during a session without a drone
            // it repeats each second.
            AppSettings.getInstance().endFlight();
        }
        for (ConnectStateCallback callback : linkCallbacks) {
            callback.onConnectState(state);
        }
    }

    /**
     * landing: a precise landing is running (the flight screen shows it with the heartbeat).
     */
    void onHeartbeat(FcHeartbeat heartbeat, boolean landing) {
        // Posting means the loop runs later on the main thread with the heartbeat object as it was
        // passed in; listeners added through registerHeightCallback receive it.
        mainHandler.post(() -> {
            for (ValueChangeCallback callback : heightCallbacks) {
                callback.onValueChanged(heartbeat, landing);
            }
        });
    }

    void onSportState(FcSportState sportState) {
        // Sport-state frames go through onStatus to the listeners added with registerGpsCallback.
        mainHandler.post(() -> {
            for (StatusCallback callback : gpsCallbacks) {
                callback.onStatus(sportState);
            }
        });
    }

    void onSatellites(int count) {
        // The count goes to the listeners added with registerSatelliteCallback.
        mainHandler.post(() -> {
            for (CountCallback callback : satelliteCallbacks) {
                callback.onCount(count);
            }
        });
    }

    void onGimbal(GimbalState state) {
        // Gimbal updates share the registerGpsCallback list but arrive through onDetail, so one
        // listener can tell the two kinds apart.
        mainHandler.post(() -> {
            for (StatusCallback callback : gpsCallbacks) {
                callback.onDetail(state);
            }
        });
    }

    void onCameraState(AutoCameraState state) {
        // Camera state goes to the listeners added with registerStateCallback.
        mainHandler.post(() -> {
            for (StateCallback callback : stateCallbacks) {
                callback.onState(state);
            }
        });
    }

    void onRelayHeart(AutoRelayHeart heart) {
        // Relay heartbeats go through onItemDetail to the listeners added with
        // registerRelayCallback.
        mainHandler.post(() -> {
            for (FlagCallback callback : relayCallbacks) {
                callback.onItemDetail(heart);
            }
        });
    }

    void onHomeInfo(AutoHomeInfo info) {
        mainHandler.post(() -> {
            // This list also holds the listeners added with addAutoHomeListener.
            for (DataCallback callback : positionCallbacks) {
                callback.onData(info);
            }
        });
    }

    void onGpsSignal(SignalStrength signal) {
        // GPS signal strength goes to the listeners added with registerInfoCallback.
        mainHandler.post(() -> {
            for (InfoCallback callback : infoCallbacks) {
                callback.onInfo(signal);
            }
        });
    }

    void onSensor(AckSensorBytes sensor) {
        mainHandler.post(() -> {
            // Sensor frames go to the list filled by registerConnectCallback.
            for (ItemCallback callback : connectCallbacks) {
                callback.onItem(sensor);
            }
        });
    }

    void onNoFlyEvent(AckNoFlyNormal noFly) {
        // No-fly events reach the listeners added through addCallback(EventCallback).
        mainHandler.post(() -> {
            for (EventCallback callback : eventCallbacks) {
                callback.onEvent(noFly);
            }
        });
    }

    /**
     * Runs after each battery frame has been stored in the flight state.
     */
    public void refreshBattery() {
        // The battery is read now, before posting, so listeners get the frame just stored even if
        // a newer one arrives before the post runs.
        FcBattery battery = flight.getBattery();
        mainHandler.post(() -> {
            for (ResultCallback callback : telemetryCallbacks) {
                callback.onResult(battery);
            }
        });
    }

    public void updateRocker(RockerStatePlayback rocker) {
        // Rocker playback frames go through onType to the listeners added with
        // registerSportCallback.
        mainHandler.post(() -> {
            for (TypeCallback callback : sportCallbacks) {
                callback.onType(rocker);
            }
        });
    }

    public void onVcTracking(AutoVcTracking tracking) {
        // Tracking summaries and tracked-object lists share the mission list and are told apart as
        // onReportSummary and onReportDetail.
        mainHandler.post(() -> {
            for (ReportCallback callback : missionCallbacks) {
                callback.onReportSummary(tracking);
            }
        });
    }

    public void onVcTrackingObjs(AutoVcTrackingObjs objs) {
        mainHandler.post(() -> {
            for (ReportCallback callback : missionCallbacks) {
                callback.onReportDetail(objs);
            }
        });
    }

    /** A panorama's progress (group 3, id 118), to the screens that show it. */
    public void onPanoramaProgress(AckPanoramaPhotographType progress) {
        mainHandler.post(() -> {
            for (ProgressCallback callback : statusCallbacks) {
                callback.onProgress(progress);
            }
        });
    }

    /**
     * These hold the latest values as received. Each is replaced whole by its setter below and
     * stays null until the first one arrives, and no listener is told.
     */
    private AutoAiState aiState;
    private AckPreciseLanding preciseLanding;
    private AckPreciseLandingResult preciseLandingResult;
    private AckRcSignal rcSignal;

    public void onAiState(AutoAiState state) {
        this.aiState = state;
    }

    public void onPreciseLanding(AckPreciseLanding landing) {
        this.preciseLanding = landing;
    }

    public void onPreciseLandingResult(AckPreciseLandingResult result) {
        this.preciseLandingResult = result;
    }

    public void setRcSignal(AckRcSignal signal) {
        this.rcSignal = signal;
    }
}
