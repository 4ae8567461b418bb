package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Guards of taps and forms: drops a repeated tap, and closes the soft keyboard. */
public class ClickGuard {

    private static long lastClickTime;

    /** True if the previous tap was less than intervalMs ago; the tap is recorded either way. */
    public static boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < intervalMs;
        lastClickTime = now;
        return fast;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Before a form is sent: the keyboard of the form's screen is closed. */
    public static void check(Context context) {
        if (context instanceof Activity) {
            hideKeyboard((Activity) context);
        }
    }

    /** After a form is sent: the keyboard of the form's screen is closed. */
    public static void reset(Context context) {
        check(context);
    }
}
