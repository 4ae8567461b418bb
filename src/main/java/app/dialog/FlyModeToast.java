package app.dialog;

import android.content.Context;

import com.briritor.widget.TipsToast;

/**
 * Toast for a flight-mode change: the mode letter (N, S, C) before its description.
 */
public class FlyModeToast {

    public static void show(Context context, String text, String mode, int duration) {
        TipsToast.popup(context, mode + "  " + text, duration);
    }
}
