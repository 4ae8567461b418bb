/*
 * Keeps the MainTopBarFragment status bar in step with drone telemetry and forwards its clicks. A
 * heartbeat updates the fly-mode icon and the text resource modeTextRes only when the control type
 * changes. onConnectStateChanged later pairs that resource with a status message. Disconnect and
 * relay loss reset currentMode to -1, so the next heartbeat redraws the icon. Landing and
 * return-home clicks go to the FlightCommandFacade, and a successful reply closes the matching
 * dialog; the show methods pass their message straight to the fragment.
 */
package ai.flight.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.activity.X8mMainActivity;
import com.briritor.app.x8s.widget.X8BatteryReturnLandingView;
import com.briritor.x8sdk.entity.ConectState;

import garrolix.FlightCommandFacade;

import aircraft.state.ControlState;
import aircraft.state.DroneManager;

import app.camera.main.MainTopBarFragment;

import app.message.AutoRelayHeart;
import app.message.FcBattery;
import app.message.FcHeartbeat;
import app.message.FcSportState;
import app.message.SignalStrength;

import command.CommandResult;

import settings.AppSettings;

/**
 * Drives the MainTopBarFragment status bar: fly-mode icon, status text, landing and return-home
 * requests, and page navigation. Call bindFragment before any update, and setFlightCommand before
 * a landing or return-home click.
 */
public class TopStatusController implements X8BatteryReturnLandingView.LandingClickListener, X8BatteryReturnLandingView.ReturnHomeClickListener, View.OnClickListener {
    private FlightCommandFacade flightCommand;
    private MainTopBarFragment fragment;
    /**
     * Used only to finish the activity when the landing button is clicked.
     */
    private X8mMainActivity activity;
    /**
     * The value -1 makes the next heartbeat call updateFlyMode unless that heartbeat's control
     * type is also -1.
     */
    private int currentMode=-1;
    /**
     * Stays -1 until the first updateFlyMode. It is passed as the second argument to the
     * fragment's setStatusText, in the same slot where the disconnect handlers pass -1.
     */
    private int modeTextRes = -1;

    public TopStatusController(X8mMainActivity a) {
        activity = a;
    }

    /**
     * Control type 1 selects the atti text and a blinking red icon. Type 3 selects the vpu text
     * and a yellow icon. Any other type selects the gps text and the normal icon. Both non-1
     * branches call stopBlink, which ends any blinking left from type 1.
     */
    private void updateFlyMode(int m) {
        if(m==1){
            modeTextRes= R.string.x8_fly_model_atti;
            fragment.startBlink(fragment.getDroneStatusIcon());
            fragment.getDroneStatusIcon().setImageResource(R.drawable.x8m_main_top_drone_status_red);        }
        else if(m==3){
            modeTextRes= R.string.x8_fly_model_vpu;
            fragment.stopBlink(fragment.getDroneStatusIcon());
            fragment.getDroneStatusIcon().setImageResource(R.drawable.x8m_main_top_drone_status_yellow);        }
        else{
            modeTextRes= R.string.x8_fly_model_gps;
            fragment.stopBlink(fragment.getDroneStatusIcon());
            fragment.getDroneStatusIcon().setImageResource(R.drawable.x8m_main_top_drone_status_normal);        }
    }

    /**
     * A failed landing leaves the dialog open, and the data argument is not read;
     * onReturnHomeResult follows the same rule for the return dialog.
     */
    private void onLandingResult(CommandResult result, Object data){
        if (result.isSuccess())
            fragment.dismissLandingDialog();
    }

    private void onReturnHomeResult(CommandResult result, Object data){
        if (result.isSuccess())
            fragment.dismissReturnDialog();
    }

    private void setStatusText(int id, int txt){
        fragment.setStatusText(id, txt);
    }

    @Override
    public void onLandingClick() {
        flightCommand.startLanding((r, p) -> onLandingResult(r, p));
    }

    @Override
    public void onReturnHomeClick() {
        flightCommand.startReturnHome((r, p) -> onReturnHomeResult(r, p));
    }

    /**
     * onFlightDisconnected and onRelayLost run the same three steps: the disconnect text, a status
     * reset, and a cleared currentMode.
     */
    public void onFlightDisconnected() {
        setStatusText(R.string.x8m_main_top_status_disconnect_relay,-1);
        fragment.resetDroneStatus();
        currentMode=-1;
    }

    public void onRelayLost() {
        setStatusText(R.string.x8m_main_top_status_disconnect_relay,-1);
        fragment.resetDroneStatus();
        currentMode=-1;
    }

    public void onReturnLanding() {
        fragment.showRootView();
    }

    public void onLandingCancel() {
        fragment.hideRootView();
    }

    /**
     * The cast throws ClassCastException for any other Fragment type. This object registers as the
     * click, landing and return-home listener, which routes all three kinds of event here.
     */
    public void bindFragment(Fragment f) {
        fragment = (MainTopBarFragment)f;
        fragment.setClickListener(this);
        fragment.setLandingClickListener(this);
        fragment.setReturnHomeClickListener(this);
    }

    /**
     * Does nothing unless the drone is connected. The conditions are checked in priority order:
     * on the ground, taking off, flying, auto landing, and the first true one decides. If none
     * holds, neither the status text nor the display state changes. Display state is 0 only in the
     * on-the-ground branch.
     */
    public void onConnectStateChanged(ConectState s) {
        if (s.isConnectDrone()) {
            ControlState state = DroneManager.getInstance().getControlState();
            if (state.isOnGround()) {
                if (state.canTakeOff())
                    setStatusText(R.string.x8_fly_status_can_fly, modeTextRes);
                else
                    setStatusText(R.string.x8_fly_status_cannot_takeoff, modeTextRes);
                AppSettings.getInstance().setDisplayState(0);
            } else if (state.isTakingOff()) {
                setStatusText(R.string.x8_fly_status_taking, modeTextRes);
                AppSettings.getInstance().setDisplayState(1);
            } else if (state.isFlying()) {
                AppSettings.getInstance().setDisplayState(1);
                // Display state is set to 1 before the text is chosen. Modes 7 and 8 give the
                // returning text, mode 3 gives the landing text, and any other mode gives the
                // flying text. For example, mode 8 shows the returning text.
                boolean f = DroneManager.getInstance().getControlState().getMode() == 7
                        | DroneManager.getInstance().getControlState().getMode() == 8;
                if(f){
                    setStatusText(R.string.x8_fly_status_returning, modeTextRes);
                }else if(DroneManager.getInstance().getControlState().getMode()==3){
                    setStatusText(R.string.x8_fly_status_landing, modeTextRes);
                }else{
                    setStatusText(R.string.x8_fly_status_flying, modeTextRes);
                }
            } else if (state.isAutoLanding()) {
                // Unlike the other branches, auto landing leaves the display state unchanged.
                setStatusText(R.string.x8_fly_status_landing,modeTextRes);
            }
        }
    }

    public void onFlyModeChanged(FcHeartbeat h, boolean f) {
        // The icon and blink are redrawn only when the control type changes, not on every
        // heartbeat.
        if(h.getCtrlType()!=currentMode) {
            currentMode = h.getCtrlType();
            updateFlyMode(currentMode);
        }

    }

    public void setBatteryPercent(int n) {
        // Passes n unchanged to the fragment's onSettingsPageChanged.
        fragment.onSettingsPageChanged(n);
    }

    @Override
    public void onClick(View view) {
        // The local names differ from the buttons. The landing button finishes the activity, the
        // drone status icon and the GPS icon both open settings page 0, the return-home button
        // opens the flight page, and the battery, signal and remote icons open pages 4, 2 and 1.
        // Only the first match acts.
        int close = fragment.getBinding().landingButton.getId();
        int optionZero = fragment.getBinding().droneStatusIcon.getId();
        int flight = fragment.getBinding().returnHomeButton.getId();
        int optionFour = fragment.getBinding().batteryIcon.getId();
        int optionTwo = fragment.getBinding().signalLevelIcon.getId();
        int optionOne = fragment.getBinding().remoteSignalIcon.getId();
        int back = fragment.getBinding().gpsIcon.getId();
        int v = view.getId();

        if(close ==v){
            activity.finish();
        }else if(optionZero ==v){
            fragment.openSettingsPage(0);
        }else if(flight ==v){
            fragment.openFlightPage();
        }else if(optionFour ==v){
            fragment.openSettingsPage(4);
        }else if(optionTwo ==v){
            fragment.openSettingsPage(2);
        }else if(optionOne ==v){
            fragment.openSettingsPage(1);
        }else if(back ==v){
            fragment.openSettingsPage(0);
        }
    }

    public void showBatteryInfo(FcBattery b) {
        fragment.updateBatteryInfo(b);
    }

    public void setFlightCommand(FlightCommandFacade flightControlCommand) {
        this.flightCommand = flightControlCommand;
    }

    public void showWarning(SignalStrength s) {
        fragment.updateGpsInfo(s);
    }

    public void showRcInfo(AutoRelayHeart h) {
        fragment.updateRemoteSignal(h);
    }

    public void showVelocity(FcSportState s) {
        fragment.updateFlightInfo(s);
    }
}
