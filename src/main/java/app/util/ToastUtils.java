/*
 * Builds and shows a toast in one call, on a thread with a Looper as Toast needs.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /** duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
