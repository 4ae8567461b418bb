// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): converts the density of given
// resources so that the screen's width (or height) measures the given number of dp.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSize.setDensity(resources, sizeInDp, isBaseOnWidth);
    }
}
