package midaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.activity.X8mMainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import aircraft.state.DroneManager;
import standin.DroneStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each AI flight mode from the chooser on the flight screen, connected to the stand-in drone: the
 * mode's screen opens in the mission panel and its start command reaches the drone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class AiModesTest {

    private X8mMainActivity activity;

    @BeforeClass
    public static void startDrone() throws Exception {
        DroneStandIn.start();
    }

    @AfterClass
    public static void stopDrone() {
        DroneStandIn.stop();
    }

    @Before
    public void openFlightScreen() throws Exception {
        // The user granted location on the home screen before the flight screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(X8mMainActivity.class).setup().get();
        idleUntil(() -> DroneManager.getInstance().getFlight().isConnected());
        DroneStandIn.clearRequests();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static boolean received(int group, int msgId) {
        for (DroneStandIn.Request r : DroneStandIn.requests()) {
            if (r.group == group && r.msgId == msgId) {
                return true;
            }
        }
        return false;
    }

    private <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = findView(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private GoogleMap map() {
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        findView(activity.getWindow().getDecorView(), MapView.class).getMapAsync(map::set);
        shadowOf(Looper.getMainLooper()).idle();
        return map.get();
    }

    /** Opens the chooser with the AI button, picks the mode and confirms its tip card. */
    private void choose(View mode) throws InterruptedException {
        mode.performClick();
        chooser().getBinding().chioceComfirmView.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private AiFlightFragment chooser() throws InterruptedException {
        AiFlightFragment chooser = find(activity.getSupportFragmentManager(), AiFlightFragment.class);
        if (chooser.getBinding().choiceView.getRoot().getVisibility() != View.VISIBLE || !chooser.isVisible()) {
            activity.findViewById(R.id.iv_midaro).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        return chooser;
    }

    @Test
    public void pointToPoint() throws Exception {
        DroneStandIn.setHome(22.6, 113.8);
        idleUntil(() -> DroneManager.getInstance().getFlight().getHomeInfo() != null);
        activity.findViewById(R.id.iv_midaro).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        choose(chooser().getBinding().choiceView.imageFive);
        Point2PointFragment screen = find(activity.getSupportFragmentManager(), Point2PointFragment.class);
        assertNotNull(screen);
        map().onMapClickListener.onMapClick(new LatLng(22.601, 113.801));
        screen.getBinding().nextImage.performClick();
        screen.getBinding().nextLayout.actionButton.performClick();
        idleUntil(() -> received(3, 0x34));
    }
}
