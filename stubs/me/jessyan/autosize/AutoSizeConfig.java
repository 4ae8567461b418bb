// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): the global settings the app calls
// (screen size, font-scale and custom-fragment switches, the 360 dp design width).
package me.jessyan.autosize;

import android.content.res.Resources;

public class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    /**
     * Fixed at 360 with no setter in this stub; the library reads it from the manifest and lets it
     * be set.
     */
    private int designWidthInDp = 360;
    private boolean excludeFontScale;
    private boolean customFragment;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }
}
