/*
 * Shows an inflated layout with a right image, whose drawable can be set by resource id, and a
 * left image that can be shown or hidden and has a click handler. All constructors chain to the
 * four-argument one, which stores the context and inflates the binding.
 */
package com.briritor.app.x8s.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.x8s.databinding.TrajectoryDelayBinding;

public class TrajectoryDelayView extends FrameLayout {

    private TrajectoryDelayBinding binding;
    private Context context;

    public TrajectoryDelayView(Context context) {
        this(context, null);
    }

    public TrajectoryDelayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrajectoryDelayView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument FrameLayout constructor needs API 21 or later.
     */
    public TrajectoryDelayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        initBinding(inflater);
    }

    public void setPictureSrc(int resId){
        // Uses the stored constructor context to resolve the drawable.
        binding.rightImage.setImageDrawable(context.getDrawable(resId));
    }

    public void setDeleteShow(boolean isShow){
        // GONE rather than INVISIBLE, so a hidden left image also gives up its space in the
        // layout.
        binding.leftImage.setVisibility(isShow ? VISIBLE : GONE);
    }

    private void initBinding(LayoutInflater inflater) {
        // Attaches the inflated layout directly under this FrameLayout.
        binding = TrajectoryDelayBinding.inflate(inflater, this, true);
        binding.leftImage.setOnClickListener(view -> onDeleteClicked(view));
    }

    private void onDeleteClicked(View view) {

    }

    public void setOnHandleListener(OnHandleListener onHandleListener){

    }

    public interface OnHandleListener{

    }
}
