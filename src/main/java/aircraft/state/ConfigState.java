/*
 * Holds the latest no-fly configuration and no-fly version pushes; notifyVersion hands the stored
 * configuration to DroneManager's no-fly event, so it carries whatever setConfig or update last
 * stored.
 */
package aircraft.state;

import app.message.AckVersion;

import app.message.AckNoFlyNormal;

/**
 * 配置相关状态
 */
public class ConfigState extends BaseState {

    public AckNoFlyNormal getConfig() {
        return config;
    }

    public void setConfig(AckNoFlyNormal config) {
        this.config = config;
    }

    AckNoFlyNormal config;



    private AckVersion nfzVersion;

    public void update(AckNoFlyNormal config) {
        setConfig(config);
    }

    public void update(AckVersion version) {
        this.nfzVersion = version;
    }

    /**
     * Tells the no-fly listeners that the version changed.
     */
    public void notifyVersion(AckVersion version) {
        DroneManager.getInstance().onNoFlyEvent(config);
    }
}
