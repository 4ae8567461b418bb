/*
 * Sends one query command when made active, and sends again on a later activation only if the last
 * query failed. state moves from 1 (query needed) to 2 (in flight) to 3 (succeeded), back to 1 on
 * failure, and to 0 when inactive.
 */
package app.gps;

import garrolix.ExtraCommandFacade;
import command.CommandResult;

public class StatusPoller {
    public static boolean enabled;
    private final ExtraCommandFacade sender;
    private int mode = 0;
    private int state = 0;

    public StatusPoller(ExtraCommandFacade commander) {
        sender = commander;
    }

    private void onQueryResult(CommandResult result, Object message) {
        if (result.isSuccess()) {
            state = 3;
        } else {
            state = 1;
        }
    }

    private void queryIfNeeded() {
        // While a reply is pending or after a success, repeated setActive(true) calls send
        // nothing.
        if (state == 1) {
            state = 2;
            StatusPoller poller=this;
            sender.sendBasicCommand((result, message) -> poller
                            .onQueryResult(result, message),
                    1);
        }
    }

    public void setActive(boolean b) {
        if (b) {
            if (1 != mode) {
                mode = 1;
                state = 1;
            }
            queryIfNeeded();
        } else {
            mode = 0;
            state = 0;
        }
    }
}
