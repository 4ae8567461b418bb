/*
 * Drives the on-screen setup and execution panel of the screw flight mode on top of a shared map.
 * The host injects the map controller, click listener, mission parameters and a starting flight
 * state through setters before the view is created, because onCreateView wires the controller and
 * listener at once. Two view-model streams, connection and flight state, toggle hints, tips and
 * icons. Calls to updateDisplay read the aircraft's position and height and refresh the labels.
 * Once the confirm state has been reached, they also redraw the surround path whenever the
 * aircraft has moved. Radius, tab and switch changes all end in drawSurroundPath, which clears the
 * map and redraws from the home point.
 */
package midaro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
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
import com.briritor.app.x8s.widget.X8PlusMinusSeekBar2;
import com.briritor.app.x8s.widget.X8TabHost;
import com.briritor.widget.SwitchButton;

import app.x8s.databinding.AiScrewExecuteBinding;

import app.model.AiMode;
import app.model.MissionState;

import app.camera.viewmodel.StatusViewModel;
import app.camera.viewmodel.UiStateViewModel;

import map.view.MapViewController;

import base.BaseFragment;

import util.UnitFormatter;

import aircraft.state.DroneManager;

import ai.flight.ui.TrackController;

public class AiScrewFragment extends BaseFragment {

    /**
     * Inflated in onCreateView; every cached view below comes from it, so none of them exists
     * before onCreateView runs.
     */
    private AiScrewExecuteBinding binding;

    // Shared ViewModels
    private UiStateViewModel viewModel;
    private StatusViewModel stateViewModel;

    // Whether aircraft is connected
    private boolean isConnected;

    // Flight state for this mode
    private MissionState flightState;

    // Map controller shared by the AI modes
    private MapViewController controller;

    // Mission parameters
    private TrackController missionParams;

    // Home location (takeoff point)
    private double homeLng;
    private double homeLat;

    // Current aircraft position
    private double curLat;
    /**
     * Both coordinates are written only by readDistance and are compared with the anchor in
     * commitRadius.
     */
    private double curLng;

    // Last anchor point used to decide whether to redraw the surround path
    private double lastLng;
    /**
     * The anchor is also the end point that drawSurroundPath passes to drawAnimatedLine; the host
     * can preset it through setLastLat and setLastLng.
     */
    private double lastLat;

    // Indicates whether radius has been confirmed by user
    private boolean confirmed;

    // Root view of the panel include
    private View contentView;

    // Content view of the panel (slide-in/out)
    private View panelView;

    // Panel width used for the slide animations
    private int panelWidth;

    // Whether the panel is currently shown
    private boolean panelShown;

    // Distance from home to current aircraft position
    private float distance;

    // Aircraft height above takeoff
    private float height;

    // Surround radius
    private float radius;

    // Footer controls container
    private View controlsView;

    // Mission hint / tip bindings
    private X8AiTipWithCloseView tipView;
    private TextView hintText;
    private ImageView hintImage;
    private ImageView settingsImage;

    // Surround info layout and text
    private RelativeLayout infoLayout;
    private TextView infoText;

    // Whether the first tab is selected
    private boolean isFirstTab;

    // Direction flag sent with the params (inverse of the switch state)
    private boolean reverseDirection;

    // Distance label
    private TextView distanceText;

    // Current height text (live)
    private TextView heightText;

    // Radius text (in panel)
    private TextView radiusText;

    // Format string for height/distance (x8_ai_fly_screw_hight_distance)
    private String heightDistanceFormat;

    // Tip text of the panel
    private TextView screwTipText;

    // Control buttons
    private Button confirmButton;
    private ImageView backImage;
    private X8TabHost tabHost;
    private SwitchButton switchButton;
    private X8PlusMinusSeekBar2 radiusSeekBar;
    /**
     * Supplied through setClickListener and attached in bindListeners during onCreateView, so it
     * must be set before the view is created or those views get no click handler.
     */
    private View.OnClickListener clickListener;

    // Consumes touches on the panel to prevent click-through
    private static boolean consumeTouch(View v, MotionEvent e) {return true;}

    // Supplies current AI mode for MapViewController config
    private static AiMode getAiMode() { return AiMode.AI_SURROUND; }

    // Keeps the last non-idle flight state and refreshes the views
    private void onFlightStateChanged(MissionState s) {
        // IDLE is ignored so the mode keeps its last meaningful state; SCREW_RUNNING followed by
        // IDLE still makes isScrewRunning() return true.
        if (s != MissionState.IDLE) {
            this.flightState = s;
        }
        // Uses the cached connection flag, since this path receives no connection value.
        updateViewsForState(isConnected);
    }

    /**
     * Returns without redrawing when position equals the listener's third argument; otherwise the
     * chosen tab sets the first drawSurroundPath argument and the path is redrawn.
     */
    private void onTabSelected(int position, String tabName, int any) {
        if (position == any) return;
        // Tab 0 becomes the first argument of drawSurroundPath, which is named clockwise there.
        isFirstTab = position == 0;
        // Distance is re-read first so the redraw uses the aircraft's current offset from home.
        updateDistanceText();
        drawSurroundPath(isFirstTab, this.distance, radius, reverseDirection);
    }

    /**
     * The switch is driven to the opposite of the reported isChecked and reverseDirection follows
     * it; for example isChecked true leaves the switch off and reverseDirection false.
     */
    private void onSwitchChanged(android.view.View view, boolean isChecked) {
        if (isChecked) {
            switchButton.setSwitchState(false);
        } else {
            switchButton.setSwitchState(true);
        }
        reverseDirection = !isChecked;

        // Same refresh-then-draw order as onTabSelected.
        updateDistanceText();
        drawSurroundPath(isFirstTab, this.distance, radius, reverseDirection);
    }

    // Slide panel in
    private void slideInPanel() {
        // showSurroundPanel made the panel transparent while it waited for layout; restoring alpha
        // here makes it visible only as the slide begins.
        panelView.setAlpha(1f);
        // The panel has been laid out by now, so the width is measured; caching it lets later
        // shows and hides skip the posting step.
        panelWidth = panelView.getWidth();
        // Slides from one panel width to the right back to the resting position over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(panelView, "translationX", panelWidth, 0f);
        animator.setDuration(300);
        animator.start();
    }

    // Redraw the surround path when the aircraft has moved since the last anchor
    private void commitRadius() {
        // Exact double comparison: any change in position since the last anchor triggers a redraw,
        // and an unchanged position draws nothing.
        if (lastLat != curLat || lastLng != curLng) {
            // The path is drawn only when the aircraft is at least 5 from home and 3 above
            // takeoff, the same limits below which the distance and height labels turn to the
            // alert color.
            if (distance >= 5 && height >= 3) {
                controller.clearMap();
                // Radius is kept more than 10 beyond the current distance: distance 12 with radius
                // 20 raises the radius to 22, while a radius of 30 stays 30.
                if (radius <= distance + 10) {
                    radius = distance + 10;
                }
                // Drawn while lastLat/lastLng still hold the previous anchor, because the anchor
                // is updated only after this block.
                this.drawSurroundPath(isFirstTab, this.distance, radius, reverseDirection);
                radiusText.setText(UnitFormatter.formatLength(radius, 1, false));
                // Progress is set before the range; with distance 12 the range becomes 13 to 200,
                // and a radius of 22 lies inside it.
                radiusSeekBar.setProgress((int) radius);
                radiusSeekBar.setRange( ((int) distance) + 1, 200);
            } else {
                // Below the limits the map is left as it is and only the route animation is
                // paused.
                controller.getRouteAnimator().pause();
            }
            // Remember current anchor for future comparisons
            this.lastLng = curLng;
            this.lastLat = curLat;
        }
    }

    // Slide surround panel in and switch hints/controls to running state
    private void showSurroundPanel() {

        // Hide mode background and hint while panel is visible
        hintImage.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        // The footer controls are shown and the radius info hidden while the panel is on screen;
        // hidePanel brings the info back.
        controlsView.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);

        tipView.setVisibility(View.GONE);
        // Set before animating so that a hide already in progress sees it in its end callback and
        // leaves the views alone.
        panelShown = true;
        // The width is zero until slideInPanel has run once, so the panel is made transparent and
        // the slide is deferred until after layout, keeping it unseen before it starts to move.
        if (panelWidth == 0) {
            panelView.setAlpha(0f);
            panelView.post(this::slideInPanel);
            return;
        }
        // Later shows reuse the cached width instead of measuring again.
        ObjectAnimator animator = ObjectAnimator.ofFloat(panelView, "translationX", panelWidth, 0f);
        animator.setDuration(300);
        animator.start();
    }

    // Update radius / height / distance text in the UI
    private void updateInfoText() {
        float h = this.height;
        float d = this.distance;
        // Distances above 300 are shown as 0, so 350 displays as 0 in the alert color.
        if (d > 300) {
            d = 0;
        }
        String hColor, dColor;
        // Height of 3 or more is white; below 3 it is red.
        if (h >= 3) {
            hColor = "<font color='#ffffffff'>" + UnitFormatter.formatLength(h, 1, false) + "</font>";
        } else {
            hColor = "<font color='#F22121'>" + UnitFormatter.formatLength(h, 1, false) + "</font>";
        }
        // Distance must exceed 5 to be white here; exactly 5 stays red.
        if (d > 5) {
            dColor = "<font color='#ffffffff'>" + UnitFormatter.formatLength(d, 1, false) + "</font>";
        } else {
            dColor = "<font color='#F22121'>" + UnitFormatter.formatLength(d, 1, false) + "</font>";
        }

        // The format takes the height fragment first and the distance fragment second;
        // Html.fromHtml turns the font tags into colored spans.
        String dis = String.format(this.heightDistanceFormat, hColor, dColor);
        this.infoText.setVisibility(View.VISIBLE);
        this.infoText.setText(Html.fromHtml(dis));

        // Shows the radius last stored by drawSurroundPath, commitRadius or the seek bar.
        radiusText.setText(UnitFormatter.formatLength(this.radius, 1, false));
    }

    // Update visibility and labels based on current AI flight state and connection
    private void updateViewsForState(Boolean isConnected) {
        // flightState must be non-null, because switching on a null enum throws
        // NullPointerException; setFlightState has to run before either observer delivers a value.
        switch (flightState) {
            case SCREW_CONFIRM:
                tipView.setVisibility(View.VISIBLE);
                settingsImage.setVisibility(View.GONE);
                // The background image is shown only while disconnected.
                hintImage.setVisibility(isConnected ? View.GONE : View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                // Reaching the confirm state enables commitRadius in updateDisplay; the flag stays
                // true until setConfirmed(false).
                confirmed = true;
                break;

            case SCREW_RUNNING:
                tipView.setVisibility(View.GONE);
                settingsImage.setVisibility(isConnected ? View.GONE : View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
                hintImage.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                break;

            // Any other state only updates the background image.
            default:
                hintImage.setVisibility(isConnected ? View.GONE : View.VISIBLE);
                break;
        }
    }

    // Returns ground distance between current GPS and takeoff point
    private float readDistance() {
        // Refreshing the current position here is what lets commitRadius detect movement, so this
        // must run before commitRadius in each update.
        this.curLat = DroneManager.getInstance().getFlightInfo().getLatitude();
        this.curLng = DroneManager.getInstance().getFlightInfo().getLongitude();
        // Measured from the home point captured by startSetTakeoffPoint or set through setHomeLat
        // and setHomeLng.
        return controller.getRouteAnimator().getDistance(homeLat, homeLng, curLat, curLng);
    }

    // Refresh height label and text color by height value
    private void updateHeightText() {
        this.height = DroneManager.getInstance().getFlightInfo().getHeight();
        heightText.setText(UnitFormatter.formatLength(this.height, 1, false));
        // Below 3 the label uses the running-line color, matching the height limit in
        // commitRadius.
        if (this.height < 3) {
            heightText.setTextColor(requireContext().getResources().getColor(R.color.x8_ai_line_runing));
        } else {
            heightText.setTextColor(requireContext().getResources().getColor(R.color.white_100));

        }
    }

    // Refresh takeoff-point label and text color by distance
    private void updateDistanceText() {
        this.distance = readDistance();
        distanceText.setText(UnitFormatter.formatLength(this.distance, 1, false));
        // Below 5 the label uses the running-line color; 5 and above is white.
        if (distance < 5) {
            distanceText.setTextColor(requireContext().getResources().getColor(R.color.x8_ai_line_runing));
        } else {
            distanceText.setTextColor(requireContext().getResources().getColor(R.color.white_100));

        }
    }

    // Observe shared ViewModel states for connection and flight state
    private void observeStates() {
        final AiScrewFragment screwFragment = this;
        // Observers are tied to the view lifecycle, so they deliver values only once the view is
        // started, after bindViews has cached the views.
        viewModel.getConnected().observe(getViewLifecycleOwner(), connected -> screwFragment.onConnectionChanged(connected));

        // Listen to the flight state of this AI mode
        stateViewModel.getFlightState().observe(getViewLifecycleOwner(), s -> screwFragment.onFlightStateChanged(s));
    }

    // Bind click listeners for logic-only UI controls in this mode
    private void bindListeners() {
        // All five views share the one listener supplied by the host.
        controlsView.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        settingsImage.setOnClickListener(clickListener);
        hintText.setOnClickListener(clickListener);

        radiusSeekBar.setListener(new X8PlusMinusSeekBar2.OnSeekChangeListener() {
            @Override
            public void onStartSeek(int id, int progress) {
            }
            @Override
            public void onProgressChanged(int id, int progress) {
                // Reads the bar's current progress rather than the callback argument, stores it as
                // the radius and redraws with a freshly read distance.
                int value = radiusSeekBar.getProgress();
                radiusText.setText(UnitFormatter.formatLength(value, 1, false));
                radius = value;
                updateDistanceText();
                drawSurroundPath(isFirstTab, distance, radius, reverseDirection);

            }
            @Override
            public void onStopSeek(int id, int progress) { }
        });

        tabHost.setOnSelectListener((position, tabName, any) -> onTabSelected(position, tabName, any));
        switchButton.setOnSwitchListener((android.view.View view, boolean isChecked) -> onSwitchChanged(view, isChecked));
    }

    // Inflate static views from include layout and cache references
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        contentView = binding.screwNextView.getRoot();
        panelView = binding.screwNextView.panelView;
        panelView.setOnTouchListener((v, e) -> consumeTouch(v, e));
        controlsView = binding.screwNextView.controlsView;
        backImage = binding.screwNextView.backImage;
        heightText = binding.screwNextView.heightText;
        distanceText = binding.screwNextView.distanceText;
        radiusText = binding.screwNextView.radiusText;
        tabHost = binding.screwNextView.tabHost;
        switchButton = binding.screwNextView.switchButton;
        radiusSeekBar = binding.screwNextView.radiusSeekBar;
        // Initial radius range of 5 to 200; commitRadius later raises the lower bound to just
        // above the current distance.
        radiusSeekBar.setRange(5, 200);
        confirmButton = binding.screwNextView.confirmButton;

        hintText = binding.setDot;
        hintText.setText(getString(R.string.x8_ai_fly_follow_surround_set_circle_point));
        hintImage = binding.surroundBg;
        settingsImage = binding.targetImage;

        // Tip view of this mode
        tipView = binding.tipView;
        tipView.setTipText(getString(R.string.x8_ai_surround_select_point));

        infoLayout = binding.radiusLayout;

        infoText = binding.radiusText;
        infoText.setVisibility(View.GONE);
        heightDistanceFormat = getString(R.string.x8_ai_fly_screw_hight_distance);
        screwTipText = binding.screwNextView.screwTipText;
        String tip = getString(R.string.x8_ai_fly_screw_tip4);
        // The 3, 5 and 200 filled in here are the height limit, the distance limit and the radius
        // maximum used by commitRadius and the seek bar.
        screwTipText.setText(String.format(tip, UnitFormatter.formatLength(3.0F, 1, false), UnitFormatter.formatLength(5.0F, 1, false), UnitFormatter.formatLength(200.0F, 1, false))) ;

        // controller is dereferenced here, so setController must be called before onCreateView.
        controller.setListener(() -> getAiMode());
    }

    // Handle aircraft connection changes for UI visibility and state updates
    private void onConnectionChanged(Boolean connected) {
        // Cached so that flight-state updates and hidePanel can use it without a new connection
        // event.
        this.isConnected = connected;
        updateViewsForState(connected);
    }

    /**
     * Seeds the state read by updateViewsForState; the observer later overwrites it with each
     * non-idle state.
     */
    public void setFlightState(MissionState state) {
        this.flightState = state;
    }

    public void setMissionParams(TrackController missionParams) {
        this.missionParams = missionParams;
    }

    /**
     * Captures the aircraft's current position as home, the origin of every later distance reading
     * and of the drawn path, and centers the route animator on it.
     */
    public void startSetTakeoffPoint() {
        this.homeLat = DroneManager.getInstance().getFlightInfo().getLatitude();
        this.homeLng = DroneManager.getInstance().getFlightInfo().getLongitude();
        hintText.setText(getString(R.string.x8_ai_fly_follow_surround_set_takeoff_point));
        String tip = getString(R.string.x8_ai_fly_screw_tip5);
        tipView.setTipText(String.format(tip, UnitFormatter.formatLength(3.0F, 1, false), UnitFormatter.formatLength(5.0F, 1, false), UnitFormatter.formatLength(200.0F, 1, false))) ;
        infoLayout.setVisibility(View.VISIBLE);
        controller.getRouteAnimator().setCenter(homeLat, homeLng);
    }

    /**
     * Presetting the anchor to the aircraft's current position makes the next commitRadius skip
     * its redraw.
     */
    public void setLastLng(double lastLng) {
        this.lastLng = lastLng;
    }

    public void setLastLat(double lastLat) {
        this.lastLat = lastLat;
    }

    /**
     * Passing true enables commitRadius before the confirm state is seen; passing false stops it
     * until the next SCREW_CONFIRM.
     */
    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    /**
     * Must be called before onCreateView; drawSurroundPath returns early while the controller is
     * null.
     */
    public void setController(MapViewController controller) {
        this.controller = controller;
    }

    public void setHomeLng(double homeLng) {
        this.homeLng = homeLng;
    }

    public void setHomeLat(double homeLat) {
        this.homeLat = homeLat;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void showPanel() {
        showSurroundPanel();
    }

    /**
     * Refreshes distance, height and info text in that order, so the current position is read
     * before the optional commit compares it with the anchor; the commit runs only when send is
     * true and confirmed is set.
     */
    public void updateDisplay(boolean send) {
        // Does nothing until onCreateView has stored the context.
        if (context == null) return;
        updateDistanceText();
        updateHeightText();
        updateInfoText();
        if (send) {
            if (confirmed) {
                commitRadius();
            }
        }
    }
    /**
     * The footer controls are hidden at once; the slide-out and the restoring of hint, tip and
     * radius info happen only if the panel was showing.
     */
    public void hidePanel() {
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
                    // If showSurroundPanel ran during the 300 ms slide, panelShown is true again
                    // and the views are left as they are.
                    if (panelShown) {
                        return;
                    }
                    contentView.setVisibility(View.GONE);

                    hintText.setVisibility(View.VISIBLE);
                    hintImage.setVisibility(isConnected ? View.GONE : View.VISIBLE);

                    tipView.setVisibility(View.VISIBLE);

                    infoLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }
    /**
     * Same slide-out as hidePanel, but afterwards it hides the tip, background and radius info,
     * and shows the hint text only when hideHint is false.
     */
    public void hidePanelWithHint(boolean hideHint) {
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
                    if (panelShown) {
                        return;
                    }
                    contentView.setVisibility(View.GONE);

                    hintText.setVisibility(hideHint ? View.GONE : View.VISIBLE);
                    hintImage.setVisibility(View.GONE);

                    tipView.setVisibility(View.GONE);

                    infoLayout.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * Shared by the tab, switch, seek bar and commitRadius paths; it stores the radius as a side
     * effect, so getRadius reflects the last drawn value.
     */
    public void drawSurroundPath(boolean clockwise, float distance, float radius, boolean reverse) {
        MapViewController controller = this.controller;
        if (controller == null) {
            return;
        }
        this.radius = radius;
        // The map is cleared first so the previous path is removed before the new one is drawn.
        controller.clearMap();
        // Send radius and direction params
        this.controller.getRouteAnimator().drawAnimatedLine(clockwise, homeLat, homeLng, lastLat, lastLng, distance, radius, reverse);
    }

    public TrackController getMissionParams() {
        return missionParams;
    }
    public AiScrewExecuteBinding getBinding() {
        return binding;
    }
    public float getHeight() {
        return height;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AiScrewExecuteBinding.inflate(inflater, container, false);
        // Once the context is stored, updateDisplay stops returning early.
        context = getContext();
        viewModel = getViewModel(UiStateViewModel.class);
        stateViewModel = getViewModel(StatusViewModel.class);
        // Observers are registered first, then views are cached, then listeners are attached to
        // those views using the injected clickListener.
        observeStates();
        bindViews();
        bindListeners();
        return binding.getRoot();
    }

    public MapViewController getController() {
        return controller;
    }
    public double getHomeLng() {
        return homeLng;
    }
    public double getHomeLat() {
        return homeLat;
    }
    public float getRadius() {
        return radius;
    }
    public float getDistance() {
        return distance;
    }
    public boolean isConfirmed() {
        return confirmed;
    }

    /**
     * True only when the last non-idle state is SCREW_RUNNING.
     */
    public boolean isScrewRunning() {
        return flightState == MissionState.SCREW_RUNNING;
    }
}
