package aircraft.state;

import app.command2.DroneState;
import app.command2.X8PrefKeys;

/** Search-and-rescue mode as the app keeps it (SarFragment switches the map to its SAR look). */
public class SarState {

    /** Leaving SAR puts the map back to its normal look. */
    public void stopSar() {
        if (DroneState.getInstance().getMapMode() == X8PrefKeys.mapStyleNormal) {
            DroneState.getInstance().setMapMode(X8PrefKeys.mapStyleSatellite);
        }
    }
}
