package app.util;

import android.content.Context;

public class ScreenUtil {

    /** Whole pixels of a dp value, rounded. */
    public static int dpToPx(float dp, Context context) {
        return Math.round(DisplayUtil.dp2px(context, dp));
    }
}
