package app.camera.viewmodel;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.x_2;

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

import group.Group;

import java.util.List;

import tools.BindingHolder;

/**
 * Holds drone connection, battery, fly mode and stick state for the camera screens.
 */
public class DroneViewModel extends BaseViewModel {

    private final ErrorCodeConverter lock = new ErrorCodeConverter();

    public final a0_2<List<X8ErrorCodeInfo>> errorCodes = new a0_2<>();
    private final x_2<List<Group>> devices = u0_2.a(this.errorCodes, lock::convert);
    private final a0_2<ConectState> connectState = new a0_2<>();
    private final a0_2<Boolean> droneConnected = new a0_2<>();
    private final a0_2<Boolean> relayConnected = new a0_2<>();
    public final a0_2<FcHeartbeat> deviceStatus = new a0_2<>();
    private final a0_2<FcBattery> paramResult = new a0_2<>();
    private final a0_2<GimbalState> gpsInfo = new a0_2<>();

    private final a0_2<Boolean> loadingFlag = new a0_2<>();

    private final a0_2<Short> batteryA = new a0_2<>();
    private final a0_2<Short> batteryB = new a0_2<>();

    private final a0_2<FcSportState> rawState = new a0_2<>();

    private final a0_2<Boolean> dataValid = new a0_2<>();
    private final a0_2<Boolean> stateFlag = new a0_2<>();

    public final a0_2<Integer> levelValue = new a0_2<>(1);
    public final a0_2<Integer> flyMode = new a0_2<>(0);

    private final a0_2<AckSensorBytes> recordState = new a0_2<>();

    private boolean flagWait;

    public final a0_2<Integer> flyModeResult = new a0_2<>();

    public final a0_2<Boolean> flyModeFailed = new a0_2<>();

    private boolean isEurope = false;

    public DroneViewModel() {
        loadServiceItem();
    }

    /**
     * The region is read once, when the object is built, and stays false when no service item is
     * stored.
     */
    private void loadServiceItem() {
        ServiceItem item = (ServiceItem) SPStoreManager.getInstance()
                .getObject("service_item_key", ServiceItem.class);
        if (item != null) {
            isEurope = item.isEurope();
        }
    }

    /**
     * Bit 7 takes precedence when both bits are set, giving index 1, then 2, else 0.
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
            Integer currentMode = flyMode.e();
            if (currentMode != null) {
                // Leaving mode 1 while remaining battery is below 21 sets flyModeFailed to true.
                if (currentMode == 1 && index != 1) {
                    if (paramResult.e() != null) {
                        int remaining = paramResult.e().getRemainPercentage();
                        if (remaining < 21) {
                            flyModeFailed.o(true);
                        }
                    }
                }
                if (currentMode != index) {
                    flyMode.o(index);
                }
            } else {
                flyMode.o(index);
            }
        }
    }

    /**
     * connectState is always updated. The drone and relay flags are updated only when they change.
     */
    public void updateConnection(ConectState state) {
        if (state == null) {
            return;
        }
        connectState.o(state);
        boolean drone = state.isConnectDrone();
        if (droneConnected.e() == null || droneConnected.e() != drone) {
            droneConnected.o(drone);
        }
        boolean relay = state.isConnectRelay();
        if (relayConnected.e() == null || relayConnected.e() != relay) {
            relayConnected.o(relay);
        }
    }

    public void updateGps(GimbalState state) {
        gpsInfo.o(state);
    }

    /**
     * This cycles the mode 0→1→2→0, for example 2 gives next 0. It relies on flyMode holding a
     * value, which starts at 0.
     */
    public void switchFlyMode() {
        final int next = (flyMode.e() + 1) % 3;
        final ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(CommandResult result, Object data) {
                Logger.log("setFlyMode", "set droneFlyMode result " + result.getErrorCode());
                if (result.success) {
                    // flyMode itself is not changed here. It follows the next querySportMode
                    // reply.
                    flyModeResult.o(next);
                } else if (result.getErrorCode() == 123) {
                    flyModeFailed.o(false);
                }
            }
        };
        // Next 1 sends (7, 1), next 2 sends (8, 1) and next 0 sends (8, 0).
        if (next == 1) {
            DroneCommandFacade.getInstance().setFlyModeParam(7, 1, callback);
        } else if (next == 2) {
            DroneCommandFacade.getInstance().setFlyModeParam(8, 1, callback);
        } else {
            DroneCommandFacade.getInstance().setFlyModeParam(8, 0, callback);
        }
    }

    public x_2<FcBattery> getParamResult() {
        return paramResult;
    }

    public x_2<ConectState> getConnectState() {
        return connectState;
    }

    public x_2<Boolean> getDroneConnected() {
        return droneConnected;
    }

    public x_2<List<Group>> getDevices() {
        return devices;
    }

    public x_2<AckSensorBytes> getRecordState() {
        return recordState;
    }

    public x_2<GimbalState> getGpsInfo() {
        return gpsInfo;
    }

    public a0_2<Boolean> getLoading() {
        return loadingFlag;
    }

    public x_2<Short> getBatteryA() {
        return batteryA;
    }

    public x_2<Boolean> getRelayConnected() {
        return relayConnected;
    }

    public void registerListener() {
        DroneCommandFacade.getInstance().querySportMode((result, data) -> onModeReceived(result, data));
    }

    public x_2<Boolean> getDataValid() {
        return dataValid;
    }

    public a0_2<Boolean> getStateFlag() {
        return stateFlag;
    }

    public boolean isEuropeRegion() {
        return isEurope;
    }

    public void setFlag(boolean value) {
        flagWait = value;
    }

    /**
     * When BindingHolder.update returns false or throws, param is passed whole to paramResult.o.
     */
    public void updateParam(FcBattery param) {
        boolean flag;
        try {
            flag = BindingHolder.update(paramResult.e(), param);
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        if (!flag) {
            paramResult.o(param);
        }
    }

    public void updateRecordState(AckSensorBytes state) {
        recordState.o(state);
    }

    public void updateRaw(FcSportState state) {
        rawState.o(state);
    }

    public void updateSignals(RockerStatePlayback playback) {
        // batteryA takes rc5 when empty or when rc5 is not 512, so a 512 reading keeps the
        // previous value. batteryB updates on any change.
        if (batteryA.e() == null || playback.getRc5() != 512) {
            batteryA.o(playback.getRc5());
        }
        if (batteryB.e() == null || batteryB.e() != playback.getRc4()) {
            batteryB.o(playback.getRc4());
        }
        // The data counts as invalid only when all four of rc0–rc3 read exactly 512.
        boolean invalid = playback.getRc0() == 512 &&
                playback.getRc1() == 512 &&
                playback.getRc2() == 512 &&
                playback.getRc3() == 512;
        if (dataValid.e() == null || dataValid.e() != !invalid) {
            dataValid.o(!invalid);
        }
        // noinspection ConstantConditions
        if (playback.getKeyFlag() != levelValue.e()) {
            levelValue.o(playback.getKeyFlag());
        }
    }
}
