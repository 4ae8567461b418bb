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
import app.camera.main.AiLineSavedFragment;
import com.briritor.kernel.store.sqlite.entity.X8AiLinePointInfo;
import com.briritor.kernel.store.sqlite.entity.X8AiLinePointLatlngInfo;
import com.briritor.kernel.store.sqlite.helper.X8AiLinePointInfoHelper;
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

    /** Presses a view as a user can: only while it is shown and enabled. */
    private static void press(View v) {
        assertTrue(v + " hidden", v.isShown());
        assertTrue(v + " disabled", v.isEnabled());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Drags a plus/minus seek bar to a value and lets go, as a finger does. */
    private static void drag(com.briritor.app.x8s.widget.X8PlusMinusSeekBar2 bar, int value) {
        android.widget.SeekBar seek = (android.widget.SeekBar) bar.getChildAt(0);
        assertTrue(seek.isShown() && seek.isEnabled());
        android.widget.SeekBar.OnSeekBarChangeListener finger = shadowOf(seek).getOnSeekBarChangeListener();
        finger.onStartTrackingTouch(seek);
        bar.setProgress(value);
        finger.onStopTrackingTouch(seek);
    }

    private static java.util.List<DroneStandIn.Request> sent(int group, int msgId) {
        java.util.List<DroneStandIn.Request> out = new java.util.ArrayList<>();
        for (DroneStandIn.Request r : DroneStandIn.requests()) {
            if (r.group == group && r.msgId == msgId) {
                out.add(r);
            }
        }
        return out;
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
    }

    /** Opens the chooser, picks the tiles in turn (mode, then kind) and presses Start on the tip card. */
    @SafeVarargs
    private final void start(java.util.function.Function<AiFlightFragment, View>... tiles) throws InterruptedException {
        press(activity.findViewById(R.id.iv_midaro));
        AiFlightFragment chooser = find(activity.getSupportFragmentManager(), AiFlightFragment.class);
        for (java.util.function.Function<AiFlightFragment, View> tile : tiles) {
            // the chooser follows the drone's next report
            idleUntil(() -> tile.apply(chooser).isEnabled());
            press(tile.apply(chooser));
        }
        View go = chooser.getBinding().chioceComfirmView.confirmButton;
        idleUntil(go::isEnabled);
        press(go);
    }

    /** The phone's own fix, from its location service. */
    private static void phoneFix() {
        Location phone = new Location("gps");
        phone.setLatitude(47.37);
        phone.setLongitude(8.54);
        for (LocationCallback callback : LocationServices.FusedLocationApi.callbacks) {
            callback.onLocationResult(LocationResult.create(Collections.singletonList(phone)));
        }
    }

    private AiLineFragment flyRoute(int... heightsAndActions) throws Exception {
        DroneStandIn.setHome(47.37, 8.54);
        flyTo(47.37, 8.54, 10);
        start(c -> c.getBinding().choiceView.imageSix, c -> c.getBinding().lineChoiceView.centerImage);
        AiLineFragment screen = find(activity.getSupportFragmentManager(), AiLineFragment.class);
        phoneFix();
        for (int i = 0; i < heightsAndActions.length; i += 2) {
            map().onMapClickListener.onMapClick(new LatLng(47.3703, 8.54 + i * 0.0002));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            drag(screen.getHeightSeekBar(), heightsAndActions[i]);
            press(screen.getBinding().nextView.pointView.findViewById(heightsAndActions[i + 1]));
            press(screen.getBinding().nextView.confirmButton);
        }
        press(screen.getBinding().editImage);
        return screen;
    }

    /** Three waypoints at 40, 55 and 70 m go out with those heights and their actions. */
    @Test
    public void waypointsCarryTheirHeightsAndActions() throws Exception {
        AiLineFragment screen = flyRoute(40, R.id.rl_ai_item2, 55, R.id.rl_ai_item5, 70, R.id.rl_ai_item7);
        View panel = screen.getBinding().nextView.topView;
        assertEquals("3", ((android.widget.TextView) panel.findViewById(R.id.tv_ai_follow_size)).getText().toString());
        assertTrue(!"0S".contentEquals(((android.widget.TextView) panel.findViewById(R.id.tv_ai_follow_time)).getText()));
        press(screen.getBinding().nextView.confirmButton);
        idleUntil(() -> received(3, 35));
        // Heights in centimetres; actions hover (1), photo (2), photo (2) three times.
        int[][] want = {{4000, 1, 1}, {5500, 2, 1}, {7000, 2, 3}};
        for (int i = 0; i < 3; i++) {
            byte[] point = sent(3, 36).get(i).body;
            byte[] action = sent(3, 37).get(i).body;
            assertEquals(want[i][0], u16(point, 26));
            assertEquals(i, action[4]);
            assertEquals(3, action[5]);
            assertEquals(want[i][1], action[8]);
            assertEquals(want[i][2], action[25]);
        }
    }

    /** A route picked from the saved-route list (one saved on an earlier flight) flies again. */
    @Test
    public void savedRouteFliesAgain() throws Exception {
        X8AiLinePointInfo line = new X8AiLinePointInfo();
        line.setTime(System.currentTimeMillis());
        line.setSpeed(5);
        line.setSaveFlag(1);
        java.util.List<X8AiLinePointLatlngInfo> points = new java.util.ArrayList<>();
        for (int i = 0; i < 2; i++) {
            X8AiLinePointLatlngInfo point = new X8AiLinePointLatlngInfo();
            point.setNumber(i);
            point.setTotalnumber(2);
            point.setLatitude(47.3703);
            point.setLongitude(8.54 + i * 0.0004);
            point.setAltitude(40);
            points.add(point);
        }
        X8AiLinePointInfoHelper.getIntance().addLineDatas(line, points);
        DroneStandIn.setHome(47.37, 8.54);
        flyTo(47.37, 8.54, 10);
        start(c -> c.getBinding().choiceView.imageSix, c -> c.getBinding().lineChoiceView.rightImage);
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        X8AiLineHistoryActivity list = Robolectric.buildActivity(X8AiLineHistoryActivity.class, picker.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView saved = find(list.getSupportFragmentManager(), AiLineSavedFragment.class).requireView().findViewById(R.id.recycleview);
        press(saved.getChildAt(0));
        shadowOf(activity).receiveResult(picker.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AiLineFragment route = find(activity.getSupportFragmentManager(), AiLineFragment.class);
        press(route.getBinding().nextView.confirmButton);
        idleUntil(() -> sent(3, 36).size() == 2 && received(3, 35));
        assertEquals(4000, u16(sent(3, 36).get(0).body, 26));
    }

    /** Fly to point sends the fly height the user set. */
    @Test
    public void flyToPointCarriesTheHeightSet() throws Exception {
        DroneStandIn.setHome(47.37, 8.54);
        flyTo(47.37, 8.54, 10);
        start(c -> c.getBinding().choiceView.imageFive);
        Point2PointFragment screen = find(activity.getSupportFragmentManager(), Point2PointFragment.class);
        map().onMapClickListener.onMapClick(new LatLng(47.371, 8.541));
        press(screen.getBinding().nextImage);
        drag(screen.getBinding().nextLayout.seekBarThree, 60);
        press(screen.getBinding().nextLayout.actionButton);
        idleUntil(() -> received(3, 0x34));
        assertEquals(600, u16(sent(3, 0x34).get(0).body, 20));
    }

    /** A trajectory keyframe is added where the aircraft is. */
    @Test
    public void trajectoryKeyframeIsAdded() throws Exception {
        DroneStandIn.setHome(47.37, 8.54);
        flyTo(47.3702, 8.54, 20);
        start(c -> c.getBinding().choiceView.imageEleven);
        TrajectoryFragment screen = find(activity.getSupportFragmentManager(), TrajectoryFragment.class);
        phoneFix();
        press(screen.getDelayView());
        assertEquals(1, screen.getTrajectory().getRouteMap().getWaypoints().size());
        assertEquals(2, screen.getDelayContainer().getChildCount());
    }
}
