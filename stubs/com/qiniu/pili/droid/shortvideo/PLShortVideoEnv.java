package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

/**
 * Stand-in for Qiniu PLDroidShortVideo's start-up (not served here). The real one checks the app's
 * purchased authorisation; there is none, so the editor stand-in refuses every save.
 */
public class PLShortVideoEnv {
    public static void init(Context context) {
    }
}
