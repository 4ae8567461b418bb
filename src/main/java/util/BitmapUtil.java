package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A drawable resource as a bitmap (the three names are the callers'). */
public class BitmapUtil {

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return decodeResource(context, resId);
    }

    public static Bitmap readBitmap(Context context, int resId) {
        return decodeResource(context, resId);
    }
}
