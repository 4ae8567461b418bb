package app.gps;

import android.content.Context;

import aircraft.state.DroneManager;
import app.message.FcHeartbeat;
import app.util.Logger;
import view.MessageListener;

/**
 * Follows the flight controller's heartbeat between start() and stop() and notes each takeoff
 * (on the ground, then airborne) and landing (airborne, then on the ground) in the log.
 */
public class TakeoffController {
    private boolean started;
    private boolean registered;
    private Boolean airborne;

    /**
     * The flight screen hands itself as both; the log needs neither.
     */
    public TakeoffController(Context context, MessageListener listener) {
    }

    public void start() {
        started = true;
        if (!registered) {
            registered = true;
            DroneManager.getInstance().registerHeightCallback((heartbeat, landing) -> onHeartbeat(heartbeat));
        }
    }

    public void stop() {
        started = false;
        airborne = null;
    }

    private void onHeartbeat(FcHeartbeat heartbeat) {
        if (!started || heartbeat == null) {
            return;
        }
        boolean now = heartbeat.isAirborne();
        if (airborne != null && airborne != now) {
            Logger.log("TakeoffController", now ? "takeoff" : "landing");
        }
        airborne = now;
    }
}
