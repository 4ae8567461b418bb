/*
 * Connects the follow-mode screen to the aircraft. bindFragment registers this object for button
 * clicks, mode and speed selection and tracking callbacks on the bound fragment. User actions
 * become commands on the FlightCommandFacade, and the lambda callbacks write acknowledged values
 * back into the fragment. The field following gates the go button in onTrackPaused, and suppressed
 * stops the button from being repositioned once follow has started. bindFragment must run before
 * any callback or sync method, because only refreshFollowMode checks for a null fragment.
 */
package velvotor;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import midaro.FollowModeFragment;

import garrolix.FlightCommandFacade;

import ai.flight.ui.TrackController;

import app.message.AckIntHolder;
import app.message.AckIntValue;

import app.model.MissionState;

import app.startup.MapInitializer;

import command.CommandResult;

import com.briritor.app.x8s.widget.X8AiFollowModeItemView;
import com.briritor.app.x8s.widget.X8FollowSpeedContainerView;

import control.VcmMode;

public class FollowModePresenter implements X8AiFollowModeItemView.OnModeSelectListener, TrackController.TrackListener, View.OnClickListener, X8FollowSpeedContainerView.OnSpeedSelectListener {

    private FollowModeFragment fragment;
    private FlightCommandFacade controller;

    /**
     * Set true by onTrackEnded and false by onTrackStarted or by a successful mode change.
     * onTrackPaused shows the go button only while this is true.
     */
    private boolean following;
    /**
     * Set once the follow-execute command succeeds, and nothing in this class clears it again.
     * After that, onTrackRectChanged no longer moves the go button.
     */
    private boolean suppressed = false;
    /**
     * Go button size, read on the first rectangle update that finds the width still 0. If the
     * button is not laid out yet, the width reads 0 and is read again on the next update.
     */
    private int currentWidth;
    private int currentHeight;
    private int vcmToggle;
    /**
     * Each of these two flags is set by the first successful query. After that, syncFollowState
     * and refreshFollowMode stop asking again.
     */
    private boolean speedReceived;
    private boolean modeReceived;

    public FollowModePresenter(FlightCommandFacade controller) {
        this.controller = controller;
    }

    /**
     * vcmToggle is a 0/1 flag. The follow VCM mode is sent only on the 0 to 1 flip, so alternate
     * calls send nothing.
     */
    private void toggleFollowMode() {
        if (vcmToggle == 0) {
            vcmToggle = 1;
            controller.setVcmMode((r, p) -> onFollowModeSet(r, p),
                    VcmMode.VCM_FOLLOW.ordinal());
        } else {
            vcmToggle = 0;
        }
    }

    private void startFollow() {
        controller.sendFollowExecuteCmd((r, p) -> onFollowStarted(r, p));
    }

    private void applyFollowMode(int mode) {
        controller.sendFollowModeCmd(mode, (r, p) -> onFollowModeResult(mode, r, p));
    }

    private void applySpeed(int speed) {
        controller.setFollowSpeedCmd(speed, (r, p) -> onSpeedSet(r, p));
    }

    private void startStatusPolling() {
        controller.sendTrackSyncCmd((r, p) -> onStatusResult(r, p));
    }

    private void changeFollowMode(int mode) {
        applyFollowMode(mode);
    }

    /**
     * The acknowledged mode number is used both as the follow mode and as the selector item index.
     * Mode values must therefore match item positions.
     */
    private void onFollowModeReceived(CommandResult result, AckIntHolder holder) {
        if (result.isSuccess()) {
            modeReceived = true;
            int mode = holder.getValue();
            fragment.setFollowMode(mode);
            fragment.setModeItemIndex(mode);
        }
    }

    private void onSpeedReceived(CommandResult result, AckIntValue value) {
        if (result.isSuccess()) {
            speedReceived = true;
            fragment.setSpeedValue(value.getValue());
        }
    }

    private static void ignoreResult(CommandResult result, Object payload) {
    }

    private static void onFollowModeSet(CommandResult result, Object p) {
    }

    /**
     * On success this hides the start container, re-sends the fragment's current mode and sets the
     * shared MapInitializer.initialized flag. It also freezes button placement through suppressed.
     */
    private void onFollowStarted(CommandResult result, Object p) {
        if (result.isSuccess()) {
            fragment.getBinding().goContainer.setVisibility(View.GONE);
            applyFollowMode(fragment.getFollowMode());
            MapInitializer.initialized = true;
            suppressed = true;
        }
    }

    /**
     * The lambda captures the requested mode, so the fragment takes that mode only after the
     * aircraft acknowledges it.
     */
    private void onFollowModeResult(int mode, CommandResult result, Object p) {
        if (result.success) {
            fragment.setFollowMode(mode);
            following = false;
        }
    }

    private static void onSpeedSet(CommandResult result, Object p) {
        result.isSuccess();
    }

    private static void onStatusResult(CommandResult result, Object p) {
        result.isSuccess();
    }

    /**
     * Disables the AI task, and the acknowledgement is ignored.
     */
    public void cancelFollow() {
        controller.disableAiTask((r, p) -> ignoreResult(r, p));
    }

    /**
     * The mode is queried until one reply succeeds. Speed is queried only while the fragment's
     * follow mode is 2 and no speed has been received.
     */
    public void syncFollowState() {
        if (!modeReceived) {
            requestFollowMode();
        }
        if (!speedReceived && fragment.getFollowMode() == 2) {
            requestSpeed();
        }
    }

    @Override
    public void onTrackStarted() {
        following = false;
        fragment.getBinding().goImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTrackRectChanged(float left, float top, float right, float bottom, int w, int h) {
        if (fragment.getBinding() == null) return;
        // Placement runs only before follow has started and when the target is wider than 5 px.
        // Otherwise, an all-zero rectangle hides the button.
        if (!suppressed && !(right - left <= 5)) {
            // Place the follow button beside the tracked target rectangle, inside the view bounds
            if (currentWidth == 0) {
                currentWidth = fragment.getBinding().goImage.getWidth();
                currentHeight = fragment.getBinding().goImage.getHeight();
            }
            int x, y;
            boolean useRight = false;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(fragment.getBinding().goImage.getLayoutParams());
            // Prefer the left side of the target, then the right side, then overlap from the
            // target's left edge. Example: left=100, width 40 gives x=60. With left=20, right=300,
            // w=1280 and width 40, x=300.
            if (currentWidth <= left) {
                x = (int) (left - currentWidth);
            } else if (Math.ceil(right) + currentWidth <= w) {
                x = (int) (Math.ceil(right));
            } else {
                useRight = true;
                x = (int) Math.ceil(left);
            }
            // Pin the button to the top if the target's bottom is above the button height, or to
            // the bottom edge if it would overflow h. Otherwise centre it on the target, or align
            // it to the target bottom in the overlap case. Example: top=200, bottom=400, height 40
            // gives y=200+100-20=280.
            if (bottom <= currentHeight) {
                y = 0;
            } else if (Math.ceil(top) + currentHeight >= h) {
                y = h - currentHeight;
            } else {
                y = (int) (useRight
                        ? bottom - currentHeight
                        : top + (bottom - top) / 2 - (currentHeight / 2.0F));
            }
            params.setMargins(x, y, 0, 0);
            fragment.getBinding().goImage.setLayoutParams(params);
        } else if (left == right && top == bottom && top == left && right == 0f) {
            fragment.getBinding().goImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTrackPaused(boolean enabled) {
        if (fragment.getBinding() == null) return;
        // The button is shown only after tracking has ended, and its enabled state mirrors the
        // flag.
        if (following) {
            if (enabled) {
                fragment.getBinding().goImage.setEnabled(true);
            } else {
                fragment.getBinding().goImage.setEnabled(false);
            }
            fragment.getBinding().goImage.setVisibility(View.VISIBLE);
        } else {
            fragment.getBinding().goImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTrackLocking() {
    }

    @Override
    public void onTrackEnded() {
        // Marks follow as available and sends a track sync whose result is not acted on.
        following = true;
        startStatusPolling();
    }

    @Override
    public void onSpeedChanged(int level) {
        applySpeed(level);
    }

    @Override
    public void onModeSelected(int mode) {
        // Re-selecting the current mode sends nothing.
        if (mode != fragment.getFollowMode()) {
            changeFollowMode(mode);
        }
    }

    public void refreshFollowMode() {
        // Skipped while follow is running. toggleFollowMode sends the VCM command only on every
        // other call.
        if (fragment != null && fragment.getFollowState() != MissionState.FOLLOW_RUNNING) {
            toggleFollowMode();
            if (!speedReceived) {
                requestSpeed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (fragment.getBinding().goImage.getId() == id) {
            startFollow();
        }
    }

    public void requestFollowMode() {
        controller.getFollowModeCmd((r, h) -> onFollowModeReceived(r, h));
    }

    public void requestSpeed() {
        controller.getSurroundSpeedCmd((r, v) -> onSpeedReceived(r, v));
    }

    /**
     * The fragment must be a FollowModeFragment, or the cast throws. The fly controller's track
     * listener is also pointed at this object.
     */
    public void bindFragment(Fragment fragment) {
        this.fragment = (FollowModeFragment) fragment;
        this.fragment.setClickListener(this);
        this.fragment.setModeListener(this);
        this.fragment.setSpeedListener(this);
        this.fragment.getFlyController().setListener(this);
    }
}
