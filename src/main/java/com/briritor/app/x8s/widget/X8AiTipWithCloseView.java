/*
 * Builds a horizontal bar in code: white text, then a close icon, over the tip background. The
 * closed flag and the visibility are kept apart: the close click changes both, while showTip and
 * setClose each change only one.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briritor.app.x8s.R;

/**
 * Tip bar with a text and a close button. Closing hides the bar and marks it closed; the screens
 * then show it again only where they choose to (showTip).
 */
public class X8AiTipWithCloseView extends LinearLayout {

    private final TextView tvTip;
    private final ImageView vClose;
    /**
     * Set by the close click or by setClose. showTip does not clear it, so the flag stays true
     * after reshowing until setClose(false) is called.
     */
    private boolean closed;

    public X8AiTipWithCloseView(Context context) {
        this(context, null);
    }

    public X8AiTipWithCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.x8_ai_tip_bg);
        tvTip = new TextView(context);
        tvTip.setTextColor(Color.WHITE);
        addView(tvTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        vClose = new ImageView(context);
        vClose.setImageResource(R.drawable.x8_ai_tip_close);
        addView(vClose, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        vClose.setOnClickListener(v -> {
            setVisibility(View.GONE);
            closed = true;
        });
    }

    public void setTipText(String text) {
        tvTip.setText(text);
    }

    public void setTipText(int resId) {
        tvTip.setText(resId);
    }

    public void showTip() {
        setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        // Only VISIBLE counts as showing; GONE after a close and INVISIBLE both return false.
        return getVisibility() == View.VISIBLE;
    }

    /**
     * A View holds one click listener, so setting one on this view replaces the handler that hides
     * the bar.
     */
    public View getCloseView() {
        return vClose;
    }

    public void setClose(boolean closed) {
        this.closed = closed;
    }

    public boolean isClosed() {
        return closed;
    }
}
