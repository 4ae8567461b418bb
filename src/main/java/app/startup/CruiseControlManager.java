/*
 * A lifecycle observer that drives a one-shot Timer2. State 0 from onCruiseCommand arms the timer.
 * When it fires, it stops itself and, if the stored cruise flag is true, asks DroneCommandFacade
 * to enable cruise control and logs the result.
 */
package app.startup;

import garrolix.DroneCommandFacade;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import app.util.Logger;
import command.CommandResult;
import com.briritor.common.foundation.Timer2;
import com.briritor.kernel.store.shared.SPStoreManager;

/**
 * Re-sends cruise control to the drone after a 1.5 delay when it is switched on in the
 * stored preferences.
 *
 * <p>State 0 starts the timer; state 1 and {@code onDestroy} stop it.</p>
 */
public class CruiseControlManager implements DefaultLifecycleObserver {

    /**
     * The runnable reads the field only when it runs, after construction, and stops the timer
     * before restoring.
     */
    private final Timer2 cruiseControl = Timer2.createOneShot(
            1.5,
            null,
            new Runnable() {
                @Override
                public void run() {
                    cruiseControl.stop();
                    restoreCruiseState();
                }
            });

    private static void logCruiseState(CommandResult result, Object body) {
        Logger.log("leftControl", "开启定速巡航:" + result);
    }

    private void restoreCruiseState() {
        // When the stored flag is false, no command is sent.
        if (SPStoreManager.getInstance().getBoolean("sp_key_cruise_control_is_on")) {
            DroneCommandFacade.getInstance().enableCruiseControl(CruiseControlManager::logCruiseState);
        }
    }

    /**
     * Any state other than 0 or 1 leaves the timer as it is.
     */
    public void onCruiseCommand(int state) {
        if (state == 0) {
            cruiseControl.start();
        } else if (state == 1) {
            cruiseControl.stop();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        cruiseControl.stop();
    }
}
