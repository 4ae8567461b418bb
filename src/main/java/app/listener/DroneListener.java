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
    /** No data for a while in the replayed log: the screen shows the drone disconnected. */
    void onConnectionLost();
    /** A gap in the replayed log: the drone's values are shown as unknown. */
    void onDisconnect();
    void onNoFly(NoFlyNormal state);
    void onRockerState(RockerStatePlayback state);
    void onSignal(SignalPlayback state);
    void onLinkType(AutoRelayLinkType type);
    void onRcMode(AckGetRcMode mode);
    void onErrorCodes(List<X8ErrorCodeInfo> errors);
    /** The replay reached this second; complete at the end of the log. */
    void onProgressUpdate(int seconds, boolean isComplete);
    void onLowPower(LowPowerOptAck ack);
    /** The log is loaded: its length in seconds; false when nothing in it can be replayed. */
    void onDurationReady(int totalDuration, boolean isTotalDuration);
}
