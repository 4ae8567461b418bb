/*
 * Shows a heading-lock card as a panel that slides in from the right over 300 ms and back out, and
 * passes taps on its three tappable views to an external click listener. onCreateView binds the
 * layout, prepares the preview (tip formatted with 60, arrow rotated 60 degrees) and wires the
 * listeners, so setClickListener must be called before the view is created. show and animateOut
 * toggle panelVisible, which stops a second animateOut from starting another slide.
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

import com.briritor.app.x8s.R;

import app.x8s.databinding.HeadingLockExecuteBinding;

import java.util.Objects;

import base.BaseFragment;
import util.BitmapUtil;

public class AiHeadingFragment extends BaseFragment {

    private HeadingLockExecuteBinding binding;
    /**
     * Panel width in pixels, measured on the first animateIn after layout and reused afterwards;
     * it is zero until then.
     */
    private int slideWidth;
    private boolean panelVisible;
    private String lockTip;
    private View panelRoot;
    private View slidePanel;
    private View confirmView;
    private Button confirmButton;
    private ImageView closeIcon;
    private View.OnClickListener clickListener;

    private void clearHeadingState() {

    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        panelRoot = binding.lockPanel.getRoot();
        slidePanel = binding.lockPanel.slidePanel;
        // Only the sliding panel swallows touches, so touches outside it still reach the views
        // behind.
        slidePanel.setOnTouchListener((view, event) -> consumeTouch(view, event));
        confirmView = binding.lockPanel.confirmView;
        confirmButton = binding.lockPanel.confirmButton;
        closeIcon = binding.closeIcon;
        Context context = getContext();
        // Throws at once if the fragment has no context, before getString is reached.
        Objects.requireNonNull(context);
        lockTip = context.getString(R.string.x8_ai_heading_lock_tip3);
        binding.lockPanel.lockAngleText.setText(String.format(lockTip, 60));
        binding.lockPanel.lockBackgroundImage.setImageBitmap(BitmapUtil.loadBitmap(getContext(), R.drawable.x8_img_head_lock_bg));
        ImageView lockImageView = binding.lockPanel.lockAngleImage;
        lockImageView.setImageBitmap(BitmapUtil.loadBitmap(getContext(), R.drawable.x8_img_head_lock_arrow));
        lockImageView.setRotation(60.0f);
    }

    // Swallows touches so they don't reach the views underneath.
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    private void bindListeners() {
        confirmView.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        closeIcon.setOnClickListener(clickListener);
    }

    private void animateIn() {
        // Shows the root and confirm view and marks the panel visible before any slide starts. A
        // zero width defers the measure-and-slide until after layout; otherwise a cached width
        // such as 400 slides from 400 to 0.
        panelRoot.setVisibility(View.VISIBLE);
        confirmView.setVisibility(View.VISIBLE);
        panelVisible = true;
        int width = slideWidth;
        if (width == 0) {
            // Width is not known before layout, so measure it once the view has been laid out.
            slidePanel.setAlpha(0.0f);
            slidePanel.post(new Runnable() {
                @Override
                public void run() {
                    slidePanel.setAlpha(1.0f);
                    slideWidth = slidePanel.getWidth();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(slidePanel, "translationX", new float[]{slideWidth, 0.0f});
                    animator.setDuration(300L);
                    animator.start();
                }
            });
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(slidePanel, "translationX", new float[]{width, 0.0f});
            animator.setDuration(300L);
            animator.start();
        }
    }

    public void animateOut() {
        // The confirm view is hidden at once. The slide-out runs only while the panel is showing.
        confirmView.setVisibility(View.INVISIBLE);
        if (panelVisible) {
            panelVisible = false;
            ObjectAnimator animator = ObjectAnimator.ofFloat(slidePanel, "translationX", new float[]{0.0f, slideWidth});
            animator.setDuration(300L);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // A show during the slide sets panelVisible true again, and the root must then
                    // stay visible.
                    if (!panelVisible) {
                        panelRoot.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public HeadingLockExecuteBinding getBinding() {
        return binding;
    }

    public String getLockTip() {
        return lockTip;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void show() {
        animateIn();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HeadingLockExecuteBinding.inflate(inflater, container, false);
        context = getContext();
        clearHeadingState();
        bindViews();
        bindListeners();
        return binding.getRoot();
    }
}
