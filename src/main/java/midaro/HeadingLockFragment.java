/*
 * Shows a slide-in panel for the heading-lock flow with braking and yaw sensitivity seek bars
 * whose values are echoed into labels. onCreateView builds the views, then attaches the click
 * listener given earlier to setClickListener. setStep chooses between the seek-bar layout and the
 * update layout, then slides the panel in. hidePanel slides the panel out and hides its root once
 * the animation ends. The panel width is measured after the first layout and reused for every
 * later slide.
 */
package midaro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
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
import com.briritor.app.x8s.widget.TwoStateImageView;
import com.briritor.app.x8s.widget.X8CustomSeekBar;
import com.briritor.app.x8s.widget.X8PlusMinusSeekBar;

import app.x8s.databinding.MidaroGraphExecuteFragmentBinding;

import aircraft.state.DroneManager;

import base.BaseFragment;

import util.BitmapUtil;

import java.util.Objects;

public class HeadingLockFragment extends BaseFragment implements X8CustomSeekBar.OnSeekValueChangedListener {

    private MidaroGraphExecuteFragmentBinding binding;


    private X8PlusMinusSeekBar brakingSeekBar;
    private X8PlusMinusSeekBar yawSeekBar;
    private TwoStateImageView toggleButton;
    private ImageView actionButton ;

    private String headingLockTip;

    private View graphLayout;
    private RelativeLayout updateLayout;

    private Button confirmButton;

    private TextView brakingValueText;
    private TextView yawValueText;

    private int step;

    private boolean panelVisible;
    /**
     * Stays 0 until the panel has been measured after layout; showPanel treats 0 as not measured
     * yet.
     */
    private int slideDistance;
    private TextView titleText;
    private View contentView;
    private View panelRoot;
    private View slidePanel;

    private View.OnClickListener clickListener;

    private void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = MidaroGraphExecuteFragmentBinding.inflate(inflater,container,false);
        context = getContext();
        initData();
        initViews();
        bindListeners();
        return binding.getRoot();
    }

    private void bindListeners() {
        // Each view receives whatever clickListener holds at this moment, so setClickListener must
        // be called before onCreateView; a later call does not reach these views.
        contentView.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        toggleButton.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);
        yawSeekBar.setListener(this);
        brakingSeekBar.setListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {

        panelRoot = binding.nextView.getRoot();
        slidePanel = binding.nextView.contentLayout;
        // Returning true consumes every touch on the panel, so touches never fall through to
        // contentView or other views behind it.
        slidePanel.setOnTouchListener((v, event) -> consumeTouch(v, event));

        contentView = binding.nextView.blankView;
        confirmButton = binding.nextView.confirmButton;
        toggleButton = binding.editImage;
        toggleButton.setVisibility(View.GONE);

        actionButton = binding.changeAngleImage;
        
        titleText = binding.nextView.titleText;
        Context context = getContext();
        Objects.requireNonNull(context);
        headingLockTip = context.getString(R.string.x8_ai_heading_lock_tip3);

        // Fills the tip template with 60, the same angle the arrow image is rotated by just below.
        titleText.setText(String.format(headingLockTip, 60));
        binding.nextView.settingsImage.setImageBitmap(BitmapUtil.readBitmap(getContext(), R.drawable.x8_img_head_lock_bg));

        ImageView arrowImage = binding.nextView.backImage;
        arrowImage.setImageBitmap(BitmapUtil.readBitmap(getContext(), R.drawable.x8_img_head_lock_arrow));
        arrowImage.setRotation(60);

        // From here on titleText refers to valueText, so the texts setStep writes go there, while
        // the header formatted above keeps its text.
        titleText = binding.nextView.valueText;

        updateLayout = binding.nextView.ruleLayout;

        graphLayout = binding.nextView.divider;
        yawSeekBar = graphLayout.findViewById(R.id.sb_yaw);
        brakingSeekBar = binding.nextView.divider.findViewById(R.id.sb_braking);

        brakingValueText = binding.nextView.divider.findViewById(R.id.tv_braking_sensity_value);
        yawValueText = binding.nextView.divider.findViewById(R.id.tv_yaw_sensity_value);
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void animateSlideIn() {
        slidePanel.setAlpha(1.0f);
        // The width is read after layout because this method runs from post. Animating
        // translationX from that width to 0 slides the panel in from the right, and the cached
        // width lets later shows skip the posted frame.
        slideDistance = slidePanel.getWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(slidePanel, "translationX",  slideDistance, 0f);
        animator.setDuration(300);
        animator.start();

    }

    private void showPanel() {

        panelRoot.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);

        panelVisible = true;
        // If the first measurement returned 0, this branch is taken again, so each show
        // re-measures until the panel has a real width.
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

    public void hidePanel() {
        contentView.setVisibility(View.INVISIBLE);
        // contentView is hidden on every call, but the slide-out runs only while the panel is
        // showing, so repeated hides start a single animation.
        if (panelVisible) {
            panelVisible = false;
            ObjectAnimator animator = ObjectAnimator.ofFloat(slidePanel, "translationX", new float[] { 0f, slideDistance });
            animator.setDuration(300);
            animator.start();
            // The listener is added after start but still receives the end callback, because the
            // animation finishes on a later frame.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // If showPanel ran during the 300 ms slide-out, panelVisible is true again and
                    // the root stays visible.
                    if (!panelVisible) {
                        panelRoot.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public MidaroGraphExecuteFragmentBinding getBinding() {
        return binding;
    }

    public int getStep() {
        return step;
    }

    public String getAngleFormat() {
        // Returns the unformatted tip template, not the text with 60 filled in.
        return headingLockTip;
    }

    public X8PlusMinusSeekBar getBrakingSeekBar() {
        return brakingSeekBar;
    }

    public X8PlusMinusSeekBar getYawSeekBar() {
        return yawSeekBar;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSeekValueChanged(int id, int progress) {
        // Progress is shown as a plain integer; ids other than the two seek bars are ignored.
        if(id== R.id.sb_braking){
            brakingValueText.setText(progress + "");
        }else {
            if(id== R.id.sb_yaw){
                yawValueText.setText(progress + "");
            }
        }
    }

    public void setStep(int step) {
        this.step = step;
        // Requires the views from onCreateView. Step 1 shows the seek bars seeded from the
        // aircraft's current braking and yaw sensitivity; any other value shows the update layout.
        if(step == 1) {
        titleText.setText(getString(R.string.x8_ai_aerail_graph_next_title));
        confirmButton.setText(getString(R.string.x8_save));
        graphLayout.setVisibility(View.VISIBLE);
        updateLayout.setVisibility(View.GONE);
        brakingSeekBar.setProgress(DroneManager.getInstance().getAircraftState().getBrakingSensitivity());
        yawSeekBar.setProgress(DroneManager.getInstance().getAircraftState().getYawSensitivity());
        } else {
            titleText.setText(getString(R.string.x8_ai_heading_lock_update));
           confirmButton.setText(getString(R.string.x8_ai_fly_lines_point_action_update));
            graphLayout.setVisibility(View.GONE);
            updateLayout.setVisibility(View.VISIBLE);
        }
        // Runs for every step value, so each call to setStep plays the slide-in again.
        showPanel();
    }
}
