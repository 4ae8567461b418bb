/*
 * Binds four route strings to activity classes by calling Router.register once for each, all
 * inside one static method.
 */
package app.route;

import com.briritor.album.ui.AlbumActivity;
import com.briritor.app.ui.SplashActivity;
import com.briritor.app.ui.main.HostNewMainActivity;
import com.briritor.app.x8s.ui.album.x8s.X8MediaActivity;

import router.Router;

public class RouteRegistry {

    public static void registerRoutes() {
        // 主页面
        Router.register("activity://app.main", HostNewMainActivity.class);
        // The splash route keeps the class name in its path, unlike the main route's short name.
        Router.register("activity://app.SplashActivity", SplashActivity.class);
        // 媒体
        Router.register("activity://media", X8MediaActivity.class);
        // 相册
        Router.register("activity://album", AlbumActivity.class);
    }
}
