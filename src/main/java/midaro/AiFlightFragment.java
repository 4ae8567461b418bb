/*
 * Drives a slide-in side panel for choosing an automated flight mode, moved in and out
 * horizontally with 300 ms translation animations. Its show...Layout methods switch between the
 * main scrollable item list, the route choices, the confirm card, the follow choices and the
 * heading-lock card. Every tappable view reports to one external click listener supplied through
 * setClickListener, so the host decides what each tap means and calls back into the show, enable
 * and hide methods. A confirmed choice leaves through hideAndDispatch, which writes the matching
 * state into the shared view model only after the slide-out and then resets the panel to its main
 * list. When the view model's alerted flag turns true, the panel slides in and a tap on textEleven
 * is replayed to the host listener.
 */
package midaro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.activity.X8AiLineHistoryActivity;

import app.x8s.databinding.MidaroChoiceFragmentBinding;

import app.model.MissionState;

import app.camera.viewmodel.UiStateViewModel;

import app.config.AppConfig;

import util.BitmapUtil;

import base.BaseFragment;

public class AiFlightFragment extends BaseFragment {

    private MidaroChoiceFragmentBinding binding;
    private UiStateViewModel viewModel;
    /**
     * Panel width in pixels, read only after layout. It stays zero until the first slide-in has
     * measured it, and showPanel checks for zero to know it must defer its animation.
     */
    private int slideWidth;
    /**
     * Set by showPanel and cleared when a hide method starts sliding out. The hide methods check
     * it so only one slide-out runs, and hideSlidePanel's end callback checks it again to detect a
     * reopening during the animation.
     */
    private boolean panelVisible;
    /**
     * Format string loaded in bindViews and exposed unformatted through getLockTip.
     */
    private String lockTipText;
    /**
     * Reset to ALL_ITEMS at the end of each dispatch in hideAndDispatch and read by the host
     * through getCurrentMode.
     */
    private MissionState currentMode = MissionState.ALL_ITEMS;
    private View rootPanel;
    private View slidePanel;
    private TextView titleText;
    private View contentPanel;
    private ScrollView scrollView;
    private View routePanel;
    private View pointPanel;
    private View followPanel;
    private View headingPanel;
    private Button headingConfirmButton;
    private ImageView straightIcon;
    private TextView straightLabel;
    private ImageView offlineIcon;
    private TextView offlineLabel;
    private ImageView historyIcon;
    private TextView historyLabel;
    private ImageView panelIcon;
    private ImageView lineIcon;
    private TextView lineLabel;
    private ImageView followIcon;
    private TextView followLabel;
    private ImageView arrowIcon;
    private TextView arrowLabel;
    private ImageView lockIcon2;
    private TextView lockSubtitle;
    private ImageView lockIcon;
    private TextView lockTitle;
    private ImageView tripodIcon;
    private TextView tripodLabel;
    private ImageView actionIcon;
    private TextView actionLabel;
    private ImageView modeIcon;
    private TextView modeLabel;
    private ImageView infoIcon;
    private TextView infoLabel;
    private ImageView headerIcon;
    private TextView headerLabel;
    private ImageView backIcon;
    private TextView backLabel;
    private Button confirmButton;
    private ImageView pointIcon;
    private ImageView surroundIcon;
    private ImageView screwIcon;
    /**
     * Single handler shared by every tappable view. It must be set through setClickListener before
     * onCreateView, because bindClickListeners copies the current reference into each view and
     * observeViewModel calls it directly.
     */
    private View.OnClickListener clickListener;

    private void observeViewModel() {
        // Observes with the view lifecycle owner, so delivery stops when the view is destroyed. A
        // true value slides the panel in and then replays a tap on textEleven through the host's
        // listener as if the user had pressed it; false values are ignored.
        viewModel.alerted.observe(getViewLifecycleOwner(), isExecuting -> {
            if (isExecuting) {
                showPanel(false);
                clickListener.onClick(binding.choiceView.textEleven);
            }
        });
    }

    private void bindClickListeners() {
        // Every item icon, both confirm buttons, the top-bar icon, the content panel and
        // textEleven share one listener, which must tell them apart by the view it receives. The
        // other text labels get no listener.
        contentPanel.setOnClickListener(clickListener);
        backIcon.setOnClickListener(clickListener);
        infoIcon.setOnClickListener(clickListener);
        modeIcon.setOnClickListener(clickListener);
        actionIcon.setOnClickListener(clickListener);
        tripodIcon.setOnClickListener(clickListener);
        lockIcon.setOnClickListener(clickListener);
        lockIcon2.setOnClickListener(clickListener);
        arrowIcon.setOnClickListener(clickListener);
        followIcon.setOnClickListener(clickListener);
        lineIcon.setOnClickListener(clickListener);
        panelIcon.setOnClickListener(clickListener);
        historyIcon.setOnClickListener(clickListener);
        offlineIcon.setOnClickListener(clickListener);
        straightIcon.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        headerIcon.setOnClickListener(clickListener);
        pointIcon.setOnClickListener(clickListener);
        surroundIcon.setOnClickListener(clickListener);
        screwIcon.setOnClickListener(clickListener);
        headingConfirmButton.setOnClickListener(clickListener);
        binding.choiceView.textEleven.setOnClickListener(clickListener);
    }

    private void bindViews() {
        // Caches views from the generated binding so the rest of the class works on plain fields.
        // The root consumes all touches, so taps on empty parts of the panel do not fall through
        // to the screen below.
        rootPanel = binding.getRoot();
        rootPanel.setOnTouchListener((view, event) -> consumeImageTouch(view, event));
        slidePanel = binding.slidePanel;
        contentPanel = binding.contentPanel;
        scrollView = binding.scrollView;
        routePanel = binding.lineChoiceView.getRoot();
        titleText = binding.titleText;
        pointPanel = binding.chioceComfirmView.getRoot();
        followPanel = binding.followChoiceView.getRoot();
        headingPanel = binding.headingLockComfirmView.getRoot();
        backIcon = binding.choiceView.imageSix;
        backLabel = binding.choiceView.textSix;
        headerIcon = binding.choiceView.imageThree;
        headerLabel = binding.choiceView.textThree;
        pointIcon = binding.followChoiceView.centerImage;
        surroundIcon = binding.followChoiceView.rightImage;
        screwIcon = binding.followChoiceView.leftImage;
        infoIcon = binding.choiceView.imageFive;
        infoLabel = binding.choiceView.textFive;
        modeIcon = binding.choiceView.imageNine;
        modeLabel = binding.choiceView.textNine;
        actionIcon = binding.choiceView.imageEight;
        actionLabel = binding.choiceView.textEight;
        tripodIcon = binding.choiceView.imageEleven;
        tripodLabel = binding.choiceView.textTwelve;
        lockIcon = binding.choiceView.imageOne;
        lockTitle = binding.choiceView.textOne;
        lockIcon2 = binding.choiceView.imageTen;
        lockSubtitle = binding.choiceView.textTen;
        arrowIcon = binding.choiceView.imageFour;
        arrowLabel = binding.choiceView.textFour;
        followIcon = binding.choiceView.imageTwo;
        followLabel = binding.choiceView.textTwo;
        lineIcon = binding.choiceView.imageSeven;
        lineLabel = binding.choiceView.textSeven;
        panelIcon = binding.topBar;
        historyIcon = binding.lineChoiceView.rightImage;
        historyLabel = binding.lineChoiceView.bottomText;
        offlineIcon = binding.lineChoiceView.leftImage;
        offlineLabel = binding.lineChoiceView.topText;
        straightIcon = binding.lineChoiceView.centerImage;
        straightLabel = binding.lineChoiceView.middleText;
        confirmButton = binding.chioceComfirmView.confirmButton;
        headingConfirmButton = binding.headingLockComfirmView.lockChoiceButton;
        // requireContext succeeds here because bindViews runs from onCreateView, while the
        // fragment is attached.
        lockTipText = requireContext().getString(R.string.x8_ai_heading_lock_tip3);
        TextView hintText = binding.headingLockComfirmView.lockAngleText;
        // The tip is formatted with 60 and the arrow image below is rotated 60 degrees, so the
        // text and the picture of the preview card use the same value.
        hintText.setText(String.format(lockTipText, 60));
        binding.headingLockComfirmView.lockBackgroundImage.setImageBitmap(BitmapUtil.loadBitmap(getContext(), R.drawable.x8_img_head_lock_bg));
        ImageView arrowImage = binding.headingLockComfirmView.lockAngleImage;
        arrowImage.setImageBitmap(BitmapUtil.loadBitmap(getContext(), R.drawable.x8_img_head_lock_arrow));
        arrowImage.setRotation(60.0f);
        // The offline route option starts disabled; setControlsEnabled with true is what turns it
        // on.
        offlineIcon.setEnabled(false);
        offlineLabel.setEnabled(false);
    }

    // Swallows touches so they don't reach the views underneath.
    private static boolean consumeImageTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Runs from a callback posted by showPanel after layout, when getWidth returns the real width.
     * It caches that width so later openings animate at once, restores the alpha that showPanel
     * set to 0, and slides from one panel width to the right back to 0. For example, a 400 px
     * panel moves from translationX 400 to 0 over 300 ms.
     */
    private void animateSlideIn() {
        slidePanel.setAlpha(1.0f);
        slideWidth = slidePanel.getWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(slidePanel, "translationX", new float[]{slideWidth, 0.0f});
        animator.setDuration(300L);
        animator.start();
    }

    /**
     * One touch sink per sub-panel, each installed by the matching show...Layout method. Returning
     * true consumes every event, so touches on a sub-panel's background never reach the views
     * behind it.
     */
    private static boolean consumeLineTouch(View view, MotionEvent event) {
        return true;
    }

    private static boolean consumeFollowTouch(View view, MotionEvent event) {
        return true;
    }

    private static boolean consumeHeadingTouch(View view, MotionEvent event) {
        return true;
    }

    private static boolean consumeRouteTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Turns a confirmed choice into view-model state. Most confirm states are written unchanged.
     * The history route instead opens the saved-route list, and any other value, ALL_ITEMS
     * included, resets the state to IDLE.
     */
    private void dispatchMode(MissionState mode) {
        switch (mode) {
            case POINT2POINT_CONFIRM:
                viewModel.getState().setValue(MissionState.POINT2POINT_CONFIRM);
                break;
            case LINRE_STRAIGHT_ROUNT_CONFIRM:
                viewModel.getState().setValue(MissionState.LINRE_STRAIGHT_ROUNT_CONFIRM);
                break;
            case LINRE_FLY_ROUNT_CONFIRM:
                viewModel.getState().setValue(MissionState.LINRE_FLY_ROUNT_CONFIRM);
                break;
            case LINRE_HISTORY_ROUNT_CONFIRM:
                // Uses the context field captured in onCreateView and leaves the state untouched.
                // The activity starts through the host activity with request code 101, so the
                // result reaches that activity's onActivityResult, not this fragment's.
                Intent intent = new Intent(context, X8AiLineHistoryActivity.class);
                requireActivity().startActivityForResult(intent, 101);
                break;
            case LINRE_OFFLINE_ROUNT_CONFIRM:
                viewModel.getState().setValue(MissionState.LINRE_OFFLINE_ROUNT_CONFIRM);
                break;
            case FOLLOW_NORMAL_CONFIRM:
                viewModel.getState().setValue(MissionState.FOLLOW_NORMAL_CONFIRM);
                break;
            case FOLLOW_PARALLEL_CONFIRM:
                viewModel.getState().setValue(MissionState.FOLLOW_PARALLEL_CONFIRM);
                break;
            case FOLLOW_LOCK_CONFIRM:
                viewModel.getState().setValue(MissionState.FOLLOW_LOCK_CONFIRM);
                break;
            case SURROUNDPOINT_CONFIRM:
                viewModel.getState().setValue(MissionState.SURROUNDPOINT_CONFIRM);
                break;
            case SCREW_CONFIRM:
                viewModel.getState().setValue(MissionState.SCREW_CONFIRM);
                break;
            case TRAJECTORY_DELAY_COMFIRM:
                viewModel.getState().setValue(MissionState.TRAJECTORY_DELAY_COMFIRM);
                break;
            case AERIALPHOTOGRAPH_CONFIRM:
                viewModel.getState().setValue(MissionState.AERIALPHOTOGRAPH_CONFIRM);
                break;
            case TRIPOD_CONFIRM:
                viewModel.getState().setValue(MissionState.TRIPOD_CONFIRM);
                break;
            case HEADINGLOCK_CONFIRM:
                viewModel.getState().setValue(MissionState.HEADINGLOCK_CONFIRM);
                break;
            case FIXEDWING_CONFIRM:
                viewModel.getState().setValue(MissionState.FIXEDWING_CONFIRM);
                break;
            case SAR_CONFIRM:
                viewModel.getState().setValue(MissionState.SAR_CONFIRM);
                break;
            case FOLLOW_3_CONFIRM:
                viewModel.getState().setValue(MissionState.FOLLOW_3_CONFIRM);
                break;
            default:
                viewModel.getState().setValue(MissionState.IDLE);
                break;
        }
    }

    /**
     * Content is hidden at once. The slide-out runs only while the panel is showing, so repeated
     * calls do not restart it.
     */
    public void hideSlidePanel() {
        contentPanel.setVisibility(View.INVISIBLE);
        if (panelVisible) {
            panelVisible = false;
            // Slides from 0 to slideWidth, moving the panel one width to the right and out of
            // view.
            ObjectAnimator animator = ObjectAnimator.ofFloat(slidePanel, "translationX", new float[]{0.0f, slideWidth});
            animator.setDuration(300L);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // A showPanel call during the 300 ms slide sets panelVisible back to true; the
                    // root must then stay visible, so the cleanup is skipped.
                    if (panelVisible) {
                        return;
                    }
                    // After the slide, the root is gone, the list scrolls back to the top for the
                    // next show, and the enabled flag is cleared.
                    rootPanel.setVisibility(View.GONE);
                    scrollView.fullScroll(View.FOCUS_UP);
                    viewModel.getEnabled().setValue(Boolean.FALSE);
                }
            });
        }
    }

    /**
     * Closes the panel and applies the choice only when the slide-out ends, so the state change is
     * published after the panel has left the screen. If the panel is already hidden, only the
     * content is hidden and the choice is not dispatched.
     */
    public void hideAndDispatch(MissionState mode) {
        contentPanel.setVisibility(View.INVISIBLE);
        if (panelVisible) {
            panelVisible = false;
            ObjectAnimator animator = ObjectAnimator.ofFloat(slidePanel, "translationX", new float[]{0.0f, slideWidth});
            animator.setDuration(300L);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // At the end of the slide, the root is hidden and the list scrolled back. The
                    // choice is dispatched before the enabled flag is cleared, then the main list
                    // layout and currentMode are restored for the next opening.
                    rootPanel.setVisibility(View.GONE);
                    scrollView.fullScroll(View.FOCUS_UP);
                    dispatchMode(mode);
                    viewModel.getEnabled().setValue(Boolean.FALSE);
                    showFlyLayout();
                    currentMode = MissionState.ALL_ITEMS;
                }
            });
        }
    }

    public void disableAllControls() {
        // Greys out the item list, textEleven and the confirm button but leaves backLabel enabled.
        // backIcon, the route sub-options, the follow sub-options and the heading confirm button
        // are not touched.
        backLabel.setEnabled(true);
        headerIcon.setEnabled(false);
        headerLabel.setEnabled(false);
        infoIcon.setEnabled(false);
        infoLabel.setEnabled(false);
        modeIcon.setEnabled(false);
        modeLabel.setEnabled(false);
        actionIcon.setEnabled(false);
        actionLabel.setEnabled(false);
        tripodIcon.setEnabled(false);
        tripodLabel.setEnabled(false);
        lockIcon.setEnabled(false);
        lockTitle.setEnabled(false);
        lockIcon2.setEnabled(false);
        lockSubtitle.setEnabled(false);
        arrowIcon.setEnabled(false);
        arrowLabel.setEnabled(false);
        followIcon.setEnabled(false);
        followLabel.setEnabled(false);
        lineIcon.setEnabled(false);
        lineLabel.setEnabled(false);
        confirmButton.setEnabled(false);
        binding.choiceView.textEleven.setEnabled(false);
    }

    public void enableConfirm() {
        confirmButton.setEnabled(true);
    }

    public MidaroChoiceFragmentBinding getBinding() {
        return binding;
    }

    public MissionState getCurrentMode() {
        return currentMode;
    }

    public String getLockTip() {
        return lockTipText;
    }

    /**
     * Applies one flag to the item list with fixed exceptions: backLabel, lineIcon and the history
     * route entry stay enabled whatever the flag, and straightIcon is left as it is. The confirm
     * button follows confirmEnabled alone, so (false, true) greys the list but leaves confirm
     * usable.
     */
    public void setControlsEnabled(boolean enabled, boolean confirmEnabled) {
        backLabel.setEnabled(true);
        headerIcon.setEnabled(enabled);
        headerLabel.setEnabled(enabled);
        infoIcon.setEnabled(enabled);
        infoLabel.setEnabled(enabled);
        modeIcon.setEnabled(enabled);
        modeLabel.setEnabled(enabled);
        actionIcon.setEnabled(enabled);
        actionLabel.setEnabled(enabled);
        tripodIcon.setEnabled(enabled);
        tripodLabel.setEnabled(enabled);
        lockIcon.setEnabled(enabled);
        lockTitle.setEnabled(enabled);
        lockIcon2.setEnabled(enabled);
        lockSubtitle.setEnabled(enabled);
        arrowIcon.setEnabled(enabled);
        arrowLabel.setEnabled(enabled);
        followIcon.setEnabled(enabled);
        followLabel.setEnabled(enabled);
        lineIcon.setEnabled(true);
        lineLabel.setEnabled(enabled);
        historyIcon.setEnabled(true);
        historyLabel.setEnabled(true);
        offlineIcon.setEnabled(enabled);
        offlineLabel.setEnabled(enabled);
        straightLabel.setEnabled(enabled);
        if (confirmEnabled) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
        binding.choiceView.textEleven.setEnabled(enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. The binding must exist before bindViews reads it, and bindViews must
        // fill the view fields before bindClickListeners wires them. The context field set here is
        // read later by dispatchMode and the show methods. LiveData delivers values only once the
        // view lifecycle has started, which is after this method returns, so the observer can be
        // registered before the views are cached.
        binding = MidaroChoiceFragmentBinding.inflate(inflater, container, false);
        context = getContext();
        viewModel = getViewModel(UiStateViewModel.class);
        observeViewModel();
        bindViews();
        bindClickListeners();
        return binding.getRoot();
    }

    public void resetControls(boolean enabled, boolean confirmEnabled) {
        // Starts from disableAllControls and then re-enables selectively. backLabel and the line
        // entry follow enabled, the history entry stays on, the offline option and straight label
        // are forced off, and the confirm button follows confirmEnabled.
        disableAllControls();
        backLabel.setEnabled(enabled);
        lineIcon.setEnabled(enabled);
        lineLabel.setEnabled(enabled);
        historyIcon.setEnabled(true);
        historyLabel.setEnabled(true);
        offlineIcon.setEnabled(false);
        offlineLabel.setEnabled(false);
        straightLabel.setEnabled(false);
        confirmButton.setEnabled(confirmEnabled);
    }

    /**
     * Fills the confirm card. Each of the six rows is shown with its text when its argument is
     * non-null and set to GONE, taking no space, when it is null. An icon resource of 0 hides the
     * icon instead of loading a bitmap. For example, rows ("a", null, ...) show row1 with "a" and
     * collapse row2.
     */
    public void showInfoRows(String title, String row1, String row2, String row3, String row4, String row5, String row6, int iconRes) {
        titleText.setText(title);
        if (iconRes == 0) {
            binding.chioceComfirmView.rowIcon.setVisibility(View.GONE);
        } else {
            binding.chioceComfirmView.rowIcon.setVisibility(View.VISIBLE);
            binding.chioceComfirmView.rowIcon.setImageBitmap(BitmapUtil.loadBitmap(slidePanel.getContext(), iconRes));
        }
        if (row1 == null) {
            binding.chioceComfirmView.row1.setVisibility(View.GONE);
        } else {
            binding.chioceComfirmView.row1.setVisibility(View.VISIBLE);
            binding.chioceComfirmView.row1.setText(row1);
        }

        if (row2 == null) {
            binding.chioceComfirmView.row2.setVisibility(View.GONE);
        } else {
            binding.chioceComfirmView.row2.setVisibility(View.VISIBLE);
            binding.chioceComfirmView.row2.setText(row2);
        }

        if (row3 == null) {
            binding.chioceComfirmView.row3.setVisibility(View.GONE);
        } else {
            binding.chioceComfirmView.row3.setVisibility(View.VISIBLE);
            binding.chioceComfirmView.row3.setText(row3);
        }
        if (row4 == null) {
            binding.chioceComfirmView.row4.setVisibility(View.GONE);
        } else {
            binding.chioceComfirmView.row4.setVisibility(View.VISIBLE);
            binding.chioceComfirmView.row4.setText(row4);
        }

        if (row5 == null) {
            binding.chioceComfirmView.row5.setVisibility(View.GONE);
        } else {
            binding.chioceComfirmView.row5.setVisibility(View.VISIBLE);
            binding.chioceComfirmView.row5.setText(row5);
        }

        if (row6 == null) {
            binding.chioceComfirmView.row6.setVisibility(View.GONE);
        } else {
            binding.chioceComfirmView.row6.setVisibility(View.VISIBLE);
            binding.chioceComfirmView.row6.setText(row6);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void showPanel(boolean hide) {
        // Makes the root and content visible and stores the argument in panelVisible. Only a false
        // argument goes on to set the flag true, start the slide-in and choose which item row is
        // shown; with true, no animation runs.
        rootPanel.setVisibility(View.VISIBLE);
        contentPanel.setVisibility(View.VISIBLE);
        panelVisible = hide;
        if (!hide) {
            panelVisible = true;
            if (slideWidth == 0) {
                // Width is not known before layout, so animate once the view has been measured.
                slidePanel.setAlpha(0.0f);
                slidePanel.post(() -> animateSlideIn());
            } else {
                // Width already cached, so the panel slides in at once from slideWidth to 0.
                ObjectAnimator animator = ObjectAnimator.ofFloat(slidePanel, "translationX", new float[]{slideWidth, 0.0f});
                animator.setDuration(300L);
                animator.start();
            }
            // A modelIndex of 1 or 2 shows textEleven and hides layoutOne; any other value shows
            // layoutOne and hides textEleven.
            switch (AppConfig.modelIndex) {
                case 1:
                case 2:
                    binding.choiceView.textEleven.setVisibility(View.VISIBLE);
                    binding.choiceView.layoutOne.setVisibility(View.GONE);
                    break;
                default:
                    binding.choiceView.textEleven.setVisibility(View.GONE);
                    binding.choiceView.layoutOne.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showFlyLayout() {
        // Returns to the main item list by hiding every sub-panel and the top-bar icon and
        // restoring the title. hideAndDispatch calls it after each dispatch.
        scrollView.setVisibility(View.VISIBLE);
        panelIcon.setVisibility(View.GONE);
        routePanel.setVisibility(View.GONE);
        pointPanel.setVisibility(View.GONE);
        followPanel.setVisibility(View.GONE);
        headingPanel.setVisibility(View.GONE);
        titleText.setText(context.getString(R.string.x8_ai_fly_title));
    }

    @SuppressLint("ClickableViewAccessibility")
    public void showLineLayout() {
        // Switches to the confirm card and clears its checkbox, so each showing starts unchecked.
        // The title is left as it was; showInfoRows is what sets it for this card.
        scrollView.setVisibility(View.GONE);
        panelIcon.setVisibility(View.VISIBLE);
        routePanel.setVisibility(View.GONE);
        followPanel.setVisibility(View.GONE);
        pointPanel.setVisibility(View.VISIBLE);
        headingPanel.setVisibility(View.GONE);
        pointPanel.setOnTouchListener((view, event) -> consumeLineTouch(view, event));
        binding.chioceComfirmView.checkBox.setChecked(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void showFollowLayout() {
        // Shows the follow choices over the list. pointPanel and headingPanel keep their current
        // visibility.
        scrollView.setVisibility(View.GONE);
        panelIcon.setVisibility(View.VISIBLE);
        routePanel.setVisibility(View.GONE);
        followPanel.setVisibility(View.VISIBLE);
        followPanel.setOnTouchListener((view, event) -> consumeFollowTouch(view, event));
        titleText.setText(context.getString(R.string.x8_ai_fly_follow));
    }

    @SuppressLint("ClickableViewAccessibility")
    public void showHeadingLockLayout() {
        // Hides the list and the other sub-panels, then shows the heading-lock card that bindViews
        // prepared at 60.
        scrollView.setVisibility(View.GONE);
        panelIcon.setVisibility(View.VISIBLE);
        routePanel.setVisibility(View.GONE);
        followPanel.setVisibility(View.GONE);
        pointPanel.setVisibility(View.GONE);
        titleText.setText(getString(R.string.x8_ai_heading_lock));
        headingPanel.setVisibility(View.VISIBLE);
        headingPanel.setOnTouchListener((view, event) -> consumeHeadingTouch(view, event));
    }

    @SuppressLint("ClickableViewAccessibility")
    public void showRouteLayout() {
        // Shows the route choices. pointPanel and headingPanel keep their current visibility.
        scrollView.setVisibility(View.GONE);
        panelIcon.setVisibility(View.VISIBLE);
        routePanel.setVisibility(View.VISIBLE);
        followPanel.setVisibility(View.GONE);
        routePanel.setOnTouchListener((view, event) -> consumeRouteTouch(view, event));
        titleText.setText(context.getString(R.string.x8_ai_fly_route));
    }

    /** The tip card for flying a saved route: its title names the saved-route list. */
    public void showHistoryRoute() {
        titleText.setText(context.getString(R.string.x8_ai_fly_line_history));
    }
}
