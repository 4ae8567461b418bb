/*
 * Holds aircraft-side UI state in LiveData: connection, heartbeat, battery, gimbal, sensor bytes,
 * remote-control channel readings, alarms and the flight mode. Producers push data in through the
 * update methods, which mostly write a value only when it changes. Alarms are derived from
 * errorCodes rather than set directly. For the flight mode, registerListener queries the current
 * mode and onModeReceived stores it as an index from 0 to 2. switchFlyMode requests the next index
 * and reports the outcome through flyModeResult and flyModeFailed. The region flag is read once
 * from stored settings at construction.
 */
package app.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.LiveData;

import garrolix.DroneCommandFacade;

import app.message.AckGetSportMode;
import app.message.AckSensorBytes;
import app.message.FcBattery;
import app.message.FcHeartbeat;
import app.message.FcSportState;
import app.playback.state.RockerStatePlayback;
import app.util.Logger;

import aircraft.state.GimbalState;

import command.CommandResult;
import command.ResultCallback;

import com.briritor.kernel.region.ServiceItem;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.x8sdk.entity.ConectState;
import com.briritor.x8sdk.entity.X8ErrorCodeInfo;

import app.alarm.AlarmItem;

import java.util.List;

import tools.BindingHolder;

public class DroneViewModel extends BaseViewModel {

    private final ErrorCodeConverter errorCodeConverter = new ErrorCodeConverter();

    public final MutableLiveData<List<X8ErrorCodeInfo>> errorCodes = new MutableLiveData<>();
    /**
     * Derived from errorCodes: ErrorCodeConverter.convert runs on each new error list while alarms
     * has an active observer.
     */
    private final LiveData<List<AlarmItem>> alarms = Transformations.map(this.errorCodes, errorCodeConverter::convert);
    private final MutableLiveData<ConectState> connectState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> droneConnected = new MutableLiveData<>();
    private final MutableLiveData<Boolean> relayConnected = new MutableLiveData<>();
    public final MutableLiveData<FcHeartbeat> deviceStatus = new MutableLiveData<>();
    private final MutableLiveData<FcBattery> battery = new MutableLiveData<>();
    private final MutableLiveData<GimbalState> gimbalState = new MutableLiveData<>();

    private final MutableLiveData<Boolean> wifiMode = new MutableLiveData<>();

    private final MutableLiveData<Short> rc5 = new MutableLiveData<>();
    private final MutableLiveData<Short> rc4 = new MutableLiveData<>();

    private final MutableLiveData<FcSportState> rawState = new MutableLiveData<>();

    private final MutableLiveData<Boolean> dataValid = new MutableLiveData<>();
    private final MutableLiveData<Boolean> stateFlag = new MutableLiveData<>();

    public final MutableLiveData<Integer> levelValue = new MutableLiveData<>(1);
    public final MutableLiveData<Integer> flyMode = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> cruiseCommand = new MutableLiveData<>();

    private final MutableLiveData<AckSensorBytes> sensorBytes = new MutableLiveData<>();

    private boolean flagWait;

    public final MutableLiveData<Integer> flyModeResult = new MutableLiveData<>();

    public final MutableLiveData<Boolean> flyModeFailed = new MutableLiveData<>();

    /**
     * Stays false unless a stored ServiceItem says otherwise; it is read once at construction.
     */
    private boolean isEurope = false;

    public DroneViewModel() {
        loadServiceItem();
    }

    private void loadServiceItem() {
        ServiceItem item = (ServiceItem) SPStoreManager.getInstance()
                .getObject("service_item_key", ServiceItem.class);
        if (item != null) {
            isEurope = item.isEurope();
        }
    }

    /**
     * Bit 7 gives index 1, otherwise bit 8 gives 2, otherwise the index is 0, so bit 7 wins when
     * both are set. Failed replies change nothing.
     */
    private void onModeReceived(CommandResult result, Object data) {
        AckGetSportMode ack = (AckGetSportMode) data;
        if (result.isSuccess()) {
            int index;
            if (ack.isBit7Set()) {
                index = 1;
            } else if (ack.isBit8Set()) {
                index = 2;
            } else {
                index = 0;
            }
            Integer currentMode = flyMode.getValue();
            if (currentMode != null) {
                // Leaving mode 1 with battery under 21 % posts flyModeFailed true. For example,
                // current mode 1 with a bit-8 reply at 15 % battery sets flyModeFailed true and
                // then flyMode 2. Without a battery reading the check is skipped.
                if (currentMode == 1 && index != 1) {
                    if (battery.getValue() != null) {
                        int remaining = battery.getValue().getRemainPercentage();
                        if (remaining < 21) {
                            flyModeFailed.setValue(true);
                        }
                    }
                }
                if (currentMode != index) {
                    flyMode.setValue(index);
                }
            } else {
                // With no current mode, the index is taken as it is.
                flyMode.setValue(index);
            }
        }
    }

    public void updateConnection(ConectState state) {
        if (state == null) {
            return;
        }
        // connectState is posted on every call, and the two booleans only when they change.
        connectState.setValue(state);
        boolean drone = state.isConnectDrone();
        if (droneConnected.getValue() == null || droneConnected.getValue() != drone) {
            droneConnected.setValue(drone);
        }
        boolean relay = state.isConnectRelay();
        if (relayConnected.getValue() == null || relayConnected.getValue() != relay) {
            relayConnected.setValue(relay);
        }
    }

    public void updateGimbalState(GimbalState state) {
        gimbalState.setValue(state);
    }

    /**
     * Requests the next mode in the cycle 0 → 1 → 2 → 0. flyMode is not changed here but by the
     * next query reply.
     */
    public void switchFlyMode() {
        final int next = (flyMode.getValue() + 1) % 3;
        final ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(CommandResult result, Object data) {
                Logger.log("setFlyMode", "set droneFlyMode result " + result.getErrorCode());
                if (result.success) {
                    flyModeResult.setValue(next);
                } else if (result.getErrorCode() == 123) {
                    flyModeFailed.setValue(false);
                }
            }
        };
        // Mode 1 sends parameter 7 with 1, mode 2 sends parameter 8 with 1, and mode 0 sends
        // parameter 8 with 0.
        if (next == 1) {
            DroneCommandFacade.getInstance().setFlyModeParam(7, 1, callback);
        } else if (next == 2) {
            DroneCommandFacade.getInstance().setFlyModeParam(8, 1, callback);
        } else {
            DroneCommandFacade.getInstance().setFlyModeParam(8, 0, callback);
        }
    }

    public LiveData<FcBattery> getBattery() {
        return battery;
    }

    public LiveData<ConectState> getConnectState() {
        return connectState;
    }

    public LiveData<Boolean> getDroneConnected() {
        return droneConnected;
    }

    public LiveData<List<AlarmItem>> getAlarms() {
        return alarms;
    }

    public LiveData<AckSensorBytes> getSensorBytes() {
        return sensorBytes;
    }

    public LiveData<GimbalState> getGimbalState() {
        return gimbalState;
    }

    public MutableLiveData<Boolean> getWifiMode() {
        return wifiMode;
    }

    public LiveData<Short> getRc5() {
        return rc5;
    }

    public LiveData<Boolean> getRelayConnected() {
        return relayConnected;
    }

    /**
     * Each call sends one query, and its reply goes to onModeReceived.
     */
    public void registerListener() {
        DroneCommandFacade.getInstance().querySportMode((result, data) -> onModeReceived(result, data));
    }

    public LiveData<Boolean> getDataValid() {
        return dataValid;
    }

    public MutableLiveData<Boolean> getStateFlag() {
        return stateFlag;
    }

    public boolean isEuropeRegion() {
        return isEurope;
    }

    public void setFlag(boolean value) {
        flagWait = value;
    }

    /**
     * When BindingHolder.update returns false or throws, param is passed whole to battery.setValue.
     */
    public void updateBattery(FcBattery param) {
        boolean flag;
        try {
            flag = BindingHolder.update(battery.getValue(), param);
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        // A true result leaves battery unset, so this call notifies no observer.
        if (!flag) {
            battery.setValue(param);
        }
    }

    public void updateSensorBytes(AckSensorBytes state) {
        sensorBytes.setValue(state);
    }

    public void updateRaw(FcSportState state) {
        rawState.setValue(state);
    }

    public void updateSignals(RockerStatePlayback playback) {
        // rc5 takes the reading when empty or when it is not 512, so a 512 reading keeps the
        // previous value. rc4 updates on any change.
        if (rc5.getValue() == null || playback.getRc5() != 512) {
            rc5.setValue(playback.getRc5());
        }
        if (rc4.getValue() == null || rc4.getValue() != playback.getRc4()) {
            rc4.setValue(playback.getRc4());
        }
        // Stick data counts as invalid only when rc0 to rc3 all read 512, so 512, 512, 512, 600
        // still gives dataValid true. dataValid is written only when it changes.
        boolean invalid = playback.getRc0() == 512 &&
                playback.getRc1() == 512 &&
                playback.getRc2() == 512 &&
                playback.getRc3() == 512;
        if (dataValid.getValue() == null || dataValid.getValue() != !invalid) {
            dataValid.setValue(!invalid);
        }
        // noinspection ConstantConditions
        if (playback.getKeyFlag() != levelValue.getValue()) {
            levelValue.setValue(playback.getKeyFlag());
        }
    }
}
