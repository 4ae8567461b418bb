package aircraft.state;

import app.config.AppConfig;
import app.message.AckSensorBytes;
import app.message.AckVersion;
import app.message.AckWifiUpdate;
import app.message.AutoRelayHeart;

/**
 * 传感器状态信息
 */
public class SensorState extends BaseState {

    private AutoRelayHeart relayHeart;
    private AckSensorBytes sensorConfig;
    private long lastSampleTime;
    private AckWifiUpdate wifi;

    public AutoRelayHeart getRelayHeart() {
        return relayHeart;
    }

    public AckSensorBytes getSensorConfig() {
        return sensorConfig;
    }

    public AckVersion getRelayVersion() {
        return DroneManager.getInstance().getVersionState().getRelayVersion();
    }

    public boolean isSensorActive() {

        // Test mode reports active without any relay version.
        if(AppConfig.testMode){
            return true;
        }

        AckVersion ver = DroneManager.getInstance().getVersionState().getRelayVersion();
        if (ver == null) {
            return false;
        }
        // Otherwise needs a known relay version with soft version above 0.
        return ver.getSoftVersion() > 0;
    }

    public boolean isSampleExpired() {
        // lastSampleTime starts at 0, so this is true until the first touch() and again 3 s after
        // the last one.
        return System.currentTimeMillis() - lastSampleTime >= 3000L;
    }

    /**
     * A relay heartbeat: kept, the sample time refreshed, and passed to the listeners.
     */
    public void update(AutoRelayHeart relayHeart) {
        this.relayHeart = relayHeart;
        touch();
        DroneManager.getInstance().onRelayHeart(relayHeart);
    }

    /**
     * Runs on every decoded frame: a frame of any kind shows the link is alive.
     */
    public void refresh() {
        touch();
    }

    public void onWifi(AckWifiUpdate wifi) {
        this.wifi = wifi;
    }

    public AckWifiUpdate getWifi() {
        return wifi;
    }

    public void setSensorConfig(AckSensorBytes sensorConfig) {
        this.sensorConfig = sensorConfig;
        DroneManager.getInstance().onSensor(sensorConfig);
    }

    public void touch() {
        lastSampleTime = System.currentTimeMillis();
    }

    private boolean flag;
    private boolean relayLost;

    /**
     * Set while the relay link is up on the data link the screen watches.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Set while the phone has no network for the relay.
     */
    public void setRelayLost(boolean relayLost) {
        this.relayLost = relayLost;
    }
}
