package app.startup;

import android.content.Context;

import com.briritor.app.x8s.ui.activity.X8mMainActivity;
import router.Router;

/**
 * Registers the main activity route and runs the map and app initialization.
 */
public class MainRouteInitializer {
    /**
     * Binds the {@code activity://x8m.main} route to {@link X8mMainActivity}, then initializes
     * through {@link MapInitializer}.
     */
    public static void start(Context appContext) {
        Router.register("activity://x8m.main", X8mMainActivity.class);
        // Each call uses a new MapInitializer. Its state is held in static fields, so repeated
        // calls overwrite it.
        new MapInitializer().init(appContext);
    }
}
