package router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Route strings ("activity://app.main") bound to activity classes. The registries bind them at
 * start; callers build the Intent and start it themselves.
 */
public class Router {
    private static final Map<String, String> ROUTES = new HashMap<>();

    public static void register(String route, Class<? extends Activity> cls) {
        ROUTES.put(route, cls.getName());
    }

    /**
     * Returns null for a route nobody registered.
     */
    public static Intent build(Context context, String route) {
        String className = ROUTES.get(route);
        return className == null ? null : new Intent().setClassName(context, className);
    }
}
