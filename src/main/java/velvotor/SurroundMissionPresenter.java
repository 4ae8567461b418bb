/*
 * Drives a circle-flight screen: taps on the bound fragment's views move through three phases
 * (pick a centre, check radius and height, send the circle points), and replies from the flight
 * command facade update the fragment's toggle, speed control and map overlay. Commands reply
 * through callbacks, so follow-on work happens there, and most callbacks act only when the result
 * reports success. The go button starts a chain of commands (speed, then mode, then confirm, then
 * a speed-range update), and each is sent only after the previous one succeeded.
 * refreshSurroundState polls for the circle centre and speed until both replies have arrived, then
 * draws the circle once. bindFragment must run before any handler, since every handler reads the
 * fragment it stores.
 */
package velvotor;

import android.view.View;

import androidx.fragment.app.Fragment;

import command.CommandResult;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8FollowSpeedContainerView;
import com.briritor.widget.X8ToastUtil;

import midaro.AiSurroundFragment;

import garrolix.FlightCommandFacade;

import app.message.AckGetAiSurroundPoint;
import app.message.AckNoPayload;
import app.message.AckTypedValue;

import util.UnitFormatter;

import aircraft.state.DroneManager;

import ai.flight.ui.TrackController;

public class SurroundMissionPresenter implements View.OnClickListener, TrackController.TrackListener, X8FollowSpeedContainerView.OnSpeedProgressListener {

    /**
     * Set only by bindFragment and null until then, so any handler called before binding would
     * fail.
     */
    private AiSurroundFragment surroundFragment;
    /**
     * The first centre tap moves this to SET_CIRCLE_RADIUS, and only a successful points reply
     * moves it to SET_GO; nothing here moves it back.
     */
    private CirclePhase phase = CirclePhase.SET_CIRCLE_POINT;
    private FlightCommandFacade missionController;

    /**
     * Centre and radius from the last successful circle-info reply; refreshSurroundState uses them
     * to draw the circle.
     */
    private double centerLat;
    private double centerLng;
    private float radiusMeters;

    /**
     * Each flag is set by its reply callback, and a failed reply clears it so the next refresh
     * asks again.
     */
    private boolean hasCircleData;
    private boolean hasSpeedData;

    public SurroundMissionPresenter(FlightCommandFacade commandController) {
        this.missionController = commandController;
    }

    /**
     * Last step of the go-button chain. The upper bound of the speed range is the fragment's max
     * speed times ten, e.g. 3.5 becomes 35, and the chosen speed is shown only after the confirm
     * command succeeded.
     */
    private void applySpeedLevel(int speed, CommandResult result, Object ack) {
        if (result.isSuccess()) {
            surroundFragment.getBinding().surroundSpeed.setSpeedRange((int) (surroundFragment.getMaxSpeed() * 10.0F), 0, 1);
            surroundFragment.getBinding().surroundSpeed.setSpeed(speed);
        }
    }

    /**
     * After the mode command succeeds, the same signed speed value is carried on to the confirm
     * command.
     */
    private void onSpeedSelected(int speed, CommandResult result, Object ack) {
        if (result.isSuccess()) {
            applySpeedCommand(speed);
        }
    }

    /**
     * Whatever its parameter name, this receives the signed speed value from setSpeedLevel and
     * passes it on unchanged.
     */
    private void onDirectionSelected(int directionCode, CommandResult result, Object ack) {
        if (result.isSuccess()) {
            setRotationDirection(directionCode);
        }
    }

    /**
     * The result is read and then discarded; this is used where a reply needs no follow-up.
     */
    private static void ignoreResult(CommandResult result, Object ack) {
        result.isSuccess();
    }

    @Override
    public void onTrackStarted() {
    }

    private enum CirclePhase { SET_CIRCLE_POINT, SET_CIRCLE_RADIUS, SET_GO }

    /**
     * The toggle is marked selected only in onSurroundStarted after success, so a second tap
     * before the reply sends start again.
     */
    private void startSurround() {
        missionController.sendStartSurround((result, ack) ->
                onSurroundStarted(result, ack));
    }

    /**
     * Sent on every progress change of the speed control, with the reply ignored, unlike the
     * chained path from the go button.
     */
    private void sendSpeedCommand(int speed) {
        missionController.sendSurroundSpeed(speed, SurroundMissionPresenter::ignoreSpeedResult);
    }

    @Override
    public void onTrackPaused(boolean stopOrRed) {
    }

    @Override
    public void onTrackRectChanged(float rectWidth, float rectHeight, float centerX, float centerY, int trackSpeed, int trackFrame) {
    }

    @Override
    public void onTrackLocking() {
    }

    @Override
    public void onTrackEnded() {
        // The reset goes through the facade singleton, not the instance given to the constructor.
        resetRemoteState();
    }

    /**
     * Sends the fragment's home point and the drone's current position as the two circle points,
     * both at the fragment's height, and the direction argument is always 1. Only a successful
     * reply moves the phase to SET_GO.
     */
    private void startCircleFlight() {
        double latC = DroneManager.getInstance().getState().getLatitude();
        double lonC = DroneManager.getInstance().getState().getLongitude();
        double latS = surroundFragment.getHomeLat();
        double lonS = surroundFragment.getHomeLng();
        float alt = surroundFragment.getHeight();
        int dir = 1;

        missionController.sendSurroundPoints(latS, lonS, alt, latC, lonC, alt, dir, this::onGoCommandResult);
    }

    private void applySpeedCommand(int index) {
        missionController.sendSpeedConfirm((result, ack) ->
                applySpeedLevel(index, result, ack));
    }

    /**
     * The mode value is 1 when option4Text is selected and 0 otherwise; onClick keeps option3Text
     * and option4Text mutually exclusive.
     */
    private void setRotationDirection(int index) {
        boolean isClockwise = surroundFragment.getBinding().nextView.option4Text.isSelected();
        missionController.sendSurroundMode(isClockwise ? 1 : 0,
                (result, ack) -> onSpeedSelected(index, result, ack));
    }

    /**
     * First link of the chain: the speed is sent, and the mode is sent next only on success.
     */
    private void setSpeedLevel(int index) {
        missionController.sendSurroundSpeed(index,
                (result, ack) -> onDirectionSelected(index, result, ack));
    }

    private void resetRemoteState() {
        FlightCommandFacade.getInstance().sendResetTrack(SurroundMissionPresenter::ignoreResult);
    }

    /**
     * The seek bar progress is truncated to int and negated when option2Text is selected, e.g.
     * progress 30 with option2Text selected sends -30.
     */
    private void applyProgressSpeed() {
        int progress = (int) surroundFragment.getBinding().nextView.speedSeekBar.getProgress();
        setSpeedLevel(surroundFragment.getBinding().nextView.option2Text.isSelected() ? -progress : progress);
    }

    private void requestCircleInfo() {
        missionController.getSurroundPoint(this::onCircleInfo);
    }

    private void requestSpeedInfo() {
        missionController.getSurroundSpeed(this::onSpeedInfo);
    }

    /**
     * Both radius bounds are inclusive, so 5 and 500 pass. The upper bound is checked first, then
     * the lower bound, then the height, and only the first failure shows a toast.
     */
    private boolean validateRadius() {
        if (surroundFragment.getDistance() > 500) {
            X8ToastUtil.showToast(surroundFragment.getContext(), String.format(surroundFragment.getString(R.string.x8_ai_surround_radius_tip2), UnitFormatter.format(500f, 0, true)), 0);
            return false;
        }
        if (surroundFragment.getDistance() < 5) {
            X8ToastUtil.showToast(surroundFragment.getContext(), String.format(surroundFragment.getString(R.string.x8_ai_surround_radius_tip1), UnitFormatter.format(5f, 0, true)), 0);
            return false;
        }
        if(surroundFragment.getHeight() < 5){
            X8ToastUtil.showToast(surroundFragment.getContext(), String.format(surroundFragment.getString(R.string.height_tip), UnitFormatter.format(5f, 0, true)), 0);
            return false;
        }
        return true;
    }

    /**
     * The radius is the drone config value divided by ten, e.g. 200 gives 20.0 m. The speed bound
     * is sqrt(rounded radius * 1.5) * 10, truncated: 20 m gives sqrt(30) * 10 = 54.7, so 54, and
     * 100 m gives 122, which is capped to 100.
     */
    private void onCircleInfo(CommandResult result, AckGetAiSurroundPoint ack) {
        if (result.isSuccess()) {
            centerLat = ack.getLatitude();
            centerLng = ack.getLongitude();
            radiusMeters = DroneManager.getInstance().getState().getConfig().getRadius() / 10f;
            int speed = (int) (Math.sqrt(Math.round(radiusMeters) * 1.5) * 10);
            if (speed > 100) {
                speed = 100;
            }
            surroundFragment.getBinding().surroundSpeed.setSpeedRange(speed, 0, 1);
            hasCircleData = true;
        } else {
            hasCircleData = false;
        }
    }

    /**
     * The reply's first value is shown as the current speed.
     */
    private void onSpeedInfo(CommandResult result, AckTypedValue ack) {
        if (result.isSuccess()) {
            int speed = ack.getFirstValue();
            surroundFragment.getBinding().surroundSpeed.setSpeed(speed);
            hasSpeedData = true;
        } else {
            hasSpeedData = false;
        }
    }

    /**
     * Does nothing once the point is confirmed. Each call requests only the data still missing,
     * and only the reply callbacks set the flags. On a call that finds both flags true, the point
     * is confirmed, the centre is set, the circle is drawn once and the speed control is shown.
     */
    public void refreshSurroundState() {
        if (!surroundFragment.isPointConfirmed()) {
            if (!hasCircleData) {
                requestCircleInfo();
            }
            if (!hasSpeedData) {
                requestSpeedInfo();
            }
            if (hasCircleData && hasSpeedData) {
                surroundFragment.setPointConfirmed(true);
                surroundFragment.getController().getRouteAnimator().setCenter(centerLat, centerLng);
                surroundFragment.getController().getRouteAnimator().drawCircle(centerLat, centerLng, radiusMeters);
                surroundFragment.getBinding().surroundSpeed.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * On success the toggle is unselected and the overlay cleared, the reverse of
     * onSurroundStarted.
     */
    private void onSurroundStopped(CommandResult result, Object ack) {
        if (result.isSuccess()) {
            surroundFragment.getBinding().vcToggle.setSelected(false);
            surroundFragment.getMissionParams().clearOverlay();
        }
    }

    private void onSurroundStarted(CommandResult result, Object ack) {
        if (result.isSuccess()) {
            surroundFragment.getBinding().vcToggle.setSelected(true);
            surroundFragment.getMissionParams().setOverlayEnabled(false);
        }
    }

    public void stopSurround() {
        missionController.sendStopSurround((result, ack) ->
                onSurroundStopped(result, ack));
    }

    private static void ignoreSpeedResult(CommandResult result, Object ack) {
        result.isSuccess();
    }

    /**
     * Only a successful points reply advances the phase, so a failed send leaves it unchanged and
     * the centre tap can retry.
     */
    private void onGoCommandResult(CommandResult result, AckNoPayload ack) {
        if (result.isSuccess()) {
            phase = CirclePhase.SET_GO;
            surroundFragment.showNextHint();
            surroundFragment.showPanel();
        }
    }

    /**
     * Reports surrounding for any phase past SET_CIRCLE_POINT, that is, after the first centre
     * tap.
     */
    public void updateRemoteMode() {
        boolean isSurrounding = phase == CirclePhase.SET_CIRCLE_RADIUS || phase == CirclePhase.SET_GO;
        surroundFragment.refreshStatus(isSurrounding);
    }

    @Override
    public void onSpeedProgress(int progress) {
        sendSpeedCommand(progress);
    }

    @Override
    public void onClick(View view) {
        // View IDs are read from the binding on every click and compared in order, and the first
        // match wins.
        int id = view.getId();
        int toggleId = surroundFragment.getBinding().vcToggle.getId();
        int centerId = surroundFragment.getBinding().aiSetDot.getId();
        int cancelId = surroundFragment.getBinding().nextView.speedDivider.getId();
        int hideId = surroundFragment.getBinding().nextView.speedIcon.getId();
        int goId = surroundFragment.getBinding().nextView.backButton.getId();
        int dirCwId = surroundFragment.getBinding().nextView.option1Text.getId();
        int dirCcwId = surroundFragment.getBinding().nextView.option2Text.getId();
        int manualSpeedFastId = surroundFragment.getBinding().nextView.option3Text.getId();
        int manualSpeedSlowId = surroundFragment.getBinding().nextView.option4Text.getId();

        // The first tap only starts centre picking. Later taps validate and then send the points.
        if (id == centerId) {

            if (phase == CirclePhase.SET_CIRCLE_POINT) {
                surroundFragment.startSetCenterPoint();
                phase = CirclePhase.SET_CIRCLE_RADIUS;
            } else if (phase == CirclePhase.SET_CIRCLE_RADIUS || phase == CirclePhase.SET_GO) {
                if (validateRadius()) {
                    startCircleFlight();
                }
            } else {
                surroundFragment.showPanel();
            }

        } else if (id == cancelId) {

            // Cancel and hide both close the panel with false and send no command.
            surroundFragment.hidePanel(false);

        } else if (id == hideId) {

            surroundFragment.hidePanel(false);

        } else if (id == goId) {
            // 最低高度校验
            if (surroundFragment.getHeight() >= 5f) {
                // Same limit of 5 as in validateRadius: start the speed chain, then hide the panel
                // with true.
                applyProgressSpeed();
                surroundFragment.hidePanel(true);
            } else {
                // Below the limit only a toast is shown and no command is sent.
                X8ToastUtil.showToast(surroundFragment.getContext(), String.format(surroundFragment.requireContext().getString(R.string.height_tip), UnitFormatter.format(5f, 0, true)), 0);
                surroundFragment.hidePanel(false);
            }
        } else if (id == toggleId) {

            // Start or stop is chosen from the toggle's current selection, which changes only in
            // the success callbacks.
            if (!surroundFragment.getBinding().vcToggle.isSelected()) {
                startSurround();
            } else {
                stopSurround();
            }

        } else if (id == dirCwId) {

            // The direction options stay mutually exclusive, and option2Text's state later sets
            // the speed sign in applyProgressSpeed.
            surroundFragment.getBinding().nextView.option1Text.setSelected(true);
            surroundFragment.getBinding().nextView.option2Text.setSelected(false);

        } else if (id == dirCcwId) {

            surroundFragment.getBinding().nextView.option1Text.setSelected(false);
            surroundFragment.getBinding().nextView.option2Text.setSelected(true);

        } else if (id == manualSpeedFastId) {

            // The speed pair is handled the same way, and option4Text's state later picks the mode
            // value in setRotationDirection.
            surroundFragment.getBinding().nextView.option3Text.setSelected(true);
            surroundFragment.getBinding().nextView.option4Text.setSelected(false);

        } else if (id == manualSpeedSlowId) {

            surroundFragment.getBinding().nextView.option3Text.setSelected(false);
            surroundFragment.getBinding().nextView.option4Text.setSelected(true);

        }
    }

    /**
     * The cast throws ClassCastException for any other fragment type. Registers this object as the
     * click listener, as the track listener on the mission params and as the speed-progress
     * listener.
     */
    public void bindFragment(Fragment fragment) {
        surroundFragment = (AiSurroundFragment) fragment;
        surroundFragment.setClickListener(this);
        surroundFragment.getMissionParams().setListener(this);
        surroundFragment.setSpeedListener(this);
    }
}
