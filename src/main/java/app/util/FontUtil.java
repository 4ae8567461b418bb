package app.util;

import android.content.res.AssetManager;
import android.widget.TextView;

/** Puts the app's text face (FontProvider) on text views. */
public class FontUtil {

    public static void applyFont(AssetManager assets, TextView... views) {
        for (TextView view : views) {
            view.setTypeface(FontProvider.getTypeface());
        }
    }
}
