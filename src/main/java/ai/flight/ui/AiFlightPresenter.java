/*
 * Routes the mission panel's clicks and the exit dialog's buttons to flight commands, and tears
 * down the local mission screens once those commands succeed. A click on the back image calls
 * exitCurrentMission with a dialog; for most running missions that only shows a confirmation. The
 * dialog's right button calls it again without a dialog, which sends the matching exit command
 * through one of the two command facades. Each result callback either sets the fragment's
 * view-model state to IDLE or runs a local exit helper that stops tracking, clears a map layer and
 * finishes the mission view. Confirm-stage missions skip the aircraft and are torn down locally at
 * once.
 */
package ai.flight.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.widget.X8ToastUtil;

import midaro.MidaRoFragment;

import garrolix.DroneCommandFacade;
import garrolix.FlightCommandFacade;

import app.config.AppConfig;
import app.message.AckNoPayload;
import app.message.FcSportState;
import app.model.MissionState;

import aircraft.state.DroneManager;

import command.CommandResult;
import command.ResultCallback;

/**
 * Presenter for MidaRoFragment. It handles the panel's clicks and the two-button exit dialog, and
 * it exits whichever mission is current. bindFragment must run before any click, and
 * setStatusHolder and setCallback must run before any command is sent.
 */
public class AiFlightPresenter implements View.OnClickListener, DoubleDialog.DoubleDialogListener {
    /**
     * Sends the aerial-photo, tripod, heading-lock and fixed-wing exits.
     */
    private DroneCommandFacade statusHolder;
    /**
     * Sends the follow, pause/resume, route, point-to-point, surround, screw, takeoff, landing and
     * return commands.
     */
    private FlightCommandFacade callback;
    /**
     * Set only by bindFragment. onFlightStateChanged, onConnectionRestored and updateMode
     * null-check it, but every other method dereferences it directly.
     */
    private MidaRoFragment flightFragment;

    /**
     * Only hides the status bar, which onResume shows again.
     */
    public void refreshFlightPanel() {
        flightFragment.hideStatusBar();
    }

    /**
     * The cast throws ClassCastException for anything other than a MidaRoFragment. Registering
     * this presenter as both the click and the dialog listener is what routes onClick, onLeftClick
     * and onRightClick here.
     */
    public void bindFragment(Fragment fragment) {
        flightFragment = (MidaRoFragment) fragment;
        flightFragment.setClickListener(this);
        flightFragment.setDialogListener(this);
    }

    /**
     * Cancel button: closes the dialog without sending any command.
     */
    @Override
    public void onLeftClick() {
        flightFragment.dismissDialog();
    }

    /**
     * Confirm button: exitCurrentMission(false) takes the no-dialog branch for the current state,
     * so the exit command is sent before the dialog is dismissed.
     */
    @Override
    public void onRightClick() {
        exitCurrentMission(false);
        flightFragment.dismissDialog();
    }

    public void setStatusHolder(DroneCommandFacade statusHolder) {
        this.statusHolder = statusHolder;
    }

    /**
     * View ids are read from the binding on every click and compared in order; a click on any
     * other view does nothing.
     */
    @Override
    public void onClick(View v) {
        int clickedId = v.getId();

        int ai_close = flightFragment.getBinding().imgMidaroBack.getId();
        int ai_status = flightFragment.getBinding().rlFlagSmall.getId();
        int ai_left = flightFragment.getBinding().btnPause.getId();
        int ai_right = flightFragment.getBinding().btnResume.getId();

        if (ai_close == clickedId) {
            exitCurrentMission(true);
        } else if (ai_status == clickedId) {
            // Toggles the tip between VISIBLE and GONE. A tip that is INVISIBLE counts as not
            // visible and becomes VISIBLE.
            if (flightFragment.getBinding().tvAiP2pTip.getVisibility() == View.VISIBLE) {
                flightFragment.getBinding().tvAiP2pTip.setVisibility(View.GONE);
            } else {
                flightFragment.getBinding().tvAiP2pTip.setVisibility(View.VISIBLE);
            }
        } else if (ai_left == clickedId) {
            // Pause and resume go through callback, so setCallback must have run first, and their
            // results are dropped.
            callback.pauseFollowCmd(AiFlightPresenter::onPauseResult);
        } else if (ai_right == clickedId) {
            callback.resumeFollowCmd(AiFlightPresenter::onResumeResult);
        }
    }

    public void setCallback(FlightCommandFacade callback) {
        this.callback = callback;
    }

    /**
     * A state message that arrives before bindFragment is dropped by both guards.
     * refreshLinearRouteProgress is tried only while the fragment's last timestamp is positive. If
     * it returns true, the timestamp is set to -1, so later messages skip the refresh until
     * something sets it positive again.
     */
    public void onFlightStateChanged(FcSportState msg) {
        if (flightFragment != null && flightFragment.getLastTimestamp() > 0 && flightFragment.refreshLinearRouteProgress()) {
            flightFragment.setLastTimestamp(-1);
        }
        if (flightFragment != null) {
            flightFragment.notifyDeviceAck(msg);
        }
    }

    /**
     * withDialog is true from the back image and false from the dialog's right button. States that
     * have a dialog show it on the first pass and act on the second. Confirm-stage states are torn
     * down locally on either pass. For example, SURROUNDPOINT_RUNNING with true only shows the
     * surround dialog; after the right button, sendSurroundExit runs, and exitSurround follows
     * only on a successful result.
     */
    private void exitCurrentMission(boolean withDialog) {
        MissionState state = flightFragment.getCurrentState();
        switch (state) {
            case POINT2POINT_CONFIRM:
                exitPointToPoint();
                break;
            case POINT2POINT_RUNNING:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8_ai_fly_point_to_point, R.string.x8_ai_fly_p2p_exite);
                } else {
                    sendPointToPointExit();
                }
                break;
            case LINRE_STRAIGHT_ROUNT_CONFIRM:
            case LINRE_FLY_ROUNT_CONFIRM:
            case LINRE_HISTORY_ROUNT_CONFIRM:
                exitStraightRoute();
                break;
            case LINRE_RUNNING:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8_ai_fly_route, R.string.x8_ai_fly_route_exit);
                } else {
                    sendLineExit();
                }
                break;
            // An offline route in its confirm stage still asks first, but on confirm it is only
            // torn down locally, with no command sent.
            case LINRE_OFFLINE_ROUNT_CONFIRM:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8_ai_fly_route, R.string.x8_ai_fly_route_exit);
                } else {
                    exitStraightRoute();
                }
                break;
            case FOLLOW_NORMAL_CONFIRM:
            case FOLLOW_PARALLEL_CONFIRM:
            case FOLLOW_LOCK_CONFIRM:
            case FOLLOW_3_CONFIRM:
            // FOLLOW_FINISH is grouped with the confirm stages and exits follow at once, without a
            // dialog.
            case FOLLOW_FINISH:
                exitFollow();
                break;
            case FOLLOW_RUNNING:
                if (withDialog) {
                    int title = getFollowModeTitle();
                    flightFragment.showMissionDialog(title, R.string.x8_ai_fly_follow_exit_msg);
                } else {
                    // Confirming a running follow calls exitFollow, which clears the screens
                    // before any aircraft reply instead of waiting for a result callback.
                    exitFollow();
                }
                break;
            case SURROUNDPOINT_CONFIRM:
                exitSurround();
                break;
            case SURROUNDPOINT_RUNNING:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8_ai_fly_surround_to_point, R.string.x8_ai_fly_surround_eixte);
                } else {
                    sendSurroundExit();
                }
                break;
            case SCREW_CONFIRM:
                exitScrew();
                break;
            case SCREW_RUNNING:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8_ai_fly_screw, R.string.x8_ai_fly_screw_exte);
                } else {
                    sendScrewExit();
                }
                break;
            case TRAJECTORY_DELAY_COMFIRM:
                exitTrajectory();
                break;
            // Trajectory delay never sends a command: both its confirm and running branches only
            // finish the view locally.
            case TRAJECTORY_DELAY_RUNNING:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8m_midaro_trajectory_delay, R.string.x8_ai_fly_screw_exte);
                } else {
                    exitTrajectory();
                }
                break;
            case AERIALPHOTOGRAPH_CONFIRM:
                exitAerialPhoto();
                break;
            case AERIALPHOTOGRAPH_RUNNING:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8_ai_aerial_photograph, R.string.x8_ai_aerail_graph_exite_tip);
                } else {
                    sendAerialPhotoExit();
                }
                break;
            case TRIPOD_CONFIRM:
                exitTripod();
                break;
            case TRIPOD_RUNNING:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8_ai_fixedwing_exite_title, R.string.x8_ai_tripod_exite_tip);
                } else {
                    sendTripodExit();
                }
                break;
            case HEADINGLOCK_CONFIRM:
                exitHeadingLock();
                break;
            case HEADINGLOCK_RUNNING:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8_ai_fixedwing_exite_title, R.string.x8_ai_heading_lock_tip5);
                } else {
                    sendHeadingLockExit();
                }
                break;
            case FIXEDWING_CONFIRM:
                exitFixedWing();
                break;
            case FIXEDWING_RUNNING:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8_ai_fixedwing_exite_title, R.string.x8_ai_fixedwing_exite_tip);
                } else {
                    sendFixedWingExit();
                }
                break;
            // SAR asks before stopping even in its confirm state. On confirm, onSarComplete stops
            // SAR through DroneManager rather than through either facade.
            case SAR_CONFIRM:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8_ai_fixedwing_exite_title, R.string.x8_ai_fly_sar_exite_tip);
                } else {
                    onSarComplete();
                }
                break;
            case AUTO_TAKEOFF_RUNNING:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8_ai_fly_take_off, R.string.x8_ai_fly_takeland_exit);
                } else {
                    sendAutoTakeoffExit();
                }
                break;
            case AUTO_LANDING_RUNNING:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8_ai_fly_land_off, R.string.x8_ai_fly_takeland_exit);
                } else {
                    sendAutoLandingExit();
                }
                break;
            case AUTO_RETURN_RUNNING:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8_ai_fly_return_home, R.string.x8_ai_fly_return_exit);
                } else {
                    sendAutoReturnExit();
                }
                break;
            case FAILSAFE_RETURN_RUNNING:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8_ai_fly_disconnect_return_home, R.string.x8_ai_fly_return_exit);
                } else {
                    sendFailsafeReturnExit();
                }
                break;
            case LOWPOWER_LANDING_RUNNING:
                if (withDialog) {
                    flightFragment.showMissionDialog(R.string.x8_ai_fly_lowpower_return_home, R.string.x8_ai_fly_return_exit);
                } else {
                    sendLowPowerLandingExit();
                }
                break;
            // IDLE and any state not listed ignore the back click.
            case IDLE:
            default:
                break;
        }
    }

    /**
     * Null-guarded; only asks the fragment to refresh its follow mode.
     */
    public void onConnectionRestored() {
        if (flightFragment != null) {
            flightFragment.refreshFollowMode();
        }
    }

    /**
     * While an offline route awaits confirmation, this leaves everything untouched. Otherwise it
     * resets every mission, hides the status bar, and clears the maps only when shouldCleanMap is
     * true.
     */
    public void updateMode(boolean shouldCleanMap) {
        if (flightFragment != null && flightFragment.getCurrentState() != MissionState.LINRE_OFFLINE_ROUNT_CONFIRM) {
            flightFragment.resetAllMissions();
            flightFragment.hideStatusBar();
            if (shouldCleanMap) {
                flightFragment.clearAllMaps();
            }
        }
    }

    /**
     * A failed takeoff exit leaves the state as it was; only success returns the panel to IDLE.
     */
    private void onTakeoffIdle(CommandResult res, Object data) {
        if (res.isSuccess()) {
            flightFragment.getViewModel().getState().setValue(MissionState.IDLE);
        }
    }

    private void onTripodDone(CommandResult res, Object data) {
        if (res.isSuccess()) exitTripod();
    }

    private void onAerialDone(CommandResult res, Object data) {
        if (res.isSuccess()) exitAerialPhoto();
    }

    private void onTripodEnded(CommandResult res, Object data) {
        if (res.isSuccess()) exitTripod();
    }

    /**
     * Only a successful failsafe-return exit moves the state to IDLE.
     */
    private void onFailsafeReturnExited(CommandResult res, Object data) {
        if (res.isSuccess()) {
            flightFragment.getViewModel().getState().setValue(MissionState.IDLE);
        }
    }

    /**
     * Pause and resume results are ignored.
     */
    private static void onPauseResult(CommandResult cr, Object data) {

    }

    private static void onResumeResult(CommandResult res, Object data) {

    }

    private static void onFollowExitResult(CommandResult r, Object data) {
    }

    /**
     * A successful line-mission exit tears down the route locally through exitStraightRoute.
     */
    private void onStraightDone(CommandResult res, Object data) {
        if (res.isSuccess()) exitStraightRoute();
    }

    private void onLowPowerLandingExited(CommandResult res, Object data) {
        if (res.isSuccess()) {
            flightFragment.getViewModel().getState().setValue(MissionState.IDLE);
        }
    }

    private void onAutoLandingDone(CommandResult res, Object data) {
        if (res.isSuccess()) {
            flightFragment.getViewModel().getState().setValue(MissionState.IDLE);
        }
    }

    /**
     * Success returns to IDLE. Among failures, only error code 50 shows the return-home error
     * toast; any other code is silent.
     */
    private void onReturnHomeResult(CommandResult cr, Object data) {
        if (cr.isSuccess()) {
            flightFragment.getViewModel().getState().setValue(MissionState.IDLE);
        } else if (cr.getErrorCode() == 50) {
            X8ToastUtil.showToast(flightFragment.getContext(), flightFragment.getString(R.string.x8_ai_fly_return_home_error), 0);
        }
    }

    private void onFixedWingDone(CommandResult res, Object data) {
        if (res.isSuccess()) {
            exitFixedWing();
        }
    }

    private void onPointDone(CommandResult res, Object data) {
        if (res.isSuccess()) exitPointToPoint();
    }

    /**
     * This callback takes AckNoPayload rather than Object, which is why sendSurroundExit casts the
     * method reference to ResultCallback<AckNoPayload>.
     */
    private void onSurroundDone(CommandResult res, AckNoPayload payload) {
        if (res.isSuccess()) exitSurround();
    }

    private void onScrewDone(CommandResult res, Object data) {
        if (res.isSuccess()) exitScrew();
    }

    /**
     * Passes 0x00 as the first argument; onAerialDone finishes the view only on success.
     */
    private void sendAerialPhotoExit() {
        statusHolder.sendAerialPhotograph(0x00, this::onAerialDone);
    }

    /**
     * Passes 0x00 as the first argument; onTripodEnded finishes the tripod view only on success.
     */
    private void sendTripodExit() {
        statusHolder.sendTripod(0x00, this::onTripodEnded);
    }

    /**
     * Uses an inline lambda instead of a named callback; success finishes heading lock locally.
     */
    private void sendHeadingLockExit() {
        statusHolder.exitHeadingLock((res, data) -> {
            if (res.isSuccess()) exitHeadingLock();
        });
    }

    /**
     * Screw exit uses the general exitAiMode command rather than a screw-specific one.
     */
    private void sendScrewExit() {
       callback.exitAiMode(this::onScrewDone);
    }

    private void sendAutoTakeoffExit() {
        callback.exitAutoTakeoff(this::onTakeoffIdle);
    }

    private void sendFixedWingExit() {
        statusHolder.exitFixedWing(this::onFixedWingDone);
    }

    private void sendSurroundExit() {
        callback.exitSurround((ResultCallback<AckNoPayload>) this::onSurroundDone);
    }

    /**
     * Low-power landing is exited with the same exitAutoReturn command as the auto and failsafe
     * returns. Only the callback differs, and this one shows no toast on failure.
     */
    private void sendLowPowerLandingExit() {
        callback.exitAutoReturn(this::onLowPowerLandingExited);
    }

    private void sendAutoLandingExit() {
       callback.exitAutoLanding(this::onAutoLandingDone);
    }

    private void sendFailsafeReturnExit() {
        callback.exitAutoReturn(this::onFailsafeReturnExited);
    }

    private void sendPointToPointExit() {
        callback.exitPointToPoint(this::onPointDone);
    }

    private void sendAutoReturnExit() {
       callback.exitAutoReturn(this::onReturnHomeResult);
    }

    private void sendLineExit() {
        callback.exitLineMission(this::onStraightDone);
    }

    /**
     * Local follow teardown runs before the commands, and neither result is acted on. The UI
     * leaves follow mode even if the aircraft rejects them, and sendResetTrack gets no callback at all.
     */
    private void exitFollow() {
        finishFollowScreens();
        callback.sendFollowExitCmd(AiFlightPresenter::onFollowExitResult);
        callback.sendResetTrack(null);
    }

    /**
     * Stops video tracking, then finishes both the follow and follow3 views regardless of which
     * one is showing.
     */
    private void finishFollowScreens() {
        flightFragment.getMissionManager().stopTracking();
        flightFragment.finishFollow();
        flightFragment.finishFollow3();
    }

    private void exitFixedWing() {
        flightFragment.finishFixedWing();
    }

    /**
     * Tracking stops before the route map is cleared and the route view finished. resetSignalFlag
     * is also run by the point-to-point teardown.
     */
    private void exitStraightRoute() {
        flightFragment.getMissionManager().stopTracking();
        flightFragment.clearRouteMap();
        flightFragment.finishLinearRoute();
        flightFragment.resetSignalFlag();
    }

    /**
     * SAR ends without any facade command. It stops SAR on the shared drone manager, shows the
     * completion toast, finishes the view and sets IDLE directly.
     */
    private void onSarComplete() {
        DroneManager.getInstance().getSar().stopSar();
        X8ToastUtil.showToast(flightFragment.getContext(), flightFragment.getString(R.string.x8_ai_fly_sar_complete_tip), 0);
        flightFragment.finishSar();
        flightFragment.getViewModel().getState().setValue(MissionState.IDLE);
    }

    private void exitAerialPhoto() {
        flightFragment.finishAerialPhotograph();
    }

    private void exitHeadingLock() {
        flightFragment.finishHeadingLock();
    }

    /**
     * Same order as the route teardown: stop tracking, clear the point layer, finish the view,
     * reset the signal flag.
     */
    private void exitPointToPoint() {
        flightFragment.getMissionManager().stopTracking();
        flightFragment.clearPointMap();
        flightFragment.finishPointToPoint();
        flightFragment.resetSignalFlag();
    }

    /**
     * Unlike the route and point teardowns, this does not call resetSignalFlag.
     */
    private void exitSurround() {
        flightFragment.getMissionManager().stopTracking();
        flightFragment.clearSurroundMap();
        flightFragment.finishSurround();
    }

    private void exitTripod() {
        flightFragment.finishTripod();
    }

    private void exitScrew() {
        flightFragment.getMissionManager().stopTracking();
        flightFragment.clearScrewMap();
        flightFragment.finishScrew();
    }

    private void exitTrajectory() {
        flightFragment.finishTrajectory();
    }

    /**
     * Maps follow mode 0, 1 and 2 to the normal, parallel and lockup titles, and any other value
     * to normal. When AppConfig.modelIndex is 1 or 2, that choice is discarded and the generic
     * follow title is returned. For example, mode 1 with modelIndex 0 gives the parallel title,
     * and with modelIndex 2 gives the generic one.
     */
    private int getFollowModeTitle() {
        int id = R.string.x8_ai_fly_follow_normal;
        switch (flightFragment.getFollowMode()) {
            case 0:
                id = R.string.x8_ai_fly_follow_normal;
                break;
            case 1:
                id = R.string.x8_ai_fly_follow_parallel;
                break;
            case 2:
                id = R.string.x8_ai_fly_follow_lockup;
                break;
            default:
                id = R.string.x8_ai_fly_follow_normal;
                break;
        }
        if (AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2) {
            return R.string.x8_ai_fly_follow;
        }
        return id;
    }

    /**
     * Shows the status bar that refreshFlightPanel and updateMode hide; not null-guarded.
     */
    public void onResume() {
        flightFragment.showStatusBar();
    }
}
