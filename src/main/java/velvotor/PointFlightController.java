/*
 * Drives point-to-point flight from its fragment. startPointMode asks the aircraft for a target
 * point when none is chosen and adds the reply to the route editor. The action button sends
 * startPointToPoint with the last route point and the altitude and speed read from two seek bars.
 * A successful start is followed by confirmPointFlight. The target image toggles the AI task on or
 * off, and the fragment's busy flag follows the acknowledgement. Most tracking and marker
 * callbacks are empty.
 */
package velvotor;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import midaro.Point2PointFragment;

import ai.flight.ui.TrackController;

import garrolix.FlightCommandFacade;

import app.message.AckHomeLocation;

import app.util.Logger;

import command.CommandResult;

import point.AiLinePoint;

import view.MapMarkerView;

public class PointFlightController implements View.OnClickListener, MapMarkerView, TrackController.TrackListener {

    /**
     * IDLE allows a target query, GET_POINT means a query is pending, and END means a point was
     * added. Nothing in this class moves END back to IDLE.
     */
    private enum PointState { IDLE, GET_POINT, END }

    private Point2PointFragment fragment;
    private final FlightCommandFacade controller;
    private PointState state = PointState.IDLE;

    public PointFlightController(FlightCommandFacade controller) {
        this.controller = controller;
    }

    private void requestPointReset() {
        controller.confirmPointFlight((r, q) -> checkResult(r, q));
    }

    /**
     * The last route point is used as the destination.
     */
    private void startPointFlight() {
        AiLinePoint point = fragment.getPointMission().getRouteEditor().getLastPoint();
        // The fly height the user set on the panel (metres), in decimetres.
        int altDecimetres = fragment.getBinding().nextLayout.seekBarThree.getProgress() * 10;
        // Speed is (progress + 1) × 10, so progress 0 gives 10 and progress 4 gives 50.
        int speedDecimetres = (int) ((fragment.getBinding().nextLayout.seekBarTwo.getProgress() + 1) * 10);
        controller.startPointToPoint(point.getLatitude(), point.getLongitude(), altDecimetres, speedDecimetres,
                (r, p) -> onPointFlightResult(r, p));
    }

    private void queryTargetPoint() {
        controller.getTargetPoint((r, p) -> onTargetPointResult(r, p));
    }

    private void beginPointSelection() {
        if (state == PointState.IDLE) {
            state = PointState.GET_POINT;
            queryTargetPoint();
        }
    }

    /**
     * A successful start triggers the confirm command. The result is logged either way.
     */
    private void onPointFlightResult(CommandResult result, Object p) {
        if (result.isSuccess()) {
            requestPointReset();
        }
        Logger.log("AiD2P", "\u6307\u70b9\u98de\u884c\uff1a" + result.success);
    }

    /**
     * On success with a location, the point is added with the mission count and the state becomes
     * END. Any failure returns to IDLE so a later startPointMode can query again.
     */
    private void onTargetPointResult(CommandResult result, AckHomeLocation p) {
        if (result.isSuccess() && p.getLocation() != null) {
            fragment.getPointMission().getRouteEditor().addPoint(
                    p.getLocation().latitude, p.getLocation().longitude, p.getMissionCount());
            state = PointState.END;
            fragment.setPointSelected(true);
        } else {
            state = PointState.IDLE;
        }
    }

    /**
     * Clears busy only when the disable is acknowledged as successful.
     */
    private void onPointFlagOff(CommandResult result, Object p) {
        if (result.isSuccess()) {
            fragment.getTaskViewModel().getBusy().setValue(false);
        }
    }

    /**
     * Sets busy only when the enable is acknowledged as successful.
     */
    private void onPointFlagOn(CommandResult result, Object p) {
        if (result.isSuccess()) {
            fragment.getTaskViewModel().getBusy().setValue(true);
        }
    }

    private static void checkResult(CommandResult result, Object p) {
        result.isSuccess();
    }

    private void bindPointFlagOff() {
        controller.disableAiTask((r, p) -> onPointFlagOff(r, p));
    }

    private void bindPointFlagOn() {
        controller.enableAiTask((r, p) -> onPointFlagOn(r, p));
    }

    /**
     * When a point is already selected, only the views are hidden.
     */
    public void startPointMode() {
        fragment.hideViews();
        if (!fragment.isPointSelected()) {
            beginPointSelection();
        }
    }

    @Override public void setIndex(int index) {}
    @Override public void onTrackStarted() {}
    @Override public void onTrackEnded() {}
    /**
     * Returns no bounds.
     */
    @Override public Rect getBounds() { return null; }
    @Override public void setVisibleState(boolean w) {}
    @Override public void setSize(int w, int h) {}
    @Override public void onTrackRectChanged(float left, float top, float right, float bottom, int w, int h) {}
    @Override public int getLineType() { return 0; }

    @Override
    public void setRecordingState(boolean recording, float progress, AiLinePoint point, boolean closed) {
        if (recording) {
            fragment.getBinding().nextImage.setEnabled(true);
            fragment.getBinding().nextLayout.seekBarThree.setProgress((int) progress);
            fragment.getBinding().tipView.setVisibility(View.GONE);
            fragment.setTipEnabled(false);
        } else {
            fragment.getBinding().nextImage.setEnabled(true);
        }
    }

    @Override public void onTrackLocking() {}

    @Override public void onTrackPaused(boolean w) {}

    @Override
    public void onClick(View view) {
        int id = view.getId();
        int leftId = fragment.getBinding().nextLayout.iconView.getId();
        int rightId = fragment.getBinding().nextLayout.dividerView.getId();
        int topId = fragment.getBinding().nextImage.getId();
        int extra1Id = fragment.getBinding().nextLayout.actionButton.getId();
        int extra2Id = fragment.getBinding().vcTargetImage.getId();

        // iconView and dividerView both slide the panel out. nextImage delegates to the fragment's
        // own startPointFlight. actionButton sends the command here, then slides out with true.
        // The target image picks enable or disable from its selected state, which this method does
        // not change.
        if (leftId == id) {
            fragment.slideOut(false);
        } else if (rightId == id) {
            fragment.slideOut(false);
        } else if (topId == id) {
            fragment.startPointFlight();
        } else if (extra1Id == id) {
            startPointFlight();
            fragment.slideOut(true);
        } else if (extra2Id == id) {
            if (!fragment.getBinding().vcTargetImage.isSelected()) {
                bindPointFlagOn();
            } else {
                bindPointFlagOff();
            }
        }
    }

    /**
     * The fragment must be a Point2PointFragment, or the cast throws. This registers the object as
     * click listener, point request and track listener.
     */
    public void bindFragment(Fragment fragment) {
        this.fragment = (Point2PointFragment) fragment;
        this.fragment.setClickListener(this);
        this.fragment.setPointRequest(this);
        this.fragment.getFlyController().setListener(this);
    }
}
