package navigation;

import com.briritor.libdownfw.update.DownloadFwSelectActivity;

import router.Router;

/**
 * Registers the firmware download selection screen under its route key (run at start).
 */
public class DownfwNavigator {
    public static void openDownloadFwSelect() {
        Router.register("activity://downfw.select", DownloadFwSelectActivity.class);
    }
}
