package app.route2;

import com.briritor.libperson.ui.setting.InsuranceQueryActivity;
import com.briritor.libperson.ui.setting.PersonSettingNewActivity;
import com.briritor.libperson.ui.setting.ServiceSettingActivity;

import router.Router;

public class RouteRegistry {
    /**
     * Binds each route string to one activity class; callers must use these exact strings.
     */
    public static void registerRoutes() {
        Router.register("activity://person.setting", PersonSettingNewActivity.class);
        Router.register("activity://person.service", ServiceSettingActivity.class);
        Router.register("activity://person.insurance", InsuranceQueryActivity.class);
    }
}
