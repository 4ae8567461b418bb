/*
 * Keeps one selected index and mirrors it onto the children's selected state. Click handlers wired
 * at inflation move the index first and then notify the listener.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs: each child view is one tab, the selected one is marked selected. Choosing a tab
 * tells the listener the new index, the tab's text and the index before.
 */
public class X8TabHost extends LinearLayout {

    public interface OnSelectListener {
        void onSelect(int index, String text, int lastIndex);
    }

    private int selectIndex;
    private OnSelectListener onSelectListener;

    public X8TabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the children present when inflation ends get click handlers; a tab added later has
        // none.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> {
                // This is read before setSelect overwrites it, so the listener receives the
                // previous tab.
                int last = selectIndex;
                setSelect(index);
                if (onSelectListener != null) {
                    View child = getChildAt(index);
                    // A tab that is not a TextView reports an empty string.
                    String text = child instanceof TextView ? ((TextView) child).getText().toString() : "";
                    onSelectListener.onSelect(index, text, last);
                }
            });
        }
        // Marks the starting tab, index 0 by default, on the freshly inflated tabs.
        setSelect(selectIndex);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /**
     * The index is not range-checked. A value outside 0..childCount-1 leaves every tab unselected
     * but is still stored and returned by getSelectIndex.
     */
    public void setSelect(int index) {
        selectIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling a parent does not disable its children, so each tab is disabled too, and a
        // disabled tab does not run its click handler.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
