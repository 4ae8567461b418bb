package com.briritor.app.x8s.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.briritor.app.x8s.R;
import com.briritor.cloud.CloudServer;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import aircraft.state.DroneManager;
import app.camera.viewmodel.CameraViewModel;
import app.model.ShootMode;
import standin.DroneStandIn;

/**
 * The flight screen as the app builds it, with the cloud replacement and the stand-in drone up:
 * each camera job is driven through the screen's own views, its command is seen at the stand-in
 * drone, and the screen follows the drone's reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class FlightScreenTest {

    @BeforeClass
    public static void startServices() throws Exception {
        // Port 0 is passed and the URL is read back from the server, so the system property
        // carries whatever address it reports; it is set once here, before any test builds a
        // screen.
        CloudServer cloud = CloudServer.start(0, new File("target/cloud"));
        System.setProperty("briritor.cloud.url", cloud.getUrl());
        // Started once for the class; `freshDrone` stops and restarts it before every test anyway,
        // so this start only matters until the first test's setup runs.
        DroneStandIn.start();
    }

    /** The screens a test opened, closed after it as the system would, so no session outlives it. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * `finish` comes before the lifecycle calls so each screen is torn down as finishing, not as a
     * configuration change; the list is cleared afterwards so a later call, such as the one inside
     * `preFlightCheckOpensAtTheLostLinkActionSet`, does not destroy the same controllers twice.
     */
    @org.junit.After
    public void closeScreens() throws InterruptedException {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            c.get().finish();
            c.pause().stop().destroy();
        }
        opened.clear();
        // The condition is never true, so this always pumps for the full 500 ms, letting work
        // posted during teardown run before the next test starts.
        idleUntil(500, () -> false);
    }

    /** Back on a screen: the app's Back finishes it, and the system pauses, stops and destroys it. */
    static void back(android.app.Activity activity) {
        activity.onBackPressed();
        assertTrue("Back finishes the screen", activity.isFinishing());
        // The controller is found by identity with the activity; `get()` throws if the activity
        // was not opened through `open`, so `back` only works on screens this class built.
        org.robolectric.android.controller.ActivityController<?> c = opened.stream().filter(o -> o.get() == activity).findFirst().get();
        c.pause().stop().destroy();
        // Removed so `closeScreens` does not pause, stop and destroy an already destroyed
        // controller again.
        opened.remove(c);
    }

    @org.junit.AfterClass
    public static void stopDrone() {
        DroneStandIn.stop();
    }

    /** The product chosen on the home screen is the one that links over Wi-Fi (models 1 and 2 use USB). */
    @org.junit.Before
    public void wifiProduct() {
        // Both the stored product position and the in-memory model index are set to 0, so
        // whichever of the two the screen reads, it picks the Wi-Fi product.
        com.briritor.kernel.store.shared.SPStoreManager.getInstance().saveInt("sp_key_product_position", 0);
        app.config.AppConfig.modelIndex = 0;
    }

    /** A drone just switched on for each test: photo mode, on the ground (the stand-in keeps what it is set to). */
    @org.junit.Before
    public void freshDrone() throws Exception {
        DroneManager.getInstance().disconnect();
        DroneStandIn.stop();
        DroneStandIn.start();
        // the app's process starts afresh: no tap yet (the shutter drops a tap within 600 ms of the last)
        java.lang.reflect.Field lastTap = app.util.ClickGuard.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    static <T extends android.app.Activity> T open(Class<T> type, android.content.Intent intent) {
        // `setup()` takes the screen through create, start and resume, so its views are laid out
        // and shown when the test gets it; the controller is kept so `closeScreens` can end it.
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    static void idleUntil(long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last pump after the loop, so work posted by the final check, or by a condition that
        // was already true, still runs before the caller looks at the views.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the flight screen and waits until it counts the stand-in drone as connected. */
    static X8mMainActivity openConnected() throws InterruptedException {
        X8mMainActivity activity = open(X8mMainActivity.class, null);
        idleUntil(15000, () -> DroneManager.getInstance().getConnectState().isConnectDrone());
        // The wait can end by timeout, so this assertion is what makes a link that never comes up
        // fail the test here rather than in a later, less clear check.
        assertTrue("the stand-in drone is connected", DroneManager.getInstance().getConnectState().isConnectDrone());
        // Cleared after connecting so the requests made while linking up, such as the clock and
        // auto-switch setup, do not count toward what a test later triggers and counts.
        DroneStandIn.clearRequests();
        return activity;
    }

    static List<DroneStandIn.Request> received(int group, int msgId) {
        // Collected into a new list, so the result is a snapshot; waiting lambdas call this again
        // on each poll to see requests that arrive later.
        return DroneStandIn.requests().stream().filter(r -> r.group == group && r.msgId == msgId).collect(Collectors.toList());
    }

    /** The n-th child of the given type under a container, in layout order. */
    static <T extends View> T child(View root, Class<T> type, int n) {
        // A one-element array so that every level of the recursion shares and advances the same
        // count; `n` is zero-based.
        int[] seen = {0};
        View found = find(root, type, n, seen);
        // `type.cast(null)` gives null, so asking past the last match returns null rather than
        // throwing, which the tip loop in `sdCardNeedingFormatIsOfferedAndFormatted` relies on to
        // stop.
        return type.cast(found);
    }

    private static View find(View v, Class<?> type, int n, int[] seen) {
        // Preorder and depth first: the count only moves on views of the wanted type, because `&&`
        // skips the increment otherwise. For example, with n = 1 the first match compares 0 with 1
        // and fails, and the second compares 1 with 1 and is returned.
        if (type.isInstance(v) && seen[0]++ == n) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type, n, seen);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A finger drag on a view, from its centre by dy pixels, as the user would move a ruler. */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at the view's centre, in the view's own coordinates.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves 100 ms apart in quarter steps: for dy = -300 the finger is at 75, 150, 225
        // and 300 pixels above the centre, then lifts at the full distance at 600 ms.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The TextView under root that shows the given text. */
    static View withText(View root, String text) {
        // `contentEquals` compares characters, so styled (spanned) text matches as well. The
        // search is preorder and returns the first match, or null.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = withText(((ViewGroup) root).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The last toast shows this text. */
    static boolean toastShows(String text) {
        // If the latest toast has no view, `withText` gets null, matches nothing and the result is
        // false rather than an exception.
        return ShadowToast.getLatestToast() != null && withText(ShadowToast.getLatestToast().getView(), text) != null;
    }

    /** Presses a view as a user can: only one that is shown and enabled. */
    static void press(View v) {
        assertTrue("shown: " + v, v.isShown());
        assertTrue("enabled: " + v, v.isEnabled());
        v.performClick();
    }

    /** The camera state the flight screen's shutter follows. */
    static CameraViewModel camera(X8mMainActivity activity) {
        // Built on the activity's own view-model store, so it returns the instance the screen
        // already uses, not a fresh one, and the test reads the screen's live camera state.
        return new androidx.lifecycle.ViewModelProvider(activity).get(CameraViewModel.class);
    }

    /** Opens the camera mode picker, taps the tab and closes the picker (a tap beside it). */
    static void pickMode(X8mMainActivity activity, int tab) throws InterruptedException {
        press(activity.findViewById(R.id.ib_camera_mode));
        // Each step of the pick is followed by half a second of pumping, so the picker's fragment
        // is attached before its tab is looked up, and the camera's reply lands before the picker
        // is closed.
        idleUntil(500, () -> false);
        View picker = activity.findViewById(R.id.fragment_setting_container);
        press(withText(picker, activity.getString(tab)));
        idleUntil(500, () -> false);
        press(picker.findViewById(R.id.empty_view));
        idleUntil(500, () -> false);
    }

    /** The screen's stick frames (group 4, id 25) go out with their values; no frame under that id goes out without them. */
    @Test
    public void stickFramesCarryTheirValues() throws Exception {
        openConnected();
        // A fixed 3 s wait after the clear in `openConnected`, so the frames counted here are only
        // those streamed while the screen sat connected.
        idleUntil(3000, () -> false);
        assertFalse(received(4, 25).isEmpty());
        // Every request under this group and id must be 13 bytes long; together with the check
        // above, at least one frame went out and none of them was short.
        assertTrue(received(4, 25).stream().allMatch(r -> r.body.length == 13));
    }

    /** As the link comes up the camera asks for the time and gets the phone's, and its auto switch is turned on. */
    @Test
    public void cameraGetsThePhonesClockAndItsSwitchOnConnect() throws Exception {
        // Nanoseconds are dropped so that a clock set to whole seconds in the same second as
        // `before` still counts as not before it.
        java.time.OffsetDateTime before = java.time.OffsetDateTime.now().withNano(0);
        openConnected();
        idleUntil(15000, () -> DroneStandIn.clock() != null && DroneStandIn.autoSwitch());
        java.time.OffsetDateTime clock = DroneStandIn.clock();
        assertEquals(before.getOffset(), clock.getOffset());
        // The clock the camera got must lie in the window that starts at `before` and ends one
        // minute later, and it must use the phone's zone offset.
        assertTrue(clock + " after " + before, !clock.isBefore(before) && clock.isBefore(before.plusMinutes(1)));
        assertTrue(DroneStandIn.autoSwitch());
    }

    /** The pre-flight check that opens on connect colours the battery by the drone's low-power levels (25 %, 10 %). */
    @Test
    public void preFlightCheckColoursTheBatteryByTheDronesLowPowerLevels() throws Exception {
        // not the app's first start (that one shows the novice guide in place of the check)
        com.briritor.kernel.store.shared.SPStoreManager.getInstance().saveBoolean("app_first_start", false);
        X8mMainActivity activity = openConnected();
        // Restored right after the screen reads the flag, so only this opening sees a repeat start
        // and later tests find the stored value back at true.
        com.briritor.kernel.store.shared.SPStoreManager.getInstance().saveBoolean("app_first_start", true);
        idleUntil(15000, () -> activity.getSupportFragmentManager().findFragmentByTag("fly_inspect") != null);
        View check = activity.getSupportFragmentManager().findFragmentByTag("fly_inspect").getView();
        byte[] battery = new byte[24];
        battery[14] = 20;   // left: between the critical and the warning level
        DroneStandIn.sendTelemetry((byte) 0x0C, (byte) 5, battery);
        int abnormal = activity.getColor(R.color.x8_battery_state_abnormal);
        // The wait needs both the "20%" label and its colour, because the colour can follow the
        // text on a later pass; timing out falls through to the assertion below.
        idleUntil(15000, () -> withText(check, "20%") != null
                && ((android.widget.TextView) withText(check, "20%")).getCurrentTextColor() == abnormal);
        assertEquals(abnormal, ((android.widget.TextView) withText(check, "20%")).getCurrentTextColor());
    }

    @Test
    public void shutterTakesAPhoto() throws Exception {
        X8mMainActivity activity = openConnected();
        // The shutter is pressed only after the camera's status has reached the view model with
        // mode 16, so the press is judged against the drone's reported state, not the screen's
        // default.
        idleUntil(15000, () -> camera(activity).photoStatus.getValue() != null && camera(activity).photoStatus.getValue().getMode() == 16);
        press(activity.findViewById(R.id.ib_shoot));
        idleUntil(15000, () -> !received(2, 11).isEmpty());

        // Exactly one action request: a second one would mean the single press was sent twice.
        assertEquals("one camera action (group 2, id 11)", 1, received(2, 11).size());
        assertEquals("a photo: action 1", 1, received(2, 11).get(0).body[4]);
        assertEquals(ShootMode.TAKE_PHOTO, camera(activity).photoState.getValue());
        String taken = activity.getString(R.string.x8_camera_take_success);
        idleUntil(5000, () -> toastShows(taken));
        assertTrue("the camera reports the photo taken", toastShows(taken));
    }

    @Test
    public void videoShutterStartsAndStopsRecording() throws Exception {
        X8mMainActivity activity = openConnected();
        pickMode(activity, R.string.flight_screen_mode_video);
        View shutter = activity.findViewById(R.id.ib_shoot);
        // Both the view model's state and the shutter's activated look are waited for, so the
        // press below lands on a shutter already showing record mode.
        idleUntil(15000, () -> camera(activity).photoState.getValue() == ShootMode.RECORD && shutter.isActivated());
        press(shutter);
        idleUntil(15000, () -> camera(activity).photoState.getValue() == ShootMode.RECORDING);
        assertTrue("recording: its time shows", activity.findViewById(R.id.tv_pics_time).isShown());

        // Moves the looper's clock one second forward, so the recording runs for a while before
        // the second press stops it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        press(shutter);
        idleUntil(15000, () -> camera(activity).photoState.getValue() == ShootMode.RECORD);
        assertEquals("record start (2), then stop (3)", java.util.Arrays.asList(2, 3),
                received(2, 11).stream().map(r -> (int) r.body[4]).collect(Collectors.toList()));
        assertEquals(ShootMode.RECORD, camera(activity).photoState.getValue());
    }

    @Test
    public void panoramaShutterStartsTheCaptureAndAPressDuringItStopsIt() throws Exception {
        DroneStandIn.setHome(22.5, 113.9);
        X8mMainActivity activity = openConnected();
        pickMode(activity, R.string.flight_screen_mode_panorama);   // on the ground
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            press(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));   // the panorama's tip, when shown
        }
        press(activity.findViewById(R.id.take_off_button));
        idleUntil(15000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.start_icon) != null);
        View handle = ShadowDialog.getLatestDialog().findViewById(R.id.start_icon);
        // The handle goes down at x = 0, then moves and lifts at x = 5000, far past any handle
        // width, so the slide reaches its end just as a full drag would.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : 5000, 10, 0));
        }
        View shutter = activity.findViewById(R.id.ib_shoot);
        // The shutter is pressed only once the drone is flying with GPS and the camera reports
        // mode 22, so the press is judged as a panorama start in the air.
        idleUntil(15000, () -> DroneManager.getInstance().getAircraftState().isFlying() && DroneManager.getInstance().getAircraftState().hasGps()
                && camera(activity).photoStatus.getValue() != null && camera(activity).photoStatus.getValue().getMode() == 22);

        press(shutter);
        idleUntil(15000, () -> camera(activity).photoState.getValue() == ShootMode.TAKING_PHOTO);
        assertEquals("panorama type 1 started (group 3, id 118)", 1, received(3, 118).get(0).body[4]);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        press(shutter);
        // A press during the capture opens a confirmation dialog instead of sending the exit right
        // away; the pause lets it show before its right button is looked up.
        idleUntil(500, () -> false);
        press(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.x8_main_pano_exit_dialog_right)));
        idleUntil(15000, () -> camera(activity).photoState.getValue() == ShootMode.TAKE_PHOTO);
        // Exactly one exit request: the confirmed dialog sends it once.
        assertEquals("the panorama's exit (group 3, id 111)", 1, received(3, 111).size());
        assertEquals(ShootMode.TAKE_PHOTO, camera(activity).photoState.getValue());
        assertTrue("the drone's GPS let it start, its exit interrupted it", toastShows(activity.getString(R.string.x8_main_panorama_take_hint2)));
    }

    @Test
    public void startFlightOnTheHomeScreenOpensTheFlightScreen() throws Exception {
        // The stored "checked" flag and the granted permissions let the home screen skip its
        // permission prompts, so the click below goes straight to starting the flight screen.
        com.briritor.kernel.store.shared.SPStoreManager.getInstance().saveBoolean("sp_permission_checked", true);
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        com.briritor.app.ui.main.HostNewMainActivity home =
                open(com.briritor.app.ui.main.HostNewMainActivity.class, null);
        home.findViewById(com.briritor.app.R.id.btn_check).performClick();
        idleUntil(500, () -> false);

        // The intent the home screen started is reused to build the flight screen, so the screen
        // gets exactly the extras the home screen put in.
        android.content.Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(X8mMainActivity.class.getName(), next.getComponent().getClassName());
        X8mMainActivity flight = open(X8mMainActivity.class, next);
        idleUntil(15000, () -> DroneManager.getInstance().getConnectState().isConnectDrone());
        assertTrue("connected to the stand-in drone", DroneManager.getInstance().getConnectState().isConnectDrone());
        assertTrue("the shutter is on screen", flight.findViewById(R.id.ib_shoot).isShown());
        assertTrue("the status bar is on screen", flight.findViewById(R.id.x8m_iv_main_top_drone_status).isShown());
    }

    @Test
    public void flyModeButtonSetsTheModeAndTheIconFollowsTheDrone() throws Exception {
        X8mMainActivity activity = openConnected();
        android.widget.ImageView mode = activity.findViewById(R.id.iv_drone_mode);
        // A single click with no direct check on the icon; the wait below passes only once the
        // drone's reported mode has changed the icon to sport.
        mode.performClick();
        idleUntil(15000, () -> Shadows.shadowOf(mode.getDrawable()).getCreatedFromResId() == R.drawable.x8_drone_mode_sport_selector);

        // Over Wi-Fi the virtual sticks stream 13-byte frames under the same group and id; the mode setting has 9.
        DroneStandIn.Request sent = received(4, 25).stream().filter(r -> r.body.length == 9).findFirst().get();
        // In the 9-byte mode setting, byte 5 carries the flag number and byte 6 its value, and the
        // test expects 7 and 1.
        assertEquals("flag 7 on", 7, sent.body[5]);
        assertEquals(1, sent.body[6]);
        assertEquals("the icon follows the drone's reported mode", R.drawable.x8_drone_mode_sport_selector,
                Shadows.shadowOf(mode.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void videoSizePickedOnItsPageStaysInTheCameraTab() throws Exception {
        X8mMainActivity activity = openConnected();
        pickMode(activity, R.string.flight_screen_mode_video);
        idleUntil(15000, () -> camera(activity).photoState.getValue() == ShootMode.RECORD);
        press(activity.findViewById(R.id.x8m_iv_main_top_drone_status));   // the top bar's drone icon opens the settings
        // `shownAndEnabled` tolerates null, because the settings page's views only exist once its
        // fragment is added.
        idleUntil(15000, () -> shownAndEnabled(activity.findViewById(R.id.rb_shoot)));
        activity.findViewById(R.id.rb_shoot).setPressed(true);   // a finger on the camera tab
        press(activity.findViewById(R.id.rb_shoot));
        idleUntil(15000, () -> shownAndEnabled(activity.findViewById(R.id.video_size_layout)));
        press(activity.findViewById(R.id.video_size_layout));
        idleUntil(15000, () -> activity.findViewById(R.id.rv_video_size) != null && withText(activity.findViewById(R.id.rv_video_size), "30FPS") != null);
        press(withText(activity.findViewById(R.id.rv_video_size), "30FPS"));   // the first group's: 4K 30FPS
        // Waits for the size command to go out before leaving the page, so leaving it cannot
        // cancel a pick that has not been sent yet.
        idleUntil(15000, () -> !received(2, 23).isEmpty());
        press(activity.findViewById(R.id.img_return));

        // the tab reads the camera's parameters each second (group 2, id 0x40): the size stays
        int asked = received(2, 0x40).size();
        idleUntil(15000, () -> received(2, 0x40).size() >= asked + 3);
        // Byte 4 of the size command carries the index of the picked size; the test expects 8 for
        // 4K 30FPS.
        assertEquals("4K 30FPS sent (group 2, id 23)", 8, received(2, 23).get(0).body[4]);
        assertEquals("4K 30FPS", ((android.widget.TextView) activity.findViewById(R.id.tv_video_size)).getText().toString());
    }

    @Test
    public void preFlightCheckOpensAtTheLostLinkActionSet() throws Exception {
        app.gps.AppSettings.getInstance().setAppFirstStart(false);   // the first-start guide was read before
        android.widget.RadioGroup actions = lostLinkActions(openConnected());
        press(actions.getChildAt(0));   // Hover
        idleUntil(15000, () -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK") != null);
        press(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
        idleUntil(15000, () -> !received(4, 14).isEmpty());
        // Byte 4 of the lost-link request carries the chosen action, 1 for Hover.
        assertEquals("hover (1) sent (group 4, id 14)", 1, received(4, 14).get(0).body[4]);

        // Closes the first screen and empties `opened` mid-test; the second screen is added
        // afterwards and `closeScreens` ends it again once the test finishes.
        closeScreens();   // the next flight: a new screen asks the drone (group 4, id 13)
        // Dropped so `openConnected` waits for a new link, which makes the second screen read the
        // lost-link action from the drone afresh.
        DroneManager.getInstance().disconnect();
        android.widget.RadioGroup next = lostLinkActions(openConnected());
        idleUntil(15000, () -> next.getCheckedRadioButtonId() == next.getChildAt(0).getId());
        assertEquals("opens at Hover", next.getChildAt(0).getId(), next.getCheckedRadioButtonId());
    }

    /** The lost-link actions of the pre-flight check the flight screen opens on connecting, once the drone's is read. */
    static android.widget.RadioGroup lostLinkActions(X8mMainActivity activity) throws InterruptedException {
        // The fragment is looked up again on every poll, because the pre-flight check is added
        // after connecting and its view may not exist yet; any step missing gives null.
        java.util.function.Supplier<android.widget.RadioGroup> actions = () -> {
            androidx.fragment.app.Fragment check = activity.getSupportFragmentManager().findFragmentByTag("fly_inspect");
            return check != null && check.getView() != null ? check.getView().findViewById(R.id.segment_lose_deal) : null;
        };
        // A checked button is required as well as a shown group, so the caller gets the group only
        // after the drone's current action has been applied to it.
        idleUntil(15000, () -> shownAndEnabled(actions.get()) && actions.get().getCheckedRadioButtonId() != View.NO_ID);
        return actions.get();
    }

    static boolean shownAndEnabled(View v) {
        return v != null && v.isShown() && v.isEnabled();
    }

    @Test
    public void modePickerSwitchesTheCameraToVideo() throws Exception {
        X8mMainActivity activity = openConnected();
        // Clicked directly rather than through `press`, so this test does not require the mode
        // button to be shown and enabled.
        activity.findViewById(R.id.ib_camera_mode).performClick();
        idleUntil(500, () -> false);
        View picker = activity.findViewById(R.id.fragment_setting_container);
        View video = withText(picker, activity.getString(R.string.flight_screen_mode_video));
        video.performClick();
        idleUntil(15000, () -> !received(2, 101).isEmpty());

        // Byte 4 of the record-mode request is 0 here.
        assertEquals("record mode 0 asked of the camera", 0, received(2, 101).get(0).body[4]);
        assertTrue("the video tab is the chosen one", video.isSelected());
    }

    @Test
    public void doubleTapOnTheGimbalLevelsIt() throws Exception {
        X8mMainActivity activity = openConnected();
        View gimbal = withText(activity.findViewById(R.id.x8m_fragment_bottom_container), activity.getString(R.string.flight_screen_gimbal));
        long t = SystemClock.uptimeMillis();
        float x = gimbal.getWidth() / 2f, y = gimbal.getHeight() / 2f;
        // Two taps 120 ms apart, each held for 40 ms, using event times based on the looper clock,
        // so the view's gesture handling sees them as a quick double tap.
        gimbal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        gimbal.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        gimbal.dispatchTouchEvent(MotionEvent.obtain(t + 120, t + 120, MotionEvent.ACTION_DOWN, x, y, 0));
        gimbal.dispatchTouchEvent(MotionEvent.obtain(t + 120, t + 160, MotionEvent.ACTION_UP, x, y, 0));
        idleUntil(15000, () -> !received(9, 30).isEmpty());

        DroneStandIn.Request sent = received(9, 30).get(0);
        // The gimbal request is addressed to module 3.
        assertEquals("gimbal module", 3, sent.module);
        // The OR of the four bytes is zero only if every one of them is zero, so the pitch sent is
        // 0.
        assertEquals("pitch 0: level", 0, sent.body[4] | sent.body[5] | sent.body[6] | sent.body[7]);
    }

    /** A tap on the bar's gimbal opens its ruler (Wi-Fi mode); the ruler's up button tilts the gimbal up a step. */
    @Test
    public void gimbalRulersUpButtonTiltsTheGimbalUp() throws Exception {
        X8mMainActivity activity = openConnected();
        View gimbal = withText(activity.findViewById(R.id.x8m_fragment_bottom_container), activity.getString(R.string.flight_screen_gimbal));
        long t = SystemClock.uptimeMillis();
        gimbal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, gimbal.getWidth() / 2f, gimbal.getHeight() / 2f, 0));
        gimbal.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, gimbal.getWidth() / 2f, gimbal.getHeight() / 2f, 0));
        // Advances the clock 400 ms with no second tap, so the view settles the touch as a single
        // tap and opens the ruler before its up button is pressed.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));   // no second tap: a single tap
        press(activity.findViewById(R.id.ib_up));
        idleUntil(15000, () -> !received(9, 6).isEmpty());

        byte[] body = received(9, 6).get(0).body;
        // The pitch is read as a little-endian int from body bytes 4 to 7; from level, one step up
        // is expected as 100.
        int pitch = java.nio.ByteBuffer.wrap(body, 4, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt();
        assertEquals("the level gimbal asked up a step (group 9, id 6)", 100, pitch);
    }

    /** Picking video mode leaves the bar's resolution label to the camera's report: the mode (32) is never shown as a resolution ("8k"). */
    @Test
    public void resolutionLabelShowsTheCamerasResolutionNotThePickedMode() throws Exception {
        X8mMainActivity activity = openConnected();
        // The sixth TextView in the bar, counted in layout order; if the layout changes, this
        // picks a different label.
        android.widget.TextView label = child(activity.findViewById(R.id.x8m_fragment_bottom_container), android.widget.TextView.class, 5);
        idleUntil(15000, () -> "12M".contentEquals(label.getText()));   // the photo size, in photo mode
        List<String> shown = new java.util.ArrayList<>();
        // Records every text the label takes from here on, so a value shown only briefly between
        // two updates is still caught by the last assertion.
        label.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(android.text.Editable s) { shown.add(s.toString()); }
        });
        pickMode(activity, R.string.flight_screen_mode_video);
        idleUntil(15000, () -> camera(activity).photoState.getValue() == ShootMode.RECORD && "1080P/30FPS".contentEquals(label.getText()));

        assertEquals("the camera's video resolution (0)", "1080P/30FPS", label.getText().toString());
        assertFalse("the label showed " + shown, shown.contains("8k"));
    }

    @Test
    public void sdCardNeedingFormatIsOfferedAndFormatted() throws Exception {
        // The card state is set before the screen opens, so the camera's first report already
        // carries it.
        DroneStandIn.setSdCardState(2);
        X8mMainActivity activity = openConnected();
        View bar = activity.findViewById(R.id.x8m_fragment_bottom_container);
        String needsFormat = activity.getString(R.string.x8_sdcard_exception);
        idleUntil(15000, () -> withText(bar, needsFormat) != null);
        assertTrue("the bar shows the card the camera reports", withText(bar, needsFormat) != null);

        View root = activity.getWindow().getDecorView();
        View tip = null;
        // `child` returns null past the last match, so the loop ends with the last tip in layout
        // order.
        for (int n = 0; child(root, com.briritor.app.x8s.widget.X8AiTipWithCloseView.class, n) != null; n++) {
            tip = child(root, com.briritor.app.x8s.widget.X8AiTipWithCloseView.class, n);   // the bar's tip is added last
        }
        tip.performClick();
        idleUntil(500, () -> false);
        // The format dialog belongs to the bottom bar's fragment, so it is looked up by tag in
        // that fragment's child manager, not in the activity's.
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.x8m_fragment_bottom_container).getChildFragmentManager().findFragmentByTag("sdcard");
        withText(dialog.getDialog().getWindow().getDecorView(), activity.getString(com.briritor.app.x8s.R.string.ensure)).performClick();
        // Waits for both the format request and the warning leaving the bar, so the label is shown
        // to follow the card state reported after formatting.
        idleUntil(15000, () -> !received(2, 2).isEmpty() && withText(bar, needsFormat) == null);

        assertFalse("format asked of the camera", received(2, 2).isEmpty());
        assertTrue("the bar follows the formatted card", withText(bar, needsFormat) == null);
    }

    @Test
    public void evRulerSendsTheExposureAndTheBarShowsIt() throws Exception {
        X8mMainActivity activity = openConnected();
        CheckBox ev = child(activity.findViewById(R.id.x8m_fragment_bottom_container), CheckBox.class, 0);
        // Marked pressed before the click, as a finger on the box would leave it.
        ev.setPressed(true);
        ev.performClick();
        idleUntil(500, () -> false);
        View ruler = activity.findViewById(R.id.ruler_view);
        assertTrue("the EV ruler is shown", ruler.isShown());

        drag(ruler, -300);
        // The wait needs a changed label as well as a request, because the bar shows the value
        // only after the camera answers.
        idleUntil(15000, () -> !received(2, 25).isEmpty() && !ev.getText().toString().equals("0.0"));

        List<DroneStandIn.Request> all = received(2, 25);
        // A drag can send several exposure steps; the last one is the value the bar should end on.
        DroneStandIn.Request sent = all.get(all.size() - 1);
        assertEquals("camera module", 2, sent.module);
        // Byte 4 of the request is used as an index into the app's EV cycle order to find the text
        // the bar should show.
        assertEquals("the bar shows the value the camera took", app.command.CameraCommands.evCycleOrder[sent.body[4]], ev.getText().toString());
    }

    @Test
    public void manualExposureShowsTheIsoRulerAndTheBarShowsTheCamerasIso() throws Exception {
        X8mMainActivity activity = openConnected();
        android.widget.ImageView exposure = activity.findViewById(R.id.tv_camera_param_auto);
        CheckBox iso = child(activity.findViewById(R.id.x8m_fragment_bottom_container), CheckBox.class, 1);
        // Waits for the auto icon first, so the click below switches from auto to manual exposure
        // and not back the other way.
        idleUntil(15000, () -> exposure.getDrawable() != null
                && Shadows.shadowOf(exposure.getDrawable()).getCreatedFromResId() == R.drawable.ic_auto_selector);
        exposure.performClick();
        idleUntil(15000, () -> iso.isShown());
        // Byte 4 of the exposure-mode request is 1 for manual.
        assertEquals("manual exposure asked of the camera", 1, received(2, 99).get(0).body[4]);
        assertEquals("the icon follows the camera", R.drawable.ic_manual_selector,
                Shadows.shadowOf(exposure.getDrawable()).getCreatedFromResId());

        // Saved before the drag so the wait below can tell that the camera's reply has changed the
        // label.
        String before = iso.getText().toString();
        iso.setPressed(true);
        iso.performClick();
        idleUntil(500, () -> false);
        drag(activity.findViewById(R.id.ruler_view), -300);
        idleUntil(15000, () -> !received(2, 29).isEmpty() && !iso.getText().toString().equals(before));
        List<DroneStandIn.Request> all = received(2, 29);
        String[] isoOptions = activity.getResources().getStringArray(R.array.x8_iso_options);
        // The last ISO request's byte 4 is used as an index into the ISO options array to get the
        // text the bar must show.
        assertEquals("the bar shows the ISO the camera took", isoOptions[all.get(all.size() - 1).body[4]], iso.getText().toString());

        exposure.performClick();   // back to auto, as the other tests expect the camera
        // Waits until ISO hides again, so the camera is back in auto before the next test opens
        // its screen.
        idleUntil(15000, () -> !iso.isShown());
        assertFalse("auto exposure hides ISO again", iso.isShown());
    }
}
