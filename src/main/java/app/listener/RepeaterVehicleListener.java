/*
 * Every command takes a ResultCallback last. stopVehicle and queryVehicle take nothing else, and
 * the other two pass their values before it.
 */
package app.listener;

import command.ResultCallback;

/**
 * Repeater (vehicle side) commands RepeaterVehiclePresenter sends.
 */
public interface RepeaterVehicleListener {
    /**
     * vehicle and mode are bytes.
     */
    void setVehicleMode(byte vehicle, byte mode, ResultCallback callback);

    void stopVehicle(ResultCallback callback);

    void queryVehicle(ResultCallback callback);

    void setVehicleParams(int cmdType, int param1, int param2, ResultCallback callback);
}
