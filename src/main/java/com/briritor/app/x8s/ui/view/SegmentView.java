/*
 * Builds a horizontal row of radio buttons from a list of text or icon items, with left, middle
 * and right background shapes, and reports the chosen index to one listener. Each button is tagged
 * with its position, and the check callbacks read that tag back as the index they report. Only
 * checks made while the button is pressed reach the listener, so setSelect can change the
 * selection without notifying anyone. The buttons list holds the most recent batch and is what
 * setSelect indexes into.
 */
package com.briritor.app.x8s.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.briritor.app.x8s.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SegmentView extends RadioGroup {
    /**
     * Null until setItems or setIconItems runs with a non-null argument, and setSelect does
     * nothing while it is null.
     */
    private List<CompoundButton> buttons;

    public SegmentView(Context context) {
        super(context);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onLabelButtonChecked(CompoundButton buttonView, boolean isChecked) {
        // isPressed separates a user tap from setChecked in code. The uncheck event on the old
        // button is also skipped because isChecked is false.
        if (buttonView.isPressed() && isChecked) {
            // The tag is the loop index i set when the button was built, stored as an Integer.
            int tag = (int) buttonView.getTag();
            if (listener != null) {
                listener.onSelected(tag);
            }
        }
    }

    private void onIconButtonChecked(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed() && isChecked) {
            int tag = (int) buttonView.getTag();
            if (listener != null) {
                listener.onSelected(tag);
            }
        }
    }

    public static class SegmentItem {
        // 0: string resource, 1: drawable resource
        int type;
        /**
         * Read as a string resource id when type is 0, or as a drawable resource id when type is
         * 1.
         */
        int value;

        public void setValue(int value) {
            this.value = value;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public void setItems(List<SegmentItem> items) {
        if (items == null) {
            return;
        }
        buttons = new ArrayList<>();

        setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < items.size(); i++) {
            SegmentItem segmentItem = items.get(i);

            CenterRadioButton radioButton = new CenterRadioButton(getContext());
            radioButton.setTextColor(androidx.core.content.ContextCompat.getColorStateList(getContext(), R.color.x8m_text_color_selector));
            radioButton.setGravity(Gravity.CENTER);
            // A unique id is needed for RadioGroup to keep only one button checked at a time.
            radioButton.setId(View.generateViewId());

            // Removes the radio circle, so only the background selector shows the checked state.
            radioButton.setButtonDrawable(null);
            radioButton.setTextSize(12);
            radioButton.setSingleLine();
            // Minimum sizes let a label grow the button, unlike setIconItems, which fixes height
            // and width.
            radioButton.setMinHeight(AutoSizeUtils.dp2px(getContext(), 27));
            radioButton.setMinWidth(AutoSizeUtils.dp2px(getContext(), 55));
            radioButton.setTag(i);

            if (segmentItem.type == 0) {
                radioButton.setText(segmentItem.value);
            } else if (segmentItem.type == 1) {
                radioButton.setCompoundDrawablesWithIntrinsicBounds(segmentItem.value, 0, 0, 0);
            }

            // Position picks the background shape. With three items, 0 gets left, 1 gets middle
            // and 2 gets right. A single item takes the left shape, because the i == 0 test comes
            // first.
            if (i == 0) {
                radioButton.setBackgroundResource(R.drawable.x8m_segment_left_selector);
            } else if (i == items.size() - 1) {
                radioButton.setBackgroundResource(R.drawable.x8m_segment_right_selector);
            } else {
                radioButton.setBackgroundResource(R.drawable.x8m_segment_middle_selector);
            }

            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> onLabelButtonChecked(buttonView, isChecked));
            addView(radioButton);
            buttons.add(radioButton);
        }
    }

    public void setIconItems(int[] items) {
        if (items == null) {
            return;
        }
        buttons = new ArrayList<>();

        setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < items.length; i++) {
            CenterRadioButton radioButton = new CenterRadioButton(getContext());
            radioButton.setTextColor(androidx.core.content.ContextCompat.getColorStateList(getContext(), R.color.x8m_text_color_selector));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setId(View.generateViewId());

            radioButton.setButtonDrawable(null);
            radioButton.setTextSize(13);
            radioButton.setSingleLine();
            radioButton.setHeight(AutoSizeUtils.dp2px(getContext(), 27));
            radioButton.setWidth(AutoSizeUtils.dp2px(getContext(), 54));
            radioButton.setTag(i);

            radioButton.setCompoundDrawablesWithIntrinsicBounds(items[i], 0, 0, 0);

            if (i == 0) {
                radioButton.setBackgroundResource(R.drawable.x8m_segment_left_selector);
            } else if (i == items.length - 1) {
                radioButton.setBackgroundResource(R.drawable.x8m_segment_right_selector);
            } else {
                radioButton.setBackgroundResource(R.drawable.x8m_segment_middle_selector);
            }

            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> onIconButtonChecked(buttonView, isChecked));
            addView(radioButton);
            buttons.add(radioButton);
        }
    }

    /**
     * Out-of-range or negative indexes are ignored. The loop only checks the button at index, and
     * RadioGroup unchecks the others.
     */
    public void setSelect(int index) {
        if(buttons == null){
            return;
        }
        if(index < 0||index >= buttons.size()){
            return;
        }
        for (int i = 0; i < buttons.size();i++){
            if (index == i){
                buttons.get(index).setChecked(true);
            }
        }
    }

    public interface OnSelectChangedListener {
        void onSelected(int position);
    }

    private OnSelectChangedListener listener;

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }
}
