/*
 * Startup step that copies saved map, unit and low-power preferences into the shared DroneState.
 * init marks the class initialized and registers the context with AppContextHolder. It then builds
 * a DroneStateBuilder from SPStoreManager values, applies it and initializes UnitFormatter. Next
 * it initializes MidaRoConfig and finally stores the context in a static field.
 */
package app.startup;

import android.content.Context;

import midaro.MidaRoConfig;
import app.command2.DroneState;
import app.command2.X8PrefKeys;
import app.config.AppContextHolder;
import com.briritor.kernel.store.shared.SPStoreManager;
import util.UnitFormatter;
import x8.DeviceInfo;

/**
 * The fields are static and shared across the process; init writes only initialized and
 * appContext.
 */
public class MapInitializer {
    public static boolean glineEnabled = true;
    public static int mapStyle;
    public static int mapType;
    public static int rectifyState;
    public static boolean showLog;
    public static Context appContext;

    public static boolean initialized;
    public static boolean mapEnabled;
    public static boolean followExecuted;

    private void configureMap(Context context) {

        DroneState.DroneStateBuilder builder = new DroneState.DroneStateBuilder();
        // A false or absent map option selects GoogleMap, and true selects AMap. A map style of 0
        // selects mapStyleNormal, and any other value selects mapStyleSatellite.
        builder.withMapProvider(SPStoreManager.getInstance().getBoolean(X8PrefKeys.mapOptionKey, false) ? DeviceInfo.AMap : DeviceInfo.GoogleMap)
                .withMapMode(SPStoreManager.getInstance().getInt(X8PrefKeys.mapStyleOptionKey) == 0 ? X8PrefKeys.mapStyleNormal : X8PrefKeys.mapStyleSatellite)
                .withMapRectify(SPStoreManager.getInstance().getBoolean(X8PrefKeys.mapRectifyOptionKey, true))
                .withShowLog(SPStoreManager.getInstance().getBoolean(X8PrefKeys.showLogOptionKey, true))
                .withMetric(SPStoreManager.getInstance().getBoolean(X8PrefKeys.unityOptionKey, true))
                .withGlineLine(SPStoreManager.getInstance().getInt(X8PrefKeys.glineLineOptionKey));
        builder.setLowPowerReturn(SPStoreManager.getInstance().getBoolean(X8PrefKeys.lowPowerReturnKey, true));
        builder.setLowPowerLanding(SPStoreManager.getInstance().getBoolean(X8PrefKeys.lowPowerLandingKey, true));
        DroneState.getInstance().apply(builder);
        UnitFormatter.init();
    }

    public void init(Context context) {
        // initialized becomes true before any other step, so it stays true even if a later step
        // throws, while appContext is assigned last and keeps its old value in that case.
        initialized = true;
        AppContextHolder.setAppContext(context);
        configureMap(context);
        MidaRoConfig.getInstance().init();
        appContext = context;
    }
}
