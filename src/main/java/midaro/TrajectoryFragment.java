/*
 * Drives the trajectory screen's slide-in panel, which shows either route details with
 * recording-interval and shooting-time choices or a history confirmation view. Host code supplies
 * the click listener and route data through setters, opens one mode with showDelayState or
 * showHistory, and closes it with hidePanel. hidePanel restores the icon and root layout that
 * showing the panel hid. Choosing an interval or shooting time recomputes the estimated video
 * length label. A gimbal LiveData from the activity-level view model keeps delaySeconds current
 * for callers to read.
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
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.TrajectoryDelayView;
import com.briritor.app.x8s.widget.TwoStateImageView;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;
import com.briritor.app.x8s.widget.X8TabHost;

import app.x8s.databinding.SettingsItemBinding;
import app.x8s.databinding.MidaroLineTrajectoryNextViewBinding;
import app.x8s.databinding.TrajectoryExecuteBinding;

import app.model.MissionState;

import app.camera.viewmodel.DroneViewModel;

import app.flightlog.ui.OptionAdapter;

import ai.flight.ui.TrackController;

import map.view.MapViewController;

import aircraft.state.GimbalState;

import base.BaseFragment;

import util.BitmapUtil;
import util.UnitFormatter;

public class TrajectoryFragment extends BaseFragment {

    private TrajectoryExecuteBinding binding;

    private ImageView tipIcon;

    private ImageView iconView;

    private View panelView;

    private HorizontalScrollView horizontalScroll;

    private LinearLayout delayContainer;

    private View mainPanel;

    private View slidePanel;

    private RelativeLayout timeLayout;

    private RelativeLayout modeLayout;
    private CheckBox checkBox;
    private TrajectoryDelayView delayView;

    private TwoStateImageView toggleButton;

    /**
     * Holds the latest gimbal pitch angle divided by 100, written only by the observer.
     */
    private double delaySeconds;

    private SettingsItemBinding historyBinding;

    private TextView titleText;
    private ScrollView scrollView;
    private ConstraintLayout emptyLayout;
    private MidaroLineTrajectoryNextViewBinding mainBinding;
    private TextView pointSizeText;
    private TextView distanceText;
    private Button saveButton;
    private OptionAdapter shootingTimeAdapter;
    private OptionAdapter intervalAdapter;
    private RecyclerView intervalRecycler;
    private RecyclerView timeRecycler;
    private View historyRoot;
    private View contentHint;
    /**
     * Flips before each animation so that a late slide-out end can tell whether the panel was
     * reopened meanwhile.
     */
    private boolean isPanelShown;
    private TextView videoTimeText;
    private X8TabHost   orderTabs;
    private X8TabHost   lostContactTabs;
    /**
     * speedScale and shootingSeconds start at the first entries of their arrays, so the video time
     * matches those defaults before any selection.
     */
    private float speedScale = 0.5f;
    private int shootingSeconds = 120;
    /**
     * Indexed directly by the selected list position, so the interval options must line up with
     * these seven values in the same order.
     */
    private float[] speedScales = {0.5f, 1.0f, 2.0f, 3.0f, 4.0f, 5.0f, 6.0f};
    /**
     * Seconds for each shooting-time option, indexed by position in the same way.
     */
    private int[] shootingTimes = {120, 300, 600, 900, 1200, 1800};
    private View.OnClickListener clickListener;
    private MissionState flightState;
    private MapViewController trajectoryData;
    private TrackController flightData;

    private DroneViewModel viewModel;
    private int slideDistance;

    private X8AiTipWithCloseView tipView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TrajectoryExecuteBinding.inflate(inflater,container,false);
        // Set before initViews because the delay view built there is constructed with this
        // context.
        context = getContext();
        viewModel = getActivityViewModel(DroneViewModel.class);
        // Registered before the views exist; onDistanceLoaded writes only a field, so no view
        // needs to be ready when it fires.
        observeData();
        initViews();
        bindListeners();
        return binding.getRoot();
    }

    private void updateVideoTime() {
        // The division is done in float because speedScale is a float. For example, 120 s at 0.5
        // gives 120 / 15 = 8.0 and shows "8.0s", and 300 s at 2.0 gives "5.0s".
        videoTimeText.setText(String.format("%ss", shootingSeconds / (30 * speedScale)));
    }

    private void observeData() {
        viewModel.getGimbalState().observe(getViewLifecycleOwner(), this::onDistanceLoaded);
    }

    private void bindHistoryTexts() {
        historyBinding.rowIcon.setImageBitmap(BitmapUtil.readBitmap(getContext(), R.drawable.x8_img_ai_line_history));
        String title = getContext().getString(R.string.x8_ai_fly_lines_tip33);
        String summary = getContext().getString(R.string.x8_ai_fly_lines_tip34);
        String content = getContext().getString(R.string.x8_ai_fly_follow_normal_tip3);
        // The first two rows are blanked, and the last three receive the history title, summary
        // and content.
        historyBinding.row1.setText("");
        historyBinding.row2.setText("");
        historyBinding.row3.setText(title);
        historyBinding.row4.setText(summary);
        historyBinding.row5.setText(content);
    }

    private void bindListeners() {
        // Every view shares clickListener as it stands now, so setClickListener must be called
        // before onCreateView.
        tipIcon.setOnClickListener(clickListener);
        panelView.setOnClickListener(clickListener);

        iconView.setOnClickListener(clickListener);
        toggleButton.setOnClickListener(clickListener);
        timeLayout.setOnClickListener(clickListener);
        modeLayout.setOnClickListener(clickListener);
        delayView.setOnClickListener(clickListener);
        // Any layout change, such as a view being added to delayContainer, scrolls the strip to
        // its right end.
        horizontalScroll.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                scrollToEnd(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        saveButton.setOnClickListener(clickListener);
        checkBox.setOnClickListener(clickListener);
        // Each selection stores the value picked from its array and refreshes the video time label
        // at once.
        intervalAdapter.setOnItemSelectedListener(pos -> onScaleSelected(pos));
        shootingTimeAdapter.setOnItemSelectedListener(pos -> onShootingTimeSelected(pos));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        mainPanel = binding.trajectoryPanel.getRoot();

        slidePanel = binding.trajectoryPanel.rlContent;
        slidePanel.setOnTouchListener((v, event) -> consumeTouch(v, event));

        panelView = binding.trajectoryPanel.rlMidaRoBlank;
        iconView = binding.trajectoryPanel.imgAiReturn;
        tipIcon = binding.returnImage;
        toggleButton = binding.modeImage;

        tipView = binding.tipView;
        tipView.setTipText(getString(R.string.x8m_midaro_trajectory_content_tip));
        mainBinding = binding.trajectoryPanel;
        contentHint = mainBinding.btnExcuteGo;
        titleText = mainBinding.tvTitle;
        scrollView = mainBinding.svAiItems;
        pointSizeText = mainBinding.midaroExcuteGo.findViewById(R.id.tv_point_size);
        distanceText = binding.trajectoryPanel.midaroExcuteGo.findViewById(R.id.tv_trajectory_distance);
        intervalRecycler = binding.trajectoryPanel.midaroExcuteGo.findViewById(R.id.ryv_record_interval);
        // Seven columns give one cell per speed scale entry; the shooting-time grid below uses
        // four.
        GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 7);
        intervalRecycler.setLayoutManager(layoutManager2);
        String[] intervals = requireContext().getResources().getStringArray(R.array.x8m_trajectory_interval_record);
        intervalAdapter = new OptionAdapter(intervals);
        intervalRecycler.setAdapter(intervalAdapter);

        timeRecycler = binding.trajectoryPanel.midaroExcuteGo.findViewById(R.id.ryv_shooting_time);
        GridLayoutManager layoutManager3 = new GridLayoutManager(getContext(), 4);
        timeRecycler.setLayoutManager(layoutManager3);
        String[] times = getContext().getResources().getStringArray(R.array.x8m_trajectory_shooting_time);
        shootingTimeAdapter = new OptionAdapter(times);
        timeRecycler.setAdapter(shootingTimeAdapter);

        videoTimeText = binding.trajectoryPanel.midaroExcuteGo.findViewById(R.id.tv_trajectory_video_time);
        orderTabs = binding.trajectoryPanel.midaroExcuteGo.findViewById(R.id.xth_trajectory_order);
        lostContactTabs = binding.trajectoryPanel.midaroExcuteGo.findViewById(R.id.xth_trajectory_lost_contact); 
        emptyLayout = binding.rootLayout;

        horizontalScroll = binding.itemsScroll;
        delayContainer = binding.itemsLayout;
        delayView = new TrajectoryDelayView(context);
        delayView.setPictureSrc(R.drawable.x8m_trajectory_delay_add);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Inserted at index 0, ahead of any children delayContainer already holds, with its own
        // width and full height.
        delayContainer.addView(delayView, 0, params);
        timeLayout = binding.topLayout;
        modeLayout = binding.contentLayout;
        historyBinding = binding.trajectoryPanel.chioceComfirmView;
        historyRoot = historyBinding.getRoot();
        checkBox = historyBinding.checkBox;
        saveButton = historyBinding.confirmButton;
        bindHistoryTexts();
    }

    private void onDistanceLoaded(GimbalState gimbalState) {
        // Scales the gimbal pitch by 1/100, so 450 becomes 4.5; no view is touched here.
        delaySeconds = gimbalState.getPitchAngle() / 100.0;
    }

    private void scrollToEnd(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        horizontalScroll.fullScroll(View.FOCUS_RIGHT);
    }

    public void setFlightState(MissionState flightState) {
        this.flightState = flightState;
    }

    public void setFlightData(TrackController flightData) {
        this.flightData = flightData;
    }

    public void setTrajectoryData(MapViewController trajectoryData) {
        this.trajectoryData = trajectoryData;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void onScaleSelected(int pos) {
        speedScale = speedScales[pos];
        updateVideoTime();
    }

    private void onShootingTimeSelected(int pos) {
        shootingSeconds = shootingTimes[pos];
        updateVideoTime();
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void animateSlideIn() {
        slidePanel.setAlpha(1.0f);
        slideDistance = slidePanel.getWidth();
        // Posted, so getWidth is read after layout. Caching it lets later shows animate
        // immediately from the full width to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(slidePanel, "translationX",  slideDistance, 0f);
        animator.setDuration(300);
        animator.start();
    }

    public void showPanel() {
        // Showing the panel hides tipIcon and emptyLayout; hidePanel restores both only after its
        // animation ends.
        mainPanel.setVisibility(View.VISIBLE);
        panelView.setVisibility(View.VISIBLE);
        tipIcon.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        isPanelShown = true;
        // On a first show, the panel is hidden at alpha 0, its width is measured after layout in
        // animateSlideIn, and the width is then cached for later shows.
        if (slideDistance == 0) {
            // Width is not known before layout, so measure it after the view is laid out
            slidePanel.setAlpha(0f);
            slidePanel.post(()-> animateSlideIn());
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(slidePanel, "translationX",  slideDistance, 0f);
            animator.setDuration(300);
            animator.start();
        }
    }

    public void showDelayState() {
        scrollView.setVisibility(View.VISIBLE);
        historyRoot.setVisibility(View.GONE);
        contentHint.setVisibility(View.VISIBLE);
        titleText.setText(requireContext().getString(R.string.x8m_midaro_trajectory_delay));
        // Requires setTrajectoryData to have been called first. The total distance is rounded to a
        // whole number before formatting, and the point label is the waypoint count.
        int distance = Math.round(trajectoryData.getRouteMap().getTotalDistance());
        distanceText.setText(UnitFormatter.formatDistance(distance, 0, true));
        pointSizeText.setText(String.format("%d", trajectoryData.getRouteMap().getWaypoints().size()));
        showPanel();
    }

    public void showHistory() {
        // History mode hides the scroll list and the go button and shows the confirmation view
        // instead.
        scrollView.setVisibility(View.GONE);
        historyRoot.setVisibility(View.VISIBLE);
        contentHint.setVisibility(View.GONE);
        titleText.setText(getContext().getString(R.string.x8_ai_fly_line_history));
        showPanel();
    }

    public void hidePanel() {
        // The blank view is hidden at once, while the panel, icon and root layout change only
        // after the slide-out finishes.
        panelView.setVisibility(View.INVISIBLE);
        if (isPanelShown) {
            isPanelShown = false;
            ObjectAnimator animator = ObjectAnimator.ofFloat(slidePanel, "translationX", new float[] { 0f, slideDistance });
            animator.setDuration(300);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // A showPanel call during the 300 ms slide-out sets isPanelShown again, so the
                    // end handler leaves the reopened panel and the views it hid unchanged.
                    if (isPanelShown) {
                        return;
                    }
                    mainPanel.setVisibility(View.GONE);
                    tipIcon.setVisibility(View.VISIBLE);
                    tipIcon.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public TrackController getFlightData() {
        return flightData;
    }

    public TrajectoryExecuteBinding getBinding() {
        return binding;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public double getDelaySeconds() {
        // Returns the value from the latest gimbal update, or 0.0 if none has arrived yet.
        return delaySeconds;
    }

    public MapViewController getTrajectory() {
        return trajectoryData;
    }

    public SettingsItemBinding getHistoryBinding() {
        return historyBinding;
    }

    public HorizontalScrollView getScrollView() {
        return horizontalScroll;
    }

    public LinearLayout getDelayContainer() {
        return delayContainer;
    }

    public TrajectoryDelayView getDelayView() {
        return delayView;
    }

}
