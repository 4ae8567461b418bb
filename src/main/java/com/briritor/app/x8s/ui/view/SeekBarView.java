/*
 * Wraps a SeekBar between a reduce button and an add button inside an inflated layout, and reports
 * progress to a single optional listener. Dragging reports each intermediate value through
 * onValueChanged and the final value through onValueSelected when the touch ends. A button tap
 * moves progress by one step, which fires onValueChanged through the SeekBar callback and then
 * onValueSelected directly.
 */
package com.briritor.app.x8s.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.briritor.app.x8s.R;

public class SeekBarView extends RelativeLayout {

    private View reduceButton;
    private View addButton;
    private SeekBar seekBar;

    /**
     * Optional; every callback checks it for null, so events before registration are dropped.
     */
    private SeekBarView.OnSeekBarViewChangeListener listener;

    public SeekBarView(Context context) {
        super(context);
        init(context);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public interface OnSeekBarViewChangeListener {
        void onValueSelected(int value);

        void onValueChanged(int value);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.x8m_seekbar_view, this, true);

        reduceButton = rootView.findViewById(R.id.iv_reduce);
        reduceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step stops at 0. From progress 0 the value would be -1, so the tap does
                // nothing and no callback fires.
                int newProgress = seekBar.getProgress() - 1;
                if (newProgress < 0) {
                    return;
                }

                // The SeekBar callback runs onValueChanged first, so the listener sees the new
                // value twice: changed, then selected.
                seekBar.setProgress(newProgress);
                if (listener != null) {
                    listener.onValueSelected(newProgress);
                }
            }
        });
        addButton = rootView.findViewById(R.id.iv_add);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step stops at getMax(). With max 10 and progress 10 the value would be 11,
                // so the tap is ignored.
                int newProgress = seekBar.getProgress() + 1;
                if (newProgress > seekBar.getMax()) {
                    return;
                }

                seekBar.setProgress(newProgress);
                if (listener != null) {
                    listener.onValueSelected(newProgress);
                }
            }
        });
        // Assigned after the button listeners are set up, which is fine because they only read
        // this field when clicked.
        seekBar = rootView.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onValueChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // The outer field is used because the parameter named seekBar shadows it. Both
                    // refer to the same widget.
                    listener.onValueSelected(SeekBarView.this.seekBar.getProgress());
                }
            }
        });
    }

    public void setOnSeekBarViewChangeListener(SeekBarView.OnSeekBarViewChangeListener listener) {
        this.listener = listener;
    }

    /**
     * RelativeLayout does not pass the enabled state to its children, so all three controls are
     * set by hand.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        reduceButton.setEnabled(enabled);
        addButton.setEnabled(enabled);
    }

    public void setMaxProgress(int maxProgress) {
        seekBar.setMax(maxProgress);
    }

    /**
     * Also triggers onValueChanged through the SeekBar callback, but not onValueSelected.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }
}
