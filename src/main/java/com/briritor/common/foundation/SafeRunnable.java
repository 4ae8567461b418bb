/*
 * Wraps a Runnable so that an Exception it throws is logged under the tag SafeRunnable and
 * swallowed; an Error still propagates.
 */
package com.briritor.common.foundation;

import android.util.Log;

public class SafeRunnable implements Runnable {
    private final Runnable runnable;

    public SafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void run() {
        try {
            this.runnable.run();
        } catch (Exception e) {
            Log.e("SafeRunnable", "SafeRunnable catch exception", e);
        }

    }
}
