/*
 * Holds process-wide drone and map settings in an eagerly created singleton reached through
 * getInstance. Values arrive in bulk through apply, which copies a DroneStateBuilder's fields, or
 * one at a time through setters. The glineLine and low-power setters also save their value through
 * SPStoreManager under X8PrefKeys keys, while the other setters change memory only. Connection
 * checks compare connectionType against ConnectionType constants.
 */
package app.command2;

import com.briritor.kernel.store.shared.SPStoreManager;

import connection.ConnectionType;
import x8.DeviceInfo;

public final class DroneState {
    /**
     * Created at class load, so getInstance needs no lazy check and every caller shares this one
     * object.
     */
    private static DroneState INSTANCE = new DroneState();
    boolean mapRectify;
    private boolean showLog;
    private int glineLine = 0;
    /**
     * The default is true here, but the builder's metric defaults to false. apply without
     * withMetric therefore sets metric to false.
     */
    private boolean metric = true;
    private boolean lowPowerReturn;
    private boolean lowPowerLanding;
    DeviceInfo mapProvider = null;
    int mapMode;
    private boolean mapReady;

    /**
     * Package-private with no getters here. In this class only apply assigns them, and
     * same-package code can read them directly.
     */
    int retryCount;
    int timeoutMs;
    int maxRetries;
    int pollInterval;


    public static DroneState getInstance() {
        return INSTANCE;
    }


    public int getGlineLine() {
        return  glineLine;
    }

    public int getMapMode() {
        return mapMode;
    }


    public DeviceInfo getMapProvider() {
        return mapProvider;
    }

    /**
     * Overwrites every builder-backed field, so any value the builder never set becomes 0, false
     * or null. mapReady and connectionType are left as they were. Nothing is written to
     * SPStoreManager, even for values that the setters persist.
     */
    public void apply(DroneStateBuilder builder) {
        this.mapProvider = builder.mapProvider;
        this.mapMode = builder.mapMode;
        this.retryCount = builder.retryCount;
        this.timeoutMs = builder.timeoutMs;
        this.maxRetries= builder.maxRetries;
        this.pollInterval = builder.pollInterval;
        this.mapRectify = builder.mapRectify;
        this.showLog = builder.showLog;
        this.glineLine = builder.glineLine;
        this.metric = builder.metric;
        this.lowPowerLanding = builder.lowPowerLanding;
        this.lowPowerReturn = builder.lowPowerReturn;
    }


    /**
     * The constant is the receiver, so a null connectionType gives false instead of throwing.
     */
    public boolean isAoaConnection() {
        return ConnectionType.Aoa.equals(connectionType);
    }

    public boolean isLowPowerLanding() {
        return lowPowerLanding;
    }

    public boolean isLowPowerReturn() {
        return lowPowerReturn;
    }

    public boolean isMapReady() {
        return mapReady;
    }

    public boolean isMetric() {
        return metric;
    }

    public boolean isUdpConnection() {
        return ConnectionType.Udp.equals(connectionType);
    }

    public void setGlineLine(int line){
        this.glineLine = line;
        SPStoreManager.getInstance().saveInt(X8PrefKeys.glineLineOptionKey, this.glineLine);
    }

    public void setLowPowerLanding(boolean lowPowerLanding) {
        this.lowPowerLanding = lowPowerLanding;
        SPStoreManager.getInstance().saveBoolean(X8PrefKeys.lowPowerLandingKey, this.lowPowerLanding);
    }

    public void setLowPowerReturn(boolean lowPowerReturn) {
        this.lowPowerReturn = lowPowerReturn;
        SPStoreManager.getInstance().saveBoolean(X8PrefKeys.lowPowerReturnKey, this.lowPowerReturn);
    }

    public void setMapMode(int mapMode) {
        this.mapMode = mapMode;
    }

    public void setMapProvider(DeviceInfo mapProvider) {
        this.mapProvider = mapProvider;
    }

    public void setMapReady(boolean mapReady) {
        this.mapReady = mapReady;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }

    /**
     * Starts as Aoa. isAoaConnection and isUdpConnection read it, and no method in this class
     * changes it.
     */
    ConnectionType connectionType = ConnectionType.Aoa;

    /**
     * Collects values for apply. Unset ints are 0 and unset booleans are false.
     */
    public static class DroneStateBuilder {
        private DeviceInfo mapProvider;
        private int mapMode;
        private boolean lowPowerLanding;
        private boolean lowPowerReturn;
        private boolean showLog;
        private boolean mapRectify;
        private int glineLine;
        private boolean metric;
        /**
         * No builder method sets these. Same-package code can assign them directly; otherwise
         * apply copies 0.
         */
        int retryCount;
        int timeoutMs;
        int maxRetries;
        int pollInterval;

        public DroneStateBuilder withGlineLine(int line){
            this.glineLine = line;
            return  this;
        }

        /**
         * Unlike the with* methods these return nothing, so they cannot be chained and must be
         * called as separate statements.
         */
        public void setLowPowerLanding(boolean lowPowerLanding) {
            this.lowPowerLanding = lowPowerLanding;
        }

        public void setLowPowerReturn(boolean lowPowerReturn) {
            this.lowPowerReturn = lowPowerReturn;
        }


        public DroneStateBuilder withMapMode(int mapMode) {
            this.mapMode = mapMode;
            return this;
        }

        public DroneStateBuilder withMapProvider(DeviceInfo mapProvider) {
            this.mapProvider = mapProvider;
            return this;
        }

        public DroneStateBuilder withMapRectify(boolean mapRectify){
            this.mapRectify = mapRectify;
            return this;
        }

        public DroneStateBuilder withShowLog(boolean showLog){
            this.showLog = showLog;
            return this;
        }

        public DroneStateBuilder withMetric(boolean metric){
            this.metric = metric;
            return this;
        }
    }
}
