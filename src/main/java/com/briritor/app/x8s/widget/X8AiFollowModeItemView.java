/*
 * Offers three follow-mode buttons plus a toggle that collapses the panel down to the third
 * button. Each button click highlights that button through setSelectedMode and passes its value
 * from modeValues to the listener: item1 → 2, item2 → 1, item3 → 0. setSelectedMode can also be
 * called from outside to show a mode without notifying anyone.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briritor.app.x8s.R;

public class X8AiFollowModeItemView extends RelativeLayout implements View.OnClickListener {
    private final ImageView toggleView;
    private final ImageView modeItem1View;
    private final ImageView modeItem2View;
    private final ImageView modeItem3View;
    private int[] modeDrawables = {R.drawable.x8_btn_ai_follow_lockup, R.drawable.x8_btn_ai_follow_parallel, R.drawable.x8_btn_ai_follow_normal};
    /**
     * Values reported for item1, item2 and item3 in that order; setSelectedMode uses the same
     * 2/1/0 numbering.
     */
    private int[] modeValues = {2, 1, 0};
    private int currentMode = 0;
    private boolean isOpen = true; // 默认展开
    private OnModeSelectListener modeListener;

    public X8AiFollowModeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.x8_ai_follow_item_mode_layout, this, true);

        toggleView = findViewById(R.id.img_open_close);
        modeItem1View = findViewById(R.id.img_item1);
        modeItem2View = findViewById(R.id.img_item2);
        modeItem3View = findViewById(R.id.img_item3);

        toggleView.setOnClickListener(this);
        modeItem1View.setOnClickListener(this);
        modeItem2View.setOnClickListener(this);
        modeItem3View.setOnClickListener(this);

        modeItem3View.setSelected(true); // 默认选中普通
    }

    /**
     * Selection is exclusive among the three images; a mode other than 0, 1 or 2 changes nothing.
     */
    public void setSelectedMode(int mode) {
        if (mode == 2) {
            modeItem1View.setSelected(true);
            modeItem2View.setSelected(false);
            modeItem3View.setSelected(false);
        } else if (mode == 1) {
            modeItem1View.setSelected(false);
            modeItem2View.setSelected(true);
            modeItem3View.setSelected(false);
        } else if (mode == 0) {
            modeItem1View.setSelected(false);
            modeItem2View.setSelected(false);
            modeItem3View.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_open_close) {
            // Collapsing hides only item1 and item2, so item3 stays reachable; the toggle's
            // background swaps between its open and close drawables.
            if (isOpen) {
                isOpen = false;
                toggleView.setBackgroundResource(R.drawable.x8_btn_ai_follow_mode_open);
                modeItem1View.setVisibility(GONE);
                modeItem2View.setVisibility(GONE);
            } else {
                isOpen = true;
                toggleView.setBackgroundResource(R.drawable.x8_btn_ai_follow_mode_close);
                modeItem1View.setVisibility(VISIBLE);
                modeItem2View.setVisibility(VISIBLE);
            }
        } else if (id == R.id.img_item1) {
            setSelectedMode(2);
            // The listener is called without a null check, so setListener must be called before
            // any mode item can be clicked.
            this.modeListener.onModeSelected(modeValues[0]);
        } else if (id == R.id.img_item2) {
            setSelectedMode(1);
            this.modeListener.onModeSelected(modeValues[1]);
        } else if (id == R.id.img_item3) {
            setSelectedMode(0);
            this.modeListener.onModeSelected(modeValues[2]);
        }
    }

    public interface OnModeSelectListener {
        void onModeSelected(int modeValue);
    }

    public void setListener(OnModeSelectListener listener) {
        this.modeListener = listener;
    }
}
