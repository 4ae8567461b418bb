/*
 * Drives the screw flight mode between the AiScrewFragment screen and the FlightCommandFacade. The
 * set-dot button walks a three-step state machine: the first click starts choosing the takeoff
 * point, and the second validates the radius and sends the surround points, whose success moves to
 * SET_GO. The confirm button then starts an asynchronous chain in which each success sends the
 * next command (rotation, then screw parameters, then entering screw mode), and any failure hides
 * the panel with the failure hint. bindFragment must run before any click or callback, since
 * nearly every method dereferences the fragment.
 */
package velvotor;

import android.view.View;

import androidx.fragment.app.Fragment;

import command.CommandResult;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8FollowSpeedContainerView;
import com.briritor.host.HostLogBack;
import com.briritor.widget.X8ToastUtil;

import garrolix.FlightCommandFacade;

import midaro.AiScrewFragment;

import ai.flight.ui.TrackController;

import app.message.AckAiScrewParameter;
import app.message.AckGetAiSurroundPoint;
import app.message.AckNoPayload;
import app.message.AckTypedValue;

import util.UnitFormatter;

import aircraft.state.DroneManager;

public class AiScrewExecuteController implements View.OnClickListener, TrackController.TrackListener, X8FollowSpeedContainerView.RotationListener {
    private AiScrewFragment fragment;
    private FlightCommandFacade presenter;

    /**
     * Set by the three query callbacks and cleared when a query fails; executeSurround draws the
     * circle only when all three are true.
     */
    private boolean hasPointData;
    private boolean hasParamData;
    private boolean hasSpeedData;


    private double centerLatitude;
    private double centerLongitude;
    private double startLatitude;
    private double startLongitude;
    /**
     * Its sign sets the drawn direction: a positive value gives direction true.
     */
    private int speed;
    /**
     * Filled from the distance value of the screw parameter response and passed to
     * drawSurroundPath.
     */
    private int heading;


    private enum SurroundStep {
        SET_CIRCLE_POINT, SET_CIRCLE_RADIUS, SET_GO
    }

    private SurroundStep step = SurroundStep.SET_CIRCLE_POINT;

    public AiScrewExecuteController(FlightCommandFacade presenter) {
        this.presenter = presenter;
    }

    /**
     * A successful start marks targetImage selected, which onClick reads to choose between start
     * and stop.
     */
    private void onBeginResult(CommandResult result, Object data) {
        if (!result.isSuccess()) return;
        fragment.getBinding().targetImage.setSelected(true);
        fragment.getMissionParams().setOverlayEnabled(false);
    }

    private void onEndResult(CommandResult result, Object data) {
        if (!result.isSuccess()) return;
        fragment.getBinding().targetImage.setSelected(false);
        fragment.getMissionParams().clearOverlay();
    }

    private void onRotationSent(CommandResult result, Object data) {
        if (result.isSuccess()) {
            sendSurroundParams();
        } else {
            fragment.hidePanelWithHint(false);
        }
    }

    private void startScrew() {
        presenter.startScrew(this::onBeginResult);
    }

    /**
     * Sends the fragment's home coordinates first and the aircraft's current position second, with
     * the fragment height in both float slots.
     */
    private void startSurround() {
        double lat = DroneManager.getInstance().getState().getLatitude();
        double lng = DroneManager.getInstance().getState().getLongitude();
        double centerLat = fragment.getHomeLat();
        double centerLng = fragment.getHomeLng();
        float radius = fragment.getHeight();
        presenter.sendSurroundPoints(centerLat, centerLng, radius, lat, lng, radius, 2, this::onSetGoResult);
    }

    private void onSetGoResult(CommandResult result, AckNoPayload ack) {
        if (!result.isSuccess()) return;
        step = SurroundStep.SET_GO;
        fragment.showPanel();
    }

    private void enterScrewMode() {
        presenter.enterScrewMode(this::onScrewModeEntered);
    }

    /**
     * Success sends step back to SET_CIRCLE_POINT so the next set-dot click starts a new setup;
     * the panel is hidden either way, with the boolean choosing the hint.
     */
    private void onScrewModeEntered(CommandResult result, Object data) {
        if (result.success) {
            step = SurroundStep.SET_CIRCLE_POINT;
            fragment.hidePanelWithHint(true);
        } else {
            fragment.hidePanelWithHint(false);
        }
    }


    private void sendSurroundParams() {
        AckAiScrewParameter params = new AckAiScrewParameter();
        // Radius in tenths: 12.5 becomes 125.
        params.setDistance((int) (fragment.getRadius() * 10));
        // The period is the circumference 2πd divided by 10, clamped to 50–180. d = 100 gives
        // round(62.83) = 63; d = 5 gives 3, which is raised to 50; d = 300 gives 188, which is cut
        // to 180.
        int period = (int) Math.round(2 * fragment.getDistance() * Math.PI / 10);
        period = period < 50 ? 50 : period > 180 ? 180 : period;
        params.setCiclePeriod(period);
        params.setRthToStart(fragment.getBinding().screwNextView.switchButton.getToggleOn() ? 1 : 0);
        params.setVertSpeed(3);
        presenter.setScrewParameter(params, this::onScrewParameterSet);
    }

    private void onScrewParameterSet(CommandResult result, AckNoPayload ack) {
        if (result.isSuccess()) {
            enterScrewMode();
        } else {
            fragment.hidePanelWithHint(false);
        }
    }


    private void sendRotation(int heading) {
        presenter.sendSurroundSpeed(heading, this::onRotationSent);
    }

    private void exitAiMode() {
        FlightCommandFacade.getInstance().exitAiMode(AiScrewExecuteController::checkResult);
    }

    /**
     * Ignores the outcome either way.
     */
    private static void checkResult(CommandResult result, Object data) {
        if (!result.isSuccess()) {
            return;
        }
    }

    private void rotateByDirection() {
        // Tab index 1 sends -30; any other tab sends 30.
        sendRotation(fragment.getBinding().screwNextView.tabHost.getSelectIndex() == 1 ? -30 : 30);
    }


    private void requestCircleParams() {
        presenter.getScrewParameter(this::onCircleParams);
    }


    private void requestPointData() {
        presenter.getSurroundPoint(this::onPointData);
    }

    private void requestSpeedData() {
        presenter.getSurroundSpeed(this::onSpeedData);
    }

    // Requests whatever data is still missing; once everything has arrived the circle is shown.
    public void executeSurround() {
        // Nothing is requested while the screw mode runs. The query callbacks never call back into
        // this method, so drawing needs a later call made after all three replies have succeeded.
        if (fragment.isScrewRunning()) {
            return;
        }
        if (!hasPointData) {
            requestPointData();
        }
        if (!hasParamData) {
            requestCircleParams();
        }
        if (!hasSpeedData) {
            requestSpeedData();
        }
        if (hasPointData && hasParamData && hasSpeedData) {
            fragment.getController().getRouteAnimator().setCenter(centerLatitude, centerLongitude);
            // The drawn radius is the measured distance from the center to the start point, not a
            // stored value.
            float actualDistance = fragment.getController().getRouteAnimator().getDistance(centerLatitude, centerLongitude, startLatitude, startLongitude);
            boolean direction = speed > 0;
            float radius = actualDistance;
            fragment.setHomeLng(startLongitude);
            fragment.setHomeLat(startLatitude);
            fragment.setLastLng(centerLongitude);
            fragment.setLastLat(centerLatitude);
            fragment.drawSurroundPath(direction, radius, heading, false);
            fragment.setConfirmed(true);
        }
    }

    public void requestStop() {
        presenter.stopScrew(this::onEndResult);
    }


    private boolean validateRadius() {
        String tip;
        // Checks run in order and only the first failure is shown: distance 3 with height 2 shows
        // only the minimum-radius tip. The limits are a distance below 200, a distance of at least
        // 5 and a height of at least 5.
        if (fragment.getDistance() >= 200) {
            String s = UnitFormatter.format(200.0F, 0, true);
            tip = String.format(fragment.getString(R.string.x8_ai_surround_radius_tip2), s);
        } else if (fragment.getDistance() < 5) {
            String s = UnitFormatter.format(5.0F, 0, true);
            tip = String.format(fragment.getString(R.string.x8_ai_surround_radius_tip1), s);
        } else if (fragment.getHeight() < 5) {
            String s = UnitFormatter.format(5.0F, 0, true);
            tip = String.format(fragment.getString(R.string.height_tip), s);
        } else {
            return true;
        }
        X8ToastUtil.showToast(fragment.getContext(), tip, 0);
        return false;
    }

    private void onCircleParams(CommandResult result, AckAiScrewParameter params) {
        if (result.isSuccess()) {
            hasParamData = true;
            heading = params.getDistance();
        } else {
            hasParamData = false;
        }
    }

    private void onPointData(CommandResult result, AckGetAiSurroundPoint point) {
        if (result.isSuccess()) {
            centerLatitude = point.getLatitude();
            centerLongitude = point.getLongitude();
            startLatitude = point.getLatitudeTakeoff();
            startLongitude = point.getLongitudeTakeoff();
            hasPointData = true;
        } else {
            hasPointData = false;
        }
    }


    private void onSpeedData(CommandResult result, AckTypedValue packet) {
        if (result.isSuccess()) {
            // Only the first value is kept; its sign sets the circle direction.
            speed = packet.getFirstValue();
            hasSpeedData = true;
            HostLogBack.getInstance().writeLog("AiScrewExcuteController getSpeedData isSuccess");

        } else {
            HostLogBack.getInstance().writeLog("AiScrewExcuteController getSpeedData false");
            hasSpeedData = false;
        }
    }

    public void updateControlState() {
        // Controls are enabled once the center point is set, that is in SET_CIRCLE_RADIUS and
        // SET_GO.
        boolean enabled = step == SurroundStep.SET_CIRCLE_RADIUS || step == SurroundStep.SET_GO;
        fragment.updateDisplay(enabled);
    }


    @Override
    public void onClick(View v) {
        // View IDs are read from the binding on each click, so the fragment view must exist when
        // clicks arrive.
        int id = v.getId();
        int playId = fragment.getBinding().targetImage.getId();
        int nextId = fragment.getBinding().setDot.getId();
        int backId = fragment.getBinding().screwNextView.backImage.getId();
        int setParamId = fragment.getBinding().screwNextView.controlsView.getId();
        int normalId = fragment.getBinding().screwNextView.confirmButton.getId();

        if (id == nextId) {
            // The first click starts takeoff-point selection and advances the step. The second
            // sends the points only if validateRadius passes. From SET_GO a click just shows the
            // panel again.
            if (step == SurroundStep.SET_CIRCLE_POINT) {
                fragment.startSetTakeoffPoint();
                step = SurroundStep.SET_CIRCLE_RADIUS;
            } else if (step == SurroundStep.SET_CIRCLE_RADIUS) {
                if (validateRadius()) {
                    startSurround();
                }
            } else {
                fragment.showPanel();
            }
        } else if (id == backId) {
            fragment.hidePanel();
        } else if (id == setParamId) {
            fragment.hidePanel();
        } else if (id == normalId) {
            // Uses the same 5-unit height floor as validateRadius; below it the chain is not
            // started and the panel closes with the failure hint.
            if (fragment.getHeight() >= 5) {
                rotateByDirection();
            } else {
                X8ToastUtil.showToast(fragment.getContext(), String.format(fragment.requireContext().getString(R.string.height_tip), UnitFormatter.format(5f, 0, true)), 0);
                fragment.hidePanelWithHint(false);
            }
        } else if (id == playId) {
            // targetImage selection is changed only by the start and stop callbacks, so after a
            // failed start the next click tries starting again.
            if (!fragment.getBinding().targetImage.isSelected()) {
                startScrew();
            } else {
                requestStop();
            }
        }
    }

    @Override
    public void onTrackStarted() {

    }

    @Override
    public void onTrackEnded() {
        // Uses the facade singleton rather than the injected presenter.
        exitAiMode();
    }


    @Override
    public void onTrackLocking() {

    }

    @Override
    public void onTrackRectChanged(float left, float top, float right, float bottom, int frameWidth, int frameHeight) {

    }

    @Override
    public void onTrackPaused(boolean enabled) {

    }


    @Override
    public void onRotation(int param1Int) {
        // Starts the same rotation, parameters and screw-mode chain as the confirm button, with
        // the given value.
        sendRotation(param1Int);
    }

    /**
     * The fragment must be an AiScrewFragment or the cast throws ClassCastException; this
     * controller becomes both its click listener and its mission params listener.
     */
    public void bindFragment(Fragment fragment) {
        this.fragment = (AiScrewFragment) fragment;
        this.fragment.setClickListener(this);
        this.fragment.getMissionParams().setListener(this);
    }
}
