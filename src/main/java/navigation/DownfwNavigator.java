package navigation;

import com.briritor.libdownfw.update.DownloadFwSelectActivity;

import router.Router;

/**
 * Opens the firmware download selection screen by its route key.
 */
public class DownfwNavigator {
    public static void openDownloadFwSelect() {
        Router.navigate("activity://downfw.select", DownloadFwSelectActivity.class);
    }
}
