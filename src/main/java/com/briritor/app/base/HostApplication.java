/*
 * Runs app-wide startup when the process creates the application, fixes the font scale used by all
 * resources, and clears storage on terminate. onCreate runs in this order: URL constants, the
 * third-party SDK, the app context holder, storage, database, the SDK manager, then route
 * registration and navigation setup, the version name, and last the helpdesk messaging SDK.
 */
package com.briritor.app.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import base.BaseApplication;
import com.briritor.host.HostConstants;
import com.briritor.kernel.store.sqlite.helper.core.DbCore;
import com.briritor.thirdpartysdk.ThirdPartySdk;
import app.config.AppConfig;
import app.config.AppContextHolder;
import helpdesk.ZendeskSdk;
import navigation.DownfwNavigator;
import sdk.SdkManager;
import app.startup.MainRouteInitializer;
import supportchat.ZendeskConfigurer;
import app.util.StorageManager;

public class HostApplication extends BaseApplication {

    private void initZendesk() {
        // Success and failure of this init are only logged, through the two static callbacks
        // below.
        final String APP_ID = "YOUR_ZENDESK_CHANNEL_KEY";
        ZendeskSdk.initialize(this, APP_ID,
                HostApplication::logZendeskInit,
                HostApplication::logZendeskError,
                new ZendeskConfigurer());
    }

    private static void logZendeskInit(ZendeskSdk sdk) {
        Log.i("zendesk", "Initialization successful");
    }

    private static void logZendeskError(Throwable throwable) {
        Log.e("zendesk", "Messaging failed to initialize", throwable);
    }

    private void initLibraries() {
        // Both route registries are filled before the navigation call and the main route
        // initializer run.
        app.route.RouteRegistry.registerRoutes();
        app.route2.RouteRegistry.registerRoutes();
        DownfwNavigator.openDownloadFwSelect();
        MainRouteInitializer.start(this);
    }
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration config = resources.getConfiguration();
        // Fonts always render at scale 1.0: a user scale of 1.3 is reset to 1.0, and
        // updateConfiguration is only called when the value differs.
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        HostConstants.initUrl();
        ThirdPartySdk.init(this);
        // The context holder is set after the URL and third-party SDK init and before storage,
        // database and SDK manager init.
        AppContextHolder.setAppContext(this);
        StorageManager.getInstance().init(this);
        DbCore.init(this);
        SdkManager.getInstance().init(getApplicationContext());
        initLibraries();
        // This is set after initLibraries, so code that runs during earlier init and reads
        // appVersionName does not see this value.
        AppConfig.appVersionName = "V1.1.43.20703";
        initZendesk();
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        StorageManager.getInstance().clear();
    }
}
