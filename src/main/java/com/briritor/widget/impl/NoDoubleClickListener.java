package com.briritor.widget.impl;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes a click on only when the previous one passed at least the given
 * number of milliseconds earlier.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private final int intervalMs;
    private long lastClickTime;

    public NoDoubleClickListener(int intervalMs) {
        this.intervalMs = intervalMs;
        this.lastClickTime = -intervalMs;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= intervalMs) {
            lastClickTime = now;
            onNoDoubleClick(view);
        }
    }

    protected abstract void onNoDoubleClick(View view);
}
