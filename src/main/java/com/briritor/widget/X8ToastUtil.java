/*
 * Shortcuts for text or string-resource toasts. Every overload ends in one of the two showToast
 * methods, which pass their arguments to TipsToast.popup.
 */
package com.briritor.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toasts: each one replaces the one still showing (through TipsToast.popup).
 */
public class X8ToastUtil {

    /**
     * duration reaches TipsToast.popup as given; the short and long helpers pass
     * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToast(Context context, String text, int duration) {
        TipsToast.popup(context, text, duration);
    }

    public static void showToast(Context context, int resId, int duration) {
        TipsToast.popup(context, resId, duration);
    }

    public static void showShort(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_LONG);
    }
}
