package app.listener;

import com.briritor.x8sdk.entity.X8ErrorCodeInfo;

import java.util.List;

import app.message.AckGetRcMode;
import app.message.AutoRelayLinkType;
import app.message.LowPowerOptAck;
import app.playback.state.BatteryPlaybackState;
import app.playback.state.ControlBytePlayback;
import app.playback.state.HeartPlaybackState;
import app.playback.state.HomeInfoPlayback;
import app.playback.state.NoFlyNormal;
import app.playback.state.RelayHeartPlayback;
import app.playback.state.RockerStatePlayback;
import app.playback.state.SignalPlayback;
import app.playback.state.SportStatePlayback;
import aircraft.state.MotorState;

/**
 * Notifications of aircraft state. None of these methods takes a ResultCallback.
 */
public interface DroneListener {

    void onBattery(BatteryPlaybackState state);
    /**
     * Heartbeat and motor state arrive together in one call.
     */
    void onHeartState(HeartPlaybackState state, MotorState motorState);
    void onSportState(SportStatePlayback state);
    void onControlByte(ControlBytePlayback state);
    void onHomeInfo(HomeInfoPlayback info);
    void onRelayHeart(RelayHeartPlayback state);
    void onReset();
    void onUpdate();
    void onNoFly(NoFlyNormal state);
    void onRockerState(RockerStatePlayback state);
    void onSignal(SignalPlayback state);
    void onLinkType(AutoRelayLinkType type);
    void onRcMode(AckGetRcMode mode);
    void onErrorCodes(List<X8ErrorCodeInfo> errors);
    /**
     * Like setEnabled, it pairs an int key with a boolean.
     */
    void onFlagChanged(int flag, boolean value);
    void onLowPower(LowPowerOptAck ack);
    void setEnabled(int id, boolean enabled);
}
