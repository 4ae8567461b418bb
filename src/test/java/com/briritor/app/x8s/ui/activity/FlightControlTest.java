package com.briritor.app.x8s.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.location.Location;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.time.Duration;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import aircraft.state.DroneManager;
import agnss.AgnssServer;
import app.camera.main.MainTopBarFragment;
import app.config.AppConfig;
import app.gps.AgnssDownloader;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.briritor.app.UsbLinkShadow;
import com.briritor.app.x8s.R;
import com.briritor.cloud.CloudServer;
import com.briritor.host.HostConstants;
import com.briritor.kernel.store.sqlite.helper.DynamicNFZHelper;
import garrolix.AoaConnector;
import standin.DroneStandIn;

/**
 * The flight screen's flight-control jobs, with the cloud replacement, the AGNSS replacement and
 * the stand-in drone up first as the host has them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land", shadows = UsbLinkShadow.class)
public class FlightControlTest {
    private static CloudServer cloud;
    private static AgnssServer agnss;
    private static File cloudFolder;

    @BeforeClass
    public static void host() throws Exception {
        File folder = cloudFolder = Files.createTempDirectory("cloud").toFile();
        Files.write(new File(folder, "nfz.json").toPath(),
                "{\"version\":3,\"dynamicZoneDtos\":[{\"encryptValue\":\"0A0B0C\"},{\"encryptValue\":\"D1D2\"}]}"
                        .getBytes(StandardCharsets.UTF_8));
        cloud = CloudServer.start(0, folder);
        System.setProperty(HostConstants.URL_PROPERTY, cloud.getUrl());
        byte[] data = new byte[300];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        agnss = AgnssServer.start(0, data);
        System.setProperty(AgnssDownloader.AID_PORT, String.valueOf(agnss.getPort()));
        // A fresh start of the app's link and the drone (statics outlive other test classes).
        AoaConnector.getInstance().reset();
        AoaConnector.getInstance().stop();
        DroneStandIn.stop();
        DroneStandIn.start();
    }

    @AfterClass
    public static void down() {
        DroneStandIn.stop();
        agnss.stop();
        cloud.stop();
    }

    /** Lets the screen's main thread run, its clock going on 20 ms a step, until done or ms pass. */
    private static void idle(long ms, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static List<DroneStandIn.Request> sent(int group, int id) {
        return DroneStandIn.requests().stream().filter(r -> r.group == group && r.msgId == id).collect(Collectors.toList());
    }

    private ActivityController<X8mMainActivity> running;

    /** Each test finds the drone just switched on: on the ground, no position. */
    @Before
    public void freshDrone() throws Exception {
        DroneStandIn.stop();
        DroneStandIn.start();
    }

    /** The user leaves the screen after each test; leaving it closes the link. */
    @After
    public void leave() throws InterruptedException {
        running.pause().stop().destroy();
        idle(200, () -> false);
    }

    private X8mMainActivity connectedScreen() throws InterruptedException {
        // The home screen picked the Wi-Fi model (0).
        AppConfig.modelIndex = 0;
        return linkedScreen();
    }

    /** The remote controller plugged into the phone: its product's (model 1) flight screen links over USB. */
    private X8mMainActivity usbScreen() throws InterruptedException {
        UsbLinkShadow.plugInRemoteController();
        AppConfig.modelIndex = 1;
        X8mMainActivity screen = linkedScreen();
        assertTrue("over USB, not in the Wi-Fi mode", DroneStandIn.usbLinked() && !AppConfig.testMode);
        return screen;
    }

    private X8mMainActivity linkedScreen() throws InterruptedException {
        // A fresh start: no link is up before the screen opens it (statics outlive other tests).
        DroneManager.getInstance().disconnect();
        DroneStandIn.clearRequests();
        // The home screen asked for the location permission.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        running = Robolectric.buildActivity(X8mMainActivity.class).setup();
        X8mMainActivity screen = running.get();
        idle(30000, () -> DroneManager.getInstance().getFlight().isConnected());
        idle(1000, () -> false);
        return screen;
    }

    private static View dialogView(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView().findViewById(id);
    }

    private static void touch(View v, int action, float x) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, 10, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Opens the slide with the button (shown and enabled, as a user finds it) and drags its handle to the end. */
    private static void slide(View button) throws InterruptedException {
        assertTrue("the button can't be pressed", button.isShown() && button.isEnabled());
        button.performClick();
        idle(15000, () -> dialogView(R.id.start_icon) != null);
        View handle = dialogView(R.id.start_icon);
        touch(handle, MotionEvent.ACTION_DOWN, 0);
        touch(handle, MotionEvent.ACTION_MOVE, 5000);
        touch(handle, MotionEvent.ACTION_UP, 5000);
    }

    /** Job 1: on the ground the takeoff button opens the slide; sliding it to the end takes off. */
    @Test
    public void slidingTheTakeoffHandleSendsTakeoff() throws Exception {
        X8mMainActivity screen = connectedScreen();
        slide(screen.findViewById(R.id.take_off_button));
        idle(15000, () -> screen.findViewById(R.id.landing_button).isShown());

        assertFalse("takeoff not sent", sent(3, 0x10).isEmpty());
        assertNull("the slide stays open", dialogView(R.id.start_icon));
        assertTrue("the landing button shows in the air", screen.findViewById(R.id.landing_button).isShown());
    }

    /** Job 1: in the air the landing button's slide lands the drone; the takeoff button comes back. */
    @Test
    public void slidingTheLandingHandleLands() throws Exception {
        X8mMainActivity screen = connectedScreen();
        slide(screen.findViewById(R.id.take_off_button));
        idle(15000, () -> screen.findViewById(R.id.landing_button).isShown());
        slide(screen.findViewById(R.id.landing_button));
        idle(15000, () -> screen.findViewById(R.id.take_off_button).isShown());

        assertFalse("landing not sent", sent(3, 0x15).isEmpty());
        assertTrue("the drone reports it landed", screen.findViewById(R.id.take_off_button).isShown());
    }

    /** Job 1: in the air the return button's slide sends the drone home and closes. */
    @Test
    public void slidingTheReturnHandleSendsReturnHome() throws Exception {
        X8mMainActivity screen = connectedScreen();
        slide(screen.findViewById(R.id.take_off_button));
        idle(15000, () -> screen.findViewById(R.id.course_reversal_button).isShown());
        slide(screen.findViewById(R.id.course_reversal_button));
        idle(15000, () -> !sent(3, 0x44).isEmpty());

        assertFalse("return not sent", sent(3, 0x44).isEmpty());
        assertNull("the slide stays open", dialogView(R.id.start_icon));
    }

    /**
     * Job 1: with the screen opened while the drone flies, the map's return-point panel sets the
     * home point to where the drone is, and says so.
     */
    @Test
    public void homePointIsSetToTheDrone() throws Exception {
        X8mMainActivity screen = connectedScreen();
        DroneStandIn.setHome(22.5, 113.9);
        slide(screen.findViewById(R.id.take_off_button));
        idle(15000, () -> DroneManager.getInstance().getControlState().isFlying());
        leave();
        X8mMainActivity flying = connectedScreen();
        idle(15000, () -> DroneManager.getInstance().getControlState().getLatitude() == 22.5);
        // the map's controls show with the map as the main view: the user swaps it in
        View swap = flying.findViewById(R.id.rl_switch_screen);
        idle(15000, () -> swap.isShown() && swap.isEnabled());
        assertTrue(swap.isShown() && swap.isEnabled());
        swap.performClick();
        View returnPanel = flying.findViewById(R.id.return_button);
        idle(15000, () -> returnPanel.isShown() && returnPanel.isEnabled());
        assertTrue("the return-point button is offered in the air", returnPanel.isShown() && returnPanel.isEnabled());
        returnPanel.performClick();
        View toDrone = flying.findViewById(R.id.drone_return_point);
        idle(15000, () -> toDrone.isShown() && toDrone.isEnabled());
        assertTrue(toDrone.isShown() && toDrone.isEnabled());
        toDrone.performClick();
        idle(15000, () -> !sent(3, 0x5A).isEmpty());

        byte[] body = sent(3, 0x5A).get(0).body;
        assertEquals(113.9, ByteBuffer.wrap(body, 16, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble(), 1e-9);
        assertEquals(22.5, ByteBuffer.wrap(body, 24, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble(), 1e-9);
        idle(15000, () -> flying.getString(R.string.x8_general_return_drone).equals(toast()));
        assertEquals(flying.getString(R.string.x8_general_return_drone), toast());
    }

    /**
     * Job 2: over USB, in the air with GPS, the one-key tab opens the soaring flight; the user boxes a
     * target on the video, the drone locks it, the panel's start sends the flight (119) and the
     * screen counts down 3-2-1.
     */
    @Test
    public void oneKeyFlightStartsAfterTheTargetIsLocked() throws Exception {
        X8mMainActivity screen = usbScreen();
        DroneStandIn.setHome(22.5, 113.9);
        slide(screen.findViewById(R.id.take_off_button));
        idle(15000, () -> DroneManager.getInstance().getControlState().isFlying()
                && DroneManager.getInstance().getControlState().hasGps() && DroneManager.getInstance().getControlState().getCtrlType() == 2);
        press(screen.findViewById(R.id.ib_camera_mode));
        String oneKey = screen.getString(R.string.flight_screen_mode_onekey);
        idle(15000, () -> withText(screen.findViewById(R.id.fragment_setting_container), oneKey) != null);
        press(withText(screen.findViewById(R.id.fragment_setting_container), oneKey));
        // until the camera reports the soaring video (the mode button's icon follows it), as a reply asked before the tab reports photo
        idle(15000, () -> screen.findViewById(R.id.tv_required_param).isShown() && Shadows.shadowOf(screen.findViewById(R.id.ib_camera_mode)
                .getBackground()).getCreatedFromResId() == R.drawable.x8m_mode_soaring_selector);

        View video = child(screen.getWindow().getDecorView(), com.briritor.app.x8s.widget.X8TrackOverlayView.class);
        boxOn(video);
        // The box goes to the vision module, which locks it.
        idle(15000, () -> !sent(0x0F, 3).isEmpty() && screen.findViewById(R.id.tv_required_param).isEnabled());
        press(screen.findViewById(R.id.tv_required_param));
        idle(15000, () -> screen.findViewById(R.id.cb_count_down) != null && screen.findViewById(R.id.cb_count_down).isShown());
        View start = withText(screen.findViewById(R.id.flight_set_container), screen.getString(R.string.layouts_confirm_button));
        idle(15000, start::isEnabled);
        ((android.widget.CheckBox) screen.findViewById(R.id.cb_count_down)).setChecked(true);
        press(start);
        TextView timer = screen.findViewById(R.id.tv_timer);
        idle(15000, () -> !sent(3, 119).isEmpty() && "3".contentEquals(timer.getText()));

        DroneStandIn.Request box = sent(0x0F, 3).get(0);
        assertEquals("the box goes to the vision module", app.command.BaseCommand.ModuleType.MODULE_CV.ordinal(), box.module);
        assertEquals("box left at a quarter", 65535 / 4, ByteBuffer.wrap(box.body, 4, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF, 2);
        assertEquals("start", 1, sent(3, 119).get(0).body[4]);
        assertEquals("the countdown shows", "3", timer.getText().toString());
    }

    /**
     * Job 2: the one-key video started as above asks the drone its progress once a second; its
     * status queries reach the drone each under its own id (116 mode, 73 mode read, 117 state, 87
     * finished), and once the drone reports the flight done the screen says so. A second kind in
     * the same flight, Selfie, gets its box locked and its start (120) and ends the same way.
     */
    @Test
    public void oneKeyVideoEndReachesTheScreen() throws Exception {
        oneKeyFlightStartsAfterTheTargetIsLocked();
        String done = running.get().getString(R.string.x8m_soaring_flight_complete);
        idle(30000, () -> done.equals(toast()));

        assertTrue("no progress query", sent(3, 119).stream().anyMatch(r -> r.body[4] == 2));
        for (int id : new int[]{116, 73, 117, 87}) {
            assertFalse("nothing under id " + id, sent(3, id).isEmpty());
        }
        assertEquals(done, toast());

        // a second kind in the same flight: Selfie, its box locked again
        X8mMainActivity screen = running.get();
        String selfie = screen.getString(R.string.x8m_main_selfie_flight);
        press(withText(screen.findViewById(R.id.fragment_setting_container), selfie));
        int boxes = sent(0x0F, 3).size();
        idle(15000, () -> screen.findViewById(R.id.tv_required_param).isShown());
        boxOn(child(screen.getWindow().getDecorView(), com.briritor.app.x8s.widget.X8TrackOverlayView.class));
        idle(15000, () -> sent(0x0F, 3).size() > boxes && screen.findViewById(R.id.tv_required_param).isEnabled());
        press(screen.findViewById(R.id.tv_required_param));
        String confirm = screen.getString(R.string.layouts_confirm_button);
        idle(15000, () -> withText(screen.findViewById(R.id.flight_set_container), confirm) != null
                && withText(screen.findViewById(R.id.flight_set_container), confirm).isShown());
        idle(15000, () -> withText(screen.findViewById(R.id.flight_set_container), confirm).isEnabled());
        press(withText(screen.findViewById(R.id.flight_set_container), confirm));
        String selfieDone = screen.getString(R.string.x8m_selfie_complete);
        idle(30000, () -> !sent(3, 120).isEmpty() && selfieDone.equals(toast()));
        assertEquals("the selfie starts", 1, sent(3, 120).get(0).body[4]);
        assertEquals(selfieDone, toast());
    }

    /** Presses a view as a user can: only when it is shown and enabled. */
    private static void press(View v) {
        assertTrue("not shown", v.isShown());
        assertTrue("not enabled", v.isEnabled());
        v.performClick();
    }

    private static void boxOn(View v) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() / 4f, v.getHeight() / 4f, 0);
        MotionEvent move = MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        MotionEvent up = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(move);
        v.dispatchTouchEvent(up);
    }

    /**
     * Job 1: while the drone returns home the screen shows the return as a button; pressing it and
     * confirming sends the exit of the return.
     */
    @Test
    public void aReturnHomeCanBeStopped() throws Exception {
        X8mMainActivity screen = connectedScreen();
        slide(screen.findViewById(R.id.take_off_button));
        idle(15000, () -> screen.findViewById(R.id.course_reversal_button).isShown());
        slide(screen.findViewById(R.id.course_reversal_button));
        String returning = screen.getString(R.string.x8_ai_fly_return_home);
        idle(15000, () -> withText(screen.getWindow().getDecorView(), returning) != null
                && withText(screen.getWindow().getDecorView(), returning).isShown());
        View exit = withText(screen.getWindow().getDecorView(), returning);
        assertTrue("no exit button while returning", exit != null && exit.isShown() && exit.isEnabled());
        exit.performClick();
        idle(15000, () -> dialogView(R.id.btn_right) != null);
        View confirm = dialogView(R.id.btn_right);
        assertTrue(confirm.isShown() && confirm.isEnabled());
        confirm.performClick();
        idle(15000, () -> !sent(3, 0x45).isEmpty() && !exit.isShown());

        assertFalse("exit not sent", sent(3, 0x45).isEmpty());
        assertFalse("the exit button stays after the return ended", exit.isShown());
    }

    /** Job 4: on the Wi-Fi link the virtual sticks show and their centre goes out every 0.2 s. */
    @Test
    public void virtualSticksStreamOverWifi() throws Exception {
        X8mMainActivity screen = connectedScreen();
        View sticks = screen.findViewById(R.id.left_remote_control);
        idle(15000, sticks::isShown);
        DroneStandIn.clearRequests();
        // 13-byte stick frames; the drone's replies to them come back through the app's relay to the RC.
        java.util.function.Supplier<List<DroneStandIn.Request>> frames =
                () -> sent(4, 25).stream().filter(r -> r.body.length == 13).collect(Collectors.toList());
        idle(15000, () -> frames.get().size() >= 5);

        assertTrue("sticks hidden", sticks.isShown());
        List<DroneStandIn.Request> streamed = frames.get();
        assertTrue("only " + streamed.size() + " stick frames", streamed.size() >= 5);
        assertEquals(512, (streamed.get(0).body[4] & 0xFF) | (streamed.get(0).body[5] & 0xFF) << 8);
    }

    /** A finger put down beside a stick pad's centre brings the pad under it: nothing is deflected until the finger moves. */
    @Test
    public void stickPadBroughtUnderTheFingerDeflectsNothing() throws Exception {
        X8mMainActivity screen = connectedScreen();
        View sticks = screen.findViewById(R.id.left_remote_control);
        idle(15000, sticks::isShown);
        sticks.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sticks.getWidth() / 2f + 100, sticks.getHeight() / 2f, 0));
        sticks.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(sticks.getWidth(), sticks.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        DroneStandIn.clearRequests();
        java.util.function.Supplier<List<DroneStandIn.Request>> frames =
                () -> sent(4, 25).stream().filter(r -> r.body.length == 13).collect(Collectors.toList());
        idle(15000, () -> frames.get().size() >= 3);

        for (DroneStandIn.Request frame : frames.get()) {
            for (int channel = 0; channel < 4; channel++) {
                assertEquals("channel " + channel, 512, (frame.body[4 + 2 * channel] & 0xFF) | (frame.body[5 + 2 * channel] & 0xFF) << 8);
            }
        }
    }

    /** Job 5: once the phone has a fix, its position goes to the drone every 50 ms. */
    @Test
    public void phonePositionReachesTheDrone() throws Exception {
        connectedScreen();
        phoneFix(22.5, 113.9);
        idle(15000, () -> !sent(8, 5).isEmpty());

        byte[] body = sent(8, 5).get(0).body;
        assertEquals(113.9, ByteBuffer.wrap(body, 4, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble(), 1e-9);
        assertEquals(22.5, ByteBuffer.wrap(body, 12, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble(), 1e-9);
    }

    /** Job 5: with a fix, the AGNSS server's data is asked for there and uploaded in 128-byte chunks. */
    @Test
    public void agnssDataReachesTheDroneInChunks() throws Exception {
        connectedScreen();
        phoneFix(22.5, 113.9);
        idle(20000, () -> sent(0x15, 0x82).size() >= 3);

        assertTrue(agnss.requests().toString(), agnss.requests().stream().anyMatch(r -> r.contains("lat=22.50;lon=113.90")));
        assertTrue(sent(0x15, 0x82).size() >= 3);
        assertEquals(300, ByteBuffer.wrap(sent(0x15, 0x80).get(0).body, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
    }

    /** Job 6: the drone's serial goes to the cloud, which refuses activation; nothing says activated. */
    @Test
    public void activationIsRefused() throws Exception {
        X8mMainActivity screen = connectedScreen();
        idle(15000, () -> cloud.refusedActivations().contains(DroneStandIn.SERIAL));

        assertFalse(sent(0x11, 3).isEmpty());
        assertTrue(cloud.refusedActivations().contains(DroneStandIn.SERIAL));
        Dialog d = ShadowDialog.getLatestDialog();
        assertFalse("a dialog claims activation", d != null && d.isShowing()
                && find(d.getWindow().getDecorView(), screen.getString(R.string.x8_main_dialog_activate_end_title)));
    }

    /** Job 6: the cloud's no-fly zones are uploaded to the drone: request, header, then each zone. */
    @Test
    public void cloudNoFlyZonesReachTheDrone() throws Exception {
        // Three zones here, so that the two an earlier screen stores (greenDAO inserts them later, on
        // its own thread) can't stand for them.
        Files.write(new File(cloudFolder, "nfz.json").toPath(), ("{\"version\":4,\"dynamicZoneDtos\":[{\"encryptValue\":\"0A0B0C\"},"
                + "{\"encryptValue\":\"D1D2\"},{\"encryptValue\":\"E1\"}]}").getBytes(StandardCharsets.UTF_8));
        // The drone is switched on once the screen has them, and the app has seen the last drone go.
        DroneStandIn.stop();
        idle(30000, () -> !DroneManager.getInstance().getFlight().isConnected());
        DynamicNFZHelper.getInstance().deleteAllData();
        Thread droneOn = new Thread(() -> {
            long end = System.currentTimeMillis() + 30000;
            while (DynamicNFZHelper.getInstance().queryData().size() < 3 && System.currentTimeMillis() < end) {
                Thread.yield();
            }
            try {
                DroneStandIn.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        droneOn.start();
        connectedScreen();
        idle(30000, () -> sent(0x11, 0x82).size() >= 3);

        assertEquals(3, ByteBuffer.wrap(sent(0x11, 0x80).get(0).body, 6, 2).order(ByteOrder.LITTLE_ENDIAN).getShort());
        assertFalse(sent(0x11, 0x81).isEmpty());
        List<String> zones = sent(0x11, 0x82).stream()
                .map(r -> Arrays.toString(Arrays.copyOfRange(r.body, 6, r.body.length))).collect(Collectors.toList());
        assertTrue(zones.toString(), zones.contains(Arrays.toString(new byte[]{0x0A, 0x0B, 0x0C})));
        assertTrue(zones.toString(), zones.contains(Arrays.toString(new byte[]{(byte) 0xD1, (byte) 0xD2})));
    }

    private static <T extends Fragment> T fragment(X8mMainActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The location service hands the map's tracker two fixes (it takes the place from the second). */
    private static void phoneFix(double lat, double lon) throws InterruptedException {
        Location fix = new Location("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        for (int i = 0; i < 2; i++) {
            for (LocationCallback c : new ArrayList<>(LocationServices.FusedLocationApi.callbacks)) {
                c.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
            }
            idle(100, () -> false);
        }
    }

    /** The text of the last toast (the app's toasts are a text view). */
    private static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t != null && t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : null;
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static <T extends View> T child(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = child(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static boolean find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
