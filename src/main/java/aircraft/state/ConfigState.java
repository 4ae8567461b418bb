package aircraft.state;

import app.message.AckNoFlyNormal;

/**
 * 配置相关状态
 */
public class ConfigState extends BaseState {

    /**
     * Null until setConfig is called.
     */
    public AckNoFlyNormal getConfig() {
        return config;
    }

    public void setConfig(AckNoFlyNormal config) {
        this.config = config;
    }

    AckNoFlyNormal config;


}
