package router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.route.RouteRegistry;

/** Routes: a route registered at start builds an Intent for its activity; an unknown one builds none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouterTest {

    @Test
    public void registeredRouteBuildsIntentForItsActivity() {
        Context context = RuntimeEnvironment.getApplication();
        RouteRegistry.registerRoutes();
        Intent intent = Router.build(context, "activity://app.main");
        assertEquals("com.briritor.app.ui.main.HostNewMainActivity", intent.getComponent().getClassName());
        assertEquals(context.getPackageName(), intent.getComponent().getPackageName());
        // HostMainPresenter's "activity://gh2.teacher" is registered nowhere.
        assertNull(Router.build(context, "activity://gh2.teacher"));
    }
}
