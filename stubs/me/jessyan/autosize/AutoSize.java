// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): sets an activity's density for the
// global 360 dp design width, or for the size a CustomAdapt screen asks for.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {

    private AutoSize() {
    }

    /**
     * Always sizes by width in this stub, whereas the library follows AutoSizeConfig's
     * base-on-width setting.
     */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        setDensity(activity.getResources(), AutoSizeConfig.getInstance().getDesignWidthInDp(), true);
    }

    public static void autoConvertDensityOfCustomAdapt(Activity activity, CustomAdapt customAdapt) {
        float sizeInDp = customAdapt.getSizeInDp();
        if (sizeInDp <= 0) {
            sizeInDp = AutoSizeConfig.getInstance().getDesignWidthInDp();
        }
        setDensity(activity.getResources(), sizeInDp, customAdapt.isBaseOnWidth());
    }

    static void setDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        int screenSize = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        float density = screenSize / sizeInDp;
        float fontScale = config.isExcludeFontScale() ? 1f : Resources.getSystem().getDisplayMetrics().scaledDensity
                / Resources.getSystem().getDisplayMetrics().density;
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * fontScale;
    }
}
