package app.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's text faces: one regular face for body text and values, one bold face for titles.
 * init picks them once at start; until then the platform defaults stand in.
 */
public class FontProvider {

    private static Typeface regular = Typeface.DEFAULT;
    private static Typeface bold = Typeface.DEFAULT_BOLD;

    public static void init(Context context) {
        regular = Typeface.create("sans-serif", Typeface.NORMAL);
        bold = Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static Typeface getTypeface() {
        return regular;
    }

    public static Typeface getDefaultTypeface() {
        return regular;
    }

    public static Typeface getRegularTypeface() {
        return regular;
    }

    public static Typeface getTextTypeface() {
        return regular;
    }

    public static Typeface getPrimaryTypeface() {
        return regular;
    }

    public static Typeface getSecondaryTypeface() {
        return regular;
    }

    public static Typeface getLabelTypeface() {
        return regular;
    }

    public static Typeface getValueTypeface() {
        return regular;
    }

    public static Typeface getToggleTypeface() {
        return regular;
    }

    public static Typeface getHighlightTypeface() {
        return bold;
    }

    public static Typeface getTitleTypeface() {
        return bold;
    }

    public static Typeface getBoldTypeface() {
        return bold;
    }
}
