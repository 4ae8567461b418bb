package midaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.main.AiLineHistoryFragment;
import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.activity.X8AiLineHistoryActivity;
import com.briritor.app.x8s.ui.activity.X8mMainActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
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

    private ActivityController<X8mMainActivity> screen;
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
        screen = Robolectric.buildActivity(X8mMainActivity.class).setup();
        activity = screen.get();
        // The screen hears of the link with the drone's next heartbeat (one a second).
        long heartbeat = System.currentTimeMillis() + 1500;
        idleUntil(() -> DroneManager.getInstance().getFlight().isConnected() && System.currentTimeMillis() > heartbeat);
        DroneStandIn.clearRequests();
    }

    /** The screen is closed after each test, as the system would, so its drone session ends with it. */
    @After
    public void closeFlightScreen() {
        activity.finish();
        screen.pause().stop().destroy();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out; the drone received " + DroneStandIn.requests(), done.getAsBoolean());
    }

    /** The stand-in aircraft flies to the point and height; returns once the screen has the report. */
    private static void flyTo(double lat, double lng, float height) throws InterruptedException {
        DroneStandIn.moveTo(lat, lng, height);
        idleUntil(() -> DroneManager.getInstance().getFlightInfo().getLatitude() == lat
                && DroneManager.getInstance().getFlightInfo().getHeight() == height);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
        DroneStandIn.setHome(47.37, 8.54);
        idleUntil(() -> DroneManager.getInstance().getFlight().getHomeInfo() != null);
        activity.findViewById(R.id.iv_midaro).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        choose(chooser().getBinding().choiceView.imageFive);
        Point2PointFragment screen = find(activity.getSupportFragmentManager(), Point2PointFragment.class);
        assertNotNull(screen);
        map().onMapClickListener.onMapClick(new LatLng(47.371, 8.541));
        screen.getBinding().nextImage.performClick();
        screen.getBinding().nextLayout.actionButton.performClick();
        idleUntil(() -> received(3, 0x34));
    }

    @Test
    public void waypointRouteIsFlownAndSaved() throws Exception {
        DroneStandIn.setHome(47.37, 8.54);
        idleUntil(() -> DroneManager.getInstance().getFlight().getHomeInfo() != null);
        activity.findViewById(R.id.iv_midaro).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        chooser().getBinding().choiceView.imageSix.performClick();
        choose(chooser().getBinding().lineChoiceView.centerImage);
        AiLineFragment screen = find(activity.getSupportFragmentManager(), AiLineFragment.class);
        // The phone's own fix, from its location service.
        Location phone = new Location("gps");
        phone.setLatitude(47.37);
        phone.setLongitude(8.54);
        for (LocationCallback callback : LocationServices.FusedLocationApi.callbacks) {
            callback.onLocationResult(LocationResult.create(Collections.singletonList(phone)));
        }
        map().onMapClickListener.onMapClick(new LatLng(47.3703, 8.54));
        map().onMapClickListener.onMapClick(new LatLng(47.3703, 8.5404));
        screen.getBinding().editImage.performClick();
        screen.getBinding().nextView.confirmButton.performClick();
        idleUntil(() -> received(3, 35));

        X8AiLineHistoryActivity picker = Robolectric.buildActivity(X8AiLineHistoryActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The flown route is listed on the picker's tab of the routes flown so far.
        RecyclerView flown = find(picker.getSupportFragmentManager(), AiLineHistoryFragment.class).requireView().findViewById(R.id.recycleview);
        assertEquals(1, flown.getAdapter().getItemCount());
    }

    @Test
    public void surround() throws Exception {
        DroneStandIn.setHome(47.37, 8.54);
        flyTo(47.37, 8.54, 10);
        activity.findViewById(R.id.iv_midaro).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        choose(chooser().getBinding().choiceView.imageNine);
        AiSurroundFragment screen = find(activity.getSupportFragmentManager(), AiSurroundFragment.class);
        screen.getBinding().aiSetDot.performClick();
        flyTo(47.3702, 8.54, 10);
        screen.getBinding().aiSetDot.performClick();
        idleUntil(() -> received(3, 68));
        screen.getBinding().nextView.backButton.performClick();
        idleUntil(() -> received(3, 59));
    }

    @Test
    public void screw() throws Exception {
        DroneStandIn.setHome(47.37, 8.54);
        flyTo(47.37, 8.54, 10);
        activity.findViewById(R.id.iv_midaro).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        choose(chooser().getBinding().choiceView.imageEight);
        AiScrewFragment screen = find(activity.getSupportFragmentManager(), AiScrewFragment.class);
        screen.getBinding().setDot.performClick();
        flyTo(47.3702, 8.54, 10);
        screen.getBinding().setDot.performClick();
        idleUntil(() -> received(3, 68));
        screen.getBinding().screwNextView.confirmButton.performClick();
        idleUntil(() -> received(3, 102));
    }

    @Test
    public void follow() throws Exception {
        activity.findViewById(R.id.iv_midaro).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        chooser().getBinding().choiceView.imageThree.performClick();
        choose(chooser().getBinding().followChoiceView.centerImage);
        FollowModeFragment screen = find(activity.getSupportFragmentManager(), FollowModeFragment.class);
        screen.getBinding().goImage.performClick();
        idleUntil(() -> received(3, 80));
    }

    @Test
    public void aerialLock() throws Exception {
        activity.findViewById(R.id.iv_midaro).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        choose(chooser().getBinding().choiceView.imageOne);
        assertNotNull(find(activity.getSupportFragmentManager(), HeadingLockFragment.class));
        idleUntil(() -> received(3, 111));
    }

    @Test
    public void headingLock() throws Exception {
        activity.findViewById(R.id.iv_midaro).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        choose(chooser().getBinding().choiceView.imageFour);
        chooser().getBinding().chioceComfirmView.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AiHeadingFragment screen = find(activity.getSupportFragmentManager(), AiHeadingFragment.class);
        idleUntil(() -> received(3, 114));
        DroneStandIn.clearRequests();
        screen.getBinding().lockPanel.confirmButton.performClick();
        idleUntil(() -> received(3, 114));
    }

    @Test
    public void trajectoryWithoutKeyframesAsksForThem() throws Exception {
        activity.findViewById(R.id.iv_midaro).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        choose(chooser().getBinding().choiceView.imageEleven);
        TrajectoryFragment screen = find(activity.getSupportFragmentManager(), TrajectoryFragment.class);
        screen.getBinding().returnImage.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    /** Search and rescue shows where the aircraft is, from its position reports. */
    @Test
    public void searchAndRescueShowsTheAircraftsCoordinates() throws Exception {
        activity.findViewById(R.id.iv_midaro).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        choose(chooser().getBinding().choiceView.imageSeven);
        SarFragment screen = find(activity.getSupportFragmentManager(), SarFragment.class);
        DroneStandIn.setHome(47.37, 8.54);
        idleUntil(() -> screen.getBinding().coordinatesText.getText().toString().equals("47.37,8.54"));
    }
}
