package com.briritor.thirdpartysdk;

import android.content.Context;

/**
 * The third-party sign-in module's entry: the application hands it its context at start.
 */
public class ThirdPartySdk {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
