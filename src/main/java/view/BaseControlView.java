/*
 * Base for control panels built on a root View. The constructor runs bindView, initViews, then
 * loadSettings, so subclass overrides run before the subclass's own field initializers.
 * loadSettings copies connection, readiness and relay flags from DroneManager and forward.Group,
 * skipping any source that is null.
 */
package view;

import android.view.View;

import aircraft.state.DroneManager;

public abstract class BaseControlView implements ViewBinder {
    /**
     * show and hide act on this field, not rootView, and do nothing while it is null.
     */
    protected View view;
    protected boolean connected;
    protected boolean ready;
    private int settingValue;
    protected boolean relayConnected;
    protected boolean enabledFlag;
    protected View rootView;
    public BaseControlView(View view) {
        this.rootView = view;
        bindView(view);
        initViews();
        loadSettings();
    }
    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);

        }
    }
    public void loadSettings() {
        if (DroneManager.getInstance().getAircraftState() != null) {
            connected = DroneManager.getInstance().getAircraftState().isConnected();
            ready = DroneManager.getInstance().getAircraftState().isReady();
            settingValue = DroneManager.getInstance().getAircraftState().getValue();
        }
        if (forward.Group.getInstance() != null){
            enabledFlag= forward.Group.getInstance().isEnabled();
        }
        if (DroneManager.getInstance().getConnectState() != null){
            relayConnected= DroneManager.getInstance().getConnectState().isConnectRelay();
        }
    }
    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);

        }
    }
}
