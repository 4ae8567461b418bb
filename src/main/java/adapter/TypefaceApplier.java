package adapter;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Binding adapter of the layouts' font attribute: sets the face on a text view. The three names are
 * the ones the binding classes call.
 */
public class TypefaceApplier {

    public static void setTypeface(TextView view, Typeface typeface) {
        view.setTypeface(typeface);
    }

    public static void apply(TextView view, Typeface typeface) {
        setTypeface(view, typeface);
    }

    public static void applyTypeface(TextView view, Typeface typeface) {
        setTypeface(view, typeface);
    }
}
