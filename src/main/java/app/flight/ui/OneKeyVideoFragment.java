/*
 * Runs an on-screen panel for a one-key flight, shown when the view model's mode becomes nonzero
 * and torn down when it returns to 0. While the panel is shown, it observes connection,
 * controller-heartbeat and data-valid streams from the drone view model. From these it toggles the
 * Go button and tips, shows exit and completion toasts, and stops the flight on stick input. As
 * the host activity's route callback it also receives track events that gate startedLive. Shared
 * state (panelShown, ready, goEnabled, lastState, lastFlightMode) is cleared through resetState or
 * closeFlightPanel, and both need an attached activity.
 */
package app.flight.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.activity.X8mMainActivity;
import com.briritor.widget.X8ToastUtil;
import com.briritor.x8sdk.entity.ConectState;

import app.x8s.databinding.AiTipTimerBinding;

import java.lang.ref.WeakReference;

import app.camera.viewmodel.FlightControlViewModel;
import app.camera.viewmodel.UiStateViewModel;
import app.camera.viewmodel.CameraViewModel;

import app.x8.error.ErrorMessages;
import app.util.Logger;

import base.BaseBindingFragment;

import app.message.FcHeartbeat;

import ai.flight.ui.TrackController;
import aircraft.state.DroneManager;

import app.camera.viewmodel.DroneViewModel;

public class OneKeyVideoFragment extends BaseBindingFragment<AiTipTimerBinding> implements TrackController.TrackListener {

    /**
     * All five view models are fetched in onCreate, so every observer and command below assumes
     * onCreate has already run.
     */
    private OneKeyVideoViewModel viewModel;
    private DroneViewModel stateModel;
    private UiStateViewModel relayModel;
    private CameraViewModel returnModel;
    private FlightControlViewModel buttonModel;

    /**
     * Set in onAttach and cleared in onDetach. Some paths null-check it, but resetState,
     * showPanel, closeFlightPanel and onFlightModeEvent call it directly, so they need the
     * fragment attached.
     */
    private X8mMainActivity mainActivity;
    /**
     * True while the panel is visible and the three drone observers are registered; showPanel
     * checks it so they are not registered twice.
     */
    private boolean panelShown;
    /**
     * Set by onTrackStarted and cleared by resetState and closeFlightPanel; onTrackPaused ignores
     * events until it is true.
     */
    private boolean ready;
    /**
     * Last connection state seen, so the disconnect cleanup in setConnected runs only when this
     * flips to false.
     */
    private boolean connected;
    /**
     * Next step the countdown shows: 3, 2, 1, then Go at 0, then -1 clears the text and restores
     * 3.
     */
    private int countdown = 3;
    /**
     * Holds the fragment only weakly, so queued countdown ticks do not keep it alive.
     */
    private VideoHandler handler = new VideoHandler(this);
    /**
     * Mirrors the last paused value pushed to startedLive, so repeated identical track pauses are
     * skipped.
     */
    private boolean goEnabled;
    /**
     * Set when stick input stops a running flight, so the next exit into control mode 1 shows the
     * stick-exit toast exactly once.
     */
    private boolean pendingRocker;
    /**
     * Previous heartbeat control mode; starting at 1 means the first heartbeat can never look like
     * leaving mode 10, 14, 5 or 19.
     */
    private int lastFlightMode = 1;
    /**
     * Previous flight phase; the Go tip appears only on the step into phase 3, and resetState puts
     * this back to 1.
     */
    private int lastState = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_fragment_one_key_video;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fields above across configuration changes.
        setRetainInstance(true);
        viewModel = getViewModel(OneKeyVideoViewModel.class);
        stateModel = getViewModel(DroneViewModel.class);
        relayModel = getViewModel(UiStateViewModel.class);
        returnModel = getViewModel(CameraViewModel.class);
        buttonModel = getViewModel(FlightControlViewModel.class);
    }

    @Override
    protected void initData() {
        binding.tipsCloseable.setVisibility(View.INVISIBLE);
        binding.goButton.setOnClickListener(this::onGoClicked);
        binding.tipsCloseable.setTipText(R.string.x8m_onekey_not_in_sky);
        binding.tipsSelect.setTipText(R.string.ai_follow3_box_select);
        // The whole panel starts gone and is only revealed by showPanel once a nonzero mode
        // arrives.
        binding.getRoot().setVisibility(View.GONE);
    }

    @Override
    protected void initActivityData() {
        // These view-model observers live for the whole fragment, unlike the drone observers that
        // exist only while the panel is shown.
        viewModel.getModeLive().observe(this, this::onModeChanged);
        viewModel.shortVideoLive.observe(this, this::onCountdownRequested);
        viewModel.errorMessageLive.observe(this, this::showMessage);
        viewModel.errorCodeLive.observe(this, this::showLongToast);
        viewModel.statusLive.observe(this, this::onFlightModeEvent);
        viewModel.recordingLive.observe(this, this::showGoButton);
    }

    private void onModeChanged(int mode) {
        // Mode 0 tears the panel down; any other value shows it, or just refreshes startedLive if
        // it is already up.
        if (mode == 0) {
            resetState();
        } else {
            showPanel();
        }
    }

    private void onGoClicked(View view) {
        // Only raises readyLive; what Go actually triggers is decided by the view model.
        viewModel.readyLive.setValue(Boolean.TRUE);
    }

    private void onCountdownRequested(Boolean request) {
        if (request) {
            tickCountdown();
        }
    }

    private void showMessage(Integer integer) {
        String text = ErrorMessages.getCmdErrorText(context, integer);
        // Codes that map to null or empty text produce no toast at all.
        if (!TextUtils.isEmpty(text)) {
            X8ToastUtil.showLong(activity, text);
        }
    }

    private void showLongToast(Integer integer) {
        X8ToastUtil.showLong(activity, integer.intValue());
    }

    private void showGoButton(Boolean enabled) {
        binding.tipsSelect.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    private void onConnectStateChanged(ConectState state) {
        // Both the relay link and the drone link must be up for the fragment to count as
        // connected.
        if (state.isConnectRelay() && state.isConnectDrone()) {
            setConnected(true);
        } else {
            setConnected(false);
        }
    }

    private void onRockerTouched(Boolean touched) {
        if (touched) {
            Logger.log("OneKeyVideoFragment", "打杆操作，中断了飞行");

            // Only status 1 or 2 is treated as a flight in progress, so stick input at other times
            // is just logged.
            if (viewModel.getStatus() == 1
                    || viewModel.getStatus() == 2) {
                // Set before stopping, so the control-mode exit that follows picks the
                // stick-specific toast.
                pendingRocker = true;
                stopFlight();
            }
        }
    }

    private void onFlightModeEvent(int mode) {
        String text = null;
        // Status 1 and 2 put the route into auto mode and hide it. Status 0 and 5 close the panel
        // and toast the per-mode completion text. Status 4 stops recording and toasts the return
        // variant. Any other status leaves text null, so nothing is shown.
        switch (mode) {
            case 1:
            case 2:
                mainActivity.setRouteAutoMode(true);
                mainActivity.setRouteVisible(false);
                viewModel.startedLive.setValue(Boolean.TRUE);
                break;
            case 0:
            case 5:
                mainActivity.setRouteVisible(true);
                // Clears the one-key-return flag that status 4 sets.
                returnModel.setOneKeyReturn(false);

                closeFlightPanel();
                text = getCompletedText();
                break;
            case 4:
                mainActivity.setRouteAutoMode(false);
                mainActivity.stopRouteRecording();
                viewModel.startedLive.setValue(Boolean.FALSE);

                returnModel.setOneKeyReturn(true);

                text = getCompletedReturnText();
                break;
        }
        if (!TextUtils.isEmpty(text)) {
            X8ToastUtil.showShort(context, text);
        }
    }

    private String getCompletedText() {
        // The text is chosen from the selected one-key mode, not the status; a null mode or one
        // outside 1 to 5 yields null, which the caller skips.
        Integer value = viewModel.getModeLive().getValue();
        if (value == null) {
            return null;
        }
        String text = null;
        switch (value) {
            case 1:
                text = getString(R.string.x8m_soaring_flight_complete);
                break;
            case 2:
                text = getString(R.string.x8m_selfie_complete);
                break;
            case 3:
                text = getString(R.string.x8m_surround_completed);
                break;
            case 4:
                text = getString(R.string.x8m_screw_completed);
                break;
            case 5:
                text = getString(R.string.x8m_tail_flick_completed);
                break;
        }
        return text;
    }

    private String getCompletedReturnText() {
        // Same mode-to-text mapping as getCompletedText, but using the return-variant strings.
        Integer value = viewModel.getModeLive().getValue();
        if (value == null) {
            return null;
        }
        String text = null;
        switch (value) {
            case 1:
                text = getString(R.string.x8m_soaring_flight_complete_return);
                break;
            case 2:
                text = getString(R.string.x8m_selfie_complete_return);
                break;
            case 3:
                text = getString(R.string.x8m_surround_complete_return);
                break;
            case 4:
                text = getString(R.string.x8m_screw_completed_return);
                break;
            case 5:
                text = getString(R.string.x8m_tail_completed_return);
                break;
        }
        return text;
    }

    private void stopFlight() {
        // Stopping is done by sending the prepare command; the view model decides what that
        // command carries.
        viewModel.sendPrepareCommand();
    }

    private void onFlightStatus(FcHeartbeat heartbeat) {
        int state = heartbeat.getFlightPhase();
        // On the ground the not-in-sky tip is shown, while auto landing or hovering hides it; both
        // branches stop route recording and hide the Go tip.
        if (heartbeat.isOnGround()) {
            setTipVisible(true);
            if (mainActivity != null) {
                mainActivity.stopRouteRecording();
            }
            hideGoButton();
        } else if (heartbeat.isAutoLanding() || heartbeat.isHovering()) {
            setTipVisible(false);
            hideGoButton();
            if (mainActivity != null) {
                mainActivity.stopRouteRecording();
            }
        }

        // Edge-triggered: only a step from another phase into 3 reveals the Go tip, so phases 1,
        // 3, 3 show it once.
        if (lastState != 3 && state == 3) {
            setTipVisible(false);
            showGoTip();
        }
        lastState = state;
    }

    private void hideGoButton() {
        binding.tipsSelect.setVisibility(View.INVISIBLE);
        if (mainActivity != null) {
            mainActivity.setRouteVisible(false);
        }
    }

    public void setConnected(boolean isConnected) {
        if (isConnected) {
            // The mode toggle command is sent on every connected report, not only on the
            // transition.
            viewModel.toggleModeCommand();
        }

        if (connected != isConnected) {
            connected = isConnected;
            if (!connected) {
                // Mode 0 is set before closing and resetting; the following two calls use
                // mainActivity, so the fragment must still be attached.
                viewModel.setMode(0);
                closeFlightPanel();
                resetState();
                // The return mode is kept by the flight controller's state.
                DroneManager.getInstance().getControlState().setReturnMode((byte) 0);
            }
        }
    }

    private void scheduleDismiss() {
        // While the select tip is still open, the Go tip is re-shown after 3000 ms; if the user
        // has closed it, it is shown at once.
        if (!binding.tipsSelect.isClosed()) {
            handler.postDelayed(this::showGoTip, 3000L);
        } else {
            showGoTip();
        }
    }

    private void onStatusChanged(FcHeartbeat heartbeat) {
        int mode = heartbeat.getCtrlModel();
        // Leaving any of control modes 10, 14, 5 or 19 shows an exit toast chosen by the new mode;
        // for example, 10 followed by 3 gives the land-exit text.
        if (lastFlightMode == 10 && mode != 10) {
            showExitToast(mode);
        } else if (lastFlightMode == 14 && mode != 14) {
            showExitToast(mode);
        } else if (lastFlightMode == 5 && mode != 5) {
            showExitToast(mode);
        } else if (lastFlightMode == 19 && mode != 19) {
            showExitToast(mode);
        }
        lastFlightMode = mode;
        // While in one of those modes, the Go button and the flag are disabled and the ignored
        // request is sent; otherwise both are enabled and the ground and phase checks run.
        if (mode == 10 || mode == 14
                || mode == 5 || mode == 19) {
            hideGoButton();
            binding.goButton.setEnabled(false);
            buttonModel.setFlag(false);
            viewModel.sendIgnoredRequest();
        } else {
            binding.goButton.setEnabled(true);
            buttonModel.setFlag(true);
            onFlightStatus(heartbeat);
        }
    }

    private void resetState() {
        ready = false;
        // The three removals must mirror the registrations in showPanel, since the same observer
        // instances are passed to both.
        viewModel.queryStatus();
        stateModel.getConnectState().removeObserver(connectionObserver);
        stateModel.deviceStatus.removeObserver(statusObserver);
        stateModel.getDataValid().removeObserver(rockerObserver);
        mainActivity.setRouteCallback(null);
        // Route recording is paused only if the panel had actually been shown.
        if (panelShown) {
            mainActivity.pauseRouteRecording();
        }
        // Leaves startedLive true; the parameter fragments observe it to enable their start
        // buttons.
        viewModel.startedLive.setValue(Boolean.TRUE);
        viewModel.setStatusValue(0);
        goEnabled = false;
        binding.getRoot().setVisibility(View.GONE);
        panelShown = false;
        lastState = 1;
    }

    private void showGoTip() {
        binding.tipsSelect.setVisibility(View.VISIBLE);
        binding.tipsSelect.setTipText(R.string.ai_follow3_box_select);
        if (mainActivity != null) {
            mainActivity.setRouteVisible(true);
        }
    }

    @Override
    public void onTrackPaused(boolean paused) {
        // Track pauses are ignored until onTrackStarted sets ready.
        if (!ready) {
            return;
        }
        // During status 1 or 2 only an unpause matters: it re-queries status and stops auto route
        // recording. Otherwise a changed paused value is forwarded to startedLive, and a pause
        // also hides the select tip.
        if (viewModel.getStatus() == 1
                || viewModel.getStatus() == 2) {
            if (!paused) {
                viewModel.queryStatus();
                mainActivity.setRouteAutoMode(false);
                mainActivity.stopRouteRecording();
            }
        } else {
            if (goEnabled != paused) {
                viewModel.startedLive.setValue(paused);
                goEnabled = paused;
                Logger.log("OneKeyVideoFragment", "GoEnable:" + paused);
                if (paused) {
                    binding.tipsSelect.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onTrackEnded() {
        viewModel.notifyTrackEnded();
    }

    @Override
    public void onTrackLocking() {
    }

    @Override
    public void onTrackStarted() {
        ready = true;
    }

    @Override
    public void onTrackRectChanged(float zoomRatio, float centerX, float centerY, float realWidth, int realHeight, int realAngle) {

    }

    private void showPanel() {
        // startedLive and goEnabled reset on every nonzero mode, even when the panel is already
        // up; the rest runs only on the first show.
        viewModel.startedLive.setValue(Boolean.FALSE);
        goEnabled = false;
        if (panelShown) {
            return;
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        // Registers this fragment as the activity's route callback; resetState clears it again
        // with null.
        mainActivity.setRouteCallback(this);
        mainActivity.clearRoute();
        // The observers use this fragment as lifecycle owner, so they also stop when it is
        // destroyed.
        stateModel.getConnectState().observe(this, connectionObserver);
        stateModel.deviceStatus.observe(this, statusObserver);
        stateModel.getDataValid().observe(this, rockerObserver);
        viewModel.subscribeFinishStatus();
        mainActivity.setRouteAutoMode(false);
        panelShown = true;
    }

    // 倒计时：3、2、1，然后显示 Go，最后清空
    @SuppressLint("SetTextI18n")
    private void tickCountdown() {
        // A pending tick means a countdown is already running, so extra requests are dropped.
        if (handler.hasMessages(1)) {
            return;
        }
        // Each call shows one step and schedules the next through message 1. With 3 it shows "3"
        // and leaves 2. With 0 it shows Go and leaves -1. With -1 it clears the text and restores
        // 3 without scheduling another tick.
        if (countdown > 0) {
            binding.timerText.setText(String.valueOf(countdown));
            countdown--;
            handler.sendEmptyMessageDelayed(1, 1000);
        } else if (countdown == 0) {
            countdown--;
            binding.timerText.setText("Go");
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            binding.timerText.setText("");
            countdown = 3;
        }
    }

    private void setTipVisible(boolean visible) {
        // Once the user has closed this tip, heartbeat updates no longer reopen it.
        if (binding.tipsCloseable.isClosed()) {
            return;
        }
        binding.tipsCloseable.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Named observer instances are kept so that exactly these objects can be removed in
     * resetState.
     */
    private ConnectionObserver connectionObserver = new ConnectionObserver();

    private class ConnectionObserver implements Observer<ConectState> {

        @Override
        public void onChanged(ConectState conectState) {
            onConnectStateChanged(conectState);
        }
    }

    private StatusObserver statusObserver = new StatusObserver();

    private class StatusObserver implements Observer<FcHeartbeat> {

        @Override
        public void onChanged(FcHeartbeat heartbeat) {
            onStatusChanged(heartbeat);
        }
    }

    private RockerObserver rockerObserver = new RockerObserver();

    private class RockerObserver implements Observer<Boolean> {

        @Override
        public void onChanged(Boolean touched) {
            onRockerTouched(touched);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be that activity; any other host throws a
        // ClassCastException here.
        mainActivity = (X8mMainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void show(FragmentManager manager, int containerId) {
        // The tag lookup makes repeated calls add at most one instance; commitAllowingStateLoss
        // lets the add run even after state has been saved.
        OneKeyVideoFragment fragment = (OneKeyVideoFragment) manager.findFragmentByTag("OneKeyVideoFragment");
        if (fragment == null) {
            fragment = new OneKeyVideoFragment();
            manager.beginTransaction().add(containerId, fragment, "OneKeyVideoFragment").commitAllowingStateLoss();
        }
    }

    private void closeFlightPanel() {
        // Clears the tracking gates before stopping the route, so late track events are ignored;
        // mainActivity must be attached.
        ready = false;
        goEnabled = false;
        mainActivity.setRouteAutoMode(false);
        mainActivity.stopRouteRecording();
        scheduleDismiss();
        viewModel.resetState();
    }

    private void showExitToast(int mode) {
        String text = null;
        // New mode 1 toasts only after a stick stop and then clears that flag. Modes 7, 8 and 9
        // use the return text, and mode 3 uses the land text. Any toast also closes the panel,
        // while other modes do nothing.
        if (mode == 1) {
            if(pendingRocker){
                text = getString(R.string.x8m_screw_exit_with_rocker);
                pendingRocker = false;
            }
        } else if (mode == 7
                || mode == 8
                || mode == 9) {
            text = getString(R.string.x8m_return_exit_flight);
        } else if (mode == 3) {
            text = getString(R.string.x8m_screw_exit_with_land);
        }
        if(!TextUtils.isEmpty(text)){
            X8ToastUtil.showShort(context, text);
            closeFlightPanel();
        }
    }

    /**
     * Drops messages once the fragment is collected or no longer added, so delayed ticks never
     * touch a dead view.
     */
    private static class VideoHandler extends Handler {

        WeakReference<OneKeyVideoFragment> activityRef;

        VideoHandler(OneKeyVideoFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final OneKeyVideoFragment fragment = activityRef.get();
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            switch (msg.what) {
                // Message 1 is the countdown tick posted by tickCountdown.
                case 1:
                    fragment.tickCountdown();
                    break;
            }
        }
    }
}
