/*
 * Builds one radio button per item text and maps the group's checked id back to a child index for
 * the listener. A shared flag tells picks by the user apart from choices made by code.
 */
package com.briritor.app.x8s.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Row of segments, one per item text. A segment the user picks goes to the listener;
 * setSelectedIndex only shows a choice.
 */
public class X8mSegmentView extends RadioGroup {

    public interface OnSelectChangedListener {
        void onSelectChanged(int selected);
    }

    private OnSelectChangedListener listener;
    /**
     * True only while setSelectedIndex or reset change the check, so the change listener stays
     * silent for those calls.
     */
    private boolean fromCode;

    public X8mSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener((group, checkedId) -> {
            int index = indexOfChild(findViewById(checkedId));
            // After clearCheck the id is -1, so no child matches, the index is -1 and nothing is
            // reported.
            if (!fromCode && index >= 0 && listener != null) {
                listener.onSelectChanged(index);
            }
        });
    }

    public void setItems(String[] items) {
        removeAllViews();
        for (String item : items) {
            RadioButton button = new RadioButton(getContext());
            // Each button needs its own id because selection goes through check(id).
            button.setId(generateViewId());
            button.setText(item);
            addView(button);
        }
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        // An index outside 0..childCount-1 is ignored and leaves the current choice as it is.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        fromCode = true;
        check(getChildAt(index).getId());
        fromCode = false;
    }

    public void reset() {
        fromCode = true;
        clearCheck();
        fromCode = false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // RadioGroup does not pass its enabled state to its children, so each segment is set in
        // turn.
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
