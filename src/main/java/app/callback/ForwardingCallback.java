/*
 * Relays each onAction call to whichever ActionCallback was last passed to setTarget.
 */
package app.callback;

import app.media2.ActionCallback;

public class ForwardingCallback implements ActionCallback {
    ActionCallback target;
    @Override
    public void onAction() {
        target.onAction();
    }

    public void setTarget(ActionCallback target) {
        this.target = target;
    }
}
