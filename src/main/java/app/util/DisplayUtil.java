/*
 * Each call reads the DisplayMetrics of the given context's resources, so results follow that
 * context's density and current screen size.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** dp/sp to pixels with the context's density, and the screen size in pixels. */
public class DisplayUtil {

    public static float dp2px(Context context, float dp) {
        // applyDimension multiplies dp by the density: 10 dp at density 2.0 gives 20.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Whole pixels, rounded. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp2px(context, dp));
    }

    public static float sp2px(Context context, float sp) {
        // Unlike dp, sp also scales with the user's font size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
