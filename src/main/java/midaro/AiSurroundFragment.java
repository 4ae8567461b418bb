/*
 * Drives the setup and execution panel of the surround flight mode over a shared map. It fixes a
 * center point, shows the radius given by the aircraft's distance from that point, and offers a
 * speed with its lap time. The host injects the map controller, click and speed listeners, mission
 * parameters and a starting flight state before the view is created, since onCreateView wires them
 * immediately. Connection and flight-state streams switch the hints, tip and speed container.
 * refreshStatus re-reads position and height, derives a speed ceiling and lap time from the radius
 * and, when asked, redraws the circle after the aircraft moves. The show and hide methods slide
 * the panel horizontally and restore the overlays when the slide completes.
 */
package midaro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;
import com.briritor.app.x8s.widget.X8FollowSpeedContainerView;
import com.briritor.app.x8s.widget.X8SpeedPlusMinusSeekBar;

import app.x8s.databinding.AiSurroundExcuteFragmentBinding;

import app.model.AiMode;
import app.model.MissionState;

import app.camera.viewmodel.StatusViewModel;
import app.camera.viewmodel.UiStateViewModel;

import map.view.MapViewController;

import base.BaseFragment;

import util.UnitFormatter;

import aircraft.state.DroneManager;

import ai.flight.ui.TrackController;

public class AiSurroundFragment extends BaseFragment {

    /**
     * Inflated in onCreateView; every cached view comes from it.
     */
    private AiSurroundExcuteFragmentBinding binding;

    // Shared ViewModels
    private UiStateViewModel viewModel;
    private StatusViewModel stateViewModel;

    /**
     * Injected through setController; bindViews dereferences it, so it must be set before
     * onCreateView.
     */
    private MapViewController controller;

    // Mission parameters
    private TrackController missionParams;

    /**
     * Read by updateViewsForState and must be non-null before either observer delivers a value.
     */
    private MissionState flightState;

    // Home location (center point)
    private double homeLng;
    private double homeLat;

    // Last anchor point used to decide whether to re-send surround params
    private double lastLng;
    /**
     * Compared with curLat/curLng in applyRadiusChange and replaced after each detected move.
     */
    private double lastLat;

    // Whether aircraft is connected
    private boolean isConnected;


    // Control buttons
    private Button confirmButton;
    private ImageView backImage;
    /**
     * Attached to nine views in bindListeners, so setClickListener must run before the view is
     * created.
     */
    private View.OnClickListener clickListener;

    // Root view of the panel include
    private View contentView;

    // Track whether the point has been confirmed by user
    private boolean pointConfirmed;

    // The view currently displayed as the slide-in panel
    private View panelView;

    // Panel width (shared between show/hide)
    private int panelWidth;

    // Whether the panel is currently displayed
    private boolean panelShown;
    // Tab button views
    private TextView option1Text;
    private TextView option2Text;
    private TextView option3Text;
    private TextView option4Text;

    // Footer controls container
    private View controlsView;

    private ImageView settingsImage;
    private X8AiTipWithCloseView tipView;
    private TextView hintText;
    private ImageView hintImage;
    // Surround info layout and texts (panel)
    private RelativeLayout infoLayout;
    private TextView radiusLabel;
    private TextView timeText;

    /**
     * Shown only in the running state; it receives the host's speedListener.
     */
    private X8FollowSpeedContainerView speedContainer;
    // Aircraft height and distance from the center point
    private float height;
    /**
     * Also serves as the circle radius: the radius label, applyRadiusChange and the lap time all
     * use this distance.
     */
    private float distance;

    /**
     * The last distance for which the lap time was computed; it starts at 0.
     */
    private float lastRadius;

    private TextView speedText;
    // Speed controls
    private X8SpeedPlusMinusSeekBar speedSeekBar;
    /**
     * Overwritten with the seek bar's progress divided by 10 whenever the lap time is recomputed.
     */
    private float speedValue = 3f;
    /**
     * Stored by setSpeedListener and handed to speedContainer in bindListeners, so it must be set
     * before onCreateView.
     */
    private X8FollowSpeedContainerView.OnSendSpeedListener speedListener;

    // Current aircraft position
    private double curLat;
    /**
     * Both coordinates are written only by readDistance.
     */
    private double curLng;
    /**
     * The speed ceiling from the last updateRadiusText; it stays 0 until that method first runs.
     */
    private float maxSpeed;
    // Consume touches to prevent click-through
    private static boolean consumeTouch(View v, MotionEvent e) { return true; }
    // Store connection state and refresh the views
    private void onConnectionChanged(Boolean isConnected) {
        // Cached so that flight-state changes and hidePanel can use the connection state without a
        // new event.
        this.isConnected = isConnected;
        updateViewsForState(isConnected);
    }

    private void onFlightStateChanged(MissionState status) {
        // IDLE is ignored so the last mission state stays in effect.
        if (status != MissionState.IDLE) {
            this.flightState = status;
        }
        updateViewsForState(isConnected);
    }

    /**
     * Hides the hints, tip and radius info, shows the footer, then slides the panel in; the first
     * show is deferred until after layout because panelWidth is still 0.
     */
    private void showSurroundPanel() {
        hintImage.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);

        contentView.setVisibility(View.VISIBLE);
        controlsView.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);

        // Set before the animation so that a hide already in progress ends without touching the
        // views.
        panelShown = true;
        if (panelWidth == 0) {
            panelView.setAlpha(0f);
            panelView.post(this::slideInPanel);
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(panelView, "translationX", panelWidth, 0f);
        animator.setDuration(300);
        animator.start();
    }

    // Send the surround circle when the aircraft has moved since the last anchor
    private void applyRadiusChange() {
        // Exact comparison: any change in position triggers the circle check, and the anchor is
        // updated even when no circle is drawn.
        if (lastLat != curLat || lastLng != curLng) {
            // The circle is drawn only for radii strictly between 0 and 500; 480 is drawn, while 0
            // or 520 is skipped.
            if (distance > 0 && distance < 500) {
                this.controller.getRouteAnimator().drawCircle(homeLat, homeLng, distance);
            }
            this.lastLng = curLng;
            this.lastLat = curLat;
        }
    }

    // Update visibility and labels based on current AI flight state and connection
    private void updateViewsForState(Boolean isConnected) {
        // Switching on a null flightState throws NullPointerException, so setFlightState must run
        // before the observers deliver.
        switch (flightState) {
            case SURROUNDPOINT_FINISH:
                hintImage.setVisibility(isConnected ? View.GONE : View.VISIBLE);
                break;

            case SURROUNDPOINT_CONFIRM:
                tipView.setVisibility(View.VISIBLE);
                settingsImage.setVisibility(View.GONE);
                hintImage.setVisibility(isConnected ? View.GONE : View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                speedContainer.setVisibility(View.GONE);
                // Stays true until setPointConfirmed(false); the host reads it through
                // isPointConfirmed.
                pointConfirmed = true;
                break;

            case SURROUNDPOINT_RUNNING:
                tipView.setVisibility(View.GONE);
                settingsImage.setVisibility(isConnected ? View.GONE : View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
                hintImage.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                // The speed control appears only while running and is hidden again in the confirm
                // state.
                speedContainer.setVisibility(View.VISIBLE);
                break;

            // Other states leave the views unchanged.
            default:
                break;
        }
    }

    // Update speed text and the time of one lap
    private void updateSpeedText() {
        // Progress is in tenths, so progress 27 means 2.7.
        this.speedValue = speedSeekBar.getProgress()/10.0F;
        String speed = UnitFormatter.formatSpeed(this.speedValue, 1, true);
        float r = speedValue;
        // Lap time is one circumference at the current distance divided by the speed, then
        // rounded: distance 24 at 2.7 gives 2π·24 ≈ 150.8, which divided by 2.7 is about 55.9 and
        // is shown as 56S.
        int t = (int) (Math.round((6.283185307179586 * distance) / r));

        this.speedText.setText(speed);
        this.timeText.setText(t + "S");
    }

    // Returns ground distance between current GPS and center point
    private float readDistance() {
        // Refreshing the current position here is what lets applyRadiusChange detect movement.
        this.curLat = DroneManager.getInstance().getFlightInfo().getLatitude();
        this.curLng = DroneManager.getInstance().getFlightInfo().getLongitude();
        // Measured from the center captured by startSetCenterPoint.
        return this.controller.getRouteAnimator().getDistance(homeLat, homeLng, curLat, curLng);
    }

    // Update drone height above takeoff
    private void updateHeight() {
        this.height = DroneManager.getInstance().getFlightInfo().getHeight();
    }

    // Update radius text / maximum speed / speed seekbar
    private void updateRadiusText() {
        this.distance = readDistance();
        // Rounded to whole units for the label and the speed ceiling; the field keeps the
        // unrounded distance.
        int radiusM = Math.round(this.distance);
        String radius = UnitFormatter.formatLength(radiusM, 0, true);
        String radiusText = String.format(getString(R.string.x8_ai_surround_radius), radius);
        this.radiusLabel.setText(radiusText);
        // The ceiling is the square root of 1.5 times the radius, capped at 10: radius 24 gives
        // sqrt(36) = 6, while radius 100 gives about 12.2 and is capped to 10.
        float turnRate = (float) Math.sqrt(radiusM * 1.5d);
        this.maxSpeed = turnRate;
        if (turnRate > 10) {
            this.maxSpeed = 10;
        }
        // The range is in tenths, so a ceiling of 6 allows progress 10 to 60, that is 1.0 to 6.0.
        this.speedSeekBar.setRange(10, (int) (this.maxSpeed * 10));
        // The lap time is recomputed only when the distance differs from the one last used.
        if (lastRadius != distance) {
            updateSpeedText();
            this.lastRadius = distance;
        }
    }

    // Observe shared ViewModel states
    private void observeStates() {
        final AiSurroundFragment fragment = this;
        // Bound to the view lifecycle, so values arrive only once the view is started, after the
        // views are cached.
        viewModel.getConnected().observe(getViewLifecycleOwner(), connected -> fragment.onConnectionChanged(connected));
        stateViewModel.getFlightState().observe(getViewLifecycleOwner(), status -> fragment.onFlightStateChanged(status));
    }

    // Bind click listeners for logic-only UI controls in this mode
    private void bindListeners() {
        controlsView.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        settingsImage.setOnClickListener(clickListener);
        hintText.setOnClickListener(clickListener);
        option1Text.setOnClickListener(clickListener);
        option2Text.setOnClickListener(clickListener);
        option3Text.setOnClickListener(clickListener);
        option4Text.setOnClickListener(clickListener);

        this.speedSeekBar.setListener(new X8SpeedPlusMinusSeekBar.OnSeekChangeListener() {
            @Override
            public void onProgressChanged(int id, int progress) {
                // Reads the bar rather than the callback argument; updateSpeedText reads it again,
                // so speedValue always ends as progress divided by 10.
                speedValue = speedSeekBar.getProgress() / 10.0f;
                updateSpeedText();
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onStartSeek(int id, int progress) {
            }

            @Override
            public void onStopSeek(int id, int progress) {
            }
        });
        // The listener is passed as it is at this moment; a later setSpeedListener only updates
        // the field and does not reach the container.
        speedContainer.setOnSendSpeedListener(this.speedListener);
    }

    // Inflate static views from include layout and cache references
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        // Returns before any view is cached when the fragment is not attached.
        if (!isAdded()) return;
        // Panel include root
        View headerView = binding.nextView.getRoot();
        this.contentView = headerView;

        // The slide-in panel is the include's speedContainer view, not the surround speed
        // container cached further down.
        View rootView = binding.nextView.speedContainer;
        this.panelView = rootView;
        // Prevent touches from passing through panel down into map
        rootView.setOnTouchListener((v, e) -> consumeTouch(v, e));

        // Cache controls and texts from the panel
        controlsView = binding.nextView.speedDivider;
        backImage = binding.nextView.speedIcon;
        timeText = binding.nextView.timeText;
        speedText = binding.nextView.speedText;
        speedSeekBar = binding.nextView.speedSeekBar;
        // Range 10 to 100 tenths (1.0 to 10.0) with a start of 27, that is 2.7; updateRadiusText
        // later lowers the upper bound to match the radius.
        speedSeekBar.setRange(10, 100);
        this.speedSeekBar.setProgress(27);
        // Bind tab option views
        option1Text = binding.nextView.option1Text;
        // Options 1 and 4 start selected and option 3 unselected; option 2 keeps its layout state.
        option1Text.setSelected(true);
        option2Text = binding.nextView.option2Text;

        option3Text = binding.nextView.option3Text;
        option3Text.setSelected(false);

        option4Text = binding.nextView.option4Text;
        option4Text.setSelected(true);

        // The confirm action is bound to the include's backButton view.
        confirmButton = binding.nextView.backButton;;

        hintText = binding.aiSetDot;
        hintText.setText(getString(R.string.x8_ai_fly_follow_surround_set_circle_point));
        hintImage = binding.surroundBg;
        settingsImage = binding.vcToggle;
        tipView = binding.aiTipView;;
        tipView.setTipText(getString(R.string.x8_ai_surround_select_point));

        infoLayout = binding.surroundRadius;
        radiusLabel = binding.aiRadius;

        speedContainer = binding.surroundSpeed;
        speedContainer.setSpeedRange(100, 0, 1);

        // Supply the AI mode to the map controller
        controller.setListener(() -> getAiMode());
    }
    // Supplies current AI mode for MapViewController config
    private static AiMode getAiMode() {  return AiMode.AI_SURROUND; }

    // Slide panel in and remember its width for the hide animation
    private void slideInPanel() {
        // Restores the alpha cleared by showSurroundPanel now that layout has produced a width;
        // the cached width then serves every later show and hide.
        panelView.setAlpha(1f);
        panelWidth = panelView.getWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(panelView, "translationX", panelWidth, 0f);
        animator.setDuration(300);
        animator.start();
    }

    public void setController(MapViewController controller) {
        this.controller = controller;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSpeedListener(X8FollowSpeedContainerView.OnSendSpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    public void showNextHint() {
        // Only the hint text changes; its visibility is left to the state handlers.
        hintText.setText(getString(R.string.x8_ai_fly_follow_surround_mext));

    }
    public void showPanel() {
        // Switch UI to running controls with panel open
        showSurroundPanel();
    }

    /**
     * Distance is read before height and before the optional send, so applyRadiusChange compares a
     * fresh position with the anchor; no confirmation flag gates the send here.
     */
    public void refreshStatus(boolean send) {
        // Does nothing until onCreateView has stored the context.
        if (context == null) return;

        // Refresh dynamic metrics and label texts
        updateRadiusText();
        updateHeight();

        // Send the surround circle if requested
        if (send) {
            applyRadiusChange();
        }
    }

    /**
     * With changed true, the hint, background, tip and radius info are hidden after the slide;
     * with false, the hint, tip and info are restored, and the background is shown only while
     * disconnected.
     */
    public void hidePanel(boolean changed) {
        controlsView.setVisibility(View.INVISIBLE);
        if (panelShown) {
            panelShown = false;
            ObjectAnimator animator = ObjectAnimator.ofFloat(panelView, "translationX", 0f, panelWidth);
            animator.setDuration(300);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // A show during the 300 ms slide sets panelShown again and leaves the views
                    // untouched.
                    if (panelShown) {
                        return;
                    }
                    contentView.setVisibility(View.GONE);
                    if (changed) {
                        hintImage.setVisibility(View.GONE);
                        hintText.setVisibility(View.GONE);
                        tipView.setVisibility(View.GONE);
                        infoLayout.setVisibility(View.GONE);
                    } else {
                        hintText.setVisibility(View.VISIBLE);
                        hintImage.setVisibility(isConnected ? View.GONE : View.VISIBLE);
                        tipView.setVisibility(View.VISIBLE);
                        infoLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }



    public TrackController getMissionParams() {
        return missionParams;
    }
    public AiSurroundExcuteFragmentBinding getBinding() {
        return binding;
    }
    public float getHeight() {
        return height;
    }

    public MapViewController getController() {
        return controller;
    }
    public float getMaxSpeed() {
        return maxSpeed;
    }
    public double getHomeLng() {
        return homeLng;
    }
    public double getHomeLat() {
        return homeLat;
    }
    public float getDistance() {
        return distance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AiSurroundExcuteFragmentBinding.inflate(inflater, container, false);
        // Once the context is stored, refreshStatus stops returning early.
        context = getContext();
        viewModel = getViewModel(UiStateViewModel.class);
        stateViewModel = getViewModel(StatusViewModel.class);
        // Observers are registered first, then views are cached, then listeners that need those
        // views and the injected listeners are attached.
        observeStates();
        bindViews();
        bindListeners();
        return binding.getRoot();
    }

    public boolean isPointConfirmed() {
        return pointConfirmed;
    }
    public void setFlightState(MissionState flightState) {
        this.flightState = flightState;
    }

    public void setMissionParams(TrackController missionParams) {
        this.missionParams = missionParams;
    }

    /**
     * Captures the aircraft's position as the center for all later distance readings and for the
     * drawn circle, resets the radius label to 0 and centers the route animator there.
     */
    public void startSetCenterPoint() {
        this.homeLat = DroneManager.getInstance().getFlightInfo().getLatitude();
        this.homeLng = DroneManager.getInstance().getFlightInfo().getLongitude();
        hintText.setText(getString(R.string.x8_ai_fly_follow_surround_set_takeoff_point));
        tipView.setTipText(getString(R.string.x8_ai_surround_select_point2));
        infoLayout.setVisibility(View.VISIBLE);
        String radiusText = String.format(getString(R.string.x8_ai_surround_radius),UnitFormatter.formatLength(0.0F, 0, true)) ;
        radiusLabel.setText(radiusText);
        controller.getRouteAnimator().setCenter(homeLat, homeLng);
    }

    /**
     * Passing false clears the flag set by the confirm state until that state is reached again.
     */
    public void setPointConfirmed(boolean pointConfirmed) {
        this.pointConfirmed = pointConfirmed;
    }
}
