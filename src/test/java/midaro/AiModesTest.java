package midaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.main.AiLineHistoryFragment;
import app.model.MissionState;
import app.camera.main.AiLineSavedFragment;
import com.briritor.kernel.store.sqlite.entity.X8AiLinePointInfo;
import com.briritor.kernel.store.sqlite.entity.X8AiLinePointLatlngInfo;
import com.briritor.kernel.store.sqlite.helper.X8AiLinePointInfoHelper;
import com.briritor.app.UsbLinkShadow;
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

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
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
    /** The home screen, where a test over USB starts its flight. */
    private ActivityController<com.briritor.app.ui.main.HostNewMainActivity> home;

    @BeforeClass
    public static void startDrone() throws Exception {
        DroneStandIn.start();
    }

    /** Each test finds the drone just switched on: on the ground, no position, no task. */
    private static void freshDrone() throws Exception {
        DroneStandIn.stop();
        DroneStandIn.start();
    }

    @AfterClass
    public static void stopDrone() {
        DroneStandIn.stop();
    }

    @Before
    public void openFlightScreen() throws Exception {
        freshDrone();
        // The user granted location on the home screen, on its Wi-Fi product (model 0), before the flight screen opens.
        app.config.AppConfig.modelIndex = 0;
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
        if (home != null) {
            home.get().finish();
            home.pause().stop().destroy();
            home = null;
        }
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

    private static boolean received(int group, int msgId, int... speed) {
        for (DroneStandIn.Request r : DroneStandIn.requests()) {
            if (r.group == group && r.msgId == msgId && (speed.length == 0
                    || r.body.length >= 6 && ((r.body[4] & 0xFF) | r.body[5] << 8) == speed[0])) {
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

    private static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses a view as a user can: only one that is shown and enabled. */
    private static void press(View v) {
        assertTrue(v + " is not shown", v.isShown());
        assertTrue(v + " is not enabled", v.isEnabled());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * The drone stands at its home point with GPS, and is taken off with the flight screen's
     * takeoff slide unless it is in the air already; returns once the screen has it in the air.
     */
    private void takeOff() throws InterruptedException {
        takeOff(47.37, 8.54);
    }

    private void takeOff(double homeLatitude, double homeLongitude) throws InterruptedException {
        DroneStandIn.setHome(homeLatitude, homeLongitude);
        idleUntil(() -> DroneManager.getInstance().getFlight().getHomeInfo() != null
                && DroneManager.getInstance().getFlight().getCtrlType() == 2);
        if (!DroneManager.getInstance().getFlight().isFlying()) {
            idleUntil(() -> activity.findViewById(R.id.take_off_button).isEnabled());
            press(activity.findViewById(R.id.take_off_button));
            View handle = ShadowDialog.getLatestDialog().findViewById(R.id.start_icon);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                MotionEvent e = MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : 5000, 10, 0);
                handle.dispatchTouchEvent(e);
                e.recycle();
            }
        }
        idleUntil(() -> activity.findViewById(R.id.landing_button).isShown());
    }

    /** Picks the mode in the chooser and confirms its tip card with Start. */
    private void choose(View mode) throws InterruptedException {
        press(mode);
        press(chooser().getBinding().chioceComfirmView.confirmButton);
    }

    /** The chooser, opened with the AI button unless it shows. */
    private AiFlightFragment chooser() throws InterruptedException {
        AiFlightFragment chooser = find(activity.getSupportFragmentManager(), AiFlightFragment.class);
        if (chooser == null || !chooser.isVisible() || !chooser.getBinding().getRoot().isShown()) {
            press(activity.findViewById(R.id.iv_midaro));
            chooser = find(activity.getSupportFragmentManager(), AiFlightFragment.class);
        }
        return chooser;
    }

    @Test
    public void pointToPoint() throws Exception {
        takeOff();
        choose(chooser().getBinding().choiceView.imageFive);
        Point2PointFragment screen = find(activity.getSupportFragmentManager(), Point2PointFragment.class);
        assertNotNull(screen);
        map().onMapClickListener.onMapClick(new LatLng(47.371, 8.541));
        press(screen.getBinding().nextImage);
        // the panel shows how far the point is from the home point
        float[] metres = new float[1];
        Location.distanceBetween(47.37, 8.54, 47.371, 8.541, metres);
        assertEquals(util.UnitFormatter.formatDistance(Math.round(metres[0]), 0, true), screen.getBinding().nextLayout.labelOne.getText().toString());
        press(screen.getBinding().nextLayout.actionButton);
        idleUntil(() -> received(3, 0x34));
    }

    @Test
    public void waypointRouteIsFlownAndSaved() throws Exception {
        takeOff();
        press(chooser().getBinding().choiceView.imageSix);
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
        press(screen.getBinding().editImage);
        press(screen.getBinding().nextView.confirmButton);
        idleUntil(() -> received(3, 35));

        X8AiLineHistoryActivity picker = Robolectric.buildActivity(X8AiLineHistoryActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The flown route is listed on the picker's tab of the routes flown so far.
        RecyclerView flown = find(picker.getSupportFragmentManager(), AiLineHistoryFragment.class).requireView().findViewById(R.id.recycleview);
        assertEquals(1, flown.getAdapter().getItemCount());
    }

    /**
     * Taps are measured from the drone, with no phone fix and with one far away, and each point goes
     * out where it was tapped in the drone's coordinates (in China the map's lie a few hundred metres off).
     */
    @Test
    public void waypointTapsAreMeasuredFromTheDroneAndSentWhereTapped() throws Exception {
        takeOff(22.54, 113.95);
        press(chooser().getBinding().choiceView.imageSix);
        choose(chooser().getBinding().lineChoiceView.centerImage);
        AiLineFragment screen = find(activity.getSupportFragmentManager(), AiLineFragment.class);
        com.briritor.x8sdk.entity.FLatLng drone = geo.CoordinateConverter.convert(22.54, 113.95);
        map().onMapClickListener.onMapClick(new LatLng(drone.latitude + 0.0005, drone.longitude));
        phoneFix();
        map().onMapClickListener.onMapClick(new LatLng(drone.latitude, drone.longitude + 0.002));
        map().onMapClickListener.onMapClick(new LatLng(drone.latitude + 0.01, drone.longitude));
        assertNotNull(withText(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), "The point must be within 1000m of the aircraft"));
        press(screen.getBinding().editImage);
        press(screen.getBinding().nextView.confirmButton);
        idleUntil(() -> sent(3, 36).size() == 2);
        double[][] want = {{22.5405, 113.95}, {22.54, 113.952}};
        for (int i = 0; i < 2; i++) {
            ByteBuffer point = ByteBuffer.wrap(sent(3, 36).get(i).body).order(ByteOrder.LITTLE_ENDIAN);
            assertEquals(want[i][1], point.getDouble(8), 0.00003);
            assertEquals(want[i][0], point.getDouble(16), 0.00003);
        }
    }

    /** Entering waypoints shows no Go before a point is set; the route's panel opens with its first point. */
    @Test
    public void waypointsOfferNoGoBeforeAPoint() throws Exception {
        takeOff();
        press(chooser().getBinding().choiceView.imageSix);
        choose(chooser().getBinding().lineChoiceView.centerImage);
        AiLineFragment screen = find(activity.getSupportFragmentManager(), AiLineFragment.class);
        assertTrue(!screen.getBinding().nextView.confirmButton.isShown() && !screen.getBinding().editImage.isEnabled());
    }

    @Test
    public void surround() throws Exception {
        takeOff();
        flyTo(47.37, 8.54, 10);
        choose(chooser().getBinding().choiceView.imageNine);
        AiSurroundFragment screen = find(activity.getSupportFragmentManager(), AiSurroundFragment.class);
        press(screen.getBinding().aiSetDot);
        flyTo(47.3702, 8.54, 10);
        press(screen.getBinding().aiSetDot);
        idleUntil(() -> received(3, 68));
        press(screen.getBinding().nextView.backButton);
        idleUntil(() -> received(3, 59));
    }

    @Test
    public void screw() throws Exception {
        takeOff();
        flyTo(47.37, 8.54, 10);
        choose(chooser().getBinding().choiceView.imageEight);
        AiScrewFragment screen = find(activity.getSupportFragmentManager(), AiScrewFragment.class);
        press(screen.getBinding().setDot);
        flyTo(47.3702, 8.54, 10);
        press(screen.getBinding().setDot);
        idleUntil(() -> received(3, 68));
        press(screen.getBinding().screwNextView.confirmButton);
        // The drone reports the spiral running; its screen reads the spiral's parameters (104).
        idleUntil(() -> received(3, 102) && received(3, 104) && screen.isConfirmed());
        exitMission(MissionState.SCREW_RUNNING);
        idleUntil(() -> received(4, 45));
    }

    /** Exit on the mission bar, confirmed, while the drone reports the mode running; returns once the bar is idle. */
    private void exitMission(MissionState running) throws InterruptedException {
        MidaRoFragment bar = find(activity.getSupportFragmentManager(), MidaRoFragment.class);
        idleUntil(() -> bar.getCurrentState() == running);
        press(bar.getBinding().imgMidaroBack);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        idleUntil(() -> bar.getCurrentState() == MissionState.IDLE);
    }

    @Test
    public void follow() throws Exception {
        takeOff();
        press(chooser().getBinding().choiceView.imageThree);
        choose(chooser().getBinding().followChoiceView.centerImage);
        FollowModeFragment screen = find(activity.getSupportFragmentManager(), FollowModeFragment.class);
        boxTheSubject();
        idleUntil(() -> screen.getBinding().goImage.isShown() && screen.getBinding().goImage.isEnabled());
        press(screen.getBinding().goImage);
        idleUntil(() -> received(3, 80));
        // lock mode (2) shows the speed bar; the speed a drag leaves reaches the drone (group 3, id 40)
        View lockMode = screen.getBinding().followModeItem.findViewById(R.id.img_item1);
        idleUntil(lockMode::isShown);
        press(lockMode);
        android.widget.SeekBar bar = findView(screen.getBinding().speedContainer, android.widget.SeekBar.class);
        idleUntil(() -> bar.isShown() && bar.isEnabled());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, action * 50L, action, bar.getWidth() * (action == 0 ? 0.5f : 0.75f), bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(e);
            e.recycle();
        }
        // the speed the drag left (the bar later shows the speed the drone reports to its read)
        int set = bar.getProgress();
        assertTrue(set > 50);
        idleUntil(() -> received(3, 40, set));
        exitMission(MissionState.FOLLOW_RUNNING);
        idleUntil(() -> received(4, 46));
    }

    /** The user boxes the subject on the video; the box goes to the drone's vision module (group 15, id 3), which locks it. */
    private void boxTheSubject() throws InterruptedException {
        View video = findView(activity.getWindow().getDecorView(), com.briritor.app.x8s.widget.X8TrackOverlayView.class);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float at = action == MotionEvent.ACTION_DOWN ? 4f : 2f;
            MotionEvent e = MotionEvent.obtain(0, action * 50L, action, video.getWidth() / at, video.getHeight() / at, 0);
            video.dispatchTouchEvent(e);
            e.recycle();
        }
        idleUntil(() -> received(0x0F, 3));
    }

    /**
     * The remote controller plugged in, the drone switched on anew: Start flight on the home screen's
     * default page (its USB product, model 1); returns once the flight screen has the drone over USB.
     */
    private void startFlightOverUsb() throws Exception {
        closeFlightScreen();
        garrolix.AoaConnector.getInstance().reset();
        freshDrone();
        com.briritor.kernel.store.shared.SPStoreManager.getInstance().saveInt("sp_key_product_position", 1);
        UsbLinkShadow.plugInRemoteController();
        home = Robolectric.buildActivity(com.briritor.app.ui.main.HostNewMainActivity.class).setup();
        press(home.get().findViewById(com.briritor.app.R.id.btn_check));
        screen = Robolectric.buildActivity(X8mMainActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        activity = screen.get();
        long heartbeat = System.currentTimeMillis() + 1500;
        idleUntil(() -> DroneStandIn.usbLinked() && DroneManager.getInstance().getFlight().isConnected() && System.currentTimeMillis() > heartbeat);
        DroneStandIn.clearRequests();
    }

    /** Over USB, in the air: Smart follow chosen and the subject boxed; returns its Follow, once shown. */
    private View openSmartFollowOverUsb() throws Exception {
        startFlightOverUsb();
        takeOff();
        choose(chooser().getBinding().choiceView.textEleven);
        boxTheSubject();
        View follow = activity.findViewById(R.id.rb_track);
        idleUntil(follow::isShown);
        return follow;
    }

    /**
     * Over USB on the default product: Smart follow, a box, the drone locks it; Follow and its start run the
     * follow (3/80), which the panel's pause and start pause and resume (3/115); Orbit shows the speed bar,
     * each drag's speed reaches the drone (3/40); Exit ends it (4/46).
     */
    @Test
    @Config(shadows = UsbLinkShadow.class)
    public void smartFollowOverUsbRunsAndOrbitsAtTheSpeedSet() throws Exception {
        press(openSmartFollowOverUsb());
        View start = activity.findViewById(R.id.tv_go_follow);
        idleUntil(() -> start.isShown() && start.isEnabled());
        press(start);
        MidaRoFragment bar = find(activity.getSupportFragmentManager(), MidaRoFragment.class);
        idleUntil(() -> received(3, 80) && bar.getCurrentState() == MissionState.FOLLOW_RUNNING);
        // the drone reports the task running (status 2): the panel shows its pause instead of the start
        View pause = activity.findViewById(R.id.tv_stop);
        idleUntil(() -> pause.isShown() && !start.isShown());
        press(pause);   // 3/115 with 1; paused (4), the start shows again and resumes (3/115 with 0, no new 3/80)
        // (enabled again by the lock the vision module keeps reporting, once it has held 1500 ms)
        idleUntil(() -> DroneStandIn.requests().stream().anyMatch(r -> r.group == 3 && r.msgId == 115 && r.body[4] == 1) && start.isShown() && !pause.isShown()
                && start.isEnabled());
        int executes = sent(3, 80).size();   // one, or more where a slow reply had it resent
        press(start);
        idleUntil(() -> DroneStandIn.requests().stream().anyMatch(r -> r.group == 3 && r.msgId == 115 && r.body[4] == 0) && pause.isShown());
        assertEquals("a resume, no new start", executes, sent(3, 80).size());
        assertEquals(MissionState.FOLLOW_RUNNING, bar.getCurrentState());
        press(activity.findViewById(R.id.rb_parallel));
        View speed = activity.findViewById(R.id.speed_ball_view);
        idleUntil(speed::isShown);
        // the bar turns about its centre (368, 0): a finger right of it at 45 degrees is speed -200, left of it 200
        for (int x : new int[]{468, 268}) {
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                MotionEvent e = MotionEvent.obtain(0, action * 50L, action, action == MotionEvent.ACTION_DOWN ? 368 : x, 100, 0);
                speed.dispatchTouchEvent(e);
                e.recycle();
            }
            // the bar sends its last speed every 500 ms
            idleUntil(() -> received(3, 40, x > 368 ? -200 : 200));
        }
        exitMission(MissionState.FOLLOW_RUNNING);
        idleUntil(() -> received(4, 46));
    }

    /** Over USB, Smart follow's panel open when the drone is lost: the missions' reset closes it. */
    @Test
    @Config(shadows = UsbLinkShadow.class)
    public void smartFollowClosesWhenTheDroneIsLost() throws Exception {
        openSmartFollowOverUsb();
        DroneStandIn.stop();
        idleUntil(() -> !DroneManager.getInstance().getFlight().isConnected()
                && find(activity.getSupportFragmentManager(), AiFollow3ExecuteFragment.class) == null);
    }

    /** Over USB, once a mode ends the AI button shows again and a second mode (heading lock) starts from it. */
    @Test
    @Config(shadows = UsbLinkShadow.class)
    public void aSecondModeStartsOverUsbOnceTheFirstEnds() throws Exception {
        startFlightOverUsb();
        takeOff();
        choose(chooser().getBinding().choiceView.imageOne);
        exitMission(MissionState.AERIALPHOTOGRAPH_RUNNING);
        View ai = activity.findViewById(R.id.iv_midaro);
        idleUntil(ai::isShown);
        choose(chooser().getBinding().choiceView.imageFour);
        press(chooser().getBinding().headingLockComfirmView.lockChoiceButton);
        idleUntil(() -> received(3, 114));
    }

    @Test
    public void aerialLock() throws Exception {
        takeOff();
        choose(chooser().getBinding().choiceView.imageOne);
        assertNotNull(find(activity.getSupportFragmentManager(), HeadingLockFragment.class));
        idleUntil(() -> received(3, 111));
    }

    /** Aerial photography runs as the drone reports it; Pause and Resume reach it; Exit ends it. */
    @Test
    public void aMissionRunsPausesResumesAndExits() throws Exception {
        takeOff();
        choose(chooser().getBinding().choiceView.imageOne);
        MidaRoFragment bar = find(activity.getSupportFragmentManager(), MidaRoFragment.class);
        idleUntil(() -> bar.getCurrentState() == MissionState.AERIALPHOTOGRAPH_RUNNING);
        press(bar.getBinding().btnPause);
        idleUntil(() -> DroneStandIn.requests().stream().anyMatch(r -> r.group == 3 && r.msgId == 115 && r.body[4] == 1));
        press(bar.getBinding().btnResume);
        idleUntil(() -> DroneStandIn.requests().stream().anyMatch(r -> r.group == 3 && r.msgId == 115 && r.body[4] == 0));
        press(bar.getBinding().imgMidaroBack);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        String ended = activity.getString(R.string.x8_ai_aerail_graph_complete);
        idleUntil(() -> {
            android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
            return t != null && t.getView() instanceof android.widget.TextView
                    && ended.contentEquals(((android.widget.TextView) t.getView()).getText());
        });
    }

    @Test
    public void headingLock() throws Exception {
        takeOff();
        choose(chooser().getBinding().choiceView.imageFour);
        press(chooser().getBinding().headingLockComfirmView.lockChoiceButton);
        AiHeadingFragment screen = find(activity.getSupportFragmentManager(), AiHeadingFragment.class);
        idleUntil(() -> received(3, 114));
        DroneStandIn.clearRequests();
        press(screen.getBinding().lockPanel.confirmButton);
        idleUntil(() -> received(3, 114));
    }

    @Test
    public void trajectoryWithoutKeyframesAsksForThem() throws Exception {
        takeOff();
        choose(chooser().getBinding().choiceView.imageEleven);
        TrajectoryFragment screen = find(activity.getSupportFragmentManager(), TrajectoryFragment.class);
        press(screen.getBinding().returnImage);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    /** Search and rescue shows where the aircraft is, from its position reports. */
    @Test
    public void searchAndRescueShowsTheAircraftsCoordinates() throws Exception {
        takeOff();
        choose(chooser().getBinding().choiceView.imageSeven);
        SarFragment screen = find(activity.getSupportFragmentManager(), SarFragment.class);
        flyTo(47.371, 8.541, 10);
        idleUntil(() -> screen.getBinding().coordinatesText.getText().toString().equals("47.371,8.541"));
    }

    /** In video mode search and rescue's zoom bar asks the camera's video resolution (group 2, id 24) for its range. */
    @Test
    public void searchAndRescueZoomBarAsksTheVideoResolution() throws Exception {
        press(activity.findViewById(R.id.ib_camera_mode));
        View picker = activity.findViewById(R.id.fragment_setting_container);
        press(withText(picker, activity.getString(R.string.flight_screen_mode_video)));
        idleUntil(() -> DroneManager.getInstance().getCameraStatus().getAutoCameraState() != null
                && DroneManager.getInstance().getCameraStatus().getAutoCameraState().getMode() == 32);
        takeOff();
        choose(chooser().getBinding().choiceView.imageSeven);
        SarFragment screen = find(activity.getSupportFragmentManager(), SarFragment.class);
        idleUntil(() -> DroneStandIn.requests().stream().anyMatch(r -> r.group == 2 && r.msgId == 24 && r.body.length > 4 && r.body[4] == 24));
        // the reply is read as the one-byte value the bar takes its range from, and the bar shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.getBinding().seekBarLayout.isShown());
    }

    /** Each test's app has its own database, as after a new start: the route store follows it. */
    @After
    public void forgetRoutes() throws Exception {
        java.lang.reflect.Field store = X8AiLinePointInfoHelper.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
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
        takeOff();
        press(chooser().getBinding().choiceView.imageSix);
        choose(chooser().getBinding().lineChoiceView.centerImage);
        AiLineFragment screen = find(activity.getSupportFragmentManager(), AiLineFragment.class);
        phoneFix();
        for (int i = 0; i < heightsAndActions.length; i += 2) {
            map().onMapClickListener.onMapClick(new LatLng(47.3703, 8.54 + i * 0.0002));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            drag(screen.getHeightSeekBar(), heightsAndActions[i]);
            View choice = screen.getBinding().nextView.pointView.findViewById(heightsAndActions[i + 1]);
            assertTrue("the action's choice has no height", choice.getHeight() > 0);
            press(choice);
            press(screen.getBinding().nextView.confirmButton);
        }
        press(screen.getBinding().editImage);
        return screen;
    }

    /** Three waypoints at 40, 55 and 70 m go out with those heights and their actions; the route runs and exits. */
    @Test
    public void waypointsCarryTheirHeightsAndActions() throws Exception {
        AiLineFragment screen = flyRoute(40, R.id.rl_ai_item2, 55, R.id.rl_ai_item5, 70, R.id.rl_ai_item7);
        View panel = screen.getBinding().nextView.topView;
        assertEquals("3", ((android.widget.TextView) panel.findViewById(R.id.tv_ai_follow_size)).getText().toString());
        assertTrue(!"0S".contentEquals(((android.widget.TextView) panel.findViewById(R.id.tv_ai_follow_time)).getText()));
        press(screen.getBinding().nextView.confirmButton);
        // started, and kept among the recent routes
        idleUntil(() -> received(3, 35) && !X8AiLinePointInfoHelper.getIntance().getLastItem(0, true).isEmpty());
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
        // The route runs as the drone reports it (Pause and Resume as in aMissionRunsPausesResumesAndExits); Exit ends it.
        MidaRoFragment bar = find(activity.getSupportFragmentManager(), MidaRoFragment.class);
        idleUntil(() -> bar.getCurrentState() == MissionState.LINRE_RUNNING);
        // the bar names the waypoint flown to and its action
        android.widget.TextView tip = screen.getBinding().actionTipText;
        idleUntil(() -> tip.isShown() && "At waypoint 1: Hover".contentEquals(tip.getText()));
        press(bar.getBinding().imgMidaroBack);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        idleUntil(() -> received(3, 19) && bar.getCurrentState() != MissionState.LINRE_RUNNING);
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
        takeOff();
        press(chooser().getBinding().choiceView.imageSix);
        choose(chooser().getBinding().lineChoiceView.rightImage);
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        X8AiLineHistoryActivity list = Robolectric.buildActivity(X8AiLineHistoryActivity.class, picker.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView saved = find(list.getSupportFragmentManager(), AiLineSavedFragment.class).requireView().findViewById(R.id.recycleview);
        press(saved.getChildAt(0));
        shadowOf(activity).receiveResult(picker.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AiLineFragment route = find(activity.getSupportFragmentManager(), AiLineFragment.class);
        // the route shows on the map with the drone's next position report
        idleUntil(() -> route.getRouteManager().getRouteMap().getWaypoints().size() == 2);
        press(route.getBinding().nextView.confirmButton);
        idleUntil(() -> sent(3, 36).size() == 2 && received(3, 35));
        assertEquals(4000, u16(sent(3, 36).get(0).body, 26));
    }

    /** Fly to point sends the fly height the user set. */
    @Test
    public void flyToPointCarriesTheHeightSet() throws Exception {
        takeOff();
        choose(chooser().getBinding().choiceView.imageFive);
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
        takeOff();
        flyTo(47.3702, 8.54, 20);
        choose(chooser().getBinding().choiceView.imageEleven);
        TrajectoryFragment screen = find(activity.getSupportFragmentManager(), TrajectoryFragment.class);
        phoneFix();
        press(screen.getDelayView());
        assertEquals(1, screen.getTrajectory().getRouteMap().getWaypoints().size());
        assertEquals(2, screen.getDelayContainer().getChildCount());
    }
}
