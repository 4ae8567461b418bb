/*
 * Combines a text display, an optional toggle icon and a SeekBarView, mapping integer progress to
 * a float value as progress / accuracy + minValue. Clicking the title text shows or hides the seek
 * bar and tells the stretch listener. Clicking the icon tells the toggle listener. Progress
 * changes update the text live, and a final selection passes the float value to the value
 * listener. valueEnabled controls whether setValue has any effect.
 */
package com.briritor.app.x8s.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.briritor.app.x8s.R;

import app.x8s.databinding.ValueSeekBarBinding;

import util.UnitFormatter;

public class ValueSeekBarView extends RelativeLayout {

    private String valueSuffix;
    /**
     * Progress steps per unit of value; for example, 10 gives a resolution of 0.1.
     */
    private int accuracy = 1;
    private float minValue;
    private float maxValue;
    private float currentValue = 0f;
    private OnToggleClickListener toggleClickListener;
    private OnStretchListener stretchListener;
    private OnSeekBarValueChangedListener seekBarValueListener;
    private boolean valueEnabled = true;

    private boolean toggleVisible;
    private ValueSeekBarBinding binding;

    /**
     * currentValue is updated here as a side effect, so getCurrentValue reflects the last
     * formatted progress. Example: accuracy 10, minValue 0 and progress 125 give 12.5.
     */
    private String formatValue(int progress) {
        float val = (float) progress / accuracy + minValue;
        currentValue = val;

        if (valueSuffix.equals("M")) {
            return UnitFormatter.formatDistance(val, 1, true);
        } else if (valueSuffix.equals("M/S")) {
            return UnitFormatter.formatSpeed(val, 1, true);
        }
        return val + valueSuffix;
    }

    public ValueSeekBarView(Context context) {
        super(context);
        init(context, null);
    }

    public ValueSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        binding = ValueSeekBarBinding.inflate(LayoutInflater.from(context), this, true);
        // Without attributes the method returns here, so no click or seek bar listeners are
        // attached and the maximum progress is not set.
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ValueSeekBarView);

        String title = a.getString(R.styleable.ValueSeekBarView_seekbar_title);
        binding.valueText.setText(title == null ? "" : title);

        toggleVisible = a.getBoolean(R.styleable.ValueSeekBarView_seekbar_on_off, false);
        if (toggleVisible) {
            binding.icon.setVisibility(View.VISIBLE);
        } else {
            binding.icon.setVisibility(View.GONE);
        }

        valueSuffix = a.getString(R.styleable.ValueSeekBarView_seekbar_value_suffix);
        minValue = a.getFloat(R.styleable.ValueSeekBarView_seekbar_min_value, 0);
        maxValue = a.getFloat(R.styleable.ValueSeekBarView_seekbar_max_value, 100);
        accuracy = a.getInt(R.styleable.ValueSeekBarView_seekbar_accuracy, 1);

        // Example: min 0, max 120 and accuracy 10 give a maximum progress of 1200.
        int maxProgress = (int) ((maxValue - minValue) * accuracy);
        binding.seekBar.setMaxProgress(maxProgress);

        a.recycle();

        binding.titleText.setOnClickListener(this::toggleExpanded);
        binding.seekBar.setOnSeekBarViewChangeListener(new SeekBarView.OnSeekBarViewChangeListener() {
            @Override
            public void onValueSelected(int progress) {

                // Uses the same mapping as formatValue but does not update currentValue.
                float dest = (float) progress / accuracy + minValue;

                if (seekBarValueListener != null) {
                    seekBarValueListener.onValueChanged(ValueSeekBarView.this, dest);
                }
            }

            @Override
            public void onValueChanged(int progress) {
                binding.titleText.setText(formatValue(progress));
            }
        });

        binding.icon.setOnClickListener(this::onToggleClicked);
    }

    private void toggleExpanded(View view) {
        // The selected state of the title text doubles as the expanded flag.
        boolean isSelected = !binding.titleText.isSelected();
        binding.titleText.setSelected(isSelected);
        if (isSelected) {
            binding.seekBar.setVisibility(View.VISIBLE);
            if (stretchListener != null) {
                stretchListener.onStretchChanged(this, true);
            }
        } else {
            binding.seekBar.setVisibility(View.GONE);
            if (stretchListener != null) {
                stretchListener.onStretchChanged(this, false);
            }
        }
    }

    private void onToggleClicked(View view) {
        // Reports the opposite of the icon's current selected state without changing that state,
        // and it requires a toggle listener to have been set.
        toggleClickListener.onToggleChanged(!view.isSelected());
    }

    public float getCurrentValue() {
        return currentValue;
    }

    /**
     * Unlike toggleExpanded, this does not notify the stretch listener.
     */
    public void setExpanded(boolean expanded) {
        binding.titleText.setSelected(expanded);
        if (binding.titleText.isSelected()) {
            binding.seekBar.setVisibility(View.VISIBLE);
        } else {
            binding.seekBar.setVisibility(View.GONE);
        }
    }

    /**
     * The maximum progress is recomputed from the new range; the current progress is not changed.
     */
    public void setMaxValue(float max) {
        maxValue = max;
        int maxProgress = (int) ((maxValue - minValue) * accuracy);
        binding.seekBar.setMaxProgress(maxProgress);

    }

    public void setMinValue(float min) {
        minValue = min;
        int maxProgress = (int) ((maxValue - minValue) * accuracy);
        binding.seekBar.setMaxProgress(maxProgress);
    }

    public void setNoLimit(boolean limit) {
        // Setting this to true blocks setValue and shows the limit tip with the icon unselected.
        // Setting it to false only allows setValue again, leaving the text and drawable as they
        // were.
        if (limit) {
            valueEnabled = false;
            binding.titleText.setEnabled(false);
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            final Resources resources = getResources();
            binding.titleText.setText(resources.getString(R.string.x8_fc_fly_distance_limit_tip));
            binding.icon.setVisibility(View.VISIBLE);
            binding.icon.setSelected(false);
        } else {
            valueEnabled = true;
        }
    }

    public void setOnSeekBarValueChangedListener(
            OnSeekBarValueChangedListener listener) {
        seekBarValueListener = listener;
    }

    public void setOnStretchListener(OnStretchListener listener) {
        stretchListener = listener;
    }

    public void setOnToggleClickListener(OnToggleClickListener listener) {
        toggleClickListener = listener;
    }

    public void setToggleVisibility(boolean visible) {
        toggleVisible = visible;
        binding.icon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setValue(float value) {

        if (valueEnabled) {
            // The value is truncated to whole progress steps. Example: min 10, accuracy 2 and
            // value 15.3 give progress 10, which is shown as 15.0.
            int progress = (int) ((value - minValue) * accuracy);
            binding.seekBar.setProgress(progress);
            binding.titleText.setText(formatValue(progress));
        }
    }

    public void setValueEnable(boolean enable) {
        valueEnabled = enable;
        binding.titleText.setEnabled(enable);
        // Enabling restores the arrow drawable and, when the toggle is in use, shows the icon
        // selected. Disabling collapses the seek bar and hides the icon.
        if (enable) {
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.x8m_arrow_up_down_selector, 0);
            if (toggleVisible) {
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setSelected(true);
            }
        } else {
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            setExpanded(false);

            if (toggleVisible)
                binding.icon.setVisibility(View.GONE);
        }
    }

    public void showNoValue() {

        // The text is set first because setValueEnable does not change it.
        binding.titleText.setText(R.string.x8_na);
        setValueEnable(false);
    }

    public interface OnStretchListener {
        void onStretchChanged(ValueSeekBarView v, boolean expanded);
    }

    public interface OnToggleClickListener {

        void onToggleChanged(boolean toggled);
    }

    public interface OnSeekBarValueChangedListener {

        void onValueChanged(ValueSeekBarView v, float dest);
    }
}
