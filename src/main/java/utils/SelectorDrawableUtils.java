/*
 * Turns drawable resource ids into StateListDrawables whose image follows the view's state. A
 * StateListDrawable shows the first entry whose states match, and the empty state set matches
 * every state, so each builder adds the most specific states first and the empty set last.
 */
package utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

/**
 * Builds state-list drawables from separate images for the normal, pressed and disabled states.
 */
public final class SelectorDrawableUtils {

    /**
     * Private, so the class only offers its static builders and is never instantiated.
     */
    private SelectorDrawableUtils() {
    }

    public static Drawable createPressedSelector(Context context, int normal, int pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(context, pressed));
        // The empty set is the fallback and must come last; added before pressed, it would match
        // first and the pressed image would never show.
        selector.addState(new int[]{}, ContextCompat.getDrawable(context, normal));
        return selector;
    }

    public static Drawable createDisabledSelector(Context context, int normal, int pressed, int disabled) {
        StateListDrawable selector = new StateListDrawable();
        // The negated enabled attribute matches a disabled view; listing it before pressed keeps a
        // disabled view from ever showing the pressed image.
        selector.addState(new int[]{-android.R.attr.state_enabled}, ContextCompat.getDrawable(context, disabled));
        selector.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(context, pressed));
        selector.addState(new int[]{}, ContextCompat.getDrawable(context, normal));
        return selector;
    }

    public static Drawable createEnabledSelector(Context context, int normal, int pressed, int disabled) {
        // Gives the same drawable as createDisabledSelector with the same three images.
        return createDisabledSelector(context, normal, pressed, disabled);
    }
}
