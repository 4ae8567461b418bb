/*
 * Runs the screen shown during a follow mission, whose widgets track two observed values: the
 * recording flag from UiStateViewModel and the mission state from StatusViewModel. Each change
 * re-runs updateUi. That method picks the tip text, hides or shows the mode picker and the speed
 * panel, and records followMode as 0, 1 or 2. It calls startTrackingManual with false in the
 * confirm states and true once running. The host must inject the controller, the starting state
 * and the three listeners through the setters before the view is created. This is because
 * onCreateView wires the listeners as they are at that moment, and updateUi uses followState and
 * flyController without null checks.
 */
package midaro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiFollowModeItemView;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;
import com.briritor.app.x8s.widget.X8FollowSpeedContainerView;
import com.briritor.widget.X8ToastUtil;

import app.x8s.databinding.AiFollowExecuteBinding;

import app.model.MissionState;

import app.camera.viewmodel.StatusViewModel;
import app.camera.viewmodel.UiStateViewModel;

import ai.flight.ui.TrackController;

import base.BaseFragment;

public class FollowModeFragment extends BaseFragment {

    private AiFollowExecuteBinding binding;
    private TrackController flyController;
    private MissionState followState;
    /**
     * Holds 0, 1 or 2, set by the normal, parallel and lock confirm states respectively. Only 2
     * lets the speed panel show.
     */
    private int followMode;

    private StatusViewModel taskViewModel;
    private UiStateViewModel stateViewModel;
    /**
     * Last recording flag, kept so that a state change can redraw with it.
     */
    private boolean followRunning;

    private X8AiFollowModeItemView modeItemView;
    private X8AiTipWithCloseView tipView;
    private X8FollowSpeedContainerView speedView;
    private ImageView cancelButton;
    private View.OnClickListener clickListener;

    private X8AiFollowModeItemView.OnModeSelectListener modeListener;
    private X8FollowSpeedContainerView.OnSendSpeedListener speedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AiFollowExecuteBinding.inflate(inflater, container, false);
        context = getContext();
        stateViewModel = getViewModel(UiStateViewModel.class);
        taskViewModel = getViewModel(StatusViewModel.class);
        // Observers are registered before the views are looked up. LiveData only delivers once the
        // view lifecycle has started, and by then initViews has filled the fields that updateUi
        // needs.
        observeViewModels();
        initViews();
        bindListeners();
        return binding.getRoot();
    }

    private void observeViewModels() {
        stateViewModel.getRecording().observe(getViewLifecycleOwner(), this::onRunningChanged);
        taskViewModel.getFlightState().observe(getViewLifecycleOwner(), this::onStateChanged);
    }

    private void initViews() {
        tipView = binding.tipView;
        modeItemView = binding.followModeItem;
        cancelButton = binding.goImage;
        speedView = binding.speedContainer;
        // The toast appears every time the view is created.
        X8ToastUtil.showToast(context, R.string.x8m_not_support_focus_mode, Toast.LENGTH_SHORT);
    }

    /**
     * Passes the listener fields as they are now, so a setter called after this point does not
     * reach the widgets.
     */
    private void bindListeners() {
        modeItemView.setListener(modeListener);
        cancelButton.setOnClickListener(clickListener);
        speedView.setOnSendSpeedListener(speedListener);
    }

    private void updateUi(Boolean running) {
        // The tip is visible only while not recording, and the cancel button is hidden in every
        // state.
        tipView.setVisibility(running ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        // followState must be non-null here, because switching on a null enum throws
        // NullPointerException.
        switch (followState) {
            case FOLLOW_NORMAL_CONFIRM:
                modeItemView.setVisibility(View.GONE);
                tipView.setTipText(getString(R.string.x8_ai_fly_follow_normal_tip));
                flyController.startTrackingManual(false);
                followMode = 0;
                break;
            case FOLLOW_PARALLEL_CONFIRM:
                modeItemView.setVisibility(View.GONE);
                tipView.setTipText(getString(R.string.x8_ai_fly_follow_parallel_tip));
                flyController.startTrackingManual(false);
                followMode = 1;
                break;
            case FOLLOW_LOCK_CONFIRM:
                modeItemView.setVisibility(View.GONE);
                tipView.setTipText(getString(R.string.x8_ai_fly_follow_lockup_tip));
                flyController.startTrackingManual(false);
                followMode = 2;
                break;
            case FOLLOW_RUNNING:
                // While recording, both the mode picker and the lock-mode speed panel are hidden.
                // For the other modes the panel is INVISIBLE, which keeps its layout space.
                modeItemView.setVisibility(running ? View.GONE : View.VISIBLE);
                if (followMode == 2) {
                    speedView.setVisibility(running ? View.GONE : View.VISIBLE);
                } else {
                    speedView.setVisibility(View.INVISIBLE);
                }
                // Overrides the visibility set at the top, so no tip shows once following has
                // started.
                tipView.setVisibility(View.GONE);
                flyController.startTrackingManual(true);
                break;
            default:
                break;
        }

    }

    public MissionState getFollowState() {
        return followState;
    }

    public TrackController getFlyController() {
        return flyController;
    }

    public AiFollowExecuteBinding getBinding() {
        return binding;
    }

    public int getFollowMode() {
        return followMode;
    }

    private void onRunningChanged(Boolean running) {
        followRunning = running;
        updateUi(running);
    }

    private void onStateChanged(MissionState state) {
        // IDLE updates are ignored, so the last non-idle state keeps driving the UI.
        if (state != MissionState.IDLE) followState = state;
        updateUi(followRunning);
    }

    public void setFollowState(MissionState missionState) {
        this.followState = missionState;
    }

    public void setFlyController(TrackController flyController) {
        this.flyController = flyController;
    }

    /**
     * Does nothing before the view is created.
     */
    public void setModeItemIndex(int index) {
        if (modeItemView != null) {
            modeItemView.setSelectedMode(index);
        }
    }

    /**
     * Needs the view to exist, because speedView is used without a null check. It applies the same
     * speed-panel rule as updateUi.
     */
    public void setFollowMode(int followMode) {
        this.followMode = followMode;
        if (followMode == 2) {
            speedView.setVisibility(followRunning ? View.GONE : View.VISIBLE);
        } else {
            speedView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Does nothing before the view is created.
     */
    public void setSpeedValue(int speedValue) {
        if (speedView != null) {
            speedView.setSpeed(speedValue);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setModeListener(X8AiFollowModeItemView.OnModeSelectListener modeListener) {
        this.modeListener = modeListener;
    }

    public void setSpeedListener(X8FollowSpeedContainerView.OnSendSpeedListener speedListener) {
        this.speedListener = speedListener;
    }
}
