/*
 * Drives the execution screen of a point-to-point flight. The screen has a map route editor, a
 * tip, a play icon, a toggle, and a slide-in panel that shows distance, speed and estimated time
 * and holds a speed bar and a height bar. Before the view is created, the host injects the
 * TrackController, the MapViewController, the chosen marker, the starting MissionState and one
 * shared click listener through setters; this is needed because bindListeners wires that listener
 * to five widgets and switches on flightState. After that, three observed values drive the screen:
 * the recording flag and the mission state feed applyState, and the busy flag starts or stops
 * tracking. startPointFlight opens the panel and slideOut closes it, and slideIn caches the
 * measured panel width for later slides.
 */
package midaro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;
import com.briritor.app.x8s.widget.X8PlusMinusSeekBar2;
import com.briritor.app.x8s.widget.X8PlusMinusSeekBar3;

import app.x8s.databinding.PointExecuteBinding;

import app.model.MissionState;

import view.MapMarkerView;

import app.camera.viewmodel.DroneViewModel;
import app.camera.viewmodel.StatusViewModel;
import app.camera.viewmodel.UiStateViewModel;

import app.dialog.MessageDialog;

import app.util.Logger;

import base.BaseFragment;

import util.UnitFormatter;

import point.AiLinePoint;

import map.view.MapViewController;

import ai.flight.ui.TrackController;

import aircraft.state.DroneManager;

import app.config.AppConfig;

public class Point2PointFragment extends BaseFragment {

    private PointExecuteBinding binding;

    private TrackController flyController;
    private MapViewController pointMission;
    private MapMarkerView pointRequest;
    /**
     * Set when the view is created in the confirm state, or by the host through setPointSelected.
     */
    private boolean pointSelected;

    private MissionState flightState;
    private boolean sessionActive;
    /**
     * Starts true. When the host turns it off, the tip stays hidden in the confirm state and after
     * the panel closes.
     */
    private boolean tipEnabled = true;

    private View contentView;
    private View panelView;
    private View slideView;
    private View startView;
    /**
     * True while the panel is open or opening. slideOut and its end callback both check it.
     */
    private boolean panelShown;
    /**
     * Measured width of the sliding panel, which stays 0 until slideIn runs after the first
     * layout. It serves as the off-screen start and end point of each slide.
     */
    private int panelWidth;
    private ImageView playIcon;
    private X8AiTipWithCloseView tipView;
    private ImageView toggleButton;
    private ImageView closeButton;
    private Button confirmButton;
    private View.OnClickListener clickListener;

    private TextView distanceText;
    private TextView speedText;
    private TextView timeText;
    private X8PlusMinusSeekBar2 speedSeekBar;

    private UiStateViewModel modeViewModel;
    private StatusViewModel taskViewModel;
    private DroneViewModel settingsViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PointExecuteBinding.inflate(inflater, container, false);
        context = getContext();
        settingsViewModel = getViewModel(DroneViewModel.class);
        modeViewModel = getViewModel(UiStateViewModel.class);
        taskViewModel = getViewModel(StatusViewModel.class);
        observeViewModels();
        initViews();
        bindListeners();
        return binding.getRoot();
    }

    private void observeViewModels() {
        modeViewModel.getRecording().observe(getViewLifecycleOwner(), this::onRunningChanged);
        taskViewModel.getFlightState().observe(getViewLifecycleOwner(), this::onStateChanged);
        taskViewModel.getBusy().observe(getViewLifecycleOwner(), this::onToggleChanged);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        contentView = binding.getRoot();
        panelView = binding.nextLayout.getRoot();
        slideView = binding.nextLayout.bottomLayout;
        // Consumes every touch on the panel so that it does not reach the views underneath.
        slideView.setOnTouchListener((v, e) -> true);
        startView = binding.nextLayout.dividerView;
        closeButton = binding.nextLayout.iconView;
        confirmButton = binding.nextLayout.actionButton;
        playIcon = binding.nextImage;
        playIcon.setEnabled(false);
        tipView = binding.tipView;
        toggleButton = binding.vcTargetImage;
        tipView.setTipText(getString(R.string.x8_ai_fly_follow_select_point));
        distanceText = binding.nextLayout.labelOne;
        timeText = binding.nextLayout.labelSeven;
        speedText = binding.nextLayout.labelFive;
        speedSeekBar = binding.nextLayout.seekBarTwo;
        // Model indices 1 and 2 get a wider speed bar. With the plus-one offset applied when
        // reading it, speeds run from 1 to 14 instead of 1 to 10.
        if (AppConfig.modelIndex != 1 && AppConfig.modelIndex != 2) {
            speedSeekBar.setRange(0, 9);
        } else {
            speedSeekBar.setRange(0, 13);
        }
        // Progress 2 gives a starting speed of 3.
        speedSeekBar.setProgress(2);
        // The height bar covers 5 to 500. onStopSeek warns above 120 in the Europe region.
        binding.nextLayout.seekBarThree.setRange(5, 500);
    }

    private void bindListeners() {
        startView.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        playIcon.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        toggleButton.setOnClickListener(clickListener);
        speedSeekBar.setListener(new X8PlusMinusSeekBar2.OnSeekChangeListener() {
            @Override
            public void onProgressChanged(int min, int progress) {
            }

            @Override
            public void onStopSeek(int max, int progress) {
                AiLinePoint point = pointMission.getRouteEditor().getLastPoint();
                // Progress is zero-based, so the speed is progress plus 1; for example, progress 4
                // gives speed 5.
                float speedValue = speedSeekBar.getProgress() + 1;
                updateSpeedDisplay(point, speedValue);
            }

            @Override
            public void onStartSeek(int min, int progress) {
            }
        });
        binding.nextLayout.seekBarThree.setListener(new X8PlusMinusSeekBar3.OnSeekChangeListener() {

            @Override
            public void onProgressChanged(int min, int progress) {
                String heightText = UnitFormatter.formatDistance(progress, 0, false);
                binding.nextLayout.labelThree.setText(heightText);
            }

            @Override
            public void onStopSeek(int max, int progress) {
                // The chosen value goes to the route editor's setZoomLevel before the limit check,
                // so the dialog only warns and does not undo the change.
                pointMission.getRouteEditor().setZoomLevel(progress);
                Logger.log("aid2p", "onStop: progress=" + progress);
                // The Europe region uses a limit of 120, and other regions use 500.
                if (settingsViewModel.isEuropeRegion()) {
                    if (progress > 120) {
                        showHeightLimitDialog();
                    }
                } else if (progress > 500) {
                    showHeightLimitDialog();
                }
            }
        });
        // flightState must already be set through setFlightState, because switching on a null enum
        // throws NullPointerException. In the confirm state, the injected marker becomes the route
        // and the point counts as selected.
        switch (flightState) {
            case POINT2POINT_CONFIRM:
                pointMission.getRouteEditor().setRoute(pointRequest);
                pointMission.getRouteEditor().refresh();
                pointSelected = true;
                break;
            case POINT2POINT_RUNNING:
                pointMission.getRouteEditor().releaseLayers();
                break;
            default:
                break;
        }
    }

    private void applyState(Boolean running) {
        // States other than confirm and running leave the widgets unchanged.
        switch (flightState) {
            case POINT2POINT_CONFIRM:
                // In the confirm state, the tip shows only while recording and only if tips are
                // enabled.
                tipView.setVisibility(running && tipEnabled ? View.VISIBLE : View.GONE);
                break;
            case POINT2POINT_RUNNING:
                toggleButton.setVisibility(running ? View.GONE : View.VISIBLE);
                // Layers are released on every running update, not just the first one.
                pointMission.getRouteEditor().releaseLayers();
                break;
            default:
                break;
        }
    }

    private void onRunningChanged(Boolean running) {
        sessionActive = running;
        applyState(running);
    }

    private void onStateChanged(MissionState state) {
        // IDLE is ignored, so the last active state keeps driving applyState.
        if (state != MissionState.IDLE) {
            flightState = state;
        }
        applyState(sessionActive);
    }

    private void onToggleChanged(Boolean toggled) {
        // The busy flag sets the toggle's selected look and starts or stops tracking on the
        // controller, which must already be injected.
        if (toggled) {
            toggleButton.setSelected(true);
            flyController.startTrackingManual(false);
        } else {
            toggleButton.setSelected(false);
            flyController.stopTracking();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateSpeedDisplay(AiLinePoint aiLinePoint, float f) {
        float currentAltitude = DroneManager.getInstance().getFlightStatus().getHeight();
        float pointAltitude = aiLinePoint.getAltitude();
        int distance = Math.round(aiLinePoint.getDistance());
        float altitudeDiff;
        boolean up;
        // altitudeDiff is never negative, and up records which vertical cap applies.
        if (pointAltitude - currentAltitude >= 0) {
            altitudeDiff = pointAltitude - currentAltitude;
            up = true;
        } else {
            altitudeDiff = currentAltitude - pointAltitude;
            up = false;
        }
        // The angle is converted to degrees and straight back to radians, so only the result of
        // atan matters.
        float angle = (float) Math.toDegrees(Math.atan(altitudeDiff / distance));
        double radians = Math.toRadians(angle);
        float vChild = (float) Math.cos(radians) * f;
        float zChild = (float) Math.sin(radians) * f;
        // vertical speed is capped at 4 when climbing and at 3 when descending
        if (up) {
            if (zChild > 4.0f) {
                zChild = 4.0f;
            }
        } else {
            if (zChild > 3.0f) {
                zChild = 3.0f;
            }
        }
        // With equal altitudes, zChild is 0 and 0/0 is NaN, which Math.round turns into 0, so the
        // ground leg alone sets the time.
        int vHeight = Math.round(altitudeDiff / zChild);
        int vGround = Math.round(distance / vChild);
        // the flight time is the longer of the vertical and horizontal times
        int time = Math.max(vHeight, vGround);

        String distanceString = UnitFormatter.formatDistance(distance, 0, true);
        distanceText.setText(distanceString);

        speedText.setText(UnitFormatter.formatSpeed(f, 1, true));

        // The time is shown as a whole number followed by an S suffix.
        timeText.setText(time + "S");
    }

    private void showHeightLimitDialog() {
        String title = getString(R.string.x8_fc_item_height_limit);
        String content = getString(R.string.x8_fc_fly_height_limit_tip);
        // The dismiss callback does nothing, so the dialog only informs.
        new MessageDialog(context, title, content, Point2PointFragment::onDismiss).show();
    }

    private static void onDismiss() {
    }

    /**
     * Called by the host to start drawing the route. It shows the figures for the new last point
     * at the bar's current speed, then opens the panel.
     */
    public void startPointFlight() {
        pointMission.getRouteEditor().startDrawing();
        AiLinePoint point = pointMission.getRouteEditor().getLastPoint();
        float speedValue = speedSeekBar.getProgress() + 1;
        updateSpeedDisplay(point, speedValue);
        animateSlideIn();
    }

    private void animateSlideIn() {
        playIcon.setVisibility(View.GONE);
        panelView.setVisibility(View.VISIBLE);
        startView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        panelShown = true;
        // On the first opening the panel has not been measured yet. It is made transparent and the
        // slide is posted to run after layout, when getWidth returns the real width.
        if (panelWidth == 0) {
            slideView.setAlpha(0);
            slideView.post(this::slideIn);
        } else {
            // Later openings reuse the cached width and slide in from the right over 300 ms.
            ObjectAnimator t = ObjectAnimator.ofFloat(slideView, "translationX", panelWidth, 0);
            t.setDuration(300);
            t.start();
        }
    }

    /**
     * The null checks let the host call this before the view exists. The toggle stays visible only
     * while not recording.
     */
    public void hideViews() {
        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);
        }
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
        if (toggleButton != null) {
            toggleButton.setVisibility(sessionActive ? View.GONE : View.VISIBLE);
        }
    }

    private void slideIn() {
        slideView.setAlpha(1);
        // Cached here so that later openings can skip the posted step.
        panelWidth = slideView.getWidth();
        ObjectAnimator t = ObjectAnimator.ofFloat(slideView, "translationX", panelWidth, 0);
        t.setDuration(300);
        t.start();
    }

    /**
     * Slides the panel back out by its own width, and hide chooses whether the play icon
     * reappears. When the panel is not shown, only startView is hidden.
     */
    public void slideOut(boolean hide) {
        startView.setVisibility(View.INVISIBLE);
        if (panelShown) {
            panelShown = false;
            ObjectAnimator t = ObjectAnimator.ofFloat(slideView, "translationX", 0, panelWidth);
            t.setDuration(300);
            t.start();
            t.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // If startPointFlight reopened the panel during the slide, the hiding steps
                    // are skipped.
                    if (panelShown) {
                        return;
                    }
                    panelView.setVisibility(View.GONE);
                    playIcon.setVisibility(hide ? View.GONE : View.VISIBLE);
                    // The tip comes back only if tips are enabled.
                    tipView.setVisibility(tipEnabled ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    public TrackController getFlyController() {
        return flyController;
    }

    public StatusViewModel getTaskViewModel() {
        return taskViewModel;
    }

    public PointExecuteBinding getBinding() {
        return binding;
    }

    public MapViewController getPointMission() {
        return pointMission;
    }

    public boolean isPointSelected() {
        return pointSelected;
    }

    public void setFlightState(MissionState missionState) {
        this.flightState = missionState;
    }

    public void setFlyController(TrackController flyController) {
        this.flyController = flyController;
    }

    public void setPointSelected(boolean pointSelected) {
        this.pointSelected = pointSelected;
    }

    public void setPointMission(MapViewController pointMission) {
        this.pointMission = pointMission;
    }

    public void setPointRequest(MapMarkerView pointRequest) {
        this.pointRequest = pointRequest;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTipEnabled(boolean tipEnabled) {
        this.tipEnabled = tipEnabled;
    }
}
