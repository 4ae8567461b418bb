package ai.flight.ui;

import android.content.Context;

import garrolix.FlightCommandFacade;

/**
 * State of the flight screen's confirm panel (takeoff / landing / return): whether it is active.
 */
public class PanelHelper {
    private final Context context;
    private final FlightCommandFacade facade;
    private boolean active;

    public PanelHelper(Context context, FlightCommandFacade facade) {
        this.context = context;
        this.facade = facade;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
