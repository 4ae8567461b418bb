/*
 * Keeps one static Context. getAppContext returns null until setAppContext runs, and setAppContext
 * also passes the context to Logger.init.
 */
package app.config;

import android.content.Context;

import app.util.Logger;

public class AppContextHolder {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
        Logger.init(context);
    }
}
