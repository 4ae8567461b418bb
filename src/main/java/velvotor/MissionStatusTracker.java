/*
 * Turns the aircraft's numeric flight status into MissionState values on two view models.
 * updateMissionStatus is meant to be called repeatedly and remembers the previous status. When the
 * status changes from a nonzero value, the previous status's FINISH state goes to the flight state
 * and the new status's RUNNING state goes to statusController. Each call that passes the guards
 * also posts progress and the current RUNNING state.
 */
package velvotor;

import app.camera.viewmodel.CameraViewModel;
import app.camera.viewmodel.StatusViewModel;
import app.camera.viewmodel.UiStateViewModel;

import app.model.MissionState;

import aircraft.state.DroneManager;

public class MissionStatusTracker {

    private StatusViewModel mainController;
    private UiStateViewModel statusController;
    private CameraViewModel dataSource;
    /**
     * Status codes 2–9, 11–16 and 20 have mappings. Any other code, including 0, 1, 10 and 17–19,
     * changes nothing in the switches.
     */
    private int lastStatus = 0;

    public MissionStatusTracker(UiStateViewModel statusController, StatusViewModel mainController, CameraViewModel dataSource) {
        this.mainController = mainController;
        this.statusController = statusController;
        this.dataSource = dataSource;
    }

    /**
     * Example: status 11 sets FOLLOW_RUNNING, while status 1 leaves the flight state untouched.
     */
    private void updateRunningState(int status) {
        switch (status) {
            case 2:
                mainController.getFlightState().setValue(MissionState.AUTO_TAKEOFF_RUNNING);
                break;
            case 3:
                mainController.getFlightState().setValue(MissionState.AUTO_LANDING_RUNNING);
                break;
            case 4:
                mainController.getFlightState().setValue(MissionState.POINT2POINT_RUNNING);
                break;
            case 5:
                mainController.getFlightState().setValue(MissionState.SURROUNDPOINT_RUNNING);
                break;
            case 6:
                mainController.getFlightState().setValue(MissionState.LINRE_RUNNING);
                break;
            case 7:
                mainController.getFlightState().setValue(MissionState.AUTO_RETURN_RUNNING);
                break;
            case 8:
                mainController.getFlightState().setValue(MissionState.FAILSAFE_RETURN_RUNNING);
                break;
            case 9:
                mainController.getFlightState().setValue(MissionState.LOWPOWER_LANDING_RUNNING);
                break;
            case 11:
                mainController.getFlightState().setValue(MissionState.FOLLOW_RUNNING);
                break;
            case 12:
                mainController.getFlightState().setValue(MissionState.HEADINGLOCK_RUNNING);
                break;
            case 13:
                mainController.getFlightState().setValue(MissionState.FIXEDWING_RUNNING);
                break;
            case 14:
                mainController.getFlightState().setValue(MissionState.SCREW_RUNNING);
                break;
            case 15:
                mainController.getFlightState().setValue(MissionState.TRIPOD_RUNNING);
                break;
            case 16:
                mainController.getFlightState().setValue(MissionState.AERIALPHOTOGRAPH_RUNNING);
                break;
            case 20:
                mainController.getFlightState().setValue(MissionState.CRUISE_CONTROL_RUNNING);
                break;
        }
    }

    /**
     * status is the previous code and extra is the new one. The first switch posts the previous
     * mission's FINISH state, and the second posts the new mission's RUNNING state to
     * statusController.
     */
    private void updateFinishState(int status, int extra) {
        switch (status) {
            case 2:
                mainController.getFlightState().setValue(MissionState.AUTO_TAKEOFF_FINISH);
                break;
            case 3:
                mainController.getFlightState().setValue(MissionState.AUTO_LANDING_FINISH);
                break;
            case 4:
                mainController.getFlightState().setValue(MissionState.POINT2POINT_FINISH);
                break;
            case 5:
                mainController.getFlightState().setValue(MissionState.SURROUNDPOINT_FINISH);
                break;
            case 6:
                // Example: leaving line mode (6) for status 1 gives LINRE_FINISH, while moving to
                // 7 gives LINRE_FINISH_CONTINUE.
                if (extra == 1) {
                    mainController.getFlightState().setValue(MissionState.LINRE_FINISH);
                } else {
                    mainController.getFlightState().setValue(MissionState.LINRE_FINISH_CONTINUE);
                }
                break;
            case 7:
                mainController.getFlightState().setValue(MissionState.AUTO_RETURN_FINISH);
                break;
            case 8:
                mainController.getFlightState().setValue(MissionState.FAILSAFE_RETURN_FINISH);
                break;
            case 9:
                mainController.getFlightState().setValue(MissionState.LOWPOWER_LANDING_FINISH);
                break;
            case 11:
                mainController.getFlightState().setValue(MissionState.FOLLOW_FINISH);
                break;
            case 12:
                mainController.getFlightState().setValue(MissionState.HEADINGLOCK_FINISH);
                break;
            case 13:
                mainController.getFlightState().setValue(MissionState.FIXEDWING_FINISH);
                break;
            case 14:
                mainController.getFlightState().setValue(MissionState.SCREW_FINISH);
                break;
            case 15:
                mainController.getFlightState().setValue(MissionState.TRIPOD_FINISH);
                break;
            case 16:
                mainController.getFlightState().setValue(MissionState.AERIALPHOTOGRAPH_FINISH);
                break;
            case 20:
                mainController.getFlightState().setValue(MissionState.CRUISE_CONTROL_FINISH);
                break;
        }

        switch (extra) {
            case 2:
                statusController.getState().setValue(MissionState.AUTO_TAKEOFF_RUNNING);
                break;
            case 3:
                statusController.getState().setValue(MissionState.AUTO_LANDING_RUNNING);
                break;
            case 4:
                statusController.getState().setValue(MissionState.POINT2POINT_RUNNING);
                break;
            case 5:
                statusController.getState().setValue(MissionState.SURROUNDPOINT_RUNNING);
                break;
            case 6:
                statusController.getState().setValue(MissionState.LINRE_RUNNING);
                break;
            case 7:
                statusController.getState().setValue(MissionState.AUTO_RETURN_RUNNING);
                break;
            case 8:
                statusController.getState().setValue(MissionState.FAILSAFE_RETURN_RUNNING);
                break;
            case 9:
                statusController.getState().setValue(MissionState.LOWPOWER_LANDING_RUNNING);
                break;
            case 11:
                statusController.getState().setValue(MissionState.FOLLOW_RUNNING);
                break;
            case 12:
                statusController.getState().setValue(MissionState.HEADINGLOCK_RUNNING);
                break;
            case 13:
                statusController.getState().setValue(MissionState.FIXEDWING_RUNNING);
                break;
            case 14:
                statusController.getState().setValue(MissionState.SCREW_RUNNING);
                break;
            case 15:
                statusController.getState().setValue(MissionState.TRIPOD_RUNNING);
                break;
            case 16:
                statusController.getState().setValue(MissionState.AERIALPHOTOGRAPH_RUNNING);
                break;
            case 20:
                statusController.getState().setValue(MissionState.CRUISE_CONTROL_RUNNING);
                break;
        }
    }

    public void updateMissionStatus() {
        // Does nothing until the camera view model reports a refreshed status.
        if (!dataSource.isStatusRefreshed()) return;
        // Resolution values 10 to 15 and 17 skip the whole update, including progress and
        // lastStatus.
        if (dataSource.getResolution() == 14 || dataSource.getResolution() == 17 || dataSource.getResolution() == 15
                || dataSource.getResolution() == 13 || dataSource.getResolution() == 12
                || dataSource.getResolution() == 11 || dataSource.getResolution() == 10) {
            return;
        }

        int status = DroneManager.getInstance().getAircraftState().getFlightStatus();
        // A finish is reported only on a change away from a nonzero status. Example: 0→2 gives
        // only AUTO_TAKEOFF_RUNNING; a later 2→1 gives AUTO_TAKEOFF_FINISH and no running state.
        if (status != lastStatus && lastStatus != 0) {
            updateFinishState(lastStatus, status);
        }
        mainController.progress.setValue(DroneManager.getInstance().getAircraftState().getProgress());

        // From status 1 to 3, 7, 8 or 9 the flight state is set to IDLE. updateRunningState below
        // then sets the matching RUNNING state in the same call.
        if (lastStatus == 1) {
            if (status == 7 || status == 8 || status == 9) {
                mainController.getFlightState().setValue(MissionState.IDLE);
            } else if (status == 3) {
                mainController.getFlightState().setValue(MissionState.IDLE);
            }
        }
        // Saved before updateRunningState. The next call compares against this value.
        lastStatus = status;
        updateRunningState(status);
    }
}
