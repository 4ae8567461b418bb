package display;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;

/**
 * Screen shape helpers of the full-screen flight and playback screens: immersive mode, and the
 * size the live video takes on the screen.
 */
public class DisplayScale {

    /** The live video's height over its width (9/16, 3/4, 8/9), set when the camera reports it. */
    public static float scale = 9f / 16f;

    /** Full screen: status and navigation bars hidden, shown again only by a swipe. */
    public static void applyScale(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void apply(Activity activity) {
        applyScale(activity);
    }

    /** A large or extra-large screen. */
    public static boolean isTablet(Activity activity) {
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The screen is wider than the video, so the video takes the full height. */
    public static boolean isWideScreen(DisplayMetrics metrics) {
        return metrics.widthPixels * scale > metrics.heightPixels;
    }

    public static boolean isLandscape(DisplayMetrics metrics) {
        return metrics.widthPixels > metrics.heightPixels;
    }

    /** The window has a display cutout. */
    public static boolean isNotched(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * {height, width} of the video fitted into the screen: on a screen wider than the video it
     * takes the full height, otherwise the full width.
     */
    public static float[] getVideoSize(DisplayMetrics metrics) {
        float width = metrics.widthPixels;
        float height = metrics.heightPixels;
        if (isWideScreen(metrics)) {
            return new float[]{height, height / scale};
        }
        return new float[]{width * scale, width};
    }

    public static float[] getScaledSize(DisplayMetrics metrics) {
        return getVideoSize(metrics);
    }
}
